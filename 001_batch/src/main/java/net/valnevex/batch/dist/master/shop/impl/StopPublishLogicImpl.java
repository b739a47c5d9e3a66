/*
 * Decides, from the shop's current history record, whether the shop may stay listed on CT and on
 * ABL. It writes the two publish flags into the ShopKanri on the DTO; StopBukkenDistLogicImpl
 * later reads those flags.
 */
package net.valnevex.batch.dist.master.shop.impl;

import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.StopPublishLogic;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 配信停止時に掲載フラグを更新するロジック
 */
@Service
public class StopPublishLogicImpl implements StopPublishLogic<ShopHaishinDto> {

    /**
     * All five constants hold GenericFlg's ON value. They differ only in which field each one is
     * compared with.
     */
    private final static String CERTIFY_FLG_CERTIFIED = GenericFlg.ON.getValue();
    private final static String SHOP_STATUS_NORMAL = GenericFlg.ON.getValue();
    private final static String STATUS_VALID = GenericFlg.ON.getValue();

    private final static String KEISAI_FLG_PUBLISH = GenericFlg.ON.getValue();
    private final static String KEISAI_FLG_NOT_PUBLISH = GenericFlg.OFF.getValue();

    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {
        String certifyFlg = dto.getCurrentShopRireki().getCertifyFlg();
        String shopStatus = dto.getCurrentShopRireki().getShopStatus();
        String ctStatus = dto.getCurrentShopRireki().getCtStatus();
        String ableStatus = dto.getCurrentShopRireki().getAblStatus();

        // All three checks use equals on the constant, so a null field counts as not met. Example:
        // certified, normal shop, CT valid and ABL not valid gives CT ON and ABL OFF.
        if (CERTIFY_FLG_CERTIFIED.equals(certifyFlg) && SHOP_STATUS_NORMAL.equals(shopStatus)
                && STATUS_VALID.equals(ctStatus)) {
            dto.getShopKanri().setCtKeisaiFlg(KEISAI_FLG_PUBLISH);
        } else {
            dto.getShopKanri().setCtKeisaiFlg(KEISAI_FLG_NOT_PUBLISH);
        }

        // This uses the same certify and shop-status checks as the CT rule above; only the channel
        // status field differs.
        if (CERTIFY_FLG_CERTIFIED.equals(certifyFlg) && SHOP_STATUS_NORMAL.equals(shopStatus)
                && STATUS_VALID.equals(ableStatus)) {
            dto.getShopKanri().setAblKeisaiFlg(KEISAI_FLG_PUBLISH);
        } else {
            dto.getShopKanri().setAblKeisaiFlg(KEISAI_FLG_NOT_PUBLISH);
        }
    }
}
