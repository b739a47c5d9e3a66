/*
 * Status values for each front database, each tied to the string code that getValue returns, such
 * as "2" for MAINTENANCE.
 */
package net.valnevex.batch.dist;

public enum FrontDbStatus {

	NORMAL("0"),//正常
	CONNECT_ERROR("1"),//接続エラー
	MAINTENANCE("2")//保守中
	;
	private String value;
	
	private FrontDbStatus(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return this.value;
	}
}
