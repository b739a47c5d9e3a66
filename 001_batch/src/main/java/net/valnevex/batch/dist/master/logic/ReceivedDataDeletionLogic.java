package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 【共通】受信データ削除ロジック
 */
public interface ReceivedDataDeletionLogic<T extends HaishinDto> {

    /**
     * 自動配信で不要になった受信データとリーシングバック情報を削除するメソッド。
     * 
     * @param context
     * @throws BatchException
     */
    void execute(T context) throws BatchException;

}
