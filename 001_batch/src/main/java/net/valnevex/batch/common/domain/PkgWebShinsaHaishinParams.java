/*
 * Carries one row of values, mixing String codes and flags, Date fields, numeric fields and audit
 * values, and offers value equality and a readable dump over them. String setters trim their
 * input, while Date, Integer and Long setters store the given reference as is. equals and hashCode
 * cover every data field except rowNumber, so two instances that differ only there are equal.
 * toString reads the fields directly and leads with a freshly computed hash, so each call also
 * runs hashCode.
 */
package net.valnevex.batch.common.domain;

import java.io.Serializable;
import java.util.Date;

public class PkgWebShinsaHaishinParams  implements Serializable {

	/** pkBukkenRireki **/
	private Integer pkBukkenRireki;

	/** shopcd **/
	private String shopcd;

	/** bkcd **/
	private String bkcd;

	/** roomno **/
	private String roomno;

	/** roomKey **/
	private String roomKey;
	
	/** areacd **/
	private String areacd;
	
	/** keisaiStopFlg **/
	private String keisaiStopFlg;

	/** ctNewKeisaiStartDt **/
	private Date ctNewKeisaiStartDt;

	/** ablNewKeisaiStartDt **/
	private Date ablNewKeisaiStartDt;

	/** ctStartDt **/
	private Date ctStartDt;
	

	/** ctEndDt **/
	private Date ctEndDt;

	/** ablStartDt **/
	private Date ablStartDt;

	/** ablEndDt **/
	private Date ablEndDt;

	/** madoricd **/
	private String madoricd;

	/** prefcd **/
	private String prefcd;

	/** citycd **/
	private String citycd;

	/** chinryo **/
	private Long chinryo;

	/** ensencd1 **/
	private String ensencd1;

	/** ekicd1 **/
	private String ekicd1;
	
	/** ekiToho **/
	private Integer ekiToho;
	
	/** busTeiho **/
	private Integer busTeiho;

	/** chikunen **/
	private String chikunen;

	/** clientsystemType **/
	private String clientsystemType;

	/** syokaiShinsaSkipFlg **/
	private String syokaiShinsaSkipFlg;

	/** updPg **/
	private String updPg;

	/** updId **/
	private String updId;

	/** nowDt **/
	private Date nowDt;

	/**
	 * With the value fixed, adding fields keeps older serialized data readable, and the added
	 * fields come back null when such data is read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the data fields, rowNumber is protected, starts out null and has no trim in its
	 * setter.
	 */
	protected Integer rowNumber = null;

	public Integer getPkBukkenRireki() {
		return pkBukkenRireki;
	}

	public void setPkBukkenRireki(Integer pkBukkenRireki) {
		this.pkBukkenRireki = pkBukkenRireki;
	}

	public String getShopcd() {
		return shopcd;
	}

	public void setShopcd(String shopcd) {
		// Every String setter follows the same rule: null stays null, "  A01 " becomes "A01", and
		// a whitespace-only value becomes "" rather than null, so a caller testing for a missing
		// code must check both null and empty.
		this.shopcd = shopcd == null ? null : shopcd.trim();
	}

	public String getBkcd() {
		return bkcd;
	}

	public void setBkcd(String bkcd) {
		this.bkcd = bkcd == null ? null : bkcd.trim();
	}

	public String getRoomno() {
		return roomno;
	}

	public void setRoomno(String roomno) {
		this.roomno = roomno == null ? null : roomno.trim();
	}

	public String getRoomKey() {
		return roomKey;
	}

	public void setRoomKey(String roomKey) {
		this.roomKey = roomKey == null ? null : roomKey.trim();
	}

	public String getAreacd() {
		return areacd;
	}

	public void setAreacd(String areacd) {
		this.areacd = areacd == null ? null : areacd.trim();
	}

	public String getKeisaiStopFlg() {
		return keisaiStopFlg;
	}

	public void setKeisaiStopFlg(String keisaiStopFlg) {
		this.keisaiStopFlg = keisaiStopFlg == null ? null : keisaiStopFlg.trim();
	}

	public Date getCtNewKeisaiStartDt() {
		return ctNewKeisaiStartDt;
	}

	public void setCtNewKeisaiStartDt(Date ctNewKeisaiStartDt) {
		// Date setters keep the caller's object rather than a copy, so a later setTime on that
		// Date also changes what this instance returns from equals and hashCode.
		this.ctNewKeisaiStartDt = ctNewKeisaiStartDt;
	}

	public Date getAblNewKeisaiStartDt() {
		return ablNewKeisaiStartDt;
	}

