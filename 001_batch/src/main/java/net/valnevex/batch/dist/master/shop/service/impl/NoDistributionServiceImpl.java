/*
 * Records a shop history that is excluded from distribution as a ShopDistError row keyed by its
 * pkShopRireki, then removes the received data. Both happen in a new transaction that rolls back
 * on any exception and commits independently of the caller's.
 */
package net.valnevex.batch.dist.master.shop.service.impl;

import net.valnevex.batch.common.domain.ShopDistError;
import net.valnevex.batch.common.persistence.mapper.ShopDistErrorMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.ReceivedDataDeletionLogic;
import net.valnevex.batch.dist.master.service.NoDistributionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class NoDistributionServiceImpl implements NoDistributionService<ShopHaishinDto> {
    
    @Autowired
    private ShopDistErrorMapper shopDistErrorMapper;

    // 対象データ削除処理
    @Autowired
    ReceivedDataDeletionLogic<ShopHaishinDto> receivedDataDeletionLogic;

    /**
     * 配信対象外処理実行
     * @param shopHaishinDto
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation=Propagation.REQUIRES_NEW)
    public void execute(ShopHaishinDto shopHaishinDto) throws BatchException {
        // Only the history key and shop code are set on the new object; every other field keeps
        // its default.
        ShopDistError shopDistError = new ShopDistError();
        shopDistError.setPkShopRireki(shopHaishinDto.getPkShopRireki());
        shopDistError.setShopcd(shopHaishinDto.getShopKanri().getShopcd());

        // A read-then-write upsert. The non-selective updateByPrimaryKey and insert write every
        // column from this object, unlike RollbackServiceImpl, which uses the selective variants.
        if (shopDistErrorMapper.selectByPrimaryKey(shopHaishinDto.getPkShopRireki()) != null) {
            shopDistErrorMapper.updateByPrimaryKey(shopDistError);
        } else {
        	shopDistErrorMapper.insert(shopDistError);
        }

        receivedDataDeletionLogic.execute(shopHaishinDto);
    }
}
