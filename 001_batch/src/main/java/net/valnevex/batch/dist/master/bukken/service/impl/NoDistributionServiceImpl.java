/*
 * Handles a property that needs no distribution, in a new transaction that any exception rolls
 * back. It clears the audit fields on the DTO's status record, deletes the received data, then
 * sets the status to NO_NEED_TO_DISTRIBUTE through executePk.
 */
package net.valnevex.batch.dist.master.bukken.service.impl;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.BukkenStatusUpdateLogic;
import net.valnevex.batch.dist.master.logic.ReceivedDataDeletionLogic;
import net.valnevex.batch.dist.master.service.NoDistributionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物件不要サービス実装 <br/>
 * 1.受信データ削除 <br/>
 * 物件配信ステータス更新処理<br/>
 * 
 */
@Service
public class NoDistributionServiceImpl implements NoDistributionService<BukkenHaishinDto> {

  /**
   * 業務バッチステータス更新
   */
  @Autowired
  private BukkenStatusUpdateLogic<BukkenHaishinDto> bukkenStatusUpdateLogic;

  /**
   * 受信データ削除
   */
  @Autowired
  private ReceivedDataDeletionLogic<BukkenHaishinDto> receivedDataDeletionLogic;

  /**
   * {@inheritDoc}
   * 不要物件は、受信データ削除→「配信不要」にステータス更新。<br />
   */
  @Override
  @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
  public void execute(BukkenHaishinDto bukkenHaishinDto) throws BatchException {
    // 業務バッチステータスの更新日時、更新者、更新PGをクリアする。
    final BukkenStatusKanri bukkenStatusKanri = bukkenHaishinDto.getBukkenStatusKanri();
    // The status record must be non-null, or this throws NullPointerException. The update date,
    // user and program fields are nulled before either later call runs. Because deletion comes
    // before the status update inside one transaction, a failed update also undoes the deletion.
    bukkenStatusKanri.setUpdDt(null);
    bukkenStatusKanri.setUpdId(null);
    bukkenStatusKanri.setUpdPg(null);

    // 受信データ削除処理実行
    receivedDataDeletionLogic.execute(bukkenHaishinDto);
    // 業務バッチステータス更新処理(ステータスはNO_NEED_TO_DISTRIBUTE)実行
    bukkenStatusUpdateLogic.executePk(bukkenHaishinDto, RecSendStatus.NO_NEED_TO_DISTRIBUTE);
  }

}
