/*
 * Sets the CT and ABL publishing periods (a start and an end date for each) on the current
 * property history record in the DTO. execute first reads the unlimited date from the system
 * control table and looks up the shop row. It then picks one rule set: the update flag takes
 * precedence, then the ABLE client type, then HAND, and any other record gets the default rules.
 * Each period ends up in one of three states: cleared; copied from the previous record with its
 * end capped at a reference time; or started at a reference time with its end taken from the
 * publish-end mapper call or from the unlimited date. The unlimitedDt field is the only state
 * shared between methods: execute writes it on every call and the two ABLE methods read it.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.Torihiki;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.MstSystemControl;
import net.valnevex.batch.common.domain.ShopKanri;
import net.valnevex.batch.common.persistence.mapper.MstSystemControlMapper;
import net.valnevex.batch.common.persistence.mapper.PkgPublishEndDateMapper;
import net.valnevex.batch.common.persistence.mapper.ShopKanriMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.EditPostPeriodLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物件履歴のCT・ABL掲載期間を編集するロジック.
 */
@Service
public class EditPostPeriodLogicImpl implements EditPostPeriodLogic<BukkenHaishinDto> {

    /** 次回以降の掲載期間取得のためのマッパー. */
    @Autowired
    PkgPublishEndDateMapper pkgPublishEndDateMapper;

    /** 店舗管理Mapper. */
    @Autowired
    ShopKanriMapper shopKanriMapper;

    /** Mapper for target table. */
    @Autowired
    MstSystemControlMapper sysConMapper;

    /** 無制限日付 */
    private Date unlimitedDt;

    /** 日付パターン. */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 文字判定ロジック。 */
    @Autowired
    private CharacterJudgeLogicImpl characterJudgeLogicImpl;

    /**
     * {@inheritDoc}
     * 
     * @throws BatchException
     */
    @Transactional
    @Override
    public void execute(BukkenHaishinDto dto) throws BatchException {

        /* システム管理マスタを取得する */
        MstSystemControl systemControl = sysConMapper.selectByPrimaryKey("unlimited_dt");
        // Without this row there is no unlimited date to give guaranteed ABLE records, so
        // processing stops with a FATAL error.
        if (systemControl == null) {
            throw new BatchException(Severity.FATAL,
                    Messages.get("dist.master.bukken.12026"));
        }
        /* システム管理マスタを取得する */

        /* システム変数:無制限日付を取得する */
        SimpleDateFormat formatter = new SimpleDateFormat();
        // The formatter is a local created on each call and is not shared between calls.
        formatter.applyPattern(DATE_PATTERN);
        try {
            // The parsed value is stored in a field rather than a local so that processAblCtDate
            // and processAblAblDate can read it later in the same call, as the end date for
            // guaranteed-type records.
            this.unlimitedDt = formatter.parse(systemControl.getPropValue());
        } catch (ParseException exp) {
            // A stored value that does not fit the pattern is FATAL, and the message carries the
            // record key, the raw value and the pattern.
            throw new BatchException(Severity.FATAL,
                    Messages.get("dist.master.bukken.12010",
                            new Object[] { dto.getBukkenStatusKanri().getPkBukkenRireki(),
                                    systemControl.getPropValue(), DATE_PATTERN }),
                    exp);
        }
        /* システム変数:無制限日付を取得する */

        BukkenRireki rireki = dto.getCurrentBukkenRireki();
        // The lookup can return null, and only HAND records are allowed to go on with no shop row.
        ShopKanri shopKanri = shopKanriMapper.selectByPrimaryKey(rireki.getShopcd());

        // Because HAND records get here with a null shop, the update-flag path, which HAND records
        // can also take, uses helpers that check shopKanri for null. The ABLE helpers read it
        // without a check and depend on this throw having already happened.
        if (!ClientSystemType.HAND.getValue().equals(rireki.getClientsystemType())
            && shopKanri == null) {
            // HAND以外のクライアントシステムの場合のみチェック
            throw new BatchException(Severity.FATAL,
                    Messages.get("dist.master.bukken.12027",
                            new Object[] {
                                    dto.getBukkenStatusKanri().getPkBukkenRireki(),
                                    rireki.getShopcd() }));
        }

        // This flag is tested before the client type, so a record with the update flag ON takes
        // the inheritance path even when it comes from ABLE or HAND.
        if (GenericFlg.ON.getValue().equals(rireki.getUpdateFlg())) {
            // 物件履歴継承
            // CT情報コピー
            // 更新フラグに「１」がセットされていたら物件履歴継承するため
            if (dto.getPreviousBukkenRireki() != null) {
                // If the previous record has a CT start, it is inherited directly. Otherwise the
                // adjust path derives the CT period from the previous ABL start.
                if (dto.getPreviousBukkenRireki().getCtStartDt() != null) {
                    copyPreviousCtDate(dto, shopKanri);
                } else {
                    // The adjust path reads getPreviousBukkenRireki() without a null check, which
                    // is fine here because the enclosing test guarantees it is non-null.
                    processCrsAnsCtDate(dto, shopKanri, true);
                }
                // The ABL side mirrors the CT side but swaps the roles: the adjust path here uses
                // the previous CT start.
                if (dto.getPreviousBukkenRireki().getAblStartDt() != null) {
                    copyPreviousAblDate(dto, shopKanri);
                } else {
                    processCrsAnsAblDate(dto, shopKanri, true);
                }
            } else {
                // With no previous record there is nothing to inherit, so all four dates are
                // cleared, whatever the stop flag or shop settings are.
                dto.getCurrentBukkenRireki().setCtStartDt(null);
                dto.getCurrentBukkenRireki().setCtEndDt(null);
                dto.getCurrentBukkenRireki().setAblStartDt(null);
                dto.getCurrentBukkenRireki().setAblEndDt(null);
            }
        } else if (ClientSystemType.ABLE.getValue().equals(rireki.getClientsystemType())) {
            // ABLE records use the rewrite time (rewriteTm) instead of the receive date as their
            // reference time.
            processAblCtDate(dto, shopKanri);
            processAblAblDate(dto, shopKanri);

        } else if (ClientSystemType.HAND.getValue().equals(rireki.getClientsystemType())) {
            // Only the CT dates are written for HAND records, and the ABL dates keep whatever
            // values they came in with.
            processHand(dto);
            // 変更（上記以外）
        } else {
            // This is the default for any other client type: the period starts at the receive
            // date, with no adjustment.
            processCrsAnsCtDate(dto, shopKanri);
            processCrsAnsAblDate(dto, shopKanri);
        }
    }

