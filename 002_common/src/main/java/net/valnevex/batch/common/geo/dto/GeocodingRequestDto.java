/*
 * Pairs the input with the result slot. The caller sets the parameter, and
 * GeocodingService#execute reads it and sets location only after the level check passes, so
 * location stays null whenever execute throws.
 */
package net.valnevex.batch.common.geo.dto;

import java.math.BigDecimal;

/**
 * 座標標準APIリクエストDTO<br>
 * <br>
 * Carries the request in and, after GeocodingService#execute, the location out.
 */
public class GeocodingRequestDto {

    /** パラメータ */
    private GeocodingRequestParameter request4GeoParameter;

    /** 取得した座標 */
    private Location location;

    public GeocodingRequestParameter getRequest4GeoParameter() {
        return request4GeoParameter;
    }

    public void setRequest4GeoParameter(GeocodingRequestParameter request4GeoParameter) {
        this.request4GeoParameter = request4GeoParameter;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * 座標（X: 経度、Y: 緯度）
     */
    public static class Location {

        private final BigDecimal x;

        private final BigDecimal y;

        /**
         * Both coordinates are final and set once, and the constructor does not check them, so
         * either may be null.
         */
        public Location(BigDecimal x, BigDecimal y) {
            this.x = x;
            this.y = y;
        }

        public BigDecimal getX() {
            return x;
        }

        public BigDecimal getY() {
            return y;
        }
    }
}
