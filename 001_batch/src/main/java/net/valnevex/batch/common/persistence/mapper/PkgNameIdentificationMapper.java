package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.common.domain.BukkenRireki;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （ＤＢ取り込み系）物件情報名寄せDB取り込み処理
 *
 */
public interface PkgNameIdentificationMapper {

	/**
	 * 物件所在地から補正後正規化住所を取得。(PROC_CONVERT_ADDRESS)
	 *
	 */
	@Select({
            "call pkg_name_identification.proc_convert_address(",
            "#{shozaichiDetail, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{nyAdr, mode=OUT, jdbcType=VARCHAR, javaType=java.lang.String}",
            ")"
    })
    @Options(statementType = StatementType.CALLABLE)
	String callProcConvertAddress(BukkenRireki bukkenRireki);

	/**
	 * 名寄せキー情報の算出(GENERATE_NY_KEY)
	 *
	 */
	@Select({
            "call pkg_name_identification.generate_ny_key(",
            "#{nyAdr, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{kaiken, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{roomcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{chinryo, mode=IN, jdbcType=BIGINT, javaType=java.lang.Long}, ",
            "#{kanriKin, mode=IN, jdbcType=BIGINT, javaType=java.lang.Long}, ",
            "#{shikiKin, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{shikiTan, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{reiKin, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{reiTan, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{hoshoKin, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{hoshoTan, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{shoukyakuKin, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{shoukyakuTan, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{kaiyakuKin, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{kaiyakuTan, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{nyKey, mode=OUT, jdbcType=VARCHAR, javaType=java.lang.String}",
            ")"
    })
    @Options(statementType = StatementType.CALLABLE)
	String callGenerateNyKey(BukkenRireki bukkenRireki);

	/**
	 * 名寄せ代表物件登録(GENERATE_NY_DAIHYOU_SORT_KEY)　真・偽
	 *
	 */
	@Select({
            "call pkg_name_identification.generate_ny_daihyou_sort_key(",
            "#{clientsystemType, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{mappingFlg, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{locationX, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{locationY, mode=IN, jdbcType=DOUBLE, javaType=java.math.BigDecimal}, ",
            "#{torihiki, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{prefcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{imgCnt, mode=IN, jdbcType=SMALLINT, javaType=java.lang.Short}, ",
            "#{shopcd, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{nyDaihyouSortKey, mode=OUT, jdbcType=VARCHAR, javaType=java.lang.String}",
            ")"
    })
    @Options(statementType = StatementType.CALLABLE)
	String callGenerateNyDaihyouSortKey(BukkenRireki bukkenRireki);
}
