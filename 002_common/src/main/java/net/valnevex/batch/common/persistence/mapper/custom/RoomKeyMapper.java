package net.valnevex.batch.common.persistence.mapper.custom;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * 部屋キー取得<br>
 * <br>
 * The published properties (CT_KEISAI_BUKKEN, ABL_KEISAI_BUKKEN) on which a shop appears as an
 * agency shop (BUKKEN_RIREKI_SHOP.AGENCY_SHOPCD of the published history), and new history numbers
 * for the requests written for them.
 */
public interface RoomKeyMapper {

    /**
     * 店舗が取扱店舗となっているCT掲載物件の部屋キーを取得する
     *
     * @param shopcd 店舗コード
     * @return 部屋キー
     */
    @Select({
            "SELECT DISTINCT K.ROOM_KEY",
            "FROM CT_KEISAI_BUKKEN K",
            "INNER JOIN BUKKEN_RIREKI_SHOP S ON S.PK_BUKKEN_RIREKI = K.PK_BUKKEN_RIREKI",
            "WHERE S.AGENCY_SHOPCD = #{shopcd}"
    })
    List<String> selectFromCtKeisaiBukken(String shopcd);

    /**
     * 店舗が取扱店舗となっているABL掲載物件の部屋キーを取得する
     *
     * @param shopcd 店舗コード
     * @return 部屋キー
     */
    @Select({
            "SELECT DISTINCT K.ROOM_KEY",
            "FROM ABL_KEISAI_BUKKEN K",
            "INNER JOIN BUKKEN_RIREKI_SHOP S ON S.PK_BUKKEN_RIREKI = K.PK_BUKKEN_RIREKI",
            "WHERE S.AGENCY_SHOPCD = #{shopcd}"
    })
    List<String> selectFromAblKeisaiBukken(String shopcd);

    /**
     * 新しい物件履歴連番を採番する
     *
     * @return 物件履歴連番
     */
    @Select("SELECT PK_BUKKEN_RIREKI_SEQ.NEXTVAL FROM DUAL")
    Integer getPkBukkenRireki();
}
