package net.valnevex.batch.common.persistence.mapper.custom;

import java.util.Date;
import java.util.List;

import net.valnevex.batch.common.domain.ShopReceive;
import net.valnevex.batch.common.domain.ShopRirekiCreReq;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

/**
 * 店舗配信対象の店舗履歴連番取得<br>
 * <br>
 * A shop history number (PK_SHOP_RIREKI) is due when it has SHOP_RECEIVE or SHOP_RIREKI_CRE_REQ
 * rows and no TMP_SHOP_DIST row that holds it back: a row without an image check date is being
 * distributed by another thread; a row whose image check date (IMG_CHK_DT) is later than the
 * given base date waits for its images until the next check. The lock queries take the same rule
 * and fail at once (NOWAIT) on a row another session holds.
 */
public interface PkShopRirekiSelectMapper {

    /** The rows R of the number are not held back by a TMP_SHOP_DIST row. */
    String NOT_HELD_BACK = "NOT EXISTS (SELECT 1 FROM TMP_SHOP_DIST T WHERE T.PK_SHOP_RIREKI = R.PK_SHOP_RIREKI"
            + " AND (T.IMG_CHK_DT IS NULL OR T.IMG_CHK_DT > #{baseDt}))";

    /**
     * 配信対象の最小の店舗履歴連番を取得する
     *
     * @param baseDt 基準日時（現在時刻 - 画像反映チェック間隔）
     * @return 店舗履歴連番。対象なしの場合はnull
     */
    @Select({
            "SELECT MIN(R.PK_SHOP_RIREKI) FROM (",
            "    SELECT PK_SHOP_RIREKI FROM SHOP_RECEIVE",
            "    UNION ALL",
            "    SELECT PK_SHOP_RIREKI FROM SHOP_RIREKI_CRE_REQ",
            ") R",
            "WHERE " + NOT_HELD_BACK
    })
    Integer select(@Param("baseDt") Date baseDt);

    /**
     * 店舗受信を行ロックして取得する
     *
     * @param pkShopRireki 店舗履歴連番
     * @param baseDt 基準日時
     * @return 店舗受信
     */
    @Select({
            "SELECT * FROM SHOP_RECEIVE R",
            "WHERE R.PK_SHOP_RIREKI = #{pkShopRireki}",
            "AND " + NOT_HELD_BACK,
            "FOR UPDATE NOWAIT"
    })
    @ResultMap("net.valnevex.batch.common.persistence.mapper.ShopReceiveMapper.BaseResultMap")
    List<ShopReceive> selectShopReceiveForUpdate(@Param("pkShopRireki") Integer pkShopRireki,
            @Param("baseDt") Date baseDt);

    /**
     * 店舗履歴作成依頼を行ロックして取得する
     *
     * @param pkShopRireki 店舗履歴連番
     * @param baseDt 基準日時
     * @return 店舗履歴作成依頼
     */
    @Select({
            "SELECT * FROM SHOP_RIREKI_CRE_REQ R",
            "WHERE R.PK_SHOP_RIREKI = #{pkShopRireki}",
            "AND " + NOT_HELD_BACK,
            "ORDER BY R.CRE_REQ_SEQ",
            "FOR UPDATE NOWAIT"
    })
    @ResultMap("net.valnevex.batch.common.persistence.mapper.ShopRirekiCreReqMapper.BaseResultMap")
    List<ShopRirekiCreReq> selectShopRirekiCreReqForUpdate(@Param("pkShopRireki") Integer pkShopRireki,
            @Param("baseDt") Date baseDt);
}
