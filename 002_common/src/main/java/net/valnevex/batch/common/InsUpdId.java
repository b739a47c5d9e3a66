package net.valnevex.batch.common;

/**
 * User id written to the INS_ID / UPD_ID audit columns by the batch; "SYSTEM" as
 * WebShinsaInitLogicImpl writes it.
 */
public enum InsUpdId {

    SYSTEM("SYSTEM");

    private String value;

    private InsUpdId(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
