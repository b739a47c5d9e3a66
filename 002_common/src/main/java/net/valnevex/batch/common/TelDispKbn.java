/*
 * Pairs each phone display kind with a one-digit code from 1 to 4 and a Japanese label. The label
 * names the number shown: the response line, or a free-call number for VALNEVEX, the shop or Able.
 */
package net.valnevex.batch.common;

public enum TelDispKbn {

    INQ("1", "反響"),

    FREE_CALL_CH("2", "フリーコール（VALNEVEX）"),

    FREE_CALL_SHOP("3", "フリーコール（店舗）"),

    FREE_CALL_ABL("4", "フリーコール（エイブル）");

    private String value;
    /**
     * Label for display, kept separate from the code returned by getValue.
     */
    private String name;

    private TelDispKbn(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }
}
