/*
 * Contract for getting the CT new posting start date into a delivery DTO of type T; throws
 * BatchException on failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface GetCtNewKeisaiStartDtLogic<T extends HaishinDto> {

    /**
     * CT新規掲載開始日取得
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;

}
