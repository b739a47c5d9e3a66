package net.valnevex.batch.common;

/**
 * 登録区分: INSERT "N" (新着), UPDATE "U" (更新), DELETE "D" (削除), the letters the history comments name.
 */
public enum InsKbn {

    INSERT("N"),

    UPDATE("U"),

    DELETE("D");

    private String value;

    private InsKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