    /**
     * 変数:CT掲載期間開始日、CT掲載期間終了日をコピーする。
     * @param dto
     * @param shopKanri 店舗管理
     */
    private void copyPreviousCtDate(BukkenHaishinDto dto, ShopKanri shopKanri) {

        // Only the exact OFF value counts as "not stopped". A null or any other stop-flag value
        // takes the stop path.
        if (GenericFlg.OFF.getValue().equals(dto.getCurrentBukkenRireki().getKeisaiStopFlg())) {
            // A missing shop row is treated as CT publishing allowed, so the previous dates are
            // copied.
            if (shopKanri != null && GenericFlg.OFF.getValue().equals(shopKanri.getCtKeisaiFlg())) {

                dto.getCurrentBukkenRireki().setCtStartDt(null);
                dto.getCurrentBukkenRireki().setCtEndDt(null);

            } else {
                dto.getCurrentBukkenRireki().setCtStartDt(
                        dto.getPreviousBukkenRireki().getCtStartDt());
                dto.getCurrentBukkenRireki().setCtEndDt(
                        dto.getPreviousBukkenRireki().getCtEndDt());
            }
        } else if (dto.getPreviousBukkenRireki() != null) {
            // When publishing is stopped, the previous start is kept and the end is capped at the
            // receive date.
            dto.getCurrentBukkenRireki().setCtStartDt(dto.getPreviousBukkenRireki().getCtStartDt());

            // For example, if the previous end is ten days after the receive date, the new end
            // becomes the receive date. An end ten days before it, an end equal to it (after() is
            // false), or a null end is kept as it is.
            if (dto.getPreviousBukkenRireki().getCtEndDt() != null
                && dto.getPreviousBukkenRireki().getCtEndDt().after(dto.getCurrentBukkenRireki()
                        .getReceiveDate())) {
                dto.getCurrentBukkenRireki().setCtEndDt(dto.getCurrentBukkenRireki().getReceiveDate());
            } else {
                dto.getCurrentBukkenRireki().setCtEndDt(
                        dto.getPreviousBukkenRireki().getCtEndDt());
            }
        } else {
            dto.getCurrentBukkenRireki().setCtStartDt(null);
            dto.getCurrentBukkenRireki().setCtEndDt(null);
        }
    }

