/*
 * Queues end-of-listing history requests for the rooms of a shop whose CT or ABL publish flag is
 * off. It reads those flags from the ShopKanri on the ShopHaishinDto, the same object whose flags
 * StopPublishLogicImpl writes. For each channel whose flag is off, it collects the shop's listing
 * rows as RoomKey entries in a list, and also collects plain keys from RoomKeyMapper in a set. The
 * sorted list yields one BukkenStatusKanri row per distinct room key and one BukkenRirekiCreReq
 * per entry, setting CT_END_DT or ABL_END_DT. The set then yields one status row and one request
 * per key.
 */
package net.valnevex.batch.dist.master.shop.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.valnevex.batch.common.FrontSendResultKbn;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.NewOldKbn;
import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.ReqKbn;
import net.valnevex.batch.common.SyoriReqKbn;
import net.valnevex.batch.common.domain.AblKeisaiBukken;
import net.valnevex.batch.common.domain.AblKeisaiBukkenExample;
import net.valnevex.batch.common.domain.BukkenRirekiCreReq;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.domain.CtKeisaiBukken;
import net.valnevex.batch.common.domain.CtKeisaiBukkenExample;
import net.valnevex.batch.common.persistence.mapper.AblKeisaiBukkenMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCreReqMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiShopMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenStatusKanriMapper;
import net.valnevex.batch.common.persistence.mapper.CtKeisaiBukkenMapper;
import net.valnevex.batch.common.persistence.mapper.custom.RoomKeyMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.StopBukkenDistLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 配信停止時に物件対象を作成するロジック
 */
@Service
public class StopBukkenDistLogicImpl implements StopBukkenDistLogic<ShopHaishinDto> {

    /**
     * A channel is handled only when its publish flag equals this OFF value; any other value,
     * including null, skips that channel's queries entirely.
     */
    private final static String KEISAI_FLG_NOT_PUBLISH = GenericFlg.OFF.getValue();

    @Autowired
    private BukkenStatusKanriMapper bukkenStatusKanriMapper;

    @Autowired
    private BukkenRirekiCreReqMapper bukkenRirekiCreReqMapper;

    @Autowired
    private BukkenRirekiShopMapper bukkenRirekiShopMapper;

    @Autowired
    private CtKeisaiBukkenMapper ctKeisaiBukkenMapper;

    @Autowired
    private AblKeisaiBukkenMapper ablKeisaiBukkenMapper;

