package net.valnevex.batch.common.persistence.mapper.custom;

import java.util.Date;

import net.valnevex.batch.common.domain.BukkenStatusKanri;

import org.apache.ibatis.annotations.Select;

/**
 * 配信対象の物件ステータス管理取得
 *
 */
public interface BukkenStatusKanriRetrieveSelectMapper {

    /**
     * 受信済み・依頼済みの物件ステータス管理のうち、履歴IDが最も古い1件を取得する。<br>
     * A row whose images were last checked after the given time is still waiting for them and is
     * left out, and so is a room whose distribution is in progress (PREPARING), so that the
     * receipts of one room are distributed one at a time.
     *
     * @param imgChkDt 画像同期チェック日時の上限
     * @return 物件ステータス管理（履歴ID、受信配信状況のみ）。該当なしの場合はnull
     */
    @Select({
            "SELECT PK_BUKKEN_RIREKI pkBukkenRireki, REC_SEND_STATUS recSendStatus FROM (",
            "    SELECT S.PK_BUKKEN_RIREKI, S.REC_SEND_STATUS",
            "    FROM BUKKEN_STATUS_KANRI S",
            "    WHERE S.REC_SEND_STATUS IN ('10', '11')",
            "    AND (S.IMG_CHK_DT IS NULL OR S.IMG_CHK_DT <= #{imgChkDt})",
            "    AND NOT EXISTS (SELECT 1 FROM BUKKEN_STATUS_KANRI P",
            "        WHERE P.ROOM_KEY = S.ROOM_KEY AND P.REC_SEND_STATUS = '20')",
            "    ORDER BY S.PK_BUKKEN_RIREKI",
            ") WHERE ROWNUM = 1"
    })
    BukkenStatusKanri select(Date imgChkDt);
}
