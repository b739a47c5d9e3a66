package net.valnevex.batch.common.ppc.num;

import net.valnevex.batch.common.ppc.support.PpcClient;

/**
 * 番号照会クライアント<br>
 * <br>
 * XML-RPC num.listener: answers {resultCode, fwNum, endDate, recycleDate, delDate} (dates
 * yyyyMMddHHmmss) of a session.
 */
public class ListenerClient extends PpcClient<ListenerRequest> {

    public ListenerClient() {
        super("num.listener");
    }
}
