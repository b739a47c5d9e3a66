/*
 * Holds six String values for one record through plain accessors that store and return each
 * reference unchanged, with no trimming, validation or derived values, so null and whitespace pass
 * straight through.
 */
package net.valnevex.batch.common.domain;

import java.io.Serializable;

public class PkgGenerateBuildingKeyParams   implements Serializable {
	/**
	 * Without equals or hashCode overrides, two instances holding identical values still compare
	 * unequal, so hash collections and comparisons treat each instance by identity alone.
	 */
	private static final long serialVersionUID = -8619534923713263962L;
	
	/**
	 * 物件のnyAdr
	 */
	private String nyAdr;
	
	/**
	 * 建物名
	 */
	private String bkname;
	
	/**
	 * 建物名(カナ)
	 */
	private String bkkana;
	
	/**
	 * 建物名(正規化)
	 */
	private String normalizedBkname;
	
	/**
	 * 建物名(カナ、正規化)
	 */
	private String normalizedBkkana;
	
	/**
	 * buildingKey
	 */
	private String buildingKey;

	public String getNyAdr() {
		return nyAdr;
	}

	public void setNyAdr(String nyAdr) {
		this.nyAdr = nyAdr;
	}

	public String getBkname() {
		return bkname;
	}

	public void setBkname(String bkname) {
		this.bkname = bkname;
	}

	public String getBkkana() {
		return bkkana;
	}

	public void setBkkana(String bkkana) {
		this.bkkana = bkkana;
	}

	public String getNormalizedBkname() {
		return normalizedBkname;
	}

	public void setNormalizedBkname(String normalizedBkname) {
		this.normalizedBkname = normalizedBkname;
	}

	public String getNormalizedBkkana() {
		return normalizedBkkana;
	}

	public void setNormalizedBkkana(String normalizedBkkana) {
		this.normalizedBkkana = normalizedBkkana;
	}

	public String getBuildingKey() {
		return buildingKey;
	}

	public void setBuildingKey(String buildingKey) {
		this.buildingKey = buildingKey;
	}
	

}
