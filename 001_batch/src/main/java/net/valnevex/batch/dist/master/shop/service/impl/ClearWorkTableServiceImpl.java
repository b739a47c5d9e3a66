/*
 * Deletes one work-table row, keyed by the DTO's pkShopRireki, through TmpShopDistMapper.
 */
package net.valnevex.batch.dist.master.shop.service.impl;

import net.valnevex.batch.common.persistence.mapper.TmpShopDistMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.service.ClearWorkTableService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ClearWorkTableServiceImpl implements ClearWorkTableService<ShopHaishinDto> {
    @Autowired
    TmpShopDistMapper tmpShopDistMapper;
    
    /**
     * REQUIRES_NEW suspends any caller transaction, so this delete commits or rolls back on its
     * own. Because rollbackFor is Exception.class, a checked BatchException rolls it back too, not
     * only runtime exceptions.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation=Propagation.REQUIRES_NEW)
    public void execute(ShopHaishinDto shopHaishinDto) throws BatchException {
        tmpShopDistMapper.deleteByPrimaryKey(shopHaishinDto.getPkShopRireki());
    }
}
