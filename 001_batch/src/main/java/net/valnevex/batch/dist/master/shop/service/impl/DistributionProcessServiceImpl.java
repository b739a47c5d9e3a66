/*
 * Carries one ShopHaishinDto through the full distribution sequence in a new transaction: lock,
 * initialize and stop publishing, then a variable set of enrichment steps, then stop property
 * distribution, save and delete the received data. ProcessDecider chooses the enrichment steps. A
 * RECEIVE record gets every step in one pass. Any other record gets one pass per ShopRirekiCreReq,
 * each limited by that request's SyoriReqKbn. Any exception, checked or not, rolls back the whole
 * transaction, which commits independently of the caller's.
 */
package net.valnevex.batch.dist.master.shop.service.impl;

import net.valnevex.batch.common.ShopDataIdentifier;
import net.valnevex.batch.common.domain.ShopRirekiCreReq;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.AddAddressCdLogic;
import net.valnevex.batch.dist.master.logic.AddStationCdLogic;
import net.valnevex.batch.dist.master.logic.ChangeTelFreeLogic;
import net.valnevex.batch.dist.master.logic.ConvertAddressCdLogic;
import net.valnevex.batch.dist.master.logic.DistSaveLogic;
import net.valnevex.batch.dist.master.logic.HaishinDtoInitializeLogic;
import net.valnevex.batch.dist.master.logic.ImageSyncLogic;
import net.valnevex.batch.dist.master.logic.NayoseSkipShopInitializeLogic;
import net.valnevex.batch.dist.master.logic.ReceivedDataDeletionLogic;
import net.valnevex.batch.dist.master.logic.ShopAddGeocodeLogic;
import net.valnevex.batch.dist.master.logic.StopBukkenDistLogic;
import net.valnevex.batch.dist.master.logic.StopPublishLogic;
import net.valnevex.batch.dist.master.logic.TargetLockingLogic;
import net.valnevex.batch.dist.master.service.DistributionProcessService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DistributionProcessServiceImpl implements DistributionProcessService<ShopHaishinDto> {
    // 排他ロック処理
    @Autowired
    TargetLockingLogic<ShopHaishinDto> targetLockingLogic;
    
    // ShopHaishinDto初期化処理
    @Autowired
    HaishinDtoInitializeLogic<ShopHaishinDto> haishinDtoInitializeLogic;
    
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
    
    // 画像同期処理
    @Autowired
    ImageSyncLogic<ShopHaishinDto> imageSyncLogic;
    
    // フリーダイヤル変換処理
    @Autowired
    ChangeTelFreeLogic<ShopHaishinDto> changeTelFreeLogic;
    
    // 物件配信停止処理
    @Autowired
    StopBukkenDistLogic<ShopHaishinDto> stopBukkenDistLogic;
    
    // 配信情報保存処理
    @Autowired
    DistSaveLogic<ShopHaishinDto> distSaveLogic; 
    
    // 対象データ削除処理
    @Autowired
    ReceivedDataDeletionLogic<ShopHaishinDto> receivedDataDeletionLogic;
    
    // NayoseSkipShopInitializeLogic
    @Autowired
    NayoseSkipShopInitializeLogic<ShopHaishinDto> nayoseSkipShopInitializeLogic;
    
    /**
     * 配信処理実行
     * @param shopHaishinDto
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation=Propagation.REQUIRES_NEW)
    public void execute(ShopHaishinDto shopHaishinDto) throws BatchException {
        //shopDataIdentifierがRECEIVEの場合、全ての処理を実行する
        //それ以外の場合、shopHaishinDto.getShopRirekiCreReq()のSyoriReqKbnで実行する処理を制御する
        targetLockingLogic.execute(shopHaishinDto);
        // Like the locking call above, initialization and stop-publish run for every record,
        // before its identifier is checked.
        haishinDtoInitializeLogic.execute(shopHaishinDto);
        stopPublishLogic.execute(shopHaishinDto);
        // equals is called on the constant, so a null identifier takes the else branch instead of
        // throwing.
        if (ShopDataIdentifier.RECEIVE.equals(shopHaishinDto.getShopDataIdentifier())) {
            ProcessDecider decider = new ProcessDecider(shopHaishinDto);
            processMain(shopHaishinDto, decider);
        } else {
            // Passes run in list order. With an empty list no enrichment step runs, but the three
            // closing steps still do. A step can run more than once: two GAZOU_DOUKI requests call
            // imageSyncLogic twice on the same DTO.
            for (ShopRirekiCreReq shopRirekiCreReq : shopHaishinDto.getShopRirekiCreReq()) {
                ProcessDecider decider = new ProcessDecider(shopHaishinDto, shopRirekiCreReq);
                processMain(shopHaishinDto, decider);
            }
        }
        // These closing steps run once per record, after all passes are done.
        stopBukkenDistLogic.execute(shopHaishinDto);
        distSaveLogic.execute(shopHaishinDto);
        receivedDataDeletionLogic.execute(shopHaishinDto);
    }
    
    /**
     * 処理本体
     * @param deciderDto
     * @param shopHaishinDto
     * @throws BatchException
     */
    private void processMain(ShopHaishinDto shopHaishinDto, ProcessDecider deciderDto) 
        throws BatchException {
        // Each flag gates one logic bean. The checks run in a fixed order, geocode first and the
        // NayoseSkip initialization last, so a pass that enables several steps always runs them in
        // this sequence.
        if (deciderDto.isExecAddGeoCodeLogic()) {
            addGeoCodeLogic.execute(shopHaishinDto);
            
        }
        if (deciderDto.isExecAddAddressCdLogic()) {
            addAddressCdLogic.execute(shopHaishinDto);
        }
        if (deciderDto.isExecConvertAddressCdLogic()) {
            convertAddressCdLogic.execute(shopHaishinDto);
        }
        if (deciderDto.isExecAddStationCdLogic()) {
            addStationCdLogic.execute(shopHaishinDto);
        }
        
        // Only a RECEIVE record or a PPC_TENSOUSAKI_TEL_CHANGE request sets this flag.
        if (deciderDto.isChangeTelFreeLogic()) {
            changeTelFreeLogic.execute(shopHaishinDto);
        }
        // Set by a RECEIVE record or a GAZOU_DOUKI request.
        if (deciderDto.isExecImageSyncLogic()) {
            imageSyncLogic.execute(shopHaishinDto);
        }
        // Only the RECEIVE path enables this step; no SyoriReqKbn case turns it on.
        if (deciderDto.isExecNayoseSkipShopInitializeLogic()) {
            nayoseSkipShopInitializeLogic.execute(shopHaishinDto);
        }

    }
    
}
