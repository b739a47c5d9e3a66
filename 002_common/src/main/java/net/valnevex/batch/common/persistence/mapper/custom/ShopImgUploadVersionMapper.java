package net.valnevex.batch.common.persistence.mapper.custom;

import java.util.List;

import net.valnevex.batch.common.domain.ShopImgUpload;
import net.valnevex.batch.common.domain.custom.ShopImgUploadVersion;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 店舗画像アップロードバージョン取得<br>
 * <br>
 * Reads SHOP_IMG_UPLOAD, where the image upload writes one row per uploaded version of an image
 * (IMG_ID, IMG_KBN, IMG_VER_DT as yyyyMMddHHmmssSSS).
 */
public interface ShopImgUploadVersionMapper {

    /**
     * 指定の画像区分のうち、基準バージョン日時以降にアップロードされた画像区分を取得する
     *
     * @param imgId 画像ID
     * @param imgKbns 画像区分
     * @param imgVerDt 基準バージョン日時（yyyyMMddHHmmssSSS）
     * @return 画像区分ごとに1件（最新のバージョン日時）
     */
    @Select({
            "<script>",
            "SELECT IMG_KBN imgKbn, MAX(IMG_VER_DT) imgVerDt",
            "FROM SHOP_IMG_UPLOAD",
            "WHERE IMG_ID = #{imgId}",
            "AND IMG_VER_DT &gt;= #{imgVerDt}",
            "<choose>",
            "<when test='imgKbns != null and imgKbns.size() > 0'>",
            "AND IMG_KBN IN",
            "<foreach item='imgKbn' collection='imgKbns' open='(' separator=',' close=')'>#{imgKbn}</foreach>",
            "</when>",
            "<otherwise>AND 1 = 0</otherwise>",
            "</choose>",
            "GROUP BY IMG_KBN",
            "</script>"
    })
    List<ShopImgUploadVersion> select(@Param("imgId") Integer imgId, @Param("imgKbns") List<String> imgKbns,
            @Param("imgVerDt") String imgVerDt);

    /**
     * 画像ID・画像区分の店舗画像アップロードを古いバージョンから順に取得する
     *
     * @param imgId 画像ID
     * @param imgKbn 画像区分
     * @return 店舗画像アップロード（バージョン日時の昇順）
     */
    @Select({
            "SELECT IMG_ID imgId, IMG_KBN imgKbn, IMG_VER_DT imgVerDt, IMG_URL_PATH imgUrlPath, IMG_FILE_NM imgFileNm",
            "FROM SHOP_IMG_UPLOAD",
            "WHERE IMG_ID = #{imgId}",
            "AND IMG_KBN = #{imgKbn}",
            "ORDER BY IMG_VER_DT"
    })
    List<ShopImgUpload> selectShopImgUpload(@Param("imgId") Integer imgId, @Param("imgKbn") String imgKbn);
}
