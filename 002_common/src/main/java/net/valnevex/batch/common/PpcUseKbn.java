/*
 * Pairs each usage kind with a one-digit code and a Japanese label: Able response use is 2,
 * CHINTAInet response use is 5, and magazine use is 1.
 */
package net.valnevex.batch.common;

public enum PpcUseKbn {

    ABLE("2", "反響用（エイブル）"),

    VALNEVEX("5", "CHINTAInet用(反響用)"),

    MAGAZINE("1", "雑誌用");

    private String value;
    /**
     * Label returned by getName; the code is held in value, not in this label.
     */
    private String name;

    private PpcUseKbn(String value, String name) {

        this.value = value;
        this.name = name;
    }

    public String getValue() {

        return this.value;
    }

    public String getName() {

        return this.name;
    }
}
