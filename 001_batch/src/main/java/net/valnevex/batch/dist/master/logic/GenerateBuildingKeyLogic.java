/*
 * Contract for generating a building key for a delivery DTO of type T, throwing BatchException on
 * failure.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface GenerateBuildingKeyLogic<T extends HaishinDto> {

    /**
     * 建物キー生成処理を実行。
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;

}
