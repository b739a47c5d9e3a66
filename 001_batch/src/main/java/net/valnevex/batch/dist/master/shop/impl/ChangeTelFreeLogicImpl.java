/*
 * Calls the PPC support service once for each free-call number in a shop's current history, and
 * records the shop code in a retry-error table when the calls keep failing. execute decides
 * whether to act. For a RECEIVE identifier it acts only when a free-call number is set and only
 * the PPC forwarding number changed since the previous history. For any other identifier it always
 * acts. executePpc sends the three numbers in a fixed order through ppc, which retries with a
 * configured count and pause and hands lasting failures to recovery.
 */
package net.valnevex.batch.dist.master.shop.impl;

import java.util.ResourceBundle;

import net.valnevex.batch.common.PpcUseKbn;
import net.valnevex.batch.common.ShopDataIdentifier;
import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.domain.TmpShopDistPpcError;
import net.valnevex.batch.common.persistence.mapper.TmpShopDistPpcErrorMapper;
import net.valnevex.batch.common.persistence.mapper.custom.ShopCdMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.ResourceBundleUtils;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.ChangeTelFreeLogic;
import net.valnevex.batch.support.ppc.PpcSupportService;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * フリーコール番号を転送先として変更する．
 */
@Service
public class ChangeTelFreeLogicImpl implements ChangeTelFreeLogic<ShopHaishinDto> {

    /** ロガー */
    private static final Logger log = LoggerFactory.getLogger(ChangeTelFreeLogicImpl.class);

    /** 配信店舗リトライエラー一時テーブルのMapper */
    @Autowired
    private TmpShopDistPpcErrorMapper tmpShopDistPpcErrorMapper;

    /** 店舗コードMapper */
    @Autowired
    private ShopCdMapper shopCdMapper;

    /** PPCサポートサービス */
    @Autowired
    private PpcSupportService ppcSupportService;

    /*
     * <p>フリーコール番号を転送先として変更する．</p>
     * 
     * @param dto 配信対象データDTO
     */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {

        ShopDataIdentifier shopDataIdentifier = dto.getShopDataIdentifier();
        ShopRireki rireki = dto.getCurrentShopRireki();
        ShopRireki preRireki = dto.getPreviousShopRireki();

        String telFreeCt = rireki.getTelFreeCt();
        String telMagazine = rireki.getTelMagazine();
        String telFreeAbl = rireki.getTelFreeAbl();

        // Example: the previous and current histories hold the same three free-call numbers and
        // only getTelInq differs, so the numbers are sent. If any free-call number itself changed,
        // nothing is sent. preRireki is read only after a non-empty number is found, so with all
        // three numbers empty it is never dereferenced. StringUtils.equals treats two nulls as
        // equal.
        if (ShopDataIdentifier.RECEIVE == shopDataIdentifier) {

            if ((StringUtils.isNotEmpty(telFreeCt) || // フリーコール(PpcUseKbn.VALNEVEX)
                  StringUtils.isNotEmpty(telMagazine) || // フリーコール(PpcUseKbn.MAGAZINE)
                  StringUtils.isNotEmpty(telFreeAbl)) && // フリーコール(PpcUseKbn.ABLE)
                  (StringUtils.equals(rireki.getTelFreeCt(), preRireki.getTelFreeCt())) && // フリーコール(PpcUseKbn.VALNEVEX)
                  (StringUtils.equals(rireki.getTelMagazine(), preRireki.getTelMagazine())) && // フリーコール(PpcUseKbn.MAGAZINE)
                  (StringUtils.equals(rireki.getTelFreeAbl(), preRireki.getTelFreeAbl())) && // フリーコール(PpcUseKbn.ABLE)
                  (!StringUtils.equals(rireki.getTelInq(), preRireki.getTelInq()))) { // PPC転送先

                log.debug(
                      "フリーコール転送先変更処理実施(店舗受信経由 店舗履歴連番 ： " + rireki.getPkShopRireki());
                
                executePpc(dto, telFreeCt, telMagazine, telFreeAbl);
            }

        } else {

            log.debug(
                  "フリーコール転送先変更処理実施(店舗履歴作成依頼経由 店舗履歴連番 ： " + rireki.getPkShopRireki());
            
            // No change check is made on this path, so it runs even when all three numbers are
            // empty. In that case each ppc call returns true without contacting the service.
            executePpc(dto, telFreeCt, telMagazine, telFreeAbl);
        }
    }

