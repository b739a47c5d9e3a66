package net.valnevex.batch.stubs.oracle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Oracle package PKG_AND_OVER_SECOND_FLOOR (not the real product): whether the
 * floor of a property (BUKKEN_RIREKI.KAI, e.g. "3", "３階", "B1") is the second floor or above.
 */
public final class PkgAndOverSecondFloor {

    private static final Pattern FLOOR = Pattern.compile("^([0-9]+)");

    private PkgAndOverSecondFloor() {
    }

    /**
     * GET_AND_OVER_SECOND_FLOOR_FLG(kai): "1" for floor 2 and above, "0" for the ground floor, a
     * basement ("B1", "地下1階") or a floor that is not given.
     */
    public static String getAndOverSecondFloorFlg(String kai) {
        String floor = PkgStringUtil.normalize(kai);
        Matcher number = FLOOR.matcher(floor == null ? "" : floor);
        return number.find() && Integer.parseInt(number.group(1)) >= 2 ? "1" : "0";
    }
}
