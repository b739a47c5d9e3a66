/*
 * Pairs each contract kind with a five-digit contract code and a three-digit sub code. Every
 * constant shown uses sub code 000, so only the contract code tells them apart.
 */
package net.valnevex.batch.common;

public enum KeiyakuCdAndKeiyakuSubCd {

    BUKKEN("00001","000"),
    BK_LISTING("00002","000"),
    PANORAMA("00007","000"),
    LINE("00016","000"),;

    /**
     * Both codes are fixed per constant by the constructor and are read only through the getters.
     */
    private String keiyakuCd;
    private String keiyakuSubCd;

    private KeiyakuCdAndKeiyakuSubCd(String keiyakuCd, String keiyakuSubCd){
        this.keiyakuCd = keiyakuCd;
        this.keiyakuSubCd = keiyakuSubCd;
    }

    /**
     * @return keiyakuCd
     */
    public String getKeiyakuCd() {
        return keiyakuCd;
    }

    /**
     * @return keiyakuSubCd
     */
    public String getKeiyakuSubCd() {
        return keiyakuSubCd;
    }
}
