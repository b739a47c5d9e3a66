/*
 * Contract for one re-distribution order update run against a HaishinDto-typed context, plus
 * shared string codes that implementations can reference.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 【共通】再配信順序更新ロジック<br>
 * 配信中物件の最終順序、または直近の配信順序の更新を行う。<br>
 * 物件掲載見込みの物件の最終順序、および最終反響日の更新を行う。
 * 
 */
public interface SetLastOrderLogic<T extends HaishinDto> {

    /**
     * Three-character code, unlike the nine-character codes below.
     */
    String NO_DATA = "000";
    
    /** 物件掲載見込み配信の情報系データ存在しない場合未定 */
    String LAST_ORDER_ABL_EIGYOUTEN_NODATA = "099999999";
    
	/** 物件掲載見込み配信の最終反響営業店 */
	String LAST_ORDER_ABL_EIGYOUTEN = "000000000";
    
    /**
     * 再配信順序更新(配信中物件・物件掲載見込み)
     * 
     * @param context
     */
    void execute(T context) throws BatchException;
}
