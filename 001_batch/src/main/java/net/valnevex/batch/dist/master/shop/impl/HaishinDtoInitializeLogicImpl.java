/*
 * Builds the new shop history record (ShopRireki plus eight child lists) inside a ShopHaishinDto,
 * in one transaction. execute first locks and reads the shop management row by shop code, which
 * decides whether the shop is new and what the last distributed history key was. For an existing
 * shop it rejects keys that are not newer and loads the previous history. It then builds the
 * current record in one of three ways: old-layout receive data overlaid on the previous history,
 * new-layout receive data copied as is, or request data cloned from the previous history with its
 * requests reordered. Finally execute sets the insert kind and administrative columns, either as
 * defaults or carried over, and applies inquiry email and kana overrides. Each step reads DTO
 * fields written by an earlier one, so the call order inside execute must be kept.
 */
package net.valnevex.batch.dist.master.shop.impl;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.DelKbn;
import net.valnevex.batch.common.EmailUseKbn;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.InsKbn;
import net.valnevex.batch.common.ShopDataIdentifier;
import net.valnevex.batch.common.TelDispKbn;
import net.valnevex.batch.common.domain.MstRendo;
import net.valnevex.batch.common.domain.MstRendoExample;
import net.valnevex.batch.common.domain.OldLayoutShopRireki;
import net.valnevex.batch.common.domain.ShopKanri;
import net.valnevex.batch.common.domain.ShopKanriExample;
import net.valnevex.batch.common.domain.ShopReceive;
import net.valnevex.batch.common.domain.ShopReceiveCampaign;
import net.valnevex.batch.common.domain.ShopReceiveCampaignExample;
import net.valnevex.batch.common.domain.ShopReceiveCharacter;
import net.valnevex.batch.common.domain.ShopReceiveCharacterExample;
import net.valnevex.batch.common.domain.ShopReceiveComment;
import net.valnevex.batch.common.domain.ShopReceiveCommentExample;
import net.valnevex.batch.common.domain.ShopReceiveEki;
import net.valnevex.batch.common.domain.ShopReceiveEkiExample;
import net.valnevex.batch.common.domain.ShopReceiveImg;
import net.valnevex.batch.common.domain.ShopReceiveImgExample;
import net.valnevex.batch.common.domain.ShopReceiveProudArea;
import net.valnevex.batch.common.domain.ShopReceiveProudAreaExample;
import net.valnevex.batch.common.domain.ShopReceiveProudEki;
import net.valnevex.batch.common.domain.ShopReceiveProudEkiExample;
import net.valnevex.batch.common.domain.ShopReceiveStaff;
import net.valnevex.batch.common.domain.ShopReceiveStaffExample;
import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.domain.ShopRirekiCampaign;
import net.valnevex.batch.common.domain.ShopRirekiCampaignExample;
import net.valnevex.batch.common.domain.ShopRirekiCharacter;
import net.valnevex.batch.common.domain.ShopRirekiCharacterExample;
import net.valnevex.batch.common.domain.ShopRirekiComment;
import net.valnevex.batch.common.domain.ShopRirekiCommentExample;
import net.valnevex.batch.common.domain.ShopRirekiCreReq;
import net.valnevex.batch.common.domain.ShopRirekiEki;
import net.valnevex.batch.common.domain.ShopRirekiEkiExample;
import net.valnevex.batch.common.domain.ShopRirekiImg;
import net.valnevex.batch.common.domain.ShopRirekiImgExample;
import net.valnevex.batch.common.domain.ShopRirekiProudArea;
import net.valnevex.batch.common.domain.ShopRirekiProudAreaExample;
import net.valnevex.batch.common.domain.ShopRirekiProudEki;
import net.valnevex.batch.common.domain.ShopRirekiProudEkiExample;
import net.valnevex.batch.common.domain.ShopRirekiStaff;
import net.valnevex.batch.common.domain.ShopRirekiStaffExample;
import net.valnevex.batch.common.persistence.mapper.MstRendoMapper;
import net.valnevex.batch.common.persistence.mapper.ShopKanriMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveCampaignMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveCommentMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveEkiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveImgMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveProudAreaMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveProudEkiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveStaffMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCampaignMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCommentMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiEkiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiImgMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiProudAreaMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiProudEkiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiStaffMapper;
import net.valnevex.batch.common.util.CryptUtils;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.RuntimeProperties;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.HaishinDtoInitializeLogic;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.CannotAcquireLockException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service with no per-call state of its own. Every result is written into the
 * ShopHaishinDto passed to execute, and reads go through the injected MyBatis-style mappers, each
 * queried with an Example criteria object.
 */
@Service
public class HaishinDtoInitializeLogicImpl implements HaishinDtoInitializeLogic<ShopHaishinDto> {

    /**
     * Read with a locking select in setRelativeData. Its PkShopRirekiLast column links a shop code
     * to the last distributed history key, and that key is replaced with the current one on the
     * entity.
     */
    @Autowired
    private ShopKanriMapper shopKanriMapper;
    /**
     * Reads the previous history header by primary key. It is used only in setPreviousData, with
     * the key taken from the management row.
     */
    @Autowired
    private ShopRirekiMapper shopRirekiMapper;
    /**
     * This mapper and the other ShopRireki child mappers down to the character mapper are each
     * queried once in setPreviousData, filtered by the previous PkShopRireki.
     */
    @Autowired
    private ShopRirekiCampaignMapper shopRirekiCampaignMapper;
    @Autowired
    private ShopRirekiCommentMapper shopRirekiCommentMapper;
    @Autowired
    private ShopRirekiStaffMapper shopRirekiStaffMapper;
    @Autowired
    private ShopRirekiEkiMapper shopRirekiEkiMapper;
    @Autowired
    private ShopRirekiImgMapper shopRirekiImgMapper;
    @Autowired
    private ShopRirekiProudAreaMapper shopRirekiProudAreaMapper;
    @Autowired
    private ShopRirekiProudEkiMapper shopRirekiProudEkiMapper;
    @Autowired
    private ShopRirekiCharacterMapper shopRirekiCharacterMapper;
    /**
     * This mapper and the other ShopReceive mappers are queried in setReceivedData with the
     * current PkShopRireki, so receive rows share their key with the history record being built.
     */
    @Autowired
    private ShopReceiveMapper shopReceiveMapper;
    @Autowired
    private ShopReceiveCampaignMapper shopReceiveCampaignMapper;
    @Autowired
    private ShopReceiveCommentMapper shopReceiveCommentMapper;
    @Autowired
    private ShopReceiveStaffMapper shopReceiveStaffMapper;
    @Autowired
    private ShopReceiveEkiMapper shopReceiveEkiMapper;
    @Autowired
    private ShopReceiveImgMapper shopReceiveImgMapper;
    @Autowired
    private ShopReceiveProudAreaMapper shopReceiveProudAreaMapper;
    @Autowired
    private ShopReceiveProudEkiMapper shopReceiveProudEkiMapper;
    @Autowired
    private ShopReceiveCharacterMapper shopReceiveCharacterMapper;
    /**
     * Queried only by getRendoCd, and only when a new shop record is initialised.
     */
    @Autowired
    private MstRendoMapper mstRendoMapper;

