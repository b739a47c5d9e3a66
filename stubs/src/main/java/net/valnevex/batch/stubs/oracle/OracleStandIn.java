package net.valnevex.batch.stubs.oracle;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.h2.tools.Server;
import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the Oracle main database (not the real product): an in-memory H2 2.3 database in
 * Oracle mode, served over TCP on 127.0.0.1. It holds the Oracle DDL of 002_common
 * (ddl/oracle.sql) with its master rows (ddl/oracle-data.sql), Spring Batch's tables
 * (schema-h2.sql) and, for each PL/SQL package the mappers call, the Java functions of the class
 * of the same name in this package, registered as H2 aliases in a schema named after the package (PkgLogs -> PKG_LOGS.PROC_WARNING_EVENT ...).
 * A procedure with OUT parameters returns a one-row result set whose column N holds parameter N;
 * the program reads them through {@link StandInDriver}, as from Oracle.
 */
public final class OracleStandIn {

    /** URL of the database inside this JVM */
    public static final String LOCAL_URL = "jdbc:h2:mem:oracle;MODE=Oracle;DATABASE_TO_UPPER=TRUE;DB_CLOSE_DELAY=-1";

    /** The PL/SQL packages, one class each */
    private static final Class<?>[] PACKAGES = { PkgLogs.class, PkgCrypto.class, PkgNormBukkenAdr.class,
            PkgNameIdentification.class, PkgGenerateBuildingKey.class, PkgPublishEndDate.class, PkgWebShinsaHaishin.class,
            PkgLastorderFunction.class, PkgAndOverSecondFloor.class, PkgStringUtil.class,
            PkgGenerateSearchBit.class };

    private static Server server;

    private OracleStandIn() {
    }

    /**
     * Creates the database (once per JVM) and serves it on the port.
     *
     * @param port TCP port, 0 for any free one
     * @return the JDBC URL to reach it
     */
    public static synchronized String start(int port) throws SQLException {
        if (server == null) {
            // before H2 reads it (SysProperties), else the server looks the machine's name up
            System.setProperty("h2.bindAddress", "127.0.0.1");
            try (Connection connection = DriverManager.getConnection(LOCAL_URL, "sa", "");
                    Statement statement = connection.createStatement()) {
                statement.execute("RUNSCRIPT FROM 'classpath:ddl/oracle.sql'");
                statement.execute("RUNSCRIPT FROM 'classpath:ddl/oracle-data.sql'");
                statement.execute("RUNSCRIPT FROM 'classpath:org/springframework/batch/core/schema-h2.sql'");
                for (Class<?> pkg : PACKAGES) {
                    register(statement, pkg);
                }
            }
            server = Server.createTcpServer("-tcpPort", String.valueOf(port)).start();
        }
        return "jdbc:h2:tcp://127.0.0.1:" + server.getPort() + "/mem:oracle;MODE=Oracle;DATABASE_TO_UPPER=TRUE";
    }

    private static void register(Statement statement, Class<?> pkg) throws SQLException {
        String schema = snake(pkg.getSimpleName());
        statement.execute("CREATE SCHEMA " + schema);
        try {
            // the tables a package keeps for itself (static String TABLES), e.g. PkgWebShinsaHaishin
            statement.execute((String) pkg.getDeclaredField("TABLES").get(null));
        } catch (NoSuchFieldException e) {
            // none
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (Method method : pkg.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) {
                statement.execute("CREATE ALIAS " + schema + "." + snake(method.getName()) + " FOR '" + pkg.getName()
                        + "." + method.getName() + "'");
            }
        }
    }

    /**
     * The result of a procedure with OUT parameters: one row whose column N is parameter N (H2 reads
     * OUT parameter N of the call from column N). When H2 only asks for the columns (it calls the
     * procedure once with null arguments while preparing the call), the row is left out. Each column
     * takes the type of its value (a date, a number, else text).
     */
    public static SimpleResultSet outParameters(Connection connection, Object... parameters) throws SQLException {
        SimpleResultSet result = new SimpleResultSet();
        for (int i = 1; i <= parameters.length; i++) {
            Object value = parameters[i - 1];
            if (value instanceof java.util.Date) {
                parameters[i - 1] = new Timestamp(((java.util.Date) value).getTime());
            }
            result.addColumn("P" + i, value instanceof java.util.Date ? Types.TIMESTAMP
                    : value instanceof Number ? Types.DECIMAL : Types.VARCHAR, 0, 0);
        }
        if (!isColumnList(connection)) {
            result.addRow(parameters);
        }
        return result;
    }

    /** true while H2 prepares a call and only asks for the result columns */
    public static boolean isColumnList(Connection connection) throws SQLException {
        return "jdbc:columnlist:connection".equals(connection.getMetaData().getURL());
    }

    /** procWarningEvent -> PROC_WARNING_EVENT, PkgLogs -> PKG_LOGS */
    static String snake(String name) {
        return name.replaceAll("(?<=[a-z0-9])(?=[A-Z])", "_").toUpperCase();
    }
}
