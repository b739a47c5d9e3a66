/*
 * Picks the next property status record to distribute, and either hands it to the DTO or holds it
 * back while its images are still being uploaded. execute wraps executeInternal with a single
 * retry for a NullPointerException, whether raw or wrapped by MyBatis. executeInternal finds a
 * candidate through the custom select and re-reads it with the for-update flag. It then asks
 * isDifferentImgCount whether fewer uploaded image versions exist than expected. When that check
 * returns true, the status row, already stamped with image wait times, is written back and the DTO
 * gets null; otherwise the DTO gets the re-read record.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.ArrayList;
import java.util.List;

import net.valnevex.batch.common.ImgUpdateKbn;
import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.SyoriReqKbn;
import net.valnevex.batch.common.domain.BukkenReceive;
import net.valnevex.batch.common.domain.BukkenReceiveImg;
import net.valnevex.batch.common.domain.BukkenReceiveImgExample;
import net.valnevex.batch.common.domain.BukkenRirekiCreReq;
import net.valnevex.batch.common.domain.BukkenRirekiCreReqExample;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.domain.BukkenStatusKanriExample;
import net.valnevex.batch.common.domain.custom.BukkenImgUploadVersion;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveImgMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCreReqMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenStatusKanriMapper;
import net.valnevex.batch.common.persistence.mapper.custom.BukkenImgUploadVersionMapper;
import net.valnevex.batch.common.persistence.mapper.custom.BukkenStatusKanriRetrieveSelectMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.RuntimeProperties;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.CandidateDataRetrievalLogic;

import org.apache.ibatis.exceptions.PersistenceException;
import org.joda.time.DateTime;
import org.mybatis.spring.MyBatisSystemException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.ConcurrencyFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 候補物件情報抽出。
 *
 */
