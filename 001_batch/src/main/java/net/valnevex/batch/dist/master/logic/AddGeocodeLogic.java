/*
 * Contract for a geocoding step on a delivery DTO; the constant holds the system-setting key
 * string for the geocode judge level.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface AddGeocodeLogic<T extends HaishinDto> {

    /** システム設定マスタ設定値（ジオコード判断レベル） */
    public static final String BUKKEN_HAISHIN_GEO_JUDGE_LEVEL = "bukken_haishin_geo_judge_level";

    /**
     * ジオコード付与処理
     * @param haishin
     * @throws BatchException
     */
    public abstract void execute(T haishin) throws BatchException;
}
