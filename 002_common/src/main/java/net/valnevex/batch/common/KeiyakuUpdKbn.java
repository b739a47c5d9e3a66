/*
 * Tells which contract update applies: listing is code 01 and panorama is code 02.
 */
package net.valnevex.batch.common;

public enum KeiyakuUpdKbn {
    BK_LISTING("01"),
    PANORAMA("02");

    private String value;

    private KeiyakuUpdKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
