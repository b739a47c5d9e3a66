/*
 * Applies pending creation requests held in a BukkenHaishinDto to the in-memory history, history
 * image and history character objects on that same dto. execute filters on send status and walks
 * the request list. Normal requests go by target table to processBukkenRireki or
 * processBukkenRirekiImg, and both end in setProperty. setProperty finds a setter named after the
 * column by reflection and converts the request's string value to the setter's parameter type.
 * Image-sync requests instead call processBukkenRirekiCharacter, which drops character rows whose
 * character kbn appears in the image category master.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.ReqKbn;
import net.valnevex.batch.common.ShopBukkenKbn;
import net.valnevex.batch.common.SyoriReqKbn;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiCharacter;
import net.valnevex.batch.common.domain.BukkenRirekiCreReq;
import net.valnevex.batch.common.domain.BukkenRirekiImg;
import net.valnevex.batch.common.domain.MstImgCategory;
import net.valnevex.batch.common.domain.MstImgCategoryExample;
import net.valnevex.batch.common.persistence.mapper.MstImgCategoryMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.CreReqProcessingLogic;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 作成依頼の処理
 *
 */
@Service
public class CreReqProcessingLogicImpl implements CreReqProcessingLogic<BukkenHaishinDto> {

    private static final Logger log = LoggerFactory.getLogger(CreReqProcessingLogicImpl.class);

    /** 画像区分マスタ */
    @Autowired
    private MstImgCategoryMapper mstImgCategoryMapper;

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void execute(final BukkenHaishinDto dto) throws BatchException {

        // 依頼済み以外の場合はスキップ
        if (!RecSendStatus.REQUESTED.equals(dto.getRecSendStatus())) {
            // The constant is the receiver of equals, so a null send status also lands here and
            // the dto is left untouched.
            return;
        }

        List<BukkenRirekiCreReq> bukkenRirekiCreReqList = dto.getBukkenRirekiCreReq();
        // 作成依頼が無い場合は何もしない
        if (bukkenRirekiCreReqList == null) {
            // A null list means there are no requests; an empty list just makes the loop below run
            // zero times.
            return;
        }

        //物件履歴情報
        for (BukkenRirekiCreReq datum : bukkenRirekiCreReqList) {

            // Only normal requests reach the table switch. Image-sync requests run the character
            // pass on the whole dto, once per such request, and any other kind is ignored.
            if (!SyoriReqKbn.NORMAL.getValue().equals(datum.getSyoriReqKbn())) {

                //画像同期の場合は物件履歴キャラクターを処理
                if (SyoriReqKbn.GAZOU_DOUKI.getValue().equals(datum.getSyoriReqKbn())) {

                    this.processBukkenRirekiCharacter(dto);
                }
                continue;
            }

            //対象テーブル名
            String tableName = datum.getCreReqTable();
            // A request without a target table is skipped silently rather than reported. This
            // check also keeps the string switch below from being given null.
            if (tableName == null) {
                continue;
            }

            //共通番号識別区分
            String commonNo = datum.getCommonNo();

            //要求区分
            String reqKbn = datum.getReqKbn();

            //対象カラム名
            String colName = datum.getCreReqCol();

            //更新値
            String colValue = datum.getCreReqVal();

            // 物件履歴が登録なのか削除なのか判断して処理
            // 物件履歴の削除はしないので登録、物件履歴画像は登録と削除がある

            //カラム名から組み立てたセッター名
            String methodName = "set" + StringUtils.capitalize(JdbcUtils.convertUnderscoreNameToPropertyName(colName));
            // The setter name comes from the column name in the line above, so a column such as
            // IMG_KBN becomes the property imgKbn and the setter setImgKbn.
            switch (tableName) {
            case "BUKKEN_RIREKI":
                log.debug("履歴作成依頼経由の物件履歴");
                this.processBukkenRireki(dto, methodName, colName, colValue);
                break;
            case "BUKKEN_RIREKI_IMG":
                log.debug("履歴作成依頼経由の物件履歴画像");
                this.processBukkenRirekiImg(dto, methodName, colName, colValue, commonNo, reqKbn);
                break;
            default:
                // Any table other than the two handled ones is fatal and stops the remaining
                // requests in this list. The message carries the request's history PK and the
                // table name.
                throw new BatchException(
                        Severity.FATAL,
                        Messages.get("dist.master.bukken.12000",
                                new Object[] { datum.getPkBukkenRireki(), tableName }));
            }
        }
    }

