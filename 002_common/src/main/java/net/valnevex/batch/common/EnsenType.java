package net.valnevex.batch.common;

/**
 * Line type of MST_ENSEN.ENSENTYPE: BUS_OTHER "9" marks bus and other non-rail lines.
 */
public enum EnsenType {

    /* バス・その他 */
    BUS_OTHER("9");

    private String value;

    private EnsenType(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