    /**
     * 変数:ABL掲載期間開始日、ABL掲載期間終了日をコピーする。
     * @param dto
     * @param shopKanri 店舗管理
     */
    private void copyPreviousAblDate(BukkenHaishinDto dto, ShopKanri shopKanri) {

        // This follows the same rules as copyPreviousCtDate, but for the ABL dates, and it is
        // gated by the shop's ABL publishing flag.
        if (GenericFlg.OFF.getValue().equals(dto.getCurrentBukkenRireki().getKeisaiStopFlg())) {
            if (shopKanri != null && GenericFlg.OFF.getValue().equals(shopKanri.getAblKeisaiFlg())) {

                dto.getCurrentBukkenRireki().setAblStartDt(null);
                dto.getCurrentBukkenRireki().setAblEndDt(null);

            } else {
                dto.getCurrentBukkenRireki().setAblStartDt(
                        dto.getPreviousBukkenRireki().getAblStartDt());
                dto.getCurrentBukkenRireki().setAblEndDt(
                        dto.getPreviousBukkenRireki().getAblEndDt());
            }
        } else if (dto.getPreviousBukkenRireki() != null) {
            dto.getCurrentBukkenRireki()
                    .setAblStartDt(dto.getPreviousBukkenRireki().getAblStartDt());

            // The ABL end is capped at the receive date in the same way as the CT end.
            if (dto.getPreviousBukkenRireki().getAblEndDt() != null
                && dto.getPreviousBukkenRireki().getAblEndDt().after(
                        dto.getCurrentBukkenRireki().getReceiveDate())) {
                dto.getCurrentBukkenRireki().setAblEndDt(
                        dto.getCurrentBukkenRireki().getReceiveDate());
            } else {
                dto.getCurrentBukkenRireki().setAblEndDt(
                        dto.getPreviousBukkenRireki().getAblEndDt());
            }
        } else {
            dto.getCurrentBukkenRireki().setAblStartDt(null);
            dto.getCurrentBukkenRireki().setAblEndDt(null);
        }
    }

    /**
     * 変数:CT掲載期間開始日、CT掲載期間終了日をセットする。
     * @param dto
     * @param shopKanri 店舗管理
     */
    private void processCrsAnsCtDate(BukkenHaishinDto dto, ShopKanri shopKanri) {
        // Without the adjust flag this is the default path, where the period starts at the receive
        // date.
        processCrsAnsCtDate(dto, shopKanri, false);
    }

