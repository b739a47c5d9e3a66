/*
 * Picks the next shop history reservation number (pkShopRireki) due for distribution and loads its
 * source data into the DTO using locking reads. The number query is bounded by now minus a
 * configured check period. Data comes from the receive table if present, otherwise from creation
 * requests, and the source kind is recorded on the DTO. For received data, an image-count check
 * may defer the record by clearing pkShopRireki. Otherwise the TmpShopDist work row is inserted or
 * has its image-retry state reset; a row found without retry markers ends the record as
 * CONTINUABLE. execute retries the whole step once on null-reference failures.
 */
package net.valnevex.batch.dist.master.shop.impl;

import java.util.ArrayList;
import java.util.List;

import net.valnevex.batch.common.ImgUpdateKbn;
import net.valnevex.batch.common.ShopDataIdentifier;
import net.valnevex.batch.common.domain.ShopReceive;
import net.valnevex.batch.common.domain.ShopReceiveImg;
import net.valnevex.batch.common.domain.ShopReceiveImgExample;
import net.valnevex.batch.common.domain.ShopRirekiCreReq;
import net.valnevex.batch.common.domain.TmpShopDist;
import net.valnevex.batch.common.domain.custom.ShopImgUploadVersion;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveImgMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCreReqMapper;
import net.valnevex.batch.common.persistence.mapper.TmpShopDistMapper;
import net.valnevex.batch.common.persistence.mapper.custom.PkShopRirekiSelectMapper;
import net.valnevex.batch.common.persistence.mapper.custom.ShopImgUploadVersionMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.RuntimeProperties;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.CandidateDataRetrievalLogic;

import org.apache.ibatis.exceptions.PersistenceException;
import org.joda.time.DateTime;
import org.mybatis.spring.MyBatisSystemException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.ConcurrencyFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商品データ取得ロジックの実装.
 */
@Service
public class CandidateDataRetrievalLogicImpl implements CandidateDataRetrievalLogic<ShopHaishinDto> {

    /** 組み込み先予約番号取得.    */
    @Autowired
    PkShopRirekiSelectMapper pkShopRirekiSelectMapper;

    /** 商品受信Mapper.*/
    @Autowired
    ShopReceiveMapper shopReceiveMapper;

    /** 組み込み先作成依頼Mapper. */
    @Autowired
    ShopRirekiCreReqMapper shopRirekiCreReqMapper;

    /** 商品受信画像Mapper.*/
    @Autowired
    ShopReceiveImgMapper shopReceiveImgMapper;

    /** 商品画像アップロード画像Mapper. */
    @Autowired
    private ShopImgUploadVersionMapper shopImgUploadVersionMapper;

    /** 商品配信作業Mapper.*/
    @Autowired
    private TmpShopDistMapper tmpShopDistMapper;



    /** {@inheritDoc} */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {

        // A NullPointerException, thrown directly or wrapped as MyBatisSystemException, then
        // PersistenceException, then NullPointerException, gets exactly one more call to
        // executeInternal. A second failure propagates.
        try {
            // 実処理
            executeInternal(dto);
        } catch (NullPointerException npe) {
            // Null参照が発生した場合、再実行する。
            try {
                // The retry reuses the same DTO, so fields set by the failed attempt may still be
                // present when it starts over.
                executeInternal(dto);
            } catch (Exception e) {
                // 再実行も失敗した場合は例外をそのまま上位に投げる。
                throw e;
            }
        } catch (MyBatisSystemException mbse) {
            // MyBatisがNull参照した場合、MybatisSystemExceptionが発生する。
            // NullPointerExceptionをラップしている場合、再実行する。
            if (mbse.getCause() == null
                    || !(mbse.getCause() instanceof PersistenceException)
                    || mbse.getCause().getCause() == null
                    || !(mbse.getCause().getCause() instanceof NullPointerException)) {
                //再実行する必要が無い例外が発生した場合はそのまま上位に投げる。
                throw mbse;
            }
            // Reaching here means the cause chain matched that exact nesting; any other
            // MyBatisSystemException was rethrown unchanged above.
            try {
                // 実処理
                executeInternal(dto);
            } catch (Exception e) {
                // 再実行も失敗した場合は例外をそのまま上位に投げる。
                throw e;
            }
        }
    }

