/*
 * Holds minEkiToho, minEkiRequiredtime and ekiSortkey for history station data, each behind a
 * plain getter and setter with no checks.
 */
package net.valnevex.batch.dist.front.domain;

/**
 * A new instance has all three fields null, so the Integer getters must be null-checked before
 * unboxing.
 */
public class BukkenRirekiEkiMinInfo {

	//詳細駅最小徒歩
	private Integer minEkiToho;
	
	//詳細駅所要時間
	private Integer minEkiRequiredtime;
	
	//詳細駅ソートキー
	private String ekiSortkey;

	
	public Integer getMinEkiToho() {
		return minEkiToho;
	}

	
	public void setMinEkiToho(Integer minEkiToho) {
		this.minEkiToho = minEkiToho;
	}

	
	public Integer getMinEkiRequiredtime() {
		return minEkiRequiredtime;
	}

	
	public void setMinEkiRequiredtime(Integer minEkiRequiredtime) {
		this.minEkiRequiredtime = minEkiRequiredtime;
	}

	
	public String getEkiSortkey() {
		return ekiSortkey;
	}

	
	public void setEkiSortkey(String ekiSortkey) {
		this.ekiSortkey = ekiSortkey;
	}

}
