/*
 * Contract for a step that assigns station codes to a delivery DTO of type T, throwing
 * BatchException on failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface AddStationCdLogic<T extends HaishinDto> {

    /**
     * 駅コード付与処理。
     * @param haishin 物件配信データセット
     * @throws BatchException
     */
    public abstract void execute(T haishin) throws BatchException;
}