    /**
     * 商品データ取得ロジック.
     * <p/>
     * 商品受信または組み込み先作成依頼からデータ取得処理を行う。<br/>
     *
     * 商品配信データが存在しない場合は{@link net.valnevex.batch.dist.Severity#NODATA NODATA}例外を送出する。<br/>
     * 商品情報がブランクの場合は{@link net.valnevex.batch.dist.Severity#CONTINUABLE CONTINUABLE}例外を送出する。
     *
     * @param dto 商品データ取得用入出力DTO
     * @throws BatchException （内部向け）データ取得エラー
     */
    private void executeInternal(ShopHaishinDto dto) throws BatchException {

        // リトライ待ち時間を超えたレコードが配信対象になるための、
        // 基準日時を算出（=「現在時刻」-「リトライ待ち時間」=「基準日時」より前に生成されたレコードを配信対象とする）
        DateTime now = new DateTime();

        // 画像反映チェックを行う待ち時間を取得
        Integer checkPeriod =
                Integer.parseInt(RuntimeProperties.get("dist.master.shop.img.check.period.seconds"));

        // 組み込み先予約番号取得
        Integer pkShopRireki = pkShopRirekiSelectMapper.select(now.minusSeconds(checkPeriod).toDate());
        // shopcd takes its value from whichever source list is read, and is stored later if a new
        // TmpShopDist row is inserted.
        String  shopcd = null;
        // A null number means no record is due; NODATA ends this step with no target.
        if (pkShopRireki == null) {
            // ＃商品配信処理対象がない場合

            // 配信処理対象無し例外を送出して本処理を終了する
            throw new BatchException(Severity.NODATA);
        }

        // now is captured once, so all three queries share one cut-off: with checkPeriod 60 at
        // 10:00:00, only rows from before 09:59:00 qualify. A ConcurrencyFailureException from the
        // locking reads becomes a CONTINUABLE BatchException carrying the cause, so this number is
        // skipped.
        try {
            // 商品IDに紐づく商品受信、組み込み先作成依頼のデータの取得
            // 商品受信または組み込み先作成依頼が存在する場合
            // 商品受信テーブルからデータを排他して取得する
            List<ShopReceive> shopReceiveList = pkShopRirekiSelectMapper.selectShopReceiveForUpdate(pkShopRireki
                                                                                                   ,now.minusSeconds(checkPeriod).toDate());
            if (shopReceiveList != null && shopReceiveList.size() > 0) {

                // If several receive rows come back, each overwrites the DTO in turn, so the last
                // row's data and shopcd are the ones kept.
                for (ShopReceive shopReceive : shopReceiveList) {
                    // 取得した商品受信を設定する。
                    dto.setShopReceive(shopReceive);

                    shopcd = shopReceive.getShopcd();
                }
                // 組み込み先予約番号を設定する。
                dto.setPkShopRireki(pkShopRireki);

                // 商品データ受信区分に受信を設定する。
                dto.setShopDataIdentifier(ShopDataIdentifier.RECEIVE);
            } else {
                // 組み込み先作成依頼テーブルからデータを排他して取得
                List<ShopRirekiCreReq> shopRirekiCreReqList = pkShopRirekiSelectMapper.selectShopRirekiCreReqForUpdate(pkShopRireki
                                                                                                                      ,now.minusSeconds(checkPeriod).toDate());
                // The receive table wins when it has rows; requests are consulted only when it has
                // none.
                if (shopRirekiCreReqList != null && shopRirekiCreReqList.size() > 0) {
                    // The whole request list is stored, but shopcd still comes from the last
                    // element.
                    for (ShopRirekiCreReq shopRirekiCreReq : shopRirekiCreReqList) {
                        shopcd = shopRirekiCreReq.getShopcd();
                    }
                    // 取得した組み込み先作成依頼を設定する。
                    dto.setShopRirekiCreReq(shopRirekiCreReqList);
                    // 組み込み先予約番号を設定する。
                    dto.setPkShopRireki(pkShopRireki);

                    // 商品データ受信区分に依頼を設定する。
                    dto.setShopDataIdentifier(ShopDataIdentifier.REQUEST);
                } else {
                    // 組み込み先予約番号に紐付くデータが存在しない場合、エラーとして処理を終了する。
                    // エラーレベルは、「CONTINUABLE」とし、後続のレコード処理を行う。

                    throw new BatchException(
                                             Severity.CONTINUABLE, // CONTINUABLE
                                             Messages.get(
                                                          "dist.master.shop.21002",
                                                          new Object[] { pkShopRireki }));
                }

            }
        } catch (ConcurrencyFailureException e) {
            // 処理中のレコードが、他のスレッドによってロックされている場合、配信対象外にする。
            // エラーレベルをCONTINUABLEとして、配信対象外の例外を送出する。
            throw new BatchException(Severity.CONTINUABLE,
                    Messages.get(
                            "dist.master.shop.21000",
                            new Object[]{pkShopRireki}),
                    e);
        }
        // 商品画像処理のチェックを行う。
        if (ShopDataIdentifier.RECEIVE.equals(dto.getShopDataIdentifier())
                && isDifferentImgCount(dto)) {
            // 商品受信画像件数と商品画像アップロードバージョン情報の件数が一致しない場合、
            // 予約番号をクリアして処理を終了する。
            dto.setPkShopRireki(null);
            // Clearing the number and returning normally defers the record without touching the
            // work row below; isDifferentImgCount has already written the retry timestamps.
            return;
        }

        // Reached for REQUEST data and for RECEIVE data that was not deferred, whether because its
        // images are complete or its wait has run out.
        TmpShopDist tmpShopDist = tmpShopDistMapper.selectByPrimaryKey(dto.getPkShopRireki());
        if (tmpShopDist == null) {
            // 商品配信作業テーブルに同一予約番号が存在しない場合は新規追加
            tmpShopDist = new TmpShopDist();
            tmpShopDist.setPkShopRireki(pkShopRireki);
            tmpShopDist.setShopcd(shopcd);
            // The new row holds only the number and shopcd, without image timestamps; if this
            // number is picked again, the row is found without them and ends in the CONTINUABLE
            // branch below.
            tmpShopDistMapper.insert(tmpShopDist);

        } else {
            // 商品画像反映チェックのリトライ処理を行う場合
            if (tmpShopDist.getImgBaseDt() != null || tmpShopDist.getImgChkDt() != null) {
                // 作業情報の「商品画像チェック基準日時」「商品画像チェック処理日時」をNULLにする。
                tmpShopDist.setImgBaseDt(null);
                // Clearing both timestamps ends the image-retry state; the row then looks like one
                // already taken, so a later pick of this number ends as CONTINUABLE.
                tmpShopDist.setImgChkDt(null);
                // 更新日時・更新者・更新PGをクリアする
                tmpShopDist.setUpdDt(null);
                tmpShopDist.setUpdId(null);
                tmpShopDist.setUpdPg(null);
                tmpShopDistMapper.updateByPrimaryKey(tmpShopDist);
            } else {
                // ＃商品情報がブランクの場合

                // エラーレベルをCONTINUABLEとして、配信対象外の例外を送出する。
                throw new BatchException(Severity.CONTINUABLE,
                        Messages.get(
                                "dist.master.shop.21002",
                                new Object[]{dto.getPkShopRireki()}));
            }
        }
    }

