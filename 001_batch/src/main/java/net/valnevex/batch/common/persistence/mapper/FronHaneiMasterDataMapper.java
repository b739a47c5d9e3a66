package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.dist.front.domain.FrontHaneiMasterData;

import org.apache.ibatis.annotations.Select;

/**
 * フロント反映用マスタデータ取得Mapper。
 */
public interface FronHaneiMasterDataMapper {
	/**
	 * 物件履歴を主キーで取得します。フロント反映用マスタデータを取得します。
	 *
	 * @param pkBukkenRireki PK物件履歴
	 */
	@Select({
			"SELECT", 
			" BR.PK_BUKKEN_RIREKI pkBukkenRireki", 
			",MM.MADORI madori",
			",MS.SHUBETSU shubetsu",
			",MK.KOUZOU kouzou",
			",MH.HEYAJOKYO heyajokyo",
			"FROM", 
			"BUKKEN_RIREKI BR", 
			"LEFT OUTER JOIN",
			"MST_MADORI      MM  ON  MM.MADORICD     = BR.MADORICD    AND MM.DEL_KBN = '0'", 
			"LEFT OUTER JOIN",
			"MST_SHUBETSU    MS  ON  MS.SHUBETSUCD   = BR.SHUBETSUCD  AND MS.DEL_KBN = '0'", 
			"LEFT OUTER JOIN",
			"MST_KOUZOU      MK  ON  MK.KOUZOUCD     = BR.KOUZOUCD    AND MK.DEL_KBN = '0'", 
			"LEFT OUTER JOIN",
			"MST_HEYAJOKYO   MH  ON  MH.HEYAJOKYOCD  = BR.HEYAJOKYOCD AND MH.DEL_KBN = '0'", 
			"WHERE",
			"BR.PK_BUKKEN_RIREKI = #{pkBukkenRireki}"
	})
	FrontHaneiMasterData selectByPrimaryKeyWithMaster(Integer pkBukkenRireki);

}
