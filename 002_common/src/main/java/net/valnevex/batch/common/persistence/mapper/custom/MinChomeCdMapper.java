package net.valnevex.batch.common.persistence.mapper.custom;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 最小桁数町丁目コード取得
 *
 */
public interface MinChomeCdMapper {

    /**
     * 町丁目マスタから、住所コードの町丁目コードが前方一致する最小桁数の町丁目コードを取得する
     *
     * @param prefcd 都道府県コード
     * @param citycd 市区コード
     * @param ohazacd 大字コード
     * @param chomecd 町丁目コード
     * @return 最小桁数の町丁目コード。該当なしの場合はnull
     */
    @Select({
            "SELECT CHOMECD FROM (",
            "    SELECT MC.CHOMECD",
            "    FROM MST_CHOME MC",
            "    WHERE MC.PREFCD = #{prefcd}",
            "    AND MC.CITYCD = #{citycd}",
            "    AND MC.OHAZACD = #{ohazacd}",
            "    AND MC.DEL_KBN = '0'",
            "    AND #{chomecd} LIKE MC.CHOMECD || '%'",
            "    ORDER BY LENGTH(MC.CHOMECD), MC.CHOMECD",
            ") WHERE ROWNUM = 1"
    })
    String select(@Param("prefcd") String prefcd, @Param("citycd") String citycd, @Param("ohazacd") String ohazacd,
            @Param("chomecd") String chomecd);
}
