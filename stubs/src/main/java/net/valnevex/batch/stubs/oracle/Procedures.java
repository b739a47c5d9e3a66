package net.valnevex.batch.stubs.oracle;

/**
 * Stand-in for the standalone Oracle procedures (not the real product), registered in the default
 * schema by {@link OracleStandIn}.
 */
public final class Procedures {

    private Procedures() {
    }
}
