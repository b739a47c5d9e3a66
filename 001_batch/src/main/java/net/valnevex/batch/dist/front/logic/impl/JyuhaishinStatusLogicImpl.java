/*
 * Claims unprocessed property status rows for one worker thread of a multi-server batch and moves
 * them through send statuses. The three fetch methods split work by combining a server number from
 * system properties with a thread number taken from the worker thread's name. Each passes these to
 * a thread-partitioned mapper query, then locks the first returned row by its history key and
 * current status. The update methods write a new status either by primary key or only while the
 * row still holds an expected status. Every public lock and status update runs at most twice,
 * retrying only when the mapper failure wraps a persistence exception caused by a
 * NullPointerException. A final method records, per channel, which history key is posted on the
 * property management row.
 */
package net.valnevex.batch.dist.front.logic.impl;

import java.util.List;

import net.valnevex.batch.common.FrontSendResultKbn;
import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenKanri;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.domain.BukkenStatusKanriExample;
import net.valnevex.batch.common.persistence.mapper.BukkenKanriMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenStatusKanriMapper;
import net.valnevex.batch.common.persistence.mapper.JyuhaishinstatusMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic;
import net.valnevex.batch.dist.front.master.dto.BukkenStatusKanriParam;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.exceptions.PersistenceException;
import org.mybatis.spring.MyBatisSystemException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JyuhaishinStatusLogicImpl implements JyuhaishinStatusLogic {
	
	/** ロギングオブジェクト */
	private static final Log log = LogFactory.getLog(JyuhaishinStatusLogicImpl.class);
	
	/**
	 * Status table mapper, used for the row lock reads and for every status update.
	 */
	@Autowired
	BukkenStatusKanriMapper bukkenStatusKanriMapper;
	
	/**
	 * Mapper holding the thread-partitioned selection queries used by the three fetch methods.
	 */
	@Autowired
	JyuhaishinstatusMapper jyuhaishinstatusMapper;
	
	/**
	 * Property management mapper, written only by updateBukkenKanri.
	 */
	@Autowired
	BukkenKanriMapper bukkenKanriMapper;
	
	/**
	 * {@inheritDoc}
	 */
	public List<BukkenStatusKanri> getMishoriBukkenStatusKanri(RecSendStatus targetRecSendStatus, RecSendStatus checkRecSendStatus, Integer threadMax)
	throws BatchException{
		log.debug("JyuhaishinStatusLogicImpl#getMishoriBukkenStatusKanri() START");
		
		// Stays null unless the mapper returns at least one row.
		List<BukkenStatusKanri> result = null;
		
		BukkenStatusKanriParam param = new BukkenStatusKanriParam();
		param.setTargetRecSendStatus(targetRecSendStatus.getValue());
		param.setCheckRecSendStatus(checkRecSendStatus.getValue());
		
		// 処理対象のサーバー番号と設定値を取得
		Integer serverId = Integer.parseInt(System.getProperty("batch.dist.server.id", "0"));
		// With neither property set, the defaults describe a single server numbered 0. A
		// non-numeric value throws NumberFormatException before any query runs.
		Integer serverMax = Integer.parseInt(System.getProperty("batch.dist.server.max", "1"));
		
		// スレッド番号を取得
		Integer threadId = new Integer(Thread.currentThread().getName().replaceAll("taskExecutor-", ""));
		
		// サーバ最大数×スレッド最大数
		int totalThreadCount = threadMax * serverMax;
		// 処理対象部屋キーを取得するための実効スレッドＩＤ
		int effectiveThreadId = threadId + (threadMax * serverId) - 1;
		
		// Example: thread "taskExecutor-3", threadMax 4, serverId 1 and serverMax 2 give 3 + 4*1 -
		// 1 = 6 of 8. A thread numbered 1 on server 0 gets 0, so thread numbers from 1 to
		// threadMax on each server map to distinct ids 0 to totalThreadCount-1. The thread name
		// must reduce to a number once "taskExecutor-" is removed, or parsing fails.
		param.setThreadId(effectiveThreadId);
		param.setThreadMax(totalThreadCount);
		
		
		// 未処理の物件ステータス管理を取得
		result = jyuhaishinstatusMapper.selectBukkenStatusKanriForUpdate(param);
		//取得内容が０の場合
		if(result != null && result.size() == 0){  
			// An empty list becomes null, so callers test one value for "nothing to process".
			result = null;
		}
		
		// Only the first row's history key is locked. The whole list from the mapper is still
		// returned to the caller.
		if(result != null && result.size() > 0){  // 処理対象物件がある場合
			log.debug("ThreadId=" + threadId + "処理対象物件履歴：" + result.get(0).getPkBukkenRireki()
					+" 処理対象部屋キー："+result.get(0).getRoomKey());
			// 動的更新ロック
			BukkenStatusKanri bsk = getLockedBukkenStatusKanri(result.get(0).getPkBukkenRireki(), targetRecSendStatus);
			
			//排他制御失敗の場合、レコードなし
			if(bsk == null) {
				result = null;
			}
		}
		
		log.debug("JyuhaishinStatusLogicImpl#getMishoriBukkenStatusKanri() END");
		// Returns either null or the mapper's list, with its order unchanged.
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public List<BukkenStatusKanri> getMishoriBukkenStatusKanriCtOnly(RecSendStatus targetRecSendStatus, RecSendStatus checkRecSendStatus, Integer threadMax)
	throws BatchException{
		// Same partitioning and locking steps as getMishoriBukkenStatusKanri, but rows come from
		// the Ct-only query.
		log.debug("JyuhaishinStatusLogicImpl#getMishoriBukkenStatusKanriCtOnly() START");
		
		List<BukkenStatusKanri> result = null;
		
		BukkenStatusKanriParam param = new BukkenStatusKanriParam();
		param.setTargetRecSendStatus(targetRecSendStatus.getValue());
		param.setCheckRecSendStatus(checkRecSendStatus.getValue());
		
		// 処理対象のサーバー番号と設定値を取得
		Integer serverId = Integer.parseInt(System.getProperty("batch.dist.server.id", "0"));
		Integer serverMax = Integer.parseInt(System.getProperty("batch.dist.server.max", "1"));
		
		// スレッド番号を取得
		Integer threadId = new Integer(Thread.currentThread().getName().replaceAll("taskExecutor-", ""));
		
		// サーバ最大数×スレッド最大数
		int totalThreadCount = threadMax * serverMax;
		// 処理対象部屋キーを取得するための実効スレッドＩＤ
		int effectiveThreadId = threadId + (threadMax * serverId) - 1;
		
		// Same server and thread arithmetic as the general fetch, so a thread sees the same slice
		// in each query variant.
		param.setThreadId(effectiveThreadId);
		param.setThreadMax(totalThreadCount);
		
		
		// 未処理の物件ステータス管理を取得(Ctのみ)
		result = jyuhaishinstatusMapper.selectBukkenStatusKanriCtOnlyForUpdate(param);
		//取得内容が０の場合
		if(result != null && result.size() == 0){  
			result = null;
		}
		
		if(result != null && result.size() > 0){  // 処理対象物件がある場合
			log.debug("ThreadId=" + threadId + "処理対象物件履歴：" + result.get(0).getPkBukkenRireki()
					+" 処理対象部屋キー："+result.get(0).getRoomKey());
			// 動的更新ロック
			BukkenStatusKanri bsk = getLockedBukkenStatusKanri(result.get(0).getPkBukkenRireki(), targetRecSendStatus);
			
			//排他制御失敗の場合、レコードなし
			if(bsk == null) {
				result = null;
			}
		}
		
		log.debug("JyuhaishinStatusLogicImpl#getMishoriBukkenStatusKanriCtOnly() END");
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public List<BukkenStatusKanri> getMishoriBukkenStatusKanriAblOnly(RecSendStatus targetRecSendStatus,RecSendStatus checkRecSendStatus, Integer threadMax)
	throws BatchException{
		// Same steps again, using the Abl-only query.
		log.debug("JyuhaishinStatusLogicImpl#getMishoriBukkenStatusKanriAblOnly() START");
		
		List<BukkenStatusKanri> result = null;
		
		BukkenStatusKanriParam param = new BukkenStatusKanriParam();
		param.setTargetRecSendStatus(targetRecSendStatus.getValue());
		param.setCheckRecSendStatus(checkRecSendStatus.getValue());
		
		// 処理対象のサーバー番号と設定値を取得
		Integer serverId = Integer.parseInt(System.getProperty("batch.dist.server.id", "0"));
		Integer serverMax = Integer.parseInt(System.getProperty("batch.dist.server.max", "1"));
		
		// スレッド番号を取得
		Integer threadId = new Integer(Thread.currentThread().getName().replaceAll("taskExecutor-", ""));
		
		// サーバ最大数×スレッド最大数
		int totalThreadCount = threadMax * serverMax;
		// 処理対象部屋キーを取得するための実効スレッドＩＤ
		int effectiveThreadId = threadId + (threadMax * serverId) - 1;
		
		// Partition values are computed per call from system properties and the current thread
		// name. Nothing is cached in the bean, which Spring shares across threads.
		param.setThreadId(effectiveThreadId);
		param.setThreadMax(totalThreadCount);
		
		
		// 未処理の物件ステータス管理を取得(Ablのみ)
		result = jyuhaishinstatusMapper.selectBukkenStatusKanriAblOnlyForUpdate(param);
		//取得内容が０の場合
		if(result != null && result.size() == 0){  
			result = null;
		}
		
		if(result != null && result.size() > 0){  // 処理対象物件がある場合
			log.debug("ThreadId=" + threadId + "処理対象物件履歴：" + result.get(0).getPkBukkenRireki()
					+" 処理対象部屋キー："+result.get(0).getRoomKey());
			// 動的更新ロック
			BukkenStatusKanri bsk = getLockedBukkenStatusKanri(result.get(0).getPkBukkenRireki(), targetRecSendStatus);
			
			//排他制御失敗の場合、レコードなし
			if(bsk == null) {
				result = null;
			}
		}
		
		log.debug("JyuhaishinStatusLogicImpl#getMishoriBukkenStatusKanriAblOnly() END");
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public BukkenStatusKanri selectBukkenStatusKanriForUpdate(Integer pkBukkenRireki, RecSendStatus targetRecSendStatus)
	throws BatchException {
		// Unlike the private lock helper, a missing row here is FATAL with message dist.00000, not
		// a continuable skip.
		log.debug("JyuhaishinStatusLogicImpl#selectBukkenStatusKanriForUpdate() START");
		
		BukkenStatusKanriExample example = new BukkenStatusKanriExample();
		// Marks the example so the generated select is issued for update, holding the row within
		// the caller's transaction.
		example.setForUpdate(true);
		example.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki)
				.andRecSendStatusEqualTo(targetRecSendStatus.getValue());
		
		List<BukkenStatusKanri> list = bukkenStatusKanriMapper.selectByExample(example);
		
		// When more than one row matches, only the first is returned.
		if (list != null && list.size() != 0) {
			log.debug("JyuhaishinStatusLogicImpl#selectBukkenStatusKanriForUpdate() END");
			return list.get(0);
		} else {			
			// 物件ステータス管理を取得できなかった場合、エラーとして処理を終了する			
			String errMsg = Messages.get("dist.00000",
					new Object[] { pkBukkenRireki });
			log.error(errMsg);
			throw new BatchException(Severity.FATAL, errMsg);
		}
	}
	
	/**
	 * 物件ステータス管理を動的ロックする
	 * 
	 * @param pkBukkenRireki 物件履歴PK・連番
	 * @param targetRecSendStatus  ロック対象の部屋送信ステータス
	 * @return BukkenStatusKanri
	 * @throws BatchException
	 */
	private BukkenStatusKanri getLockedBukkenStatusKanri(Integer pkBukkenRireki, RecSendStatus targetRecSendStatus)
		throws BatchException {

		// First attempt. BatchException and any exception other than MyBatisSystemException pass
		// straight through.
		try {
			return getLockedBukkenStatusKanriInternal(pkBukkenRireki, targetRecSendStatus);
		}catch(MyBatisSystemException mbse) {
			// Walks the cause chain. Only MyBatisSystemException -> PersistenceException ->
			// NullPointerException falls through to the retry. A missing link or a different type
			// at any level rethrows the original exception unchanged.
			if (null == mbse.getCause()) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (!(mbse.getCause() instanceof PersistenceException) ) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (null == mbse.getCause().getCause()) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (!(mbse.getCause().getCause() instanceof NullPointerException) ) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			}
		}
			
		// Second and last attempt. Whatever it throws propagates, since the catch only rethrows.
		try {
			// NullPointerExceptionが原因のエラーの場合は再実行
			return getLockedBukkenStatusKanriInternal(pkBukkenRireki, targetRecSendStatus);
		}catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * 物件ステータス管理を動的ロックする
	 * 
	 * @param pkBukkenRireki 物件履歴PK・連番
	 * @param targetRecSendStatus  ロック対象の部屋送信ステータス
	 * @return BukkenStatusKanri
	 * @throws BatchException
	 */
	private BukkenStatusKanri getLockedBukkenStatusKanriInternal(Integer pkBukkenRireki, RecSendStatus targetRecSendStatus)
		throws BatchException {			
		
		log.debug("JyuhaishinStatusLogicImpl#getLockedBukkenStatusKanri() START");
		

		BukkenStatusKanri result = null;

		BukkenStatusKanriExample example = new BukkenStatusKanriExample();
		example.setForUpdate(true);
		// Matching on both key and status means a row already moved to another status by a
		// different worker is not returned.
		example.createCriteria().andPkBukkenRirekiEqualTo(pkBukkenRireki).andRecSendStatusEqualTo(targetRecSendStatus.getValue());

		List<BukkenStatusKanri> list = bukkenStatusKanriMapper.selectByExample(example);

		
		// ロックを取得できた場合
		if (list != null && list.size() > 0) {
			result = list.get(0);
		}else {

			// ログに出力　物件ステータス管理ロック失敗			
			log.debug("性能測定用ログ：物件ステータス管理ロック失敗");
			// No row means the lock was not obtained, for example because the status has already
			// changed. CONTINUABLE without a message lets the caller treat this as a skip rather
			// than a fatal stop.
			throw new BatchException(Severity.CONTINUABLE);
		}

		log.debug("JyuhaishinStatusLogicImpl#getLockedBukkenStatusKanri() END");
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateBukkenStatusKanri(Integer pkBukkenRireki,
			RecSendStatus updateRecSendStatus)
			throws BatchException {
		
		// Same single-retry wrapper as the lock helper. On success it returns immediately, so the
		// retry runs only after the NullPointerException cause chain is matched.
		try {
			updateBukkenStatusKanriInternal(pkBukkenRireki, updateRecSendStatus);
			return;
		}catch(MyBatisSystemException mbse) {
			if (null == mbse.getCause()) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (!(mbse.getCause() instanceof PersistenceException) ) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (null == mbse.getCause().getCause()) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (!(mbse.getCause().getCause() instanceof NullPointerException) ) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			}
		}
			
		try {
			// NullPointerExceptionが原因のエラーの場合は再実行
			updateBukkenStatusKanriInternal(pkBukkenRireki, updateRecSendStatus);
		}catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * 物件ステータス管理を主キーで更新する
	 */
	private void updateBukkenStatusKanriInternal(Integer pkBukkenRireki,
			RecSendStatus updateRecSendStatus)
			throws BatchException {
		
		// Only the key and status are set. The selective update writes non-null fields only, so
		// other columns keep their values.
		BukkenStatusKanri updbukkenStatusKanri = new BukkenStatusKanri();
		updbukkenStatusKanri.setPkBukkenRireki(pkBukkenRireki); // PK・連番
		updbukkenStatusKanri.setRecSendStatus(updateRecSendStatus.getValue()); // 送信最終ステータス(更新対象)

		
		int updCnt = bukkenStatusKanriMapper.updateByPrimaryKeySelective(updbukkenStatusKanri);
		
		// Zero rows, because the key is absent, or any count other than one is FATAL.
		if (updCnt != 1) {			
			// 物件ステータス管理の更新に失敗した場合、エラーとして処理を終了する			
			String errMsg = Messages.get("dist.00000",
					new Object[] { pkBukkenRireki });
			log.error(errMsg);
			throw new BatchException(Severity.FATAL, errMsg);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void updateBukkenStatusKanri(Integer pkBukkenRireki,
			RecSendStatus updateRecSendStatus, RecSendStatus searchRecSendStatus)
			throws BatchException {
		
		// Retry wrapper for the conditional status update, with the same cause-chain rule as the
		// other wrappers.
		try {
			updateBukkenStatusKanriInternal(pkBukkenRireki, updateRecSendStatus, searchRecSendStatus);
			return;
		}catch(MyBatisSystemException mbse) {
			if (null == mbse.getCause()) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (!(mbse.getCause() instanceof PersistenceException) ) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (null == mbse.getCause().getCause()) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (!(mbse.getCause().getCause() instanceof NullPointerException) ) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			}
		}
			
		try {
			// NullPointerExceptionが原因のエラーの場合は再実行
			updateBukkenStatusKanriInternal(pkBukkenRireki, updateRecSendStatus, searchRecSendStatus);
		}catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * 現在の送信ステータスを条件に物件ステータス管理を更新する
	 */
	private void updateBukkenStatusKanriInternal(Integer pkBukkenRireki,
			RecSendStatus updateRecSendStatus, RecSendStatus searchRecSendStatus)
			throws BatchException {
		
		BukkenStatusKanri updbukkenStatusKanri = new BukkenStatusKanri();
		BukkenStatusKanriExample example = new BukkenStatusKanriExample();
		// Optimistic guard: the update applies only while the row still holds searchRecSendStatus.
		// If another process has already moved it, updCnt is 0.
		example.createCriteria().andPkBukkenRirekiEqualTo(pkBukkenRireki).andRecSendStatusEqualTo(searchRecSendStatus.getValue()); // 送信最終ステータス(現在の状態)
		updbukkenStatusKanri.setRecSendStatus(updateRecSendStatus.getValue()); // 送信最終ステータス(更新対象)

		
		int updCnt = bukkenStatusKanriMapper.updateByExampleSelective(updbukkenStatusKanri, example);
		
		if (updCnt != 1) {			
			// 物件ステータス管理の更新に失敗した場合、エラーとする			
			String errMsg = Messages.get("dist.00000",
					new Object[] { pkBukkenRireki });
			log.error(errMsg);
			// This variant raises CONTINUABLE, so a lost race does not end the batch. The
			// primary-key and five-argument variants raise FATAL instead.
			throw new BatchException(Severity.CONTINUABLE, errMsg);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateBukkenStatusKanri(Integer pkBukkenRireki,
			RecSendStatus updateRecSendStatus, RecSendStatus searchRecSendStatus,
			String ctProcessKbn, String ableProcessKbn) throws BatchException {
		
		// Retry wrapper for the conditional update that also writes both send result values.
		try {
			updateBukkenStatusKanriInternal(pkBukkenRireki, updateRecSendStatus, searchRecSendStatus
					, ctProcessKbn, ableProcessKbn);
			return;
		}catch(MyBatisSystemException mbse) {
			if (null == mbse.getCause()) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (!(mbse.getCause() instanceof PersistenceException) ) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (null == mbse.getCause().getCause()) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			} else if (!(mbse.getCause().getCause() instanceof NullPointerException) ) {
				// このエラーでない場合は、再スローする。
				throw mbse;
			}
		}
			
		try {
			// NullPointerExceptionが原因のエラーの場合は再実行
			updateBukkenStatusKanriInternal(pkBukkenRireki, updateRecSendStatus, searchRecSendStatus
					, ctProcessKbn, ableProcessKbn);
		}catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * 現在の送信ステータスを条件に物件ステータス管理とフロント送信結果区分を更新する
	 */
	private void updateBukkenStatusKanriInternal(Integer pkBukkenRireki,
			RecSendStatus updateRecSendStatus, RecSendStatus searchRecSendStatus,
			String ctProcessKbn, String ableProcessKbn) throws BatchException {
		
		BukkenStatusKanri updbukkenStatusKanri = new BukkenStatusKanri();
		BukkenStatusKanriExample example = new BukkenStatusKanriExample();
		example.createCriteria().andPkBukkenRirekiEqualTo(pkBukkenRireki).andRecSendStatusEqualTo(searchRecSendStatus.getValue()); // 送信最終ステータス(現在の状態)
		// A null ctProcessKbn or ableProcessKbn leaves that column untouched, because the update
		// is selective.
		updbukkenStatusKanri.setRecSendStatus(updateRecSendStatus.getValue()); // 送信最終ステータス(更新対象)
		updbukkenStatusKanri.setCtFrontSendResultKbn(ctProcessKbn); //フロント送信結果区分：Ct
		updbukkenStatusKanri.setAblFrontSendResultKbn(ableProcessKbn); //フロント送信結果区分：Abl
		
		// Same status guard as the three-argument variant, but a count other than one is FATAL
		// here.
		int updCnt = bukkenStatusKanriMapper.updateByExampleSelective(updbukkenStatusKanri, example);
		
		if (updCnt != 1) {			
			// 物件ステータス管理の更新に失敗した場合、エラーとして処理を終了する			
			String errMsg = Messages.get("dist.00000",
					new Object[] { pkBukkenRireki });
			log.error(errMsg);
			throw new BatchException(Severity.FATAL, errMsg);
		}
	}
	
	/**
	 * 物件管理を更新する
	 * 
	 * @param roomKey 部屋キー
	 * @param pkBukkenRireki  Ct・AblのPK連番
	 * @param ctProseccKbn Ct最終処理区分
	 * @param ableProseccKbn Abl最終処理区分
	 * @throws BatchException
	 */
	public void updateBukkenKanri(String roomKey, Integer pkBukkenRireki,
			String ctProseccKbn, String ableProseccKbn)
			throws BatchException {
		
		log.debug("JyuhaishinStatusLogicImpl#updateBukkenKanri() START");
		
		// Only roomKey plus the chosen history keys are set, so the selective primary-key update
		// leaves every other column as it was.
		BukkenKanri updBukkenKanri = new BukkenKanri();
		updBukkenKanri.setRoomKey(roomKey);
		// A history key is recorded only for NEW or UPDATE. Example: ctProseccKbn NEW and
		// ableProseccKbn any other value set only the Ct column to pkBukkenRireki.
		if(FrontSendResultKbn.NEW.getValue().equals(ctProseccKbn)
				|| FrontSendResultKbn.UPDATE.getValue().equals(ctProseccKbn)){ // 新規orUpd
			updBukkenKanri.setPkBukkenRirekiCtKeisai(pkBukkenRireki);
		}
		if(FrontSendResultKbn.NEW.getValue().equals(ableProseccKbn)
				|| FrontSendResultKbn.UPDATE.getValue().equals(ableProseccKbn)){ // 新規orUpd
			updBukkenKanri.setPkBukkenRirekiAblKeisai(pkBukkenRireki);
		}
		
		int updCnt = bukkenKanriMapper.updateByPrimaryKeySelective(updBukkenKanri);
		
		// Any count other than one is FATAL, reported with message dist.00001 and the room key.
		if (updCnt != 1) {
			// 物件管理の更新に失敗した場合、エラーとして処理を終了する
			String errMsg = Messages.get("dist.00001",
					new Object[] { roomKey });
			log.error(errMsg);
			throw new BatchException(Severity.FATAL, errMsg);
		}
		
		log.debug("JyuhaishinStatusLogicImpl#updateBukkenKanri() END");
	}
}
