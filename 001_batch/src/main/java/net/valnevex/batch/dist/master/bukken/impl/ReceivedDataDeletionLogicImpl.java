/*
 * Deletes the staged data held for one property history key, with the branch chosen by the
 * receive/send status carried in the DTO. For a received record it clears the main received row
 * and each related received table, all keyed on the same pkBukkenRireki. For a requested record it
 * clears only the creation request rows for that key. Any other status leaves the tables
 * untouched. The whole method runs in one Spring transaction, so under Spring's default rules a
 * runtime exception from any delete rolls back the deletes already issued.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenReceiveAroundExample;
import net.valnevex.batch.common.domain.BukkenReceiveCharacterExample;
import net.valnevex.batch.common.domain.BukkenReceiveChushaExample;
import net.valnevex.batch.common.domain.BukkenReceiveCommentExample;
import net.valnevex.batch.common.domain.BukkenReceiveEkiExample;
import net.valnevex.batch.common.domain.BukkenReceiveFeatureExample;
import net.valnevex.batch.common.domain.BukkenReceiveHiyouExample;
import net.valnevex.batch.common.domain.BukkenReceiveImgExample;
import net.valnevex.batch.common.domain.BukkenReceiveMadoriExample;
import net.valnevex.batch.common.domain.BukkenReceiveRoadExample;
import net.valnevex.batch.common.domain.BukkenReceiveShopExample;
import net.valnevex.batch.common.domain.BukkenReceiveZoningExample;
import net.valnevex.batch.common.domain.BukkenRirekiCreReqExample;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveAroundMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveCharacterOldMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveChushaMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveCommentMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveEkiMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveFeatureMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveHiyouMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveImgMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveMadoriMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveRoadMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveShopMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveZoningMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCreReqMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.ReceivedDataDeletionLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean implementing the deletion step for BukkenHaishinDto; every mapper below is
 * injected by type and used only inside execute.
 */
@Service
public class ReceivedDataDeletionLogicImpl implements ReceivedDataDeletionLogic<BukkenHaishinDto> {	
	
	/**
	 * Mapper for the main received table, which is deleted by primary key, the history key itself,
	 * rather than by criteria.
	 */
	@Autowired
    BukkenReceiveMapper bukkenReceiveMapper;
	
	@Autowired
	private BukkenReceiveEkiMapper bukkenReceiveEkiMapper;
	
	@Autowired
	private BukkenReceiveCharacterMapper bukkenReceiveCharacterMapper;
	
	/**
	 * The old character table is also removed by primary key rather than by criteria, so it is
	 * addressed as one row per history key.
	 */
	@Autowired
	private BukkenReceiveCharacterOldMapper bukkenReceiveCharacterOldMapper;
	
	@Autowired
	private BukkenReceiveImgMapper bukkenReceiveImgMapper;
	
	@Autowired
	private BukkenReceiveMadoriMapper bukkenReceiveMadoriMapper;
	
	@Autowired
	private BukkenReceiveShopMapper bukkenReceiveShopMapper;

	@Autowired
	private BukkenReceiveHiyouMapper bukkenReceiveHiyouMapper;
	
	@Autowired
	private BukkenReceiveFeatureMapper bukkenReceiveFeatureMapper;
	
	@Autowired
	private BukkenReceiveChushaMapper bukkenReceiveChushaMapper;
	
	@Autowired
	private BukkenReceiveAroundMapper bukkenReceiveAroundMapper;
	
	@Autowired
	private BukkenReceiveCommentMapper bukkenReceiveCommentMapper;
	
	@Autowired
	private BukkenReceiveZoningMapper bukkenReceiveZoningMapper;
	
	@Autowired
	private BukkenReceiveRoadMapper bukkenReceiveRoadMapper;
	
	/**
	 * Used only in the REQUESTED branch, to remove the pending creation and update requests for
	 * the history.
	 */
	@Autowired
	private BukkenRirekiCreReqMapper bukkenRirekiCreReqMapper;	

