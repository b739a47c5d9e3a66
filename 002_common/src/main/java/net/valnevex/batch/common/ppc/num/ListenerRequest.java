package net.valnevex.batch.common.ppc.num;

import net.valnevex.batch.common.ppc.support.PpcRequest;

/**
 * 番号照会リクエスト<br>
 * <br>
 * The session (number) of a merchant to look up.
 */
public class ListenerRequest extends PpcRequest {

    private String merchantID;
    private String sessID;

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getSessID() {
        return sessID;
    }

    public void setSessID(String sessID) {
        this.sessID = sessID;
    }
}
