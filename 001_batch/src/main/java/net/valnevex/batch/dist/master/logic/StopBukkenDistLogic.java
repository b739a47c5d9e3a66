package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 【共通】物件配信停止ロジック
 */
public interface StopBukkenDistLogic<T extends HaishinDto> {

    /**
     * 物件配信停止対象抽出のメソッド。
     * 
     * @param context
     */
    void execute(T context) throws BatchException;
}
