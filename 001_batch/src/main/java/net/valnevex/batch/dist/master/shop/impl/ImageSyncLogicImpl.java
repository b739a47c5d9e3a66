/*
 * Decides, for each image row of the shop history being distributed, whether its sync fields
 * (external URL, version time, URL path, file name, thumbnail, imgIdLast) are cleared, copied from
 * the previous history image of the same image kind, or refilled from the shop image upload table.
 * execute runs doImageSync, which also sets the dto's imgSync flag, then doTimeout, which reads
 * that flag to delete the shop's timeout log row or to insert or reset it. Both methods that read
 * the upload table go through getColumnDataFromShopImgUpload, the only place that turns the flag
 * off. Rows are changed in place on the dto's lists.
 */
package net.valnevex.batch.dist.master.shop.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valnevex.batch.common.ImgUpdateKbn;
import net.valnevex.batch.common.ShopDataIdentifier;
import net.valnevex.batch.common.domain.ShopImgTimeoutLog;
import net.valnevex.batch.common.domain.ShopImgUpload;
import net.valnevex.batch.common.domain.ShopImgUploadExample;
import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.domain.ShopRirekiImg;
import net.valnevex.batch.common.persistence.mapper.ShopImgTimeoutLogMapper;
import net.valnevex.batch.common.persistence.mapper.ShopImgUploadMapper;
import net.valnevex.batch.common.persistence.mapper.custom.ShopImgUploadVersionMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.ImageSyncLogic;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 画像同期ロジック
 * 
 */
@Service
public class ImageSyncLogicImpl implements ImageSyncLogic<ShopHaishinDto> {

    /**
     * ロガー
     */
    private static final Logger log = LoggerFactory.getLogger(ImageSyncLogicImpl.class);

    /**
     * 店舗画像アップロードテーブルMapper
     */
    @Autowired
    private ShopImgUploadMapper shopImgUploadMapper;
    
    /**
     * Custom mapper whose selectShopImgUpload returns upload rows for an image id and image kind;
     * only reads go through it, while shopImgUploadMapper does the deletes.
     */
    @Autowired
    private ShopImgUploadVersionMapper shopImgUploadVersionMapper;

    /**
     * 店舗画像タイムアウトログテーブルMapper
     */
    @Autowired
    private ShopImgTimeoutLogMapper shopImgTimeoutLogMapper;

    /**
     * The upload deletes and timeout log writes below share the Spring transaction opened here
     * when the call goes through the Spring proxy.
     */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {
        // With no current image list neither step runs, so imgSync keeps its previous value and
        // the timeout log is not touched.
        if (dto.getCurrentShopRirekiImg() == null) {
            return;
        }
        // Must run before doTimeout, because doTimeout reads the imgSync flag set here.
        doImageSync(dto);
        doTimeout(dto);
    }

