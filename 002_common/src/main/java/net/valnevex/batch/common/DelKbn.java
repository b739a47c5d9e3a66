package net.valnevex.batch.common;

/**
 * 削除区分 of the masters: VALID "0" marks a row in use, as the mappers' DEL_KBN = '0' also assume.
 */
public enum DelKbn {

    VALID("0");

    private String value;

    private DelKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
