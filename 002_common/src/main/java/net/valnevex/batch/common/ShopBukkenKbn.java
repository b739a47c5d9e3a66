package net.valnevex.batch.common;

/**
 * 店舗物件区分 of the image masters: BUKKEN "2" (property side; "1" is the shop side).
 */
public enum ShopBukkenKbn {

    BUKKEN("2");

    private String value;

    private ShopBukkenKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
