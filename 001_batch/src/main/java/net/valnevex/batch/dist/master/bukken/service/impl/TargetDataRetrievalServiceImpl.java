/*
 * Takes one BukkenHaishinDto, fills it through the candidate retrieval logic and, when a
 * BukkenStatusKanri row came back, copies that row's current send status onto the DTO and has the
 * status update logic set the row to PREPARING. Each call to execute runs in a new transaction,
 * which suspends any caller transaction and rolls back on any exception. A BatchException of
 * CONTINUABLE severity earns exactly one more attempt. Any other severity is rethrown at once.
 */
package net.valnevex.batch.dist.master.bukken.service.impl;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.BukkenStatusUpdateLogic;
import net.valnevex.batch.dist.master.logic.CandidateDataRetrievalLogic;
import net.valnevex.batch.dist.master.service.TargetDataRetrievalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物件情報ステータス管理テーブルのうち配信対象となるデータを取得するサービス実装
 *
 */
@Service
public class TargetDataRetrievalServiceImpl implements
		TargetDataRetrievalService<BukkenHaishinDto> {

	/**
	 * Fills the DTO, including its BukkenStatusKanri, before any status work is done.
	 */
	@Autowired
	private CandidateDataRetrievalLogic<BukkenHaishinDto> candidateDataRetrievalLogic;

	/**
	 * Writes the new send status for the row found by the candidate logic.
	 */
	@Autowired
	private BukkenStatusUpdateLogic<BukkenHaishinDto> bukkenStatusUpdateLogic;

	/**
	 * {@inheritDoc}
	 */
	@Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
	@Override
	public void execute(BukkenHaishinDto dto) throws BatchException {

		// The first attempt and the retry share this one transaction, so writes made before a
		// failed attempt are not undone before the retry starts.
		try {
			this.executeInternal(dto);
		} catch (BatchException e) {

			// A retry that fails again sends its exception out of execute, and the whole
			// transaction then rolls back.
			if (!Severity.CONTINUABLE.equals(e.getSeverity())) {
				throw e; // 継続不可の場合はそのままリスローする
			}

			// リトライをかけてみる
			this.executeInternal(dto);
		}
	}

	/**
	 * 内部実行処理
	 *
	 * @param dto 物件配信Dto
	 * @throws BatchException
	 */
	private void executeInternal(BukkenHaishinDto dto) throws BatchException {

		this.candidateDataRetrievalLogic.execute(dto);

		// When no BukkenStatusKanri is present after retrieval, the method ends without any update
		// and without an error.
		if (dto.getBukkenStatusKanri() != null) {

			String recSendStatus = dto.getBukkenStatusKanri().getRecSendStatus();

			// Taken before the update below, so the DTO keeps the status the row had when read,
			// not PREPARING.
			dto.setRecSendStatus(RecSendStatus.getByValue(recSendStatus));

			// 更新対象外となる項目のみnullを明示的に設定する
			dto.getBukkenStatusKanri().setImgBaseDt(null);
			// These setters change the entity held by the DTO itself, so later steps reading these
			// dates or update stamps from it get null.
			dto.getBukkenStatusKanri().setImgChkDt(null);
			dto.getBukkenStatusKanri().setUpdDt(null);
			dto.getBukkenStatusKanri().setUpdId(null);
			dto.getBukkenStatusKanri().setUpdPg(null);

			// 物件情報のステータス管理テーブルを PREPARING に更新する
			this.bukkenStatusUpdateLogic.execute(dto, RecSendStatus.PREPARING);
		}
	}

}
