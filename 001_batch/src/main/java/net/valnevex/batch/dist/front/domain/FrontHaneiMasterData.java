/*
 * Serializable holder for a pkBukkenRireki key and the four strings madori, shubetsu, kouzou and
 * heyajokyo, set and read through plain accessors with no validation, so any field may be null.
 */
package net.valnevex.batch.dist.front.domain;

import java.io.Serializable;

public class FrontHaneiMasterData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Integer rather than int, so an unset key stays null instead of reading as 0.
	 */
	private Integer pkBukkenRireki;
	private String madori;
	private String shubetsu;
	private String kouzou;
	private String heyajokyo;
	
	/**
	 * Leaves all five fields null; callers fill them through the setters.
	 */
	public FrontHaneiMasterData() {}
	
	
	public Integer getPkBukkenRireki() {
		return pkBukkenRireki;
	}
	
	public void setPkBukkenRireki(Integer pkBukkenRireki) {
		this.pkBukkenRireki = pkBukkenRireki;
	}
	
	public String getMadori() {
		return madori;
	}
	
	public void setMadori(String madori) {
		this.madori = madori;
	}
	
	public String getShubetsu() {
		return shubetsu;
	}
	
	public void setShubetsu(String shubetsu) {
		this.shubetsu = shubetsu;
	}
	
	public String getKouzou() {
		return kouzou;
	}
	
	public void setKouzou(String kouzou) {
		this.kouzou = kouzou;
	}
	
	public String getHeyajokyo() {
		return heyajokyo;
	}
	
	public void setHeyajokyo(String heyajokyo) {
		this.heyajokyo = heyajokyo;
	}
	
}
