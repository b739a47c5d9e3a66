/*
 * Sends a floor value to GET_AND_OVER_SECOND_FLOOR_FLG and returns the flag it computes.
 */
package net.valnevex.batch.common.persistence.mapper;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （ＤＢ取り込み系）2階以上アンドは、トップページ反映時に、設備デフォルト値の補完処理を判断するための
        2階以上アンド（物件位置が2階以上の物件）を判断するファンクションを実行するMapper

 */
public interface PkgAndOverSecondFloorMapper {

	/**
	 * The function runs inside a Select on Dual, so its flag comes back as the one selected
	 * column.
	 */
	@Select({
            "Select PKG_AND_OVER_SECOND_FLOOR.GET_AND_OVER_SECOND_FLOOR_FLG(",
            "#{kai, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}) ",
            "From Dual"
	})
	@Options(statementType = StatementType.CALLABLE)
	String getAndOverSecondFloorFlg(String kai);
}
