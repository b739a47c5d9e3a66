/*
 * Contract for converting address codes on a delivery DTO; NO_DATA holds "000" for no target code,
 * the same string as AddAddressCdLogic.NO_DATA.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface ConvertAddressCdLogic<T extends HaishinDto> {

    /** 対象住所コードなし */
    public static String NO_DATA = "000";

    /**
     * 対象住所コードにコード変換してセットする処理を実行。
     * @param haishin 物件配信データセット
     * @throws BatchException
     */
    public abstract void execute(T haishin) throws BatchException;
}
