package net.valnevex.batch.dist.front.logic;

import net.valnevex.batch.dist.front.domain.FrontHaneiData;

/**
 * Frontへの物件反映にかかるロジックインターフェイス（ＡＢＬ）
 */
public interface AbleFrontHaneiLogic {

    /**
     * ＡＢＬ物件配信
     *
     * <ul>
     * <li>配信リクエストテーブルへINSERT＃達適システムから受けとるためのテーブル</li>
     * </ul>
     *
     * @param frontHaneiData
     *            物件反映データ
     * @return 格納したchintai_key
     */
    public String frontAbleBukken(FrontHaneiData frontHaneiData);

}
