/*
 * Contract for the image linkage step on a delivery DTO of type T, throwing BatchException on
 * failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface ImageSyncLogic<T extends HaishinDto> {

    /**
     * 画像連携処理を実行。
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;
}
