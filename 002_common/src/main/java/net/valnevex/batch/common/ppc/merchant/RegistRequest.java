package net.valnevex.batch.common.ppc.merchant;

import net.valnevex.batch.common.ppc.support.PpcRequest;

/**
 * 加盟店登録リクエスト<br>
 * <br>
 * The merchant to register: its ID, name and the kind of number it gets (numType).
 */
public class RegistRequest extends PpcRequest {

    private String merchantID;
    private String merchantName;
    private String numType;

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getNumType() {
        return numType;
    }

    public void setNumType(String numType) {
        this.numType = numType;
    }
}
