package net.valnevex.batch.common;

/**
 * E-mail use kind of a shop address: COMMON "1" is the default for a received address.
 */
public enum EmailUseKbn {

    /* 共通 */
    COMMON("1");

    private String value;

    private EmailUseKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
