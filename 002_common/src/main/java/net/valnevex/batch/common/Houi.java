package net.valnevex.batch.common;

/**
 * 方位 of BUKKEN_RIREKI.HOUI. Values are the direction text passed unchanged to the front, not codes.
 */
public enum Houi {

    SOUTH("南");

    private String value;

    private Houi(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
