package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 【共通】名寄せ対象外店舗連加盟店同期メソッド
 * 
 */
public interface NayoseSkipShopInitializeLogic<T extends HaishinDto> {

    /**
     * 【共通】名寄せ対象外店舗連加盟店同期
     * 
     * @param context
     * @throws BatchException
     */
    void execute(T context) throws BatchException;
}