	public void setAblNewKeisaiStartDt(Date ablNewKeisaiStartDt) {
		this.ablNewKeisaiStartDt = ablNewKeisaiStartDt;
	}

	public Date getCtStartDt() {
		return ctStartDt;
	}

	public void setCtStartDt(Date ctStartDt) {
		this.ctStartDt = ctStartDt;
	}

	public Date getCtEndDt() {
		return ctEndDt;
	}

	public void setCtEndDt(Date ctEndDt) {
		this.ctEndDt = ctEndDt;
	}

	public Date getAblStartDt() {
		return ablStartDt;
	}

	public void setAblStartDt(Date ablStartDt) {
		this.ablStartDt = ablStartDt;
	}

	public Date getAblEndDt() {
		return ablEndDt;
	}

	public void setAblEndDt(Date ablEndDt) {
		this.ablEndDt = ablEndDt;
	}

	public String getMadoricd() {
		return madoricd;
	}

	public void setMadoricd(String madoricd) {
		this.madoricd = madoricd == null ? null : madoricd.trim();
	}

	public String getPrefcd() {
		return prefcd;
	}

	public void setPrefcd(String prefcd) {
		this.prefcd = prefcd == null ? null : prefcd.trim();
	}

	public String getCitycd() {
		return citycd;
	}

	public void setCitycd(String citycd) {
		this.citycd = citycd == null ? null : citycd.trim();
	}

	public Long getChinryo() {
		return chinryo;
	}

	public void setChinryo(Long chinryo) {
		// chinryo is stored with no range check; null is allowed and equals matches it only
		// against another null.
		this.chinryo = chinryo;
	}

	public String getEnsencd1() {
		return ensencd1;
	}

	public void setEnsencd1(String ensencd1) {
		this.ensencd1 = ensencd1 == null ? null : ensencd1.trim();
	}

	public String getEkicd1() {
		return ekicd1;
	}

	public void setEkicd1(String ekicd1) {
		this.ekicd1 = ekicd1 == null ? null : ekicd1.trim();
	}

	public Integer getEkiToho() {
		return ekiToho;
	}

	public void setEkiToho(Integer ekiToho) {
		// ekiToho and busTeiho are boxed, so null and 0 are different values: equals never matches
		// null against 0, yet hashCode counts both as 0, giving them the same contribution to the
		// hash.
		this.ekiToho = ekiToho;
	}

	public Integer getBusTeiho() {
		return busTeiho;
	}

	public void setBusTeiho(Integer busTeiho) {
		this.busTeiho = busTeiho;
	}

	public String getChikunen() {
		return chikunen;
	}

	public void setChikunen(String chikunen) {
		this.chikunen = chikunen == null ? null : chikunen.trim();
	}

	public String getClientsystemType() {
		return clientsystemType;
	}

	public void setClientsystemType(String clientsystemType) {
		this.clientsystemType = clientsystemType == null ? null : clientsystemType.trim();
	}

	public String getSyokaiShinsaSkipFlg() {
		return syokaiShinsaSkipFlg;
	}

	public void setSyokaiShinsaSkipFlg(String syokaiShinsaSkipFlg) {
		this.syokaiShinsaSkipFlg = syokaiShinsaSkipFlg == null ? null : syokaiShinsaSkipFlg.trim();
	}

	public String getUpdPg() {
		return updPg;
	}

	public void setUpdPg(String updPg) {
		this.updPg = updPg == null ? null : updPg.trim();
	}

	public String getUpdId() {
		return updId;
	}

	public void setUpdId(String updId) {
		this.updId = updId == null ? null : updId.trim();
	}

	public Date getNowDt() {
		return nowDt;
	}

	public void setNowDt(Date nowDt) {
		this.nowDt = nowDt;
	}

