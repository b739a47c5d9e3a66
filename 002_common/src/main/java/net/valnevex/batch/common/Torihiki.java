package net.valnevex.batch.common;

/**
 * 取引 of BUKKEN_RIREKI.TORIHIKI. Values are the Japanese text the column holds (as 一般 or 先物), not
 * codes.
 */
public enum Torihiki {

    SHOUKAI("紹介");

    private String value;

    private Torihiki(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
