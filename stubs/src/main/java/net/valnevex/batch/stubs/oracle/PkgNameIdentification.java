package net.valnevex.batch.stubs.oracle;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HexFormat;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the Oracle package PKG_NAME_IDENTIFICATION (not the real product): name
 * identification (名寄せ) of properties, so that the same room listed by several shops gets the same
 * key, and the sort key that picks the representative listing among them.
 */
public final class PkgNameIdentification {

    private static final Pattern KANJI_CHOME = Pattern.compile("([一二三四五六七八九十]+)丁目");

    /** 取引 of a listing by introduction (Torihiki.SHOUKAI) */
    private static final String TORIHIKI_SHOUKAI = "紹介";

    private PkgNameIdentification() {
    }

    /**
     * PROC_CONVERT_ADDRESS(shozaichi_detail, OUT ny_adr): the address in the form used for
     * identification: normalized text, chome, banchi and ban as numbers joined by "-".
     * "東京都千代田区丸の内一丁目9番1号" gives "東京都千代田区丸の内1-9-1".
     */
    public static SimpleResultSet procConvertAddress(Connection connection, String shozaichiDetail, String nyAdr)
            throws SQLException {
        return OracleStandIn.outParameters(connection, shozaichiDetail, convertAddress(shozaichiDetail));
    }

    /**
     * GENERATE_NY_KEY(ny_adr, kaiken, roomcd, chinryo, kanri_kin, shiki_kin, shiki_tan, rei_kin,
     * rei_tan, hosho_kin, hosho_tan, shoukyaku_kin, shoukyaku_tan, kaiyaku_kin, kaiyaku_tan,
     * OUT ny_key): a digest (40 hex digits) of the address, the building, the room and the money
     * terms; listings that agree on all of them get the same key. No key without an address.
     */
    public static SimpleResultSet generateNyKey(Connection connection, String nyAdr, String kaiken, String roomcd,
            Long chinryo, Long kanriKin, BigDecimal shikiKin, String shikiTan, BigDecimal reiKin, String reiTan,
            BigDecimal hoshoKin, String hoshoTan, BigDecimal shoukyakuKin, String shoukyakuTan, BigDecimal kaiyakuKin,
            String kaiyakuTan, String nyKey) throws SQLException {
        String key = nyAdr == null ? null
                : digest(nyAdr, kaiken, roomcd, chinryo, kanriKin, plain(shikiKin), shikiTan, plain(reiKin), reiTan,
                        plain(hoshoKin), hoshoTan, plain(shoukyakuKin), shoukyakuTan, plain(kaiyakuKin), kaiyakuTan);
        return OracleStandIn.outParameters(connection, nyAdr, kaiken, roomcd, chinryo, kanriKin, shikiKin, shikiTan,
                reiKin, reiTan, hoshoKin, hoshoTan, shoukyakuKin, shoukyakuTan, kaiyakuKin, kaiyakuTan, key);
    }

    /**
     * GENERATE_NY_DAIHYOU_SORT_KEY(clientsystem_type, mapping_flg, location_x, location_y,
     * torihiki, prefcd, img_cnt, shopcd, OUT ny_daihyou_sort_key): the listing with the smallest
     * key represents its identified group. A located listing comes first, then one shown on the
     * map (mapping flag "1"), one not by introduction, one with more images; the client system
     * and the shop decide the rest. "0" + "0" + "0" + "95" + "1" + "S001" for a located, mapped,
     * direct CRS listing of shop S001 with 4 images.
     */
    public static SimpleResultSet generateNyDaihyouSortKey(Connection connection, String clientsystemType,
            String mappingFlg, BigDecimal locationX, BigDecimal locationY, String torihiki, String prefcd,
            Short imgCnt, String shopcd, String nyDaihyouSortKey) throws SQLException {
        String key = (locationX != null && locationY != null ? "0" : "1")
                + ("1".equals(mappingFlg) ? "0" : "1")
                + (TORIHIKI_SHOUKAI.equals(torihiki) ? "1" : "0")
                + String.format("%02d", 99 - Math.min(99, imgCnt == null ? 0 : imgCnt))
                + Objects.toString(clientsystemType, "9")
                + Objects.toString(shopcd, "");
        return OracleStandIn.outParameters(connection, clientsystemType, mappingFlg, locationX, locationY, torihiki,
                prefcd, imgCnt, shopcd, key);
    }

    static String convertAddress(String address) {
        String text = PkgStringUtil.normalize(address);
        if (text == null) {
            return null;
        }
        Matcher chome = KANJI_CHOME.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (chome.find()) {
            chome.appendReplacement(sb, PkgNormBukkenAdr.number(chome.group(1)) + "丁目");
        }
        chome.appendTail(sb);
        return sb.toString().replaceAll("(丁目|番地|番|の)(?=[0-9])", "-").replaceAll("号$", "");
    }

    private static String plain(BigDecimal value) {
        return value == null ? null : value.stripTrailingZeros().toPlainString();
    }

    private static String digest(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            sb.append(Objects.toString(value, "")).append('|');
        }
        try {
            return HexFormat.of().formatHex(
                    MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
