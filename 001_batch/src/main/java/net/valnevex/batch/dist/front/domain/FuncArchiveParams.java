/*
 * Plain serializable bean holding the five arguments that ArchiveMapper passes to
 * front_access_before and front_access_after. They are a front send result kind plus the building,
 * shop, property and room codes of one room. Every field is a String set without checks, so any of
 * them may be null.
 */
package net.valnevex.batch.dist.front.domain;

import java.io.Serializable;

/**
 * front_access_before / front_access_after の引数（ArchiveMapper）。
 */
public class FuncArchiveParams implements Serializable {

	/**
	 * Fixed serial version, kept valid only while the field layout does not change.
	 */
	private static final long serialVersionUID = 1L;

	/** フロント送信結果区分 */
	private String frontSendResultKbn;

	/** 建物コード */
	private String buildingCd;

	/** 店舗コード */
	private String shopcd;

	/** 物件コード */
	private String bkcd;

	/** 部屋番号 */
	private String roomno;

	public String getFrontSendResultKbn() {
		return frontSendResultKbn;
	}

	public void setFrontSendResultKbn(String frontSendResultKbn) {
		this.frontSendResultKbn = frontSendResultKbn;
	}

	public String getBuildingCd() {
		return buildingCd;
	}

	public void setBuildingCd(String buildingCd) {
		this.buildingCd = buildingCd;
	}

	public String getShopcd() {
		return shopcd;
	}

	public void setShopcd(String shopcd) {
		this.shopcd = shopcd;
	}

	public String getBkcd() {
		return bkcd;
	}

	public void setBkcd(String bkcd) {
		this.bkcd = bkcd;
	}

	public String getRoomno() {
		return roomno;
	}

	public void setRoomno(String roomno) {
		this.roomno = roomno;
	}
}
