package net.valnevex.batch.stubs.oracle;

import java.text.Normalizer;

/**
 * Stand-in for the Oracle package PKG_STRING_UTIL (not the real product): the normalized form of
 * a text that the masters hold for matching (MST_MADORI_TYPE.NORMALIZED_MADORI_TYPE_NAME,
 * MST_CHARACTER_KEYWORD.NORMALIZED_CHAR_KEYWORD): full-width letters and digits made half-width
 * (NFKC), letters upper case, white space removed. "２ｌｄｋ　南向き" gives "2LDK南向き".
 */
public final class PkgStringUtil {

    private PkgStringUtil() {
    }

    /** GET_COLUMN_FOR_SELECT(value) */
    public static String getColumnForSelect(String value) {
        return normalize(value);
    }

    static String normalize(String value) {
        if (value == null) {
            return null;
        }
        return Normalizer.normalize(value, Normalizer.Form.NFKC).toUpperCase().replaceAll("\\s", "");
    }
}
