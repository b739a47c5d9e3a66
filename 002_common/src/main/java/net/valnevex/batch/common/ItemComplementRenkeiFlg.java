package net.valnevex.batch.common;

/**
 * 項目補完連携フラグ of MST_FORMAT_TYPE: TARGET "1" marks formats passed on to CRS+.
 */
public enum ItemComplementRenkeiFlg {

    TARGET("1");

    private String value;

    private ItemComplementRenkeiFlg(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
