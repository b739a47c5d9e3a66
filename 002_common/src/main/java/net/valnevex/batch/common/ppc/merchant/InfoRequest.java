/*
 * Carries the merchant to look up; toStruct sends merchantID, leaving it out while null.
 */
package net.valnevex.batch.common.ppc.merchant;

import net.valnevex.batch.common.ppc.support.PpcRequest;

/**
 * 加盟店照会リクエスト<br>
 * <br>
 * The merchant to look up.
 */
public class InfoRequest extends PpcRequest {

    private String merchantID;

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }
}
