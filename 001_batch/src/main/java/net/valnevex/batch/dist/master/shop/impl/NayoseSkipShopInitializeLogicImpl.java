/*
 * For a newly registered shop whose received data has no receive format, reads a per-client-system
 * flag from the system control master and, when it equals the ON value, adds the shop code to the
 * nayose skip shop table unless a row exists already. Only the CRS, ANS, ABLE and HAND client
 * system types have a flag key; any other type returns without writing.
 */
package net.valnevex.batch.dist.master.shop.impl;

import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.domain.CtNayoseSkipShop;
import net.valnevex.batch.common.domain.MstSystemControl;
import net.valnevex.batch.common.domain.ShopReceive;
import net.valnevex.batch.common.persistence.mapper.CtNayoseSkipShopMapper;
import net.valnevex.batch.common.persistence.mapper.MstSystemControlMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.NayoseSkipShopInitializeLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物件名寄せ除外店舗初期設定ロジック
 */
@Service
public class NayoseSkipShopInitializeLogicImpl implements NayoseSkipShopInitializeLogic<ShopHaishinDto> {

    /* ロガー */
    private static final Logger log = LoggerFactory.getLogger(NayoseSkipShopInitializeLogicImpl.class);

    /* システム管理マスタMapper */
    @Autowired
    MstSystemControlMapper sysConMapper;

    /* 物件名寄せ除外店舗テーブルMapper */
    @Autowired
    CtNayoseSkipShopMapper ctNayoseSkipShopMapper;

    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {
        // getShopReceive() must not be null, since its format and shop code are read in both
        // branches.
        ShopReceive receive = dto.getShopReceive();
        // 受信フォーマット区分が未設定かつ、店舗管理新規フラグが新規（True）
        if (receive.getReceiveFormatKbn() == null && dto.isNewShopKanri()) {
            // A result matching none of the four types below, null included, reaches the final
            // else and returns.
            ClientSystemType clientSystemType = ClientSystemType.getByValue(dto.getShopReceive().getClientsystemType());
            MstSystemControl systemControl = new MstSystemControl();
            if (ClientSystemType.CRS.equals(clientSystemType)) {
                systemControl = sysConMapper.selectByPrimaryKey("init_nayose_skip_shop_flg_crs_old");
            } else if (ClientSystemType.ANS.equals(clientSystemType)) {
                systemControl = sysConMapper.selectByPrimaryKey("init_nayose_skip_shop_flg_ans_old");
            } else if (ClientSystemType.ABLE.equals(clientSystemType)) {
                systemControl = sysConMapper.selectByPrimaryKey("init_nayose_skip_shop_flg_able_old");
            } else if (ClientSystemType.HAND.equals(clientSystemType)) {
                systemControl = sysConMapper.selectByPrimaryKey("init_nayose_skip_shop_flg_hand_old");
            } else {
                return;
            }

            // A missing control row is only logged; nothing is inserted.
            if (systemControl == null) {
                log.debug("名寄せ除外設定未取得 店舗コード：" + receive.getShopcd());
            } else if (GenericFlg.ON.getValue().equals(systemControl.getPropValue())) {

                // 名寄せ除外テーブルデータ存在をチェックし、存在しない場合、追加。
                CtNayoseSkipShop record = new CtNayoseSkipShop();
                // Only the shop code is set on the record before it is inserted.
                record.setShopcd(dto.getShopReceive().getShopcd());
                // The row is looked up by its shop code and inserted only when absent.
                if (ctNayoseSkipShopMapper.selectByPrimaryKey(record.getShopcd()) == null) {
                    // Because of the lookup above, each shop code is inserted once, and repeated
                    // runs leave the table unchanged.
                    ctNayoseSkipShopMapper.insert(record);
                    log.debug("名寄せ除外追加完了 店舗コード : " + dto.getShopReceive().getShopcd());
                }
            }
        } else {
            // Shops that have a receive format, or are not newly registered, are only logged.
            log.debug("処理対象外 受信フォーマット区分：" + receive.getReceiveFormatKbn() + " 店舗管理新規フラグ："
                    + dto.isNewShopKanri() + " 店舗コード：" + receive.getShopcd());
        }
    }
}
