/*
 * Contract for fetching delivery candidate data into a DTO of type T; its two constants are key
 * strings, one for the image linkage setting and one for history images.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface CandidateDataRetrievalLogic<T extends HaishinDto> {

    /** システム設定（画像連携区分） */
    public static final String IMG_UPDATE_KBN = "IMG_UPDATE_KBN";

    /** 物件履歴画像のキー。 */
    public static final String BUKKEN_RIREKI_IMG = "BUKKEN_RIREKI_IMG";

    /**
     * 配信候補データ取得を実行。
     * @param dto ＤＴＯ
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;

}
