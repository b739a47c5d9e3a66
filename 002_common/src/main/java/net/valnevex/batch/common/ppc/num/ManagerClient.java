package net.valnevex.batch.common.ppc.num;

import net.valnevex.batch.common.ppc.support.PpcClient;

/**
 * 番号設定クライアント<br>
 * <br>
 * XML-RPC num.manager: sets a session and answers {resultCode, ppcNumber}, the number of the
 * session.
 */
public class ManagerClient extends PpcClient<ManagerRequest> {

    public ManagerClient() {
        super("num.manager");
    }
}
