/*
 * Holds the five values of one CrspBukkenRirekiShop record, an integer key and four strings, as a
 * mutable, serializable bean. Every String setter trims surrounding whitespace and keeps null as
 * null, so comparisons see trimmed text. equals and hashCode read the same five getters in the
 * same order, so equal objects share a hash, and toString prints that hash with each field.
 * rowNumber is left out of all three.
 */
package net.valnevex.batch.common.domain;

import java.io.Serializable;

public class CrspBukkenRirekiShop implements Serializable {
    /**
     * 物件履歴主キー
     */
    private Integer pkBukkenRireki;

    /**
     * 代理店コード
     */
    private String agencyShopcd;

    /**
     * 店舗コード
     */
    private String shopcd;

    /**
     * 受付コード
     */
    private String uketsukecd;

    /**
     * アビリティ担当
     */
    private String ablTantoFlg;

    private static final long serialVersionUID = 1L;

    /**
     * 物件履歴主キー
     * @return 物件履歴主キー
     */
    public Integer getPkBukkenRireki() {
        return pkBukkenRireki;
    }

    /**
     * 物件履歴主キー
     * @param pkBukkenRireki 物件履歴主キー
     */
    public void setPkBukkenRireki(Integer pkBukkenRireki) {
        this.pkBukkenRireki = pkBukkenRireki;
    }

    /**
     * 代理店コード
     * @return 代理店コード
     */
    public String getAgencyShopcd() {
        return agencyShopcd;
    }

    /**
     * 代理店コード
     * @param agencyShopcd 代理店コード
     */
    public void setAgencyShopcd(String agencyShopcd) {
        // " A01 " is stored as "A01". An argument made only of whitespace becomes "", which does
        // not equal a null field.
        this.agencyShopcd = agencyShopcd == null ? null : agencyShopcd.trim();
    }

    /**
     * 店舗コード
     * @return 店舗コード
     */
    public String getShopcd() {
        return shopcd;
    }

    /**
     * 店舗コード
     * @param shopcd 店舗コード
     */
    public void setShopcd(String shopcd) {
        this.shopcd = shopcd == null ? null : shopcd.trim();
    }

    /**
     * 受付コード
     * @return 受付コード
     */
    public String getUketsukecd() {
        return uketsukecd;
    }

    /**
     * 受付コード
     * @param uketsukecd 受付コード
     */
    public void setUketsukecd(String uketsukecd) {
        this.uketsukecd = uketsukecd == null ? null : uketsukecd.trim();
    }

    /**
     * アビリティ担当
     * @return アビリティ担当
     */
    public String getAblTantoFlg() {
        return ablTantoFlg;
    }

    /**
     * アビリティ担当
     * @param ablTantoFlg アビリティ担当
     */
    public void setAblTantoFlg(String ablTantoFlg) {
        // The flag is trimmed like the codes, so " 1" and "1" set through this setter compare
        // equal.
        this.ablTantoFlg = ablTantoFlg == null ? null : ablTantoFlg.trim();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Using getClass() instead of instanceof means a subclass instance never equals this
        // class, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        CrspBukkenRirekiShop other = (CrspBukkenRirekiShop) that;
        // Each field is compared null-safely: both null is a match, one null is a mismatch.
        // Evaluation stops at the first differing field.
        return (this.getPkBukkenRireki() == null ? other.getPkBukkenRireki() == null : this.getPkBukkenRireki().equals(other.getPkBukkenRireki()))
            && (this.getAgencyShopcd() == null ? other.getAgencyShopcd() == null : this.getAgencyShopcd().equals(other.getAgencyShopcd()))
            && (this.getShopcd() == null ? other.getShopcd() == null : this.getShopcd().equals(other.getShopcd()))
            && (this.getUketsukecd() == null ? other.getUketsukecd() == null : this.getUketsukecd().equals(other.getUketsukecd()))
            && (this.getAblTantoFlg() == null ? other.getAblTantoFlg() == null : this.getAblTantoFlg().equals(other.getAblTantoFlg()));
    }

    @Override
    public int hashCode() {
        // With all five fields null the result is 31^5 = 28629151. With pkBukkenRireki = 2 and the
        // rest null it is (31+2)*31^4 = 33*923521 = 30476193. Larger field hashes wrap silently in
        // int arithmetic.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getPkBukkenRireki() == null) ? 0 : getPkBukkenRireki().hashCode());
        result = prime * result + ((getAgencyShopcd() == null) ? 0 : getAgencyShopcd().hashCode());
        result = prime * result + ((getShopcd() == null) ? 0 : getShopcd().hashCode());
        result = prime * result + ((getUketsukecd() == null) ? 0 : getUketsukecd().hashCode());
        result = prime * result + ((getAblTantoFlg() == null) ? 0 : getAblTantoFlg().hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The hash is recomputed here, so the printed value follows the current field values.
        sb.append("Hash = ").append(hashCode());
        sb.append(", pkBukkenRireki=").append(pkBukkenRireki);
        sb.append(", agencyShopcd=").append(agencyShopcd);
        sb.append(", shopcd=").append(shopcd);
        sb.append(", uketsukecd=").append(uketsukecd);
        sb.append(", ablTantoFlg=").append(ablTantoFlg);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * 行番号
     */
    protected Integer rowNumber = null;
    
    /**
     * rowNumber is protected and defaults to null. It is not read by equals, hashCode or toString,
     * so two objects differing only here compare equal.
     */
    public Integer getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }
}
