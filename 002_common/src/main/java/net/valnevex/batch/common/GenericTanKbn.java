/*
 * Holds unit label strings for months, ten-thousand yen, yen and a full-width percent sign, read
 * through getValue.
 */
package net.valnevex.batch.common;

public enum GenericTanKbn {
    MONTHS("ヶ月"),
    MAN_YEN("万"),
    YEN("円"),
    PERCENT("％");

    private String value;

    private GenericTanKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
