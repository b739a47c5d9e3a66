/*
 * Input of GeocodingService#execute. A null address is sent as empty, and the key must map to a
 * system control value that parses as an integer, or execute throws.
 */
package net.valnevex.batch.common.geo.dto;

/**
 * 座標標準APIパラメータ
 */
public class GeocodingRequestParameter {

    /** 住所 */
    private String address;

    /** 取得精度の判定レベルを持つシステム制御マスタのキー */
    private String judgeLvlPropName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJudgeLvlPropName() {
        return judgeLvlPropName;
    }

    public void setJudgeLvlPropName(String judgeLvlPropName) {
        this.judgeLvlPropName = judgeLvlPropName;
    }
}
