/*
 * Marks a property whose distribution is being abandoned, in a new transaction that any exception
 * rolls back. It clears the audit fields on the DTO's status record, deletes the received data,
 * then sets BUKKEN_DIST_ERROR through executePk. This is the same sequence as the no-distribution
 * service; only the target status differs.
 */
package net.valnevex.batch.dist.master.bukken.service.impl;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.BukkenStatusUpdateLogic;
import net.valnevex.batch.dist.master.logic.ReceivedDataDeletionLogic;
import net.valnevex.batch.dist.master.service.RollbackService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *  ロールバックサービスの実装 
 *  1.受信データ削除 
 *  物件配信ステータス更新処理
 * 
 */
@Service
public class RollbackServiceImpl implements RollbackService<BukkenHaishinDto> {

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
   * ロールバック物件は、受信データ削除→「配信エラー」にステータス更新。<br />
   */
  @Override
  @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
  public void execute(BukkenHaishinDto bukkenHaishinDto) throws BatchException {
    // 物件配信DTOに存在する業務バッチステータスの更新者/更新日時/更新PGをクリアする
    final BukkenStatusKanri bukkenStatusKanri = bukkenHaishinDto.getBukkenStatusKanri();
    // Requires a non-null status record. These three fields are nulled before both later calls
    // run, so those calls see the DTO without the previous update date, user and program. If the
    // status update throws, the deletion is rolled back with it.
    bukkenStatusKanri.setUpdDt(null);
    bukkenStatusKanri.setUpdId(null);
    bukkenStatusKanri.setUpdPg(null);

    // 受信データ削除処理実行
    receivedDataDeletionLogic.execute(bukkenHaishinDto);
    // 業務バッチステータス更新処理(ステータスはBUKKEN_DIST_ERROR)実行
    bukkenStatusUpdateLogic.executePk(bukkenHaishinDto, RecSendStatus.BUKKEN_DIST_ERROR);

  }

}
