package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.common.domain.CtKeisaiLog;

import org.apache.ibatis.annotations.Update;

/**
 * CTの掲載ログの拡張マッパー。
 */
public interface CtKeisaiLogCustomMapper {

	/**
	 * 主キーを条件にレコードを更新します。<br/>
	 * 主キーのレコードが存在しなければ、新規のレコードとして登録します。
	 * 
	 * @param row 更新or登録する行
	 */
	@Update({
			"Merge Into CT_KEISAI_LOG", 
			"Using Dual On (", 
			"       SHOPCD      = #{shopcd,jdbcType=VARCHAR}", 
			"AND    BKCD        = #{bkcd,jdbcType=VARCHAR}", 
			"AND    ROOMNO      = #{roomno,jdbcType=VARCHAR}", 
			"AND    KEISAI_YMD  = #{keisaiYmd,jdbcType=TIMESTAMP}", 
			")", 
			"When Matched Then", 
			"Update Set", 
			"PK_BUKKEN_RIREKI   =   #{pkBukkenRireki,jdbcType=DECIMAL},", 
			"UPD_DT             =   #{updDt,jdbcType=TIMESTAMP},", 
			"UPD_PG             =   #{updPg,jdbcType=VARCHAR},", 
			"UPD_ID             =   #{updId,jdbcType=VARCHAR}", 
			"When Not Matched Then", 
			"Insert (SHOPCD, BKCD, ROOMNO, ", 
			"KEISAI_YMD, PK_BUKKEN_RIREKI, ROOM_KEY, ", 
			"INS_DT, INS_PG, INS_ID, ", 
			"UPD_DT, UPD_PG, UPD_ID", 
			")", 
			"Values (#{shopcd,jdbcType=VARCHAR}, #{bkcd,jdbcType=VARCHAR}, #{roomno,jdbcType=VARCHAR}, ", 
			"#{keisaiYmd,jdbcType=TIMESTAMP}, #{pkBukkenRireki,jdbcType=DECIMAL}, #{roomKey,jdbcType=VARCHAR}, ", 
			"#{insDt,jdbcType=TIMESTAMP}, #{insPg,jdbcType=VARCHAR}, #{insId,jdbcType=VARCHAR}, ", 
			"#{updDt,jdbcType=TIMESTAMP}, #{updPg,jdbcType=VARCHAR}, #{updId,jdbcType=VARCHAR}", 
			")"
	})
	int mergeByPrimaryKey(CtKeisaiLog row);

}
