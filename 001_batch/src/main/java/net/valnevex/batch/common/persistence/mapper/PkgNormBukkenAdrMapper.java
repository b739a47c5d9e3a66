/*
 * Calls get_ohaza_chome_cd to derive area codes from a postal code, a city code and address text.
 */
package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.common.domain.PkgNormBukkenAdrParams;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （共通パッケージ）物件住所正規化パッケージ
 *
 */
public interface PkgNormBukkenAdrMapper {

	/**
	 * izipcd, icitycd and iaddr are read from params, and the two OUT codes are written back into
	 * its oazacd and oooazacd, so the results of this void call live in that object.
	 */
	@Select({
            "call pkg_norm_bukken_adr.get_ohaza_chome_cd(",
            "#{izipcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{icitycd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{iaddr, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{oazacd, mode=OUT, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{oooazacd, mode=OUT, jdbcType=VARCHAR, javaType=java.lang.String})"
    })
    @Options(statementType = StatementType.CALLABLE)
    void executeGetOhazaChomeCd(PkgNormBukkenAdrParams params);

}
