package net.valnevex.batch.common;

/**
 * 新旧区分 of the history rows: NEW "1" (current, as JyuhaishinstatusMapper's NEW_OLD_KBN = '1'
 * assumes), OLD "0".
 */
public enum NewOldKbn {

    NEW("1"),

    OLD("0");

    private String value;

    private NewOldKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
