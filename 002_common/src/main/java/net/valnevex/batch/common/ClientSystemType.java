package net.valnevex.batch.common;

/**
 * Client system a listing or shop was received from (CLIENTSYSTEM_TYPE). Codes: ABLE "0" (as the
 * front comments state), CRS "1", ANS "2", HAND "3" (manual entry).
 */
public enum ClientSystemType {

    ABLE("0"),

    CRS("1"),

    ANS("2"),

    HAND("3");

    private String value;

    private ClientSystemType(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }

    /**
     * Returns the constant whose code equals the given value, or null if none does.
     */
    public static ClientSystemType getByValue(String value) {

        for (ClientSystemType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
