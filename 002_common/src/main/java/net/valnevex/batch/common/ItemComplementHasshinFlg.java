package net.valnevex.batch.common;

/**
 * 項目補完発信フラグ of MST_FORMAT_TYPE: CRSP "1" (CRSP distribution), OTHER "2".
 */
public enum ItemComplementHasshinFlg {

    CRSP("1"),

    OTHER("2");

    private String value;

    private ItemComplementHasshinFlg(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