    /**
     * 物件履歴への処理
     *
     * @param dto BukkenHaishinDto
     * @param methodName 作成メソッド名
     * @param colName 作成カラム名
     * @param colValue 作成値
     * @throws BatchException BatchException
     */
    private void processBukkenRireki(final BukkenHaishinDto dto,
            final String methodName,
            final String colName,
            final String colValue) throws BatchException {

        log.debug("物件履歴の更新");
        BukkenRireki bukkenRireki = dto.getCurrentBukkenRireki();
        // Both the current history and the status record must already be on the dto; the status
        // record's PK is used only for error messages.
        Integer pkBukkenRireki = dto.getBukkenStatusKanri().getPkBukkenRireki();
        // getDeclaredMethods returns only methods declared on the runtime class itself. A setter
        // inherited from a superclass is therefore not found, and setProperty reports 12002.
        Method[] methods = bukkenRireki.getClass().getDeclaredMethods();
        this.setProperty(bukkenRireki, methods, methodName, colName, colValue, pkBukkenRireki);
    }

    /**
     * 物件画像履歴への処理
     *
     * @param dto BukkenHaishinDto
     * @param methodName 作成メソッド名
     * @param colName 作成カラム名
     * @param colValue 作成値
     * @param commonNo 共通番号識別区分
     * @param reqKbn 要求区分
     * @throws BatchException BatchException
     */
    private void processBukkenRirekiImg(final BukkenHaishinDto dto,
            final String methodName,
            final String colName,
            final String colValue,
            final String commonNo,
            final String reqKbn) throws BatchException {
        // The comparison is null-safe, and a request kbn that is neither MERGE nor DELETE changes
        // nothing.
        if (StringUtils.equals(reqKbn, ReqKbn.MERGE.getValue())) {

            log.debug("新規/更新");
            /** 物件履歴画像 */
            BukkenRirekiImg currentBukkenRirekiImg = null;

            if (dto.getCurrentBukkenRirekiImg() != null) {

                log.debug("物件履歴画像有り");
                //物件履歴画像中に対象の画像区分があるかの確認
                for (BukkenRirekiImg bukkenRirekiImg : dto.getCurrentBukkenRirekiImg()) {
                    // commonNo is matched against the image kbn, so it selects which image row of
                    // the history the request targets; the first match wins.
                    if (StringUtils.equals(bukkenRirekiImg.getImgKbn(), commonNo)) {
                        log.debug("物件履歴画像の中に対象の画像有り");
                        currentBukkenRirekiImg = bukkenRirekiImg;
                        break;
                    }
                }
            } else {
                log.debug("物件履歴画像無し");
                // An empty list is created so the new row built below has somewhere to go.
                dto.setCurrentBukkenRirekiImg(new ArrayList<BukkenRirekiImg>());
            }
            if (currentBukkenRirekiImg == null) {

                log.debug("物件履歴画像の新規追加");
                //該当する画像区分が物件履歴画像にない場合、新規作成
                currentBukkenRirekiImg = new BukkenRirekiImg();
                // A new row is keyed by the history PK and the image kbn, and takes the shop code
                // from the current history. Its old/new kbn and audit columns start as null.
                currentBukkenRirekiImg.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
                currentBukkenRirekiImg.setImgKbn(commonNo);
                currentBukkenRirekiImg.setNewOldKbn(null);
                currentBukkenRirekiImg.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
                currentBukkenRirekiImg.setInsDt(null);
                currentBukkenRirekiImg.setInsId(null);
                currentBukkenRirekiImg.setInsPg(null);
                currentBukkenRirekiImg.setUpdDt(null);
                currentBukkenRirekiImg.setUpdId(null);
                currentBukkenRirekiImg.setUpdPg(null);

                // The row is added before its column is set, so a later MERGE request for the same
                // kbn finds it at the lookup above. For example, two requests for kbn X setting
                // columns A and B give one row with both columns set, not two rows.
                dto.getCurrentBukkenRirekiImg().add(currentBukkenRirekiImg);
            }
            log.debug("物件履歴画像の更新");

            Integer pkBukkenRireki = dto.getBukkenStatusKanri().getPkBukkenRireki();
            Method[] methods = currentBukkenRirekiImg.getClass().getDeclaredMethods();
            // The image row's own declared methods are searched, but the error messages still
            // carry the history PK.
            this.setProperty(currentBukkenRirekiImg, methods, methodName, colName, colValue, pkBukkenRireki);

        } else if (StringUtils.equals(reqKbn, ReqKbn.DELETE.getValue())) {

            log.debug("削除");
            if (dto.getCurrentBukkenRirekiImg() != null) {

                log.debug("物件履歴画像有り");
                for (BukkenRirekiImg bukkenRirekiImg : dto.getCurrentBukkenRirekiImg()) {
                    if (StringUtils.equals(bukkenRirekiImg.getImgKbn(), commonNo)) {

                        log.debug("対象画像区分を削除");
                        // Removing during the for-each is followed at once by break, so the
                        // iterator is never advanced after the change and no
                        // ConcurrentModificationException occurs.
                        dto.getCurrentBukkenRirekiImg().remove(bukkenRirekiImg);

                        if (dto.getCurrentBukkenRirekiImg().size() == 0) {
                            log.debug("物件履歴画像全て削除");
                            // An emptied list becomes null, so "no images" is always null here. A
                            // later MERGE then takes the branch that creates a fresh list.
                            dto.setCurrentBukkenRirekiImg(null);
                        }
                        break;
                    }
                }
            }

        }
    }

