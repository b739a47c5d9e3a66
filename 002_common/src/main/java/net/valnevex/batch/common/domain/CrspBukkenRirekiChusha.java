/*
 * Holds the four values of one CrspBukkenRirekiChusha record, an integer key, a Short section
 * value and two strings, as a mutable, serializable bean. The String setters trim surrounding
 * whitespace and keep null as null. equals and hashCode use the same four getters in the same
 * order, so equal objects share a hash, and toString prints that hash with each field. rowNumber
 * is kept apart from all three.
 */
package net.valnevex.batch.common.domain;

import java.io.Serializable;

public class CrspBukkenRirekiChusha implements Serializable {
    /**
     * 物件履歴主キー
     */
    private Integer pkBukkenRireki;

    /**
     * 駐車場区画
     */
    private Short chushaSection;

    /**
     * 店舗コード
     */
    private String shopcd;

    /**
     * 区画ごとの駐車場グループ
     */
    private String chushaKbn;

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
     * 駐車場区画
     * @return 駐車場区画
     */
    public Short getChushaSection() {
        return chushaSection;
    }

    /**
     * 駐車場区画
     * @param chushaSection 駐車場区画
     */
    public void setChushaSection(Short chushaSection) {
        this.chushaSection = chushaSection;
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
        // Trimming means " 001 " is stored as "001". An all-whitespace value becomes "", which is
        // not equal to null in equals.
        this.shopcd = shopcd == null ? null : shopcd.trim();
    }

    /**
     * 区画ごとの駐車場グループ
     * @return 区画ごとの駐車場グループ
     */
    public String getChushaKbn() {
        return chushaKbn;
    }

    /**
     * 区画ごとの駐車場グループ
     * @param chushaKbn 区画ごとの駐車場グループ
     */
    public void setChushaKbn(String chushaKbn) {
        this.chushaKbn = chushaKbn == null ? null : chushaKbn.trim();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Comparing getClass() rather than using instanceof keeps subclasses unequal to this class
        // and keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        CrspBukkenRirekiChusha other = (CrspBukkenRirekiChusha) that;
        // Short.equals is true only for another Short with the same value. Fields that are null on
        // both sides match.
        return (this.getPkBukkenRireki() == null ? other.getPkBukkenRireki() == null : this.getPkBukkenRireki().equals(other.getPkBukkenRireki()))
            && (this.getChushaSection() == null ? other.getChushaSection() == null : this.getChushaSection().equals(other.getChushaSection()))
            && (this.getShopcd() == null ? other.getShopcd() == null : this.getShopcd().equals(other.getShopcd()))
            && (this.getChushaKbn() == null ? other.getChushaKbn() == null : this.getChushaKbn().equals(other.getChushaKbn()));
    }

    @Override
    public int hashCode() {
        // With pkBukkenRireki = 1 and the rest null: ((1*31+1)*31+0)*31+0)*31+0 = 32*29791 =
        // 953312. With all four fields null the result is 31^4 = 923521.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getPkBukkenRireki() == null) ? 0 : getPkBukkenRireki().hashCode());
        result = prime * result + ((getChushaSection() == null) ? 0 : getChushaSection().hashCode());
        result = prime * result + ((getShopcd() == null) ? 0 : getShopcd().hashCode());
        result = prime * result + ((getChushaKbn() == null) ? 0 : getChushaKbn().hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // hashCode is recomputed here, so the printed hash follows the current field values.
        sb.append("Hash = ").append(hashCode());
        sb.append(", pkBukkenRireki=").append(pkBukkenRireki);
        sb.append(", chushaSection=").append(chushaSection);
        sb.append(", shopcd=").append(shopcd);
        sb.append(", chushaKbn=").append(chushaKbn);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * 行番号
     */
    protected Integer rowNumber = null;

    /**
     * rowNumber is protected and defaults to null. It takes no part in equals, hashCode or
     * toString, so rows that differ only here compare equal.
     */
    public Integer getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }
}
