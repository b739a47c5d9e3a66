package net.valnevex.batch.stubs.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the Oracle package PKG_LOGS (not the real product): writes events to LOG_EVENT.
 */
public final class PkgLogs {

    /** SYORI_STATUS of a warning event */
    static final String SYORI_STATUS_WARNING = "2";

    private PkgLogs() {
    }

    /**
     * PROC_WARNING_EVENT(syori_name, syori_msg, biko): one LOG_EVENT row flagged as an error that
     * processing continued after. Answers no row, as Oracle does for a procedure.
     */
    public static SimpleResultSet procWarningEvent(Connection connection, String syoriName, String syoriMsg, String biko)
            throws SQLException {
        if (OracleStandIn.isColumnList(connection)) {
            return OracleStandIn.noRows();
        }
        try (PreparedStatement insert = connection.prepareStatement(
                "INSERT INTO LOG_EVENT (SYORI_NAME, SYORI_MSG, BIKO, SYORI_STATUS, ERROR_FLG) VALUES (?, ?, ?, ?, '1')")) {
            insert.setString(1, syoriName);
            insert.setString(2, syoriMsg);
            insert.setString(3, biko);
            insert.setString(4, SYORI_STATUS_WARNING);
            insert.executeUpdate();
        }
        return OracleStandIn.noRows();
    }
}