    /**
     * 店舗画像同期処理を実施する。
     * 
     * @param dto
     *            店舗配信中間データ
     */
    private void doImageSync(ShopHaishinDto dto) {
        List<ShopRirekiImg> currentShopRirekiImgList = dto.getCurrentShopRirekiImg();
        List<ShopRirekiImg> previousShopRirekiImgList = dto.getPreviousShopRirekiImg();
        // Keyed by image kind, so each current row is paired with the previous row of the same
        // kind; if the previous list repeats a kind, the later row wins.
        Map<String, ShopRirekiImg> previousShopRirekiImgMap = new HashMap<>();

        // 過去画像リストをMapに退避する
        ShopRirekiImg previousShopRirekiImg = null;
        // A null previous list leaves the map empty, so every row not marked for update falls to
        // processNewImg.
        if (previousShopRirekiImgList != null) {
            for (ShopRirekiImg item : previousShopRirekiImgList) {
                previousShopRirekiImgMap.put(item.getImgKbn(), item);
            }
        }
        // 最初は、画像が全部同期完了しているものとする
        dto.setImgSync(true);
        // 最新画像データ分ループする
        for (ShopRirekiImg currentShopRirekiImg : currentShopRirekiImgList) {
            // 過去画像を取得
            previousShopRirekiImg = previousShopRirekiImgMap.get(currentShopRirekiImg.getImgKbn());

            // 画像更新区分が更新の場合
            if (ImgUpdateKbn.UPDATE.getValue().equals(currentShopRirekiImg.getImgUpdateKbn())) {
                // 画像外部URLが登録されている場合
                if (StringUtils.isNotEmpty(currentShopRirekiImg.getImgOuterUrl())) {
                    // Only the version time, URL path, file name and imgIdLast are cleared; the
                    // external URL and thumbnail stay, and continue skips the previous-image
                    // checks.
                    processUpdatedAndOuterUrl(currentShopRirekiImg);
                    continue;
                }

                // 画像ファイル名が空白かを判定する
                if (StringUtils.isEmpty(currentShopRirekiImg.getImgFileNm())) {
                    // 外部URLのクリア、及び店舗画像テーブルから対象データを取って設定する
                    processUpdatedAndNotOuterUrl(currentShopRirekiImg, dto);
                }
                // An updated row that still has a file name is left exactly as received; update
                // rows never reach the checks below.
                continue;
            }

            // 過去画像が存在しない場合：
            if (previousShopRirekiImg == null) {
                // 新規画像と判断する
                processNewImg(currentShopRirekiImg);
                // No previous row of this image kind exists.
                continue;
            }
            // 過去画像が存在し、外部URLと画像ファイル名が無い場合
            if (previousShopRirekiImg.getImgOuterUrl() == null && previousShopRirekiImg.getImgFileNm() == null) {
                // The previous row has neither URL nor file name, so either it was never
                // synchronised or a lookup found no upload row; a recorded imgIdLast tells the two
                // apart.
                if (previousShopRirekiImg.getImgIdLast() == null) {
                    // 過去の同期処理済項目がない場合 新規画像と判断する
                    processNewImg(currentShopRirekiImg);
                    continue;
                } else {
                    // 同期済の場合、前回バッチが同期処理済にもかかわらず完了できなかったと判断する
                    processTimeout(currentShopRirekiImg, previousShopRirekiImg, dto);
                    // Retries the upload table lookup with the previous row's imgIdLast.
                    continue;
                }
            }

            // 画像が同期済画像の場合、同期処理済項目を更新する
            processSyncronizedImg(currentShopRirekiImg, previousShopRirekiImg);
        }
    }

    /**
     * 画像更新区分が更新、 画像外部URLが存在する場合時の処理を行う。
     * 
     * @param shopRirekiImg
     *            今回画像データ
     */
    private void processUpdatedAndOuterUrl(ShopRirekiImg shopRirekiImg) {

        // 画像バージョン日時を未同期状態に戻す
        shopRirekiImg.setImgVerDt(null);

        // 画像URLパスは未同期状態に戻す
        shopRirekiImg.setImgUrlPath(null);
        // 画像ファイル名は未同期状態に戻す
        shopRirekiImg.setImgFileNm(null);
        // 同期処理済項目はクリア
        shopRirekiImg.setImgIdLast(null);

    }

    /**
     * 画像更新区分が更新、 画像外部URLが存在せず、画像ファイル名が空の場合の処理を行う。
     * 
     * @param shopRirekiImg
     *            今回画像データ
     * @param dto
     *            店舗配信中間データ
     */
    private void processUpdatedAndNotOuterUrl(ShopRirekiImg shopRirekiImg, ShopHaishinDto dto) {

        // The current shop history's image id becomes the upload table key; getCurrentShopRireki()
        // must not be null here.
        ShopRireki shopRireki = dto.getCurrentShopRireki();
        // 画像ＩＤを店舗画像テーブルから取得のキーとして利用する
        shopRirekiImg.setImgIdLast(shopRireki.getImgId());

        // Shared with processTimeout, which supplies imgIdLast from the previous row instead.
        getColumnDataFromShopImgUpload(shopRirekiImg, dto);
    }

