/*
 * Registered under an explicit bean name, this implements the CMS distribution interface with only
 * three steps, each applied in order to one ShopHaishinDto: stop publishing, stop property
 * distribution and save. No enrichment step runs, and the class declares no transaction of its
 * own.
 */
package net.valnevex.batch.dist.master.shop.service.impl;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.DistSaveLogic;
import net.valnevex.batch.dist.master.logic.StopBukkenDistLogic;
import net.valnevex.batch.dist.master.logic.StopPublishLogic;
import net.valnevex.batch.dist.master.service.CmsDistributionProcessService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ShopReserveDistributionService
 *
 */
@Service("ShopReserveDistributionProcessService")
public class ShopReserveDistributionProcessServiceImpl implements CmsDistributionProcessService<ShopHaishinDto> {
    
    // logger
    protected final Log logger = LogFactory.getLog(this.getClass());

    // 配信停止処理
    @Autowired
    private StopPublishLogic<ShopHaishinDto> stopPublishLogic;

    // 物件配信停止処理
    @Autowired
    private StopBukkenDistLogic<ShopHaishinDto> stopBukkenDistLogic;

    // 配信情報保存処理
    @Autowired
    private DistSaveLogic<ShopHaishinDto> distSaveLogic;

    /**
     * The bean name distinguishes this bean from CmsDistributionProcessServiceImpl, which
     * implements the same interface. A BatchException from an earlier step stops the later ones.
     */
    @Override
    public void execute(ShopHaishinDto shopHaishinDto) throws BatchException {
        // 配信停止処理
        stopPublishLogic.execute(shopHaishinDto);

        // 物件配信停止処理
        stopBukkenDistLogic.execute(shopHaishinDto);

        // 配信情報保存処理
        distSaveLogic.execute(shopHaishinDto);
    }
    
}
