package net.valnevex.batch.common.ppc.support;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcCommonsTransportFactory;

/**
 * PPC（XML-RPC）クライアント<br>
 * <br>
 * Calls one method of the PPC XML-RPC server (setting ppc.url) over the commons-httpclient given
 * by {@link #setHttpClient(HttpClient)}: the request goes as one struct parameter
 * ({@link PpcRequest}), the answer is a struct of strings whose resultCode "0" means success. A
 * fault of the server, or a failure to reach it, is an XmlRpcException.
 *
 * @param <R> リクエスト
 */
public abstract class PpcClient<R extends PpcRequest> {

    /** XML-RPC method name, e.g. merchant.info */
    private final String methodName;

    private String serverUrl;

    private XmlRpcClient client;

    protected PpcClient(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /** URL of the PPC XML-RPC server */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setHttpClient(HttpClient httpClient) {
        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        try {
            config.setServerURL(new URL(serverUrl));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("ppc.url: " + serverUrl, e);
        }
        XmlRpcClient xmlRpcClient = new XmlRpcClient();
        xmlRpcClient.setConfig(config);
        XmlRpcCommonsTransportFactory transportFactory = new XmlRpcCommonsTransportFactory(xmlRpcClient);
        transportFactory.setHttpClient(httpClient);
        xmlRpcClient.setTransportFactory(transportFactory);
        this.client = xmlRpcClient;
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> execute(R request) throws XmlRpcException {
        return (Map<String, String>) client.execute(methodName, new Object[] { request.toStruct() });
    }
}
