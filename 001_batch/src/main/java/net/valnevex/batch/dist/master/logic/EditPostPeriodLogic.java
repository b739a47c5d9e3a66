/*
 * Contract for editing the posting period on a delivery DTO of type T, throwing BatchException on
 * failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface EditPostPeriodLogic<T extends HaishinDto> {

    /**
     * 掲載期間編集処理を実行。
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;
}
