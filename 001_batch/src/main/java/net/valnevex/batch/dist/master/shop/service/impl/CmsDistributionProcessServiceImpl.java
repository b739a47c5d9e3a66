/*
 * Runs the CMS variant of shop distribution as one fixed chain of logic beans, each applied in
 * order to the same ShopHaishinDto, with no branching. Unlike DistributionProcessServiceImpl, it
 * takes no lock, runs no initialization, uses executeCms for coordinates, skips the free-dial
 * conversion and deletes no received data. The class declares no transaction of its own. A
 * BatchException from any step propagates at once, so the later steps, including the save, do not
 * run.
 */
package net.valnevex.batch.dist.master.shop.service.impl;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.AddAddressCdLogic;
import net.valnevex.batch.dist.master.logic.AddStationCdLogic;
import net.valnevex.batch.dist.master.logic.ChangeTelFreeLogic;
import net.valnevex.batch.dist.master.logic.ConvertAddressCdLogic;
import net.valnevex.batch.dist.master.logic.DistSaveLogic;
import net.valnevex.batch.dist.master.logic.ImageSyncLogic;
import net.valnevex.batch.dist.master.logic.ShopAddGeocodeLogic;
import net.valnevex.batch.dist.master.logic.StopBukkenDistLogic;
import net.valnevex.batch.dist.master.logic.StopPublishLogic;
import net.valnevex.batch.dist.master.service.CmsDistributionProcessService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CmsDistributionProcessServiceImpl implements CmsDistributionProcessService<ShopHaishinDto> {
    
    // 配信停止処理
    @Autowired
    StopPublishLogic<ShopHaishinDto> stopPublishLogic;
    
    // 座標設定処理
    @Autowired
    ShopAddGeocodeLogic<ShopHaishinDto> addGeoCodeLogic;
    
    // 住所コード付与処理
    @Autowired
    AddAddressCdLogic<ShopHaishinDto> addAddressCdLogic;
    
    // 住所コード変換処理
    @Autowired
    ConvertAddressCdLogic<ShopHaishinDto> convertAddressCdLogic;
    
    // 駅コード付与処理
    @Autowired
    AddStationCdLogic<ShopHaishinDto> addStationCdLogic;
    
    // フリーダイヤル変換処理
    @Autowired
    ChangeTelFreeLogic<ShopHaishinDto> changeTelFreeLogic;
    
    // 画像同期処理
    @Autowired
    ImageSyncLogic<ShopHaishinDto> imageSyncLogic;
    
    // 物件配信停止処理
    @Autowired
    StopBukkenDistLogic<ShopHaishinDto> stopBukkenDistLogic;  
    
    // 配信情報保存処理
    @Autowired
    DistSaveLogic<ShopHaishinDto> distSaveLogic;
    
    /**
     * 配信処理実行
     * @param shopHaishinDto
     */
    @Override
    public void execute(ShopHaishinDto shopHaishinDto) throws BatchException {
        // Every step receives the same DTO instance. Anything one step writes for a later step
        // depends on this call order.
        stopPublishLogic.execute(shopHaishinDto);
        addGeoCodeLogic.executeCms(shopHaishinDto);                                   // cmsでは座標やフリーダイヤルの変換は不要
        addAddressCdLogic.execute(shopHaishinDto);
        convertAddressCdLogic.execute(shopHaishinDto);
        addStationCdLogic.execute(shopHaishinDto);
        // Image sync runs before both stop steps and the save, the same relative order the non-CMS
        // service uses.
        imageSyncLogic.execute(shopHaishinDto);
        stopBukkenDistLogic.execute(shopHaishinDto);
        // The save comes last, after both stop steps have run.
        distSaveLogic.execute(shopHaishinDto);
    }
}
