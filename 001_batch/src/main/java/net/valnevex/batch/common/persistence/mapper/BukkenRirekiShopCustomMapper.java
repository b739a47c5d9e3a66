package net.valnevex.batch.common.persistence.mapper;

import java.util.List;

import net.valnevex.batch.common.domain.BukkenRirekiShop;

import org.apache.ibatis.annotations.Select;

/**
 * 物件履歴情報（加盟店）の拡張マッパー。
 */
public interface BukkenRirekiShopCustomMapper {

	/**
	 * 指定した物件履歴PKの物件の店舗（CT）を取得します。
	 *
	 * @param pkBukkenRireki PK物件履歴
	 * @return 物件の店舗（CT）リスト
	 */
    @Select({
			"SELECT", 
			"    BRS.PK_BUKKEN_RIREKI    pkBukkenRireki", 
			",   BRS.AGENCY_SHOPCD       agencyShopcd", 
			",   BRS.NEW_OLD_KBN         newOldKbn", 
			",   BRS.SHOPCD              shopcd", 
			",   BRS.UKETSUKECD          uketsukecd", 
			",   BRS.LAST_ORDER          lastOrder", 
			",   BRS.ABL_TANTO_FLG       ablTantoFlg", 
			",   BRS.INS_DT              insDt", 
			",   BRS.INS_PG              insPg", 
			",   BRS.INS_ID              insId", 
			",   BRS.UPD_DT              updDt", 
			",   BRS.UPD_PG              updPg", 
			",   BRS.UPD_ID              updId", 
			"FROM", 
			"    BUKKEN_RIREKI_SHOP BRS", 
			"INNER JOIN", 
			"    CT_SHOP CS", 
			"    ON  BRS.AGENCY_SHOPCD = CS.SHOPCD", 
			"WHERE", 
			"    BRS.PK_BUKKEN_RIREKI = #{pkBukkenRireki}"
    })
	List<BukkenRirekiShop> selectValidCtShopByPkBukkenRireki(Integer pkBukkenRireki);

	/**
	 * 指定した物件履歴PKの物件の店舗（ABL）を取得します。
	 *
	 * @param pkBukkenRireki PK物件履歴
	 * @return 物件の店舗（ABL）リスト
	 */
    @Select({
			"SELECT", 
			"    BRS.PK_BUKKEN_RIREKI    pkBukkenRireki", 
			",   BRS.AGENCY_SHOPCD       agencyShopcd", 
			",   BRS.NEW_OLD_KBN         newOldKbn", 
			",   BRS.SHOPCD              shopcd", 
			",   BRS.UKETSUKECD          uketsukecd", 
			",   BRS.LAST_ORDER          lastOrder", 
			",   BRS.ABL_TANTO_FLG       ablTantoFlg", 
			",   BRS.INS_DT              insDt", 
			",   BRS.INS_PG              insPg", 
			",   BRS.INS_ID              insId", 
			",   BRS.UPD_DT              updDt", 
			",   BRS.UPD_PG              updPg", 
			",   BRS.UPD_ID              updId", 
			"FROM", 
			"    BUKKEN_RIREKI_SHOP BRS", 
			"INNER JOIN", 
			"    ABL_SHOP ABS", 
			"    ON  BRS.AGENCY_SHOPCD = ABS.SHOPCD", 
			"WHERE", 
			"    BRS.PK_BUKKEN_RIREKI = #{pkBukkenRireki}"
    })
	List<BukkenRirekiShop> selectValidAblShopByPkBukkenRireki(Integer pkBukkenRireki);

}
