/*
 * Holds the twelve values of one BukkenListing record as a mutable, serializable bean: an integer
 * sequence, an integer key, a room key, start and end dates, a mail code, and the ins/upd date,
 * program and id fields. Callers fill it through the setters. Each String setter trims surrounding
 * whitespace and passes null through, so the private text fields never keep leading or trailing
 * blanks. equals and hashCode read the same twelve getters in the same order, so equal objects
 * always hash alike, and toString prints that hash followed by every field. rowNumber stays
 * outside equality, hashing and toString.
 */
package net.valnevex.batch.common.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Equality is by value over twelve fields. An instance held as a HashMap key or HashSet member
 * must not be changed through a setter while it is stored there, or lookups with its new hash stop
 * finding it.
 */
public class BukkenListing implements Serializable {
    /**
     * 物件掲示予定シーケンス
     */
    private Integer bukkenListingSeq;

    /**
     * 物件履歴主キー（現時点のマスター）
     */
    private Integer pkBukkenRirekiLast;

    /**
     * 部屋コード
     */
    private String roomKey;

    /**
     * 掲載開始日
     */
    private Date publicStartDt;

    /**
     * 掲載終了日
     */
    private Date publicEndDt;

    /**
     * メール送信区分
     */
    private String mailKbn;

    /**
     * 登録日時
     */
    private Date insDt;

    /**
     * 登録プログラムID
     */
    private String insPg;

    /**
     * 登録者ID
     */
    private String insId;

    /**
     * 更新日時
     */
    private Date updDt;

    /**
     * 更新プログラムID
     */
    private String updPg;

    /**
     * 更新者ID
     */
    private String updId;

    /**
     * Java serialization checks this value when reading. Changing it makes earlier serialized
     * forms fail to load with InvalidClassException. toString also prints it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 物件掲示予定シーケンス
     * @return 物件掲示予定シーケンス
     */
    public Integer getBukkenListingSeq() {
        return bukkenListingSeq;
    }

    /**
     * 物件掲示予定シーケンス
     * @param bukkenListingSeq 物件掲示予定シーケンス
     */
    public void setBukkenListingSeq(Integer bukkenListingSeq) {
        this.bukkenListingSeq = bukkenListingSeq;
    }

    /**
     * 物件履歴主キー（現時点のマスター）
     * @return 物件履歴主キー（現時点のマスター）
     */
    public Integer getPkBukkenRirekiLast() {
        return pkBukkenRirekiLast;
    }

    /**
     * 物件履歴主キー（現時点のマスター）
     * @param pkBukkenRirekiLast 物件履歴主キー（現時点のマスター）
     */
    public void setPkBukkenRirekiLast(Integer pkBukkenRirekiLast) {
        this.pkBukkenRirekiLast = pkBukkenRirekiLast;
    }

    /**
     * 部屋コード
     * @return 部屋コード
     */
    public String getRoomKey() {
        return roomKey;
    }

    /**
     * 部屋コード
     * @param roomKey 部屋コード
     */
    public void setRoomKey(String roomKey) {
        // String.trim drops leading and trailing characters up to U+0020, so " R101 " is stored as
        // "R101". A null argument is kept as null instead of throwing.
        this.roomKey = roomKey == null ? null : roomKey.trim();
    }

    /**
     * 掲載開始日
     * @return 掲載開始日
     */
    public Date getPublicStartDt() {
        return publicStartDt;
    }

    /**
     * 掲載開始日
     * @param publicStartDt 掲載開始日
     */
    public void setPublicStartDt(Date publicStartDt) {
        // The given Date reference is stored as is. Later changes made through the caller's
        // reference also change this field, and with it equals and hashCode.
        this.publicStartDt = publicStartDt;
    }

    /**
     * 掲載終了日
     * @return 掲載終了日
     */
    public Date getPublicEndDt() {
        return publicEndDt;
    }

    /**
     * 掲載終了日
     * @param publicEndDt 掲載終了日
     */
    public void setPublicEndDt(Date publicEndDt) {
        this.publicEndDt = publicEndDt;
    }

    /**
     * メール送信区分
     * @return メール送信区分
     */
    public String getMailKbn() {
        return mailKbn;
    }

    /**
     * メール送信区分
     * @param mailKbn メール送信区分
     */
    public void setMailKbn(String mailKbn) {
        // A value made only of whitespace, such as "  ", becomes an empty string rather than null,
        // so it no longer equals an object whose mailKbn is null.
        this.mailKbn = mailKbn == null ? null : mailKbn.trim();
    }

    /**
     * 登録日時
     * @return 登録日時
     */
    public Date getInsDt() {
        return insDt;
    }

    /**
     * 登録日時
     * @param insDt 登録日時
     */
    public void setInsDt(Date insDt) {
        this.insDt = insDt;
    }

    /**
     * 登録プログラムID
     * @return 登録プログラムID
     */
    public String getInsPg() {
        return insPg;
    }

    /**
     * 登録プログラムID
     * @param insPg 登録プログラムID
     */
    public void setInsPg(String insPg) {
        this.insPg = insPg == null ? null : insPg.trim();
    }

    /**
     * 登録者ID
     * @return 登録者ID
     */
    public String getInsId() {
        return insId;
    }

    /**
     * 登録者ID
     * @param insId 登録者ID
     */
    public void setInsId(String insId) {
        this.insId = insId == null ? null : insId.trim();
    }