    /**
     * Entry point. It runs all steps in one transaction, so the lock taken on the management row
     * is held until the whole DTO is prepared. A BatchException thrown here (NODIST or
     * CONTINUABLE) stops the initialisation before any of the later steps run.
     */
    @Override
    @Transactional
    public void execute(ShopHaishinDto shopHaishinDto) throws BatchException {
        // Must run first. It sets ShopKanri, NewShopKanri and, for an existing shop,
        // PreviousPkShopRireki, and every branch below reads these.
        setRelativeData(shopHaishinDto);

        // Steps that need a previous record apply only when a management row already existed; a
        // new shop skips both the ordering check and the previous-history load.
        if (!shopHaishinDto.isNewShopKanri()) {
            // Refuses keys that are not newer than the last distributed one. For example, with a
            // previous key of 120, a current key of 118 or 120 throws NODIST, while 121 continues.
            if (shopHaishinDto.getPreviousPkShopRireki() >= shopHaishinDto.getPkShopRireki()) {
                throw new BatchException(Severity.NODIST);
            }
            // Loads the previous header and children. The old-layout path, the request path and
            // the carry-over block below all read these previous fields for an existing shop.
            setPreviousData(shopHaishinDto);
        }
        // Receive rows are loaded before the layout checks below, because those checks read
        // ShopReceive and its ReceiveFormatKbn.
        if (ShopDataIdentifier.RECEIVE.equals(shopHaishinDto.getShopDataIdentifier())) {
            setReceivedData(shopHaishinDto);
        }

        if (ShopDataIdentifier.RECEIVE.equals(shopHaishinDto.getShopDataIdentifier())) {
            // A null ReceiveFormatKbn selects the old layout; a non-null one selects the new
            // layout in the next block. When ShopReceive was found, only one of the two runs; when
            // it is null, neither runs.
            if (shopHaishinDto.getShopReceive() != null && shopHaishinDto.getShopReceive().getReceiveFormatKbn() == null) {
                processOldLayout(shopHaishinDto);
            }
        }

        if (ShopDataIdentifier.RECEIVE.equals(shopHaishinDto.getShopDataIdentifier())) {
            // The new layout copies the receive header and each receive child list straight into
            // the current record, without reading the previous history.
            if (shopHaishinDto.getShopReceive() != null && shopHaishinDto.getShopReceive().getReceiveFormatKbn() != null) {
                processNewLayout(shopHaishinDto);
            }
        }

        // Request data has no receive rows. Its current record is built from the previous history
        // alone, and its request list is sorted.
        if (ShopDataIdentifier.REQUEST.equals(shopHaishinDto.getShopDataIdentifier())) {
            processRequest(shopHaishinDto);
        }

        // Sets InsKbn on the record just built. CRS and ANS pass through the InsKbn sent in the
        // receive header. Every other client system gets INSERT for a new shop and UPDATE for an
        // existing one.
        if (ShopDataIdentifier.RECEIVE.equals(shopHaishinDto.getShopDataIdentifier())) {
            ClientSystemType clientSystemType = ClientSystemType.getByValue(shopHaishinDto.getShopReceive().getClientsystemType());
            if (ClientSystemType.CRS.equals(clientSystemType) || ClientSystemType.ANS.equals(clientSystemType)) {
                shopHaishinDto.getCurrentShopRireki().setInsKbn(shopHaishinDto.getShopReceive().getInsKbn());
            } else {
                if (shopHaishinDto.isNewShopKanri()) {
                    shopHaishinDto.getCurrentShopRireki().setInsKbn(InsKbn.INSERT.getValue());
                } else {
                    shopHaishinDto.getCurrentShopRireki().setInsKbn(InsKbn.UPDATE.getValue());
                }
            }
        }

        // Administrative columns that the incoming data does not define. This runs after the
        // layout step, so it overwrites whatever the bean copies put there. A new shop gets fixed
        // defaults driven by the receive header's client system, and an existing shop takes each
        // value from the previous history.
        if (shopHaishinDto.isNewShopKanri()) {
            ClientSystemType clientSystemType = ClientSystemType.getByValue(shopHaishinDto.getShopReceive().getClientsystemType());
            // Icon name starts empty for a new shop, even if the receive copy carried one.
            shopHaishinDto.getCurrentShopRireki().setIconName(null);
            shopHaishinDto.getCurrentShopRireki().setCtStatus(GenericFlg.ON.getValue());
            // AblStatus is ON only for ANS and ABLE, and CertifyFlg is OFF only for CRS and ANS.
            // So ABLE gets ON/ON, ANS gets ON/OFF, CRS gets OFF/OFF, and any other system gets
            // OFF/ON.
            if (ClientSystemType.ANS.equals(clientSystemType) || ClientSystemType.ABLE.equals(clientSystemType)) {
                shopHaishinDto.getCurrentShopRireki().setAblStatus(GenericFlg.ON.getValue());
            } else {
                shopHaishinDto.getCurrentShopRireki().setAblStatus(GenericFlg.OFF.getValue());
            }
            if (ClientSystemType.CRS.equals(clientSystemType) || ClientSystemType.ANS.equals(clientSystemType)) {
                shopHaishinDto.getCurrentShopRireki().setCertifyFlg(GenericFlg.OFF.getValue());
            } else {
                shopHaishinDto.getCurrentShopRireki().setCertifyFlg(GenericFlg.ON.getValue());
            }
            // ShopStatus starts ON and each of the four skip flags starts OFF. The skip remark,
            // admin note and contact columns below start null.
            shopHaishinDto.getCurrentShopRireki().setShopStatus(GenericFlg.ON.getValue());
            shopHaishinDto.getCurrentShopRireki().setSyokaiShinsaSkipFlg(GenericFlg.OFF.getValue());
            shopHaishinDto.getCurrentShopRireki().setTeikiShinsaSkipFlg(GenericFlg.OFF.getValue());
            shopHaishinDto.getCurrentShopRireki().setMailSendSkipFlg(GenericFlg.OFF.getValue());
            shopHaishinDto.getCurrentShopRireki().setAutodelSkipFlg(GenericFlg.OFF.getValue());
            shopHaishinDto.getCurrentShopRireki().setShinsaSkipBikou(null);
            shopHaishinDto.getCurrentShopRireki().setAdminNote(null);
            shopHaishinDto.getCurrentShopRireki().setCtShisyaCd(null);
            shopHaishinDto.getCurrentShopRireki().setNoticeEmail(null);
            shopHaishinDto.getCurrentShopRireki().setTelMagazine(null);
            shopHaishinDto.getCurrentShopRireki().setTelFreeCt(null);
            shopHaishinDto.getCurrentShopRireki().setInqMngEmail(null);
            // Link code from the link master for this client system. It is null unless exactly one
            // matching master row exists.
            shopHaishinDto.getCurrentShopRireki().setRendoCd(this.getRendoCd(clientSystemType));
            shopHaishinDto.getCurrentShopRireki().setTelFreeAbl(null);
            // TelDispKbnAbl is the one column here given a literal value rather than an enum
            // constant.
            shopHaishinDto.getCurrentShopRireki().setTelDispKbnAbl("1");
            shopHaishinDto.getCurrentShopRireki().setLineAccount(null);
        } else {
            // Carry-over for an existing shop: each column from IconName to LineAccount is copied
            // one for one from the previous history, so values set by administrators survive the
            // new distribution.
            shopHaishinDto.getCurrentShopRireki().setIconName(shopHaishinDto.getPreviousShopRireki().getIconName());
            shopHaishinDto.getCurrentShopRireki().setCtStatus(shopHaishinDto.getPreviousShopRireki().getCtStatus());
            shopHaishinDto.getCurrentShopRireki().setAblStatus(shopHaishinDto.getPreviousShopRireki().getAblStatus());
            shopHaishinDto.getCurrentShopRireki().setCertifyFlg(shopHaishinDto.getPreviousShopRireki().getCertifyFlg());
            shopHaishinDto.getCurrentShopRireki().setShopStatus(shopHaishinDto.getPreviousShopRireki().getShopStatus());
            shopHaishinDto.getCurrentShopRireki().setSyokaiShinsaSkipFlg(shopHaishinDto.getPreviousShopRireki().getSyokaiShinsaSkipFlg());
            shopHaishinDto.getCurrentShopRireki().setTeikiShinsaSkipFlg(shopHaishinDto.getPreviousShopRireki().getTeikiShinsaSkipFlg());
            shopHaishinDto.getCurrentShopRireki().setMailSendSkipFlg(shopHaishinDto.getPreviousShopRireki().getMailSendSkipFlg());
            shopHaishinDto.getCurrentShopRireki().setAutodelSkipFlg(shopHaishinDto.getPreviousShopRireki().getAutodelSkipFlg());
            shopHaishinDto.getCurrentShopRireki().setShinsaSkipBikou(shopHaishinDto.getPreviousShopRireki().getShinsaSkipBikou());
            shopHaishinDto.getCurrentShopRireki().setAdminNote(shopHaishinDto.getPreviousShopRireki().getAdminNote());
            shopHaishinDto.getCurrentShopRireki().setCtShisyaCd(shopHaishinDto.getPreviousShopRireki().getCtShisyaCd());
            shopHaishinDto.getCurrentShopRireki().setNoticeEmail(shopHaishinDto.getPreviousShopRireki().getNoticeEmail());
            shopHaishinDto.getCurrentShopRireki().setTelMagazine(shopHaishinDto.getPreviousShopRireki().getTelMagazine());
            shopHaishinDto.getCurrentShopRireki().setTelFreeCt(shopHaishinDto.getPreviousShopRireki().getTelFreeCt());
            shopHaishinDto.getCurrentShopRireki().setInqMngEmail(shopHaishinDto.getPreviousShopRireki().getInqMngEmail());
            shopHaishinDto.getCurrentShopRireki().setRendoCd(shopHaishinDto.getPreviousShopRireki().getRendoCd());
            shopHaishinDto.getCurrentShopRireki().setTelFreeAbl(shopHaishinDto.getPreviousShopRireki().getTelFreeAbl());
            shopHaishinDto.getCurrentShopRireki().setTelDispKbnAbl(shopHaishinDto.getPreviousShopRireki().getTelDispKbnAbl());
            shopHaishinDto.getCurrentShopRireki().setLineAccount(shopHaishinDto.getPreviousShopRireki().getLineAccount());
        }
        // For receive data, a non-null InqMngEmail in the receive header replaces the carried-over
        // value. Otherwise an existing shop keeps its previous value and a new shop ends with
        // null.
        if (ShopDataIdentifier.RECEIVE.equals(shopHaishinDto.getShopDataIdentifier())) {
            if (shopHaishinDto.getShopReceive().getInqMngEmail() != null) {
                shopHaishinDto.getCurrentShopRireki().setInqMngEmail(shopHaishinDto.getShopReceive().getInqMngEmail());
            } else {
                if (!shopHaishinDto.isNewShopKanri()) {
                    shopHaishinDto.getCurrentShopRireki().setInqMngEmail(shopHaishinDto.getPreviousShopRireki().getInqMngEmail());
                } else {
                    shopHaishinDto.getCurrentShopRireki().setInqMngEmail(null);
                }
            }
        }

        // Kana reading for the department. For an existing shop the previous Bumonkana is kept
        // only when Bumon is unchanged; StringUtils.equals counts two nulls as equal. For example,
        // "Sales" to "Sales" keeps the kana, and "Sales" to "Support" clears it. New shops keep
        // whatever the layout copy produced.
        if (ShopDataIdentifier.RECEIVE.equals(shopHaishinDto.getShopDataIdentifier())) {
            if (!shopHaishinDto.isNewShopKanri()) {
                if (StringUtils.equals(shopHaishinDto.getShopReceive().getBumon(), shopHaishinDto.getPreviousShopRireki().getBumon())) {
                    shopHaishinDto.getCurrentShopRireki().setBumonkana(shopHaishinDto.getPreviousShopRireki().getBumonkana());
                } else {
                    shopHaishinDto.getCurrentShopRireki().setBumonkana(null);
                }
            }
        }
    }

