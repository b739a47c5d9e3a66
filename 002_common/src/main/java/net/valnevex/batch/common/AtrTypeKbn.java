package net.valnevex.batch.common;

/**
 * 属性種別区分 of the front BUKKEN_ATR rows: which source list a row came from. Codes are two-digit
 * strings "01" to "10" in the order the front logic writes the types.
 */
public enum AtrTypeKbn {

    IMG("01"),

    HIYOU("02"),

    CHARACTER("03"),

    CHUSHA("04"),

    COMMENT("05"),

    FEATURE("06"),

    AROUND("07"),

    ZONNING("08"),

    ROAD("09"),

    SCORE("10");

    private String value;

    private AtrTypeKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
