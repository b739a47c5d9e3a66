/*
 * Drives the PKG_WEB_SHINSA_HAISHIN database package and two listing-period checks. Each method
 * takes one PkgWebShinsaHaishinParams whose properties supply the arguments by name. The two
 * procedures have only IN arguments, so their work stays in the database and nothing is written
 * back into params. The function call returns a date. The two check queries return a count from
 * Dual that is either 1 or 0, letting callers test a date window without reading a table.
 */
package net.valnevex.batch.common.persistence.mapper;

import java.util.Date;

import net.valnevex.batch.common.domain.PkgWebShinsaHaishinParams;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （ＤＢ取り込み系）Web審査キック処理パッケージ
 *
 */
public interface PkgWebShinsaHaishinMapper {

    /**
     * Passes the room key, the current date and the updating program and user to PROC_SHINSA_INIT.
     * nowDt, updPg and updId are also used by executeFirstCheck.
     */
    @Select({
            "call PKG_WEB_SHINSA_HAISHIN.PROC_SHINSA_INIT(",
            "#{roomKey, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{nowDt, mode=IN, jdbcType=DATE, javaType=java.util.Date}, ",
            "#{updPg, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{updId, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String})"
    })
    @Options(statementType = StatementType.CALLABLE)
    void executeShinsaInit(PkgWebShinsaHaishinParams params);

    /**
     * 賃貸or売買の一次チェック処理はこのメソッドで共通です。
     *
     * @param params 一次チェック用パラメータ
     */
    @Select({
            "call PKG_WEB_SHINSA_HAISHIN.PROC_FIRST_CHECK(",
            "#{pkBukkenRireki, mode=IN, jdbcType=DECIMAL, javaType=java.lang.Integer}, ",
            "#{shopcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{bkcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{roomno, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{roomKey, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{madoricd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{prefcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{citycd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{chinryo, mode=IN, jdbcType=DECIMAL, javaType=java.lang.Long}, ",
            "#{ensencd1, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{ekicd1, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{ekiToho, mode=IN, jdbcType=DECIMAL, javaType=java.lang.Integer}, ",
            "#{busTeiho, mode=IN, jdbcType=DECIMAL, javaType=java.lang.Integer}, ",
            "#{chikunen, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{syokaiShinsaSkipFlg, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{nowDt, mode=IN, jdbcType=DATE, javaType=java.util.Date}, ",
            "#{updPg, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{updId, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String})"
    })
    @Options(statementType = StatementType.CALLABLE)
    void executeFirstCheck(PkgWebShinsaHaishinParams params);

    /**
     * Reads the room identity, the stop flag, the ABL start and end dates, clientsystemType and
     * areacd, and returns the function's date from a Select on Dual. The last two arguments carry
     * no mode, so MyBatis sends them as IN by default.
     */
    @Select({
            "Select PKG_WEB_SHINSA_HAISHIN.FUNC_GET_ABL_NEW_KS_START_DT(",
            "#{shopcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{bkcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{roomno, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{keisaiStopFlg, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{ablStartDt, mode=IN, jdbcType=DATE, javaType=java.util.Date}, ",
            "#{ablEndDt, mode=IN, jdbcType=DATE, javaType=java.util.Date}, ",
            "#{clientsystemType, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{areacd, jdbcType=VARCHAR, javaType=java.lang.String}) From dual ",
    })
    @Options(statementType = StatementType.CALLABLE)
    Date executeGetAblNewKeisaiStartDt(PkgWebShinsaHaishinParams params);

    /**
     * Counts 1 only when keisaiStopFlg is '0' and Sysdate lies between ctStartDt and ctEndDt
     * inclusive, and 0 otherwise. Example: flag '0' with start yesterday and end tomorrow gives 1,
     * while flag '1' or an end date of yesterday gives 0. A null date makes its comparison
     * unknown, so the count is 0.
     */
    @Select({
            "Select Count(*)",
            "From dual",
            "Where #{keisaiStopFlg, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String} = '0' And ",
            "#{ctStartDt, mode=IN, jdbcType=DATE} <= Sysdate And",
            "#{ctEndDt, mode=IN, jdbcType=DATE} >= Sysdate",
    })
    @Options(statementType = StatementType.CALLABLE)
    Integer executeCheckValnevexKeisai(PkgWebShinsaHaishinParams params);

    /**
     * This is the same check as executeCheckValnevexKeisai, applied to ablStartDt and ablEndDt.
     */
    @Select({
            "Select Count(*)",
            "From dual",
            "Where #{keisaiStopFlg, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String} = '0' And ",
            "#{ablStartDt, mode=IN, jdbcType=DATE} <= Sysdate And",
            "#{ablEndDt, mode=IN, jdbcType=DATE} >= Sysdate",
    })
    @Options(statementType = StatementType.CALLABLE)
    Integer executeCheckAblKeisai(PkgWebShinsaHaishinParams params);

}
