package net.valnevex.batch.stubs.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * Stand-in for the Oracle package PKG_GENERATE_SEARCH_BIT (not the real product): the search bit
 * of a property is a string of 1600 '0'/'1' characters (the front databases store it as BIT(1600))
 * whose position N is '1' when the property history has the character (設備・条件) with code N.
 */
public final class PkgGenerateSearchBit {

    /** length of the search bit */
    static final int LENGTH = 1600;

    private PkgGenerateSearchBit() {
    }

    /**
     * GET_SEARCH_BIT(pk_bukken_rireki, ct_abl_kbn): the bits of the BUKKEN_RIREKI_CHARACTER rows of
     * the history that the front shows (FRONT_REFLECTION_SKIP_FLG '0'). Both fronts ('1' VALNEVEX,
     * '2' ABLE) search the same character codes; another division raises an error.
     */
    public static String getSearchBit(Connection connection, Integer pkBukkenRireki, String ctAblKbn)
            throws SQLException {
        if (!"1".equals(ctAblKbn) && !"2".equals(ctAblKbn)) {
            throw new SQLException("unknown ct/abl division " + ctAblKbn);
        }
        char[] bits = new char[LENGTH];
        Arrays.fill(bits, '0');
        try (PreparedStatement select = connection.prepareStatement("SELECT CHAR_KBN FROM BUKKEN_RIREKI_CHARACTER"
                + " WHERE PK_BUKKEN_RIREKI = ? AND FRONT_REFLECTION_SKIP_FLG = '0'")) {
            select.setObject(1, pkBukkenRireki);
            try (ResultSet rows = select.executeQuery()) {
                while (rows.next()) {
                    int code = Integer.parseInt(rows.getString(1).trim());
                    if (code >= 1 && code <= LENGTH) {
                        bits[code - 1] = '1';
                    }
                }
            }
        }
        return new String(bits);
    }
}
