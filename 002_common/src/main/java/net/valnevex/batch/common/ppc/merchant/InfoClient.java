package net.valnevex.batch.common.ppc.merchant;

import net.valnevex.batch.common.ppc.support.PpcClient;

/**
 * 加盟店照会クライアント<br>
 * <br>
 * XML-RPC merchant.info: answers {resultCode, merchantID} for a registered merchant.
 */
public class InfoClient extends PpcClient<InfoRequest> {

    public InfoClient() {
        super("merchant.info");
    }
}