    /**
     * 更新日時
     * @return 更新日時
     */
    public Date getUpdDt() {
        return updDt;
    }

    /**
     * 更新日時
     * @param updDt 更新日時
     */
    public void setUpdDt(Date updDt) {
        this.updDt = updDt;
    }

    /**
     * 更新プログラムID
     * @return 更新プログラムID
     */
    public String getUpdPg() {
        return updPg;
    }

    /**
     * 更新プログラムID
     * @param updPg 更新プログラムID
     */
    public void setUpdPg(String updPg) {
        this.updPg = updPg == null ? null : updPg.trim();
    }

    /**
     * 更新者ID
     * @return 更新者ID
     */
    public String getUpdId() {
        return updId;
    }

    /**
     * 更新者ID
     * @param updId 更新者ID
     */
    public void setUpdId(String updId) {
        this.updId = updId == null ? null : updId.trim();
    }

    @Override
    public boolean equals(Object that) {
        // Same-reference fast path. It also covers comparing an object with itself while fields
        // are null.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // getClass() is used instead of instanceof, so a subclass instance never equals a plain
        // BukkenListing. This keeps equals symmetric in both directions.
        if (getClass() != that.getClass()) {
            return false;
        }
        BukkenListing other = (BukkenListing) that;
        // Each field is compared null-safely: both null counts as a match, and one null counts as
        // a mismatch. Date.equals compares millisecond values. The && chain stops at the first
        // differing field.
        return (this.getBukkenListingSeq() == null ? other.getBukkenListingSeq() == null : this.getBukkenListingSeq().equals(other.getBukkenListingSeq()))
            && (this.getPkBukkenRirekiLast() == null ? other.getPkBukkenRirekiLast() == null : this.getPkBukkenRirekiLast().equals(other.getPkBukkenRirekiLast()))
            && (this.getRoomKey() == null ? other.getRoomKey() == null : this.getRoomKey().equals(other.getRoomKey()))
            && (this.getPublicStartDt() == null ? other.getPublicStartDt() == null : this.getPublicStartDt().equals(other.getPublicStartDt()))
            && (this.getPublicEndDt() == null ? other.getPublicEndDt() == null : this.getPublicEndDt().equals(other.getPublicEndDt()))
            && (this.getMailKbn() == null ? other.getMailKbn() == null : this.getMailKbn().equals(other.getMailKbn()))
            && (this.getInsDt() == null ? other.getInsDt() == null : this.getInsDt().equals(other.getInsDt()))
            && (this.getInsPg() == null ? other.getInsPg() == null : this.getInsPg().equals(other.getInsPg()))
            && (this.getInsId() == null ? other.getInsId() == null : this.getInsId().equals(other.getInsId()))
            && (this.getUpdDt() == null ? other.getUpdDt() == null : this.getUpdDt().equals(other.getUpdDt()))
            && (this.getUpdPg() == null ? other.getUpdPg() == null : this.getUpdPg().equals(other.getUpdPg()))
            && (this.getUpdId() == null ? other.getUpdId() == null : this.getUpdId().equals(other.getUpdId()));
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the field's hash, or 0 for null.
        // With all twelve fields null the result is 31^12 in int arithmetic, which wraps silently
        // on overflow instead of failing. Field order matters, so swapping two values changes the
        // hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getBukkenListingSeq() == null) ? 0 : getBukkenListingSeq().hashCode());
        result = prime * result + ((getPkBukkenRirekiLast() == null) ? 0 : getPkBukkenRirekiLast().hashCode());
        result = prime * result + ((getRoomKey() == null) ? 0 : getRoomKey().hashCode());
        result = prime * result + ((getPublicStartDt() == null) ? 0 : getPublicStartDt().hashCode());
        result = prime * result + ((getPublicEndDt() == null) ? 0 : getPublicEndDt().hashCode());
        result = prime * result + ((getMailKbn() == null) ? 0 : getMailKbn().hashCode());
        result = prime * result + ((getInsDt() == null) ? 0 : getInsDt().hashCode());
        result = prime * result + ((getInsPg() == null) ? 0 : getInsPg().hashCode());
        result = prime * result + ((getInsId() == null) ? 0 : getInsId().hashCode());
        result = prime * result + ((getUpdDt() == null) ? 0 : getUpdDt().hashCode());
        result = prime * result + ((getUpdPg() == null) ? 0 : getUpdPg().hashCode());
        result = prime * result + ((getUpdId() == null) ? 0 : getUpdId().hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The printed hash is recomputed on every call, so it changes whenever any compared field
        // changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", bukkenListingSeq=").append(bukkenListingSeq);
        sb.append(", pkBukkenRirekiLast=").append(pkBukkenRirekiLast);
        sb.append(", roomKey=").append(roomKey);
        sb.append(", publicStartDt=").append(publicStartDt);
        sb.append(", publicEndDt=").append(publicEndDt);
        sb.append(", mailKbn=").append(mailKbn);
        sb.append(", insDt=").append(insDt);
        sb.append(", insPg=").append(insPg);
        sb.append(", insId=").append(insId);
        sb.append(", updDt=").append(updDt);
        sb.append(", updPg=").append(updPg);
        sb.append(", updId=").append(updId);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * 行番号
     */
    protected Integer rowNumber = null;
    
    /**
     * rowNumber is protected and defaults to null. It is left out of equals, hashCode and
     * toString, so two objects that differ only in rowNumber are equal and hash the same.
     */
    public Integer getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }
}
