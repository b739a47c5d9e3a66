package net.valnevex.batch.common;

/**
 * Old-format interface command code of a received listing (CMDCD_BK). Codes: NEW_REGIST "1",
 * OLD_REGIST "2", DELETE "3".
 */
public enum CmdcdOldIf {

    NEW_REGIST("1"),

    OLD_REGIST("2"),

    DELETE("3");

    private String value;

    private CmdcdOldIf(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
