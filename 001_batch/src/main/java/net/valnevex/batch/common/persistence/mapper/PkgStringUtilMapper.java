/*
 * Runs a string through PKG_STRING_UTIL.GET_COLUMN_FOR_SELECT and returns the result.
 */
package net.valnevex.batch.common.persistence.mapper;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （共通パッケージ）文字列操作パッケージ
 *
 */
public interface PkgStringUtilMapper {

	/**
	 * The same function is applied to comment text before keyword matching in
	 * MstCharacterKeywordCustomMapper.
	 */
	@Select({
            "Select PKG_STRING_UTIL.GET_COLUMN_FOR_SELECT(",
            "#{param, jdbcType=VARCHAR, javaType=java.lang.String}) From dual "
    })
    @Options(statementType = StatementType.CALLABLE)
	String getColumnForSelect(String param);
}
