/*
 * Holds one row of user_inquiry as a mutable bean with twenty fields: fifteen strings, two dates
 * and five byte arrays. String setters trim their input, while date and array setters keep the
 * reference they are given. equals and hashCode cover every field and compare arrays by content,
 * so two instances are equal exactly when all fields match. toString prints hashCode followed by
 * each field.
 */
package net.valnevex.batch.common.postgresql.domain;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * user_inquiry
 *
 */
public class UserInquiry implements Serializable {
    /**
     * UserInquiryMapper's primary-key methods take this value as a String. Because setUuid trims,
     * a key read from here may differ from an untrimmed string passed directly to those methods.
     */
    private String uuid;

    private String age;

    private String sex;

    /**
     * The move-plan fields are held as separate strings with no check that they form a valid date.
     */
    private String movePlanUmu;

    private String movePlanY;

    private String movePlanM;

    private String movePlanD;

    private String moveReason;

    private String houseHold;

    private String rent;

    private String homeComment;

    private String kanriHi;

    private String chusha;

    /**
     * insDt and updDt are mutable Date objects shared with whoever set them. Changing one from
     * outside changes this object's equals and hashCode.
     */
    private Date insDt;

    private Date updDt;

    /**
     * The five byte-array fields hold whatever bytes they were given; the class does not interpret
     * them.
     */
    private byte[] userName;

    private byte[] userNamekana;

    private byte[] userEmail;

    private byte[] userTel;

    private byte[] userFax;

    /**
     * Fixing the value at 1 keeps the serialized form readable across recompiles as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        // A null input stays null and other input is trimmed, so " a1 " is stored as "a1" and "
        // " as an empty string, not null.
        this.uuid = uuid == null ? null : uuid.trim();
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        // Every String setter follows this rule, so equals and hashCode see trimmed values for any
        // field set through a setter.
        this.age = age == null ? null : age.trim();
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex == null ? null : sex.trim();
    }

    public String getMovePlanUmu() {
        return movePlanUmu;
    }

    public void setMovePlanUmu(String movePlanUmu) {
        this.movePlanUmu = movePlanUmu == null ? null : movePlanUmu.trim();
    }

    public String getMovePlanY() {
        return movePlanY;
    }

    public void setMovePlanY(String movePlanY) {
        this.movePlanY = movePlanY == null ? null : movePlanY.trim();
    }

    public String getMovePlanM() {
        return movePlanM;
    }

    public void setMovePlanM(String movePlanM) {
        this.movePlanM = movePlanM == null ? null : movePlanM.trim();
    }

    public String getMovePlanD() {
        return movePlanD;
    }

    public void setMovePlanD(String movePlanD) {
        this.movePlanD = movePlanD == null ? null : movePlanD.trim();
    }

    public String getMoveReason() {
        return moveReason;
    }

    public void setMoveReason(String moveReason) {
        this.moveReason = moveReason == null ? null : moveReason.trim();
    }

    public String getHouseHold() {
        return houseHold;
    }

    public void setHouseHold(String houseHold) {
        this.houseHold = houseHold == null ? null : houseHold.trim();
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent == null ? null : rent.trim();
    }

    public String getHomeComment() {
        return homeComment;
    }

    public void setHomeComment(String homeComment) {
        this.homeComment = homeComment == null ? null : homeComment.trim();
    }

    public String getKanriHi() {
        return kanriHi;
    }

    public void setKanriHi(String kanriHi) {
        this.kanriHi = kanriHi == null ? null : kanriHi.trim();
    }

    public String getChusha() {
        return chusha;
    }

    public void setChusha(String chusha) {
        this.chusha = chusha == null ? null : chusha.trim();
    }

    public Date getInsDt() {
        return insDt;
    }

    public void setInsDt(Date insDt) {
        // The caller's Date is kept as is, not copied.
        this.insDt = insDt;
    }

    public Date getUpdDt() {
        return updDt;
    }

    public void setUpdDt(Date updDt) {
        this.updDt = updDt;
    }

    /**
     * The array handed out is the stored one, so writing into it changes this object.
     */
    public byte[] getUserName() {
        return userName;
    }

    public void setUserName(byte[] userName) {
        // The caller's array is stored by reference; later edits to it show up here.
        this.userName = userName;
    }

    public byte[] getUserNamekana() {
        return userNamekana;
    }

    public void setUserNamekana(byte[] userNamekana) {
        this.userNamekana = userNamekana;
    }

    public byte[] getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(byte[] userEmail) {
        this.userEmail = userEmail;
    }

    public byte[] getUserTel() {
        return userTel;
    }

    public void setUserTel(byte[] userTel) {
        this.userTel = userTel;
    }

    public byte[] getUserFax() {
        return userFax;
    }

    public void setUserFax(byte[] userFax) {
        this.userFax = userFax;
    }

