/*
 * Contract for saving delivery candidate results from a DTO of type T, throwing BatchException on
 * failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface DistSaveLogic<T extends HaishinDto> {

    /**
     * 配信候補結果の更新。
     * @param dto 物件配信
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;
}