    /**
     * 変数:CT掲載期間開始日、CT掲載期間終了日をセットする。
     * @param dto
     * @param shopKanri 店舗管理
     * @param preiodAdjustFlg　期間調整が必要かフラグ 
     */
    private void processCrsAnsCtDate(BukkenHaishinDto dto, ShopKanri shopKanri,
            boolean preiodAdjustFlg) {

        // A null stop flag falls through to the stop branch below.
        if (GenericFlg.OFF.getValue().equals(dto.getCurrentBukkenRireki().getKeisaiStopFlg())) {
            // A shop CT flag of OFF clears the dates before the adjust flag is even looked at.
            if (shopKanri != null && GenericFlg.OFF.getValue().equals(shopKanri.getCtKeisaiFlg())) {
                // NOT CT揭載（CT_KEISAI_FLG=0）
                dto.getCurrentBukkenRireki().setCtStartDt(null);
                dto.getCurrentBukkenRireki().setCtEndDt(null);
            } else if (preiodAdjustFlg) {
                // 通常揭載+期間調整フラグあり
                if (dto.getPreviousBukkenRireki().getAblStartDt() == null) {
                    // ABL物件掲載開始日が設定されていない場合
                    dto.getCurrentBukkenRireki().setCtStartDt(null);
                    // With no previous ABL start there is nothing to derive the period from, so
                    // the CT dates stay empty.
                    dto.getCurrentBukkenRireki().setCtEndDt(null);
                } else {
                    // 前回のABL物件掲載開始日でCT掲載終了日を求め、CT物件掲載開始日は受付日時とする
                    dto.getCurrentBukkenRireki().setCtStartDt(
                            dto.getPreviousBukkenRireki().getAblStartDt());
                    // The mapper is handed the record while its CT start holds the previous ABL
                    // start, so anything the call derives from the record is based on that date.
                    // Only after the call is the start replaced by the receive date, so swapping
                    // these two steps would change the result.
                    pkgPublishEndDateMapper.executeGetCtEndDt(dto.getCurrentBukkenRireki());
                    dto.getCurrentBukkenRireki().setCtStartDt(
                            dto.getCurrentBukkenRireki().getReceiveDate());
                }
            } else {
                // 通常登録
                dto.getCurrentBukkenRireki().setCtStartDt(dto.getCurrentBukkenRireki().getReceiveDate());
                // The start must be set before the call because the mapper receives the whole
                // record.
                pkgPublishEndDateMapper.executeGetCtEndDt(dto.getCurrentBukkenRireki());
            }
            // KEISAI_STOP_FLG = 1 (揭載停止対象として処理) and max(PK_BUKKEN_RIREKI) != null |
            // 前回履歴を継承
            // KEISAI_STOP_FLG = 1 (揭載停止対象として処理) and max(PK_BUKKEN_RIREKI) == null |
            // 掲載期間を設定しない
            // KEISAI_STOP_FLG = 0 |
            // shop_kanriのCT_KEISAI_FLGで判断
        } else if (dto.getPreviousBukkenRireki() != null) {
            // 物件掲載開始日に前回の掲載期間から開始し、終了日を持つように
            dto.getCurrentBukkenRireki().setCtStartDt(
                    dto.getPreviousBukkenRireki().getCtStartDt());

            // The previous end is capped at the receive date, for example an end that is later
            // than the receive date becomes the receive date.
            if (dto.getPreviousBukkenRireki().getCtEndDt() != null
                && dto.getPreviousBukkenRireki().getCtEndDt().after(
                        dto.getCurrentBukkenRireki().getReceiveDate())) {
                dto.getCurrentBukkenRireki().setCtEndDt(dto.getCurrentBukkenRireki().getReceiveDate());
            } else {
                dto.getCurrentBukkenRireki().setCtEndDt(
                        dto.getPreviousBukkenRireki().getCtEndDt());
            }

        } else {
            // 前回履歴がnullの場合、日付を設定しない
            dto.getCurrentBukkenRireki().setCtStartDt(null);
            // This is reached when the stop flag is not OFF and there is no previous record.
            dto.getCurrentBukkenRireki().setCtEndDt(null);
        }
    }

    /**
     * 変数:ABL掲載期間開始日、ABL掲載期間終了日をセットする。
     * @param dto
     * @param shopKanri 店舗管理
     */
    private void processCrsAnsAblDate(BukkenHaishinDto dto, ShopKanri shopKanri) {
        // The two-argument form always runs without period adjustment.
        processCrsAnsAblDate(dto, shopKanri, false);
    }

    /**
     * 変数:ABL掲載期間開始日、ABL掲載期間終了日をセットする。
     * @param dto
     * @param shopKanri 店舗管理
     * @param preiodAdjustFlg　期間調整が必要かフラグ
     */
    private void processCrsAnsAblDate(BukkenHaishinDto dto, ShopKanri shopKanri,
            boolean preiodAdjustFlg) {

        if (GenericFlg.OFF.getValue().equals(dto.getCurrentBukkenRireki().getKeisaiStopFlg())) {

            // A missing shop row counts as ABL publishing allowed.
            if (shopKanri != null && GenericFlg.OFF.getValue().equals(shopKanri.getAblKeisaiFlg())) {
                // NOT ABL掲載（ABL_KEISAI_FLG＝0）
                dto.getCurrentBukkenRireki().setAblStartDt(null);
                dto.getCurrentBukkenRireki().setAblEndDt(null);
            } else if (preiodAdjustFlg) {
                // 通常揭載+期間調整フラグあり
                if (dto.getPreviousBukkenRireki().getCtStartDt() == null) {
                    // CT物件掲載開始日が設定されていない場合
                    dto.getCurrentBukkenRireki().setAblStartDt(null);
                    dto.getCurrentBukkenRireki().setAblEndDt(null);
                } else {
                    // 前回のCT物件掲載開始日でABL掲載終了日を求め、ABL物件掲載開始日は受付日時とする
                    dto.getCurrentBukkenRireki().setAblStartDt(
                            dto.getPreviousBukkenRireki().getCtStartDt());
                    // This mirrors the CT case: the mapper sees the previous CT start, and the ABL
                    // start is then reset to the receive date.
                    pkgPublishEndDateMapper.executeGetAblEndDt(dto.getCurrentBukkenRireki());
                    dto.getCurrentBukkenRireki().setAblStartDt(
                            dto.getCurrentBukkenRireki().getReceiveDate());
                }
            } else {
                dto.getCurrentBukkenRireki().setAblStartDt(dto.getCurrentBukkenRireki().getReceiveDate());
                // The start is set to the receive date before the mapper call for the same reason
                // as on the CT side.
                pkgPublishEndDateMapper.executeGetAblEndDt(dto.getCurrentBukkenRireki());
            }

            // KEISAI_STOP_FLG = 1 (揭載停止対象として処理) and max(PK_BUKKEN_RIREKI) != null |
            // 前回履歴を継承
            // KEISAI_STOP_FLG = 1 (揭載停止対象として処理) and max(PK_BUKKEN_RIREKI) == null |
            // 掲載期間を設定しない
            // KEISAI_STOP_FLG = 0 | shop_kanriのABL_KEISAI_FLGで判断
        } else if (dto.getPreviousBukkenRireki() != null) {
            // 物件掲載開始日に前回の掲載期間から開始し、終了日を持つように
            dto.getCurrentBukkenRireki().setAblStartDt(
                    dto.getPreviousBukkenRireki().getAblStartDt());
            // The ABL end is capped at the receive date, just as the CT end is.
            if (dto.getPreviousBukkenRireki().getAblEndDt() != null
                    && dto.getPreviousBukkenRireki().getAblEndDt().after(
                            dto.getCurrentBukkenRireki().getReceiveDate())) {
                dto.getCurrentBukkenRireki().setAblEndDt(
                        dto.getCurrentBukkenRireki().getReceiveDate());
            } else {
                dto.getCurrentBukkenRireki().setAblEndDt(
                        dto.getPreviousBukkenRireki().getAblEndDt());
            }
        } else {
            // 前回履歴がnullの場合、日付を設定しない
            dto.getCurrentBukkenRireki().setAblStartDt(null);
            dto.getCurrentBukkenRireki().setAblEndDt(null);
        }
    }