@Service
public class CandidateDataRetrievalLogicImpl
    implements CandidateDataRetrievalLogic<BukkenHaishinDto> {

	/** ロガー。 */
	static private final Logger log = LoggerFactory.getLogger(CandidateDataRetrievalLogicImpl.class);
	
    /** 物件ステータス管理マッパー。 */
    @Autowired
    private BukkenStatusKanriMapper bukkenStatusKanriMapper;
    
    /** 物件受信マッパー。 */
    @Autowired
    private BukkenReceiveMapper bukkenReceiveMapper;
    
    /** 物件受信画像マッパー。 */
    @Autowired
    private BukkenReceiveImgMapper bukkenReceiveImgMapper;
    
    /** 物件画像登録バージョンマッパー。 */
    @Autowired
    private BukkenImgUploadVersionMapper bukkenImgUploadVersionMapper;
    
    /** 物件ステータス管理 Select マッパー。 */
    @Autowired
    private BukkenStatusKanriRetrieveSelectMapper bukkenStatusKanriRetrieveSelectMapper;
    
    /** 物件履歴作成依頼マッパー。 */
    @Autowired
    private BukkenRirekiCreReqMapper bukkenRirekiCreReqMapper;

    /** 
	 * {@inheritDoc}
	 */
    @Override
    @Transactional
    public void execute(final BukkenHaishinDto dto) throws BatchException {
    	
		//NullPointerException発生時は1回だけリトライを行う。（リトライでも例外が発生すれば異常終了）
		//リトライ対象
		//①　NullPointerException発生時
		//②　MyBatisSystemExceptionのCauseがPersistenceExceptionでさらにnullPointerExceptionの場合
		try {
			// First attempt. A BatchException such as NODATA or CONTINUABLE, or any exception
			// other than the two caught below, passes straight out with no retry.
			executeInternal(dto);
		}catch (NullPointerException npe) {
			try {
				// Second and last attempt. It runs in the same transaction as the failed one,
				// because both are inside this @Transactional method, and whatever it throws goes
				// to the caller.
				executeInternal(dto);
			}catch (Exception e) {
				throw e;
			}
		}catch (MyBatisSystemException mbse) {
			// Only the exact chain MyBatisSystemException → PersistenceException →
			// NullPointerException earns the retry; a MyBatisSystemException with any other cause
			// is rethrown unchanged.
			if(mbse.getCause() != null && 
					mbse.getCause() instanceof PersistenceException &&
					mbse.getCause().getCause() != null && 
					mbse.getCause().getCause() instanceof NullPointerException){
				try {
					executeInternal(dto);
				}catch (Exception e) {
					throw e;
				}
			}else{
				throw mbse;
			}
			
		}
    }
    
    /**
     * 候補物件を取得し、DTOに設定する。
     * @param dto 物件配信DTO
     * @throws BatchException バッチ例外
     */
    private void executeInternal(final BukkenHaishinDto dto) throws BatchException {
        // Uses the tasklet's shared clock rather than system time, so this method and
        // isDifferentImgCount compare against the same value the tasklet has set.
        DateTime now = new DateTime(BukkenHaishinTasklet.NOW.get());
        
        /* 画像同期チェック期間 */
        Integer checkPeriod =
        	Integer.parseInt(RuntimeProperties.get("dist.master.bukken.img.check.period.seconds"));
        
        try {
        	
        	// The cutoff passed is now minus the check period; for example, 300 seconds at a clock
        	// of 12:00:00 gives 11:55:00. A non-integer property makes parseInt throw
        	// NumberFormatException, which is not retried.
        	BukkenStatusKanri record = bukkenStatusKanriRetrieveSelectMapper.select(now.minusSeconds(checkPeriod).toDate());    	
            BukkenStatusKanri result = null;
            
            // No candidate ends the step with NODATA, which neither this method nor the retry in
            // execute catches.
            if(record == null) {
            	throw new BatchException(Severity.NODATA);
            }
        	
            BukkenStatusKanriExample bukkenStatusKanriExample = new BukkenStatusKanriExample();
            // The re-read matches both the key and the status seen in the first select, so a row
            // whose status changed in between produces no result.
            bukkenStatusKanriExample.setForUpdate(true);
            bukkenStatusKanriExample.createCriteria()
	            .andPkBukkenRirekiEqualTo(record.getPkBukkenRireki())
	            .andRecSendStatusEqualTo(record.getRecSendStatus());
            List<BukkenStatusKanri> resultList = bukkenStatusKanriMapper.selectByExample(bukkenStatusKanriExample);
            
            // If several rows come back, the last one wins; a null or empty list leaves result
            // null.
            if(resultList != null) {
            	for(BukkenStatusKanri item : resultList) {
            		result = item;
            	}
            }
            
            // A null here means the row's status or existence changed between the two reads, and
            // it is reported as NODATA as well.
            if(result == null) {
                throw new BatchException(Severity.NODATA);
            }
            
        	/* 画像枚数が異なる場合の処理 */
        	if(isDifferentImgCount(result)) {
        		// Persists the image base and check times that isDifferentImgCount stamped on the
        		// record, and leaves the DTO without a status record for this run.
        		bukkenStatusKanriMapper.updateByPrimaryKey(result);
        		dto.setBukkenStatusKanri(null);
        	} else {
        		// Either there is no image shortfall or the wait has expired, so the locked record
        		// goes to the DTO as read.
        		dto.setBukkenStatusKanri(result);
        	}
        	/* 画像枚数が異なる場合の処理 */
        	
        } catch(ConcurrencyFailureException e) {
        	// A concurrency failure from either mapper call becomes a CONTINUABLE BatchException
        	// carrying message 11000 and the original cause.
        	throw new BatchException(Severity.CONTINUABLE,
        		Messages.get("dist.master.bukken.11000"), e);
        	
        }
    }
    
    /**
     * 画像枚数が異なる場合の処理
     * @param bukkenStatusKanri 物件ステータス管理
     * @return 画像同期待ちで物件ステータス管理を更新する場合 true
     */
    private boolean isDifferentImgCount(BukkenStatusKanri bukkenStatusKanri) {
        // Stays false unless an image shortfall is found and the wait window is still open. This
        // includes a status that is neither RECEIVED nor REQUESTED.
        boolean result = false;
         
        /* 物件受信取得 start */
        BukkenReceive bukkenReceive = bukkenReceiveMapper.selectByPrimaryKey(bukkenStatusKanri.getPkBukkenRireki());
         
      	// The RECEIVED path needs the receive row. If that row is missing, control falls to the
      	// REQUESTED test, which a RECEIVED status cannot pass, so the result is false.
      	if(RecSendStatus.RECEIVED.getValue().equals(bukkenStatusKanri.getRecSendStatus())
      			&& bukkenReceive != null) {
    		  /* 物件受信画像取得 start */
    		BukkenReceiveImgExample bukkenReceiveImgExample = new BukkenReceiveImgExample();
    		// Expected images are this history key's receive images marked for update that have no
    		// outer URL.
    		bukkenReceiveImgExample.createCriteria()
    			.andPkBukkenRirekiEqualTo(bukkenReceive.getPkBukkenRireki())
    			.andImgOuterUrlIsNull()
    			.andImgUpdateKbnEqualTo(ImgUpdateKbn.UPDATE.getValue());
            List<BukkenReceiveImg> bukkenReceiveImgList = bukkenReceiveImgMapper.selectByExample(bukkenReceiveImgExample);
    		  /* 物件受信画像取得 end */
    		
      		int bukkenReceiveImgCount = bukkenReceiveImgList.size();
      		
      		/* 物件画像キー取得 start */
      		List<String> imgKbnList = new ArrayList<String>();
	    	for(BukkenReceiveImg item : bukkenReceiveImgList) {
	    		// The image kinds of those rows become the keys for the uploaded-version lookup.
	    		imgKbnList.add(item.getImgKbn());
	    	}
    		/* 物件画像キー取得 end */
	    	
	    	if(bukkenStatusKanri.getImgId() != null && imgKbnList.size() > 0) {
	    		
	            // Versions are counted only from a point before the receive insert time. For
	            // example, a 600-second wait and an insert time of 10:00:00 give a key of
	            // 09:50:00, formatted as a digit string down to milliseconds.
	            DateTime imgVerDtKey =
	            	new DateTime(bukkenReceive.getInsDt()).minusSeconds(
	            			Integer.parseInt(RuntimeProperties.get("dist.master.bukken.img.wait.seconds")));
	            List<BukkenImgUploadVersion> bukkenImgUploadVersionList = bukkenImgUploadVersionMapper.select(
	            	bukkenStatusKanri.getImgId(),
	            	imgKbnList,
	            	imgVerDtKey.toString("YYYYMMddHHmmssSSS"));
	        		  
	            // An upload count below the expected count means the upload has not caught up; an
	            // equal or larger count skips the wait logic and returns false.
	            int bukkenImgUploadCount = bukkenImgUploadVersionList.size();
	            
	            /* 同期チェックA(物件共通部分) start */
		        if(bukkenReceiveImgCount > bukkenImgUploadCount) {
		        	
		            // extension is the earliest base time that still counts as inside the wait
		            // window.
		            DateTime now = new DateTime(BukkenHaishinTasklet.NOW.get());
		            
		            DateTime extension =
		            	now.minusSeconds(
		        			Integer.parseInt(RuntimeProperties.get("dist.master.bukken.img.wait.seconds")));
		            
		            // Branch A, first time a shortfall is seen: setting both the base and check
		            // times to now starts the wait window.
		            if(bukkenStatusKanri.getImgBaseDt() == null) {
		            	/* 同期チェックA */
		            	bukkenStatusKanri.setImgBaseDt(now.toDate());
		            	bukkenStatusKanri.setImgChkDt(now.toDate());
		            	
		            	// Update audit fields are cleared on the record that executeInternal
		            	// writes back with updateByPrimaryKey.
		            	bukkenStatusKanri.setUpdDt(null);
		            	bukkenStatusKanri.setUpdId(null);
		            	bukkenStatusKanri.setUpdPg(null);
		            	result = true;
		            	/* 同期チェックA */
		            	
		            } else if (bukkenStatusKanri.getImgBaseDt().after(extension.toDate())) {
		            	/* 同期チェックB */
		            	bukkenStatusKanri.setImgChkDt(now.toDate());
		            	
		            	// Branch B: the base time is still after now minus the wait, so only the
		            	// check time is refreshed and the original base is kept. For example, with
		            	// a 600-second wait and now at 12:00:00, a base of 11:55:00 is after
		            	// 11:50:00.
		            	bukkenStatusKanri.setUpdDt(null);
		            	bukkenStatusKanri.setUpdId(null);
		            	bukkenStatusKanri.setUpdPg(null);
		            	result = true;
		            	/* 同期チェックB */
		            	
		            } else {
		            	/* 同期チェックC */
		            	result = false;
		            	/* 同期チェックC */
		            	
		            }
		        	
		        }
	            /* 同期チェックA(物件共通部分) end */
	    	}
      	} else if(RecSendStatus.REQUESTED.getValue().equals(bukkenStatusKanri.getRecSendStatus())) {
      		// REQUESTED path: the expected images come from history-creation requests rather than
      		// from receive images.
      		log.debug("【履歴作成依頼経由の画像同期チェック】");
    		  /* 物件履歴作成依頼画像取得 start */
    		BukkenRirekiCreReqExample bukkenRirekiCreReqExample = new BukkenRirekiCreReqExample();
    		// Matches normal requests that set IMG_UPDATE_KBN on BUKKEN_RIREKI_IMG to the update
    		// value for this history key; each matching request counts as one expected image.
    		bukkenRirekiCreReqExample.createCriteria()
    			.andPkBukkenRirekiEqualTo(bukkenStatusKanri.getPkBukkenRireki())
    			.andSyoriReqKbnEqualTo(SyoriReqKbn.NORMAL.getValue())
    			.andCreReqTableEqualTo("BUKKEN_RIREKI_IMG")
    			.andCreReqColEqualTo("IMG_UPDATE_KBN")
    			.andCreReqValEqualTo(ImgUpdateKbn.UPDATE.getValue());
            List<BukkenRirekiCreReq> bukkenRirekiCreReqImgList = bukkenRirekiCreReqMapper.selectByExample(bukkenRirekiCreReqExample);
    		  /* 物件履歴作成依頼画像取得 end */
    		
      		int bukkenRirekiCreReqImgCount = bukkenRirekiCreReqImgList.size();
	    	
    		/* 物件画像キー取得 start */
      		List<String> imgKbnList = new ArrayList<String>();
	    	for(BukkenRirekiCreReq item : bukkenRirekiCreReqImgList) {
	    		// The request's common number is used as the image kind key, taking the role that
	    		// imgKbn plays in the RECEIVED path.
	    		imgKbnList.add(item.getCommonNo());
	    	}
    		/* 物件画像キー取得 end */
	    	
	    	if(bukkenStatusKanri.getImgId() != null && imgKbnList.size() > 0) {
	    		log.debug("【履歴作成依頼経由の画像同期チェック】 画像が存在する為、同期チェック");
	    		
	            // Unlike the RECEIVED path, the version cutoff comes from the status record's own
	            // insert time, minus the same wait seconds.
	            DateTime imgVerDtKey =
	            	new DateTime(bukkenStatusKanri.getInsDt()).minusSeconds(
	            			Integer.parseInt(RuntimeProperties.get("dist.master.bukken.img.wait.seconds")));
	            List<BukkenImgUploadVersion> bukkenImgUploadVersionList = bukkenImgUploadVersionMapper.select(
	            	bukkenStatusKanri.getImgId(),
	            	imgKbnList,
	            	imgVerDtKey.toString("YYYYMMddHHmmssSSS"));
	        		  
	            int bukkenImgUploadCount = bukkenImgUploadVersionList.size();
	            
	            /* 同期チェックA(物件共通部分) start */
		        if(bukkenRirekiCreReqImgCount > bukkenImgUploadCount) {
		        	log.debug("【履歴作成依頼経由の画像同期チェック】 画像枚数が異なる");
		        	
		            DateTime now = new DateTime(BukkenHaishinTasklet.NOW.get());
		            
		            DateTime extension =
		            	now.minusSeconds(
		        			Integer.parseInt(RuntimeProperties.get("dist.master.bukken.img.wait.seconds")));
		            
		            // Branches A, B and C below match the RECEIVED path in every condition and
		            // assignment; only the debug logging is added.
		            if(bukkenStatusKanri.getImgBaseDt() == null) {
		            	/* 同期チェックA */
		            	log.debug("【履歴作成依頼経由の画像同期チェック】 画像同期チェックA の物件ステータス管理テーブル Update");
		            	bukkenStatusKanri.setImgBaseDt(now.toDate());
		            	bukkenStatusKanri.setImgChkDt(now.toDate());
		            	
		            	bukkenStatusKanri.setUpdDt(null);
		            	bukkenStatusKanri.setUpdId(null);
		            	bukkenStatusKanri.setUpdPg(null);
		            	result = true;
		            	/* 同期チェックA */
		            	
		            } else if (bukkenStatusKanri.getImgBaseDt().after(extension.toDate())) {
		            	/* 同期チェックB */
		            	log.debug("【履歴作成依頼経由の画像同期チェック】 画像同期チェックB の物件ステータス管理テーブル Update");
		            	bukkenStatusKanri.setImgChkDt(now.toDate());
		            	
		            	bukkenStatusKanri.setUpdDt(null);
		            	bukkenStatusKanri.setUpdId(null);
		            	bukkenStatusKanri.setUpdPg(null);
		            	result = true;
		            	/* 同期チェックB */
		            	
		            } else {
		            	/* 同期チェックC */
		            	log.debug("【履歴作成依頼経由の画像同期チェック】 画像枚数が異なるがタイムアウト時間を過ぎた為、処理継続");
		            	// Branch C: the base time is at or before now minus the wait, so the wait
		            	// has expired. False lets executeInternal pass the record on even though
		            	// images are missing; for example, with a 600-second wait at 12:00:00, a
		            	// base of 11:45:00 is not after 11:50:00.
		            	result = false;
		            	/* 同期チェックC */
		            	
		            }
		        	
		        }
	    	}
      	}

        return result;
    }
}
