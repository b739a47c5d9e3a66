package net.valnevex.batch.stubs.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Oracle package PKG_WEB_SHINSA_HAISHIN (not the real product): the web review
 * (Web審査) of listed properties. The package keeps the review state of each room in its own table
 * SHINSA: the history the first check looked at, its result (OK, NG, SKIP), the items it found
 * missing, and who wrote it when.
 */
public final class PkgWebShinsaHaishin {

    /** the package's own table, created by OracleStandIn with the schema */
    static final String TABLES = "CREATE TABLE PKG_WEB_SHINSA_HAISHIN.SHINSA (ROOM_KEY VARCHAR2(100) PRIMARY KEY,"
            + " PK_BUKKEN_RIREKI NUMBER(9), FIRST_CHECK_RESULT VARCHAR2(10), NG_ITEMS VARCHAR2(1000),"
            + " UPD_DT DATE, UPD_PG VARCHAR2(1000), UPD_ID VARCHAR2(100))";

    private static final String MERGE = "MERGE INTO PKG_WEB_SHINSA_HAISHIN.SHINSA"
            + " (ROOM_KEY, PK_BUKKEN_RIREKI, FIRST_CHECK_RESULT, NG_ITEMS, UPD_DT, UPD_PG, UPD_ID) KEY (ROOM_KEY)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?)";

    private PkgWebShinsaHaishin() {
    }

    /** PROC_SHINSA_INIT(room_key, now_dt, upd_pg, upd_id): clears the review state of the room. */
    public static void procShinsaInit(Connection connection, String roomKey, Timestamp nowDt, String updPg,
            String updId) throws SQLException {
        merge(connection, roomKey, null, null, null, nowDt, updPg, updId);
    }

    /**
     * PROC_FIRST_CHECK(pk_bukken_rireki, shopcd, bkcd, roomno, room_key, madoricd, prefcd, citycd,
     * chinryo, ensencd1, ekicd1, eki_toho, bus_teiho, chikunen, syokai_shinsa_skip_flg, now_dt,
     * upd_pg, upd_id): the first review of a listed property. A property whose first review is
     * skipped (flag "1") gets SKIP; otherwise OK, or NG with the items that a listing needs and
     * this one lacks (CHINRYO: no positive rent, MADORI, ADDRESS: no prefecture or city, EKI: no
     * nearest station, CHIKUNEN).
     */
    public static void procFirstCheck(Connection connection, Integer pkBukkenRireki, String shopcd, String bkcd,
            String roomno, String roomKey, String madoricd, String prefcd, String citycd, Long chinryo,
            String ensencd1, String ekicd1, Integer ekiToho, Integer busTeiho, String chikunen,
            String syokaiShinsaSkipFlg, Timestamp nowDt, String updPg, String updId) throws SQLException {
        List<String> ng = new ArrayList<String>();
        if (chinryo == null || chinryo <= 0) {
            ng.add("CHINRYO");
        }
        if (madoricd == null) {
            ng.add("MADORI");
        }
        if (prefcd == null || citycd == null) {
            ng.add("ADDRESS");
        }
        if (ensencd1 == null || ekicd1 == null) {
            ng.add("EKI");
        }
        if (chikunen == null) {
            ng.add("CHIKUNEN");
        }
        String result = "1".equals(syokaiShinsaSkipFlg) ? "SKIP" : ng.isEmpty() ? "OK" : "NG";
        merge(connection, roomKey, pkBukkenRireki, result, ng.isEmpty() ? null : String.join(",", ng), nowDt, updPg,
                updId);
    }

    private static void merge(Connection connection, Object... values) throws SQLException {
        try (PreparedStatement merge = connection.prepareStatement(MERGE)) {
            for (int i = 0; i < values.length; i++) {
                merge.setObject(i + 1, values[i]);
            }
            merge.executeUpdate();
        }
    }
}