    /**
     * フリーコールをPPCに転送する．
     * <p>
     * フリーコールに電話番号が登録されていない場合，PPCに送信しない．
     * <p>
     * PPCへの接続ができなかった場合，設定ファイルに記載された回数だけリトライを行う．
     * リトライにも失敗した場合，リトライエラー一時テーブルに登録し，以降のフリーコールは転送しない．
     * 
     * @param dto 配信対象データDTO
     * @param telFreeCt フリーコール(PpcUseKbn.VALNEVEX)
     * @param telMagazine フリーコール(PpcUseKbn.MAGAZINE)
     * @param telFreeAbl フリーコール(PpcUseKbn.ABLE)
     */
    private void executePpc(ShopHaishinDto dto, String telFreeCt, String telMagazine, String telFreeAbl) {

        // Order is VALNEVEX, MAGAZINE, ABLE. The first false stops the chain, so a failed VALNEVEX
        // leaves the other two unsent. An empty number returns true and does not stop it.
        boolean resultTelFreeCt = ppc(telFreeCt, dto, PpcUseKbn.VALNEVEX);

        if (!resultTelFreeCt) {
            return;
        }

        boolean resultTelMagazine = ppc(telMagazine, dto, PpcUseKbn.MAGAZINE);

        if (!resultTelMagazine) {
            return;
        }

        ppc(telFreeAbl, dto, PpcUseKbn.ABLE);
    }

    /**
     * 電話番号をPPCに転送する．
     * <p>
     * PPCへの接続ができなかった場合，設定ファイルに記載された回数だけリトライを行う．
     * リトライにも失敗した場合，リトライエラー一時テーブルに登録し falseを返す．
     * 
     * @param tel 電話番号
     * @param dto 配信対象データDTO
     * @param ppcUseKbn PPC用途区分
     * @return 戻り値 (true:PPCに接続できた，または電話番号が未登録 , false:PPCに接続できなかった)
     */
    private boolean ppc(String tel, ShopHaishinDto dto, PpcUseKbn ppcUseKbn) {

        // The bundle and the retry count are resolved again on every ppc call, so one execute can
        // read them up to three times.
        ResourceBundle resource = ResourceBundleUtils
              .resolveProfile("net.valnevex.batch.dist.master.shop.runtime");
        // The value is the total number of attempts, not extra retries: a value of 3 allows at
        // most three service calls.
        int retry = Integer.parseInt(resource
              .getString("dist.master.shop.change.tel.free.retry.times"));
        boolean isRecovery = true;
        Exception ex = null;

        if (StringUtils.isNotEmpty(tel)) {

            // With a count of zero or less and a non-empty number, the loop never runs. isRecovery
            // then stays true, and recovery is called with a null exception.
            for (int i = 0; i < retry; i++) {

                try {

                    log.debug(
                          "フリーコール転送先変更処理実行 " +
                                " [ 店舗履歴連番 : " + dto.getCurrentShopRireki().getPkShopRireki() +
                                " tel ： " + tel +
                                " PPC用途区分 : " + ppcUseKbn.getValue() +
                                " 実行回数 : " + i + "回目 ]");
                    // Only whether this call throws matters here, because its return value is not
                    // used. Any Exception counts as a failed attempt.
                    ppcSupportService.getPpcNum(dto.getCurrentShopRireki(), ppcUseKbn);
                    // Clearing the flag on the first success is what makes the method return true.
                    // Without the break, the number would be sent again on every remaining pass.
                    isRecovery = false;
                    break;

                } catch (Exception e) {
                    ex = e;
                    
                    // sleep処理
                    try {
                        log.debug("sleep処理開始....");
                        // The pause is read from the bundle on each failure and also follows the
                        // final failed attempt. A count of 3 with three failures therefore sleeps
                        // three times before giving up.
                        long sleep = Long.parseLong(resource
                              .getString("dist.master.shop.change.tel.free.retry.sleep.time"));
                        Thread.sleep(sleep);
                     } catch (InterruptedException e1) {
                         // The interrupt flag is restored and no further attempt is made.
                         log.error(Messages.get("dist.master.shop.22011", 
                               new Object[] { dto.getCurrentShopRireki().getPkShopRireki() }), e1);
                         Thread.currentThread().interrupt();
                         // Leaving the loop here keeps isRecovery true, so an interrupted number
                         // is still recorded as a failure and stops the chain in executePpc.
                         break;
                     }
                }
            }

        } else {
            // An empty number counts as success, so it neither records an error nor stops the
            // remaining numbers.
            isRecovery = false;
        }

        if (isRecovery) {
            recovery(dto, ex);
            return false;
        }

        return true;
    }

    /**
     * フリーコールをPPCに転送できなかった店舗情報を
     * 配信店舗リトライエラー一時テーブルに永続化する．
     * 
     * @param dto 配信対象データDTO
     * @param ex 最後に発生した例外
     */
    private void recovery(ShopHaishinDto dto, Exception ex) {

        // The log message uses the DTO's history key, while the table lookup below uses the shop
        // code of the current history.
        log.error(Messages.get("dist.master.shop.22010", 
              new Object[] { dto.getPkShopRireki() }), ex);

        TmpShopDistPpcError tmpShopDistPpcError = tmpShopDistPpcErrorMapper
              .selectByPrimaryKey(dto.getCurrentShopRireki().getShopcd());

        // A row is inserted only when none exists for the shop code, so repeated failures for one
        // shop keep a single row. Only the shop code is set on the new row.
        if (tmpShopDistPpcError == null) {
            tmpShopDistPpcError = new TmpShopDistPpcError();
            tmpShopDistPpcError.setShopcd(dto.getCurrentShopRireki().getShopcd());
            tmpShopDistPpcErrorMapper.insert(tmpShopDistPpcError);
        }
    }
}
