/*
 * Writes a new receive/send status onto the property status management row held by the DTO. Before
 * each update it clears the row's update date, updater and update program. execute updates only
 * where both the history key and the status the row had before the call still match, and treats
 * zero updated rows as fatal. executePk updates by primary key, without that status condition or a
 * count check.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.domain.BukkenStatusKanriExample;
import net.valnevex.batch.common.persistence.mapper.BukkenStatusKanriMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.BukkenStatusUpdateLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物件ステータス管理を更新するロジック実装クラスです。
 */
@Service
public class BukkenStatusUpdateLogicImpl implements
		BukkenStatusUpdateLogic<BukkenHaishinDto> {

	/** 物件ステータス管理マッパー. */
	@Autowired
	private BukkenStatusKanriMapper mapper;

	/*
	 * (非 Javadoc)
	 * @see net.valnevex.batch.dist.master.logic.BukkenStatusUpdateLogic#execute(net.valnevex.batch.dist.master.dto.BukkenHaishinDto, net.valnevex.batch.common.RecSendStatus)
	 */
	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto, RecSendStatus recSendStatus)
			throws BatchException {
		BukkenStatusKanri item = dto.getBukkenStatusKanri();
		// 更新条件作成
		BukkenStatusKanriExample example = new BukkenStatusKanriExample();
		example.createCriteria().andPkBukkenRirekiEqualTo(
				item.getPkBukkenRireki()).andRecSendStatusEqualTo(
				item.getRecSendStatus());
		// 物件ステータス管理の更新値設定
		item.setRecSendStatus(recSendStatus.getValue());
		// 更新日付、更新者、更新プログラムにnullをセット
		item.setUpdDt(null);
		item.setUpdId(null);
		item.setUpdPg(null);
		// On success the same object, now holding the new status, is stored back on the DTO.
		if (mapper.updateByExample(item, example) > 0) {
			dto.setBukkenStatusKanri(item);
		} else {
			// Zero updated rows means the row is gone or its status has changed, and this becomes
			// a FATAL BatchException.
			throw new BatchException(Severity.FATAL, Messages.get("dist.master.bukken.12039", item.getPkBukkenRireki()));
		}
	}

	/*
	 * (非 Javadoc)
	 * @see net.valnevex.batch.dist.master.logic.BukkenStatusUpdateLogic#executePk(net.valnevex.batch.dist.master.dto.BukkenHaishinDto, net.valnevex.batch.common.RecSendStatus)
	 */
	@Override
	@Transactional
	public void executePk(BukkenHaishinDto dto, RecSendStatus recSendStatus)
			throws BatchException {
		BukkenStatusKanri item = dto.getBukkenStatusKanri();
		// 物件ステータス管理の更新値設定
		item.setRecSendStatus(recSendStatus.getValue());
		// 更新日付、更新者、更新プログラムにnullをセット
		item.setUpdDt(null);
		item.setUpdId(null);
		item.setUpdPg(null);
		// The DTO's object is changed in place, so its status holds the new value whether or not a
		// row was updated.
		mapper.updateByPrimaryKeySelective(item);
	}

}
