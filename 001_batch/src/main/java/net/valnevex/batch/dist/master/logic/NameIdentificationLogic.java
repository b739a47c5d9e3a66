/*
 * Contract for name identification of properties and buildings on a delivery DTO of type T; throws
 * BatchException.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface NameIdentificationLogic<T extends HaishinDto> {

    /**
     * 物件・建物名寄せ処理を実行。
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;

}
