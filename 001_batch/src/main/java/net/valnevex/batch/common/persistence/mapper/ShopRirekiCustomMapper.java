/*
 * MyBatis mapper with two annotated queries that match SHOP_RIREKI rows to SHOP_KANRI through
 * SK.PK_SHOP_RIREKI_LAST and filter them by shop code.
 */
package net.valnevex.batch.common.persistence.mapper;

import java.util.List;

import net.valnevex.batch.common.domain.ShopRireki;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ShopRirekiCustomMapper {

	/**
	 * Selects only the key and the two location columns; a shop with no SHOP_KANRI match returns
	 * an empty list.
	 */
	@Select({ "SELECT ", "SR.PK_SHOP_RIREKI pkShopRireki,", "SR.LOCATION_X locationX,", "SR.LOCATION_Y locationY",
			"FROM ", "SHOP_RIREKI SR ", "INNER JOIN ", "SHOP_KANRI SK ", "ON ", "SR.PK_SHOP_RIREKI = SK.PK_SHOP_RIREKI_LAST ",
			"WHERE ", "SR.SHOPCD = #{shopcd, jdbcType=VARCHAR}" })
	public List<ShopRireki> selectByShopCdJoinShopKanri(String shopcd);

	@Select({ "SELECT", "SK.SHOPCD", "FROM", "SHOP_RIREKI SR", "INNER JOIN", "SHOP_KANRI SK", "ON",
			"SR.PK_SHOP_RIREKI = SK.PK_SHOP_RIREKI_LAST", "INNER JOIN", "V_SHOP_KEIYAKU_KANRI VSK", "ON",
			"SK.SHOPCD = VSK.SHOPCD", "WHERE", "SK.SHOPCD = #{shopCd, jdbcType=VARCHAR}",
			"AND SR.LINE_ACCOUNT IS NOT NULL", "AND VSK.KEIYAKU_CD = #{keiyakuCd, jdbcType=VARCHAR}",
			"AND VSK.KEIYAKU_SUB_CD = #{keiyakuSubCd, jdbcType=VARCHAR}", })
	public List<String> selectLineAccountByShopRirekiAndShopKanri(@Param("shopCd") String shopCd,
			@Param("keiyakuCd") String keiyakuCd, @Param("keiyakuSubCd") String keiyakuSubCd);
}
