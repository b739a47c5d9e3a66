package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 店舗・物件配信停止ロジック。
 *
 */
public interface StopPublishLogic<T extends HaishinDto> {

    /**
     * 配信停止メソッド。
     * 
     * @param context
     * @throws BatchException
     */
    void execute(T context) throws BatchException;

}
