/*
 * Maps NOT_EIGYO to code 0 and EIGYO to code 1.
 */
package net.valnevex.batch.common;

public enum S3AbleFlg {
    NOT_EIGYO("0"),
    EIGYO("1");

    private String value;

    private S3AbleFlg(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
