/*
 * Writes a ShopDistError row holding the history key and shop code, then deletes the received
 * data. REQUIRES_NEW suspends the caller's transaction, so this work commits on its own even if
 * the caller's transaction is later rolled back. Any exception, checked or not, rolls back this
 * transaction.
 */
package net.valnevex.batch.dist.master.shop.service.impl;

import net.valnevex.batch.common.domain.ShopDistError;
import net.valnevex.batch.common.persistence.mapper.ShopDistErrorMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.ReceivedDataDeletionLogic;
import net.valnevex.batch.dist.master.service.RollbackService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RollbackServiceImpl implements RollbackService<ShopHaishinDto> {

    // ShopDistErrorMapper
    @Autowired
    private ShopDistErrorMapper shopDistErrorMapper;

    // 対象データ削除処理
    @Autowired
    private ReceivedDataDeletionLogic<ShopHaishinDto> receivedDataDeletionLogic;

    /**
     * ロールバック処理実行
     * @param shopHaishinDto
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation=Propagation.REQUIRES_NEW)
    public void execute(ShopHaishinDto shopHaishinDto) throws BatchException {
        // Same fields as NoDistributionServiceImpl; an existing row for this pkShopRireki is
        // updated, otherwise a new row is inserted.
        ShopDistError shopDistError = new ShopDistError();
        shopDistError.setPkShopRireki(shopHaishinDto.getPkShopRireki());
        shopDistError.setShopcd(shopHaishinDto.getShopKanri().getShopcd());
        
        if (shopDistErrorMapper.selectByPrimaryKey(shopHaishinDto.getPkShopRireki()) != null) {
            // The selective variants write only non-null fields. On update, columns not set here
            // keep their stored values; on insert, they are left to the database.
            shopDistErrorMapper.updateByPrimaryKeySelective(shopDistError);
        } else {
            shopDistErrorMapper.insertSelective(shopDistError);
        }
        // Runs only after the error row is written; an exception from the mapper skips it.
        receivedDataDeletionLogic.execute(shopHaishinDto);
    }
}
