package net.valnevex.batch.stubs.oracle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the Oracle package PKG_NORM_BUKKEN_ADR (not the real product): finds the ohaza
 * (大字) code and the chome (丁目) code of an address in a city from the small town table below.
 */
public final class PkgNormBukkenAdr {

    /** city code, ohaza name, ohaza code */
    private static final String[][] OHAZA = {
            { "13101", "丸の内", "013" },
            { "13101", "大手町", "014" },
            { "13104", "西新宿", "021" },
            { "27127", "梅田", "005" },
    };

    private static final Pattern CHOME = Pattern.compile("^([一二三四五六七八九十]+|[0-9０-９]+)丁目");

    private static final String KANJI_DIGITS = "一二三四五六七八九";

    private PkgNormBukkenAdr() {
    }

    /**
     * GET_OHAZA_CHOME_CD(izipcd, icitycd, iaddr, OUT oazacd, OUT oooazacd): the ohaza whose name
     * the address contains, and the chome number that follows it as a 3-digit code ("000" without a
     * chome). An address with no known ohaza in the city raises an error.
     */
    public static SimpleResultSet getOhazaChomeCd(Connection connection, String izipcd, String icitycd, String iaddr,
            String oazacd, String oooazacd) throws SQLException {
        if (OracleStandIn.isColumnList(connection)) {
            return OracleStandIn.outParameters(connection, izipcd, icitycd, iaddr, oazacd, oooazacd);
        }
        for (String[] ohaza : OHAZA) {
            int at = iaddr == null ? -1 : iaddr.indexOf(ohaza[1]);
            if (ohaza[0].equals(icitycd) && at >= 0) {
                Matcher chome = CHOME.matcher(iaddr.substring(at + ohaza[1].length()));
                String chomecd = chome.find() ? String.format("%03d", number(chome.group(1))) : "000";
                return OracleStandIn.outParameters(connection, izipcd, icitycd, iaddr, ohaza[2], chomecd);
            }
        }
        throw new SQLException("no ohaza for city " + icitycd + " in address " + iaddr);
    }

    /** 十二 -> 12, ３ -> 3 */
    static int number(String text) {
        if (Character.isDigit(text.charAt(0))) {
            return Integer.parseInt(text.chars().map(c -> Character.digit(c, 10)).collect(StringBuilder::new,
                    StringBuilder::append, StringBuilder::append).toString());
        }
        int value = 0;
        int digit = 0;
        for (char c : text.toCharArray()) {
            if (c == '十') {
                value += (digit == 0 ? 1 : digit) * 10;
                digit = 0;
            } else {
                digit = KANJI_DIGITS.indexOf(c) + 1;
            }
        }
        return value + digit;
    }
}
