package net.valnevex.batch.common.util;

/**
 * フロントDBの種別<br>
 * <br>
 * The routing DataSource uses the constant itself as its lookup key.
 */
public enum TargetDataSourcesType {

    /** VALNEVEXフロントDB */
    VALNEVEX,

    /** ABLEフロントDB */
    ABLE
}
