/*
 * Maps the Able listing flag to its stored code: "0" for not listed and "1" for listed.
 */
package net.valnevex.batch.common;

/**
 * エイブル掲載フラグ
 */
public enum AblKeisaiFlg {

	NOT_KEISAI("0"),
	KEISAI("1");

	private String value;

	private AblKeisaiFlg(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
