package net.valnevex.batch.common.net.client;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;

/**
 * HTTPクライアント生成<br>
 * <br>
 * Makes the commons-httpclient the PPC clients share, on the connection manager the caller owns
 * (and shuts down).
 */
public class ValnevexHttpClientFactory {

    public HttpClient createHttpClient(MultiThreadedHttpConnectionManager connectionManager) {
        return new HttpClient(connectionManager);
    }
}