    /**
     * Finds the shop code, locks and reads its management row, and records on the DTO whether the
     * shop is new, what the last distributed key was, and the ShopKanri entity now pointing at the
     * current key.
     */
    private void setRelativeData(ShopHaishinDto shopHaishinDto) throws BatchException {

        ShopKanriExample shopKanriExample = new ShopKanriExample();
        // Asks for a locking select. If the lock cannot be acquired, the mapper raises
        // CannotAcquireLockException, which is converted below.
        shopKanriExample.setForUpdate(true);
        String shopcd = null;
        // Receive data carries the shop code in its header. Request data takes it from the request
        // list; the loop keeps the code of the last element, and an empty list leaves shopcd null.
        if (ShopDataIdentifier.RECEIVE.equals(shopHaishinDto.getShopDataIdentifier())) {
            ShopReceive shopReceive = shopHaishinDto.getShopReceive();
            shopcd = shopReceive.getShopcd();
        } else {
            List<ShopRirekiCreReq> shopRirekiCreReqList = shopHaishinDto.getShopRirekiCreReq();
            for (ShopRirekiCreReq shopRirekiCreReq : shopRirekiCreReqList) {
                shopcd = shopRirekiCreReq.getShopcd();
            }
        }
        shopKanriExample.createCriteria().andShopcdEqualTo(shopcd);
        List<ShopKanri> shopKanriList;
        try {
            shopKanriList = shopKanriMapper.selectByExample(shopKanriExample);
        } catch (CannotAcquireLockException e) {
            // A lock conflict becomes a CONTINUABLE BatchException whose message is built from the
            // message key with the current PkShopRireki as its argument.
            throw new BatchException(Severity.CONTINUABLE,
                    Messages.get("dist.master.shop.21001", new Object[]{shopHaishinDto.getPkShopRireki()}));
        }
        // No management row means a first distribution. A ShopKanri is built in memory whose last
        // key is the current key, and PreviousPkShopRireki is left as it was on the DTO.
        if (shopKanriList == null || shopKanriList.size() == 0) {
            ShopKanri shopKanri = new ShopKanri();
            shopKanri.setShopcd(shopcd);
            shopKanri.setPkShopRirekiLast(shopHaishinDto.getPkShopRireki());
            shopHaishinDto.setShopKanri(shopKanri);
            shopHaishinDto.setNewShopKanri(true);
        } else {
            // For an existing row, its stored last key is moved into PreviousPkShopRireki before
            // being replaced by the current key. For example, stored 120 and current 121 gives
            // previous 120 and a row holding 121. The update audit columns are cleared on the
            // entity. If several rows match, the last one in the list is the one kept on the DTO.
            for (ShopKanri item : shopKanriList) {
                shopHaishinDto.setPreviousPkShopRireki(item.getPkShopRirekiLast());
                item.setPkShopRirekiLast(shopHaishinDto.getPkShopRireki());
                item.setUpdDt(null);
                item.setUpdId(null);
                item.setUpdPg(null);
                shopHaishinDto.setShopKanri(item);
            }
            shopHaishinDto.setNewShopKanri(false);
        }
    }

