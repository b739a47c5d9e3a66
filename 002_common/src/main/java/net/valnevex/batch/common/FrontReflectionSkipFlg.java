package net.valnevex.batch.common;

/**
 * フロント反映スキップフラグ of a characteristic row. REFLECTION "0" (reflected to the front, as the mappers'
 * FRONT_REFLECTION_SKIP_FLG = '0' assume and GenericFlg.OFF sets), NOT_REFLECTION "1".
 */
public enum FrontReflectionSkipFlg {

    REFLECTION("0"),

    NOT_REFLECTION("1");

    private String value;

    private FrontReflectionSkipFlg(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
