/*
 * Maps the CHINTAINET listing flag to its stored code: "0" for not listed and "1" for listed, the
 * same codes the Able flag uses.
 */
package net.valnevex.batch.common;

/**
 * CHINTAINET掲載フラグ
 */
public enum CtKeisaiFlg {

	NOT_KEISAI("0"),
	KEISAI("1");

	private String value;

	private CtKeisaiFlg(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