    /**
     * Loads the history header at PreviousPkShopRireki and the eight child tables filtered by that
     * same key, then stores them all as the DTO's previous fields. Lists are stored as the mappers
     * return them.
     */
    private void setPreviousData(ShopHaishinDto shopHaishinDto) {
        Integer pkShopRireki = shopHaishinDto.getPreviousPkShopRireki();
        // This key was read from ShopKanri in setRelativeData before the row was pointed at the
        // current key.
        ShopRireki shopRireki = shopRirekiMapper.selectByPrimaryKey(pkShopRireki);

        ShopRirekiCampaignExample shopRirekiCampaignExample = new ShopRirekiCampaignExample();
        shopRirekiCampaignExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopRirekiCampaign> shopRirekiCampaignList = shopRirekiCampaignMapper.selectByExample(shopRirekiCampaignExample);

        ShopRirekiCommentExample shopRirekiCommentExample = new ShopRirekiCommentExample();
        shopRirekiCommentExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopRirekiComment> shopRirekiCommentList = shopRirekiCommentMapper.selectByExample(shopRirekiCommentExample);

        ShopRirekiStaffExample shopRirekiStaffExample = new ShopRirekiStaffExample();
        shopRirekiStaffExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopRirekiStaff> shopRirekiStaffList = shopRirekiStaffMapper.selectByExample(shopRirekiStaffExample);

        ShopRirekiEkiExample shopRirekiEkiExample = new ShopRirekiEkiExample();
        shopRirekiEkiExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopRirekiEki> shopRirekiEkiList = shopRirekiEkiMapper.selectByExample(shopRirekiEkiExample);

        ShopRirekiImgExample shopRirekiImgExample = new ShopRirekiImgExample();
        shopRirekiImgExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopRirekiImg> shopRirekiImgList = shopRirekiImgMapper.selectByExample(shopRirekiImgExample);

        ShopRirekiProudAreaExample shopRirekiProudAreaExample = new ShopRirekiProudAreaExample();
        shopRirekiProudAreaExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopRirekiProudArea> shopRirekiProudAreaList = shopRirekiProudAreaMapper.selectByExample(shopRirekiProudAreaExample);

        ShopRirekiProudEkiExample shopRirekiProudEkiExample = new ShopRirekiProudEkiExample();
        shopRirekiProudEkiExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopRirekiProudEki> shopRirekiProudEkiList = shopRirekiProudEkiMapper.selectByExample(shopRirekiProudEkiExample);

        ShopRirekiCharacterExample shopRirekiCharacterExample = new ShopRirekiCharacterExample();
        shopRirekiCharacterExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopRirekiCharacter> shopRirekiCharacterList = shopRirekiCharacterMapper.selectByExample(shopRirekiCharacterExample);

        shopHaishinDto.setPreviousShopRireki(shopRireki);
        shopHaishinDto.setPreviousShopRirekiCampaign(shopRirekiCampaignList);
        shopHaishinDto.setPreviousShopRirekiComment(shopRirekiCommentList);
        shopHaishinDto.setPreviousShopRirekiStaff(shopRirekiStaffList);
        shopHaishinDto.setPreviousShopRirekiEki(shopRirekiEkiList);
        shopHaishinDto.setPreviousShopRirekiImg(shopRirekiImgList);
        shopHaishinDto.setPreviousShopRirekiProudArea(shopRirekiProudAreaList);
        shopHaishinDto.setPreviousShopRirekiProudEki(shopRirekiProudEkiList);
        shopHaishinDto.setPreviousShopRirekiCharacter(shopRirekiCharacterList);

    }

    /**
     * Same pattern as setPreviousData, applied to the receive tables and keyed by the current
     * PkShopRireki. ShopReceive stays null when no header row has that key, and execute's layout
     * checks test for that.
     */
    private void setReceivedData(ShopHaishinDto shopHaishinDto) {
        Integer pkShopRireki = shopHaishinDto.getPkShopRireki();
        ShopReceive shopReceive = shopReceiveMapper.selectByPrimaryKey(pkShopRireki);

        ShopReceiveCampaignExample shopReceiveCampaignExample = new ShopReceiveCampaignExample();
        shopReceiveCampaignExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopReceiveCampaign> shopReceiveCampaignList = shopReceiveCampaignMapper.selectByExample(shopReceiveCampaignExample);

        ShopReceiveCommentExample shopReceiveCommentExample = new ShopReceiveCommentExample();
        shopReceiveCommentExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopReceiveComment> shopReceiveCommentList = shopReceiveCommentMapper.selectByExample(shopReceiveCommentExample);

        ShopReceiveStaffExample shopReceiveStaffExample = new ShopReceiveStaffExample();
        shopReceiveStaffExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopReceiveStaff> shopReceiveStaffList = shopReceiveStaffMapper.selectByExample(shopReceiveStaffExample);

        ShopReceiveEkiExample shopReceiveEkiExample = new ShopReceiveEkiExample();
        shopReceiveEkiExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopReceiveEki> shopReceiveEkiList = shopReceiveEkiMapper.selectByExample(shopReceiveEkiExample);

        ShopReceiveImgExample shopReceiveImgExample = new ShopReceiveImgExample();
        shopReceiveImgExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopReceiveImg> shopReceiveImgList = shopReceiveImgMapper.selectByExample(shopReceiveImgExample);

        ShopReceiveProudAreaExample shopReceiveProudAreaExample = new ShopReceiveProudAreaExample();
        shopReceiveProudAreaExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopReceiveProudArea> shopReceiveProudAreaList = shopReceiveProudAreaMapper.selectByExample(shopReceiveProudAreaExample);

        ShopReceiveProudEkiExample shopReceiveProudEkiExample = new ShopReceiveProudEkiExample();
        shopReceiveProudEkiExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopReceiveProudEki> shopReceiveProudEkiList = shopReceiveProudEkiMapper.selectByExample(shopReceiveProudEkiExample);

        ShopReceiveCharacterExample shopReceiveCharacterExample = new ShopReceiveCharacterExample();
        shopReceiveCharacterExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
        List<ShopReceiveCharacter> shoprReceiveCharacterList = shopReceiveCharacterMapper.selectByExample(shopReceiveCharacterExample);

        shopHaishinDto.setShopReceive(shopReceive);
        shopHaishinDto.setShopReceiveCampaign(shopReceiveCampaignList);
        shopHaishinDto.setShopReceiveComment(shopReceiveCommentList);
        shopHaishinDto.setShopReceiveStaff(shopReceiveStaffList);
        shopHaishinDto.setShopReceiveEki(shopReceiveEkiList);
        shopHaishinDto.setShopReceiveImg(shopReceiveImgList);
        shopHaishinDto.setShopReceiveProudArea(shopReceiveProudAreaList);
        shopHaishinDto.setShopReceiveProudEki(shopReceiveProudEkiList);
        shopHaishinDto.setShopReceiveCharacter(shoprReceiveCharacterList);

    }

