package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 【共通】店舗配信処理：物件ロックテーブル配信対象物件ロックロジック
 */
public interface TargetLockingLogic<T extends HaishinDto> {

    /**
     * 店舗配信情報履歴の配信ステータス更新メソッド。
     * 
     * @param context
     */
    void execute(T context) throws BatchException;

}
