/*
 * Upserts one row of ABL_KEISAI_LOG with an Oracle MERGE against DUAL, matching on shop code,
 * BKCD, ROOMNO and KEISAI_YMD together. When a row matches, only PK_BUKKEN_RIREKI and the UPD_*
 * audit columns are overwritten. Otherwise a full row is inserted, including ROOM_KEY and the
 * INS_* columns.
 */
package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.common.domain.AblKeisaiLog;

import org.apache.ibatis.annotations.Update;

/**
 * The returned int is the row count MyBatis reports for the MERGE. On a match, ROOM_KEY and INS_*
 * keep their stored values even if the argument holds different ones. KEISAI_YMD is bound as
 * TIMESTAMP, so a value that differs only in its time part counts as a different key.
 */
public interface AblKeisaiLogCustomMapper {

    // Mergeで更新、存在しなければ登録
    @Update({"Merge Into ABL_KEISAI_LOG", 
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
    		")"})
    int mergeByPrimaryKey(AblKeisaiLog row);

}