    /**
     * Builds the current record for old-layout receive data. An existing shop starts from a copy
     * of the previous header and previous child rows rekeyed to the current PkShopRireki. The
     * receive header, staged through OldLayoutShopRireki, is then copied over the header, so only
     * the properties that class shares with ShopRireki by name and type are overwritten. Station
     * rows come from the receive data instead of the previous history.
     */
    private void processOldLayout(ShopHaishinDto shopHaishinDto) {
        ShopRireki shopRireki = new ShopRireki();
        // Lists start empty. For a new shop only the station list can be filled, from receive
        // rows; the others stay empty.
        List<ShopRirekiCampaign> shopRirekiCampaignList = new ArrayList<ShopRirekiCampaign>();
        List<ShopRirekiComment> shopRirekiCommentList = new ArrayList<ShopRirekiComment>();
        List<ShopRirekiStaff> shopRirekiStaffList = new ArrayList<ShopRirekiStaff>();
        List<ShopRirekiEki> shopRirekiEkiList = new ArrayList<ShopRirekiEki>();
        List<ShopRirekiImg> shopRirekiImgList = new ArrayList<ShopRirekiImg>();
        List<ShopRirekiProudArea> shopRirekiProudAreaList = new ArrayList<ShopRirekiProudArea>();
        List<ShopRirekiProudEki> shopRirekiProudEkiList = new ArrayList<ShopRirekiProudEki>();
        List<ShopRirekiCharacter> shopRirekiCharacterList = new ArrayList<ShopRirekiCharacter>();

        if (!shopHaishinDto.isNewShopKanri()) {
            // The previous header is the base, and its key is replaced so that the copy becomes
            // the new record rather than the old one.
            BeanUtils.copyProperties(shopHaishinDto.getPreviousShopRireki(), shopRireki);
            shopRireki.setPkShopRireki(shopHaishinDto.getPkShopRireki());

            // Each previous child row is copied into a fresh object, so the previous lists on the
            // DTO are not changed. Each copy is rekeyed to the current record and has its insert
            // and update audit columns cleared. Previous station rows are not copied in this
            // layout.
            if (shopHaishinDto.getPreviousShopRirekiCampaign() != null) {
                for (ShopRirekiCampaign item : shopHaishinDto.getPreviousShopRirekiCampaign()) {
                    ShopRirekiCampaign shopRirekiCampaign = new ShopRirekiCampaign();
                    BeanUtils.copyProperties(item, shopRirekiCampaign);
                    shopRirekiCampaign.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                    shopRirekiCampaign.setInsDt(null);
                    shopRirekiCampaign.setInsId(null);
                    shopRirekiCampaign.setInsPg(null);
                    shopRirekiCampaign.setUpdDt(null);
                    shopRirekiCampaign.setUpdId(null);
                    shopRirekiCampaign.setUpdPg(null);
                    shopRirekiCampaignList.add(shopRirekiCampaign);
                }
            }
            if (shopHaishinDto.getPreviousShopRirekiComment() != null) {
                for (ShopRirekiComment item : shopHaishinDto.getPreviousShopRirekiComment()) {
                    ShopRirekiComment shopRirekiComment = new ShopRirekiComment();
                    BeanUtils.copyProperties(item, shopRirekiComment);
                    shopRirekiComment.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                    shopRirekiComment.setInsDt(null);
                    shopRirekiComment.setInsId(null);
                    shopRirekiComment.setInsPg(null);
                    shopRirekiComment.setUpdDt(null);
                    shopRirekiComment.setUpdId(null);
                    shopRirekiComment.setUpdPg(null);
                    shopRirekiCommentList.add(shopRirekiComment);
                }
            }
            if (shopHaishinDto.getPreviousShopRirekiStaff() != null) {
                for (ShopRirekiStaff item : shopHaishinDto.getPreviousShopRirekiStaff()) {
                    ShopRirekiStaff shopRirekiStaff = new ShopRirekiStaff();
                    BeanUtils.copyProperties(item, shopRirekiStaff);
                    shopRirekiStaff.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                    shopRirekiStaff.setInsDt(null);
                    shopRirekiStaff.setInsId(null);
                    shopRirekiStaff.setInsPg(null);
                    shopRirekiStaff.setUpdDt(null);
                    shopRirekiStaff.setUpdId(null);
                    shopRirekiStaff.setUpdPg(null);
                    shopRirekiStaffList.add(shopRirekiStaff);
                }
            }
            if (shopHaishinDto.getPreviousShopRirekiImg() != null) {
                for (ShopRirekiImg item : shopHaishinDto.getPreviousShopRirekiImg()) {
                    ShopRirekiImg shopRirekiImg = new ShopRirekiImg();
                    BeanUtils.copyProperties(item, shopRirekiImg);
                    shopRirekiImg.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                    shopRirekiImg.setInsDt(null);
                    shopRirekiImg.setInsId(null);
                    shopRirekiImg.setInsPg(null);
                    shopRirekiImg.setUpdDt(null);
                    shopRirekiImg.setUpdId(null);
                    shopRirekiImg.setUpdPg(null);
                    shopRirekiImgList.add(shopRirekiImg);
                }
            }
            if (shopHaishinDto.getPreviousShopRirekiProudArea() != null) {
                for (ShopRirekiProudArea item : shopHaishinDto.getPreviousShopRirekiProudArea()) {
                    ShopRirekiProudArea shopRirekiProudArea = new ShopRirekiProudArea();
                    BeanUtils.copyProperties(item, shopRirekiProudArea);
                    shopRirekiProudArea.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                    shopRirekiProudArea.setInsDt(null);
                    shopRirekiProudArea.setInsId(null);
                    shopRirekiProudArea.setInsPg(null);
                    shopRirekiProudArea.setUpdDt(null);
                    shopRirekiProudArea.setUpdId(null);
                    shopRirekiProudArea.setUpdPg(null);
                    shopRirekiProudAreaList.add(shopRirekiProudArea);
                }
            }
            if (shopHaishinDto.getPreviousShopRirekiProudEki() != null) {
                for (ShopRirekiProudEki item : shopHaishinDto.getPreviousShopRirekiProudEki()) {
                    ShopRirekiProudEki shopRirekiProudEki = new ShopRirekiProudEki();
                    BeanUtils.copyProperties(item, shopRirekiProudEki);
                    shopRirekiProudEki.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                    shopRirekiProudEki.setInsDt(null);
                    shopRirekiProudEki.setInsId(null);
                    shopRirekiProudEki.setInsPg(null);
                    shopRirekiProudEki.setUpdDt(null);
                    shopRirekiProudEki.setUpdId(null);
                    shopRirekiProudEki.setUpdPg(null);
                    shopRirekiProudEkiList.add(shopRirekiProudEki);
                }
            }
            // The variable is named shopReceiveCharacter but holds a ShopRirekiCharacter copied
            // from the previous history.
            if (shopHaishinDto.getPreviousShopRirekiCharacter() != null) {
                for (ShopRirekiCharacter item : shopHaishinDto.getPreviousShopRirekiCharacter()) {
                    ShopRirekiCharacter shopReceiveCharacter = new ShopRirekiCharacter();
                    BeanUtils.copyProperties(item, shopReceiveCharacter);
                    shopReceiveCharacter.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                    shopReceiveCharacter.setInsDt(null);
                    shopReceiveCharacter.setInsId(null);
                    shopReceiveCharacter.setInsPg(null);
                    shopReceiveCharacter.setUpdDt(null);
                    shopReceiveCharacter.setUpdId(null);
                    shopReceiveCharacter.setUpdPg(null);
                    shopRirekiCharacterList.add(shopReceiveCharacter);
                }
            }

            // TelInq takes the receive Tel in both branches. Only a new shop also gets TelDispKbn
            // INQ; an existing shop keeps the previous TelDispKbn from the header copy.
            shopRireki.setTelInq(shopHaishinDto.getShopReceive().getTel());
        } else {
            shopRireki.setTelInq(shopHaishinDto.getShopReceive().getTel());
            shopRireki.setTelDispKbn(TelDispKbn.INQ.getValue());
        }

        OldLayoutShopRireki oldLayoutShopRireki = new OldLayoutShopRireki();
        // Staging copy of the receive header. Fields patched on it below are what reach shopRireki
        // in the final copy.
        BeanUtils.copyProperties(shopHaishinDto.getShopReceive(), oldLayoutShopRireki);

        // For an existing shop, ABLE keeps the previous HpUrl1, HpName1 and Groupname, and HAND
        // keeps only Groupname. Other systems take whatever the receive header copy supplied.
        if (!shopHaishinDto.isNewShopKanri()) {
            if (ClientSystemType.ABLE.getValue().equals(shopHaishinDto.getShopReceive().getClientsystemType())) {
                oldLayoutShopRireki.setHpUrl1(shopHaishinDto.getPreviousShopRireki().getHpUrl1());
                oldLayoutShopRireki.setHpName1(shopHaishinDto.getPreviousShopRireki().getHpName1());
                oldLayoutShopRireki.setGroupname(shopHaishinDto.getPreviousShopRireki().getGroupname());
            } else if (ClientSystemType.HAND.getValue().equals(shopHaishinDto.getShopReceive().getClientsystemType())) {
                oldLayoutShopRireki.setGroupname(shopHaishinDto.getPreviousShopRireki().getGroupname());
            }
        }

        // Only ABLE records get PasswordEnc set here: an existing shop keeps its previous
        // encrypted value, and a new shop gets a generated one. Other systems leave whatever the
        // copies produced.
        if (ClientSystemType.ABLE.getValue().equals(shopHaishinDto.getShopReceive().getClientsystemType())) {
            if (!shopHaishinDto.isNewShopKanri()) {
                oldLayoutShopRireki.setPasswordEnc(shopHaishinDto.getPreviousShopRireki().getPasswordEnc());
            } else {
                // initial password: 9 random digits from a secure source
                String randomNumber = RandomStringUtils.random(9, 0, 0, false, true, null, new SecureRandom());
                oldLayoutShopRireki.setPasswordEnc(CryptUtils.encypt(randomNumber));
            }
        }

        // Overlays the staged receive columns onto the header. Audit columns are then cleared,
        // since the header may hold them from the previous record or from the receive row.
        BeanUtils.copyProperties(oldLayoutShopRireki, shopRireki);
        shopRireki.setInsDt(null);
        shopRireki.setInsId(null);
        shopRireki.setInsPg(null);
        shopRireki.setUpdDt(null);
        shopRireki.setUpdId(null);
        shopRireki.setUpdPg(null);

        // EmailUseKbn1 follows Email1. No Email1 gives null. With an Email1, an existing shop
        // whose previous kind is non-null keeps that kind, and any other case gets COMMON.
        if (shopHaishinDto.getShopReceive().getEmail1() == null) {
            shopRireki.setEmailUseKbn1(null);
        } else {
            if (!shopHaishinDto.isNewShopKanri() && shopHaishinDto.getPreviousShopRireki().getEmailUseKbn1() != null) {
                shopRireki.setEmailUseKbn1(shopHaishinDto.getPreviousShopRireki().getEmailUseKbn1());
            } else {
                shopRireki.setEmailUseKbn1(EmailUseKbn.COMMON.getValue());
            }
        }
        // Receive station rows become history station rows. Unlike the rekeyed copies above, they
        // keep the PkShopRireki of the receive row, which setReceivedData selected by the current
        // key.
        if (shopHaishinDto.getShopReceiveEki() != null) {
            for (ShopReceiveEki item : shopHaishinDto.getShopReceiveEki()) {
                ShopRirekiEki shopRirekiEki = new ShopRirekiEki();
                BeanUtils.copyProperties(item, shopRirekiEki);
                shopRirekiEki.setInsDt(null);
                shopRirekiEki.setInsId(null);
                shopRirekiEki.setInsPg(null);
                shopRirekiEki.setUpdDt(null);
                shopRirekiEki.setUpdId(null);
                shopRirekiEki.setUpdPg(null);
                shopRirekiEkiList.add(shopRirekiEki);
            }
        }
        // A child list is set on the DTO only when it is non-empty. An empty result leaves the
        // DTO's existing value, such as null, instead of storing an empty list.
        shopHaishinDto.setCurrentShopRireki(shopRireki);
        if (shopRirekiCampaignList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiCampaign(shopRirekiCampaignList);
        }
        if (shopRirekiCommentList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiComment(shopRirekiCommentList);
        }
        if (shopRirekiStaffList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiStaff(shopRirekiStaffList);
        }
        if (shopRirekiEkiList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiEki(shopRirekiEkiList);
        }
        if (shopRirekiImgList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiImg(shopRirekiImgList);
        }
        if (shopRirekiProudAreaList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiProudArea(shopRirekiProudAreaList);
        }
        if (shopRirekiProudEkiList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiProudEki(shopRirekiProudEkiList);
        }
        if (shopRirekiCharacterList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiCharacter(shopRirekiCharacterList);
        }
    }

