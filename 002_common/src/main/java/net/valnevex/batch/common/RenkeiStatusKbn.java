/*
 * Holds the single link status code; getValue supplies the text stored for an unprocessed CRSP
 * link row.
 */
package net.valnevex.batch.common;

/**
 * 連携ステータス区分 of CRSP_RENKEI_BUKKEN: UNPROCESSED "0".
 */
public enum RenkeiStatusKbn {

    /* 未処理 */
    UNPROCESSED("0");

    private String value;

    private RenkeiStatusKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
