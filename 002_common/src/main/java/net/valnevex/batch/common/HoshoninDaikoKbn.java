package net.valnevex.batch.common;

/**
 * 保証人代行区分: OPTION "1" (may use an agent), REQUIRE "2" (must use one); null when neither.
 */
public enum HoshoninDaikoKbn {

    OPTION("1"),

    REQUIRE("2");

    private String value;

    private HoshoninDaikoKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