    /**
     * ABLの場合、CT揭載期間を設定
     * @param dto
     * @param shopKanri 店舗管理
     */
    private void processAblCtDate(BukkenHaishinDto dto, ShopKanri shopKanri) {
        // ABLの場合、CT揭載開始日を書換日時と設定
        if (GenericFlg.OFF.getValue().equals(dto.getCurrentBukkenRireki().getKeisaiStopFlg())) {
            // The checks run in order: shop flag, then SHOUKAI trade, then guaranteed trade form.
            // A SHOUKAI record therefore gets no CT dates even when it is guaranteed. shopKanri is
            // read with no null check.
            if (GenericFlg.OFF.getValue().equals(shopKanri.getCtKeisaiFlg())) {
                // 　CTで揭載しない為、ドメインの設定をnullとする。
                dto.getCurrentBukkenRireki().setCtStartDt(null);
                dto.getCurrentBukkenRireki().setCtEndDt(null);
            } else if (Torihiki.SHOUKAI.getValue().equals(dto.getCurrentBukkenRireki().getTorihiki())) {
                // 　取引がSHOUKAIの場合はCTに揭載しない為、ドメインの設定をnullとする。
                dto.getCurrentBukkenRireki().setCtStartDt(null);
                dto.getCurrentBukkenRireki().setCtEndDt(null);
            } else if (characterJudgeLogicImpl.isAbleHoshoBukkenTorihikikeitai(
                    dto.getCurrentBukkenRireki().getTorihikikeitai())) {
                // 取引形態が保証付きの場合、CT掲載開始日に書換日時を設定、CT掲載終了日に無制限日付を設定。
                dto.getCurrentBukkenRireki().setCtStartDt(dto.getCurrentBukkenRireki().getRewriteTm());
                // The end date comes from the system control value that execute parsed earlier in
                // the same call, so this method must not run before that parse.
                dto.getCurrentBukkenRireki().setCtEndDt(unlimitedDt);
            } else {
                // For a non-guaranteed record, the CT start is set to the rewrite time before the
                // mapper call so that the call sees it.
                dto.getCurrentBukkenRireki().setCtStartDt(dto.getCurrentBukkenRireki().getRewriteTm());
                pkgPublishEndDateMapper.executeGetCtEndDt(dto.getCurrentBukkenRireki());

            }
        } else if (dto.getPreviousBukkenRireki() != null) {
            // 物件掲載開始日に前回の掲載期間から開始し、終了日を持つように
            dto.getCurrentBukkenRireki().setCtStartDt(
                    dto.getPreviousBukkenRireki().getCtStartDt());

            // Here the cap is the rewrite time: a previous end later than rewriteTm becomes
            // rewriteTm.
            if (dto.getPreviousBukkenRireki().getCtEndDt() != null
                    && dto.getPreviousBukkenRireki().getCtEndDt().after(
                            dto.getCurrentBukkenRireki().getRewriteTm())) {
                dto.getCurrentBukkenRireki().setCtEndDt(
                        dto.getCurrentBukkenRireki().getRewriteTm());
            } else {
                dto.getCurrentBukkenRireki().setCtEndDt(
                        dto.getPreviousBukkenRireki().getCtEndDt());
            }
        } else {
            // 前回履歴がnullの場合、日付を設定しない
            dto.getCurrentBukkenRireki().setCtStartDt(null);
            dto.getCurrentBukkenRireki().setCtEndDt(null);
        }
    }

