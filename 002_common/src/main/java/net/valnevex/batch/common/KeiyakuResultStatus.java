/*
 * Marks a contract result as unprocessed, code 0, or completed, code 9.
 */
package net.valnevex.batch.common;

public enum KeiyakuResultStatus {
    UNPROCESSED("0"),
    COMPLETED("9");

    private String value;

    private KeiyakuResultStatus(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
