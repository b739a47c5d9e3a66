package net.valnevex.batch.common;

/**
 * 取引形態 of an ABLE listing. Two-digit codes: 1x open (OPEN_KOUSHIN_KANRI is "12"; 11 and 13 to 19
 * are unused), 2x collection management (SHUKIN_KANRI), 3x bulk lease (IKKATSU_KARIAGE).
 */
public enum TorihikiKeitai {

    OPEN("10"),

    NOT_IN_USE_11("11"),

    OPEN_KOUSHIN_KANRI("12"),

    NOT_IN_USE_13("13"),

    NOT_IN_USE_14("14"),

    NOT_IN_USE_15("15"),

    NOT_IN_USE_16("16"),

    NOT_IN_USE_17("17"),

    NOT_IN_USE_18("18"),

    NOT_IN_USE_19("19"),

    SHUKIN_KANRI("20"),

    SHUKIN_KANRI_KOUSHIN_KANRI("21"),

    IKKATSU_KARIAGE_KOUKO("30"),

    IKKATSU_KARIAGE_IPPAN("31"),

    IKKATSU_KARIAGE_KOUKO_KASHINUSHI("32");

    private String value;

    private TorihikiKeitai(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
