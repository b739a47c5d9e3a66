/*
 * Fetches a search-bit string for one listing history record from the database function
 * GET_SEARCH_BIT.
 */
package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.common.domain.PkgGenerateSearchBitParams;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （ＤＢ取り込み系）検索ビット算出パッケージ
 *
 */
public interface PkgGenerateSearchBitMapper {

	/**
	 * String codes named after the ctAblKbn argument of generateSearchBit.
	 */
	public static final String PARAM_CT_ABL_KBN_CT = "1";
	public static final String PARAM_CT_ABL_KBN_ABL = "2";

    /**
     * The Integer pkBukkenRireki is sent as DECIMAL, and the function's value, selected from Dual,
     * is returned unchanged.
     */
    @Select({
            "Select PKG_GENERATE_SEARCH_BIT.GET_SEARCH_BIT(",
            "#{pkBukkenRireki, mode=IN, jdbcType=DECIMAL, javaType=java.lang.Integer}, ",
            "#{ctAblKbn, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String} )",
            "From Dual"
    })
    @Options(statementType = StatementType.CALLABLE)
    String generateSearchBit(PkgGenerateSearchBitParams params);

}