	/**
	 * Expects dto.getBukkenStatusKanri() and dto.getRecSendStatus() to be non-null, since both are
	 * dereferenced before any branch is chosen.
	 */
	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		
		// 物件ステータス管理情報
		BukkenStatusKanri bukkenStatusKanri = dto.getBukkenStatusKanri();
		// The key is read once and reused by every delete, so all tables are cleared for the same
		// history record.
		Integer pkBukkenRireki = bukkenStatusKanri.getPkBukkenRireki();
		// Matches by the status code from getValue(), with the constant's value on the left so
		// equals is called on a known object; a status whose value matches neither RECEIVED nor
		// REQUESTED falls through and deletes nothing.
		if(RecSendStatus.RECEIVED.getValue().equals(dto.getRecSendStatus().getValue())){
			/*
			 * 入稿データを削除
			 * 	・物件入稿
			 * 	・物件駅入稿
			 * 	・物件特徴入稿
			 * 	・物件特徴旧入稿
			 * 	・物件画像間取り入稿
			 * 	・物件図面間取り入稿
			 * 	・物件店舗入稿
			 * 	・物件費用入稿
			 * 	・物件特徴その他入稿
			 * 	・物件注釈入稿
			 * 	・周辺環境
			 * 	・物件コメント入稿
			 * 	・物件地域地区
			 * 	・物件接道
			 */
			//物件入稿
			bukkenReceiveMapper.deleteByPrimaryKey(pkBukkenRireki);
			//物件駅入稿
			BukkenReceiveEkiExample bukkenReceiveEkiExample = new BukkenReceiveEkiExample();
			// Each related table follows the same pattern: build an Example whose criteria is
			// pkBukkenRireki equal to the key, then call deleteByExample, which removes every
			// matching row, whether none, one or many, and an empty match is not an error.
			bukkenReceiveEkiExample.createCriteria()
								   .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveEkiMapper.deleteByExample(bukkenReceiveEkiExample);
			//物件特徴入稿
			BukkenReceiveCharacterExample bukkenReceiveCharacterExample = new BukkenReceiveCharacterExample();
			bukkenReceiveCharacterExample.createCriteria()
										 .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveCharacterMapper.deleteByExample(bukkenReceiveCharacterExample);
			//物件特徴旧入稿
			bukkenReceiveCharacterOldMapper.deleteByPrimaryKey(pkBukkenRireki);
			//物件画像間取り入稿
			BukkenReceiveImgExample bukkenReceiveImgExample = new BukkenReceiveImgExample();
			bukkenReceiveImgExample.createCriteria()
								   .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			// Img and Madori are separate tables, so both must be cleared; removing only one would
			// leave the other's rows behind for this key.
			bukkenReceiveImgMapper.deleteByExample(bukkenReceiveImgExample);
			//物件図面間取り入稿
			BukkenReceiveMadoriExample bukkenReceiveMadoriExample = new BukkenReceiveMadoriExample();
			bukkenReceiveMadoriExample.createCriteria()
									  .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveMadoriMapper.deleteByExample(bukkenReceiveMadoriExample);
			//物件店舗入稿
			BukkenReceiveShopExample bukkenReceiveShopExample = new BukkenReceiveShopExample();
			bukkenReceiveShopExample.createCriteria()
									.andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveShopMapper.deleteByExample(bukkenReceiveShopExample);
			//物件費用入稿
			BukkenReceiveHiyouExample bukkenReceiveHiyouExample = new BukkenReceiveHiyouExample();
			bukkenReceiveHiyouExample.createCriteria()
					   				 .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveHiyouMapper.deleteByExample(bukkenReceiveHiyouExample);
			//物件その他特徴入稿
			BukkenReceiveFeatureExample bukkenReceiveFeatureExample = new BukkenReceiveFeatureExample();
			bukkenReceiveFeatureExample.createCriteria()
									   .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveFeatureMapper.deleteByExample(bukkenReceiveFeatureExample);
			//物件注釈
			BukkenReceiveChushaExample bukkenReceiveChushaExample = new BukkenReceiveChushaExample();
			bukkenReceiveChushaExample.createCriteria()
									  .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveChushaMapper.deleteByExample(bukkenReceiveChushaExample);
			//周辺環境
			BukkenReceiveAroundExample bukkenReceiveAroundExample = new BukkenReceiveAroundExample();
			bukkenReceiveAroundExample.createCriteria()
									  .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveAroundMapper.deleteByExample(bukkenReceiveAroundExample);
			//物件コメント
			BukkenReceiveCommentExample bukkenReceiveCommentExample = new BukkenReceiveCommentExample();
			bukkenReceiveCommentExample.createCriteria()
									   .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveCommentMapper.deleteByExample(bukkenReceiveCommentExample);
			//物件地域地区
			BukkenReceiveZoningExample bukkenReceiveZoningExample = new BukkenReceiveZoningExample();
			bukkenReceiveZoningExample.createCriteria()
									  .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenReceiveZoningMapper.deleteByExample(bukkenReceiveZoningExample);
			//物件接道
			BukkenReceiveRoadExample bukkenReceiveRoadExample = new BukkenReceiveRoadExample();
			bukkenReceiveRoadExample.createCriteria()
									.andPkBukkenRirekiEqualTo(pkBukkenRireki);
			// Last of the received tables; after this no received row for the key remains in any
			// table this class maps.
			bukkenReceiveRoadMapper.deleteByExample(bukkenReceiveRoadExample);
		}else if(RecSendStatus.REQUESTED.getValue().equals(dto.getRecSendStatus().getValue())){
			/*
			 * 更新は、生成リクエスト情報を削除
			 */
			//物件作成更新リクエスト
			BukkenRirekiCreReqExample bukkenRirekiCreReqExample = new BukkenRirekiCreReqExample();
			// For a REQUESTED status the received tables are not touched at all; only the request
			// rows matching the key are removed, whether there is one or several.
			bukkenRirekiCreReqExample.createCriteria()
									 .andPkBukkenRirekiEqualTo(pkBukkenRireki);
			bukkenRirekiCreReqMapper.deleteByExample(bukkenRirekiCreReqExample);
		}
	}

}
