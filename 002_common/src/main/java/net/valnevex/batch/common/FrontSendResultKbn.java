package net.valnevex.batch.common;

/**
 * フロント送信結果区分 (CT_/ABL_FRONT_SEND_RESULT_KBN of BUKKEN_STATUS_KANRI). The four reflect targets NEW
 * to NOTTARGET are below 5 and the completed codes 5 or above, as the JyuhaishinstatusMapper
 * condition "< 5" requires; every code is numeric text.
 */
public enum FrontSendResultKbn {

    /* 未処理 */
    UNPROCESSED("0"),

    /* 新規 */
    NEW("1"),

    /* 更新 */
    UPDATE("2"),

    /* 削除 */
    DELETE("3"),

    /* 対象外 */
    NOTTARGET("4"),

    /* 新規完了 */
    NEW_COMPLETED("5"),

    /* 更新完了 */
    UPDATE_COMPLETED("6"),

    /* 削除完了 */
    DELETE_COMPLETED("7"),

    /* 対象外完了 */
    NOTTARGET_COMPLETED("8");

    private String value;

    private FrontSendResultKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
