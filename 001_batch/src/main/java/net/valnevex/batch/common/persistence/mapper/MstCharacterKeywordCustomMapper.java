package net.valnevex.batch.common.persistence.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * 管理キャラクタ文字マスタテーブルAccessMapper
 *
 */
public interface MstCharacterKeywordCustomMapper {

    /**
     * 物件履歴のコメントに含まれる管理キャラクタの区分を取得します。
     *
     * @return List 管理キャラクタ
     */
    @Select({ "SELECT",
    		  "    Distinct MCK.CHAR_KBN    charKbn",
    		  "FROM",
    		  "    MST_CHARACTER_KEYWORD MCK , BUKKEN_RIREKI_COMMENT BRC",
    		  "WHERE",
    		  "    BRC.PK_BUKKEN_RIREKI = #{pkBukkenRireki}",
    		  "AND BRC.COMMENT_KBN In ('01', '02', '03')",
      		  "AND REGEXP_LIKE(PKG_STRING_UTIL.GET_COLUMN_FOR_SELECT(BRC.COMMENT_TEXT) , MCK.NORMALIZED_CHAR_KEYWORD)",
     		  "AND MCK.DEL_KBN = '0'"
    })
    public List<String> selectCharKbnByBukkenRirekiComment(String pkBukkenRireki);
}
