package net.valnevex.batch.common;

/**
 * 駐車場区分 of BUKKEN_RIREKI_CHUSHA. AROUND is "3"; "2" is the kind BukkenRirekiChushaCustomMapper sums
 * for the free-parking characteristics.
 */
public enum ChushaKbn {

    /* 周辺 */
    AROUND("3");

    private String value;

    private ChushaKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
