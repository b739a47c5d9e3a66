package net.valnevex.batch.common.persistence.mapper.custom;

import java.util.List;

import net.valnevex.batch.common.domain.CrspRenkeiBukken;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 物件パッティング取扱店舗取得
 *
 */
public interface BukkenRirekiPaddingToriatukaiMapper {

    /**
     * 物件履歴の取扱店舗（あんしんパートナー店舗）ごとのCRS+連携物件を作成する。
     *
     * @param pkBukkenRireki 物件履歴PK
     * @return 取扱店舗ごとのCRS+連携物件（連携状況区分は未設定）
     */
    @Select({
            "SELECT BRS.PK_BUKKEN_RIREKI pkBukkenRireki, BRS.AGENCY_SHOPCD shopcd, BR.ROOM_KEY roomKey,",
            "BRS.UKETSUKECD uketsukecd, BRS.LAST_ORDER lastOrder, BRS.ABL_TANTO_FLG ablTantoFlg",
            "FROM BUKKEN_RIREKI BR",
            "INNER JOIN BUKKEN_RIREKI_SHOP BRS ON BR.PK_BUKKEN_RIREKI = BRS.PK_BUKKEN_RIREKI",
            "WHERE BR.PK_BUKKEN_RIREKI = #{pkBukkenRireki}",
            "ORDER BY BRS.AGENCY_SHOPCD"
    })
    List<CrspRenkeiBukken> selectFromOpenBukken(@Param("pkBukkenRireki") Integer pkBukkenRireki);
}
