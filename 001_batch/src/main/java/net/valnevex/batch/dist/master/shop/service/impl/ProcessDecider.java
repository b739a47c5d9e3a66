/*
 * Holds seven booleans that tell DistributionProcessServiceImpl.processMain which enrichment steps
 * to run in one pass. A constructor fixes the values, and afterwards they are only read. The
 * one-argument constructor turns all seven on. The two-argument constructor turns on at most one,
 * chosen from the request's SyoriReqKbn.
 */
package net.valnevex.batch.dist.master.shop.service.impl;

import net.valnevex.batch.common.SyoriReqKbn;
import net.valnevex.batch.common.domain.ShopRirekiCreReq;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;

/**
 * Package-private, so only classes in this package can construct it.
 */
class ProcessDecider {
    
    private boolean execAddGeoCodeLogic;
    private boolean execAddAddressCdLogic;
    private boolean execConvertAddressCdLogic;
    private boolean execAddStationCdLogic;
    private boolean execChangeTelFreeLogic;
    private boolean execImageSyncLogic;
    private boolean execNayoseSkipShopInitializeLogic;

    /**
     * An all-false instance, so a pass built from it runs no step.
     */
    public ProcessDecider() {
        this.execAddGeoCodeLogic = false;
        this.execAddAddressCdLogic = false;
        this.execConvertAddressCdLogic = false;
        this.execAddStationCdLogic = false;
        this.execChangeTelFreeLogic = false;
        this.execImageSyncLogic = false;
        this.execNayoseSkipShopInitializeLogic = false;
        
    }
    
    /**
     * コンストラクタ：shopDataIdentifierがRECEIVEの場合（全処理を実行）
     * @param shopHaishinDto
     */
    public ProcessDecider(ShopHaishinDto shopHaishinDto) {
        // RECEIVE path: every flag is true, so processMain runs all seven steps in a single pass.
        this.execAddGeoCodeLogic = true;
        this.execAddAddressCdLogic = true;
        this.execConvertAddressCdLogic = true;
        this.execAddStationCdLogic = true;
        this.execChangeTelFreeLogic = true;
        this.execImageSyncLogic = true;
        this.execNayoseSkipShopInitializeLogic = true;
    }
    /**
     * コンストラクタ：shopDataIdentifierがRECEIVE以外の場合（SyoriReqKbnで制御）
     * @param shopHaishinDto
     * @param shopRirekiCreReq
     */
    public ProcessDecider(ShopHaishinDto shopHaishinDto, ShopRirekiCreReq shopRirekiCreReq) {
            // The stored request code is mapped to a SyoriReqKbn, and every branch below sets all
            // seven flags explicitly. If getByValue yields null, the switch throws
            // NullPointerException.
            SyoriReqKbn syoriReqKbn = SyoriReqKbn.getByValue(shopRirekiCreReq.getSyoriReqKbn());
            switch(syoriReqKbn) {
            // 画像同期可否
            case GAZOU_DOUKI:
                this.execAddGeoCodeLogic = false;
                this.execAddAddressCdLogic = false;
                this.execConvertAddressCdLogic = false;
                this.execAddStationCdLogic = false;
                this.execChangeTelFreeLogic = false;
                // Example: for a GAZOU_DOUKI request, image sync is the only flag left on, so that
                // pass calls imageSyncLogic and nothing else.
                this.execImageSyncLogic = true;
                this.execNayoseSkipShopInitializeLogic = false;
                break;
                
            // PPC転送先変更
            case PPC_TENSOUSAKI_TEL_CHANGE:
                this.execAddGeoCodeLogic = false;
                this.execAddAddressCdLogic = false;
                this.execConvertAddressCdLogic = false;
                this.execAddStationCdLogic = false;
                // Only changeTelFreeLogic runs for this request.
                this.execChangeTelFreeLogic = true;
                this.execImageSyncLogic = false;
                this.execNayoseSkipShopInitializeLogic = false;
                break;
            
            // Any other SyoriReqKbn turns every flag off. Its pass does nothing, while the
            // service's closing steps still run.
            default:
                this.execAddGeoCodeLogic = false;
                this.execAddAddressCdLogic = false;
                this.execConvertAddressCdLogic = false;
                this.execAddStationCdLogic = false;
                this.execChangeTelFreeLogic = false;
                this.execImageSyncLogic = false;
                this.execNayoseSkipShopInitializeLogic = false;
                break;
            }
            
    }
    
    /**
     * 座標設定処理の実行フラグを返却する
     * @return
     */
    public boolean isExecAddGeoCodeLogic () {
        return this.execAddGeoCodeLogic;
    }
    
    /**
     * 住所コード付与処理の実行フラグを返却する
     * @return
     */
    public boolean isExecAddAddressCdLogic () {
        return this.execAddAddressCdLogic;
    }
    
    /**
     * 住所コード変換処理の実行フラグを返却する
     * @return
     */
    public boolean isExecConvertAddressCdLogic () {
        return this.execConvertAddressCdLogic;
    }
    
    /**
     * 駅コード付与処理の実行フラグを返却する
     * @return
     */
    public boolean isExecAddStationCdLogic () {
        return this.execAddStationCdLogic;
    }
    
    /**
     * 画像同期処理の実行フラグを返却する
     * @return
     */
    public boolean isExecImageSyncLogic() {
        return this.execImageSyncLogic;
    }
    
    /**
     * フリーダイヤル変換処理の実行フラグを返却する
     * @return
     */
    public boolean isChangeTelFreeLogic() {
        return this.execChangeTelFreeLogic;
    }
    
    /**
     * NayoseSkipShopInitializeLogicの実行フラグを返却する
     * @return
     */
    public boolean isExecNayoseSkipShopInitializeLogic() {
        return this.execNayoseSkipShopInitializeLogic;
    }
}
