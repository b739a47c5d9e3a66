package net.valnevex.batch.stubs;

import net.valnevex.batch.stubs.geo.GeocodingStandIn;
import net.valnevex.batch.stubs.oracle.OracleStandIn;
import net.valnevex.batch.stubs.ppc.PpcStandIn;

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
        Thread.currentThread().join();
    }
}