    /**
     * オブジェクトにプロパティーを設定する
     *
     * @param obj プロパティを設定するオブジェクト
     * @param methods Method一覧
     * @param methodName メソット名
     * @param colName カラム名
     * @param colValue 設定值
     * @param pkBukkenRireki 物件履歴PK
     * @throws BatchException アプリ例外
     */
    private void setProperty(final Object obj,
            final Method[] methods,
            final String methodName,
            final String colName,
            final String colValue,
            final Integer pkBukkenRireki) throws BatchException {
        // A target class with no declared methods is fatal with message 12001.
        if (methods != null && methods.length != 0) {
            Method method = null;
            // The first method with a matching name is taken. With overloads the pick depends on
            // the unspecified order of getDeclaredMethods.
            for (Method item : methods) {
                if (methodName.equals(item.getName())) {
                    method = item;
                    break;
                }
            }
            if (method == null) {
                throw new BatchException(Severity.FATAL,
                        Messages.get("dist.master.bukken.12002",
                                new Object[] { pkBukkenRireki, colName, methodName }));
            }
            Class<?>[] paramTypes = method.getParameterTypes();

            // Only the first parameter's type drives the conversion; a matching method with no
            // parameters is fatal (12003).
            if (paramTypes != null && paramTypes.length != 0) {
                Class<?> paramType = paramTypes[0];

                try {
                    // Each branch passes null through when the value is null. A parameter type
                    // outside these six classes, including a primitive such as int, matches no
                    // branch, and the setter is then not called.
                    if (Integer.class.equals(paramType)) {

                        // For example, "42" becomes Integer 42, while "4.2" or "abc" throws
                        // NumberFormatException and is reported as 12004.
                        Integer param = colValue != null ? Integer.valueOf(colValue) : null;
                        method.invoke(obj, param);

                    } else if (BigDecimal.class.equals(paramType)) {

                        BigDecimal param = colValue != null ? new BigDecimal(colValue) : null;
                        method.invoke(obj, param);

                    } else if (Long.class.equals(paramType)) {

                        Long param = colValue != null ? Long.valueOf(colValue) : null;
                        method.invoke(obj, param);

                    } else if (Short.class.equals(paramType)) {

                        Short param = colValue != null ? Short.valueOf(colValue) : null;
                        method.invoke(obj, param);
                    } else if (Date.class.equals(paramType)) {
                        Date param = null;
                        if (colValue == null) {
                            param = null;
                        } else if ("SYSDATE".equals(colValue) || "SYSTIMESTAMP".equals(colValue)) {
                            // These two keywords take the time held by BukkenHaishinTasklet.NOW
                            // instead of being parsed.
                            param = BukkenHaishinTasklet.NOW.get();
                        } else {
                            // A new formatter per call avoids sharing a SimpleDateFormat across
                            // threads. It is lenient by default, so out-of-range fields roll over,
                            // and text without the time part fails with ParseException (12008).
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            param = sdf.parse(colValue);
                        }

                        method.invoke(obj, param);
                    } else if (String.class.equals(paramType)) {
                        method.invoke(obj, colValue);
                    }

                } catch (NumberFormatException e) {
                    throw new BatchException(
                            Severity.FATAL,
                            Messages.get("dist.master.bukken.12004",
                                    new Object[] { pkBukkenRireki, colValue }), e);
                } catch (IllegalAccessException e) {
                    throw new BatchException(
                            Severity.FATAL,
                            Messages.get("dist.master.bukken.12005",
                                    new Object[] { pkBukkenRireki, methodName, colValue }), e);
                } catch (IllegalArgumentException e) {
                    // NumberFormatException extends IllegalArgumentException, so its handler has
                    // to stay ahead of this one or it would never be reached.
                    throw new BatchException(
                            Severity.FATAL,
                            Messages.get("dist.master.bukken.12006",
                                    new Object[] { pkBukkenRireki, methodName, colValue }), e);
                } catch (InvocationTargetException e) {
                    // InvocationTargetException wraps an exception thrown by the setter itself, as
                    // opposed to a failure to call it.
                    throw new BatchException(
                            Severity.FATAL,
                            Messages.get("dist.master.bukken.12007",
                                    new Object[] { pkBukkenRireki, methodName, colValue }), e);
                } catch (ParseException e) {
                    throw new BatchException(
                            Severity.FATAL,
                            Messages.get("dist.master.bukken.12008",
                                    new Object[] { pkBukkenRireki, methodName, colValue, "yyyy-MM-dd HH:mm:ss" }), e);
                }
            } else {
                throw new BatchException(
                        Severity.FATAL,
                        Messages.get("dist.master.bukken.12003",
                                new Object[] { pkBukkenRireki, methodName }));
            }
        } else {
            throw new BatchException(
                    Severity.FATAL,
                    Messages.get("dist.master.bukken.12001",
                            new Object[] { pkBukkenRireki }));
        }
    }

