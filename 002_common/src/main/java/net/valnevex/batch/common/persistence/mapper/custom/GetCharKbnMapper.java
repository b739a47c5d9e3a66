package net.valnevex.batch.common.persistence.mapper.custom;

import java.util.List;

import net.valnevex.batch.common.domain.custom.BukkenRirekiCharacterKbn;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 *
 * DAOインターフェース
 *
 */
public interface GetCharKbnMapper {

    /**
     * 【周辺施設由来特徴区分抽出SQL】
     * 物件履歴周辺施設の最短距離から、カテゴリごとの特徴区分を取得
     * @param pkBukkenRireki
     * @return
     */
    @Select({
            "SELECT T1.CHAR_KBN ",
            "FROM MST_FRT_AROUND_CATEGORY_KYORI T1, ",
            "( ",
            "SELECT T3.FRONT_AROUND_CATEGORY, MIN(T3.KYORICD) AS MIN_KYORI ",
            "FROM MST_FRT_AROUND_CATEGORY_KYORI T3 ",
            "INNER JOIN MST_AROUND_KYORI T4 ON T3.KYORICD = T4.KYORICD AND T4.DEL_KBN = '0', ",
            "( ",
            "SELECT T7.FRONT_AROUND_CATEGORY, MIN(T6.AROUND_KYORI) AS MIN_AROUND_KYORI ",
            "FROM BUKKEN_RIREKI_AROUND T6 ",
            "INNER JOIN MST_AROUND_CATEGORY T7 ON T6.AROUND_CATEGORY = T7.AROUND_CATEGORY AND T7.DEL_KBN = '0' ",
            "WHERE T6.PK_BUKKEN_RIREKI = #{pkBukkenRireki} ",
            "GROUP BY T7.FRONT_AROUND_CATEGORY ",
            ") T5 ",
            "WHERE T3.FRONT_AROUND_CATEGORY = T5.FRONT_AROUND_CATEGORY ",
            "AND T4.KYORI >= T5.MIN_AROUND_KYORI ",
            "AND T3.DEL_KBN = '0' ",
            "GROUP BY T3.FRONT_AROUND_CATEGORY ",
            ") T2 ",
            "WHERE T1.FRONT_AROUND_CATEGORY = T2.FRONT_AROUND_CATEGORY ",
            "AND T1.KYORICD = T2.MIN_KYORI "
    })
    List<String> selectBukkenRirekiAround(@Param("pkBukkenRireki") Integer pkBukkenRireki);

    /**
     * 【写真由来特徴区分抽出SQL】
     *
     * @param pkBukkenRireki
     * @return
     */
    @Select({
            "SELECT DISTINCT T1.CHAR_KBN ",
            "FROM MST_IMG_CATEGORY T1 ",
            "INNER JOIN MST_IMG_KBN T2 ON T1.IMG_CATEGORY = T2.IMG_CATEGORY And T1.SHOP_BUKKEN_KBN = T2.SHOP_BUKKEN_KBN ",
            "INNER JOIN BUKKEN_RIREKI_IMG T3 ON T2.IMG_KBN = T3.IMG_KBN ",
            "WHERE T3.PK_BUKKEN_RIREKI = #{pkBukkenRireki} ",
            "AND T3.IMG_WARNING_FLG = '0' ",
            "AND (T3.IMG_FILE_NM IS NOT NULL OR T3.IMG_OUTER_URL IS NOT NULL) ",
            "AND T1.DEL_KBN = '0' ",
            "AND T2.DEL_KBN = '0' "
    })
    List<String> selectBukkenRirekiImg(@Param("pkBukkenRireki") Integer pkBukkenRireki);

    /**
     * 【特徴区分・連動特徴区分取得ＳＱＬ】
     * ・物件履歴特徴テーブルに既に存在している特徴区分に連動する、未登録の特徴区分を取得
     * @param pkBukkenRireki
     * @return
     */
    @Select({
            "SELECT T2.ADD_CHAR_KBN AS addCharKbn, Min(T2.FRONT_REFLECTION_SKIP_FLG) AS frontReflectionSkipFlg ",
            "FROM BUKKEN_RIREKI_CHARACTER T1 ",
            "INNER JOIN MST_CHARACTER_ADD T2 ON T1.CHAR_KBN = T2.TARGET_CHAR_KBN ",
            "WHERE T1.PK_BUKKEN_RIREKI = #{pkBukkenRireki} ",
            "AND NOT EXISTS(SELECT * FROM BUKKEN_RIREKI_CHARACTER ",
            "WHERE PK_BUKKEN_RIREKI = T1.PK_BUKKEN_RIREKI ",
            " AND CHAR_KBN = T2.ADD_CHAR_KBN) ",
            "GROUP BY T2.ADD_CHAR_KBN "
    })
    List<BukkenRirekiCharacterKbn> selectBukkenRirekiCharacter(@Param("pkBukkenRireki") Integer pkBukkenRireki);

    /**
     * 物件履歴テーブル特徴区分取得
     * @param pkBukkenRireki
     * @return
     */
    @Select({
            "SELECT T1.CHAR_KBN AS charKbn ",
            "FROM BUKKEN_RIREKI_CHARACTER T1 ",
            "WHERE T1.PK_BUKKEN_RIREKI = #{pkBukkenRireki}"
    })
    List<BukkenRirekiCharacterKbn> selectCharkbnByBukkenRirekiCharacter(@Param("pkBukkenRireki") Integer pkBukkenRireki);
}
