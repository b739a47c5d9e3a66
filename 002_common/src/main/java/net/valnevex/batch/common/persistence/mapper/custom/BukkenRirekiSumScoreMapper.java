package net.valnevex.batch.common.persistence.mapper.custom;

import java.util.List;

import net.valnevex.batch.common.domain.custom.BukkenRirekiSumScore;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 物件履歴スコア集計
 *
 */
public interface BukkenRirekiSumScoreMapper {

    /**
     * 物件履歴のフロント反映対象の特徴について、特徴マスタのスコアをスコア対象ごとに合計する。
     *
     * @param pkBukkenRireki 物件履歴PK
     * @return スコア対象ごとの合計スコア
     */
    @Select({
            "SELECT MC.SCORE_CATEGORY scoreCategory, SUM(MC.SCORE) sumScore",
            "FROM BUKKEN_RIREKI_CHARACTER BRC",
            "INNER JOIN MST_CHARACTER MC ON BRC.CHAR_KBN = MC.CHAR_KBN AND MC.DEL_KBN = '0'",
            "WHERE BRC.PK_BUKKEN_RIREKI = #{pkBukkenRireki}",
            "AND BRC.FRONT_REFLECTION_SKIP_FLG = '0'",
            "AND MC.SCORE_CATEGORY IS NOT NULL",
            "GROUP BY MC.SCORE_CATEGORY",
            "ORDER BY MC.SCORE_CATEGORY"
    })
    List<BukkenRirekiSumScore> select(@Param("pkBukkenRireki") Integer pkBukkenRireki);
}
