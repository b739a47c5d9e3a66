package net.valnevex.batch.stubs.oracle;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the Oracle package PKG_PUBLISH_END_DATE (not the real product): the end date of a
 * listing period from its start date. A CT (chintai) period lasts 14 days, an ABL period 30 days;
 * the end is that many days after the start date.
 */
public final class PkgPublishEndDate {

    /** days of a CT listing period */
    static final int CT_DAYS = 14;

    /** days of an ABL listing period */
    static final int ABL_DAYS = 30;

    private PkgPublishEndDate() {
    }

    /** GET_CT_END_DT(start_dt, OUT end_dt) */
    public static SimpleResultSet getCtEndDt(Connection connection, Date startDt, Date endDt) throws SQLException {
        return OracleStandIn.outParameters(connection, startDt, plusDays(startDt, CT_DAYS));
    }

    /** GET_ABL_END_DT(start_dt, OUT end_dt) */
    public static SimpleResultSet getAblEndDt(Connection connection, Date startDt, Date endDt) throws SQLException {
        return OracleStandIn.outParameters(connection, startDt, plusDays(startDt, ABL_DAYS));
    }

    private static Date plusDays(Date date, int days) {
        return date == null ? null : Date.valueOf(date.toLocalDate().plusDays(days));
    }
}
