package net.valnevex.batch.stubs.ppc;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;
import org.apache.xmlrpc.webserver.WebServer;

/**
 * Stand-in for the PPC (pay-per-call number) XML-RPC server (not the real service), on the
 * xmlrpc-server web server at 127.0.0.1. It keeps merchants and their sessions in memory; each
 * session gets a number of its own. Every method takes one struct of strings and answers a struct
 * of strings whose resultCode is "0" on success, "1" for an unknown merchant or session, "2" for a
 * bad parameter:
 * <ul>
 * <li>merchant.regist {merchantID, merchantName, numType}: registers the merchant; its numbers
 * start with numType. An ID already registered is the fault 5003 "duplicate merchantID ...".
 * Answers {resultCode, merchantID}.</li>
 * <li>merchant.info {merchantID}: {resultCode, merchantID} of a registered merchant.</li>
 * <li>num.manager {merchantID, sessID, sessName, fwNum, startDate, endDate, recycleDate, delDate
 * ...}: creates or changes the session (forwarding tel fwNum, digits only; dates yyyyMMddHHmmss).
 * A new session gets the merchant's numType followed by the next 7-digit serial; a known one keeps
 * its number. Answers {resultCode, ppcNumber}.</li>
 * <li>num.listener {merchantID, sessID}: {resultCode, fwNum, endDate, recycleDate, delDate} of the
 * session.</li>
 * </ul>
 */
public final class PpcStandIn {

    /** merchantID -> numType */
    private final Map<String, String> merchants = new HashMap<String, String>();

    /** merchantID + "/" + sessID -> ppcNumber, fwNum, endDate, recycleDate, delDate */
    private final Map<String, Map<String, String>> sessions = new HashMap<String, Map<String, String>>();

    private int lastSerial;

    private PpcStandIn() {
    }

    /**
     * @param port TCP port, 0 for any free one
     * @return the URL of the server (setting ppc.url)
     */
    @SuppressWarnings("unchecked")
    public static String start(int port) throws IOException {
        PpcStandIn standIn = new PpcStandIn();
        WebServer server = new WebServer(port, InetAddress.getByName("127.0.0.1"));
        server.getXmlRpcServer().setHandlerMapping(method -> {
            if (!method.matches("merchant\\.(regist|info)|num\\.(manager|listener)")) {
                throw new XmlRpcNoSuchHandlerException("No such method: " + method);
            }
            return request -> standIn.call(method, (Map<String, Object>) request.getParameter(0));
        });
        server.start();
        return "http://127.0.0.1:" + server.getPort() + "/xmlrpc";
    }

    private synchronized Map<String, String> call(String method, Map<String, Object> p) throws XmlRpcException {
        String merchantID = (String) p.get("merchantID");
        if ("merchant.regist".equals(method)) {
            String name = (String) p.get("merchantName");
            String numType = (String) p.get("numType");
            if (isBlank(merchantID) || isBlank(name) || name.length() > 100 || !isDigits(numType)) {
                return result("2");
            }
            if (merchants.containsKey(merchantID)) {
                throw new XmlRpcException(5003, "duplicate merchantID " + merchantID);
            }
            merchants.put(merchantID, numType);
            return merchant(merchantID);
        }
        if (!merchants.containsKey(merchantID)) {
            return result("1");
        }
        if ("merchant.info".equals(method)) {
            return merchant(merchantID);
        }
        String key = merchantID + "/" + p.get("sessID");
        Map<String, String> session = sessions.get(key);
        if ("num.listener".equals(method)) {
            if (session == null) {
                return result("1");
            }
            Map<String, String> res = result("0");
            for (String name : new String[] { "fwNum", "endDate", "recycleDate", "delDate" }) {
                res.put(name, session.get(name));
            }
            return res;
        }
        // num.manager
        if (isBlank((String) p.get("sessID")) || !isDigits((String) p.get("fwNum"))) {
            return result("2");
        }
        for (String name : new String[] { "startDate", "endDate", "recycleDate", "delDate" }) {
            if (p.get(name) == null || !((String) p.get(name)).matches("\\d{14}")) {
                return result("2");
            }
        }
        if (session == null) {
            session = new HashMap<String, String>();
            session.put("ppcNumber", merchants.get(merchantID) + String.format("%07d", ++lastSerial));
            sessions.put(key, session);
        }
        for (String name : new String[] { "fwNum", "endDate", "recycleDate", "delDate" }) {
            session.put(name, (String) p.get(name));
        }
        Map<String, String> res = result("0");
        res.put("ppcNumber", session.get("ppcNumber"));
        return res;
    }

    private static Map<String, String> merchant(String merchantID) {
        Map<String, String> res = result("0");
        res.put("merchantID", merchantID);
        return res;
    }

    private static Map<String, String> result(String resultCode) {
        Map<String, String> res = new HashMap<String, String>();
        res.put("resultCode", resultCode);
        return res;
    }

    private static boolean isBlank(String value) {
        return value == null || value.isEmpty();
    }

    private static boolean isDigits(String value) {
        return value != null && value.matches("\\d+");
    }
}
