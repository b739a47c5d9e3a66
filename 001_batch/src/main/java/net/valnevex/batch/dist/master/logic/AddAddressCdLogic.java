/*
 * Contract for a step that adds address codes to a delivery DTO of type T, failing with
 * BatchException; NO_DATA fixes the code string "000".
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface AddAddressCdLogic<T extends HaishinDto> {

    public static String NO_DATA = "000";

    /**
     * 住所コード付与処理を実行。
     * @param haishin
     * @throws BatchException
     */
    public abstract void execute(T haishin) throws BatchException;

}
