/*
 * Calls the database procedure make_bld_key to turn an address, a building name and its kana into
 * normalized names and a building key.
 */
package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.common.domain.PkgGenerateBuildingKeyParams;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （ＤＢ取り込み系）建物キー算出パッケージ
 *
 */
public interface PkgGenerateBuildingKeyMapper {

	/**
	 * nyAdr, bkname and bkkana are read from params. The three OUT values are written back into
	 * the same object's normalizedBkname, normalizedBkkana and buildingKey, so callers read them
	 * there after this void call.
	 */
	@Select({
            "call pkg_generate_building_key.make_bld_key(",
            "#{nyAdr, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{bkname, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{bkkana, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String},",
            "#{normalizedBkname, mode=OUT, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{normalizedBkkana, mode=OUT, jdbcType=VARCHAR, javaType=java.lang.String},",
            "#{buildingKey, mode=OUT, jdbcType=VARCHAR, javaType=java.lang.String} ",
            ")"
    })
    @Options(statementType = StatementType.CALLABLE)
    void callMakeBldKey(PkgGenerateBuildingKeyParams params);
}