    /**
     * 物件履歴キャラクターへの処理
     *
     * @param dto BukkenHaishinDto
     * @throws BatchException
     *             BatchException
     */
    private void processBukkenRirekiCharacter(final BukkenHaishinDto dto) throws BatchException {

        // With no character rows there is nothing to remove, so the master query is skipped as
        // well.
        if (dto.getCurrentBukkenRirekiCharacter() == null) {
            return;
        }

        MstImgCategoryExample example = new MstImgCategoryExample();
        // Only image categories of the bukken kind that have a character kbn are fetched.
        example.createCriteria().andShopBukkenKbnEqualTo(ShopBukkenKbn.BUKKEN.getValue()).andCharKbnIsNotNull();

        List<MstImgCategory> mstImgCategories = this.mstImgCategoryMapper.selectByExample(example);

        if (mstImgCategories != null) {
            for (MstImgCategory mstImgCategory : mstImgCategories) {
                // For each category at most the first character row with the same kbn is removed.
                // For example, rows [A, A, B] with categories A and B end as [A].
                for (BukkenRirekiCharacter bukkenRirekiCharacter : dto.getCurrentBukkenRirekiCharacter()) {
                    if (StringUtils.equals(bukkenRirekiCharacter.getCharKbn(), mstImgCategory.getCharKbn())) {
                        // As with images, removal inside the for-each is safe only because break
                        // or return always follows immediately.
                        dto.getCurrentBukkenRirekiCharacter().remove(bukkenRirekiCharacter);

                        if (dto.getCurrentBukkenRirekiCharacter().size() == 0) {
                            // An emptied character list becomes null, matching how the image list
                            // marks "none".
                            dto.setCurrentBukkenRirekiCharacter(null);
                            // 全て削除済みのため残りのカテゴリは処理不要
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }
}
