package net.valnevex.batch.common.persistence.provider;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.jdbc.SQL;

/**
 * 物件履歴特徴の表示優先度更新SQLの作成<br>
 * <br>
 * Builds the UPDATE of MstCharacterPriorityCustomMapper.updateBukkenRirekiCharacterByPriority: the
 * listed characteristics of a property history are kept off the front (FRONT_REFLECTION_SKIP_FLG
 * '1'), because a characteristic of higher priority in the same display group is shown instead.
 */
public class BukkenRirekiCharacterVersionUpdateProvider {

    /**
     * @param params pkBukkenRireki（物件履歴PK）, charKbnList（特徴区分、1件以上）
     * @return UPDATE文
     */
    public String updateBukkenRirekiCharacterVersion(Map<String, Object> params) {
        @SuppressWarnings("unchecked")
        List<String> charKbnList = (List<String>) params.get("charKbnList");
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < charKbnList.size(); i++) {
            in.append(i == 0 ? "" : ", ").append("#{charKbnList[").append(i).append("]}");
        }
        return new SQL()
                .UPDATE("BUKKEN_RIREKI_CHARACTER")
                .SET("FRONT_REFLECTION_SKIP_FLG = '1'")
                .WHERE("PK_BUKKEN_RIREKI = #{pkBukkenRireki}")
                .WHERE("CHAR_KBN IN (" + in + ")")
                .toString();
    }
}
