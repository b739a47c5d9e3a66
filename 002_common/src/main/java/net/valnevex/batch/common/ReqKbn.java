package net.valnevex.batch.common;

/**
 * 要求区分 of a history creation request: MERGE "1" (register or update), DELETE "9", as ImgUpdateKbn
 * codes them.
 */
public enum ReqKbn {

    MERGE("1"),

    DELETE("9");

    private String value;

    private ReqKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
