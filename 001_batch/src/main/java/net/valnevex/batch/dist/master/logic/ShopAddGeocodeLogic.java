/*
 * Contract with two entry points taking the same context: execute for regular shop data and
 * executeCms for the CMS shop screen.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 【共通】主要駅賃貸住宅ジオコード獲得ロジック
 */
public interface ShopAddGeocodeLogic<T extends HaishinDto> {

    /**
     * Holds a key name, not a value, shared by implementations.
     */
    static final String BUKKEN_HAISHIN_GEO_JUDGE_LEVEL =
            "bukken_haishin_geo_judge_level";

    /**
     * geo_cd(緯度経度)で店舗情報を追加するメソッド。
     * 
     * @param context
     */
    void execute(T context) throws BatchException;

    /**
     * CMS店舗画面用のgeo_cd(緯度経度)で店舗情報を追加するメソッド。
     * 
     * @param context
     */
    void executeCms(T context) throws BatchException;
}