    /**
     * 画像の同期情報を店舗画像テーブルより読み込む。
     * 
     * 取得した場合、同期情報を画像データに設定し、店舗画像テーブルの同期済データを削除する。
     * 取得されない場合は、同期情報をクリアし、画像同期状態を未同期とする。
     * 
     * @param shopRirekiImg
     *            店舗画像データ
     * @param dto
     *            店舗配信中間データ
     */
    private void getColumnDataFromShopImgUpload(ShopRirekiImg shopRirekiImg, ShopHaishinDto dto) {
        // Stays null when a key is missing or the mapper returns no rows, which selects the
        // unsynchronised branch below.
        ShopImgUpload shopImgUpload = null;
        if (shopRirekiImg.getImgIdLast() != null && shopRirekiImg.getImgKbn() != null) {
            // Both imgIdLast and image kind must be set before the table is queried.
            List<ShopImgUpload> shopImgUploadList = shopImgUploadVersionMapper.selectShopImgUpload(shopRirekiImg.getImgIdLast(), shopRirekiImg.getImgKbn());
            if (shopImgUploadList != null) {
                // 最後の要素を採用する
                for (ShopImgUpload item : shopImgUploadList) {
                    // The loop ends holding the last element, so when several rows match, the last
                    // one in the mapper's order is used.
                    shopImgUpload = item;
                }
            }
        } else {
            // Missing keys are logged with message dist.master.shop.22002 and the history key, id
            // and kind, then handled like a lookup that found nothing.
            log.error(Messages.get("dist.master.shop.22002",
                    new Object[]{dto.getPkShopRireki(), shopRirekiImg.getImgIdLast(), shopRirekiImg.getImgKbn()}));
        }
        // 画像データを取得した場合
        if (shopImgUpload != null) {
            // 画像外部URLをクリア
            shopRirekiImg.setImgOuterUrl(null);
            // 画像バージョン日時を店舗画像テーブルの同期結果に戻す
            shopRirekiImg.setImgVerDt(shopImgUpload.getImgVerDt());
            // 画像URLパスは店舗画像テーブルの値を設定
            shopRirekiImg.setImgUrlPath(shopImgUpload.getImgUrlPath());
            // 画像ファイル名は店舗画像テーブルの値を設定
            shopRirekiImg.setImgFileNm(shopImgUpload.getImgFileNm());
            // 画像サムネイルURLをクリア
            shopRirekiImg.setImgThumbnailUrl(null);

            // Deletes every upload row of this id and kind whose version time is at or before the
            // one just copied; for rows at 10:00 and 10:05 with 10:05 taken, both go, while a
            // 10:10 row stays.
            ShopImgUploadExample example = new ShopImgUploadExample();
            example.createCriteria().andImgIdEqualTo(shopRirekiImg.getImgIdLast()).andImgKbnEqualTo(shopRirekiImg.getImgKbn())
                    .andImgVerDtLessThanOrEqualTo(shopRirekiImg.getImgVerDt());
            shopImgUploadMapper.deleteByExample(example);
        } else {

            // 同期情報をクリアし、画像同期状態を未同期とする
            shopRirekiImg.setImgOuterUrl(null);
            // imgIdLast is not cleared, so when this row later acts as the previous image it has
            // no URL or file name but an id, which routes it to processTimeout.
            shopRirekiImg.setImgVerDt(null);
            shopRirekiImg.setImgUrlPath(null);
            shopRirekiImg.setImgFileNm(null);
            shopRirekiImg.setImgThumbnailUrl(null);
            // One image without an upload row marks the whole shop unsynchronised, which makes
            // doTimeout record the shop.
            dto.setImgSync(false);
        }
    }

    /**
     * 店舗画像情報が新規登録画像の場合の処理を行う。
     * 
     * @param shopRirekiImg
     *            店舗画像データ
     */
    private void processNewImg(ShopRirekiImg shopRirekiImg) {

        // 新規登録画像の場合、同期情報をクリアして未同期状態とする
        shopRirekiImg.setImgOuterUrl(null);
        // Unlike processUpdatedAndOuterUrl, this also clears the external URL and thumbnail.
        shopRirekiImg.setImgThumbnailUrl(null);
        shopRirekiImg.setImgVerDt(null);
        shopRirekiImg.setImgUrlPath(null);
        shopRirekiImg.setImgFileNm(null);
        shopRirekiImg.setImgIdLast(null);
    }

