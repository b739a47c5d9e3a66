package net.valnevex.batch.common.persistence.postgresql.mapper;

import net.valnevex.batch.dist.front.domain.FuncArchiveParams;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * アーカイブ関数呼び出し用のマッパー.
 */
public interface ArchiveMapper {

    /**
     * call archive function(before).
     *
     * @param aParams パラメータ
     * @return 関数の戻り値
     */
    @Select({
        "SELECT front_access_before(",
        "#{frontSendResultKbn, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
        "#{buildingCd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
        "#{shopcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
        "#{bkcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
        "#{roomno, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}) "
    })
    @Options(statementType = StatementType.CALLABLE)
    Integer callArchiveFuncBefore(FuncArchiveParams aParams);

    /**
     * call archive function(after).
     *
     * @param aParams パラメータ
     * @return 関数の戻り値
     */
    @Select({
        "SELECT front_access_after(",
        "#{frontSendResultKbn, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
        "#{buildingCd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
        "#{shopcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
        "#{bkcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
        "#{roomno, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}) "
    })
    @Options(statementType = StatementType.CALLABLE)
    Integer callArchiveFuncAfter(FuncArchiveParams aParams);

}
