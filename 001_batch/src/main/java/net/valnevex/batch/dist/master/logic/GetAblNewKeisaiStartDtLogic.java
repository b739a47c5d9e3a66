/*
 * Contract for computing the Abl variant of the new posting start date on a delivery DTO of type
 * T; throws BatchException.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface GetAblNewKeisaiStartDtLogic<T extends HaishinDto> {

    /**
     * アパマン新着掲載開始日計算処理を実行
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;

}
