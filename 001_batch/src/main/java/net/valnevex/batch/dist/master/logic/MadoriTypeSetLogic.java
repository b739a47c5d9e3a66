/*
 * Contract for setting the madori type on a delivery DTO of type T, throwing BatchException on
 * failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface MadoriTypeSetLogic<T extends HaishinDto> {

    /**
     * 間取種類を設定。
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;
}
