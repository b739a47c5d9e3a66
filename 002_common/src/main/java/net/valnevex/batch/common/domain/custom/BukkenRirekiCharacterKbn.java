package net.valnevex.batch.common.domain.custom;

import java.io.Serializable;

/**
 * 物件履歴特徴区分<br>
 * <br>
 * A characteristic kind as GetCharKbnMapper reads it: a stored kind (charKbn), or a kind to add
 * (addCharKbn) with its front reflection skip flag.
 */
public class BukkenRirekiCharacterKbn implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 特徴区分 */
    private String charKbn;

    /** 追加特徴区分 */
    private String addCharKbn;

    /** フロント反映スキップフラグ */
    private String frontReflectionSkipFlg;

    public String getCharKbn() {
        return charKbn;
    }

    public void setCharKbn(String charKbn) {
        this.charKbn = charKbn;
    }

    public String getAddCharKbn() {
        return addCharKbn;
    }

    public void setAddCharKbn(String addCharKbn) {
        this.addCharKbn = addCharKbn;
    }

    public String getFrontReflectionSkipFlg() {
        return frontReflectionSkipFlg;
    }

    public void setFrontReflectionSkipFlg(String frontReflectionSkipFlg) {
        this.frontReflectionSkipFlg = frontReflectionSkipFlg;
    }
}