    @Autowired
    private RoomKeyMapper roomKeyMapper;

    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {
        String ctKeisaiFlg = dto.getShopKanri().getCtKeisaiFlg();
        String ablKeisaiFlg = dto.getShopKanri().getAblKeisaiFlg();
        String shopcd = dto.getCurrentShopRireki().getShopcd();

        // The set keeps each key once, even when both the CT and the ABL queries return it; the
        // list below keeps duplicates, because each entry becomes its own request row.
        Set<String> roomKeySet = new HashSet<String>();

        List<RoomKey> roomKeyList = new ArrayList<RoomKey>();

        // When both flags are off, the list gets the CT entries first and then the ABL entries.
        if (KEISAI_FLG_NOT_PUBLISH.equals(ctKeisaiFlg)) {
            CtKeisaiBukkenExample ctKeisaiBukkenExample = new CtKeisaiBukkenExample();
            ctKeisaiBukkenExample.createCriteria().andShopcdEqualTo(shopcd);
            List<CtKeisaiBukken> ctKeisaiBukkenList = ctKeisaiBukkenMapper
                    .selectByExample(ctKeisaiBukkenExample);

            // A null result is treated as no rows, so nothing is added for this channel.
            if (ctKeisaiBukkenList != null) {
                for (CtKeisaiBukken item : ctKeisaiBukkenList) {
                    roomKeyList.add(new RoomKey(RoomKey.CT_BUKKEN, item.getRoomKey()));
                }
            }

            // This second source fills only the set, which the later loop turns into separate
            // status and request rows.
            List<String> ctRoomKeyList = roomKeyMapper.selectFromCtKeisaiBukken(dto
                    .getCurrentShopRireki().getShopcd());

            if (ctRoomKeyList != null) {
                for (String roomKey : ctRoomKeyList) {
                    roomKeySet.add(roomKey);
                }
            }
        }

        if (KEISAI_FLG_NOT_PUBLISH.equals(ablKeisaiFlg)) {
            AblKeisaiBukkenExample ablKeisaiBukkenExample = new AblKeisaiBukkenExample();
            ablKeisaiBukkenExample.createCriteria().andShopcdEqualTo(shopcd);
            List<AblKeisaiBukken> ablKeisaiBukkenList = ablKeisaiBukkenMapper
                    .selectByExample(ablKeisaiBukkenExample);

            if (ablKeisaiBukkenList != null) {
                for (AblKeisaiBukken item : ablKeisaiBukkenList) {
                    roomKeyList.add(new RoomKey(RoomKey.ABL_BUKKEN, item.getRoomKey()));
                }
            }

            List<String> ctRoomKeyList = roomKeyMapper.selectFromAblKeisaiBukken(dto
                    .getCurrentShopRireki().getShopcd());

            if (ctRoomKeyList != null) {
                for (String roomKey : ctRoomKeyList) {
                    roomKeySet.add(roomKey);
                }
            }

        }

        // Sorting by key puts all entries for one room next to each other, which the grouping loop
        // needs. Collections.sort is stable, so for a room listed on both channels the CT entry
        // stays ahead of the ABL entry.
        Collections.sort(roomKeyList, new Comparator<RoomKey>() {
            public int compare(RoomKey o1, RoomKey o2) {
                String s1 = o1.getRoomKey();
                String s2 = o2.getRoomKey();
                return s1.compareTo(s2);
            }
        });

        /*
         * ROOM_KEY単位でレコードを作成する
         */
        String previousRoomKey = "";
        // Both values belong to the current room group; they are set when a new key starts and are
        // reused for the following entries with the same key.
        Integer pkBukkenRireki = null;
        Short creReqSeq = null;

        for (RoomKey roomKey : roomKeyList) {
            // Example: the sorted entries A(CT), A(ABL), B(CT) give A a new pk with seq 1
            // (CT_END_DT) and seq 2 (ABL_END_DT), then B a new pk with seq 1.
            if (!previousRoomKey.equals(roomKey.getRoomKey())) {
                // Each distinct room key takes a fresh pk from the mapper, and both the status row
                // and its requests share that pk.
                pkBukkenRireki = roomKeyMapper.getPkBukkenRireki();
                creReqSeq = 1;

                BukkenStatusKanri bukkenStatusKanri = new BukkenStatusKanri();
                bukkenStatusKanri.setPkBukkenRireki(pkBukkenRireki);
                bukkenStatusKanri.setNewOldKbn(NewOldKbn.NEW.getValue());
                bukkenStatusKanri.setRoomKey(roomKey.getRoomKey());
                bukkenStatusKanri.setRecSendStatus(RecSendStatus.REQUESTED.getValue());
                bukkenStatusKanri.setCtFrontSendResultKbn(FrontSendResultKbn.UNPROCESSED
                        .getValue());
                bukkenStatusKanri.setAblFrontSendResultKbn(FrontSendResultKbn.UNPROCESSED
                        .getValue());

                bukkenStatusKanriMapper.insert(bukkenStatusKanri);

                previousRoomKey = roomKey.getRoomKey();

            } else {
                // A repeat of the same key adds another request under the same pk, numbered one
                // higher.
                creReqSeq++;
            }

            BukkenRirekiCreReq bukkenRirekiCreReq = new BukkenRirekiCreReq();
            bukkenRirekiCreReq.setPkBukkenRireki(pkBukkenRireki);
            bukkenRirekiCreReq.setCreReqSeq(creReqSeq);
            bukkenRirekiCreReq.setRoomKey(roomKey.getRoomKey());
            bukkenRirekiCreReq.setSyoriReqKbn(SyoriReqKbn.NORMAL.getValue());
            bukkenRirekiCreReq.setCreReqTable("BUKKEN_RIREKI");

            // The entry's channel decides which end-date column the request sets; only the CT kind
            // picks CT_END_DT, and every other kind gets ABL_END_DT.
            if (RoomKey.CT_BUKKEN == roomKey.getCtAblKbn()) {
                bukkenRirekiCreReq.setCreReqCol("CT_END_DT");
            } else {
                bukkenRirekiCreReq.setCreReqCol("ABL_END_DT");
            }

            // The value is the literal text SYSDATE, stored as the value of the request row.
            bukkenRirekiCreReq.setCreReqVal("SYSDATE");
            bukkenRirekiCreReq.setReqKbn(ReqKbn.MERGE.getValue());

            bukkenRirekiCreReqMapper.insert(bukkenRirekiCreReq);
        }

        // Every key from the set gets sequence 1, because each one gets its own new pk below.
        creReqSeq = 1;

        // Keys in the set come from a HashSet, so they are processed in no fixed order. A key
        // found here also gets a new pk, separate from any group made for it in the loop above.
        for (String roomKey : roomKeySet) {
            pkBukkenRireki = roomKeyMapper.getPkBukkenRireki();

            BukkenStatusKanri bukkenStatusKanri = new BukkenStatusKanri();
            bukkenStatusKanri.setPkBukkenRireki(pkBukkenRireki);
            bukkenStatusKanri.setNewOldKbn(NewOldKbn.NEW.getValue());
            bukkenStatusKanri.setRoomKey(roomKey);
            bukkenStatusKanri.setRecSendStatus(RecSendStatus.REQUESTED.getValue());
            bukkenStatusKanri.setCtFrontSendResultKbn(FrontSendResultKbn.UNPROCESSED.getValue());
            bukkenStatusKanri.setAblFrontSendResultKbn(FrontSendResultKbn.UNPROCESSED.getValue());

            bukkenStatusKanriMapper.insert(bukkenStatusKanri);

            // Unlike the loop above, this request sets no table, column or value; it carries only
            // the pk, sequence, room key, processing kind and merge kind.
            BukkenRirekiCreReq bukkenRirekiCreReq = new BukkenRirekiCreReq();
            bukkenRirekiCreReq.setPkBukkenRireki(pkBukkenRireki);
            bukkenRirekiCreReq.setCreReqSeq(creReqSeq);
            bukkenRirekiCreReq.setRoomKey(roomKey);
            bukkenRirekiCreReq.setSyoriReqKbn(SyoriReqKbn.NORMAL.getValue());
            bukkenRirekiCreReq.setReqKbn(ReqKbn.MERGE.getValue());

            bukkenRirekiCreReqMapper.insert(bukkenRirekiCreReq);
        }
    }
}
