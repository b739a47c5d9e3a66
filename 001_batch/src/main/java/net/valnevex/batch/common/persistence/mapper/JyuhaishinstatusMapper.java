/*
 * Picks the next status-management row for one worker thread. Each query first finds the smallest
 * PK_BUKKEN_RIREKI among rows whose status is targetRecSendStatus and whose NEW_OLD_KBN is '1'. A
 * candidate is skipped if any row with the same ROOM_KEY has status checkRecSendStatus. The CT and
 * ABL variants also require their own send-result column to be below 5. The outer query then
 * returns every row with that PK_BUKKEN_RIREKI, with no filter on NEW_OLD_KBN or status. When
 * nothing qualifies, MIN gives NULL, the equality never holds, and the list comes back empty.
 */
package net.valnevex.batch.common.persistence.mapper;

import java.util.List;

import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.dist.front.master.dto.BukkenStatusKanriParam;

import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Service;

/**
 * Candidates are split across workers by MOD(ORA_HASH(ROOM_KEY), threadMax) = threadId, so all
 * rows of one room go to the same thread. For example, with threadMax 4, a room whose hash is 10
 * gives 10 mod 4 = 2, so only threadId 2 sees it. threadId should lie between 0 and threadMax - 1,
 * or no hash value matches. Each call yields at most one candidate PK. A caller must move that row
 * off targetRecSendStatus before calling again, or the same row is returned again.
 */
@Service
public interface JyuhaishinstatusMapper {
	   // BK受配信状態管理よりStatus(今回情報)が対象ステータスのものを取得する
	   // パーティショニングを利用
	   @Select({"Select",
			   	"    BSK.PK_BUKKEN_RIREKI pkBukkenRireki",
			   	",   BSK.NEW_OLD_KBN newOldKbn",
			   	",   BSK.ROOM_KEY roomKey",
			   	",   BSK.REC_SEND_STATUS recSendStatus",
			   	",   BSK.CT_FRONT_SEND_RESULT_KBN ctFrontSendResultKbn",
			   	",   BSK.ABL_FRONT_SEND_RESULT_KBN ablFrontSendResultKbn",
			   	",   BSK.BK_BUKKEN_RIREKI bkBukkenRireki",
			   	",   BSK.IMG_ID imgId",
			   	",   BSK.IMG_BASE_DT imgBaseDt",
			   	",   BSK.IMG_CHK_DT imgChkDt",
			   	",   BSK.INS_DT insDt",
			   	",   BSK.INS_PG insPg",
			   	",   BSK.INS_ID insId",
			   	",   BSK.UPD_DT updDt",
			   	",   BSK.UPD_PG updPg",
			   	",   BSK.UPD_ID updId",
			    "From",
			    "    BUKKEN_STATUS_KANRI BSK",
			    "Where",
			    "    BSK.PK_BUKKEN_RIREKI = ",
			    "        (",
			    "            Select ",
			    "                Min(BSK1.PK_BUKKEN_RIREKI) As MIN_PK_BUKKEN_RIREKI",
			    "            From   ",
			    "                BUKKEN_STATUS_KANRI BSK1",
			    "            Where",
			    "                BSK1.REC_SEND_STATUS    =   #{targetRecSendStatus}",
			    "            And BSK1.NEW_OLD_KBN        =   '1'",
			    "            And Not Exists",
			    "                (",
			    "                    Select",
			    "                        'x'",
			    "                    From",
			    "                        BUKKEN_STATUS_KANRI BSK2",
			    "                    Where",
			    "                        BSK1.ROOM_KEY           =   BSK2.ROOM_KEY",
			    "                    And BSK2.REC_SEND_STATUS    =   #{checkRecSendStatus}",
			    "                )",
			    // パーティショニングのコード
			    "            And MOD(ORA_HASH(BSK1.ROOM_KEY), #{threadMax}) = #{threadId} ",
			    "        )"})
	   List<BukkenStatusKanri> selectBukkenStatusKanriForUpdate(BukkenStatusKanriParam bukkenStatusKanriParam);

