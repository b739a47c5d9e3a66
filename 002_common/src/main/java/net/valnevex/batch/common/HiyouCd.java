package net.valnevex.batch.common;

/**
 * 費用コード of BUKKEN_RIREKI_HIYOU within HiyouKbn.ATTACHED_STRUCTURE: BIKE_PARKING "1",
 * BICYCLE_PARKING_PAYMENT "2".
 */
public enum HiyouCd {

    /* 二輪車置き場 */
    BIKE_PARKING("1"),

    /* 駐輪場負担費用 */
    BICYCLE_PARKING_PAYMENT("2");

    private String value;

    private HiyouCd(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
