/*
 * Works out the image fields of each current BukkenRirekiImg before distribution, then records
 * whether image sync succeeded. For each image, doImageSync uses the update kind, outer URL, file
 * name, receive status and the previous reception's image of the same imgKbn to choose one of
 * three things: clear the fields, copy them from the previous image, or load the last matching
 * upload row (deleting buffered rows up to that version). It then sets a class code from the catch
 * text or comment, falling back to IMG_CLASS_UNKNOWN. The dto's imgSync flag is shared state: it
 * is set true first and cleared by any failed upload lookup. doTimeout then reads it to delete,
 * insert or reset the timeout log row for the room key.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.ImgUpdateKbn;
import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.SyoriReqKbn;
import net.valnevex.batch.common.domain.BukkenImgTimeoutLog;
import net.valnevex.batch.common.domain.BukkenImgUpload;
import net.valnevex.batch.common.domain.BukkenImgUploadExample;
import net.valnevex.batch.common.domain.BukkenRirekiCreReq;
import net.valnevex.batch.common.domain.BukkenRirekiImg;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.persistence.mapper.BukkenImgTimeoutLogMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenImgUploadMapper;
import net.valnevex.batch.common.persistence.mapper.PkgStringUtilMapper;
import net.valnevex.batch.common.persistence.mapper.custom.BukkenImgUploadVersionMapper;
import net.valnevex.batch.common.persistence.mapper.custom.GetImgClassKbnMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.ImageSyncLogic;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 画像同期ロジック実装クラス。
 *
 */
@Service
public class ImageSyncLogicImpl implements ImageSyncLogic<BukkenHaishinDto> {

    private static final Logger log = LoggerFactory.getLogger(ImageSyncLogicImpl.class);

    /** 間取図種別区分（未特定） */
    private static final String IMG_CLASS_UNKNOWN = "99";

    /** 画像同期要求の作成要求カラム値：PANORAMA */
    private static final String PANORAMA = "PANORAMA";

    /**
     * Turns text normalized by stringUtilMapper into a class code; a null result leaves the class
     * unset for the next fallback.
     */
    @Autowired
    private GetImgClassKbnMapper getImgClassKbnMapper;

    /**
     * Normalizes caption text into the lookup key used by getImgClassKbnMapper.
     */
    @Autowired
    private PkgStringUtilMapper stringUtilMapper;

    /**
     * Looks up upload rows by imgIdLast and imgKbn; only the last row returned is adopted.
     */
    @Autowired
    private BukkenImgUploadVersionMapper bukkenImgUploadVersionMapper;

    /**
     * Used only to delete buffered upload rows once a version has been adopted.
     */
    @Autowired
    private BukkenImgUploadMapper bukkenImgUploadMapper;

    /**
     * Timeout log rows are keyed by the room key from BukkenStatusKanri.
     */
    @Autowired
    private BukkenImgTimeoutLogMapper bukkenImgTimeoutLogMapper;

    @Override
    @Transactional
    public void execute(BukkenHaishinDto dto) throws BatchException {
        // 当該物件詳細画像が存在しない場合、何もしない
        if (dto.getCurrentBukkenRirekiImg() == null) {
            // Returning here also skips doTimeout, so the timeout log and imgSync flag are left
            // untouched.
            return;
        }

        // 画像同期処理を行う。
        doImageSync(dto);

        // 画像復旧強制通知ログ更新を行う。
        doTimeout(dto);
    }

