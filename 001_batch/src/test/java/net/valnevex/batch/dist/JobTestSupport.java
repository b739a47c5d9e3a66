package net.valnevex.batch.dist;

import net.valnevex.batch.stubs.geo.GeocodingStandIn;
import net.valnevex.batch.stubs.oracle.OracleStandIn;

/**
 * The shared JobTestSupport (stubs test-jar) on the stand-ins the daemon jobs of 001 reach:
 * Oracle and the geocoding API, started once per JVM on free ports.
 */
public final class JobTestSupport extends net.valnevex.batch.stubs.JobTestSupport {

    public JobTestSupport(Class<?> launchContext, Class<?> taskletClass) throws Exception {
        super(launchContext, taskletClass);
        startStandIns();
    }

    public static synchronized void startStandIns() throws Exception {
        if (System.getProperty("geo.url") == null) {
            System.setProperty("oracle.url", OracleStandIn.start(0));
            System.setProperty("geo.url", GeocodingStandIn.start(0));
        }
    }
}
