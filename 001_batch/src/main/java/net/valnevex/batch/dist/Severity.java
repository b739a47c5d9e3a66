/*
 * Levels a BatchException can carry, each tied to the Integer code that getValue returns, such as
 * 9 for FATAL.
 */
package net.valnevex.batch.dist;

public enum Severity {

	NODATA(0),//該当中間データなし
	CONTINUABLE(1),//継続可能
	IMGSYNC(2),//同期エラー
	NODIST(3),//配信対象なし
	FATAL(9)//致命的なエラー
	;
	
	private Integer value;
	
	private Severity(Integer value) {
		this.value = value;
	}
	
	public Integer getValue() {
		return this.value;
	}
}
