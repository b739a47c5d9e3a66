package net.valnevex.batch.common;

/**
 * ABL掲載終了日区分: how the ABLE listing end date was set. Codes: NORMAL "0", GUARANTEE "1", HAND "2"
 * (the same codes as CtEndDtKbn).
 */
public enum AblEndDtKbn {

    /* 通常 */
    NORMAL("0"),

    /* 保証物件 */
    GUARANTEE("1"),

    /* 手動取込 */
    HAND("2");

    private String value;

    private AblEndDtKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