    /**
     * 商品画像処理のチェックを行う.
     * <p/>
     * 商品受信画像件数に対し、商品画像アップロードバージョン情報の件数が不足している場合、
     * 商品画像チェック基準日時から指定秒数が経過するまで処理をリトライ対象とする。
     *
     * @param dto 商品データ取得用入出力DTO
     * @return TRUE 処理を中断する場合、FALSE 商品処理による商品画像反映を継続する場合
     */
    private boolean isDifferentImgCount(ShopHaishinDto dto) {

        // result stays false, meaning carry on, unless one of the two deferral branches below sets
        // it.
        boolean result = false;

        ShopReceive shopReceive = dto.getShopReceive();

        // 商品画像アップロードバージョンID
        Integer imgId = shopReceive.getImgId();
        // Without an upload version id there is nothing to compare, so the record carries on.
        if (imgId == null) {
            //商品画像アップロード無しの場合
            //別物件画像反映チェックは行わずに処理を終了する
            return result;
        }

        // 商品配信画像件数の取得
        ShopReceiveImgExample shopReceiveImgExample
            = new ShopReceiveImgExample();
        // Counts images flagged UPDATE that have no external URL; the same example is reused by
        // the select below, so the count and the list cover the same rows.
        shopReceiveImgExample.createCriteria()
            .andPkShopRirekiEqualTo(dto.getPkShopRireki())
            .andImgUpdateKbnEqualTo(ImgUpdateKbn.UPDATE.getValue())               //登録対象
            .andImgOuterUrlIsNull();      // 外部URL指定なし
         Integer shopReceiveImgCount = shopReceiveImgMapper.countByExample(shopReceiveImgExample);

        // 比較時刻用変数および商品配信画像の画像区分を取得
        DateTime imgVerDtKey;
        // Each matching row's image kind is collected, duplicates included, to narrow the
        // upload-version query to those kinds.
        List<ShopReceiveImg> shopReceiveImgList = shopReceiveImgMapper.selectByExample(shopReceiveImgExample);
        List<String> imgKbnList = new ArrayList<String>();
        if (shopReceiveImgList != null) {
            for (ShopReceiveImg item : shopReceiveImgList) {
                imgKbnList.add(item.getImgKbn());
            }
        }
        // 比較時刻を、商品受信登録日時から指定秒数前とする
        imgVerDtKey = new DateTime(shopReceive.getInsDt()).minusSeconds(Integer.parseInt(RuntimeProperties
                .get("dist.master.shop.img.wait.seconds")));

        // 商品画像アップロードバージョン情報から商品配信画像件数を取得する。
        List<ShopImgUploadVersion> shopImgUploadVersionList =
                shopImgUploadVersionMapper.select(shopReceive.getImgId(), imgKbnList, imgVerDtKey.toString("YYYYMMddHHmmssSSS"));

        // Versions are fetched for this imgId and those kinds, with a key of the receive insert
        // time minus the wait setting, formatted year through milliseconds; their number is the
        // count of images actually available.
        Integer shopImgUploadVersionCount = shopImgUploadVersionList.size();

        // 商品配信画像件数をを比較して、商品画像アップロードバージョン情報の配信画像件数の方が少ない場合
        if (shopReceiveImgCount > shopImgUploadVersionCount) {

            // extension is now minus the same wait setting; a base time after it means the wait
            // window is still open.
            DateTime now = new DateTime();
            DateTime extension =
                    now.minusSeconds(Integer.parseInt(RuntimeProperties.get("dist.master.shop.img.wait.seconds")));

            // 商品配信作業テーブルより対象レコードを取得する。
            TmpShopDist tmpShopDist = tmpShopDistMapper.selectByPrimaryKey(dto.getPkShopRireki());
            if (tmpShopDist == null) {
                // 処理中のデータがない場合、初回のリトライ処理のため商品配信作業テーブルにデータを挿入
                tmpShopDist = new TmpShopDist();
                tmpShopDist.setPkShopRireki(dto.getPkShopRireki());
                tmpShopDist.setShopcd(shopReceive.getShopcd());
                tmpShopDist.setImgBaseDt(now.toDate());
                tmpShopDist.setImgChkDt(now.toDate());
                // A first shortfall starts the window: base and check times are both now, so later
                // runs measure the wait from this moment.
                tmpShopDistMapper.insert(tmpShopDist);

                //処理中フラグを立てる
                result = true;

            } else if (tmpShopDist.getImgBaseDt() != null
                    && tmpShopDist.getImgBaseDt().after(extension.toDate())) {
                // 既にリトライ処理待ちの場合
                // 商品画像チェック基準日時から指定秒数経過していない場合、
                // 商品画像チェック処理日時を現在日時で更新して画像処理中フラグを立てる
                tmpShopDist.setShopcd(shopReceive.getShopcd());
                // Only the check time moves; the base time is kept so the window does not stretch.
                // With a 300 second wait and a 10:00:00 base, a run at 10:03:00 still defers,
                // while one at 10:06:00 proceeds. An existing row without a base time was taken
                // once already; it is not deferred and goes on to the CONTINUABLE skip.
                tmpShopDist.setImgChkDt(now.toDate());
                // 更新日時・更新者・更新PGをクリアする
                tmpShopDist.setUpdDt(null);
                tmpShopDist.setUpdId(null);
                tmpShopDist.setUpdPg(null);
                // updateByPrimaryKey writes the row with the refreshed check time and shopcd while
                // the base time stays as first set.
                tmpShopDistMapper.updateByPrimaryKey(tmpShopDist);

                //処理中フラグを立てる
                result = true;

            } else {
                //処理無し、商品画像反映継続
                result = false;
            }

        }

        // false means carry on: no upload id, enough uploaded versions, an expired wait, or an
        // existing row without a base time.
        return result;
    }
}
