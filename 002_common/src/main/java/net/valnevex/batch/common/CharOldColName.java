package net.valnevex.batch.common;

/**
 * Positional columns of BUKKEN_RIREKI_CHARACTER_OLD that old-format characteristics map to. Values
 * are the column names, as stored in MST_CHARACTER_OLD_CONV.CHAR_OLD_COL_NAME.
 */
public enum CharOldColName {

    NKY_JOUKEN("NKY_JOUKEN"),

    SETSUBI_1("SETSUBI_1"),

    SETSUBI_2("SETSUBI_2"),

    SETSUBI_3("SETSUBI_3"),

    SETSUBI_4("SETSUBI_4");

    private String value;

    private CharOldColName(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
