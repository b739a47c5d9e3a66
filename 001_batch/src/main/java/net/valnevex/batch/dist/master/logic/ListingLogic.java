/*
 * Contract for checking whether a delivery DTO is a listing target. The constants fix flag
 * strings: KEISAI_STOP_FLG_VALID and BK_LISTING_FLG_STOP_PUBLISHING are GenericFlg.OFF, while
 * KEISAI_STOP_FLG_INVALID and BK_LISTING_FLG_PUBLISHING are GenericFlg.ON.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface ListingLogic<T extends HaishinDto> {

    /**
     * 掲載対象チェック処理を実行。
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;

    /** ＣＴ系掲載停止フラグ無効 */
    public static final String KEISAI_STOP_FLG_VALID = GenericFlg.OFF.getValue();

    /** ＣＴ系掲載停止フラグ有効 */
    public static final String KEISAI_STOP_FLG_INVALID = GenericFlg.ON.getValue();

    /** 掲載対象(on) */
    public static final String BK_LISTING_FLG_PUBLISHING = GenericFlg.ON.getValue();

    /** 掲載対象外(off) */
    public static final String BK_LISTING_FLG_STOP_PUBLISHING = GenericFlg.OFF.getValue();
}
