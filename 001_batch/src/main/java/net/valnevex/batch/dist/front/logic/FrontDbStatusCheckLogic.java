package net.valnevex.batch.dist.front.logic;

import net.valnevex.batch.dist.FrontDbStatus;

/**
 * フロント配信：DB状態確認処理インターフェース
 */
public interface FrontDbStatusCheckLogic {

    /**
     * 物件配信：ＣＴ配信用DB状態確認処理
     * @return DBステータス
     */
    FrontDbStatus getValnevexDbStatus();

    /**
     * 物件配信：ＡＢＬ配信用DB状態確認処理
     * @return DBステータス
     */
    FrontDbStatus getAbleDbStatus();

}