	   // BK受配信状態管理よりStatus(今回情報)が対象ステータスかつCT受配信結果が5未満のものを取得する
	   // パーティショニングを利用
	   @Select({"Select",
			   	"    BSK.PK_BUKKEN_RIREKI pkBukkenRireki",
			   	",   BSK.NEW_OLD_KBN newOldKbn",
			   	",   BSK.ROOM_KEY roomKey",
			   	",   BSK.REC_SEND_STATUS recSendStatus",
			   	",   BSK.CT_FRONT_SEND_RESULT_KBN ctFrontSendResultKbn",
			   	",   BSK.ABL_FRONT_SEND_RESULT_KBN ablFrontSendResultKbn",
			   	",   BSK.BK_BUKKEN_RIREKI bkBukkenRireki",
			   	",   BSK.IMG_ID imgId",
			   	",   BSK.IMG_BASE_DT imgBaseDt",
			   	",   BSK.IMG_CHK_DT imgChkDt",
			   	",   BSK.INS_DT insDt",
			   	",   BSK.INS_PG insPg",
			   	",   BSK.INS_ID insId",
			   	",   BSK.UPD_DT updDt",
			   	",   BSK.UPD_PG updPg",
			   	",   BSK.UPD_ID updId",
			    "From",
			    "    BUKKEN_STATUS_KANRI BSK",
			    "Where",
			    "    BSK.PK_BUKKEN_RIREKI = ",
			    "        (",
			    "            Select ",
			    "                Min(BSK1.PK_BUKKEN_RIREKI) As MIN_PK_BUKKEN_RIREKI",
			    "            From   ",
			    "                BUKKEN_STATUS_KANRI BSK1",
			    "            Where",
			    "                BSK1.REC_SEND_STATUS    =   #{targetRecSendStatus}",
			    "            And BSK1.NEW_OLD_KBN        =   '1'",
			    "            And BSK1.CT_FRONT_SEND_RESULT_KBN < 5",
			    "            And Not Exists",
			    "                (",
			    "                    Select",
			    "                        'x'",
			    "                    From",
			    "                        BUKKEN_STATUS_KANRI BSK2",
			    "                    Where",
			    "                        BSK1.ROOM_KEY           =   BSK2.ROOM_KEY",
			    "                    And BSK2.REC_SEND_STATUS    =   #{checkRecSendStatus}",
			    "                )",
			    // パーティショニングのコード
			    "            And MOD(ORA_HASH(BSK1.ROOM_KEY), #{threadMax}) = #{threadId} ",
			    "        )"})
	   List<BukkenStatusKanri> selectBukkenStatusKanriCtOnlyForUpdate(BukkenStatusKanriParam bukkenStatusKanriParam);

	   // BK受配信状態管理よりStatus(今回情報)が対象ステータスかつABL受配信結果が5未満のものを取得する
	   // パーティショニングを利用
	   @Select({"Select",
			   	"    BSK.PK_BUKKEN_RIREKI pkBukkenRireki",
			   	",   BSK.NEW_OLD_KBN newOldKbn",
			   	",   BSK.ROOM_KEY roomKey",
			   	",   BSK.REC_SEND_STATUS recSendStatus",
			   	",   BSK.CT_FRONT_SEND_RESULT_KBN ctFrontSendResultKbn",
			   	",   BSK.ABL_FRONT_SEND_RESULT_KBN ablFrontSendResultKbn",
			   	",   BSK.BK_BUKKEN_RIREKI bkBukkenRireki",
			   	",   BSK.IMG_ID imgId",
			   	",   BSK.IMG_BASE_DT imgBaseDt",
			   	",   BSK.IMG_CHK_DT imgChkDt",
			   	",   BSK.INS_DT insDt",
			   	",   BSK.INS_PG insPg",
			   	",   BSK.INS_ID insId",
			   	",   BSK.UPD_DT updDt",
			   	",   BSK.UPD_PG updPg",
			   	",   BSK.UPD_ID updId",
			    "From",
			    "    BUKKEN_STATUS_KANRI BSK",
			    "Where",
			    "    BSK.PK_BUKKEN_RIREKI = ",
			    "        (",
			    "            Select ",
			    "                Min(BSK1.PK_BUKKEN_RIREKI) As MIN_PK_BUKKEN_RIREKI",
			    "            From   ",
			    "                BUKKEN_STATUS_KANRI BSK1",
			    "            Where",
			    "                BSK1.REC_SEND_STATUS    =   #{targetRecSendStatus}",
			    "            And BSK1.NEW_OLD_KBN        =   '1'",
			    "            And BSK1.ABL_FRONT_SEND_RESULT_KBN < 5",
			    "            And Not Exists",
			    "                (",
			    "                    Select",
			    "                        'x'",
			    "                    From",
			    "                        BUKKEN_STATUS_KANRI BSK2",
			    "                    Where",
			    "                        BSK1.ROOM_KEY           =   BSK2.ROOM_KEY",
			    "                    And BSK2.REC_SEND_STATUS    =   #{checkRecSendStatus}",
			    "                )",
			    // パーティショニングのコード
			    "            And MOD(ORA_HASH(BSK1.ROOM_KEY), #{threadMax}) = #{threadId} ",
			    "        )"})
	   List<BukkenStatusKanri> selectBukkenStatusKanriAblOnlyForUpdate(BukkenStatusKanriParam bukkenStatusKanriParam);
}
