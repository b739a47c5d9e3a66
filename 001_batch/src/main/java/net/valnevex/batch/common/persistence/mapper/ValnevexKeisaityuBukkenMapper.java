package net.valnevex.batch.common.persistence.mapper;

import net.valnevex.batch.dist.front.master.dto.ValnevexKeisaityuBukken;

import org.apache.ibatis.annotations.Select;

/**
 * 賃貸の掲載中物件に関するMapper。
 */
public interface ValnevexKeisaityuBukkenMapper {

	/**
	 * 物件履歴PKより物件情報を取得する。
	 *
	 * @param pkBukkenRireki PK物件履歴
	 * @return 掲載中物件
	 */
	@Select({
			"Select", 
			"   (", 
			"       Case When",
			"                   BR.KEISAI_STOP_FLG  = '0'", 
			"               And BR.CT_STOP_DT       Is Null", 
			"               And CS.SHOPCD           Is Not Null", 
			"               And (", 
			"                           BR.CT_START_DT  <=  Sysdate",
			"                       And BR.CT_END_DT    >   Sysdate",
			"                   ) Then BR.SHOPCD",
			"       Else Null End",
			"   ) shopcd ,", 
			"   BR.BKCD bkcd,", 
			"   BR.ROOMNO roomno,", 
			"   BR.AREACD areacd,", 
			"   BR.CLIENTSYSTEM_TYPE clientsystemType,",
			"   CKB.SHOPCD ctShopcd",
			"From",
			"   BUKKEN_RIREKI BR",
			"Left Outer Join CT_SHOP CS",
			"   On CS.SHOPCD = BR.SHOPCD",
			"Left Outer Join CT_KEISAI_BUKKEN CKB",
			"   On CKB.ROOM_KEY = BR.ROOM_KEY",
			"Where",
			"   BR.PK_BUKKEN_RIREKI = #{pkBukkenRireki}"
	})
	ValnevexKeisaityuBukken getValnevexKeisaityuBukken(Integer pkBukkenRireki);

}
