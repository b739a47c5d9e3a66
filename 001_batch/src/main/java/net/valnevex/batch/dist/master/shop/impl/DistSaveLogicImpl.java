/*
 * Writes a shop's prepared history records to the database in one transaction. The main history
 * row comes first, then each list of child rows, then the management record, which is inserted or
 * updated. execute wraps that write in a savepoint, so that a NullPointerException thrown directly
 * or carried inside a MyBatis exception leads to one clean repeat of the whole write.
 */
package net.valnevex.batch.dist.master.shop.impl;

import java.util.List;

import net.valnevex.batch.common.domain.ShopKanri;
import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.domain.ShopRirekiCampaign;
import net.valnevex.batch.common.domain.ShopRirekiCharacter;
import net.valnevex.batch.common.domain.ShopRirekiComment;
import net.valnevex.batch.common.domain.ShopRirekiEki;
import net.valnevex.batch.common.domain.ShopRirekiImg;
import net.valnevex.batch.common.domain.ShopRirekiProudArea;
import net.valnevex.batch.common.domain.ShopRirekiProudEki;
import net.valnevex.batch.common.domain.ShopRirekiStaff;
import net.valnevex.batch.common.persistence.mapper.ShopKanriMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCampaignMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCommentMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiEkiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiImgMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiProudAreaMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiProudEkiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiStaffMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.DistSaveLogic;

import org.apache.ibatis.exceptions.PersistenceException;
import org.mybatis.spring.MyBatisSystemException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 配信対象データを、取得済みのMapper Beanを使用して保存を行う。 Serviceクラス、DBトランザクション開始を想定。 例外が発生した場合は、ロールバックが行われる。
 */
@Service
public class DistSaveLogicImpl implements DistSaveLogic<ShopHaishinDto> {

    /**
     * Each mapper serves one table, and executeInternal uses each for exactly one record type.
     */
    @Autowired
    ShopRirekiMapper shopRirekiMapper;
    @Autowired
    ShopRirekiCampaignMapper shopRirekiCampaignMapper;
    @Autowired
    ShopRirekiCommentMapper shopRirekiCommentMapper;
    @Autowired
    ShopRirekiStaffMapper shopRirekiStaffMapper;
    @Autowired
    ShopRirekiEkiMapper shopRirekiEkiMapper;
    @Autowired
    ShopRirekiImgMapper shopRirekiImgMapper;
    @Autowired
    ShopRirekiProudAreaMapper shopRirekiProudAreaMapper;
    @Autowired
    ShopRirekiProudEkiMapper shopRirekiProudEkiMapper;
    @Autowired
    ShopRirekiCharacterMapper shopRirekiCharacterMapper;
    @Autowired
    ShopKanriMapper shopKanriMapper;

    /**
     * A NullPointerException, raised directly or wrapped by MyBatis, causes exactly one more full
     * run, and a second failure of any kind propagates. Other exception types leave on the first
     * run. Both runs share one transaction, and inserts made by the first run before the failure
     * are rolled back to a savepoint before the second starts.
     */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {
        // NullPointerException（MyBatis経由を含む）が発生した場合は一度だけ再実行する
        Object savepoint = TransactionAspectSupport.currentTransactionStatus().createSavepoint();
        // createSavepoint needs a Spring-managed transaction already bound to the thread. It
        // exists only when execute is entered through the Spring proxy that applies
        // @Transactional.
        try {
            executeInternal(dto);
        } catch (NullPointerException npe) {
            // Rolling back first discards rows the failed run already inserted, so the second run
            // does not insert the same records twice.
            TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
            try {
                // The second run uses the same DTO objects, so anything the first run set on them
                // before failing is still present.
                executeInternal(dto);
            } catch (Exception e) {
                throw e;
            }
        } catch (MyBatisSystemException mbse) {
            // Example: a MyBatisSystemException whose cause is a PersistenceException, which in
            // turn wraps a NullPointerException, gets the retry. Any other cause chain, including
            // a NullPointerException one level deeper, does not.
            if (mbse.getCause() != null &&
                  mbse.getCause() instanceof PersistenceException &&
                  mbse.getCause().getCause() != null &&
                  mbse.getCause().getCause() instanceof NullPointerException) {
                TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
                try {
                    executeInternal(dto);
                } catch (Exception e) {
                    throw e;
                }
            } else {
                // Non-matching MyBatis failures are rethrown unchanged. Exceptions of other types,
                // including BatchException, are not caught by execute at all.
                throw mbse;
            }
        }
    }

