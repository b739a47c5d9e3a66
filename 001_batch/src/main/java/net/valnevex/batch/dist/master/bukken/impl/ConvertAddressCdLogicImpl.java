/*
 * Replaces the town-block code on the DTO's current history record with the minimal-digit code
 * found through the mapper from all four address codes. The record is changed in place, so later
 * steps see the new code. On any problem the method logs and returns with the code unchanged,
 * without throwing a BatchException.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.persistence.mapper.custom.MinChomeCdMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.ConvertAddressCdLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 住所コードから最小桁数町丁目コードに変換する。
 *
 */
@Service
public class ConvertAddressCdLogicImpl
	implements ConvertAddressCdLogic<BukkenHaishinDto> {

	/** ロガー。 */
	static private final Logger log = LoggerFactory.getLogger(ConvertAddressCdLogicImpl.class);
	
	/** 最小桁数町丁目コードマッパー。 */
	@Autowired
	private MinChomeCdMapper mapper;

	@Override
	@Transactional
	public void execute(BukkenHaishinDto bukkenHaishinDto) throws BatchException {		
		BukkenRireki rireki = bukkenHaishinDto.getCurrentBukkenRireki();
		
		// 都道府県コード、市区コード、大字コード、町丁目コードのいずれかが空の場合はエラーとして処理を終了する。
		if (rireki.getPrefcd() == null || rireki.getCitycd() == null || rireki.getOhazacd() == null || rireki.getChomecd() == null) {
	        // A missing code is logged with message 12028, the record key and all four codes; the
	        // key is read from the DTO's status record, so that record must be set.
	        log.error(Messages.get("dist.master.bukken.12028",
	        		new Object[] {
	        			bukkenHaishinDto.getBukkenStatusKanri().getPkBukkenRireki(),
	        			rireki.getPrefcd(),
	        			rireki.getCitycd(),
	        			rireki.getOhazacd(),
	        			rireki.getChomecd()}));
			return;
		}
		
		// 物件レコードに合致する住所マスタの検索を行う。
		// 合致しない場合は住所コードの変換は行わない。
		// ※処理は継続するため、エラーログ出力のみとする。
		if ("000".equals(rireki.getChomecd())) {
			// 町丁目コード 000 は変換しない。
			return;
		}
		// Only codes other than 000 reach the lookup, and the lookup takes all four codes.
		String chomeCd = mapper.select(rireki.getPrefcd(), rireki.getCitycd(), rireki.getOhazacd(), rireki.getChomecd());
		// No match is logged with message 12029, and processing continues with the original block
		// code.
		if (chomeCd == null) {
	        log.error(Messages.get("dist.master.bukken.12029",
	        		new Object[] {
	        			bukkenHaishinDto.getBukkenStatusKanri().getPkBukkenRireki(),
	        			rireki.getPrefcd(),
	        			rireki.getCitycd(),
	        			rireki.getOhazacd(),
	        			rireki.getChomecd()}));
	        return;
		}
		
		rireki.setChomecd(chomeCd);
	}

}
