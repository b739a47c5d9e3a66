package net.valnevex.batch.common;

/**
 * Generic flag: ON "1", OFF "0", as the mappers' flag literals ('0' for not stopped, '1' for a
 * target) assume.
 */
public enum GenericFlg {

    ON("1"),

    OFF("0");

    private String value;

    private GenericFlg(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
