/*
 * Contract for the CooperateCrsPlus linkage step on a delivery DTO of type T, throwing
 * BatchException on failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface CooperateCrsPlusLogic<T extends HaishinDto> {

    /**
     * CRSPlus連携処理を実行。
     * @param dto 物件配信
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;

}
