/*
 * Prints each server's address as it starts; S3 starts before Theta, which is handed it, and the
 * main thread then joins itself, so main never returns.
 */
package net.valnevex.batch.stubs;

import java.nio.file.Path;

import net.valnevex.batch.stubs.geo.GeocodingStandIn;
import net.valnevex.batch.stubs.oracle.OracleStandIn;
import net.valnevex.batch.stubs.ppc.PpcStandIn;
import net.valnevex.batch.stubs.proxy.ProxyStandIn;
import net.valnevex.batch.stubs.s3.S3StandIn;
import net.valnevex.batch.stubs.theta.ThetaStandIn;
import net.valnevex.batch.stubs.webdav.WebDavStandIn;

/**
 * Starts every stand-in of this module on 127.0.0.1 and keeps them up until the process ends
 * (README: "Stand-ins"). Ports are those batch.properties points at.
 */
public final class StandIns {

    private StandIns() {
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Oracle stand-in: " + OracleStandIn.start(9092));
        System.out.println("Geocoding API stand-in: " + GeocodingStandIn.start(9093));
        System.out.println("PPC XML-RPC stand-in: " + PpcStandIn.start(9097));
        S3StandIn s3 = S3StandIn.start(443);
        System.out.println("S3 stand-in: https://" + S3StandIn.ENDPOINT_HOST + ":" + s3.port());
        System.out.println("Theta 360 API stand-in: https://" + ThetaStandIn.start(9443, s3).host());
        System.out.println("HTTP proxy stand-in: 127.0.0.1:" + ProxyStandIn.start(3128).port());
        Path webdav = Path.of(System.getProperty("java.io.tmpdir"), "valnevex-webdav");
        WebDavStandIn.start(80, webdav);
        System.out.println("WebDAV upload stand-in: http://upload-lb.example:80 -> " + webdav);
        System.out.println("JVM options of the jobs that reach them: -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore="
                + Tls.keyStore() + " -Djavax.net.ssl.trustStorePassword=" + Tls.PASSWORD);
        Thread.currentThread().join();
    }
}
