/*
 * Contract for a TEL FREE conversion step applied to a delivery DTO of type T, throwing
 * BatchException on failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface ChangeTelFreeLogic<T extends HaishinDto> {

    /**
     * TEL FREE変換処理を実行
     * @param haishin
     * @throws BatchException
     */
    public abstract void execute(T haishin) throws BatchException;

}
