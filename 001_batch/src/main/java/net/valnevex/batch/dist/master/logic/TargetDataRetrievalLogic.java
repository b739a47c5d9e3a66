package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 【共通】店舗配信処理：物件ロックテーブル対象物件抽出ロジック
 */
public interface TargetDataRetrievalLogic<T extends HaishinDto> {

    /**
     * 配信対象データ抽出のメソッド。
     *
     * @param context
     */
    void execute(T context) throws BatchException;
}