	/**
	 * Fields are checked in declaration order with short-circuit &&, so the first mismatch ends
	 * the comparison; a pair counts as equal when both sides are null or when the left value's
	 * equals accepts the right.
	 */
	@Override
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (that == null) {
			return false;
		}
		if (getClass() != that.getClass()) {
			return false;
		}
		PkgWebShinsaHaishinParams other = (PkgWebShinsaHaishinParams) that;
		// The stored values were already trimmed by the setters, so " 001" set on one instance and
		// "001" on another compare equal; Date fields compare by millisecond value through
		// Date.equals.
		return (this.getPkBukkenRireki() == null ? other.getPkBukkenRireki() == null
				: this.getPkBukkenRireki().equals(other.getPkBukkenRireki()))
				&& (this.getShopcd() == null ? other.getShopcd() == null : this.getShopcd().equals(other.getShopcd()))
				&& (this.getBkcd() == null ? other.getBkcd() == null : this.getBkcd().equals(other.getBkcd()))
				&& (this.getRoomno() == null ? other.getRoomno() == null : this.getRoomno().equals(other.getRoomno()))
				&& (this.getRoomKey() == null ? other.getRoomKey() == null : this.getRoomKey().equals(other.getRoomKey()))
				&& (this.getAreacd() == null ? other.getAreacd() == null : this.getAreacd().equals(other.getAreacd()))
				&& (this.getKeisaiStopFlg() == null ? other.getKeisaiStopFlg() == null : this.getKeisaiStopFlg().equals(other.getKeisaiStopFlg()))
				&& (this.getCtNewKeisaiStartDt() == null ? other.getCtNewKeisaiStartDt() == null : this.getCtNewKeisaiStartDt().equals(other.getCtNewKeisaiStartDt()))
				&& (this.getAblNewKeisaiStartDt() == null ? other.getAblNewKeisaiStartDt() == null : this.getAblNewKeisaiStartDt().equals(other.getAblNewKeisaiStartDt()))
				&& (this.getCtStartDt() == null ? other.getCtStartDt() == null : this.getCtStartDt().equals(other.getCtStartDt()))
				&& (this.getCtEndDt() == null ? other.getCtEndDt() == null : this.getCtEndDt().equals(other.getCtEndDt()))
				&& (this.getAblStartDt() == null ? other.getAblStartDt() == null : this.getAblStartDt().equals(other.getAblStartDt()))
				&& (this.getAblEndDt() == null ? other.getAblEndDt() == null : this.getAblEndDt().equals(other.getAblEndDt()))
				&& (this.getMadoricd() == null ? other.getMadoricd() == null : this.getMadoricd().equals(other.getMadoricd()))
				&& (this.getPrefcd() == null ? other.getPrefcd() == null : this.getPrefcd().equals(other.getPrefcd()))
				&& (this.getCitycd() == null ? other.getCitycd() == null : this.getCitycd().equals(other.getCitycd()))
				&& (this.getChinryo() == null ? other.getChinryo() == null : this.getChinryo().equals(other.getChinryo()))
				&& (this.getEnsencd1() == null ? other.getEnsencd1() == null : this.getEnsencd1().equals(other.getEnsencd1()))
				&& (this.getEkicd1() == null ? other.getEkicd1() == null : this.getEkicd1().equals(other.getEkicd1()))
				&& (this.getEkiToho() == null ? other.getEkiToho() == null : this.getEkiToho().equals(other.getEkiToho()))
				&& (this.getBusTeiho() == null ? other.getBusTeiho() == null : this.getBusTeiho().equals(other.getBusTeiho()))
				&& (this.getChikunen() == null ? other.getChikunen() == null : this.getChikunen().equals(other.getChikunen()))
				&& (this.getClientsystemType() == null ? other.getClientsystemType() == null : this.getClientsystemType().equals(other.getClientsystemType()))
				&& (this.getSyokaiShinsaSkipFlg() == null ? other.getSyokaiShinsaSkipFlg() == null : this.getSyokaiShinsaSkipFlg().equals(other.getSyokaiShinsaSkipFlg()))
				&& (this.getUpdPg() == null ? other.getUpdPg() == null : this.getUpdPg().equals(other.getUpdPg()))
				&& (this.getUpdId() == null ? other.getUpdId() == null : this.getUpdId().equals(other.getUpdId()))
				&& (this.getNowDt() == null ? other.getNowDt() == null : this.getNowDt().equals(other.getNowDt()));
	}

	/**
	 * hashCode covers the same fields as equals, so equal instances always hash alike; rowNumber
	 * is left out of both, which keeps the two consistent.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each step is result = 31 * result + fieldHash with null as 0, wrapping silently on int
		// overflow; with only pkBukkenRireki set to 1, the first step gives 31 + 1 = 32 and the
		// remaining 26 steps each multiply by 31, so the result is 32 * 31^26 modulo 2^32.
		result = prime * result + ((getPkBukkenRireki() == null) ? 0 : getPkBukkenRireki().hashCode());
		result = prime * result + ((getShopcd() == null) ? 0 : getShopcd().hashCode());
		result = prime * result + ((getBkcd() == null) ? 0 : getBkcd().hashCode());
		result = prime * result + ((getRoomno() == null) ? 0 : getRoomno().hashCode());
		result = prime * result + ((getRoomKey() == null) ? 0 : getRoomKey().hashCode());
		result = prime * result + ((getAreacd() == null) ? 0 : getAreacd().hashCode());
		result = prime * result + ((getKeisaiStopFlg() == null) ? 0 : getKeisaiStopFlg().hashCode());
		result = prime * result + ((getCtNewKeisaiStartDt() == null) ? 0 : getCtNewKeisaiStartDt().hashCode());
		result = prime * result + ((getAblNewKeisaiStartDt() == null) ? 0 : getAblNewKeisaiStartDt().hashCode());
		result = prime * result + ((getCtStartDt() == null) ? 0 : getCtStartDt().hashCode());
		result = prime * result + ((getCtEndDt() == null) ? 0 : getCtEndDt().hashCode());
		result = prime * result + ((getAblStartDt() == null) ? 0 : getAblStartDt().hashCode());
		result = prime * result + ((getAblEndDt() == null) ? 0 : getAblEndDt().hashCode());
		result = prime * result + ((getMadoricd() == null) ? 0 : getMadoricd().hashCode());
		result = prime * result + ((getPrefcd() == null) ? 0 : getPrefcd().hashCode());
		result = prime * result + ((getCitycd() == null) ? 0 : getCitycd().hashCode());
		result = prime * result + ((getChinryo() == null) ? 0 : getChinryo().hashCode());
		result = prime * result + ((getEnsencd1() == null) ? 0 : getEnsencd1().hashCode());
		result = prime * result + ((getEkicd1() == null) ? 0 : getEkicd1().hashCode());
		result = prime * result + ((getEkiToho() == null) ? 0 : getEkiToho().hashCode());
		result = prime * result + ((getBusTeiho() == null) ? 0 : getBusTeiho().hashCode());
		result = prime * result + ((getChikunen() == null) ? 0 : getChikunen().hashCode());
		result = prime * result + ((getClientsystemType() == null) ? 0 : getClientsystemType().hashCode());
		result = prime * result + ((getSyokaiShinsaSkipFlg() == null) ? 0 : getSyokaiShinsaSkipFlg().hashCode());
		result = prime * result + ((getUpdPg() == null) ? 0 : getUpdPg().hashCode());
		result = prime * result + ((getUpdId() == null) ? 0 : getUpdId().hashCode());
		result = prime * result + ((getNowDt() == null) ? 0 : getNowDt().hashCode());
		return result;
	}

	/**
	 * toString reads the fields directly instead of calling the getters, so it prints exactly the
	 * stored, trimmed forms; Date values print through Date.toString, which uses the JVM's default
	 * time zone.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName());
		sb.append(" [");
		// The hash is recomputed on each call, so the printed Hash changes whenever a field
		// changes; two log lines showing different Hash values mean the instances were not equal
		// at those points.
		sb.append("Hash = ").append(hashCode());
		sb.append(", pkBukkenRireki=").append(pkBukkenRireki);
		sb.append(", shopcd=").append(shopcd);
		sb.append(", bkcd=").append(bkcd);
		sb.append(", roomno=").append(roomno);
		sb.append(", roomKey=").append(roomKey);
		sb.append(", areacd=").append(areacd);
		sb.append(", keisaiStopFlg=").append(keisaiStopFlg);
		sb.append(", ctNewKeisaiStartDt=").append(ctNewKeisaiStartDt);
		sb.append(", ablNewKeisaiStartDt=").append(ablNewKeisaiStartDt);
		sb.append(", ctStartDt=").append(ctStartDt);
		sb.append(", ctEndDt=").append(ctEndDt);
		sb.append(", ablStartDt=").append(ablStartDt);
		sb.append(", ablEndDt=").append(ablEndDt);
		sb.append(", madoricd=").append(madoricd);
		sb.append(", prefcd=").append(prefcd);
		sb.append(", citycd=").append(citycd);
		sb.append(", chinryo=").append(chinryo);
		sb.append(", ensencd1=").append(ensencd1);
		sb.append(", ekicd1=").append(ekicd1);
		sb.append(", ekiToho=").append(ekiToho);
		sb.append(", busTeiho=").append(busTeiho);
		sb.append(", chikunen=").append(chikunen);
		sb.append(", clientsystemType=").append(clientsystemType);
		sb.append(", syokaiShinsaSkipFlg=").append(syokaiShinsaSkipFlg);
		// nowDt is printed before updPg and updId, out of declaration order, so anything that
		// parses this text must not assume field order.
		sb.append(", nowDt=").append(nowDt);
		sb.append(", updPg=").append(updPg);
		sb.append(", updId=").append(updId);
		// The constant is appended as well, so every dump ends with ", serialVersionUID=1]", while
		// rowNumber is never printed.
		sb.append(", serialVersionUID=").append(serialVersionUID);
		sb.append("]");
		return sb.toString();
	}

    /**
     * rowNumber is stored as given, with no check on null, zero or negative values, and it plays
     * no part in equality or hashing.
     */
    public Integer getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }
}
