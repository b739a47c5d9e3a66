package net.valnevex.batch.stubs.oracle;

import java.math.BigDecimal;

/**
 * Stand-in for the Oracle package PKG_LASTORDER_FUNCTION (not the real product): the order of an
 * agency shop within the area of a property (BUKKEN_RIREKI_SHOP.LAST_ORDER), from the distance
 * between the shop and the property's chome. Nearer shops sort first.
 */
public final class PkgLastorderFunction {

    /** the last order, as the callers set it for a shop that cannot be placed */
    static final long LAST = 99999999L;

    private static final double EARTH_RADIUS_METERS = 6371000d;

    private PkgLastorderFunction() {
    }

    /**
     * GET_LAST_ORDER(location_x, location_y, present_location_x, present_location_y): the distance
     * in meters between the shop (x longitude, y latitude) and the property, as 9 digits
     * ("000001234"); "099999999" when a coordinate is missing or the distance is larger.
     */
    public static String getLastOrder(BigDecimal locationX, BigDecimal locationY, BigDecimal presentLocationX,
            BigDecimal presentLocationY) {
        long order = LAST;
        if (locationX != null && locationY != null && presentLocationX != null && presentLocationY != null) {
            double lat1 = Math.toRadians(locationY.doubleValue());
            double lat2 = Math.toRadians(presentLocationY.doubleValue());
            double dLat = lat2 - lat1;
            double dLon = Math.toRadians(presentLocationX.doubleValue() - locationX.doubleValue());
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            order = Math.min(LAST, Math.round(2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a))));
        }
        return String.format("%09d", order);
    }
}
