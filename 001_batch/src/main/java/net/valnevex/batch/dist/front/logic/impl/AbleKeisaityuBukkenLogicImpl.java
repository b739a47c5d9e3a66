/*
 * Keeps the ABL listing table in step with one property history record. It reads the current shop
 * code and the previously registered one and classifies the record as new, updated, deleted or not
 * a target. It then removes every listing row for the room key, and writes a fresh row plus
 * listing-log entries only for new or updated records. makeAbleKeisaityuBukken calls the other
 * public methods in that fixed order and returns the kind decided before any row is touched. The
 * injected mappers are the only shared state; nothing is kept between calls.
 */
package net.valnevex.batch.dist.front.logic.impl;

import java.util.Date;
import java.util.List;

import net.valnevex.batch.common.FrontSendResultKbn;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.InsUpdId;
import net.valnevex.batch.common.domain.AblKeisaiBukken;
import net.valnevex.batch.common.domain.AblKeisaiBukkenExample;
import net.valnevex.batch.common.domain.AblKeisaiLog;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiShop;
import net.valnevex.batch.common.persistence.mapper.AblKeisaiBukkenMapper;
import net.valnevex.batch.common.persistence.mapper.AblKeisaiLogCustomMapper;
import net.valnevex.batch.common.persistence.mapper.AbleKeisaityuBukkenMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiShopCustomMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.front.logic.AbleKeisaityuBukkenLogic;
import net.valnevex.batch.dist.front.master.dto.AbleKeisaityuBukken;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AbleKeisaityuBukkenLogicImpl implements AbleKeisaityuBukkenLogic {
    private static final Log log = LogFactory.getLog(AbleKeisaityuBukkenLogicImpl.class);
    @Autowired
    private AbleKeisaityuBukkenMapper ableKeisaityuBukkenMapper;
    @Autowired
    private AblKeisaiBukkenMapper ablKeisaiBukkenMapper;
    @Autowired
    private AblKeisaiLogCustomMapper ablKeisaiLogCustomMapper;
    @Autowired
    private BukkenRirekiShopCustomMapper bukkenRirekiShopCustomMapper;


    /**
     * Rebuilds the ABL listing entry of the given property and, for new or
     * updated entries, merges the ABL listing log.
     */
    @Override
    public FrontSendResultKbn makeAbleKeisaityuBukken(BukkenRireki bukkenRireki) throws BatchException {
        log.debug("AbleKeisaityuBukkenLogicImpl#makeAbleKeisaityuBukken() START");

        // The lookup and judgement come before the delete below, because the judgement needs the
        // previously registered shop code as it stood before this run.
        AbleKeisaityuBukken ableKeisaityuBukken = getAbleKeisaityuBukken(bukkenRireki.getPkBukkenRireki());

        FrontSendResultKbn judgeResultKbn = checkAbleKeisaityuBukken(ableKeisaityuBukken, bukkenRireki.getPkBukkenRireki());

        // The delete runs for every result kind. DELETE and NOTTARGET records therefore end with
        // no listing row for the room, while NEW and UPDATE rows are replaced by
        // delete-then-insert rather than updated in place.
        deleteAbleKeisaityuBukken(bukkenRireki);

        // Only new or updated entries are registered again
        if (FrontSendResultKbn.NEW == judgeResultKbn || FrontSendResultKbn.UPDATE == judgeResultKbn) {
            insertAbleKeisaityuBukken(bukkenRireki);

            // Listing-log rows are merged only for entries that end up listed; deleted and
            // non-target entries leave the log untouched.
            reflectAbleBukkenLog(bukkenRireki);
        }

        log.debug("AbleKeisaityuBukkenLogicImpl#makeAbleKeisaityuBukken() END");
        // Callers get the judged kind, not a completed kind; the insert and merge counts are only
        // logged.
        return judgeResultKbn;
    }

    @Override
    public AbleKeisaityuBukken getAbleKeisaityuBukken(Integer pkBukkenRireki) {
        log.debug("AbleKeisaityuBukkenLogicImpl#getAbleKeisaityuBukken() START");
        AbleKeisaityuBukken ableKeisaityuBukken = ableKeisaityuBukkenMapper.getAbleKeisaityuBukken(pkBukkenRireki);
        log.debug("AbleKeisaityuBukkenLogicImpl#getAbleKeisaityuBukken() END");
        return ableKeisaityuBukken;
    }

    /**
     * Compares the current shop code with the previously registered one and
     * decides whether the entry is new, updated, deleted or not a target.
     */
    @Override
    public FrontSendResultKbn checkAbleKeisaityuBukken(AbleKeisaityuBukken ableKeisaityuBukken,Integer pkBukkenRireki) throws BatchException {
        log.debug("AbleKeisaityuBukkenLogicImpl#checkAbleKeisaityuBukken() START");
        FrontSendResultKbn ret = null;

        // The kind comes from which of the two shop codes is present: current only gives NEW, both
        // give UPDATE, previous only gives DELETE, and neither gives NOTTARGET. For example, a
        // shop code with a null akbShopcd is NEW.
        if (ableKeisaityuBukken.getShopcd() != null
                && ableKeisaityuBukken.getAkbShopcd() == null) {
            ret =  FrontSendResultKbn.NEW;
        } else if (ableKeisaityuBukken.getShopcd() != null
                && ableKeisaityuBukken.getAkbShopcd() != null) {
            ret =  FrontSendResultKbn.UPDATE;
        } else if (ableKeisaityuBukken.getShopcd() == null
                && ableKeisaityuBukken.getAkbShopcd() != null) {
            ret =  FrontSendResultKbn.DELETE;
        } else if (ableKeisaityuBukken.getShopcd() == null
                && ableKeisaityuBukken.getAkbShopcd() == null) {
            ret = FrontSendResultKbn.NOTTARGET;
        } else {
            String errMsg = Messages.get("dist.front.master.32005", new Object[]{pkBukkenRireki});
            log.error(errMsg);
            throw new BatchException(Severity.FATAL, errMsg);
        }

        log.debug("AbleKeisaityuBukkenLogicImpl#checkAbleKeisaityuBukken() END");
        return ret;
    }

    @Override
    public void deleteAbleKeisaityuBukken(BukkenRireki bukkenRireki) {
        log.debug("AbleKeisaityuBukkenLogicImpl#deleteAbleKeisaityuBukken() START");
        AblKeisaiBukkenExample example = new AblKeisaiBukkenExample();
        // Matching on room key alone removes every listing row for the room, whatever history key
        // or shop it was registered under.
        example.createCriteria()
               .andRoomKeyEqualTo(bukkenRireki.getRoomKey());

        int delCnt = ablKeisaiBukkenMapper.deleteByExample(example);

        log.debug("ABL_KEISAI_BUKKEN \u524a\u9664\u4ef6\u6570\uff1a" + delCnt);
        log.debug("AbleKeisaityuBukkenLogicImpl#deleteAbleKeisaityuBukken() END");
    }

    @Override
    public void insertAbleKeisaityuBukken(BukkenRireki bukkenRireki) {
        log.debug("AbleKeisaityuBukkenLogicImpl#insertAbleKeisaityuBukken() START");
        AblKeisaiBukken ablKeisaiBukken = new AblKeisaiBukken();
        // Keys and shop code come from the history record itself, not from the looked-up entry.
        ablKeisaiBukken.setPkBukkenRireki(bukkenRireki.getPkBukkenRireki());
        ablKeisaiBukken.setShopcd(bukkenRireki.getShopcd());
        ablKeisaiBukken.setBkcd(bukkenRireki.getBkcd());
        ablKeisaiBukken.setRoomno(bukkenRireki.getRoomno());
        ablKeisaiBukken.setRoomKey(bukkenRireki.getRoomKey());

        int insCnt = ablKeisaiBukkenMapper.insert(ablKeisaiBukken);

        log.debug("ABL_KEISAI_BUKKEN \u767b\u9332\u4ef6\u6570\uff1a" + insCnt);
        log.debug("AbleKeisaityuBukkenLogicImpl#insertAbleKeisaityuBukken() END");
    }

    /**
     * Merges the ABL listing log for the property's own shop and for every
     * valid agency shop that is not the ABL responsible shop.
     */
    @Override
    public void reflectAbleBukkenLog(BukkenRireki bukkenRireki) {
        log.debug("AbleKeisaityuBukkenLogicImpl#reflectAbleBukkenLog() START");
        // One clock reading serves every log row in this call, so all rows share one insert and
        // update time. keisaiYmd is that moment cut to midnight in the JVM default time zone, so
        // 15:42 on a day gives 00:00 of that day.
        DateTime now = new DateTime();
        Date sysdate = now.toDate();
        Date keisaiYmd = now.withTime(0, 0, 0, 0).toDate();
        AblKeisaiLog ablKeisaiLog = null;

        // Log entry for the property's own shop
        ablKeisaiLog = new AblKeisaiLog();
        ablKeisaiLog.setShopcd(bukkenRireki.getShopcd());
        ablKeisaiLog.setBkcd(bukkenRireki.getBkcd());
        ablKeisaiLog.setRoomno(bukkenRireki.getRoomno());
        ablKeisaiLog.setKeisaiYmd(keisaiYmd);
        ablKeisaiLog.setPkBukkenRireki(bukkenRireki.getPkBukkenRireki());
        ablKeisaiLog.setRoomKey(bukkenRireki.getRoomKey());
        ablKeisaiLog.setInsDt(sysdate);
        ablKeisaiLog.setInsPg(this.getClass().getName());
        ablKeisaiLog.setInsId(InsUpdId.SYSTEM.getValue());
        ablKeisaiLog.setUpdDt(sysdate);
        ablKeisaiLog.setUpdPg(this.getClass().getName());
        ablKeisaiLog.setUpdId(InsUpdId.SYSTEM.getValue());

        // The merge is by primary key, so repeated runs on the same day touch the same rows. The
        // summed counts feed only the debug line at the end.
        int mergeCnt = ablKeisaiLogCustomMapper.mergeByPrimaryKey(ablKeisaiLog);
        // Log entries for the agency shops
        List<BukkenRirekiShop> bukkenRirekiShopList = bukkenRirekiShopCustomMapper.selectValidAblShopByPkBukkenRireki(bukkenRireki.getPkBukkenRireki());
        for (BukkenRirekiShop bukkenRirekiShop : bukkenRirekiShopList) {
            // A shop whose ABL responsible flag equals ON is skipped. Every other valid agency
            // shop gets a row under its agency shop code, carrying the property's codes and the
            // same listing date.
            if (GenericFlg.ON.getValue().equals(bukkenRirekiShop.getAblTantoFlg())) {
                continue;
            }
            ablKeisaiLog = new AblKeisaiLog();
            ablKeisaiLog.setShopcd(bukkenRirekiShop.getAgencyShopcd());
            ablKeisaiLog.setBkcd(bukkenRireki.getBkcd());
            ablKeisaiLog.setRoomno(bukkenRireki.getRoomno());
            ablKeisaiLog.setKeisaiYmd(keisaiYmd);
            ablKeisaiLog.setPkBukkenRireki(bukkenRireki.getPkBukkenRireki());
            ablKeisaiLog.setRoomKey(bukkenRireki.getRoomKey());
            ablKeisaiLog.setInsDt(sysdate);
            ablKeisaiLog.setInsPg(this.getClass().getName());
            ablKeisaiLog.setInsId(InsUpdId.SYSTEM.getValue());
            ablKeisaiLog.setUpdDt(sysdate);
            ablKeisaiLog.setUpdPg(this.getClass().getName());
            ablKeisaiLog.setUpdId(InsUpdId.SYSTEM.getValue());

            mergeCnt += ablKeisaiLogCustomMapper.mergeByPrimaryKey(ablKeisaiLog);
        }
        log.debug("ABL_KEISAI_LOG \u767b\u9332\u30fb\u66f4\u65b0\u4ef6\u6570\uff1a" + mergeCnt);
        log.debug("AbleKeisaityuBukkenLogicImpl#reflectAbleBukkenLog() END");
    }
}