    /**
     * 配信対象データを、取得済みのMapper Beanを使用して保存を行う。 Serviceクラス、DBトランザクション開始を想定。 例外が発生した場合は、ロールバックが行われる。
     * 
     * @param dto 参照するDTO
     */
    private void executeInternal(ShopHaishinDto dto) throws BatchException {

        ShopRireki shopRireki = dto.getCurrentShopRireki();
        List<ShopRirekiCampaign> shopRirekiCampaignList = dto.getCurrentShopRirekiCampaign();
        List<ShopRirekiComment> shopRirekiCommentList = dto.getCurrentShopRirekiComment();
        List<ShopRirekiStaff> shopRirekiStaffList = dto.getCurrentShopRirekiStaff();
        List<ShopRirekiEki> shopRirekiEkiList = dto.getCurrentShopRirekiEki();
        List<ShopRirekiImg> shopRirekiImgList = dto.getCurrentShopRirekiImg();
        List<ShopRirekiProudArea> shopRirekiProudAreaList = dto.getCurrentShopRirekiProudArea();
        List<ShopRirekiProudEki> shopRirekiProudEkiList = dto.getCurrentShopRirekiProudEki();
        List<ShopRirekiCharacter> shopRirekiCharacterList = dto.getCurrentShopRirekiCharacter();
        ShopKanri shopKanri = dto.getShopKanri();

        // A null main history is skipped, but the child lists are still inserted. A null list is
        // skipped, and an empty list inserts nothing.
        if (shopRireki != null) {
            shopRirekiMapper.insert(shopRireki);
        }
        if (shopRirekiCampaignList != null) {
            // Rows are inserted one at a time in list order. A failure part-way leaves earlier
            // rows to the savepoint rollback or the surrounding transaction.
            for (ShopRirekiCampaign record : shopRirekiCampaignList) {
                shopRirekiCampaignMapper.insert(record);
            }
        }
        if (shopRirekiCommentList != null) {
            for (ShopRirekiComment record : shopRirekiCommentList) {
                shopRirekiCommentMapper.insert(record);
            }
        }
        if (shopRirekiStaffList != null) {
            for (ShopRirekiStaff record : shopRirekiStaffList) {
                shopRirekiStaffMapper.insert(record);
            }
        }
        if (shopRirekiEkiList != null) {
            for (ShopRirekiEki record : shopRirekiEkiList) {
                shopRirekiEkiMapper.insert(record);
            }
        }
        if (shopRirekiImgList != null) {
            for (ShopRirekiImg record : shopRirekiImgList) {
                shopRirekiImgMapper.insert(record);
            }
        }
        if (shopRirekiProudAreaList != null) {
            for (ShopRirekiProudArea record : shopRirekiProudAreaList) {
                shopRirekiProudAreaMapper.insert(record);
            }
        }
        if (shopRirekiProudEkiList != null) {
            for (ShopRirekiProudEki record : shopRirekiProudEkiList) {
                shopRirekiProudEkiMapper.insert(record);
            }
        }
        if (shopRirekiCharacterList != null) {
            for (ShopRirekiCharacter record : shopRirekiCharacterList) {
                shopRirekiCharacterMapper.insert(record);
            }
        }
        if (shopKanri != null) {
            // The DTO's flag alone chooses the statement. When it is false, the record is written
            // with updateByPrimaryKey against the existing row.
            if (dto.isNewShopKanri()) {
                shopKanriMapper.insert(shopKanri);
            } else {
                shopKanriMapper.updateByPrimaryKey(shopKanri);
            }
        }
    }
}
