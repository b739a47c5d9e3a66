/*
 * Bundles the two arguments that PkgGenerateSearchBitMapper hands to
 * PKG_GENERATE_SEARCH_BIT.GET_SEARCH_BIT in a plain bean whose setters accept any value, null
 * included.
 */
package net.valnevex.batch.common.domain;

import java.io.Serializable;

/**
 * PKG_GENERATE_SEARCH_BIT.GET_SEARCH_BIT の引数（PkgGenerateSearchBitMapper）。
 */
public class PkgGenerateSearchBitParams implements Serializable {

    /**
     * Fixed at 1L, so serialized instances stay compatible while the two fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** PK物件履歴 */
    private Integer pkBukkenRireki;

    /** CT/ABL物件の区分（"1" CT / "2" ABL） */
    private String ctAblKbn;

    public Integer getPkBukkenRireki() {
        return pkBukkenRireki;
    }

    public void setPkBukkenRireki(Integer pkBukkenRireki) {
        this.pkBukkenRireki = pkBukkenRireki;
    }

    public String getCtAblKbn() {
        return ctAblKbn;
    }

    public void setCtAblKbn(String ctAblKbn) {
        this.ctAblKbn = ctAblKbn;
    }
}
