/*
 * Two-digit codes for the new start date reset kind: VALNEVEX is 01 and Able is 02.
 */
package net.valnevex.batch.common;

public enum NewStartDtResetKbn {

    VALNEVEX("01"),
    ABLE("02");

    private String value;

    private NewStartDtResetKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
