package net.valnevex.batch.common.persistence.mapper;

import org.apache.ibatis.annotations.Select;

/**
 * 物件履歴特徴情報の拡張Mapper。
 */
public interface BukkenRirekiCharacterCustomMapper {

	/**
	 * PK物件履歴より物件の設備種別数を取得します。
	 *
	 * @param pkBukkenRireki PK物件履歴
	 * @return 設備種別数
	 */
    @Select({
			"SELECT", 
			"    COUNT(PK_BUKKEN_RIREKI)", 
			"FROM", 
			"    BUKKEN_RIREKI_CHARACTER BRC", 
			"INNER JOIN",
			"    MST_CHARACTER MC", 
			"    ON BRC.CHAR_KBN = MC.CHAR_KBN AND MC.DEL_KBN = '0' AND MC.CHAR_COUNT_TARGET_FLG = '1'", 
			"WHERE", 
			"    BRC.PK_BUKKEN_RIREKI = #{pkBukkenRireki}", 
			 "AND BRC.FRONT_REFLECTION_SKIP_FLG  = '0'"
    })
	Integer getCountKindsOfFacilities(Integer pkBukkenRireki);

}
