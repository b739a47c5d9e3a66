/*
 * Writes one BukkenHaishinDto to the database inside a single Spring transaction. The current
 * history row and its child rows are inserted, and the previous history row and its children are
 * updated. The BukkenKanri row is then inserted or updated. Finally, Crsp copies of the current
 * history and five of its child kinds are written, after the Crsp rows under the previous history
 * key are deleted. execute owns the transaction and savepoint and calls executeInternal, which
 * performs every write through the autowired mappers; a NullPointerException, raw or wrapped by
 * MyBatis, leads to exactly one retry, while other failures propagate.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.List;

import net.valnevex.batch.common.domain.BukkenKanri;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiAround;
import net.valnevex.batch.common.domain.BukkenRirekiCharacter;
import net.valnevex.batch.common.domain.BukkenRirekiCharacterOld;
import net.valnevex.batch.common.domain.BukkenRirekiChusha;
import net.valnevex.batch.common.domain.BukkenRirekiComment;
import net.valnevex.batch.common.domain.BukkenRirekiEki;
import net.valnevex.batch.common.domain.BukkenRirekiFeature;
import net.valnevex.batch.common.domain.BukkenRirekiHiyou;
import net.valnevex.batch.common.domain.BukkenRirekiImg;
import net.valnevex.batch.common.domain.BukkenRirekiMadori;
import net.valnevex.batch.common.domain.BukkenRirekiRoad;
import net.valnevex.batch.common.domain.BukkenRirekiScore;
import net.valnevex.batch.common.domain.BukkenRirekiShop;
import net.valnevex.batch.common.domain.BukkenRirekiZoning;
import net.valnevex.batch.common.domain.CrspBukkenRireki;
import net.valnevex.batch.common.domain.CrspBukkenRirekiCharacter;
import net.valnevex.batch.common.domain.CrspBukkenRirekiCharacterExample;
import net.valnevex.batch.common.domain.CrspBukkenRirekiChusha;
import net.valnevex.batch.common.domain.CrspBukkenRirekiChushaExample;
import net.valnevex.batch.common.domain.CrspBukkenRirekiEki;
import net.valnevex.batch.common.domain.CrspBukkenRirekiEkiExample;
import net.valnevex.batch.common.domain.CrspBukkenRirekiImg;
import net.valnevex.batch.common.domain.CrspBukkenRirekiImgExample;
import net.valnevex.batch.common.domain.CrspBukkenRirekiShop;
import net.valnevex.batch.common.domain.CrspBukkenRirekiShopExample;
import net.valnevex.batch.common.persistence.mapper.BukkenKanriMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiAroundMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCharacterOldMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiChushaMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCommentMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiEkiMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiFeatureMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiHiyouMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiImgMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiMadoriMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiRoadMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiScoreMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiShopMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiZoningMapper;
import net.valnevex.batch.common.persistence.mapper.CrspBukkenRirekiCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.CrspBukkenRirekiChushaMapper;
import net.valnevex.batch.common.persistence.mapper.CrspBukkenRirekiEkiMapper;
import net.valnevex.batch.common.persistence.mapper.CrspBukkenRirekiImgMapper;
import net.valnevex.batch.common.persistence.mapper.CrspBukkenRirekiMapper;
import net.valnevex.batch.common.persistence.mapper.CrspBukkenRirekiShopMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.DistSaveLogic;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.exceptions.PersistenceException;
import org.mybatis.spring.MyBatisSystemException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class DistSaveLogicImpl implements DistSaveLogic<BukkenHaishinDto> {
	
	/**
	 * Used only to report null elements found in the current shop and around lists.
	 */
	private static final Logger log = LoggerFactory.getLogger(DistSaveLogicImpl.class);
	
	/**
	 * History mappers: each of these fifteen mappers receives insertSelective for current records
	 * and updateByPrimaryKeySelective for previous records in executeInternal.
	 */
	@Autowired
	private BukkenRirekiMapper bukkenRirekiMapper;
	
	@Autowired
	private BukkenRirekiCharacterMapper bukkenRirekiCharacterMapper;
	
	@Autowired
	private BukkenRirekiCharacterOldMapper bukkenRirekiCharacterOldMapper;
	
	@Autowired
	private BukkenRirekiEkiMapper bukkenRirekiEkiMapper;
	
	@Autowired
	private BukkenRirekiHiyouMapper bukkenRirekiHiyouMapper;
	
	@Autowired
	private BukkenRirekiImgMapper bukkenRirekiImgMapper;
	
	@Autowired
	private BukkenRirekiMadoriMapper bukkenRirekiMadoriMapper;
	
	@Autowired
	private BukkenRirekiShopMapper bukkenRirekiShopMapper;
	
	@Autowired
	private BukkenRirekiFeatureMapper bukkenRirekiFeatureMapper;
	
	@Autowired
	private BukkenRirekiChushaMapper bukkenRirekiChushaMapper;
	
	@Autowired
	private BukkenRirekiAroundMapper bukkenRirekiAroundMapper;
	
	@Autowired
	private BukkenRirekiCommentMapper bukkenRirekiCommentMapper;
	
	@Autowired
	private BukkenRirekiZoningMapper bukkenRirekiZoningMapper;
	
	@Autowired
	private BukkenRirekiRoadMapper bukkenRirekiRoadMapper;
	
	@Autowired
	private BukkenRirekiScoreMapper bukkenRirekiScoreMapper;
	
	/**
	 * Receives either an insert or an update of the DTO's BukkenKanri, chosen by
	 * dto.isNewBukkenKanri().
	 */
	@Autowired
	private BukkenKanriMapper bukkenKanriMapper;
	
	/**
	 * Crsp mappers for six tables that mirror the current history row and its character, eki, img,
	 * shop and chusha rows; each is first cleared by the previous history key and then filled with
	 * property copies.
	 */
	@Autowired
	private CrspBukkenRirekiMapper crspBukkenRirekiMapper;
	
	@Autowired
	private CrspBukkenRirekiCharacterMapper crspBukkenRirekiCharacterMapper;
	
	@Autowired
	private CrspBukkenRirekiEkiMapper crspBukkenRirekiEkiMapper;
	
	@Autowired
	private CrspBukkenRirekiImgMapper crspBukkenRirekiImgMapper;
	
	@Autowired
	private CrspBukkenRirekiShopMapper crspBukkenRirekiShopMapper;
	
	@Autowired
	private CrspBukkenRirekiChushaMapper crspBukkenRirekiChushaMapper;
	
	/**
	 * Runs the save once. Only when that fails with a NullPointerException does it run exactly one
	 * more time. The exception may be thrown directly or wrapped as MyBatisSystemException ->
	 * PersistenceException -> NullPointerException. Both attempts share the transaction opened for
	 * this method, and the writes of the first attempt are rolled back to a savepoint before the
	 * second starts.
	 */
	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		// Taken before any write so a failed first attempt can be undone on its own. For example,
		// if the first attempt inserted three eki rows and then hit a null, rolling back here
		// removes those three rows, so the retry does not store them twice.
		Object savepoint = TransactionAspectSupport.currentTransactionStatus().createSavepoint();
		try {
			// The retry catch applies to a NullPointerException from any point in executeInternal,
			// whether it comes from a mapper call or from the method's own Java code.
			executeInternal(dto);
		
		} catch (NullPointerException npe) {
			// Retry
			TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
			// This is the second and last attempt: any failure here, including another
			// NullPointerException, is rethrown without a further retry.
			try {
				executeInternal(dto);
			
			} catch (Exception e) {
				// Rethrowing the caught Exception compiles because Java's precise rethrow narrows
				// it to the unchecked exceptions and the BatchException that executeInternal can
				// throw.
				throw e;
			}
		
		} catch (MyBatisSystemException mbse) {
			// 現状 対象はNullPointerErrorのみ
			if (mbse.getCause() != null
					&& mbse.getCause() instanceof PersistenceException
					&& mbse.getCause().getCause() != null
					&& mbse.getCause().getCause() instanceof NullPointerException) {
				// Retry
				TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
				// Runs the same single retry as the direct NullPointerException branch. It is
				// reached only when the cause chain is exactly MyBatisSystemException, then
				// PersistenceException, then NullPointerException; a deeper or different chain is
				// not matched.
				try {
					executeInternal(dto);
				
				} catch (Exception e) {
					throw e;
				}
				
			} else {
				// Any other MyBatis failure is rethrown unchanged after the first attempt, with no
				// rollback to the savepoint in this method.
				throw mbse;
			}
		}
	}
	
	/**
	 * Performs all writes for one DTO in a fixed order: current history inserts, previous history
	 * updates, BukkenKanri, then the Crsp delete and copy. Everything is read from the DTO on each
	 * call, so execute can run this method a second time on the same DTO once the savepoint has
	 * undone the first run's writes.
	 */
	private void executeInternal(BukkenHaishinDto dto) throws BatchException {
		// 現在DTOから情報抽出
		BukkenRireki currentBukkenRireki = dto.getCurrentBukkenRireki();
		// A null list from a getter skips that kind entirely. An empty list passes the null check
		// but writes nothing.
		List<BukkenRirekiCharacter> currentBukkenRirekiCharacterList = dto.getCurrentBukkenRirekiCharacter();
		BukkenRirekiCharacterOld currentBukkenRirekiCharacterOld = dto.getCurrentBukkenRirekiCharacterOld();
		List<BukkenRirekiEki> currentBukkenRirekiEkiList = dto.getCurrentBukkenRirekiEki();
		List<BukkenRirekiHiyou> currentBukkenRirekiHiyouList = dto.getCurrentBukkenRirekiHiyou();
		List<BukkenRirekiImg> currentBukkenRirekiImgList = dto.getCurrentBukkenRirekiImg();
		List<BukkenRirekiMadori> currentBukkenRirekiMadoriList = dto.getCurrentBukkenRirekiMadori();
		List<BukkenRirekiShop> currentBukkenRirekiShopList = dto.getCurrentBukkenRirekiShop();
		List<BukkenRirekiFeature> currentBukkenRirekiFeatureList = dto.getCurrentBukkenRirekiFeature();
		List<BukkenRirekiChusha> currentBukkenRirekiChushaList = dto.getCurrentBukkenRirekiChusha();
		List<BukkenRirekiAround> currentBukkenRirekiAroundList = dto.getCurrentBukkenRirekiAround();
		List<BukkenRirekiComment> currentBukkenRirekiCommentList = dto.getCurrentBukkenRirekiComment();
		List<BukkenRirekiZoning> currentBukkenRirekiZoningList = dto.getCurrentBukkenRirekiZoning();
		List<BukkenRirekiRoad> currentBukkenRirekiRoadList = dto.getCurrentBukkenRirekiRoad();
		List<BukkenRirekiScore> currentBukkenRirekiScoreList = dto.getCurrentBukkenRirekiScore();
		
		// 前回DTOから情報抽出
		BukkenRireki previousBukkenRireki = dto.getPreviousBukkenRireki();
		// The previous objects are written back by primary key in the update steps below and never
		// inserted. The previous history's key also selects which Crsp rows get deleted.
		List<BukkenRirekiCharacter> previousBukkenRirekiCharacterList = dto.getPreviousBukkenRirekiCharacter();
		BukkenRirekiCharacterOld previousBukkenRirekiCharacterOld = dto.getPreviousBukkenRirekiCharacterOld();
		List<BukkenRirekiEki> previousBukkenRirekiEkiList = dto.getPreviousBukkenRirekiEki();
		List<BukkenRirekiHiyou> previousBukkenRirekiHiyouList = dto.getPreviousBukkenRirekiHiyou();
		List<BukkenRirekiImg> previousBukkenRirekiImgList = dto.getPreviousBukkenRirekiImg();
		List<BukkenRirekiMadori> previousBukkenRirekiMadoriList = dto.getPreviousBukkenRirekiMadori();
		List<BukkenRirekiShop> previousBukkenRirekiShopList = dto.getPreviousBukkenRirekiShop();
		List<BukkenRirekiFeature> previousBukkenRirekiFeatureList = dto.getPreviousBukkenRirekiFeature();
		List<BukkenRirekiChusha> previousBukkenRirekiChushaList = dto.getPreviousBukkenRirekiChusha();
		List<BukkenRirekiAround> previousBukkenRirekiAroundList = dto.getPreviousBukkenRirekiAround();
		List<BukkenRirekiComment> previousBukkenRirekiCommentList = dto.getPreviousBukkenRirekiComment();
		List<BukkenRirekiZoning> previousBukkenRirekiZoningList = dto.getPreviousBukkenRirekiZoning();
		List<BukkenRirekiRoad> previousBukkenRirekiRoadList = dto.getPreviousBukkenRirekiRoad();
		List<BukkenRirekiScore> previousBukkenRirekiScoreList = dto.getPreviousBukkenRirekiScore();
		
		// A null BukkenKanri skips the management write altogether.
		BukkenKanri bukkenKanri = dto.getBukkenKanri();
		
		// 履歴系情報をINSERT -> UPDATE(終了日格納) -> ↓を行っておく
		
		/**
		 * 履歴系情報処理
		 */
		// 現在の物件履歴
		if (currentBukkenRireki != null) {
			// The same currentBukkenRireki object is copied into the Crsp history table near the
			// end of this method.
			bukkenRirekiMapper.insertSelective(currentBukkenRireki);
		}
		// 現在の物件履歴質問応答
		if (currentBukkenRirekiCharacterList != null) {
			for (BukkenRirekiCharacter record : currentBukkenRirekiCharacterList) {
				bukkenRirekiCharacterMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴質問応答（旧）
		if (currentBukkenRirekiCharacterOld != null) {
			// The old character record is a single object rather than a list, and it has no Crsp
			// copy.
			bukkenRirekiCharacterOldMapper.insertSelective(currentBukkenRirekiCharacterOld);
		}
		// 現在の物件履歴駅
		if (currentBukkenRirekiEkiList != null) {
			for (BukkenRirekiEki record : currentBukkenRirekiEkiList) {
				bukkenRirekiEkiMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴費用
		if (currentBukkenRirekiHiyouList != null) {
			for (BukkenRirekiHiyou record : currentBukkenRirekiHiyouList) {
				bukkenRirekiHiyouMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴画像
		if (currentBukkenRirekiImgList != null) {
			for (BukkenRirekiImg record : currentBukkenRirekiImgList) {
				bukkenRirekiImgMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴間取
		if (currentBukkenRirekiMadoriList != null) {
			for (BukkenRirekiMadori record : currentBukkenRirekiMadoriList) {
				bukkenRirekiMadoriMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴店舗
		if (currentBukkenRirekiShopList != null) {
			for (BukkenRirekiShop record : currentBukkenRirekiShopList) {
				if (record == null) {
					log.error("currentBukkenRirekiShop is NULL");
				}
				bukkenRirekiShopMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴特徴
		if (currentBukkenRirekiFeatureList != null) {
			for (BukkenRirekiFeature record : currentBukkenRirekiFeatureList) {
				bukkenRirekiFeatureMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴仲介
		if (currentBukkenRirekiChushaList != null) {
			for (BukkenRirekiChusha record : currentBukkenRirekiChushaList) {
				bukkenRirekiChushaMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴周辺情報
		if (currentBukkenRirekiAroundList != null) {
			for (BukkenRirekiAround record : currentBukkenRirekiAroundList) {
				// nullの要素はログ出力のみで登録しない
				if (record == null) {
					log.error("currentBukkenRirekiAround is NULL");
				} else {
					bukkenRirekiAroundMapper.insertSelective(record);
				}
			}
		}
		// 現在の物件履歴コメント
		if (currentBukkenRirekiCommentList != null) {
			// StringUtils.isEmpty treats both null and zero-length text as empty, so such comments
			// are skipped. A comment holding only spaces is still inserted.
			for (BukkenRirekiComment record : currentBukkenRirekiCommentList) {
				// コメント本文が空のものは登録しない
				if (!StringUtils.isEmpty(record.getCommentText())) {
					bukkenRirekiCommentMapper.insertSelective(record);
				}
			}
		}
		// 現在の物件履歴用途地域
		if (currentBukkenRirekiZoningList != null) {
			for (BukkenRirekiZoning record : currentBukkenRirekiZoningList) {
				bukkenRirekiZoningMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴だんどり
		if (currentBukkenRirekiRoadList != null) {
			for (BukkenRirekiRoad record : currentBukkenRirekiRoadList) {
				bukkenRirekiRoadMapper.insertSelective(record);
			}
		}
		// 現在の物件履歴評価点
		if (currentBukkenRirekiScoreList != null) {
			for (BukkenRirekiScore record : currentBukkenRirekiScoreList) {
				bukkenRirekiScoreMapper.insertSelective(record);
			}
		}
		
		// 前回の物件履歴終了日をUPDATE
		if (previousBukkenRireki != null) {
			// Each previous record is matched by its own primary key, so it must carry the key of
			// an already stored row. A record whose key matches nothing updates no row.
			bukkenRirekiMapper.updateByPrimaryKeySelective(previousBukkenRireki);
		}
		
		// 前回の物件履歴質問応答終了日をUPDATE
		if (previousBukkenRirekiCharacterList != null) {
			for (BukkenRirekiCharacter record : previousBukkenRirekiCharacterList) {
				bukkenRirekiCharacterMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴質問応答（旧）終了日をUPDATE
		if (previousBukkenRirekiCharacterOld != null) {
			bukkenRirekiCharacterOldMapper.updateByPrimaryKeySelective(previousBukkenRirekiCharacterOld);
		}
		// 前回の物件履歴駅をUPDATE
		if (previousBukkenRirekiEkiList != null) {
			for (BukkenRirekiEki record : previousBukkenRirekiEkiList) {
				bukkenRirekiEkiMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴費用をUPDATE
		if (previousBukkenRirekiHiyouList != null) {
			for (BukkenRirekiHiyou record : previousBukkenRirekiHiyouList) {
				bukkenRirekiHiyouMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴画像をUPDATE
		if (previousBukkenRirekiImgList != null) {
			for (BukkenRirekiImg record : previousBukkenRirekiImgList) {
				bukkenRirekiImgMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴間取をUPDATE
		if (previousBukkenRirekiMadoriList != null) {
			for (BukkenRirekiMadori record : previousBukkenRirekiMadoriList) {
				bukkenRirekiMadoriMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴店舗をUPDATE
		if (previousBukkenRirekiShopList != null) {
			for (BukkenRirekiShop record : previousBukkenRirekiShopList) {
				bukkenRirekiShopMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴特徴をUPDATE
		if (previousBukkenRirekiFeatureList != null) {
			for (BukkenRirekiFeature record : previousBukkenRirekiFeatureList) {
				bukkenRirekiFeatureMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴仲介をUPDATE
		if (previousBukkenRirekiChushaList != null) {
			for (BukkenRirekiChusha record : previousBukkenRirekiChushaList) {
				bukkenRirekiChushaMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴周辺情報をUPDATE
		if (previousBukkenRirekiAroundList != null) {
			for (BukkenRirekiAround record : previousBukkenRirekiAroundList) {
				bukkenRirekiAroundMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴コメントをUPDATE
		if (previousBukkenRirekiCommentList != null) {
			for (BukkenRirekiComment record : previousBukkenRirekiCommentList) {
				bukkenRirekiCommentMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴用途地域をUPDATE
		if (previousBukkenRirekiZoningList != null) {
			for (BukkenRirekiZoning record : previousBukkenRirekiZoningList) {
				bukkenRirekiZoningMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴だんどりをUPDATE
		if (previousBukkenRirekiRoadList != null) {
			for (BukkenRirekiRoad record : previousBukkenRirekiRoadList) {
				bukkenRirekiRoadMapper.updateByPrimaryKeySelective(record);
			}
		}
		// 前回の物件履歴評点をUPDATE
		if (previousBukkenRirekiScoreList != null) {
			for (BukkenRirekiScore record : previousBukkenRirekiScoreList) {
				bukkenRirekiScoreMapper.updateByPrimaryKeySelective(record);
			}
		}
		
		// 物件管理
		if (bukkenKanri != null) {
			// Insert versus update is decided only by the DTO flag, not by checking whether the
			// row already exists in the table.
			if (dto.isNewBukkenKanri()) {
				// 物件管理を新規作成する場合
				bukkenKanriMapper.insertSelective(bukkenKanri);
			} else {
				// 物件管理を更新する場合
				bukkenKanriMapper.updateByPrimaryKeySelective(bukkenKanri);
			}
		}
		
		/**
		 * DELETE -> INSERTとするため 削除より実施
		 */
		// 前回の物件履歴があるなら 既に存在するcrsp情報を削除
		if (previousBukkenRireki != null) {
			// The previous history's key selects the Crsp rows to remove: the main row by primary
			// key and the five child kinds by their pkBukkenRireki column. For example, with
			// previous key 100, every Crsp character, eki, img, shop and chusha row whose
			// pkBukkenRireki is 100 is deleted. With no previous history, nothing is deleted and
			// the copies below are added to whatever the Crsp tables already hold.
			Integer pkBukkenRireki = previousBukkenRireki.getPkBukkenRireki();
			// 小文字テーブルのデータを削除
			crspBukkenRirekiMapper.deleteByPrimaryKey(pkBukkenRireki);
			{
				// 履歴質問応答
				CrspBukkenRirekiCharacterExample exampleX = new CrspBukkenRirekiCharacterExample();
				// Each braced block scopes its own exampleX, so the same variable name can be
				// reused for every child table.
				exampleX.createCriteria().andPkBukkenRirekiEqualTo(pkBukkenRireki);
				crspBukkenRirekiCharacterMapper.deleteByExample(exampleX);
			}
			{
				// 物件履歴駅
				CrspBukkenRirekiEkiExample exampleX = new CrspBukkenRirekiEkiExample();
				exampleX.createCriteria().andPkBukkenRirekiEqualTo(pkBukkenRireki);
				crspBukkenRirekiEkiMapper.deleteByExample(exampleX);
			}
			{
				// 物件履歴画像
				CrspBukkenRirekiImgExample exampleX = new CrspBukkenRirekiImgExample();
				exampleX.createCriteria().andPkBukkenRirekiEqualTo(pkBukkenRireki);
				crspBukkenRirekiImgMapper.deleteByExample(exampleX);
			}
			{
				// 物件履歴店舗
				CrspBukkenRirekiShopExample exampleX = new CrspBukkenRirekiShopExample();
				exampleX.createCriteria().andPkBukkenRirekiEqualTo(pkBukkenRireki);
				crspBukkenRirekiShopMapper.deleteByExample(exampleX);
			}
			{
				// 物件履歴仲介
				CrspBukkenRirekiChushaExample exampleX = new CrspBukkenRirekiChushaExample();
				exampleX.createCriteria().andPkBukkenRirekiEqualTo(pkBukkenRireki);
				crspBukkenRirekiChushaMapper.deleteByExample(exampleX);
			}
		}
		
		// 現在の物件履歴（COPY）小文字テーブル
		if (currentBukkenRireki != null) {
			// BeanUtils.copyProperties copies each readable source property to the writable target
			// property with the same name and a compatible type. Properties present on only one
			// class are ignored, so a field added to just one side is not mirrored.
			CrspBukkenRireki currentCrspBukkenRireki = new CrspBukkenRireki();
			BeanUtils.copyProperties(currentBukkenRireki, currentCrspBukkenRireki);
			crspBukkenRirekiMapper.insertSelective(currentCrspBukkenRireki);
		}
		// 現在の物件履歴質問応答（COPY）小文字テーブル
		if (currentBukkenRirekiCharacterList != null) {
			// Only the character, eki, img, shop and chusha kinds are mirrored. Hiyou, madori,
			// feature, around, comment, zoning, road, score and the old character record get no
			// Crsp copy.
			for (BukkenRirekiCharacter record : currentBukkenRirekiCharacterList) {
				CrspBukkenRirekiCharacter currentCrspBukkenRirekiCharacter = new CrspBukkenRirekiCharacter();
				BeanUtils.copyProperties(record, currentCrspBukkenRirekiCharacter);
				crspBukkenRirekiCharacterMapper.insertSelective(currentCrspBukkenRirekiCharacter);
			}
		}
		// 現在の物件履歴駅（COPY）小文字テーブル
		if (currentBukkenRirekiEkiList != null) {
			for (BukkenRirekiEki record : currentBukkenRirekiEkiList) {
				CrspBukkenRirekiEki currentCrspBukkenRirekiEki = new CrspBukkenRirekiEki();
				BeanUtils.copyProperties(record, currentCrspBukkenRirekiEki);
				crspBukkenRirekiEkiMapper.insertSelective(currentCrspBukkenRirekiEki);
			}
		}
		// 現在の物件履歴画像（COPY）小文字テーブル
		if (currentBukkenRirekiImgList != null) {
			for (BukkenRirekiImg record : currentBukkenRirekiImgList) {
				CrspBukkenRirekiImg currentCrspBukkenRirekiImg = new CrspBukkenRirekiImg();
				BeanUtils.copyProperties(record, currentCrspBukkenRirekiImg);
				crspBukkenRirekiImgMapper.insertSelective(currentCrspBukkenRirekiImg);
			}
		}
		// 現在の物件履歴店舗（COPY）小文字テーブル
		if (currentBukkenRirekiShopList != null) {
			// Iterates the same list used for the shop history insert, so each inserted shop
			// record gets one Crsp copy in the same order.
			for (BukkenRirekiShop record : currentBukkenRirekiShopList) {
				CrspBukkenRirekiShop currentCrspBukkenRirekiShop = new CrspBukkenRirekiShop();
				BeanUtils.copyProperties(record, currentCrspBukkenRirekiShop);
				crspBukkenRirekiShopMapper.insertSelective(currentCrspBukkenRirekiShop);
			}
		}
		// 現在の物件履歴仲介（COPY）小文字テーブル
		if (currentBukkenRirekiChushaList != null) {
			for (BukkenRirekiChusha record : currentBukkenRirekiChushaList) {
				CrspBukkenRirekiChusha currentCrspBukkenRirekiChusha = new CrspBukkenRirekiChusha();
				BeanUtils.copyProperties(record, currentCrspBukkenRirekiChusha);
				// This is the last write. A NullPointerException anywhere up to here still rolls
				// back to the savepoint in execute, so on retry the Crsp deletes are redone along
				// with every insert and update.
				crspBukkenRirekiChushaMapper.insertSelective(currentCrspBukkenRirekiChusha);
			}
		}
	}
}
