/*
 * Holds the fourteen values of one CrspBukkenRirekiEki record as a mutable, serializable bean: an
 * integer key, a Short order value, several code and name strings, Integer minute and count
 * values, a Short car value and a BigDecimal distance. The String setters trim surrounding
 * whitespace and keep null. The other setters store the given object unchanged. equals and
 * hashCode walk the same fourteen getters in the same order, so equal objects share a hash.
 * toString prints that hash with every field, and rowNumber stays outside all three.
 */
package net.valnevex.batch.common.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Instances used as HashMap keys or HashSet members must not be changed through setters while
 * stored, because every field feeds the hash.
 */
public class CrspBukkenRirekiEki implements Serializable {
    /**
     * 物件履歴主キー
     */
    private Integer pkBukkenRireki;

    /**
     * 交通順番
     */
    private Short entryNo;

    /**
     * 店舗コード
     */
    private String shopcd;

    /**
     * 駅コード
     */
    private Integer ekino;

    /**
     * 沿線コード
     */
    private String ensencd;

    /**
     * 駅コード
     */
    private String ekicd;

    /**
     * 他交通機関名
     */
    private String otherTransName;

    /**
     * 他交通機関
     */
    private String otherTransPlatform;

    /**
     * 駅歩分
     */
    private Integer ekiToho;

    /**
     * バス
     */
    private Integer bus;

    /**
     * バス停
     */
    private String bustei;

    /**
     * バス停歩分
     */
    private Integer busTeiho;

    /**
     * 車
     */
    private Short car;

    /**
     * 距離
     */
    private BigDecimal carKyori;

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
     * 交通順番
     * @return 交通順番
     */
    public Short getEntryNo() {
        return entryNo;
    }

    /**
     * 交通順番
     * @param entryNo 交通順番
     */
    public void setEntryNo(Short entryNo) {
        this.entryNo = entryNo;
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
        // Trim example: " 12 " is stored as "12". An all-whitespace argument becomes "", which
        // does not match a null field in equals.
        this.shopcd = shopcd == null ? null : shopcd.trim();
    }

    /**
     * 駅コード
     * @return 駅コード
     */
    public Integer getEkino() {
        return ekino;
    }

    /**
     * 駅コード
     * @param ekino 駅コード
     */
    public void setEkino(Integer ekino) {
        // ekino (Integer) and ekicd (String) carry the same Japanese comment but are separate
        // fields. Both are compared and hashed independently, so a match in one does not make two
        // objects equal.
        this.ekino = ekino;
    }

    /**
     * 沿線コード
     * @return 沿線コード
     */
    public String getEnsencd() {
        return ensencd;
    }

    /**
     * 沿線コード
     * @param ensencd 沿線コード
     */
    public void setEnsencd(String ensencd) {
        this.ensencd = ensencd == null ? null : ensencd.trim();
    }

    /**
     * 駅コード
     * @return 駅コード
     */
    public String getEkicd() {
        return ekicd;
    }

    /**
     * 駅コード
     * @param ekicd 駅コード
     */
    public void setEkicd(String ekicd) {
        this.ekicd = ekicd == null ? null : ekicd.trim();
    }

    /**
     * 他交通機関名
     * @return 他交通機関名
     */
    public String getOtherTransName() {
        return otherTransName;
    }

    /**
     * 他交通機関名
     * @param otherTransName 他交通機関名
     */
    public void setOtherTransName(String otherTransName) {
        this.otherTransName = otherTransName == null ? null : otherTransName.trim();
    }

    /**
     * 他交通機関
     * @return 他交通機関
     */
    public String getOtherTransPlatform() {
        return otherTransPlatform;
    }

    /**
     * 他交通機関
     * @param otherTransPlatform 他交通機関
     */
    public void setOtherTransPlatform(String otherTransPlatform) {
        this.otherTransPlatform = otherTransPlatform == null ? null : otherTransPlatform.trim();
    }

    /**
     * 駅歩分
     * @return 駅歩分
     */
    public Integer getEkiToho() {
        return ekiToho;
    }

    /**
     * 駅歩分
     * @param ekiToho 駅歩分
     */
    public void setEkiToho(Integer ekiToho) {
        this.ekiToho = ekiToho;
    }

    /**
     * バス
     * @return バス
     */
    public Integer getBus() {
        return bus;
    }

    /**
     * バス
     * @param bus バス
     */
    public void setBus(Integer bus) {
        this.bus = bus;
    }

    /**
     * バス停
     * @return バス停
     */
    public String getBustei() {
        return bustei;
    }

    /**
     * バス停
     * @param bustei バス停
     */
    public void setBustei(String bustei) {
        // Like the other String setters, this trims both ends and keeps null as null.
        this.bustei = bustei == null ? null : bustei.trim();
    }

    /**
     * バス停歩分
     * @return バス停歩分
     */
    public Integer getBusTeiho() {
        return busTeiho;
    }

    /**
     * バス停歩分
     * @param busTeiho バス停歩分
     */
    public void setBusTeiho(Integer busTeiho) {
        this.busTeiho = busTeiho;
    }

    /**
     * 車
     * @return 車
     */
    public Short getCar() {
        return car;
    }

    /**
     * 車
     * @param car 車
     */
    public void setCar(Short car) {
        this.car = car;
    }