    /**
     * Builds the current record for new-layout receive data entirely from receive rows. The header
     * and each child list are copied property by property into history types, with audit columns
     * cleared. Nothing is read from the previous history, so carry-over happens only later in
     * execute.
     */
    private void processNewLayout(ShopHaishinDto shopHaishinDto) {
        ShopRireki shopRireki = new ShopRireki();
        List<ShopRirekiCampaign> shopRirekiCampaignList = new ArrayList<ShopRirekiCampaign>();
        List<ShopRirekiComment> shopRirekiCommentList = new ArrayList<ShopRirekiComment>();
        List<ShopRirekiStaff> shopRirekiStaffList = new ArrayList<ShopRirekiStaff>();
        List<ShopRirekiEki> shopRirekiEkiList = new ArrayList<ShopRirekiEki>();
        List<ShopRirekiImg> shopRirekiImgList = new ArrayList<ShopRirekiImg>();
        List<ShopRirekiProudArea> shopRirekiProudAreaList = new ArrayList<ShopRirekiProudArea>();
        List<ShopRirekiProudEki> shopRirekiProudEkiList = new ArrayList<ShopRirekiProudEki>();
        List<ShopRirekiCharacter> shopRirekiCharacterList = new ArrayList<ShopRirekiCharacter>();

        // PkShopRireki, like every other matching property, comes from the receive header, which
        // was selected by the current key.
        BeanUtils.copyProperties(shopHaishinDto.getShopReceive(), shopRireki);
        shopRireki.setInsDt(null);
        shopRireki.setInsId(null);
        shopRireki.setInsPg(null);
        shopRireki.setUpdDt(null);
        shopRireki.setUpdId(null);
        shopRireki.setUpdPg(null);

        // Each receive child list becomes a history child list one for one. Rows keep their own
        // PkShopRireki and drop the receive audit values.
        if (shopHaishinDto.getShopReceiveCampaign() != null) {
            for (ShopReceiveCampaign item : shopHaishinDto.getShopReceiveCampaign()) {
                ShopRirekiCampaign datum = new ShopRirekiCampaign();
                BeanUtils.copyProperties(item, datum);
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiCampaignList.add(datum);
            }
        }

        if (shopHaishinDto.getShopReceiveComment() != null) {
            for (ShopReceiveComment item : shopHaishinDto.getShopReceiveComment()) {
                ShopRirekiComment datum = new ShopRirekiComment();
                BeanUtils.copyProperties(item, datum);
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiCommentList.add(datum);
            }
        }

        if (shopHaishinDto.getShopReceiveStaff() != null) {
            for (ShopReceiveStaff item : shopHaishinDto.getShopReceiveStaff()) {
                ShopRirekiStaff datum = new ShopRirekiStaff();
                BeanUtils.copyProperties(item, datum);
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiStaffList.add(datum);
            }
        }

        if (shopHaishinDto.getShopReceiveEki() != null) {
            for (ShopReceiveEki item : shopHaishinDto.getShopReceiveEki()) {
                ShopRirekiEki datum = new ShopRirekiEki();
                BeanUtils.copyProperties(item, datum);
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiEkiList.add(datum);
            }
        }

        if (shopHaishinDto.getShopReceiveImg() != null) {
            for (ShopReceiveImg item : shopHaishinDto.getShopReceiveImg()) {
                ShopRirekiImg datum = new ShopRirekiImg();
                BeanUtils.copyProperties(item, datum);
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiImgList.add(datum);
            }
        }

        if (shopHaishinDto.getShopReceiveProudArea() != null) {
            for (ShopReceiveProudArea item : shopHaishinDto.getShopReceiveProudArea()) {
                ShopRirekiProudArea datum = new ShopRirekiProudArea();
                BeanUtils.copyProperties(item, datum);
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiProudAreaList.add(datum);
            }
        }

        if (shopHaishinDto.getShopReceiveProudEki() != null) {
            for (ShopReceiveProudEki item : shopHaishinDto.getShopReceiveProudEki()) {
                ShopRirekiProudEki datum = new ShopRirekiProudEki();
                BeanUtils.copyProperties(item, datum);
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiProudEkiList.add(datum);
            }
        }

        if (shopHaishinDto.getShopReceiveCharacter() != null) {
            for (ShopReceiveCharacter item : shopHaishinDto.getShopReceiveCharacter()) {
                ShopRirekiCharacter datum = new ShopRirekiCharacter();
                BeanUtils.copyProperties(item, datum);
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiCharacterList.add(datum);
            }
        }

        // The same rule as the old layout applies: only non-empty lists replace the DTO's current
        // child lists.
        shopHaishinDto.setCurrentShopRireki(shopRireki);
        if (shopRirekiCampaignList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiCampaign(shopRirekiCampaignList);
        }
        if (shopRirekiCommentList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiComment(shopRirekiCommentList);
        }
        if (shopRirekiStaffList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiStaff(shopRirekiStaffList);
        }
        if (shopRirekiEkiList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiEki(shopRirekiEkiList);
        }
        if (shopRirekiImgList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiImg(shopRirekiImgList);
        }
        if (shopRirekiProudAreaList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiProudArea(shopRirekiProudAreaList);
        }
        if (shopRirekiProudEkiList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiProudEki(shopRirekiProudEkiList);
        }
        if (shopRirekiCharacterList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiCharacter(shopRirekiCharacterList);
        }
    }

