package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.dist.front.master.dto.AbleKeisaityuBukken;

import org.apache.ibatis.annotations.Select;

/**
 * ABLの掲載中物件情報Mapper。
 */
public interface AbleKeisaityuBukkenMapper {

	/**
	 * 主キーで掲載中物件を取得します。
	 *
	 * @param pkBukkenRireki
	 *            PK物件履歴
	 */
	@Select({
			"Select",
			"   (",
			"       Case When", 
			"                   BR.KEISAI_STOP_FLG  = '0'", 
			"               And BR.ABL_STOP_DT      Is Null", 
			"               And ABS.SHOPCD          Is Not Null", 
			"               And (", 
			"                           BR.ABL_START_DT <= Sysdate", 
			"                       And BR.ABL_END_DT   >  Sysdate", 
			"                   )", 
			"               Then BR.SHOPCD", 
			"       Else Null End", 
			"   ) shopcd,", 
			"   BR.BKCD bkcd,", 
			"   BR.ROOMNO roomno,", 
			"   BR.AREACD areacd,", 
			"   BR.CLIENTSYSTEM_TYPE clientsystemType,", 
			"   AKB.SHOPCD akbShopcd", 
			"From", 
			"   BUKKEN_RIREKI BR", 
			"Left Outer Join ABL_SHOP ABS", 
			"   On ABS.SHOPCD = BR.SHOPCD", 
			"Left Outer Join ABL_KEISAI_BUKKEN AKB", 
			"   On AKB.ROOM_KEY = BR.ROOM_KEY", 
			"Where", 
			"   BR.PK_BUKKEN_RIREKI = #{pkBukkenRireki}"
	})
	AbleKeisaityuBukken getAbleKeisaityuBukken(Integer pkBukkenRireki);

}
