/*
 * Contract for initialising a delivery DTO of type T, a HaishinDto subtype, throwing
 * BatchException on failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface HaishinDtoInitializeLogic<T extends HaishinDto> {

    /**
     * HaishinDtoの初期化を実行。
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;

}
