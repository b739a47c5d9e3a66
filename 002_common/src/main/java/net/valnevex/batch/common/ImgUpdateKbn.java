/*
 * Codes the update state of an image as a one-digit string: 0, 1, 2, or 9 for delete.
 */
package net.valnevex.batch.common;

public enum ImgUpdateKbn {
    /* 無更新*/
    NO_UPDATE("0"),

    /* 新規・更新*/
    UPDATE("1"),

    /* 配信更新*/
    HAISHIN_UPDATE("2"),

    /* 削除*/
    DELETE("9");

    private String value;

    private ImgUpdateKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