    /**
     * Builds the current record for request data purely from the previous history, then replaces
     * the DTO's request list with an ordered copy. It reads PreviousShopRireki and the previous
     * lists, which setPreviousData fills only for an existing shop.
     */
    private void processRequest(ShopHaishinDto shopHaishinDto) {
        ShopRireki shopRireki = new ShopRireki();
        List<ShopRirekiCampaign> shopRirekiCampaignList = new ArrayList<ShopRirekiCampaign>();
        List<ShopRirekiComment> shopRirekiCommentList = new ArrayList<ShopRirekiComment>();
        List<ShopRirekiStaff> shopRirekiStaffList = new ArrayList<ShopRirekiStaff>();
        List<ShopRirekiEki> shopRirekiEkiList = new ArrayList<ShopRirekiEki>();
        List<ShopRirekiImg> shopRirekiImgList = new ArrayList<ShopRirekiImg>();
        List<ShopRirekiProudArea> shopRirekiProudAreaList = new ArrayList<ShopRirekiProudArea>();
        List<ShopRirekiProudEki> shopRirekiProudEkiList = new ArrayList<ShopRirekiProudEki>();
        List<ShopRirekiCharacter> shopRirekiCharacterList = new ArrayList<ShopRirekiCharacter>();

        // The header is a full copy of the previous header. The key is then replaced with the
        // current one and the audit columns are cleared, so the copy reads as a new record.
        BeanUtils.copyProperties(shopHaishinDto.getPreviousShopRireki(), shopRireki);
        shopRireki.setPkShopRireki(shopHaishinDto.getPkShopRireki());
        shopRireki.setInsDt(null);
        shopRireki.setInsId(null);
        shopRireki.setInsPg(null);
        shopRireki.setUpdDt(null);
        shopRireki.setUpdId(null);
        shopRireki.setUpdPg(null);

        // Each previous child list, stations included, is copied row by row into new objects. Each
        // row is rekeyed to the current PkShopRireki and has its audit columns cleared.
        if (shopHaishinDto.getPreviousShopRirekiCampaign() != null) {
            for (ShopRirekiCampaign item : shopHaishinDto.getPreviousShopRirekiCampaign()) {
                ShopRirekiCampaign datum = new ShopRirekiCampaign();
                BeanUtils.copyProperties(item, datum);
                datum.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiCampaignList.add(datum);
            }
        }

        if (shopHaishinDto.getPreviousShopRirekiComment() != null) {
            for (ShopRirekiComment item : shopHaishinDto.getPreviousShopRirekiComment()) {
                ShopRirekiComment datum = new ShopRirekiComment();
                BeanUtils.copyProperties(item, datum);
                datum.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiCommentList.add(datum);
            }
        }

        if (shopHaishinDto.getPreviousShopRirekiStaff() != null) {
            for (ShopRirekiStaff item : shopHaishinDto.getPreviousShopRirekiStaff()) {
                ShopRirekiStaff datum = new ShopRirekiStaff();
                BeanUtils.copyProperties(item, datum);
                datum.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiStaffList.add(datum);
            }
        }

        if (shopHaishinDto.getPreviousShopRirekiEki() != null) {
            for (ShopRirekiEki item : shopHaishinDto.getPreviousShopRirekiEki()) {
                ShopRirekiEki datum = new ShopRirekiEki();
                BeanUtils.copyProperties(item, datum);
                datum.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiEkiList.add(datum);
            }
        }

        if (shopHaishinDto.getPreviousShopRirekiImg() != null) {
            for (ShopRirekiImg item : shopHaishinDto.getPreviousShopRirekiImg()) {
                ShopRirekiImg datum = new ShopRirekiImg();
                BeanUtils.copyProperties(item, datum);
                datum.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiImgList.add(datum);
            }
        }

        if (shopHaishinDto.getPreviousShopRirekiProudArea() != null) {
            for (ShopRirekiProudArea item : shopHaishinDto.getPreviousShopRirekiProudArea()) {
                ShopRirekiProudArea datum = new ShopRirekiProudArea();
                BeanUtils.copyProperties(item, datum);
                datum.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiProudAreaList.add(datum);
            }
        }

        if (shopHaishinDto.getPreviousShopRirekiProudEki() != null) {
            for (ShopRirekiProudEki item : shopHaishinDto.getPreviousShopRirekiProudEki()) {
                ShopRirekiProudEki datum = new ShopRirekiProudEki();
                BeanUtils.copyProperties(item, datum);
                datum.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiProudEkiList.add(datum);
            }
        }

        if (shopHaishinDto.getPreviousShopRirekiCharacter() != null) {
            for (ShopRirekiCharacter item : shopHaishinDto.getPreviousShopRirekiCharacter()) {
                ShopRirekiCharacter datum = new ShopRirekiCharacter();
                BeanUtils.copyProperties(item, datum);
                datum.setPkShopRireki(shopHaishinDto.getPkShopRireki());
                datum.setInsDt(null);
                datum.setInsId(null);
                datum.setInsPg(null);
                datum.setUpdDt(null);
                datum.setUpdId(null);
                datum.setUpdPg(null);
                shopRirekiCharacterList.add(datum);
            }
        }

        // Same non-empty rule as the layout builders: an empty copy leaves the DTO's current list
        // untouched.
        shopHaishinDto.setCurrentShopRireki(shopRireki);
        if (shopRirekiCampaignList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiCampaign(shopRirekiCampaignList);
        }
        if (shopRirekiCommentList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiComment(shopRirekiCommentList);
        }
        if (shopRirekiStaffList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiStaff(shopRirekiStaffList);
        }
        if (shopRirekiEkiList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiEki(shopRirekiEkiList);
        }
        if (shopRirekiImgList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiImg(shopRirekiImgList);
        }
        if (shopRirekiProudAreaList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiProudArea(shopRirekiProudAreaList);
        }
        if (shopRirekiProudEkiList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiProudEki(shopRirekiProudEkiList);
        }
        if (shopRirekiCharacterList.size() > 0) {
            shopHaishinDto.setCurrentShopRirekiCharacter(shopRirekiCharacterList);
        }

        // The runtime property is a comma-separated list of SyoriReqKbn values giving the
        // processing order. StringTokenizer skips empty tokens, so ",A,,B" yields A then B.
        String sortOrder = RuntimeProperties.get("dist.master.shop.request.sort.order");
        StringTokenizer st = new StringTokenizer(sortOrder, ",");
        List<String> sortOrderList = new ArrayList<String>();
        while (st.hasMoreTokens()) {
            sortOrderList.add(st.nextToken());
        }
        List<ShopRirekiCreReq> shopRirekiCreReqList = shopHaishinDto.getShopRirekiCreReq();
        List<ShopRirekiCreReq> sortedShopRirekiCreReqList = new ArrayList<ShopRirekiCreReq>();
        // Groups requests by kind in property order and sorts each group by CreReqSeq. For
        // example, order "B,A" with requests (A,2), (B,5), (A,1) gives (B,5), (A,1), (A,2).
        // Requests whose kind is not listed are left out of the result, and a kind listed twice is
        // added twice.
        for (String syoriReqKbn : sortOrderList) {
            List<ShopRirekiCreReq> sameReqKbnList = new ArrayList<ShopRirekiCreReq>();
            for (ShopRirekiCreReq item : shopRirekiCreReqList) {
                if (syoriReqKbn.equals(item.getSyoriReqKbn())) {
                    sameReqKbnList.add(item);
                }
            }
            // Ascending by CreReqSeq. Collections.sort is stable, so requests with equal sequences
            // keep their original relative order.
            Collections.sort(sameReqKbnList, new Comparator<ShopRirekiCreReq>() {
                @Override
                public int compare(ShopRirekiCreReq o1, ShopRirekiCreReq o2) {
                    Short s1 = o1.getCreReqSeq();
                    Short s2 = o2.getCreReqSeq();

                    return s1.compareTo(s2);
                }
            });
            sortedShopRirekiCreReqList.addAll(sameReqKbnList);
        }
        // The DTO now holds only the ordered list, and the original list object is no longer
        // referenced by it.
        shopHaishinDto.setShopRirekiCreReq(sortedShopRirekiCreReqList);
    }

    /**
     * Finds link master rows for the client system that are valid (DelKbn VALID) and have
     * RendoInsFlg OFF. It returns the code only when exactly one row matches; zero rows or several
     * rows both give null. For example, two qualifying rows leave the new shop's RendoCd null.
     */
    private String getRendoCd(ClientSystemType clientSystemType) throws BatchException {
        MstRendoExample mstRendoExample = new MstRendoExample();
        mstRendoExample.createCriteria().andClientsystemTypeEqualTo(clientSystemType.getValue())
                .andDelKbnEqualTo(DelKbn.VALID.getValue()).andRendoInsFlgEqualTo(GenericFlg.OFF.getValue());
        List<MstRendo> mstRendoList = mstRendoMapper.selectByExample(mstRendoExample);

        if (mstRendoList == null || mstRendoList.size() < 1) {
            return null;
        } else if (mstRendoList.size() > 1) {
            return null;
        } else {
            MstRendo mstRendo = mstRendoList.get(0);

            return mstRendo.getRendoCd();
        }
    }

}
