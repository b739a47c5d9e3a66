package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.common.domain.BukkenRireki;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （ＤＢ取り込み系）掲載終了日算出パッケージ
 *
 */
public interface PkgPublishEndDateMapper {

    /**
     * getCtEndDt
     * @param bukkenRireki
     */
    @Select({
            "call pkg_publish_end_date.get_ct_end_dt(",
            "#{ctStartDt, mode=IN, jdbcType=DATE, javaType=java.util.Date}, ",
            "#{ctEndDt, mode=OUT, jdbcType=DATE, javaType=java.util.Date} ",
            ")"
    })
    @Options(statementType = StatementType.CALLABLE)
    void executeGetCtEndDt(BukkenRireki bukkenRireki);

    /**
     * getAblEndDt
     * @param bukkenRireki
     */
    @Select({
            "call pkg_publish_end_date.get_abl_end_dt(",
            "#{ablStartDt, mode=IN, jdbcType=DATE, javaType=java.util.Date}, ",
            "#{ablEndDt, mode=OUT, jdbcType=DATE, javaType=java.util.Date} ",
            ")"
    })
    @Options(statementType = StatementType.CALLABLE)
    void executeGetAblEndDt(BukkenRireki bukkenRireki);

}
