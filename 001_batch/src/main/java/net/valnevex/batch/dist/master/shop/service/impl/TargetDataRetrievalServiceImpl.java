/*
 * Delegates candidate retrieval for a ShopHaishinDto to CandidateDataRetrievalLogic in a new
 * transaction that rolls back on any exception and commits independently of the caller's.
 */
package net.valnevex.batch.dist.master.shop.service.impl;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.CandidateDataRetrievalLogic;
import net.valnevex.batch.dist.master.service.TargetDataRetrievalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TargetDataRetrievalServiceImpl implements TargetDataRetrievalService<ShopHaishinDto>  {
    // 処理対象取得処理
    @Autowired
    CandidateDataRetrievalLogic<ShopHaishinDto> candidateDataRetrievalLogic;
    
    
    /**
     * 対象データ抽出実行
     * @param shopHaishinDto
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation=Propagation.REQUIRES_NEW)
    public void execute(ShopHaishinDto shopHaishinDto) throws BatchException {
        // execute returns void, so anything this logic retrieves can reach the caller only through
        // the passed DTO or other side effects.
        candidateDataRetrievalLogic.execute(shopHaishinDto);
    }
}
