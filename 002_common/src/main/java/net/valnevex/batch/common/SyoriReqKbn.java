package net.valnevex.batch.common;

/**
 * 処理要求区分 of a history creation request. Codes: NORMAL "0", GAZOU_DOUKI "1", SHOKAI_SHINSA "2",
 * NAYOSE "3", PPC_TENSOUSAKI_TEL_CHANGE "4".
 */
public enum SyoriReqKbn {

    /* 通常 */
    NORMAL("0"),

    /* 画像同期 */
    GAZOU_DOUKI("1"),

    /* 初回審査 */
    SHOKAI_SHINSA("2"),

    /* 名寄せ */
    NAYOSE("3"),

    /* PPC転送先変更 */
    PPC_TENSOUSAKI_TEL_CHANGE("4");

    private String value;

    private SyoriReqKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }

    /**
     * Returns the constant whose code equals the given value, or null if none does.
     */
    public static SyoriReqKbn getByValue(String value) {

        for (SyoriReqKbn item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
