package net.valnevex.batch.dist.front.domain;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID of 1L; all three fields are Strings, so gosu compares
 * as text, where "10" orders before "9".
 */
public class MagazineInfo implements Serializable {

	/** シリアル */
	private static final long serialVersionUID = 1L;
	
	/** 販売店コード */
	private String hancd;
	
	/** 販売店名 */
	private String hannm;
	
	/** 号数 */
	private String gosu;
	
	/* *********** */
	/* メソッド */
	/* *********** */
	/**
	 * 販売店コード設定
	 * @param new_hancd : 販売店コード
	 */
	public void setHancd(String new_hancd) {
		this.hancd = new_hancd;
	}
	
	/**
	 * 販売店コード取得
	 * @return String : 販売店コード
	 */
	public String getHancd() {
		return this.hancd;
	}
	
	/**
	 * 販売店名設定
	 * @param new_hannm : 販売店名
	 */
	public void setHannm(String new_hannm) {
		this.hannm = new_hannm;
	}
	
	/**
	 * 販売店名取得
	 * @return String : 販売店名
	 */
	public String getHannm() {
		return this.hannm;
	}
	
	/**
	 * 号数設定
	 * @param new_gosu : 号数
	 */
	public void setGosu(String new_gosu) {
		this.gosu = new_gosu;
	}
	
	/**
	 * 号数取得
	 * @return String : 号数
	 */
	public String getGosu() {
		return this.gosu;
	}

}
