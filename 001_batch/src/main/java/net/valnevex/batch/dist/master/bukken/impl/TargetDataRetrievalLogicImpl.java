/*
 * Re-reads the status record for the DTO's history key with a row lock and replaces the DTO's copy
 * with it, so the lock is held for the rest of this transaction. A lock conflict surfaced as
 * ConcurrencyFailureException becomes a CONTINUABLE BatchException.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.List;

import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.domain.BukkenStatusKanriExample;
import net.valnevex.batch.common.persistence.mapper.BukkenStatusKanriMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.TargetDataRetrievalLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.ConcurrencyFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TargetDataRetrievalLogicImpl implements
		TargetDataRetrievalLogic<BukkenHaishinDto> {	
	
	@Autowired
	private BukkenStatusKanriMapper bukkenStatusKanriMapper;

	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		// 物件ステータス管理を更新ロック付きで再取得
		BukkenStatusKanriExample example = new BukkenStatusKanriExample();
		example.setForUpdate(true);
		example.createCriteria().andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki());

		try {
			List<BukkenStatusKanri> list = bukkenStatusKanriMapper.selectByExample(example);
			BukkenStatusKanri result = null;
			// Keeps the last row; with no rows the DTO's status record is set to null.
			for(BukkenStatusKanri item : list) {
				result = item;
			}
			dto.setBukkenStatusKanri(result);
		} catch(ConcurrencyFailureException e) {
			// The message still reads the old key, because the DTO is only updated after a
			// successful select.
			throw new BatchException(Severity.CONTINUABLE,
					Messages.get("dist.master.bukken.11001", new Object[]{dto.getBukkenStatusKanri().getPkBukkenRireki()}), e);
		}
	}
	
}
