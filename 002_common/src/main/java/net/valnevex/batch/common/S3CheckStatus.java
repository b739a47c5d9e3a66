/*
 * Codes the check state as a one-digit string. Completed is 0 and out of scope is 9, so a higher
 * code does not mean further progress.
 */
package net.valnevex.batch.common;

public enum S3CheckStatus {

    /* 完了*/
    COMPLETED("0"),

    /* データ変更後の一回目のチェック済み*/
    CHECKED_ONCE("1"),

    /* エラーもしくは未ピック*/
    NOT_CHECKED("2"),

    /* 対象外*/
    NOT_COVERED("9");

    private String value;

    private S3CheckStatus(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