    /**
     * 距離
     * @return 距離
     */
    public BigDecimal getCarKyori() {
        return carKyori;
    }

    /**
     * 距離
     * @param carKyori 距離
     */
    public void setCarKyori(BigDecimal carKyori) {
        // The BigDecimal is stored with its scale untouched, and that scale affects equality, as
        // the equals note explains.
        this.carKyori = carKyori;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // getClass() comparison keeps subclasses from ever equalling this class and keeps equals
        // symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        CrspBukkenRirekiEki other = (CrspBukkenRirekiEki) that;
        // Fields are compared null-safely, with both null counting as a match. carKyori uses
        // BigDecimal.equals, which also compares scale, so distances 1.0 and 1.00 make two
        // otherwise identical objects unequal. The chain stops at the first mismatch.
        return (this.getPkBukkenRireki() == null ? other.getPkBukkenRireki() == null : this.getPkBukkenRireki().equals(other.getPkBukkenRireki()))
            && (this.getEntryNo() == null ? other.getEntryNo() == null : this.getEntryNo().equals(other.getEntryNo()))
            && (this.getShopcd() == null ? other.getShopcd() == null : this.getShopcd().equals(other.getShopcd()))
            && (this.getEkino() == null ? other.getEkino() == null : this.getEkino().equals(other.getEkino()))
            && (this.getEnsencd() == null ? other.getEnsencd() == null : this.getEnsencd().equals(other.getEnsencd()))
            && (this.getEkicd() == null ? other.getEkicd() == null : this.getEkicd().equals(other.getEkicd()))
            && (this.getOtherTransName() == null ? other.getOtherTransName() == null : this.getOtherTransName().equals(other.getOtherTransName()))
            && (this.getOtherTransPlatform() == null ? other.getOtherTransPlatform() == null : this.getOtherTransPlatform().equals(other.getOtherTransPlatform()))
            && (this.getEkiToho() == null ? other.getEkiToho() == null : this.getEkiToho().equals(other.getEkiToho()))
            && (this.getBus() == null ? other.getBus() == null : this.getBus().equals(other.getBus()))
            && (this.getBustei() == null ? other.getBustei() == null : this.getBustei().equals(other.getBustei()))
            && (this.getBusTeiho() == null ? other.getBusTeiho() == null : this.getBusTeiho().equals(other.getBusTeiho()))
            && (this.getCar() == null ? other.getCar() == null : this.getCar().equals(other.getCar()))
            && (this.getCarKyori() == null ? other.getCarKyori() == null : this.getCarKyori().equals(other.getCarKyori()));
    }

    @Override
    public int hashCode() {
        // Each of the fourteen steps does result = 31*result + field hash, with 0 for null. The
        // int arithmetic wraps silently on overflow: 31^14 alone exceeds the int range when all
        // fields are null. BigDecimal.hashCode also depends on scale, which keeps it consistent
        // with equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getPkBukkenRireki() == null) ? 0 : getPkBukkenRireki().hashCode());
        result = prime * result + ((getEntryNo() == null) ? 0 : getEntryNo().hashCode());
        result = prime * result + ((getShopcd() == null) ? 0 : getShopcd().hashCode());
        result = prime * result + ((getEkino() == null) ? 0 : getEkino().hashCode());
        result = prime * result + ((getEnsencd() == null) ? 0 : getEnsencd().hashCode());
        result = prime * result + ((getEkicd() == null) ? 0 : getEkicd().hashCode());
        result = prime * result + ((getOtherTransName() == null) ? 0 : getOtherTransName().hashCode());
        result = prime * result + ((getOtherTransPlatform() == null) ? 0 : getOtherTransPlatform().hashCode());
        result = prime * result + ((getEkiToho() == null) ? 0 : getEkiToho().hashCode());
        result = prime * result + ((getBus() == null) ? 0 : getBus().hashCode());
        result = prime * result + ((getBustei() == null) ? 0 : getBustei().hashCode());
        result = prime * result + ((getBusTeiho() == null) ? 0 : getBusTeiho().hashCode());
        result = prime * result + ((getCar() == null) ? 0 : getCar().hashCode());
        result = prime * result + ((getCarKyori() == null) ? 0 : getCarKyori().hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The hash is recomputed on every call, so the printed value tracks the current fields,
        // including scale differences in carKyori.
        sb.append("Hash = ").append(hashCode());
        sb.append(", pkBukkenRireki=").append(pkBukkenRireki);
        sb.append(", entryNo=").append(entryNo);
        sb.append(", shopcd=").append(shopcd);
        sb.append(", ekino=").append(ekino);
        sb.append(", ensencd=").append(ensencd);
        sb.append(", ekicd=").append(ekicd);
        sb.append(", otherTransName=").append(otherTransName);
        sb.append(", otherTransPlatform=").append(otherTransPlatform);
        sb.append(", ekiToho=").append(ekiToho);
        sb.append(", bus=").append(bus);
        sb.append(", bustei=").append(bustei);
        sb.append(", busTeiho=").append(busTeiho);
        sb.append(", car=").append(car);
        sb.append(", carKyori=").append(carKyori);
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
     * so objects differing only here are equal.
     */
    public Integer getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }
}
