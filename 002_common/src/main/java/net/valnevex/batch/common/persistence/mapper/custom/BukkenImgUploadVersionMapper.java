package net.valnevex.batch.common.persistence.mapper.custom;

import java.util.List;

import net.valnevex.batch.common.domain.BukkenImgUpload;
import net.valnevex.batch.common.domain.custom.BukkenImgUploadVersion;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 物件画像登録バージョン取得
 *
 */
public interface BukkenImgUploadVersionMapper {

    /**
     * 画像IDの画像区分ごとに、指定バージョン以降に登録された最新バージョンを取得する。<br>
     * One row per image kind that has an upload, so the number of rows is the number of the given
     * kinds already uploaded.
     *
     * @param imgId 画像ID
     * @param imgKbnList 画像区分
     * @param imgVerDtKey バージョンの下限（yyyyMMddHHmmssSSS）
     * @return 画像区分ごとの最新バージョン
     */
    @Select({
            "<script>",
            "SELECT IMG_KBN imgKbn, MAX(IMG_VER_DT) imgVerDt",
            "FROM BUKKEN_IMG_UPLOAD",
            "WHERE IMG_ID = #{imgId}",
            "AND IMG_KBN IN",
            "<foreach collection='imgKbnList' item='imgKbn' open='(' separator=',' close=')'>#{imgKbn}</foreach>",
            "AND IMG_VER_DT &gt;= #{imgVerDtKey}",
            "GROUP BY IMG_KBN",
            "</script>"
    })
    List<BukkenImgUploadVersion> select(@Param("imgId") String imgId, @Param("imgKbnList") List<String> imgKbnList,
            @Param("imgVerDtKey") String imgVerDtKey);

    /**
     * 画像ID・画像区分の物件画像アップロード情報をバージョンの古い順に取得する（最後の1件が最新）。
     *
     * @param imgId 画像ID
     * @param imgKbn 画像区分
     * @return 物件画像アップロード情報
     */
    @Select({
            "SELECT IMG_ID imgId, IMG_KBN imgKbn, IMG_VER_DT imgVerDt, IMG_URL_PATH imgUrlPath, IMG_FILE_NM imgFileNm,",
            "IMG_THUMBNAIL_URL imgThumbnailUrl, SPHERE_ID sphereId, ROOM_KEY roomKey",
            "FROM BUKKEN_IMG_UPLOAD",
            "WHERE IMG_ID = #{imgId}",
            "AND IMG_KBN = #{imgKbn}",
            "ORDER BY IMG_VER_DT"
    })
    List<BukkenImgUpload> selectBukkenImgUpload(@Param("imgId") String imgId, @Param("imgKbn") String imgKbn);
}
