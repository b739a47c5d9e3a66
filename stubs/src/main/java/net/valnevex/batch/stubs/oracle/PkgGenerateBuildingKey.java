package net.valnevex.batch.stubs.oracle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the Oracle package PKG_GENERATE_BUILDING_KEY (not the real product): the key of the
 * building a property is in (BUILDING_KANRI.BUILDING_KEY), so that the rooms of one building share
 * one building code.
 */
public final class PkgGenerateBuildingKey {

    private PkgGenerateBuildingKey() {
    }

    /**
     * MAKE_BLD_KEY(ny_adr, bkname, bkkana, OUT normalized_bkname, OUT normalized_bkkana,
     * OUT building_key): the building name normalized as PKG_STRING_UTIL does, its reading in
     * katakana, and the key "identification address/normalized name", e.g.
     * "東京都千代田区丸の内1-9-1/丸の内ハイツ".
     */
    public static SimpleResultSet makeBldKey(Connection connection, String nyAdr, String bkname, String bkkana,
            String normalizedBkname, String normalizedBkkana, String buildingKey) throws SQLException {
        String name = PkgStringUtil.normalize(bkname);
        return OracleStandIn.outParameters(connection, nyAdr, bkname, bkkana, name, katakana(PkgStringUtil.normalize(bkkana)),
                Objects.toString(nyAdr, "") + "/" + Objects.toString(name, ""));
    }

    /** hiragana to katakana */
    private static String katakana(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            sb.append(c >= 'ぁ' && c <= 'ゖ' ? (char) (c + ('ァ' - 'ぁ')) : c);
        }
        return sb.toString();
    }
}
