package net.valnevex.batch.common;

/**
 * 配信生成区分 of a characteristic row: RECEIVE "1" came with the received data, DIST "2" was added by
 * the batch.
 */
public enum DistCreateKbn {

    RECEIVE("1"),

    DIST("2");

    private String value;

    private DistCreateKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
