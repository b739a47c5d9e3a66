package net.valnevex.batch.common.persistence.mapper;

import org.apache.ibatis.annotations.Select;

/**
 * 物件履歴駐車場情報の拡張マッパー。
 */
public interface BukkenRirekiChushaCustomMapper {

	/**
	 * 物件履歴PKより物件情報の駐車場台数の合計値を取得します。
	 *
	 * @param pkBukkenRireki
	 *            物件履歴PK
	 * @return 駐車場台数の合計値
	 */
	@Select({
			"SELECT", 
			"    NVL(SUM(CHUSHA_COUNT), 0)    chushaCount", 
			"FROM", 
			"    BUKKEN_RIREKI_CHUSHA BRC", 
			"WHERE",
			"    BRC.PK_BUKKEN_RIREKI = #{pkBukkenRireki}", 
			"AND BRC.CHUSHA_KBN = '2'"
	})
	int selectChushaCountSumByBukkenRirekiChusha(String pkBukkenRireki);

}
