package net.valnevex.batch.common;

/**
 * Columns of BUKKEN_RIREKI_CHARACTER_OLD that collect added equipment codes. Values are the column
 * names, as stored in MST_ADD_SETUBI_OLD_CONV.ADD_SETUBI_OLD_COL_NAME.
 */
public enum AddSetubiOldColName {

    ADD_HEYA_SETUBI_KBN_TEXT("ADD_HEYA_SETUBI_KBN_TEXT"),

    ADD_TATEMONO_SETUBI_KBN_TEXT("ADD_TATEMONO_SETUBI_KBN_TEXT");

    private String value;

    private AddSetubiOldColName(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
