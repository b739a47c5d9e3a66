package net.valnevex.batch.common.ppc.merchant;

import net.valnevex.batch.common.ppc.support.PpcClient;

/**
 * 加盟店登録クライアント<br>
 * <br>
 * XML-RPC merchant.regist: answers {resultCode, merchantID}; an already registered merchant is the
 * fault 5003 "duplicate ...".
 */
public class RegistClient extends PpcClient<RegistRequest> {

    public RegistClient() {
        super("merchant.regist");
    }
}
