package net.valnevex.batch.common.persistence.mapper;

import java.util.List;

import net.valnevex.batch.common.persistence.provider.BukkenRirekiCharacterVersionUpdateProvider;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * 管理キャラクタ表示優先順マスタテーブルAccess用Mapper
 *
 */
public interface MstCharacterPriorityCustomMapper {

    /**
     * 同一表示グループ内で優先順が最上位でない管理キャラクタの区分を取得します。
     *
     * @return List 管理キャラクタ
     */
    @Select({ "SELECT",
    		  "        MCP2.CHAR_KBN",
    		  "    FROM",
    		  "        (",
    		  "            SELECT",
    		  "                    MCP.CHAR_DISP_GROUP",
    		  "                    ,MIN(MCP.CHAR_DISP_PRIORTY) AS MIN_CHAR_DISP_PRIORTY",
    		  "                FROM",
    		  "                    BUKKEN_RIREKI_CHARACTER BRC",
    		  "                    ,MST_CHARACTER_PRIORITY MCP",
    		  "                WHERE",
    		  "                    BRC.PK_BUKKEN_RIREKI = #{pkBukkenRireki}",
    		  "                    AND BRC.CHAR_KBN = MCP.CHAR_KBN",
    		  "                    AND BRC.FRONT_REFLECTION_SKIP_FLG = '0'",
    		  "                GROUP BY",
    		  "                    MCP.CHAR_DISP_GROUP",
    		  "                HAVING",
    		  "                    COUNT(MCP.CHAR_DISP_GROUP) > 1",
    		  "        ) S",
    		  "        ,MST_CHARACTER_PRIORITY MCP2",
    		  "        ,BUKKEN_RIREKI_CHARACTER BRC2",
    		  "    WHERE",
    		  "        BRC2.PK_BUKKEN_RIREKI = #{pkBukkenRireki}",
    		  "        AND MCP2.CHAR_DISP_GROUP = S.CHAR_DISP_GROUP",
    		  "        AND MCP2.CHAR_KBN = BRC2.CHAR_KBN",
    		  "        AND MCP2.CHAR_DISP_PRIORTY > S.MIN_CHAR_DISP_PRIORTY"
    })
    public List<String> selectCharKbn(String pkBukkenRireki);


    /**
     * 指定された管理キャラクタの区分について物件履歴キャラクタを更新します。
     *
     * @param pkBukkenRireki 物件履歴PK
     * @param charKbnList 管理キャラクタ区分リスト
     */
    @UpdateProvider(type=BukkenRirekiCharacterVersionUpdateProvider.class, method="updateBukkenRirekiCharacterVersion")
    public void updateBukkenRirekiCharacterByPriority(@Param("pkBukkenRireki")String pkBukkenRireki, @Param("charKbnList")List<String> charKbnList);
}
