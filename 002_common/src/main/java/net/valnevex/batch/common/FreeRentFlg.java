package net.valnevex.batch.common;

/**
 * フリーレントフラグ: ON "1", the same code as GenericFlg.ON.
 */
public enum FreeRentFlg {

    ON("1");

    private String value;

    private FreeRentFlg(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