    /**
     * ABLの場合、ABL揭載期間を設定
     * @param dto
     * @param shopKanri 店舗管理
     */
    private void processAblAblDate(BukkenHaishinDto dto, ShopKanri shopKanri) {

        if (GenericFlg.OFF.getValue().equals(dto.getCurrentBukkenRireki().getKeisaiStopFlg())) {
            // There is no SHOUKAI check on the ABL side, so a SHOUKAI record from ABLE can get ABL
            // dates while its CT dates are cleared.
            if (GenericFlg.OFF.getValue().equals(shopKanri.getAblKeisaiFlg())) {
                // ABL_KEISAI_FLG=0の場合、ドメインの設定をnullとする。
                dto.getCurrentBukkenRireki().setAblStartDt(null);
                dto.getCurrentBukkenRireki().setAblEndDt(null);
            } else if (characterJudgeLogicImpl.isAbleHoshoBukkenTorihikikeitai(
                    dto.getCurrentBukkenRireki().getTorihikikeitai())) {
                // 取引形態が保証付きの場合、ABL掲載開始日に書換日時を設定、ABL掲載終了日に無制限日付を設定。
                dto.getCurrentBukkenRireki().setAblStartDt(dto.getCurrentBukkenRireki().getRewriteTm());
                // This uses the same unlimited date that execute parsed for the CT side.
                dto.getCurrentBukkenRireki().setAblEndDt(unlimitedDt);
            } else {
                dto.getCurrentBukkenRireki().setAblStartDt(dto.getCurrentBukkenRireki().getRewriteTm());
                // For a non-guaranteed record, the ABL start is set to the rewrite time before the
                // mapper call.
                pkgPublishEndDateMapper.executeGetAblEndDt(dto.getCurrentBukkenRireki());
            }
        } else if (dto.getPreviousBukkenRireki() != null) {
            // 物件掲載開始日に前回の掲載期間から開始し、終了日を持つように
            dto.getCurrentBukkenRireki().setAblStartDt(
                    dto.getPreviousBukkenRireki().getAblStartDt());
            // The stop path works the same way for ABL: the previous ABL start is kept and the end
            // is capped at the rewrite time.
            if (dto.getPreviousBukkenRireki().getAblEndDt() != null
                    && dto.getPreviousBukkenRireki().getAblEndDt().after(
                            dto.getCurrentBukkenRireki().getRewriteTm())) {
                dto.getCurrentBukkenRireki().setAblEndDt(
                        dto.getCurrentBukkenRireki().getRewriteTm());
            } else {
                dto.getCurrentBukkenRireki().setAblEndDt(
                        dto.getPreviousBukkenRireki().getAblEndDt());
            }
        } else {
            // 前回履歴がnullの場合、日付を設定しない
            dto.getCurrentBukkenRireki().setAblStartDt(null);
            dto.getCurrentBukkenRireki().setAblEndDt(null);
        }
    }

    /**
     * HANDのCT掲載終了日を設定
     * @param dto
     */
    private void processHand(BukkenHaishinDto dto) {

        // HANDからの登録の場合は前回履歴からCT掲載終了日を設定
        if (dto.getPreviousBukkenRireki() == null) {
            dto.getCurrentBukkenRireki().setCtStartDt(null);
            dto.getCurrentBukkenRireki().setCtEndDt(null);
        } else {
            // The CT start is always cleared for HAND records, and only the previous CT end is
            // carried over, which may itself be null.
            dto.getCurrentBukkenRireki().setCtStartDt(null);
            dto.getCurrentBukkenRireki().setCtEndDt(
                    dto.getPreviousBukkenRireki().getCtEndDt());
        }
    }
}