    @Override
    public boolean equals(Object that) {
        // The same reference gives true without comparing any field.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // getClass equality means a subclass instance never equals a plain UserInquiry, even with
        // identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        UserInquiry other = (UserInquiry) that;
        // Each field counts as equal when both sides are null or both values match. Strings and
        // dates use equals, and arrays use Arrays.equals, which compares length and content. One
        // null against a non-null value gives false.
        return (this.getUuid() == null ? other.getUuid() == null : this.getUuid().equals(other.getUuid()))
            && (this.getAge() == null ? other.getAge() == null : this.getAge().equals(other.getAge()))
            && (this.getSex() == null ? other.getSex() == null : this.getSex().equals(other.getSex()))
            && (this.getMovePlanUmu() == null ? other.getMovePlanUmu() == null : this.getMovePlanUmu().equals(other.getMovePlanUmu()))
            && (this.getMovePlanY() == null ? other.getMovePlanY() == null : this.getMovePlanY().equals(other.getMovePlanY()))
            && (this.getMovePlanM() == null ? other.getMovePlanM() == null : this.getMovePlanM().equals(other.getMovePlanM()))
            && (this.getMovePlanD() == null ? other.getMovePlanD() == null : this.getMovePlanD().equals(other.getMovePlanD()))
            && (this.getMoveReason() == null ? other.getMoveReason() == null : this.getMoveReason().equals(other.getMoveReason()))
            && (this.getHouseHold() == null ? other.getHouseHold() == null : this.getHouseHold().equals(other.getHouseHold()))
            && (this.getRent() == null ? other.getRent() == null : this.getRent().equals(other.getRent()))
            && (this.getHomeComment() == null ? other.getHomeComment() == null : this.getHomeComment().equals(other.getHomeComment()))
            && (this.getKanriHi() == null ? other.getKanriHi() == null : this.getKanriHi().equals(other.getKanriHi()))
            && (this.getChusha() == null ? other.getChusha() == null : this.getChusha().equals(other.getChusha()))
            && (this.getInsDt() == null ? other.getInsDt() == null : this.getInsDt().equals(other.getInsDt()))
            && (this.getUpdDt() == null ? other.getUpdDt() == null : this.getUpdDt().equals(other.getUpdDt()))
            && (this.getUserName() == null ? other.getUserName() == null : Arrays.equals(this.getUserName(), other.getUserName()))
            && (this.getUserNamekana() == null ? other.getUserNamekana() == null : Arrays.equals(this.getUserNamekana(), other.getUserNamekana()))
            && (this.getUserEmail() == null ? other.getUserEmail() == null : Arrays.equals(this.getUserEmail(), other.getUserEmail()))
            && (this.getUserTel() == null ? other.getUserTel() == null : Arrays.equals(this.getUserTel(), other.getUserTel()))
            && (this.getUserFax() == null ? other.getUserFax() == null : Arrays.equals(this.getUserFax(), other.getUserFax()));
    }

    @Override
    public int hashCode() {
        // Folds each field in the same order as equals, with 31 as the multiplier and 0 for a null
        // field. If every field is null, the result is 1 multiplied by 31 twenty times in wrapping
        // int arithmetic.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getUuid() == null) ? 0 : getUuid().hashCode());
        result = prime * result + ((getAge() == null) ? 0 : getAge().hashCode());
        result = prime * result + ((getSex() == null) ? 0 : getSex().hashCode());
        result = prime * result + ((getMovePlanUmu() == null) ? 0 : getMovePlanUmu().hashCode());
        result = prime * result + ((getMovePlanY() == null) ? 0 : getMovePlanY().hashCode());
        result = prime * result + ((getMovePlanM() == null) ? 0 : getMovePlanM().hashCode());
        result = prime * result + ((getMovePlanD() == null) ? 0 : getMovePlanD().hashCode());
        result = prime * result + ((getMoveReason() == null) ? 0 : getMoveReason().hashCode());
        result = prime * result + ((getHouseHold() == null) ? 0 : getHouseHold().hashCode());
        result = prime * result + ((getRent() == null) ? 0 : getRent().hashCode());
        result = prime * result + ((getHomeComment() == null) ? 0 : getHomeComment().hashCode());
        result = prime * result + ((getKanriHi() == null) ? 0 : getKanriHi().hashCode());
        result = prime * result + ((getChusha() == null) ? 0 : getChusha().hashCode());
        result = prime * result + ((getInsDt() == null) ? 0 : getInsDt().hashCode());
        result = prime * result + ((getUpdDt() == null) ? 0 : getUpdDt().hashCode());
        // Arrays.hashCode follows content, matching Arrays.equals in equals, so equal byte
        // contents give equal hashes.
        result = prime * result + ((getUserName() == null) ? 0 : Arrays.hashCode(getUserName()));
        result = prime * result + ((getUserNamekana() == null) ? 0 : Arrays.hashCode(getUserNamekana()));
        result = prime * result + ((getUserEmail() == null) ? 0 : Arrays.hashCode(getUserEmail()));
        result = prime * result + ((getUserTel() == null) ? 0 : Arrays.hashCode(getUserTel()));
        result = prime * result + ((getUserFax() == null) ? 0 : Arrays.hashCode(getUserFax()));
        return result;
    }

    @Override
    public String toString() {
        // Starts with the simple class name and the current hashCode. Two equal instances
        // therefore show the same Hash value.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", uuid=").append(uuid);
        sb.append(", age=").append(age);
        sb.append(", sex=").append(sex);
        sb.append(", movePlanUmu=").append(movePlanUmu);
        sb.append(", movePlanY=").append(movePlanY);
        sb.append(", movePlanM=").append(movePlanM);
        sb.append(", movePlanD=").append(movePlanD);
        sb.append(", moveReason=").append(moveReason);
        sb.append(", houseHold=").append(houseHold);
        sb.append(", rent=").append(rent);
        sb.append(", homeComment=").append(homeComment);
        sb.append(", kanriHi=").append(kanriHi);
        sb.append(", chusha=").append(chusha);
        sb.append(", insDt=").append(insDt);
        sb.append(", updDt=").append(updDt);
        // Appending a byte array prints its type and identity hash, not its bytes, so equal
        // contents can print differently.
        sb.append(", userName=").append(userName);
        sb.append(", userNamekana=").append(userNamekana);
        sb.append(", userEmail=").append(userEmail);
        sb.append(", userTel=").append(userTel);
        sb.append(", userFax=").append(userFax);
        // The constant is static, so it prints the same value for every instance.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
