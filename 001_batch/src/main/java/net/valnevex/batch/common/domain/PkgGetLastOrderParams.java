package net.valnevex.batch.common.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Parameters of PKG_LASTORDER_FUNCTION.GET_LAST_ORDER (PkgGetLastOrderMapper): the location of the
 * agency shop and the location of the property's chome.
 */
public class PkgGetLastOrderParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 店舗 X座標 */
    private BigDecimal locationX;

    /** 店舗 Y座標 */
    private BigDecimal locationY;

    /** 物件 X座標 */
    private BigDecimal presentLocationX;

    /** 物件 Y座標 */
    private BigDecimal presentLocationY;

    public BigDecimal getLocationX() {
        return locationX;
    }

    public void setLocationX(BigDecimal locationX) {
        this.locationX = locationX;
    }

    public BigDecimal getLocationY() {
        return locationY;
    }

    public void setLocationY(BigDecimal locationY) {
        this.locationY = locationY;
    }

    public BigDecimal getPresentLocationX() {
        return presentLocationX;
    }

    public void setPresentLocationX(BigDecimal presentLocationX) {
        this.presentLocationX = presentLocationX;
    }

    public BigDecimal getPresentLocationY() {
        return presentLocationY;
    }

    public void setPresentLocationY(BigDecimal presentLocationY) {
        this.presentLocationY = presentLocationY;
    }
}
