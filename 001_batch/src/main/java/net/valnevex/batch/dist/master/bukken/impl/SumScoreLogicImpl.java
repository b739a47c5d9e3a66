/*
 * Copies aggregated score rows for one property history into the score table as new records. The
 * aggregated rows are selected by the history key. Each becomes one insert carrying that key, its
 * category and sum score, the current history's shop code, and the NEW flag. All inserts share one
 * transaction.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.List;

import net.valnevex.batch.common.NewOldKbn;
import net.valnevex.batch.common.domain.BukkenRirekiScore;
import net.valnevex.batch.common.domain.custom.BukkenRirekiSumScore;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiScoreMapper;
import net.valnevex.batch.common.persistence.mapper.custom.BukkenRirekiSumScoreMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.SumScoreLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SumScoreLogicImpl implements SumScoreLogic<BukkenHaishinDto>{

	/* 物件履歴スコア集計TBLマッパー */
	@Autowired
	private BukkenRirekiSumScoreMapper bukkenRirekiSumScoreMapper;

	/* 物件履歴スコアTBLマッパー */
	@Autowired
	private BukkenRirekiScoreMapper bukkenRirekiScoreMapper;

	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		// 物件履歴スコア集計情報を取得
		List<BukkenRirekiSumScore> bukkenRirekiSumScoreList = bukkenRirekiSumScoreMapper.select(dto.getBukkenStatusKanri().getPkBukkenRireki());
		// A null or empty result inserts nothing.
		if(bukkenRirekiSumScoreList != null){
			for (BukkenRirekiSumScore bukkenRirekiSumScore : bukkenRirekiSumScoreList) {
				// 物件履歴スコア.履歴識別番号　←　物件ステータス管理.履歴識別番号
				// 物件履歴スコア.スコア対象　←　物件履歴スコア集計.スコア対象
				// 物件履歴スコア.店舗ＣＤ　←　物件履歴.店舗ＣＤ
				//物件履歴スコア.合計スコア　←　物件履歴スコア集計.合計スコア
				// 物件履歴スコア.新旧区分　←　新
				// 物件履歴スコア.追加・更新情報　←　null
				BukkenRirekiScore record = new BukkenRirekiScore();
				record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
				record.setScoreCategory(bukkenRirekiSumScore.getScoreCategory());
				record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				record.setSumScore(bukkenRirekiSumScore.getSumScore());
				// Every inserted row is marked NEW, regardless of the source row.
				record.setNewOldKbn(NewOldKbn.NEW.getValue());
				// Audit columns are explicitly nulled; insertSelective leaves null properties out
				// of the statement, so these columns get whatever the database assigns.
				record.setInsDt(null);
				record.setInsId(null);
				record.setInsPg(null);
				record.setUpdDt(null);
				record.setUpdId(null);
				record.setUpdPg(null);
				bukkenRirekiScoreMapper.insertSelective(record);
			}
		}
	}
}
