/*
 * Assigns each image category a two-digit code string, read through getValue.
 */
package net.valnevex.batch.common;

public enum ImgCategory {
    MADORI("01"),
    GAIKAN("02"),
    NAIKAN("03"),
    AROUND("04"),
    PANORAMA("05"),
    PANORAMA_DAITO("06"),
    /**
     * OTHER shares code 06 with PANORAMA_DAITO, so the code 06 alone cannot show which of the two
     * was meant.
     */
    OTHER("06"),
    COMPANY_LOGO("07"),
    INFORMATION("08"),
    STAFF_GROUP_PHOTO("09"),
    STAFF("10"),
    CAMPAIGN("11"),
    ASP_LOGO("12"),
    STAFF_CUSTOMER_PHOTO("13");

    private String value;

    private ImgCategory(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
