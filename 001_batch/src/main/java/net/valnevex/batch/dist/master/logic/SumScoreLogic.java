package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 【共通】マンション配信処理：マンション合計スコア獲得ロジック
 */
public interface SumScoreLogic<T extends HaishinDto> {
    
    /**
     * マンション配信の初回配信および再配信対象処理のメソッド。
     * 
     * @param context
     */
    public void execute(T context) throws BatchException;
}
