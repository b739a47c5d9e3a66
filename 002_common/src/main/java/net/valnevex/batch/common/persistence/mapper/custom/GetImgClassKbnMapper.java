package net.valnevex.batch.common.persistence.mapper.custom;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 画像の間取り種別区分取得
 *
 */
public interface GetImgClassKbnMapper {

    /**
     * 正規化済みの画像キャプションに含まれる間取りタイプ名から間取り種別区分を取得する。<br>
     * The longest matching type name wins, e.g. "2LDK" over "LDK".
     *
     * @param text 正規化済みのキャプション（PKG_STRING_UTIL.GET_COLUMN_FOR_SELECT）
     * @return 間取り種別区分。該当なしの場合はnull
     */
    @Select({
            "SELECT MADORI_TYPECD FROM (",
            "    SELECT MMT.MADORI_TYPECD",
            "    FROM MST_MADORI_TYPE MMT",
            "    WHERE MMT.DEL_KBN = '0'",
            "    AND INSTR(#{text}, MMT.NORMALIZED_MADORI_TYPE_NAME) > 0",
            "    ORDER BY LENGTH(MMT.NORMALIZED_MADORI_TYPE_NAME) DESC, MMT.MADORI_TYPECD",
            ") WHERE ROWNUM = 1"
    })
    String select(@Param("text") String text);
}
