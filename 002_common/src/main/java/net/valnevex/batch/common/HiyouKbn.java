/*
 * Holds the single cost kind code used to select attached-structure costs by their HiyouKbn value.
 */
package net.valnevex.batch.common;

/**
 * 費用区分 of BUKKEN_RIREKI_HIYOU: ATTACHED_STRUCTURE "1" (付帯施設).
 */
public enum HiyouKbn {

    ATTACHED_STRUCTURE("1");

    private String value;

    private HiyouKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
