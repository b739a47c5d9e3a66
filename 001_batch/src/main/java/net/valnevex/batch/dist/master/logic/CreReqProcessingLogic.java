/*
 * Contract for layout-change request processing on a delivery DTO, with shared string constants
 * for history keys, the SYSDATE and SYSTIMESTAMP tokens, and a 24-hour DATE_PATTERN with whole
 * seconds.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

public interface CreReqProcessingLogic<T extends HaishinDto> {

    /** システム設定マスタ設定値（パターン） */
    public static final String BUKKEN_RIREKI_IMG = "BUKKEN_RIREKI_IMG";
    /**
     * A plain key string with no javadoc of its own; BUKKEN_RIREKI_IMG above holds the same value
     * as CandidateDataRetrievalLogic.BUKKEN_RIREKI_IMG.
     */
    public static final String BUKKEN_RIREKI = "BUKKEN_RIREKI";
    /** レイアウト変更リクエスト連携（SYSDATE） */
    public static final String SYSDATE = "SYSDATE";

    /** レイアウト変更リクエスト連携（SYSTIMESTAMP） */
    public static final String SYSTIMESTAMP = "SYSTIMESTAMP";

    /** 日時フォーマット */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * レイアウト変更リクエスト処理を実行。
     * @param dto 物件配信
     * @throws BatchException
     */
    public abstract void execute(T dto) throws BatchException;

}
