package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * Two entry points: execute, and executePk, which updates by primary key. Both take the listing
 * status to set.
 */
public interface BukkenStatusUpdateLogic<T extends HaishinDto> {

    /**
     * 物件ステータス更新処理を実行。
     * @param dto ＤＴＯ
     * @param recSendStatus 掲載ステータス
     * @throws BatchException
     */
    public abstract void execute(T dto, RecSendStatus recSendStatus)
            throws BatchException;

    /**
     * PKによる物件ステータス更新処理を実行。
     * @param dto ＤＴＯ
     * @param recSendStatus 掲載ステータス
     * @throws BatchException
     */
    public abstract void executePk(T dto, RecSendStatus recSendStatus)
            throws BatchException;
}