    /**
     * 店舗画像情報が同期済画像の場合の処理を行う。
     * 
     * @param shopRirekiImg
     *            店舗画像データ
     * @param previousShopRirekiImg
     *            過去の店舗画像データ
     */
    private void processSyncronizedImg(ShopRirekiImg shopRirekiImg, ShopRirekiImg previousShopRirekiImg) {

        // 同期済画像の場合、過去の画像データの同期情報を引き継ぐ
        shopRirekiImg.setImgOuterUrl(previousShopRirekiImg.getImgOuterUrl());
        // All six sync fields, imgIdLast included, are taken from the previous row, so the row
        // keeps the state the previous history had.
        shopRirekiImg.setImgVerDt(previousShopRirekiImg.getImgVerDt());
        shopRirekiImg.setImgUrlPath(previousShopRirekiImg.getImgUrlPath());
        shopRirekiImg.setImgFileNm(previousShopRirekiImg.getImgFileNm());
        shopRirekiImg.setImgThumbnailUrl(previousShopRirekiImg.getImgThumbnailUrl());
        shopRirekiImg.setImgIdLast(previousShopRirekiImg.getImgIdLast());
    }

    /**
     * 過去画像に外部URL・画像ファイル名が登録されておらず、同期処理済項目に値が登録されている場合、 前回バッチが同期処理済にもかかわらず完了できなかったと判断するための処理。
     * 
     * 同期処理済項目に過去画像の画像IDをセットし、店舗画像テーブルから同期情報を取得する
     * 
     * @param shopRirekiImg
     *            店舗画像データ
     * @param previousShopRirekiImg
     *            過去の店舗画像データ
     * @param dto
     *            店舗配信中間データ
     */
    private void processTimeout(ShopRirekiImg shopRirekiImg, ShopRirekiImg previousShopRirekiImg, ShopHaishinDto dto) {

        // 過去画像の同期処理済項目をセットする
        shopRirekiImg.setImgIdLast(previousShopRirekiImg.getImgIdLast());

        getColumnDataFromShopImgUpload(shopRirekiImg, dto);
    }

    /**
     * 店舗画像同期状態判定・リカバリログ記録処理を行う。
     * 
     * @param dto
     *            店舗配信中間データ
     */
    private void doTimeout(ShopHaishinDto dto) {
        // The shop code is the timeout log primary key; getCurrentShopRireki() must not be null.
        String shopcd = dto.getCurrentShopRireki().getShopcd();
        // True unless getColumnDataFromShopImgUpload found no upload row for some image in this
        // run.
        if (dto.isImgSync()) {
            // 店舗画像の同期が完了している場合、店舗画像配信ログより店舗コードに該当するレコードを削除
            shopImgTimeoutLogMapper.deleteByPrimaryKey(shopcd);
        } else {
            // 処理区分が収集の場合、店舗画像配信ログを登録する
            if (ShopDataIdentifier.RECEIVE.equals(dto.getShopDataIdentifier())) {

                // An existing log row is reused and reset rather than inserted a second time for
                // the same shop code.
                ShopImgTimeoutLog shopImgTimeoutLog = shopImgTimeoutLogMapper.selectByPrimaryKey(shopcd);

                // New and existing rows both get a recovery count of 0, so each unsynchronised
                // collection restarts the count.
                Short recoveryCount = (short) 0;
                if (shopImgTimeoutLog == null) {
                    // A new row carries only the shop code and the zero count.
                    shopImgTimeoutLog = new ShopImgTimeoutLog();
                    shopImgTimeoutLog.setShopcd(shopcd);
                    shopImgTimeoutLog.setRecoveryCnt(recoveryCount);
                    shopImgTimeoutLogMapper.insert(shopImgTimeoutLog);
                } else {
                    // 既存の場合、リカバリ回数等を初期化して更新する
                    shopImgTimeoutLog.setRecoveryCnt(recoveryCount);
                    // The sync request time and update audit fields are nulled along with the
                    // count before the record read above is written back by primary key.
                    shopImgTimeoutLog.setImgSyncReqDt(null);
                    shopImgTimeoutLog.setUpdDt(null);
                    shopImgTimeoutLog.setUpdId(null);
                    shopImgTimeoutLog.setUpdPg(null);
                    shopImgTimeoutLogMapper.updateByPrimaryKey(shopImgTimeoutLog);
                }
            }
        }
    }

}