    /**
     * 画像同期を行う。
     *
     * @param dto 物件配信DTO
     * @throws BatchException 業務例外
     */
    private void doImageSync(BukkenHaishinDto dto) throws BatchException {
        // Needs the current image list and current BukkenRireki to be non-null; execute has
        // already ruled out a null list.
        List<BukkenRirekiImg> currentBukkenRirekiImgList = dto.getCurrentBukkenRirekiImg();
        List<BukkenRirekiImg> previousBukkenRirekiImgList = dto.getPreviousBukkenRirekiImg();
        // Indexes the previous images by imgKbn. If two share a kind, the later one wins. A null
        // previous list gives an empty map, so every lookup yields null and such images fall to
        // the no-previous branches.
        Map<String, BukkenRirekiImg> previousBukkenRirekiImgMap = new HashMap<String, BukkenRirekiImg>();
        BukkenRirekiImg previousBukkenRirekiImg = null;
        if (previousBukkenRirekiImgList != null) {
            for (BukkenRirekiImg item : previousBukkenRirekiImgList) {
                previousBukkenRirekiImgMap.put(item.getImgKbn(), item);
            }
        }

        // 画像同期の同期状態をtrueにしておく。（処理中に同期状態が変わりうる可能性があるためここで処理する。
        dto.setImgSync(true);

        // When the stop flag is anything but OFF, no image is changed and no class code is
        // assigned.
        if (GenericFlg.OFF.getValue().equals(dto.getCurrentBukkenRireki().getKeisaiStopFlg())) {
            for (BukkenRirekiImg currentBukkenRirekiImg : currentBukkenRirekiImgList) {
                previousBukkenRirekiImg = previousBukkenRirekiImgMap.get(currentBukkenRirekiImg.getImgKbn());
                // Under UPDATE, an outer URL means clearing the fields, and no outer URL plus no
                // file name means an upload lookup. A file name with no outer URL leaves the image
                // as received.
                if (ImgUpdateKbn.UPDATE.getValue().equals(currentBukkenRirekiImg.getImgUpdateKbn())) {
                    // 画像がリセットされている場合
                    if (currentBukkenRirekiImg.getImgOuterUrl() != null) {
                        // 外部URLが設定されている場合
                        processUpdatedAndOuterUrl(currentBukkenRirekiImg);
                    } else if (currentBukkenRirekiImg.getImgFileNm() == null) {
                        // 外部URLとファイル名が設定されていない場合
                        if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())) {
                            // 正常受信の場合
                            processUpdatedAndNotOuterUrl(currentBukkenRirekiImg, dto);
                        } else {
                            // リカバリー受信の場合
                            processRecovery(currentBukkenRirekiImg, dto);
                        }
                    }
                } else if (ImgUpdateKbn.HAISHIN_UPDATE.getValue().equals(currentBukkenRirekiImg.getImgUpdateKbn())) {
                    // 配信時更新の場合(直前受信時に画像未同期の場合のみ)
                    if ((previousBukkenRirekiImg != null) && (previousBukkenRirekiImg.getImgOuterUrl() == null)
                            && (previousBukkenRirekiImg.getImgFileNm() == null)) {
                        // 外部URLとファイル名が設定されていない場合
                        processTimeout(currentBukkenRirekiImg, previousBukkenRirekiImg, dto);
                    }
                } else {
                    // 当該物件画像情報に情報が存在しないまたは掲載停止を解除された場合
                    if (previousBukkenRirekiImg == null) {
                        // The same trio of checks treats the image as new: no previous image,
                        // listing stopped last time, or previous unsynced with no id to retry.
                        processNewImg(currentBukkenRirekiImg);
                    } else if (GenericFlg.ON.getValue().equals(dto.getPreviousBukkenRireki().getKeisaiStopFlg())) {
                        // 前回受信時に物件掲載停止中の場合
                        processNewImg(currentBukkenRirekiImg);
                    } else if ((previousBukkenRirekiImg.getImgOuterUrl() == null)
                            && (previousBukkenRirekiImg.getImgFileNm() == null)) {
                        // 前回受信時に画像未同期の場合
                        if (previousBukkenRirekiImg.getImgIdLast() == null) {
                            // The previous image was unsynced and has no upload id to retry with,
                            // so there is nothing to look up.
                            processNewImg(currentBukkenRirekiImg);
                        } else {
                            // The previous image was unsynced but carries an id, so the lookup is
                            // retried with that id.
                            processTimeout(currentBukkenRirekiImg, previousBukkenRirekiImg, dto);
                        }
                    } else {
                        // 前回受信時に画像同期済みで画像が省略された場合
                        processSyncronizedImg(currentBukkenRirekiImg, previousBukkenRirekiImg);
                    }
                }

                // 間取り種別区分（マスタとの突合せ）
                if (currentBukkenRirekiImg.getImgCatch() != null) {
                    // キャッチ表記の場合、キャッチ表記を間取り区分に設定
                    currentBukkenRirekiImg.setImgClassKbn(getImgClassKbn(currentBukkenRirekiImg,
                            currentBukkenRirekiImg.getImgCatch()));
                }
                // The comment is used only when the catch text produced no class, either because
                // it was null or because its lookup returned null or an empty value.
                if (currentBukkenRirekiImg.getImgComment() != null
                        && StringUtils.isEmpty(currentBukkenRirekiImg.getImgClassKbn())) {
                    // キャプション種別への値セットを実施してない場合、画像説明（コメント）を間取り区分に設定
                    currentBukkenRirekiImg.setImgClassKbn(getImgClassKbn(currentBukkenRirekiImg,
                            currentBukkenRirekiImg.getImgComment()));
                }
                // Guarantees a non-empty class code for every image handled in the loop.
                if (StringUtils.isEmpty(currentBukkenRirekiImg.getImgClassKbn())) {
                    // 間取り区分に値セットを実施してない場合、「99」を間取り区分に設定
                    currentBukkenRirekiImg.setImgClassKbn(IMG_CLASS_UNKNOWN);
                }
            }
        }
    }

    /**
     * 画像リセット、かつ外部URL設定の場合の画像同期処理を行う。
     *
     * @param bukkenRirekiImg 物件詳細画像
     */
    private void processUpdatedAndOuterUrl(BukkenRirekiImg bukkenRirekiImg) {
        // Unlike processNewImg, this leaves imgOuterUrl and imgThumbnailUrl as received.
        bukkenRirekiImg.setImgVerDt(null);
        bukkenRirekiImg.setImgUrlPath(null);
        bukkenRirekiImg.setImgFileNm(null);
        bukkenRirekiImg.setImgIdLast(null);
        bukkenRirekiImg.setSphereId(null);
    }

    /**
     * 画像リセット、かつ外部URL未設定の場合の画像同期処理を行う。
     *
     * @param bukkenRirekiImg 物件詳細画像
     * @param dto 物件配信DTO
     */
    private void processUpdatedAndNotOuterUrl(BukkenRirekiImg bukkenRirekiImg, BukkenHaishinDto dto) {
        // 当該物件画像SEQをセット
        BukkenStatusKanri bukkenStatusKanri = dto.getBukkenStatusKanri();
        // The status record's imgId becomes the upload lookup key, so getBukkenStatusKanri() must
        // be non-null here.
        bukkenRirekiImg.setImgIdLast(bukkenStatusKanri.getImgId());

        // 物件画像アップロード情報テーブルから関連カラムを設定
        getColumnDataFromBukkenImgUpload(bukkenRirekiImg, dto);
    }

    /**
     * リカバリ受信時の画像同期処理を行う。
     *
     * @param bukkenRirekiImg 物件詳細画像
     * @param dto 物件配信DTO
     */
    private void processRecovery(BukkenRirekiImg bukkenRirekiImg, BukkenHaishinDto dto) {
        // 物件画像アップロード情報テーブルから関連カラムを設定
        getColumnDataFromBukkenImgUpload(bukkenRirekiImg, dto);
    }

    /**
     * 物件画像アップロード情報を設定する。
     *
     * @param bukkenRirekiImg 物件詳細画像
     * @param dto 物件配信DTO
     */
    private void getColumnDataFromBukkenImgUpload(BukkenRirekiImg bukkenRirekiImg, BukkenHaishinDto dto) {
        // 物件画像アップロード情報を取得
        BukkenImgUpload bukkenImgUpload = null;
        // Both keys are required for the lookup. If either is null, an error is logged,
        // bukkenImgUpload stays null, and the image is cleared below with imgSync set false.
        if ((bukkenRirekiImg.getImgIdLast() != null) && (bukkenRirekiImg.getImgKbn() != null)) {
            List<BukkenImgUpload> resultList = bukkenImgUploadVersionMapper.selectBukkenImgUpload(
                    bukkenRirekiImg.getImgIdLast(), bukkenRirekiImg.getImgKbn());
            // The loop keeps the final element, so the adopted row is whichever the mapper returns
            // last; an empty list leaves it null.
            if (resultList != null) {
                for (BukkenImgUpload item : resultList) {
                    // 最後の１件を採用する
                    bukkenImgUpload = item;
                }
            }
        } else {
            log.error(Messages.get("dist.master.bukken.12033",
                    new Object[]{dto.getBukkenStatusKanri().getPkBukkenRireki(), bukkenRirekiImg.getImgIdLast(),
                    bukkenRirekiImg.getImgKbn()}));
        }
        if (bukkenImgUpload != null) {
            // 物件画像情報が存在する場合
            bukkenRirekiImg.setImgOuterUrl(null);

            bukkenRirekiImg.setImgVerDt(bukkenImgUpload.getImgVerDt());
            bukkenRirekiImg.setImgUrlPath(bukkenImgUpload.getImgUrlPath());
            bukkenRirekiImg.setImgFileNm(bukkenImgUpload.getImgFileNm());
            bukkenRirekiImg.setImgThumbnailUrl(bukkenImgUpload.getImgThumbnailUrl());
            bukkenRirekiImg.setSphereId(bukkenImgUpload.getSphereId());

            // 同期用画像一時バッファから当レコード以前の物を削除
            BukkenImgUploadExample example = new BukkenImgUploadExample();
            // Deletes buffered rows for the same id and kind whose version date is not after the
            // adopted one, including the adopted row itself. For example, with buffered versions
            // t1, t2 and t3 and t3 adopted, all three are removed.
            example.createCriteria().andImgIdEqualTo(bukkenRirekiImg.getImgIdLast())
                                    .andImgKbnEqualTo(bukkenRirekiImg.getImgKbn())
                                    .andImgVerDtLessThanOrEqualTo(bukkenRirekiImg.getImgVerDt());
            // The criteria use imgVerDt just copied from the adopted row, so this must stay after
            // those setters.
            bukkenImgUploadMapper.deleteByExample(example);
        } else {
            // 取得できなかった場合、各項目をクリアして画像未送信扱いとする
            bukkenRirekiImg.setImgOuterUrl(null);
            bukkenRirekiImg.setImgVerDt(null);
            bukkenRirekiImg.setImgUrlPath(null);
            bukkenRirekiImg.setImgFileNm(null);
            bukkenRirekiImg.setImgThumbnailUrl(null);
            bukkenRirekiImg.setSphereId(null);
            // A single failed image marks the whole dto as unsynced, and imgSync is never set back
            // to true within the loop.
            dto.setImgSync(false);
        }
    }

    /**
     * 新規画像受信時の画像同期処理を行う。
     *
     * @param bukkenRirekiImg 物件詳細画像
     */
    private void processNewImg(BukkenRirekiImg bukkenRirekiImg) {
        // Clears all seven image fields, including imgIdLast, so a later reception sees this image
        // as unsynced with no id to retry; imgSync is not changed.
        bukkenRirekiImg.setImgOuterUrl(null);
        bukkenRirekiImg.setImgVerDt(null);
        bukkenRirekiImg.setImgUrlPath(null);
        bukkenRirekiImg.setImgFileNm(null);
        bukkenRirekiImg.setImgThumbnailUrl(null);
        bukkenRirekiImg.setImgIdLast(null);
        bukkenRirekiImg.setSphereId(null);
    }

    /**
     * 画像同期済み受信時の画像同期処理を行う。
     *
     * @param bukkenRirekiImg 物件詳細画像
     * @param previousBukkenRirekiImg 一つ前の物件詳細画像
     */
    private void processSyncronizedImg(BukkenRirekiImg bukkenRirekiImg, BukkenRirekiImg previousBukkenRirekiImg) {
        // Carries forward all seven fields the clearing methods touch, so an image sent without
        // image data keeps the previous sync result.
        bukkenRirekiImg.setImgOuterUrl(previousBukkenRirekiImg.getImgOuterUrl());
        bukkenRirekiImg.setImgVerDt(previousBukkenRirekiImg.getImgVerDt());
        bukkenRirekiImg.setImgUrlPath(previousBukkenRirekiImg.getImgUrlPath());
        bukkenRirekiImg.setImgFileNm(previousBukkenRirekiImg.getImgFileNm());
        bukkenRirekiImg.setImgThumbnailUrl(previousBukkenRirekiImg.getImgThumbnailUrl());
        bukkenRirekiImg.setImgIdLast(previousBukkenRirekiImg.getImgIdLast());
        bukkenRirekiImg.setSphereId(previousBukkenRirekiImg.getSphereId());
    }

    /**
     * 画像復旧強制通知時の画像同期処理を行う。
     *
     * @param bukkenRirekiImg 物件詳細画像
     * @param previousBukkenRirekiImg 一つ前の物件詳細画像
     * @param dto 物件配信DTO
     */
    private void processTimeout(BukkenRirekiImg bukkenRirekiImg,
                                BukkenRirekiImg previousBukkenRirekiImg,
                                BukkenHaishinDto dto) {
        // If the previous imgIdLast is null, the lookup is skipped, an error is logged and the
        // image is cleared as unsynced.
        bukkenRirekiImg.setImgIdLast(previousBukkenRirekiImg.getImgIdLast());

        // 物件画像アップロード情報テーブルから関連カラムを設定
        getColumnDataFromBukkenImgUpload(bukkenRirekiImg, dto);
    }

    /**
     * 間取り種別区分を取得する。
     *
     * @param bukkenRirekiImg 物件詳細画像
     * @param text 画像キャプション
     * @return 間取り種別区分
     * @throws BatchException 業務例外
     */
    private String getImgClassKbn(BukkenRirekiImg bukkenRirekiImg, String text) throws BatchException {
        // Returns null when normalization yields an empty string or the class mapper finds
        // nothing; callers treat both as "not set".
        String convMadoriTypeStr = null;
        String ret = null;
        try {
            convMadoriTypeStr = stringUtilMapper.getColumnForSelect(text);
            if (StringUtils.isEmpty(convMadoriTypeStr) == false) {
                ret = getImgClassKbnMapper.select(convMadoriTypeStr);
            }
        } catch (RuntimeException e) {
            log.error(Messages.get("dist.master.bukken.12018", new Object[]{bukkenRirekiImg.getPkBukkenRireki(), text}));
            ret = "99";
        }
        return ret;
    }

    /**
     * 画像復旧強制通知ログテーブル更新を行う。
     *
     * @param dto 物件配信DTO
     */
    private void doTimeout(BukkenHaishinDto dto) {
        String roomKey = dto.getBukkenStatusKanri().getRoomKey();
        // Synced images delete the log row. Unsynced images update it only on normal receive or
        // when a panorama sync request is present; an unsynced recovery receive without such a
        // request leaves the log untouched.
        if (dto.isImgSync()) {
            // 画像同期をした場合は、画像復旧強制通知ログから削除
            bukkenImgTimeoutLogMapper.deleteByPrimaryKey(roomKey);
        } else if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
                || isPanoromaRenkei(dto)) {
            // 正常受信またはパノラマ画像同期要求の場合
            BukkenImgTimeoutLog bukkenImgTimeoutLog = bukkenImgTimeoutLogMapper.selectByPrimaryKey(roomKey);
            // Both a newly inserted row and an existing row end up with a recovery count of 0.
            Short recoveryCount = 0;
            if (bukkenImgTimeoutLog == null) {
                // 対象レコードが存在しない場合
                bukkenImgTimeoutLog = new BukkenImgTimeoutLog();
                bukkenImgTimeoutLog.setRoomKey(roomKey);
                bukkenImgTimeoutLog.setRecoveryCnt(recoveryCount);
                bukkenImgTimeoutLogMapper.insert(bukkenImgTimeoutLog);
            } else {
                // 対象レコードが存在する場合
                bukkenImgTimeoutLog.setRecoveryCnt(recoveryCount);
                // The row read above is reused, so only the count, sync request date and update
                // columns are changed before writing it back.
                bukkenImgTimeoutLog.setImgSyncReqDt(null);
                bukkenImgTimeoutLog.setUpdDt(null);
                bukkenImgTimeoutLog.setUpdId(null);
                bukkenImgTimeoutLog.setUpdPg(null);
                bukkenImgTimeoutLogMapper.updateByPrimaryKey(bukkenImgTimeoutLog);
            }
        }
    }

    /**
     * パノラマの画像同期要求が含まれるかどうかを判定する。
     *
     * @param dto 物件配信DTO
     * @return 含まれる場合true
     */
    private boolean isPanoromaRenkei(BukkenHaishinDto dto) {
        // Assumes a non-null request list. Thanks to the || short-circuit, it is only consulted
        // when the receive status is not RECEIVED.
        List<BukkenRirekiCreReq> bukkenRirekiCreReqList = dto.getBukkenRirekiCreReq();
        for (BukkenRirekiCreReq bukkenRirekiCreReq : bukkenRirekiCreReqList) {
            // StringUtils.equals is null-tolerant, so requests with a null kind or column simply
            // do not match.
            if (StringUtils.equals(SyoriReqKbn.GAZOU_DOUKI.getValue(), bukkenRirekiCreReq.getSyoriReqKbn())
                    && StringUtils.equals(PANORAMA, bukkenRirekiCreReq.getCreReqCol())) {
                // Returns on the first match; later requests are not examined.
                return true;
            }
        }
        return false;
    }
}
