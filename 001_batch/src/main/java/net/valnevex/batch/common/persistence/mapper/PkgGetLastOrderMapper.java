/*
 * Asks the database function GET_LAST_ORDER for a string result computed from two coordinate
 * pairs.
 */
package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.common.domain.PkgGetLastOrderParams;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （共通パッケージ）最寄り駅算出パッケージ
 *
 */
public interface PkgGetLastOrderMapper {

    /**
     * Reads locationX/locationY and presentLocationX/presentLocationY from params, sending each
     * BigDecimal as DOUBLE. The function runs in a Select on Dual, and its single column becomes
     * the return value.
     */
    @Select({
    	    "SELECT PKG_LASTORDER_FUNCTION.GET_LAST_ORDER(",
            "#{locationX, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{locationY, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{presentLocationX, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{presentLocationY, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}) ",
            "FROM DUAL"
    })
    @Options(statementType = StatementType.CALLABLE)
	String callGetLastOrderFunc(PkgGetLastOrderParams params);
}
