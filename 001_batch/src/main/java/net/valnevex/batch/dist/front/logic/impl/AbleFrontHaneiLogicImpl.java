/*
 * Writes one property record, a BukkenRireki with its child lists carried in FrontHaneiData, into
 * the Able front tables ABL_BUKKEN, ABL_BUKKEN_MADORI, ABL_BUKKEN_SEARCH, ABL_BUKKEN_SEARCH_EKI,
 * ABL_BUKKEN_SHOP and ABL_BUKKEN_ATR, and returns a send result kbn. frontAbleBukken selects the
 * Able data source and runs setfrontAbleBukken inside a transaction callback. It logs
 * connection-type failures at info and other failures at error, then passes the ABL_BUKKEN delete
 * count to judgeFrontSendResultKbn to settle the result. Inside the transaction the steps run in a
 * fixed order: build row objects for NEW or UPDATE records, call the archive function, read the
 * previous shop code, delete the existing rows by room key, reinsert them, reconcile
 * ABL_BUKKEN_ATR, and call the archive function again. FrontHaneiData is the shared state: the set
 * methods store built rows and the remembered shop code in it, and the insert, delete and update
 * methods read them back.
 */
package net.valnevex.batch.dist.front.logic.impl;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

import net.valnevex.batch.common.AtrTypeKbn;
import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.FrontSendResultKbn;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiAround;
import net.valnevex.batch.common.domain.BukkenRirekiCharacter;
import net.valnevex.batch.common.domain.BukkenRirekiChusha;
import net.valnevex.batch.common.domain.BukkenRirekiComment;
import net.valnevex.batch.common.domain.BukkenRirekiEki;
import net.valnevex.batch.common.domain.BukkenRirekiFeature;
import net.valnevex.batch.common.domain.BukkenRirekiHiyou;
import net.valnevex.batch.common.domain.BukkenRirekiImg;
import net.valnevex.batch.common.domain.BukkenRirekiMadori;
import net.valnevex.batch.common.domain.BukkenRirekiRoad;
import net.valnevex.batch.common.domain.BukkenRirekiScore;
import net.valnevex.batch.common.domain.BukkenRirekiShop;
import net.valnevex.batch.common.domain.BukkenRirekiZoning;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.persistence.postgresql.mapper.AblBukkenAtrMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.AblBukkenCustomMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.AblBukkenMadoriMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.AblBukkenMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.AblBukkenSearchCustomMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.AblBukkenSearchEkiMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.AblBukkenSearchMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.AblBukkenShopMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.ArchiveMapper;
import net.valnevex.batch.common.postgresql.domain.AblBukken;
import net.valnevex.batch.common.postgresql.domain.AblBukkenAtr;
import net.valnevex.batch.common.postgresql.domain.AblBukkenAtrExample;
import net.valnevex.batch.common.postgresql.domain.AblBukkenExample;
import net.valnevex.batch.common.postgresql.domain.AblBukkenMadori;
import net.valnevex.batch.common.postgresql.domain.AblBukkenMadoriExample;
import net.valnevex.batch.common.postgresql.domain.AblBukkenSearch;
import net.valnevex.batch.common.postgresql.domain.AblBukkenSearchEki;
import net.valnevex.batch.common.postgresql.domain.AblBukkenSearchEkiExample;
import net.valnevex.batch.common.postgresql.domain.AblBukkenSearchExample;
import net.valnevex.batch.common.postgresql.domain.AblBukkenShop;
import net.valnevex.batch.common.postgresql.domain.AblBukkenShopExample;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.TargetDataSourcesType;
import net.valnevex.batch.common.util.TargetDataSourcesTypeHolder;
import net.valnevex.batch.dist.front.domain.FrontHaneiData;
import net.valnevex.batch.dist.front.domain.FrontHaneiMasterData;
import net.valnevex.batch.dist.front.domain.FuncArchiveParams;
import net.valnevex.batch.dist.front.domain.MagazineInfo;
import net.valnevex.batch.dist.front.logic.AbleFrontHaneiLogic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.postgresql.util.PSQLException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.TransactionSystemException;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;
import org.springframework.util.StopWatch;

/**
 * FRONT反映処理Able用ロジッククラス
 * 提供されたFrontHaneiDataからFRONT反映を行う。
 * このクラスはシングルトンとする。
 */
@Service
public class AbleFrontHaneiLogicImpl extends AbstractFrontHaneiLogic implements AbleFrontHaneiLogic {
    /**
     * ロガー定義
     * .
     */
    private static final Log log = LogFactory.getLog(AbleFrontHaneiLogicImpl.class);

    /**
     * Able物件マッパー定義
     * .
     */
    @Autowired
    private AblBukkenMapper ablBukkenMapper;

    /**
     * Able物件間取りマッパー定義
     * .
     */
    @Autowired
    private AblBukkenMadoriMapper ablBukkenMadoriMapper;

    /**
     * AbleFRONT項目分割物件情報マッパー定義
     * .
     */
    @Autowired
    private AblBukkenSearchMapper ablBukkenSearchMapper;

    /**
     * AbleFRONT物件駅情報マッパー定義
     * .
     */
    @Autowired
    private AblBukkenSearchEkiMapper ablBukkenSearchEkiMapper;

    /**
     * AbleFRONT物件情報マッパー定義.
     */
    @Autowired
    private AblBukkenCustomMapper ablBukkenCustomMapper;

    /**
     * AbleFRONT物件取扱店舗マッパー定義
     */
    @Autowired
    private AblBukkenShopMapper ablBukkenShopMapper;

    /**
     * AbleFRONTATRマッパー定義
     * .
     */
    @Autowired
    private AblBukkenAtrMapper ablBukkenAtrMapper;

    /**
     * Able物件項目分割マッパー定義
     */
    @Autowired
    private AblBukkenSearchCustomMapper ablBukkenSearchCustomMapper;

    /**
     * アーカイブマッパー定義
     */
    @Autowired
    private ArchiveMapper archiveMapper;

    /**
     * トランザクションオペレーション定義.
     */
    @Autowired
    private TransactionOperations transactionOperationsRequired;
    /**
     * FRONT反映処理
     * @param  frontHaneiData FRONT反映で使用する変数が詰められたBean
     * @return Able物件に対してFRONT反映を実施した結果区分 <br />
     */
    @Override
    public String frontAbleBukken(final FrontHaneiData frontHaneiData) {

        // The result starts as the Able send kbn already held by BukkenStatusKanri.
        // TargetDataSourcesTypeHolder is pointed at ABLE before any mapper call, so every query
        // issued below, inside and outside the transaction callback, goes to the Able data source.
        // The holder is set here and is not reset anywhere in this method.
        log.debug("AbleFrontHaneiLogicImpl#frontAbleBukken() START");


        // FRONT反映処理結果区分を返す。
        String ablFrontSendResultKbn = frontHaneiData.getBukkenStatusKanri().getAblFrontSendResultKbn();


        // FRONT反映対象DB判定（Able）をする。
        TargetDataSourcesTypeHolder.setTargetDataSourcesType(TargetDataSourcesType.ABLE);


        // The outer catch sees exceptions that escape execute itself, such as those rethrown from
        // the callback or raised while the transaction is opened or finished. When it fires, the
        // judgeFrontSendResultKbn step is skipped, so the method returns the kbn first read from
        // BukkenStatusKanri unchanged. The same two connection-failure tests as in the callback
        // choose between info and error logging, and no Exception reaches the caller.
        try {

            // Frontのテーブルの反映をする。
            // トランザクション分別処理なのでsetfrontAbleBukkenを別メソッドとしている。
            transactionOperationsRequired.execute(new TransactionCallbackWithoutResult() {

                // The callback body is the unit of work handed to transactionOperationsRequired.
                // The transaction spans every archive call, delete, insert and update made by
                // setfrontAbleBukken, so the front tables and ABL_BUKKEN_ATR for this record are
                // changed within one transaction.
                @Override
                protected void doInTransactionWithoutResult(final TransactionStatus status) {

                    // Two failure shapes are treated as a lost connection and swallowed here after
                    // an info log. The first is a DataAccessResourceFailureException whose cause
                    // is a PSQLException whose own cause is a SocketException. The second is a
                    // TransactionSystemException caused directly by a PSQLException. Swallowing
                    // them lets the callback return normally, so control still reaches
                    // judgeFrontSendResultKbn with whatever delete count was stored before the
                    // failure. Any other exception is rethrown. The bare throw e compiles without
                    // a throws clause because the try body can only throw unchecked exceptions, so
                    // precise rethrow treats e as unchecked.
                    try {
                        // The transaction boundary for this call is the one opened by
                        // transactionOperationsRequired.execute around it. All row building and
                        // database work for the record happens inside this single call.
                        setfrontAbleBukken(frontHaneiData);
                    } catch (Exception e) {

                        // コネクション異常の例外発生した場合
                        if (e instanceof DataAccessResourceFailureException && e.getCause() != null
                                && e.getCause() instanceof PSQLException
                                && e.getCause().getCause() != null &&  e.getCause().getCause() instanceof SocketException) {

                            // 想定外の状況の為、InfoLog出力
                            log.info(Messages.get("dist.front.front.42005",
                                    frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey()), e);

                        // コネクション異常のトランザクション例外発生した場合
                        } else if (e instanceof TransactionSystemException && e.getCause() != null
                                && e.getCause() instanceof PSQLException) {

                            // 想定外の状況の為、InfoLog出力
                            log.info(Messages.get("dist.front.front.42005",
                                    frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey()), e);
                        } else {
                            // それ以外の例外はそのままスローする
                            throw e;
                        }
                    }
                }
            });

            // 削除件数を元に反映結果区分を判定する。
            ablFrontSendResultKbn = judgeFrontSendResultKbn(ablFrontSendResultKbn, frontHaneiData.getDelAblBukkenCnt());

        // 例外発生した場合
        } catch (Exception e) {
            // DBコネクション異常の場合
            if (e instanceof DataAccessResourceFailureException && e.getCause() != null
                    && e.getCause() instanceof PSQLException
                    && e.getCause().getCause() != null &&  e.getCause().getCause() instanceof SocketException) {

                // 想定外の状況の為、InfoLog出力
                log.info(Messages.get("dist.front.front.42005",
                        frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey()), e);

            // コネクション異常のトランザクション例外発生した場合
            } else if (e instanceof TransactionSystemException && e.getCause() != null
                    && e.getCause() instanceof PSQLException) {

                // 想定外の状況の為、InfoLog出力
                log.info(Messages.get("dist.front.front.42005",
                        frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey()), e);

            } else {
                // 上記以外の例外はErrorLog出力
                log.error(Messages.get("dist.front.front.42005",
                        frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey()), e);

            }

        }

        log.debug("AbleFrontHaneiLogicImpl#frontAbleBukken() END");

        // This is the kbn settled by judgeFrontSendResultKbn when the callback returned normally,
        // including after a swallowed connection failure. When an exception reached the outer
        // catch, it is the kbn originally read from BukkenStatusKanri.
        return ablFrontSendResultKbn;

    }

    /**
     * Able物件に対してFrontテーブル設定処理（トランザクション単位）
     * @param  frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    @Transactional(rollbackFor = Exception.class)
    private void setfrontAbleBukken(final FrontHaneiData frontHaneiData) {

        // The branch taken depends on BukkenStatusKanri's Able send kbn. NEW and UPDATE rebuild
        // and reinsert the front rows and then reconcile ATR. DELETE and NOTTARGET only remove
        // ABL_BUKKEN_ATR rows after the common deletes. Any other value runs only the
        // pre-reflection archive call, the shop lookup and the room-key deletes.
        BukkenStatusKanri bukkenStatusKanri = frontHaneiData.getBukkenStatusKanri();
        // One StopWatch times every phase. Each start must follow a stop, or Spring's StopWatch
        // throws IllegalStateException, which is why every phase is bracketed even when the phase
        // is skipped. shortSummary reports the total running time of all stopped tasks so far, so
        // each logged figure is cumulative rather than per phase.
        StopWatch sw = new StopWatch();

        // Row objects are built only for records that will be reinserted. insertFrontDb and the
        // ATR insert loops later read these objects back from frontHaneiData, so this step must
        // stay ahead of those calls.
        if (FrontSendResultKbn.NEW.getValue().equals(bukkenStatusKanri.getAblFrontSendResultKbn())
                || FrontSendResultKbn.UPDATE.getValue().equals(bukkenStatusKanri.getAblFrontSendResultKbn())) {
            //  front反映用ワーク作成
            sw.start();
            setFrontDbData(frontHaneiData);
            sw.stop();
            log.debug("AbleFrontHaneiLogicImpl.setFrontDbData " + sw.shortSummary());
        }

        //  アーカイブfunction呼び出し(反映前)
        sw.start();
        // The pre-reflection archive function runs for every kbn and before any front row is
        // deleted, so it is called while the current ABL_BUKKEN data is still present. A non-zero
        // return throws, and the rest of this method is abandoned.
        callArchiveFunctionBefore(frontHaneiData);
        sw.stop();
        log.debug("AbleFrontHaneiLogicImpl.callArchiveFunctionBefore " + sw.shortSummary());

        //  既存のABL_BUKKENの店舗コードを取る
        sw.start();
        // The previous shop code must be read before deleteFrontDb removes the ABL_BUKKEN row for
        // this room key. It decides how ABL_BUKKEN_ATR is handled below, because the ATR rows are
        // selected and deleted by shop code, bkcd and roomno rather than by room key.
        AblBukkenExample example;
        example = new AblBukkenExample();
        example.createCriteria()
               .andRoomKeyEqualTo(frontHaneiData.getBukkenRireki().getRoomKey());
        List<AblBukken> AblBukkenList = ablBukkenMapper.selectByExample(example);
        // Only the first row's shop code is kept if several ABL_BUKKEN rows share the room key. A
        // null or empty result stores null, which the branches below treat as a record that has no
        // earlier ABL_BUKKEN row.
        if (AblBukkenList != null && !AblBukkenList.isEmpty()) {
            frontHaneiData.setAblBukkenShopCd(AblBukkenList.get(0).getShopcd());
        } else {
            frontHaneiData.setAblBukkenShopCd(null);
        }
        sw.stop();
        log.debug("AbleFrontHaneiLogicImpl.setCdBukkenShopCd " + sw.shortSummary());

        //  既存削除
        sw.start();
        // The five room-key tables are cleared for every kbn. ABL_BUKKEN_ATR is not touched here;
        // it is handled separately by shop code in the branches below.
        deleteFrontDb(frontHaneiData);
        sw.stop();
        log.debug("AbleFrontHaneiLogicImpl.deleteFrontDb " + sw.shortSummary());

        if (FrontSendResultKbn.NEW.getValue().equals(bukkenStatusKanri.getAblFrontSendResultKbn())
                || FrontSendResultKbn.UPDATE.getValue().equals(bukkenStatusKanri.getAblFrontSendResultKbn())) {
            // 今回取込対象の場合再追加
            sw.start();
            // Reinsertion writes exactly the objects built by setFrontDbData, so the five tables
            // end up holding only the freshly built work data for this room key.
            insertFrontDb(frontHaneiData);
            sw.stop();
            log.debug("AbleFrontHaneiLogicImpl.insertFrontDb " + sw.shortSummary());

            // The ATR list was filled by setAblBukkenAtr under the current shop code. Only the
            // first two branches below insert it as a whole; the same-shop branch reconciles from
            // the source lists instead.
            List<AblBukkenAtr> ablBukkenAtrList = frontHaneiData.getAblBukkenAtrList();
            // Worked cases, with hypothetical shop codes. Previous shop null: insert every new ATR
            // row. Previous S1 and current S2: delete the S1 rows for this bkcd and roomno, then
            // insert the S2 list. Previous and current both S1: reconcile per attribute type, so
            // unchanged keys are updated in place instead of being deleted and reinserted.
            if (frontHaneiData.getAblBukkenShopCd() == null) {
                // 前回取込対象物件ではない場合 ⇒ 追加処理
                sw.start();
                for (AblBukkenAtr ablBukkenAtr : ablBukkenAtrList) {
                    ablBukkenAtrMapper.insert(ablBukkenAtr);
                }
                sw.stop();
                log.debug("AbleFrontHaneiLogicImpl.insertAblBukkenAtrAll " + sw.shortSummary());

            } else {
                // equals is called on the previous code, which is non-null in this branch. A null
                // current shop code compares unequal and takes the delete-and-insert path.
                if (!frontHaneiData.getAblBukkenShopCd().equals(frontHaneiData.getBukkenRireki().getShopcd())) {
                    // 前回取込店舗と今回店舗が違う場合 ⇒ 前回店舗の削除処理 再追加処理
                    sw.start();
                    // The old rows are removed under the previous shop code before the new list is
                    // inserted under the current one, so rows from the old shop do not remain next
                    // to the new ones.
                    deleteAblBukkenAtrByAblBukkenShopCd(frontHaneiData);
                    for (AblBukkenAtr ablBukkenAtr : ablBukkenAtrList) {
                        ablBukkenAtrMapper.insert(ablBukkenAtr);
                    }
                    sw.stop();
                    log.debug("AbleFrontHaneiLogicImpl.insertAblBukkenAtrDeleteInsert " + sw.shortSummary());
                } else {
                    // 前回取込店舗と今回店舗が同じ場合 ⇒ 更新処理
                    sw.start();
                    // This is the only branch that uses the per-type reconciliation. It relies on
                    // the previous and current shop codes being equal, because the update methods
                    // use the previous code both to find rows and to write them.
                    updateAblBukkenAtr(frontHaneiData);
                    sw.stop();
                    log.debug("AbleFrontHaneiLogicImpl.updateAblBukkenAtr" + sw.shortSummary());
                }
            }

            //  アーカイブfunction呼び出し(反映後)
            sw.start();
            // The post-reflection archive call runs only for NEW and UPDATE, after the reinsert
            // and the ATR work are done. A non-zero result throws inside the transaction, just
            // like the pre-reflection call.
            callArchiveFunctionAfter(frontHaneiData);
            sw.stop();
            log.debug("AbleFrontHaneiLogicImpl.callArchiveFunctionAfter " + sw.shortSummary());
        } else if (FrontSendResultKbn.DELETE.getValue().equals(bukkenStatusKanri.getAblFrontSendResultKbn())
                || FrontSendResultKbn.NOTTARGET.getValue().equals(bukkenStatusKanri.getAblFrontSendResultKbn())) {
            // ABL_BUKKEN_ATRを削除
            sw.start();
            // For DELETE and NOTTARGET no ATR rows are reinserted. With no previous ABL_BUKKEN
            // row, the delete falls back to the shop code on BukkenRireki. Otherwise it uses the
            // shop code the rows were last written under, so rows left from an earlier shop are
            // cleared.
            if (frontHaneiData.getAblBukkenShopCd() == null) {
                deleteAblBukkenAtrByBukkenRireki(frontHaneiData);
            } else {
                deleteAblBukkenAtrByAblBukkenShopCd(frontHaneiData);
            }
            sw.stop();
            log.debug("AbleFrontHaneiLogicImpl.deleteAblBukkenAtrAll" + sw.shortSummary());

        }

    }

    /**
     * FRONTテーブル設定処理
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void setFrontDbData(final FrontHaneiData frontHaneiData) {
        // Each setter reads BukkenRireki and its child lists from frontHaneiData and stores its
        // built rows back there. None of them reads another setter's output, so their order among
        // themselves carries no dependency. A null child list makes the matching setter throw when
        // it iterates.
        setAblBukken(frontHaneiData);
        setAblBukkenMadori(frontHaneiData);
        setAbleBukkenSearch(frontHaneiData);
        setAblBukkenSearchEki(frontHaneiData);
        setAblBukkenShop(frontHaneiData);
        setAblBukkenAtr(frontHaneiData);
    }

    /**
     * Able物件情報を設定する。
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void setAblBukken(final FrontHaneiData frontHaneiData) {
        // Builds one ABL_BUKKEN row, mostly by copying BukkenRireki fields one to one. The display
        // names for madori, shubetsu, kouzou and heyajokyo come from FrontHaneiMasterData instead,
        // and a few values are derived as noted below.
        BukkenRireki br = frontHaneiData.getBukkenRireki();
        FrontHaneiMasterData mst = frontHaneiData.getFrontHaneiMasterData();
        List<MagazineInfo> magazineList = frontHaneiData.getMazagineInfoList();
        AblBukken ablBukken = new AblBukken();
        // One Date serves as both insDt and updDt, so the two timestamps of a built row are equal.
        // Because the row is deleted and reinserted on every NEW or UPDATE run, insDt reflects
        // this run rather than the first reflection.
        Date sysdate = new Date();

        ablBukken.setShopcd(br.getShopcd());
        ablBukken.setBkcd(br.getBkcd());
        ablBukken.setRoomno(br.getRoomno());
        ablBukken.setPkBukkenRireki(br.getPkBukkenRireki());
        ablBukken.setRoomcd(br.getRoomcd());
        ablBukken.setHeyadomeKbn(br.getHeyadomeKbn());
        ablBukken.setAreacd(br.getAreacd());
        ablBukken.setPrefcd(br.getPrefcd());
        ablBukken.setCitycd(br.getCitycd());
        ablBukken.setOhazacd(br.getOhazacd());
        ablBukken.setChomecd(br.getChomecd());
        ablBukken.setZip(br.getZip());
        ablBukken.setShozaichi(br.getShozaichi());
        ablBukken.setBkAdr1(br.getBkAdr1());
        ablBukken.setBkAdr2(br.getBkAdr2());
        ablBukken.setBkAdr3(br.getBkAdr3());
        ablBukken.setBkname(br.getBkname());
        ablBukken.setBkkana(br.getBkkana());
        ablBukken.setAdrDispFlg(br.getAdrDispFlg());
        // A null display flag is defaulted by client system: ON when clientsystemType equals the
        // ABLE value, and OFF for any other value, including null. A non-null flag is copied
        // unchanged. setAbleBukkenSearch applies the same rule, so both tables agree.
        if (br.getBkNameDispFlg() == null) {
            if (ClientSystemType.ABLE.getValue().equals(br.getClientsystemType())) {
                ablBukken.setBkNameDispFlg(GenericFlg.ON.getValue());
            } else {
                ablBukken.setBkNameDispFlg(GenericFlg.OFF.getValue());
            }
        } else {
            ablBukken.setBkNameDispFlg(br.getBkNameDispFlg());
        }
        ablBukken.setChinryo(br.getChinryo());
        ablBukken.setShikiTan(br.getShikiTan());
        ablBukken.setShikiKin(br.getShikiKin());
        ablBukken.setHoshoTan(br.getHoshoTan());
        ablBukken.setHoshoKin(br.getHoshoKin());
        ablBukken.setReiTan(br.getReiTan());
        ablBukken.setReiKin(br.getReiKin());
        ablBukken.setKaiyakuTan(br.getKaiyakuTan());
        ablBukken.setKaiyakuKin(br.getKaiyakuKin());
        ablBukken.setShoukyakuTan(br.getShoukyakuTan());
        ablBukken.setShoukyakuKin(br.getShoukyakuKin());
        ablBukken.setKanriKin(br.getKanriKin());
        ablBukken.setMadoricd(br.getMadoricd());
        ablBukken.setMadori(mst.getMadori());
        ablBukken.setSenMenseki(br.getSenMenseki());
        ablBukken.setShubetsucd(br.getShubetsucd());
        ablBukken.setShubetsu(mst.getShubetsu());
        ablBukken.setKouzoucd(br.getKouzoucd());
        ablBukken.setKouzou(mst.getKouzou());
        ablBukken.setChikunen(br.getChikunen());
        ablBukken.setShinchikuKbnRcv(br.getShinchikuKbnRcv());
        ablBukken.setKaiken(br.getKaiken());
        // kaikensu and kaisu hold values derived from the raw kaiken and kai fields through
        // getKaikensu and getKaisu. They are stored next to the raw values rather than replacing
        // them.
        ablBukken.setKaikensu(getKaikensu(br.getKaiken()));
        ablBukken.setKai(br.getKai());
        ablBukken.setKaisu(getKaisu(br.getKai()));
        ablBukken.setHoui(br.getHoui());
        ablBukken.setBalMenseki(br.getBalMenseki());
        ablBukken.setVerMenseki(br.getVerMenseki());
        ablBukken.setTerMenseki(br.getTerMenseki());
        ablBukken.setTorihiki(br.getTorihiki());
        ablBukken.setTorihikikeitai(br.getTorihikikeitai());
        ablBukken.setHeyajokyocd(br.getHeyajokyocd());
        ablBukken.setHeyajokyo(mst.getHeyajokyo());
        ablBukken.setNkyKanou(br.getNkyKanou());
        ablBukken.setNkyJun(br.getNkyJun());
        ablBukken.setKeiyakuKbn(br.getKeiyakuKbn());
        ablBukken.setTeishakuKigen(br.getTeishakuKigen());
        ablBukken.setTeishakuY(br.getTeishakuY());
        ablBukken.setTeishakuM(br.getTeishakuM());
        ablBukken.setTeishakuD(br.getTeishakuD());
        ablBukken.setKigen(br.getKigen());
        ablBukken.setRewriteTm(br.getRewriteTm());
        ablBukken.setHasshinjokyo(br.getHasshinjokyo());
        ablBukken.setHasshinTm(br.getHasshinTm());
        ablBukken.setSonKbn(br.getSonKbn());
        ablBukken.setSonShurui(br.getSonShurui());
        ablBukken.setSonKikan(br.getSonKikan());
        ablBukken.setSonComKin(br.getSonComKin());
        ablBukken.setSonTanKin(br.getSonTanKin());
        ablBukken.setSonFamKin(br.getSonFamKin());
        ablBukken.setUketsukecd(br.getUketsukecd());
        ablBukken.setAgentname(br.getAgentname());
        ablBukken.setAgenttel(br.getAgenttel());
        ablBukken.setAgentfax(br.getAgentfax());
        ablBukken.setAgentperson(br.getAgentperson());
        ablBukken.setAgentdate(br.getAgentdate());
        ablBukken.setImgCatch(br.getImgCatch());
        ablBukken.setMappingFlg(br.getMappingFlg());
        ablBukken.setLocationX(br.getLocationX());
        ablBukken.setLocationY(br.getLocationY());
        ablBukken.setCmdcdBk(br.getCmdcdBk());
        ablBukken.setClientsystemType(br.getClientsystemType());
        ablBukken.setAblStartDt(br.getAblStartDt());
        ablBukken.setAblEndDt(br.getAblEndDt());
        ablBukken.setAblEndDtKbn(br.getAblEndDtKbn());
        ablBukken.setBkListingFlg(br.getBkListingFlg());

        // Only the first MagazineInfo supplies hancd, hannm and gosu; any later entries are
        // ignored. A null or empty list stores null in all three.
        if (magazineList != null && magazineList.size() > 0) {
            ablBukken.setHancd(magazineList.get(0).getHancd());
            ablBukken.setHannm(magazineList.get(0).getHannm());
            ablBukken.setGosu(magazineList.get(0).getGosu());
        } else {
            ablBukken.setHancd(null);
            ablBukken.setHannm(null);
            ablBukken.setGosu(null);
        }

        ablBukken.setPetHiyoTan(br.getPetHiyoTan());
        ablBukken.setPetHiyo(br.getPetHiyo());
        ablBukken.setPetHiyoHanTan(br.getPetHiyoHanTan());
        ablBukken.setHoshonindaikoHiyo(br.getHoshonindaikoHiyo());
        ablBukken.setHoshonindaikoHiyoTan(br.getHoshonindaikoHiyoTan());
        ablBukken.setHoshonindaikohissuHiyo(br.getHoshonindaikohissuHiyo());
        ablBukken.setHoshonindaikohissuHiyoTan(br.getHoshonindaikohissuHiyoTan());
        ablBukken.setLastOrder(br.getLastOrder());
        ablBukken.setImgCnt(br.getImgCnt());
        ablBukken.setTeishakuSaikeiyakuKbn(br.getTeishakuSaikeiyakuKbn());
        ablBukken.setChintaishakukeiyakuKikan(br.getChintaishakukeiyakuKikan());
        ablBukken.setJyukoyouto(br.getJyukoyouto());
        ablBukken.setKanseihikiwatashi(br.getKanseihikiwatashi());
        ablBukken.setKanseihikiwatashiYmd(br.getKanseihikiwatashiYmd());
        ablBukken.setChushaspaceKashiieFlg(br.getChushaspaceKashiieFlg());
        ablBukken.setKaiyakutuchi(br.getKaiyakutuchi());
        ablBukken.setKaiyakutuchiKikan(br.getKaiyakutuchiKikan());
        ablBukken.setKoushinryoChinryo(br.getKoushinryoChinryo());
        ablBukken.setKoushinryo(br.getKoushinryo());
        ablBukken.setKoushinryoTan(br.getKoushinryoTan());
        ablBukken.setGenteijoukenOther(br.getGenteijoukenOther());
        ablBukken.setKahijoukenOther(br.getKahijoukenOther());
        ablBukken.setInryosuiFutan(br.getInryosuiFutan());
        ablBukken.setAirconKisu(br.getAirconKisu());
        ablBukken.setDanbouKisu(br.getDanbouKisu());
        ablBukken.setReibouKisu(br.getReibouKisu());
        ablBukken.setElevatorKisu(br.getElevatorKisu());
        ablBukken.setInternetOtherBiko(br.getInternetOtherBiko());
        ablBukken.setMmadpackKbn(br.getMmadpackKbn());
        ablBukken.setAblNewKeisaiStartDt(br.getAblNewKeisaiStartDt());
        // The search key comes from frontHaneiData's able search bit, not from BukkenRireki. The
        // same value is written to the search row.
        ablBukken.setAblSearchKey(frontHaneiData.getAbleSearchBit());
        ablBukken.setNormalizedBkname(br.getNormalizedBkname());
        ablBukken.setNormalizedBkkana(br.getNormalizedBkkana());
        ablBukken.setRoomKey(br.getRoomKey());
        // Both counts are narrowed with shortValue and boxed as Short. A count above 32767 wraps,
        // so 40000 becomes -25536. A null count throws NullPointerException before the row is
        // stored.
        ablBukken.setImgClassCnt(new Short(frontHaneiData.getImgClassCnt().shortValue()));
        ablBukken.setCharCnt(new Short(frontHaneiData.getCharCnt().shortValue()));

        ablBukken.setTotalInitialCost(br.getTotalInitialCost());
        ablBukken.setDiscountTan(br.getDiscountTan());
        ablBukken.setDiscountKin(br.getDiscountKin());
        ablBukken.setDiscountKinKbn(br.getDiscountKinKbn());
        ablBukken.setDiscountKikan(br.getDiscountKikan());

        ablBukken.setTokuyuchinRateChgKbn(br.getTokuyuchinRateChgKbn());
        ablBukken.setTokuyuchin(br.getTokuyuchin());
        ablBukken.setTokuyuchinLower(br.getTokuyuchinLower());
        ablBukken.setTokuyuchinUpper(br.getTokuyuchinUpper());
        ablBukken.setTokuyuchinRentSubsidyYears(br.getTokuyuchinRentSubsidyYears());
        ablBukken.setTokuyuchinComment(br.getTokuyuchinComment());
        ablBukken.setFreeRentFlg(br.getFreeRentFlg());
        ablBukken.setFreeRentJoukenTan(br.getFreeRentJoukenTan());
        ablBukken.setFreeRentJouken(br.getFreeRentJouken());
        ablBukken.setFreeRentBikou(br.getFreeRentBikou());

        ablBukken.setMadoricdPlus(br.getMadoricdPlus());

        ablBukken.setHeyajokyocdReason(br.getHeyajokyocdReason());

        ablBukken.setHoshonindaikoKbn(br.getHoshonindaikoKbn());
        ablBukken.setHoshonindaikoCompany(br.getHoshonindaikoCompany());
        ablBukken.setHoshonindaikoDetail(br.getHoshonindaikoDetail());

        ablBukken.setTenantJouken(br.getTenantJouken());
        ablBukken.setTenantConditionKbn(br.getTenantConditionKbn());
        ablBukken.setTenantConditionComment(br.getTenantConditionComment());

        ablBukken.setChinryoTsuboPrice(br.getChinryoTsuboPrice());
        ablBukken.setKanriKinTsuboPrice(br.getKanriKinTsuboPrice());

        ablBukken.setBrokerageFeeFlg(br.getBrokerageFeeFlg());
        ablBukken.setBrokerageFeeTan(br.getBrokerageFeeTan());
        ablBukken.setBrokerageFee(br.getBrokerageFee());

        ablBukken.setMotodukeCompany(br.getMotodukeCompany());
        ablBukken.setMotodukeConfirmYmd(br.getMotodukeConfirmYmd());
        ablBukken.setMotodukeTel(br.getMotodukeTel());
        ablBukken.setMotodukeFax(br.getMotodukeFax());
        ablBukken.setMotodukeTantou(br.getMotodukeTantou());

        ablBukken.setRenovationConditionFlg(br.getRenovationConditionFlg());
        ablBukken.setRenovationCompletionYm(br.getRenovationCompletionYm());
        ablBukken.setRenovationPlace(br.getRenovationPlace());

        ablBukken.setShikibikiTan(br.getShikibikiTan());
        ablBukken.setShikibiki(br.getShikibiki());
        ablBukken.setZousaJoutoTan(br.getZousaJoutoTan());
        ablBukken.setZousaJouto(br.getZousaJouto());
        ablBukken.setTsubo(br.getTsubo());

        ablBukken.setSplitFlg(br.getSplitFlg());
        ablBukken.setTotalFloorSpace(br.getTotalFloorSpace());
        ablBukken.setFloorLoad(br.getFloorLoad());
        ablBukken.setLandSenMensekiFlg(br.getLandSenMensekiFlg());
        ablBukken.setLandSenMenseki(br.getLandSenMenseki());
        ablBukken.setBkListingOpenShopcd(br.getBkListingOpenShopcd());
        ablBukken.setBkListingCloseShopcd(br.getBkListingCloseShopcd());
        // bkUpdDt carries BukkenRireki's own update time. It is kept separate from the updDt
        // below, which is set to the time of this run.
        ablBukken.setBkUpdDt(br.getUpdDt());
        ablBukken.setKoushinryoFlg(br.getKoushinryoFlg());

        ablBukken.setInsDt(sysdate);
        ablBukken.setUpdDt(sysdate);

        // The built row is stored for insertFrontDb; nothing is written to the database in this
        // method.
        frontHaneiData.setAblBukken(ablBukken);

    }

    /**
     * Able物件間取り情報紐付けテーブルに対して間取り情報を設定する。
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void setAblBukkenMadori(final FrontHaneiData frontHaneiData) {
        // Builds one ABL_BUKKEN_MADORI row per BukkenRirekiMadori entry. Each row is keyed by the
        // record's shop code, bkcd, roomno and room key plus the entry's own entryNo. An empty
        // list gives an empty result and no rows are inserted, while a null list throws when
        // iterated.
        BukkenRireki br = frontHaneiData.getBukkenRireki();
        List<BukkenRirekiMadori> bukkenRirekiMadoriList = frontHaneiData.getBukkenRirekiMadoriList();
        List<AblBukkenMadori> ablBukkenMadoriList = new ArrayList<AblBukkenMadori>();

        for (BukkenRirekiMadori bukkenRirekiMadori : bukkenRirekiMadoriList) {
            AblBukkenMadori ablBukkenMadori = new AblBukkenMadori();
            ablBukkenMadori.setShopcd(br.getShopcd());
            ablBukkenMadori.setBkcd(br.getBkcd());
            ablBukkenMadori.setRoomno(br.getRoomno());
            ablBukkenMadori.setEntryNo(bukkenRirekiMadori.getEntryNo());
            ablBukkenMadori.setMadoritype(bukkenRirekiMadori.getMadoritype());
            ablBukkenMadori.setMadoriHirosa(bukkenRirekiMadori.getMadoriHirosa());
            ablBukkenMadori.setMadoriTypecd(bukkenRirekiMadori.getMadoriTypecd());
            // madoriJosu is derived from the entry's madoriHirosa by getMadoriJosu. The raw hirosa
            // value is also kept in its own column.
            ablBukkenMadori.setMadoriJosu(getMadoriJosu(bukkenRirekiMadori.getMadoriHirosa()));
            ablBukkenMadori.setRoomKey(br.getRoomKey());

            ablBukkenMadoriList.add(ablBukkenMadori);

        }
        // A new list replaces any earlier value, so a repeated call does not accumulate rows.
        frontHaneiData.setAblBukkenMadoriList(ablBukkenMadoriList);
    }

    /**
     * AbleFRONT項目分割データ対して設定する。<br />
     *
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void setAbleBukkenSearch(final FrontHaneiData frontHaneiData) {

        // Builds the ABL_BUKKEN_SEARCH row. It repeats many ABL_BUKKEN fields and adds search
        // helpers: combined rent totals, point geometry, and nearest-station values.
        BukkenRireki br = frontHaneiData.getBukkenRireki();
        FrontHaneiMasterData mst = frontHaneiData.getFrontHaneiMasterData();
        List<MagazineInfo> magazineList = frontHaneiData.getMazagineInfoList();

        AblBukkenSearch ablBukkenSearch = new AblBukkenSearch();
        ablBukkenSearch.setShopcd(br.getShopcd());
        ablBukkenSearch.setBkcd(br.getBkcd());
        ablBukkenSearch.setRoomno(br.getRoomno());
        ablBukkenSearch.setRoomcd(br.getRoomcd());
        ablBukkenSearch.setAreacd(br.getAreacd());
        ablBukkenSearch.setPrefcd(br.getPrefcd());
        ablBukkenSearch.setCitycd(br.getCitycd());
        ablBukkenSearch.setOhazacd(br.getOhazacd());
        ablBukkenSearch.setChomecd(br.getChomecd());
        ablBukkenSearch.setShozaichi(br.getShozaichi());
        ablBukkenSearch.setAdrDispFlg(br.getAdrDispFlg());
        // The display flag is defaulted by the same rule as in setAblBukken: ON for the ABLE
        // client system, OFF otherwise, used only when BukkenRireki's flag is null.
        if (br.getBkNameDispFlg() == null) {
            if (ClientSystemType.ABLE.getValue().equals(br.getClientsystemType())) {
                ablBukkenSearch.setBkNameDispFlg(GenericFlg.ON.getValue());
            } else {
                ablBukkenSearch.setBkNameDispFlg(GenericFlg.OFF.getValue());
            }
        } else {
            ablBukkenSearch.setBkNameDispFlg(br.getBkNameDispFlg());
        }
        ablBukkenSearch.setChinryo(br.getChinryo());
        ablBukkenSearch.setShikiTan(br.getShikiTan());
        ablBukkenSearch.setShikiKin(br.getShikiKin());
        ablBukkenSearch.setHoshoTan(br.getHoshoTan());
        ablBukkenSearch.setHoshoKin(br.getHoshoKin());
        ablBukkenSearch.setReiTan(br.getReiTan());
        ablBukkenSearch.setReiKin(br.getReiKin());
        ablBukkenSearch.setKaiyakuTan(br.getKaiyakuTan());
        ablBukkenSearch.setKaiyakuKin(br.getKaiyakuKin());
        ablBukkenSearch.setShoukyakuTan(br.getShoukyakuTan());
        ablBukkenSearch.setShoukyakuKin(br.getShoukyakuKin());
        ablBukkenSearch.setKanriKin(br.getKanriKin());
        ablBukkenSearch.setMadoricd(br.getMadoricd());
        ablBukkenSearch.setMadori(mst.getMadori());
        ablBukkenSearch.setSenMenseki(br.getSenMenseki());
        ablBukkenSearch.setShubetsucd(br.getShubetsucd());
        ablBukkenSearch.setShubetsu(mst.getShubetsu());
        ablBukkenSearch.setKouzoucd(br.getKouzoucd());
        ablBukkenSearch.setKouzou(mst.getKouzou());
        ablBukkenSearch.setChikunen(br.getChikunen());
        ablBukkenSearch.setShinchikuKbnRcv(br.getShinchikuKbnRcv());
        ablBukkenSearch.setKaiken(br.getKaiken());
        ablBukkenSearch.setKaikensu(getKaikensu(br.getKaiken()));
        ablBukkenSearch.setKai(br.getKai());
        ablBukkenSearch.setKaisu(getKaisu(br.getKai()));
        ablBukkenSearch.setHoui(br.getHoui());
        ablBukkenSearch.setBalMenseki(br.getBalMenseki());
        ablBukkenSearch.setVerMenseki(br.getVerMenseki());
        ablBukkenSearch.setTerMenseki(br.getTerMenseki());
        ablBukkenSearch.setTorihiki(br.getTorihiki());
        ablBukkenSearch.setTorihikikeitai(br.getTorihikikeitai());
        ablBukkenSearch.setHeyajokyocd(br.getHeyajokyocd());
        ablBukkenSearch.setHeyajokyo(mst.getHeyajokyo());
        ablBukkenSearch.setNkyKanou(br.getNkyKanou());
        ablBukkenSearch.setNkyJun(br.getNkyJun());
        ablBukkenSearch.setKeiyakuKbn(br.getKeiyakuKbn());
        ablBukkenSearch.setTeishakuKigen(br.getTeishakuKigen());
        ablBukkenSearch.setTeishakuY(br.getTeishakuY());
        ablBukkenSearch.setTeishakuM(br.getTeishakuM());
        ablBukkenSearch.setTeishakuD(br.getTeishakuD());
        ablBukkenSearch.setKigen(br.getKigen());
        ablBukkenSearch.setSonKbn(br.getSonKbn());
        ablBukkenSearch.setSonShurui(br.getSonShurui());
        ablBukkenSearch.setSonKikan(br.getSonKikan());
        ablBukkenSearch.setSonComKin(br.getSonComKin());
        ablBukkenSearch.setSonTanKin(br.getSonTanKin());
        ablBukkenSearch.setSonFamKin(br.getSonFamKin());
        ablBukkenSearch.setMappingFlg(br.getMappingFlg());
        ablBukkenSearch.setLocationX(br.getLocationX());
        ablBukkenSearch.setLocationY(br.getLocationY());
        ablBukkenSearch.setAblStartDt(br.getAblStartDt());
        ablBukkenSearch.setAblEndDt(br.getAblEndDt());
        ablBukkenSearch.setAblEndDtKbn(br.getAblEndDtKbn());
        ablBukkenSearch.setBkListingFlg(br.getBkListingFlg());

        if (magazineList != null && magazineList.size() > 0) {
            ablBukkenSearch.setHancd(magazineList.get(0).getHancd());
            ablBukkenSearch.setHannm(magazineList.get(0).getHannm());
            ablBukkenSearch.setGosu(magazineList.get(0).getGosu());
        } else {
            ablBukkenSearch.setHancd(null);
            ablBukkenSearch.setHannm(null);
            ablBukkenSearch.setGosu(null);
        }

        ablBukkenSearch.setPetHiyoTan(br.getPetHiyoTan());
        ablBukkenSearch.setPetHiyo(br.getPetHiyo());
        ablBukkenSearch.setPetHiyoHanTan(br.getPetHiyoHanTan());
        ablBukkenSearch.setHoshonindaikoHiyo(br.getHoshonindaikoHiyo());
        ablBukkenSearch.setHoshonindaikoHiyoTan(br.getHoshonindaikoHiyoTan());
        ablBukkenSearch.setHoshonindaikohissuHiyo(br.getHoshonindaikohissuHiyo());
        ablBukkenSearch.setHoshonindaikohissuHiyoTan(br.getHoshonindaikohissuHiyoTan());
        ablBukkenSearch.setLastOrder(br.getLastOrder());
        ablBukkenSearch.setImgCnt(br.getImgCnt());

        // A missing rent or management fee counts as 0, so the totals below can still be formed.
        // chushaKin is obtained from the parking list through getChushaKin.
        long chinryo = br.getChinryo() == null ? 0L : br.getChinryo().longValue();
        long kanriKin = br.getKanriKin() == null ? 0L : br.getKanriKin().longValue();
        long chushaKin = this.getChushaKin(frontHaneiData.getBukkenRirekiChushaList());
        // Worked example: chinryo 80000, kanriKin 5000 and chushaKin 10000 give chinryoKanri
        // 85000, chinryoChusha 90000 and chinryoKanriChusha 95000. With kanriKin null they give
        // 80000, 90000 and 90000.
        Long chinKan = new Long(chinryo + kanriKin);
        Long chinChu = new Long(chinryo + chushaKin);
        Long chinKanChu = new Long(chinryo + kanriKin + chushaKin);

        ablBukkenSearch.setChinryoKanri(chinKan);
        ablBukkenSearch.setChinryoChusha(chinChu);
        ablBukkenSearch.setChinryoKanriChusha(chinKanChu);

        ablBukkenSearch.setAblNewKeisaiStartDt(br.getAblNewKeisaiStartDt());
        ablBukkenSearch.setAblSearchKey(frontHaneiData.getAbleSearchBit());
        ablBukkenSearch.setRoomKey(br.getRoomKey());

        // Geometry is written only when both coordinates are present. Otherwise both columns are
        // set to null, so a location with one coordinate missing never produces a point.
        if (br.getLocationX() != null && br.getLocationY() != null) {

            // The same well-known-text string goes to both columns. It is built from the
            // coordinates' string forms with X first, so X 139.7 and Y 35.6 give POINT(139.7
            // 35.6).
            ablBukkenSearch.setLocationGeom("POINT(" + br.getLocationX() + " " + br.getLocationY() + ")");
            ablBukkenSearch.setLocationGeog("POINT(" + br.getLocationX() + " " + br.getLocationY() + ")");

        } else {
            ablBukkenSearch.setLocationGeom(null);
            ablBukkenSearch.setLocationGeog(null);
        }

        ablBukkenSearch.setBkname(br.getBkname());
        // The minimum walk time, minimum required time and station sort key come from a
        // precomputed summary held in frontHaneiData. That summary must be non-null here, or the
        // first getter call throws.
        ablBukkenSearch.setMinEkiToho(frontHaneiData.getBukkenrirekiEkiMinInfo().getMinEkiToho());
        ablBukkenSearch.setMinEkiRequiredtime(frontHaneiData.getBukkenrirekiEkiMinInfo().getMinEkiRequiredtime());
        ablBukkenSearch.setEkiSortkey(frontHaneiData.getBukkenrirekiEkiMinInfo().getEkiSortkey());
        // The counts are narrowed to Short exactly as for ABL_BUKKEN, with the same wrap above
        // 32767 and the same NullPointerException on null.
        ablBukkenSearch.setImgClassCnt(new Short(frontHaneiData.getImgClassCnt().shortValue()));
        ablBukkenSearch.setCharCnt(new Short(frontHaneiData.getCharCnt().shortValue()));
        ablBukkenSearch.setUketsukecd(br.getUketsukecd());

        ablBukkenSearch.setTotalInitialCost(br.getTotalInitialCost());
        ablBukkenSearch.setDiscountTan(br.getDiscountTan());
        ablBukkenSearch.setDiscountKin(br.getDiscountKin());
        ablBukkenSearch.setDiscountKinKbn(br.getDiscountKinKbn());
        ablBukkenSearch.setDiscountKikan(br.getDiscountKikan());

        ablBukkenSearch.setTokuyuchinRateChgKbn(br.getTokuyuchinRateChgKbn());
        ablBukkenSearch.setTokuyuchin(br.getTokuyuchin());
        ablBukkenSearch.setTokuyuchinLower(br.getTokuyuchinLower());
        ablBukkenSearch.setTokuyuchinUpper(br.getTokuyuchinUpper());
        ablBukkenSearch.setTokuyuchinRentSubsidyYears(br.getTokuyuchinRentSubsidyYears());
        ablBukkenSearch.setTokuyuchinComment(br.getTokuyuchinComment());
        ablBukkenSearch.setFreeRentFlg(br.getFreeRentFlg());
        ablBukkenSearch.setFreeRentJoukenTan(br.getFreeRentJoukenTan());
        ablBukkenSearch.setFreeRentJouken(br.getFreeRentJouken());
        ablBukkenSearch.setFreeRentBikou(br.getFreeRentBikou());

        ablBukkenSearch.setMadoricdPlus(br.getMadoricdPlus());

        ablBukkenSearch.setHeyajokyocdReason(br.getHeyajokyocdReason());

        ablBukkenSearch.setHoshonindaikoKbn(br.getHoshonindaikoKbn());
        ablBukkenSearch.setHoshonindaikoCompany(br.getHoshonindaikoCompany());
        ablBukkenSearch.setHoshonindaikoDetail(br.getHoshonindaikoDetail());

        ablBukkenSearch.setTenantJouken(br.getTenantJouken());
        ablBukkenSearch.setTenantConditionKbn(br.getTenantConditionKbn());
        ablBukkenSearch.setTenantConditionComment(br.getTenantConditionComment());

        ablBukkenSearch.setChinryoTsuboPrice(br.getChinryoTsuboPrice());
        ablBukkenSearch.setKanriKinTsuboPrice(br.getKanriKinTsuboPrice());

        ablBukkenSearch.setBrokerageFeeFlg(br.getBrokerageFeeFlg());
        ablBukkenSearch.setBrokerageFeeTan(br.getBrokerageFeeTan());
        ablBukkenSearch.setBrokerageFee(br.getBrokerageFee());

        ablBukkenSearch.setMotodukeCompany(br.getMotodukeCompany());
        ablBukkenSearch.setMotodukeConfirmYmd(br.getMotodukeConfirmYmd());
        ablBukkenSearch.setMotodukeTel(br.getMotodukeTel());
        ablBukkenSearch.setMotodukeFax(br.getMotodukeFax());
        ablBukkenSearch.setMotodukeTantou(br.getMotodukeTantou());

        ablBukkenSearch.setRenovationConditionFlg(br.getRenovationConditionFlg());
        ablBukkenSearch.setRenovationCompletionYm(br.getRenovationCompletionYm());
        ablBukkenSearch.setRenovationPlace(br.getRenovationPlace());

        ablBukkenSearch.setShikibikiTan(br.getShikibikiTan());
        ablBukkenSearch.setShikibiki(br.getShikibiki());
        ablBukkenSearch.setZousaJoutoTan(br.getZousaJoutoTan());
        ablBukkenSearch.setZousaJouto(br.getZousaJouto());
        ablBukkenSearch.setTsubo(br.getTsubo());

        ablBukkenSearch.setSplitFlg(br.getSplitFlg());
        ablBukkenSearch.setTotalFloorSpace(br.getTotalFloorSpace());
        ablBukkenSearch.setFloorLoad(br.getFloorLoad());
        ablBukkenSearch.setLandSenMensekiFlg(br.getLandSenMensekiFlg());
        ablBukkenSearch.setLandSenMenseki(br.getLandSenMenseki());

        ablBukkenSearch.setBkListingOpenShopcd(br.getBkListingOpenShopcd());
        ablBukkenSearch.setBkListingCloseShopcd(br.getBkListingCloseShopcd());
        ablBukkenSearch.setBkUpdDt(br.getUpdDt());

        ablBukkenSearch.setKoushinryoFlg(br.getKoushinryoFlg());
        ablBukkenSearch.setKoushinryoChinryo(br.getKoushinryoChinryo());
        ablBukkenSearch.setKoushinryo(br.getKoushinryo());
        ablBukkenSearch.setKoushinryoTan(br.getKoushinryoTan());

        // The panorama flag comes from frontHaneiData, not from BukkenRireki, and setAblBukken
        // does not set it on the ABL_BUKKEN row.
        ablBukkenSearch.setPanoramaFlg(frontHaneiData.getPanoramaFlg());

        // The built row is stored for insertFrontDb, which writes it through the custom search
        // mapper.
        frontHaneiData.setAblBukkenSearch(ablBukkenSearch);

    }

    /**
     * BukkenRirekiEkiリストに対しAble物件駅情報設定
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void setAblBukkenSearchEki(final FrontHaneiData frontHaneiData) {
        // Builds one ABL_BUKKEN_SEARCH_EKI row per station entry, carrying the entry's line,
        // station and access fields. The rows share the owning record's shop code, bkcd, roomno
        // and room key.
        BukkenRireki br = frontHaneiData.getBukkenRireki();
        List<AblBukkenSearchEki> ablBukkenSearchEkiList = new ArrayList<AblBukkenSearchEki>();
        List<BukkenRirekiEki> bukkenRirekiEkiList = frontHaneiData.getBukkenRirekiEkiList();

        for (BukkenRirekiEki bukkenRirekiEki : bukkenRirekiEkiList) {
            AblBukkenSearchEki ablBukkenSearchEki = new AblBukkenSearchEki();
            ablBukkenSearchEki.setShopcd(br.getShopcd());
            ablBukkenSearchEki.setBkcd(br.getBkcd());
            ablBukkenSearchEki.setRoomno(br.getRoomno());
            ablBukkenSearchEki.setEntryNo(bukkenRirekiEki.getEntryNo());
            ablBukkenSearchEki.setEkino(bukkenRirekiEki.getEkino());
            ablBukkenSearchEki.setEnsencd(bukkenRirekiEki.getEnsencd());
            ablBukkenSearchEki.setEkicd(bukkenRirekiEki.getEkicd());
            ablBukkenSearchEki.setEkiToho(bukkenRirekiEki.getEkiToho());
            ablBukkenSearchEki.setBus(bukkenRirekiEki.getBus());
            ablBukkenSearchEki.setBustei(bukkenRirekiEki.getBustei());
            ablBukkenSearchEki.setCar(bukkenRirekiEki.getCar());
            ablBukkenSearchEki.setCarKyori(bukkenRirekiEki.getCarKyori());
            // requiredtime is computed per entry by getRequiredtime from the whole BukkenRirekiEki
            // rather than copied from a single field.
            ablBukkenSearchEki.setRequiredtime(this.getRequiredtime(bukkenRirekiEki));
            ablBukkenSearchEki.setRoomKey(br.getRoomKey());
            ablBukkenSearchEki.setBusTeiho(bukkenRirekiEki.getBusTeiho());
            ablBukkenSearchEki.setOtherTransName(bukkenRirekiEki.getOtherTransName());
            ablBukkenSearchEki.setOtherTransPlatform(bukkenRirekiEki.getOtherTransPlatform());

            ablBukkenSearchEkiList.add(ablBukkenSearchEki);

        }

        // An empty station list stores an empty list, so no station rows are inserted for the
        // room.
        frontHaneiData.setAblBukkenSearchEkiList(ablBukkenSearchEkiList);

    }

    /**
     * Able物件取扱店舗マッパーに対して設定する。
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void setAblBukkenShop(final FrontHaneiData frontHaneiData) {

        // The source entries come from the Able-specific shop list. Each becomes an
        // ABL_BUKKEN_SHOP row that keeps the owning record's shop code and adds the entry's agency
        // shop code, last order, receipt code and Able tanto flag.
        BukkenRireki br = frontHaneiData.getBukkenRireki();
        List<BukkenRirekiShop> bukkenRirekiShopList = frontHaneiData.getAblBukkenRirekiShopList();
        List<AblBukkenShop> ablBukkenShopList = new ArrayList<AblBukkenShop>();

        for (BukkenRirekiShop bukkenRirekiShop : bukkenRirekiShopList) {
            AblBukkenShop ablBukkenShop = new AblBukkenShop();
            ablBukkenShop.setShopcd(br.getShopcd());
            ablBukkenShop.setBkcd(br.getBkcd());
            ablBukkenShop.setRoomno(br.getRoomno());
            ablBukkenShop.setAgencyShopcd(bukkenRirekiShop.getAgencyShopcd());
            ablBukkenShop.setLastOrder(bukkenRirekiShop.getLastOrder());
            ablBukkenShop.setUketsukecd(bukkenRirekiShop.getUketsukecd());
            ablBukkenShop.setAblTantoFlg(bukkenRirekiShop.getAblTantoFlg());
            ablBukkenShop.setRoomKey(br.getRoomKey());

            ablBukkenShopList.add(ablBukkenShop);
        }
        // The list is read back by insertFrontDb, which inserts one row per element.
        frontHaneiData.setAblBukkenShopList(ablBukkenShopList);
    }

    /**
     * 物件履歴の属性情報をAbleFRONT属性リストに置き換える。
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void setAblBukkenAtr(final FrontHaneiData frontHaneiData) {
        // Flattens ten attribute lists into one ABL_BUKKEN_ATR list in a fixed order: image, cost,
        // character, parking, comment, feature, surroundings, zoning, road, score. Every row
        // carries the current shop code, bkcd, roomno and room key plus an AtrTypeKbn tag. Only
        // the columns for its own type are filled.
        BukkenRireki br = frontHaneiData.getBukkenRireki();
        List<AblBukkenAtr> ablBukkenAtrList = new ArrayList<AblBukkenAtr>();
        // The variable is reused, but a new AblBukkenAtr is created for every entry, so list
        // elements never share state.
        AblBukkenAtr ablBukkenAtr = null;

        // 画像
        List<BukkenRirekiImg> imgList = frontHaneiData.getBukkenRirekiImgList();
        // Image rows copy the file, URL, thumbnail, class and warning fields. imgKbn is the value
        // updateBukkenRirekiImg later matches existing rows on.
        for (BukkenRirekiImg bukkenRirekiImg : imgList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.IMG.getValue());
            ablBukkenAtr.setImgKbn(bukkenRirekiImg.getImgKbn());
            ablBukkenAtr.setImgComment(bukkenRirekiImg.getImgComment());
            ablBukkenAtr.setImgVerDt(bukkenRirekiImg.getImgVerDt());
            ablBukkenAtr.setImgFileNm(bukkenRirekiImg.getImgFileNm());
            ablBukkenAtr.setImgUpdateKbn(bukkenRirekiImg.getImgUpdateKbn());
            ablBukkenAtr.setImgOuterUrl(bukkenRirekiImg.getImgOuterUrl());
            ablBukkenAtr.setImgCatch(bukkenRirekiImg.getImgCatch());
            ablBukkenAtr.setImgUrlPath(bukkenRirekiImg.getImgUrlPath());

            ablBukkenAtr.setImgClassKbn(bukkenRirekiImg.getImgClassKbn());
            ablBukkenAtr.setImgWarningFlg(bukkenRirekiImg.getImgWarningFlg());
            ablBukkenAtr.setImgThumbnailUrl(bukkenRirekiImg.getImgThumbnailUrl());
            ablBukkenAtr.setImgIdLast(bukkenRirekiImg.getImgIdLast());

            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // 費用
        List<BukkenRirekiHiyou> hiyouList = frontHaneiData.getBukkenRirekiHiyouList();
        // Cost rows store the source entryNo as hiyouEntryNo. updateBukkenRirekiHiyou matches
        // existing rows on hiyouKbn and that entry number together.
        for (BukkenRirekiHiyou bukkenRirekiHiyou : hiyouList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.HIYOU.getValue());
            ablBukkenAtr.setHiyouEntryNo(bukkenRirekiHiyou.getEntryNo());
            ablBukkenAtr.setHiyouKbn(bukkenRirekiHiyou.getHiyouKbn());
            ablBukkenAtr.setHiyouCd(bukkenRirekiHiyou.getHiyouCd());
            ablBukkenAtr.setHiyouName(bukkenRirekiHiyou.getHiyouName());
            ablBukkenAtr.setHiyouKin(bukkenRirekiHiyou.getHiyouKin());
            ablBukkenAtr.setHiyouTan(bukkenRirekiHiyou.getHiyouTan());
            ablBukkenAtr.setHiyouComment(bukkenRirekiHiyou.getHiyouComment());

            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // 物件特徴
        List<BukkenRirekiCharacter> characterList = frontHaneiData.getBukkenRirekiCharacterList();
        // Character rows carry charKbn and its comment. charKbn is the key
        // updateBukkenRirekiCharacter matches on.
        for (BukkenRirekiCharacter bukkenRirekiCharacter : characterList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.CHARACTER.getValue());
            ablBukkenAtr.setCharKbn(bukkenRirekiCharacter.getCharKbn());
            ablBukkenAtr.setCharComment(bukkenRirekiCharacter.getCharComment());

            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // 駐車場
        List<BukkenRirekiChusha> chushaList = frontHaneiData.getBukkenRirekiChushaList();
        // Parking rows are identified by chushaSection, the value updateBukkenRirekiChusha matches
        // and deletes on. The count, kind, fee and comment are copied as data.
        for (BukkenRirekiChusha bukkenRirekiChusha : chushaList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.CHUSHA.getValue());
            ablBukkenAtr.setChushaSection(bukkenRirekiChusha.getChushaSection());
            ablBukkenAtr.setChushaCount(bukkenRirekiChusha.getChushaCount());
            ablBukkenAtr.setChushaKbn(bukkenRirekiChusha.getChushaKbn());
            ablBukkenAtr.setChushaKin(bukkenRirekiChusha.getChushaKin());
            ablBukkenAtr.setChushaComment(bukkenRirekiChusha.getChushaComment());

            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // コメント
        List<BukkenRirekiComment> commentList = frontHaneiData.getBukkenRirekiCommentList();
        // Comment rows carry commentKbn and the text. commentKbn is the key
        // updateBukkenRirekiComment matches on.
        for (BukkenRirekiComment bukkenRirekiComment : commentList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.COMMENT.getValue());
            ablBukkenAtr.setCommentKbn(bukkenRirekiComment.getCommentKbn());
            ablBukkenAtr.setCommentText(bukkenRirekiComment.getCommentText());

            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // 特徴
        List<BukkenRirekiFeature> featureList = frontHaneiData.getBukkenRirekiFeatureList();
        // Feature rows store the source entryNo as featureEntryNo and the source imgKbn as
        // featureImgKbn. Only the entry number is used as the match key later.
        for (BukkenRirekiFeature bukkenRirekiFeature : featureList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.FEATURE.getValue());
            ablBukkenAtr.setFeatureEntryNo(bukkenRirekiFeature.getEntryNo());
            ablBukkenAtr.setFeatureKbn(bukkenRirekiFeature.getFeatureKbn());
            ablBukkenAtr.setFeatureComment1(bukkenRirekiFeature.getFeatureComment1());
            ablBukkenAtr.setFeatureComment2(bukkenRirekiFeature.getFeatureComment2());
            ablBukkenAtr.setFeatureComment3(bukkenRirekiFeature.getFeatureComment3());
            ablBukkenAtr.setFeatureImgKbn(bukkenRirekiFeature.getImgKbn());

            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // 周辺施設一覧
        List<BukkenRirekiAround> aroundList = frontHaneiData.getBukkenRirekiAroundList();
        // Surroundings rows store entryNo as aroundEntryNo, plus the category, name, coordinates,
        // distance and image kbn. The entry number is the key updateBukkenRirekiAround matches on.
        for (BukkenRirekiAround bukkenRirekiAround : aroundList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.AROUND.getValue());
            ablBukkenAtr.setAroundEntryNo(bukkenRirekiAround.getEntryNo());
            ablBukkenAtr.setAroundCategory(bukkenRirekiAround.getAroundCategory());
            ablBukkenAtr.setAroundName(bukkenRirekiAround.getAroundName());
            ablBukkenAtr.setAroundLocationX(bukkenRirekiAround.getAroundLocationX());
            ablBukkenAtr.setAroundLocationY(bukkenRirekiAround.getAroundLocationY());
            ablBukkenAtr.setAroundComment(bukkenRirekiAround.getAroundComment());
            ablBukkenAtr.setAroundKyori(bukkenRirekiAround.getAroundKyori());
            ablBukkenAtr.setAroundImgKbn(bukkenRirekiAround.getImgKbn());
            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // 用途規制
        List<BukkenRirekiZoning> zoningList = frontHaneiData.getBukkenRirekiZoningList();
        // Zoning rows are tagged with the ZONNING constant, the same value updateAblBukkenAtr
        // buckets by. The source entryNo becomes zoningEntryNo.
        for (BukkenRirekiZoning bukkenRirekiZoning : zoningList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.ZONNING.getValue());
            ablBukkenAtr.setZoningEntryNo(bukkenRirekiZoning.getEntryNo());
            ablBukkenAtr.setZoningLandCategoryCd(bukkenRirekiZoning.getLandCategoryCd());
            ablBukkenAtr.setZoningTownPlanningAreaCd(bukkenRirekiZoning.getTownPlanningAreaCd());
            ablBukkenAtr.setZoningCd(bukkenRirekiZoning.getZoningCd());
            ablBukkenAtr.setZoningBuildingToLandRatio(bukkenRirekiZoning.getBuildingToLandRatio());
            ablBukkenAtr.setZoningFloorAreaRatio(bukkenRirekiZoning.getFloorAreaRatio());

            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // 接道
        List<BukkenRirekiRoad> roadList = frontHaneiData.getBukkenRirekiRoadList();
        // Road rows store entryNo as roadEntryNo along with direction, width, type code and
        // frontage width.
        for (BukkenRirekiRoad bukkenRirekiRoad : roadList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.ROAD.getValue());
            ablBukkenAtr.setRoadEntryNo(bukkenRirekiRoad.getEntryNo());
            ablBukkenAtr.setRoadHoui(bukkenRirekiRoad.getRoadHoui());
            ablBukkenAtr.setRoadWidth(bukkenRirekiRoad.getRoadWidth());
            ablBukkenAtr.setRoadShubetsuCd(bukkenRirekiRoad.getRoadShubetsuCd());
            ablBukkenAtr.setRoadConnectWidth(bukkenRirekiRoad.getRoadConnectWidth());

            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // 得点評価
        List<BukkenRirekiScore> socreList = frontHaneiData.getBukkenRirekiScoreList();
        // Score rows store the source sumScore in the score column and are identified by
        // scoreCategory.
        for (BukkenRirekiScore bukkenRirekiScore : socreList) {
            ablBukkenAtr = new AblBukkenAtr();
            ablBukkenAtr.setShopcd(br.getShopcd());
            ablBukkenAtr.setBkcd(br.getBkcd());
            ablBukkenAtr.setRoomno(br.getRoomno());
            ablBukkenAtr.setRoomKey(br.getRoomKey());
            ablBukkenAtr.setAtrTypeKbn(AtrTypeKbn.SCORE.getValue());
            ablBukkenAtr.setScoreCategory(bukkenRirekiScore.getScoreCategory());
            ablBukkenAtr.setScore(bukkenRirekiScore.getSumScore());

            ablBukkenAtrList.add(ablBukkenAtr);

        }

        // This list is read only by the insert loops for a new shop or a changed shop. The
        // same-shop path rebuilds its rows from the source lists instead.
        frontHaneiData.setAblBukkenAtrList(ablBukkenAtrList);
    }

    /**
     * FRONTテーブルデータ削除を行う
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void deleteFrontDb(final FrontHaneiData frontHaneiData) {

        // Clears the five tables that are keyed by room key. ABL_BUKKEN_ATR is excluded because
        // setfrontAbleBukken handles it by shop code. The order carries no data dependency; only
        // deleteAblBukken records a count.
        deleteAblBukken(frontHaneiData);
        deleteAblBukkenMadori(frontHaneiData);
        deleteAblBukkenSearch(frontHaneiData);
        deleteAblBukkenSearchEki(frontHaneiData);
        deleteAblBukkenShop(frontHaneiData);
    }

    /**
     * Able物件テーブル削除処理を行う。<br />
     * ※Able物件テーブルにルームキーが同じ物件があれば、削除し、削除件数を保持する。<br />
     *
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void deleteAblBukken(final FrontHaneiData frontHaneiData) {

        // The delete is keyed on BukkenStatusKanri's room key, while the earlier shop lookup used
        // BukkenRireki's. Both sources are expected to carry the same room.
        BukkenStatusKanri bukkenStatusKanri = frontHaneiData.getBukkenStatusKanri();
        AblBukkenExample example = new AblBukkenExample();
        example.createCriteria()
               .andRoomKeyEqualTo(bukkenStatusKanri.getRoomKey());
        // The number of deleted rows, 0 when the room had no ABL_BUKKEN row, is kept in
        // frontHaneiData and later passed to judgeFrontSendResultKbn.
        int delcnt = ablBukkenMapper.deleteByExample(example);
        frontHaneiData.setDelAblBukkenCnt(delcnt);

        log.debug("ABL_BUKKEN 削除件数:" + delcnt);
    }

    /**
     * Able物件間取り情報紐付けテーブル削除
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void deleteAblBukkenMadori(final FrontHaneiData frontHaneiData) {

        // Removes every madori row for the room key, so entries dropped from the source do not
        // survive the reinsert.
        BukkenStatusKanri bukkenStatusKanri = frontHaneiData.getBukkenStatusKanri();
        AblBukkenMadoriExample example;
        example = new AblBukkenMadoriExample();
        example.createCriteria()
               .andRoomKeyEqualTo(bukkenStatusKanri.getRoomKey());
        int delcnt = ablBukkenMadoriMapper.deleteByExample(example);
        log.debug("ABL_BUKKEN_MADORI 削除件数:" + delcnt);
    }

    /**
     * AbleFRONT項目分割テーブル削除
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void deleteAblBukkenSearch(final FrontHaneiData frontHaneiData) {

        // Removes the search row for the room key before setAbleBukkenSearch's replacement is
        // inserted.
        BukkenStatusKanri bukkenStatusKanri = frontHaneiData.getBukkenStatusKanri();
        AblBukkenSearchExample example;
        example = new AblBukkenSearchExample();
        example.createCriteria()
               .andRoomKeyEqualTo(bukkenStatusKanri.getRoomKey());
        int delcnt = ablBukkenSearchMapper.deleteByExample(example);
        log.debug("ABL_BUKKEN_SEARCH 削除件数:" + delcnt);
    }
    /**
     * AbleFRONT項目分割物件情報駅情報テーブル削除
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void deleteAblBukkenSearchEki(final FrontHaneiData frontHaneiData) {
        // Removes all station rows for the room key, so the reinsert reflects exactly the current
        // station list.
        BukkenStatusKanri bukkenStatusKanri = frontHaneiData.getBukkenStatusKanri();
        AblBukkenSearchEkiExample example;
        example = new AblBukkenSearchEkiExample();
        example.createCriteria()
               .andRoomKeyEqualTo(bukkenStatusKanri.getRoomKey());
        int delcnt = ablBukkenSearchEkiMapper.deleteByExample(example);
        log.debug("ABL_BUKKEN_SEARCH_EKI 削除件数:" + delcnt);
    }

    /**
     * Able物件取扱店舗テーブル削除処理を行う。<br />
     * ※Able物件取扱店舗にルームキーが同じ物件があれば、削除する。<br />
     *
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void deleteAblBukkenShop(final FrontHaneiData frontHaneiData) {

            // Removes every handling-shop row for the room key. Shops dropped from the source
            // therefore disappear after the reinsert.
            BukkenStatusKanri bukkenStatusKanri = frontHaneiData.getBukkenStatusKanri();
            AblBukkenShopExample example;
            example = new AblBukkenShopExample();
            example.createCriteria()
                   .andRoomKeyEqualTo(bukkenStatusKanri.getRoomKey());
            int delcnt = ablBukkenShopMapper.deleteByExample(example);
            log.debug("ABL_BUKKEN_SHOP 削除件数:" + delcnt);
    }

    /**
     * BukkenRirekiの店舗コードに紐づくAble物件属性テーブル削除処理を行う。<br />
     *
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void deleteAblBukkenAtrByBukkenRireki(final FrontHaneiData frontHaneiData) {

        // Deletes ATR rows by the shop code, bkcd and roomno on BukkenRireki. It is used when
        // ABL_BUKKEN had no row for the room key, so no earlier shop code is known.
        AblBukkenAtrExample example;
        example = new AblBukkenAtrExample();
        example.createCriteria()
               .andShopcdEqualTo(frontHaneiData.getBukkenRireki().getShopcd())
               .andBkcdEqualTo(frontHaneiData.getBukkenRireki().getBkcd())
               .andRoomnoEqualTo(frontHaneiData.getBukkenRireki().getRoomno());
        int delcnt = ablBukkenAtrMapper.deleteByExample(example);
        log.debug("ABL_BUKKEN_ATR 削除件数:" + delcnt);
    }

    /**
     * ABL_BUKKENに設定されていた店舗コードに紐づくAble物件属性テーブル削除処理を行う。<br />
     *
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void deleteAblBukkenAtrByAblBukkenShopCd(final FrontHaneiData frontHaneiData) {

        // Performs the same delete but with the shop code remembered from the previous ABL_BUKKEN
        // row. Rows written under an earlier shop are found even after the record has moved; bkcd
        // and roomno still come from BukkenRireki.
        AblBukkenAtrExample example;
        example = new AblBukkenAtrExample();
        example.createCriteria()
               .andShopcdEqualTo(frontHaneiData.getAblBukkenShopCd())
               .andBkcdEqualTo(frontHaneiData.getBukkenRireki().getBkcd())
               .andRoomnoEqualTo(frontHaneiData.getBukkenRireki().getRoomno());
        int delcnt = ablBukkenAtrMapper.deleteByExample(example);
        log.debug("ABL_BUKKEN_ATR 削除件数:" + delcnt);
    }

    /**
     * FRONTテーブルデータ登録を行う
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void insertFrontDb(final FrontHaneiData frontHaneiData) {

        // Inserts the rows built by setFrontDbData. ABL_BUKKEN and ABL_BUKKEN_SEARCH go through
        // the custom mappers, while the list tables use the generated mappers.
        AblBukken ablBukken = frontHaneiData.getAblBukken();
        ablBukkenCustomMapper.insert(ablBukken);

        // Each list is inserted one row per mapper call, and an empty list inserts nothing. The
        // preceding room-key deletes keep these inserts from stacking on old rows.
        List<AblBukkenMadori> ablBukkenMadoriList = frontHaneiData.getAblBukkenMadoriList();
        for (AblBukkenMadori ablBukkenMadori : ablBukkenMadoriList) {
            ablBukkenMadoriMapper.insert(ablBukkenMadori);
        }

        AblBukkenSearch ablBukkenSearch = frontHaneiData.getAblBukkenSearch();
        ablBukkenSearchCustomMapper.insert(ablBukkenSearch);

        List<AblBukkenSearchEki> ablBukkenSearchEkiList = frontHaneiData.getAblBukkenSearchEkiList();
        for (AblBukkenSearchEki ablBukkenSearchEki : ablBukkenSearchEkiList) {
            ablBukkenSearchEkiMapper.insert(ablBukkenSearchEki);
        }

        List<AblBukkenShop> ablBukkenShopList = frontHaneiData.getAblBukkenShopList();
        for (AblBukkenShop ablBukkenShop : ablBukkenShopList) {
            ablBukkenShopMapper.insert(ablBukkenShop);
        }

    }

    /**
     * アーカイブfunction呼出し処理(反映後）
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void callArchiveFunctionAfter(final FrontHaneiData frontHaneiData) {

        // Passes the Able send kbn, building code, shop code, bkcd and roomno to the
        // post-reflection archive function through archiveMapper.
        BukkenStatusKanri bsk = frontHaneiData.getBukkenStatusKanri();
        BukkenRireki br = frontHaneiData.getBukkenRireki();

        FuncArchiveParams param = new FuncArchiveParams();
        param.setFrontSendResultKbn(bsk.getAblFrontSendResultKbn());
        param.setBuildingCd(br.getBuildingCd());
        param.setShopcd(br.getShopcd());
        param.setBkcd(br.getBkcd());
        param.setRoomno(br.getRoomno());
        Integer result = archiveMapper.callArchiveFuncAfter(param);

        // 0 means success. Any other value is logged with message 42006 and thrown as a
        // RuntimeException; the callback in frontAbleBukken rethrows it, and the outer catch logs
        // it again at error level. A null result throws NullPointerException at intValue.
        if (result.intValue() != 0) {
            String errMsg = Messages.get("dist.front.front.42006", result.intValue());
            log.error(errMsg);
            throw new RuntimeException(errMsg);
        }
    }

    /**
     * アーカイブfunction呼出し処理(反映前）
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void callArchiveFunctionBefore(final FrontHaneiData frontHaneiData) {

        // Sends the same parameters as the post-reflection call, but to the pre-reflection
        // function, which runs before any front row is deleted.
        BukkenStatusKanri bsk = frontHaneiData.getBukkenStatusKanri();
        BukkenRireki br = frontHaneiData.getBukkenRireki();

        FuncArchiveParams param = new FuncArchiveParams();
        param.setFrontSendResultKbn(bsk.getAblFrontSendResultKbn());
        param.setBuildingCd(br.getBuildingCd());
        param.setShopcd(br.getShopcd());
        param.setBkcd(br.getBkcd());
        param.setRoomno(br.getRoomno());
        Integer result = archiveMapper.callArchiveFuncBefore(param);

        // A non-zero result is logged with message 42007 and thrown. It then takes the same path
        // through frontAbleBukken as an after-reflection failure.
        if (result.intValue() != 0) {
            String errMsg = Messages.get("dist.front.front.42007", result.intValue());
            log.error(errMsg);
            throw new RuntimeException(errMsg);
        }
    }

    /**
     * 既存のAble物件属性を属性別のリストに分け、属性ごとに更新する
     * @param frontHaneiData FRONT反映で使用する変数が詰められたBean
     */
    private void updateAblBukkenAtr(final FrontHaneiData frontHaneiData) {

        // Loads the current ABL_BUKKEN_ATR rows under the previous shop code, which equals the
        // current one on this path. It then splits them by AtrTypeKbn so each type can be
        // reconciled against its own source list.
        AblBukkenAtrExample example;
        example = new AblBukkenAtrExample();
        example.createCriteria()
               .andShopcdEqualTo(frontHaneiData.getAblBukkenShopCd())
               .andBkcdEqualTo(frontHaneiData.getBukkenRireki().getBkcd())
               .andRoomnoEqualTo(frontHaneiData.getBukkenRireki().getRoomno());

        List<AblBukkenAtr> AblBukkenAtrList = ablBukkenAtrMapper.selectByExample(example);

        List<AblBukkenAtr> FrontImgList = new ArrayList<AblBukkenAtr>();
        List<AblBukkenAtr> FrontHiyouList = new ArrayList<AblBukkenAtr>();
        List<AblBukkenAtr> FrontCharList = new ArrayList<AblBukkenAtr>();
        List<AblBukkenAtr> FrontChushaList = new ArrayList<AblBukkenAtr>();
        List<AblBukkenAtr> FrontCommentList = new ArrayList<AblBukkenAtr>();
        List<AblBukkenAtr> FrontFeatureList = new ArrayList<AblBukkenAtr>();
        List<AblBukkenAtr> FrontAroundList = new ArrayList<AblBukkenAtr>();
        List<AblBukkenAtr> FrontZoningList = new ArrayList<AblBukkenAtr>();
        List<AblBukkenAtr> FrontRoadList = new ArrayList<AblBukkenAtr>();
        List<AblBukkenAtr> FrontScoreList = new ArrayList<AblBukkenAtr>();

        // A row whose type matches none of the ten values lands in no bucket and is left untouched
        // by the reconcilers. A null type also matches none, because each test calls equals on the
        // constant.
        for (AblBukkenAtr ablBukkenAtr : AblBukkenAtrList) {
            if (AtrTypeKbn.IMG.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                FrontImgList.add(ablBukkenAtr);
            } else if (AtrTypeKbn.HIYOU.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                FrontHiyouList.add(ablBukkenAtr);
            } else if (AtrTypeKbn.CHARACTER.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                FrontCharList.add(ablBukkenAtr);
            } else if (AtrTypeKbn.CHUSHA.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                FrontChushaList.add(ablBukkenAtr);
            } else if (AtrTypeKbn.COMMENT.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                FrontCommentList.add(ablBukkenAtr);
            } else if (AtrTypeKbn.FEATURE.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                FrontFeatureList.add(ablBukkenAtr);
            } else if (AtrTypeKbn.AROUND.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                FrontAroundList.add(ablBukkenAtr);
            } else if (AtrTypeKbn.ZONNING.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                // 用途規制
                FrontZoningList.add(ablBukkenAtr);
            } else if (AtrTypeKbn.ROAD.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                // 接道
                FrontRoadList.add(ablBukkenAtr);
            } else if (AtrTypeKbn.SCORE.getValue().equals(ablBukkenAtr.getAtrTypeKbn())) {
                // 得点評価
                FrontScoreList.add(ablBukkenAtr);
            }
        }
        // Each reconciler updates matching rows, inserts new ones and deletes leftovers for one
        // type. They do not affect one another, because every update and delete they issue also
        // filters by AtrTypeKbn.
        this.updateBukkenRirekiImg(frontHaneiData, FrontImgList);
        this.updateBukkenRirekiHiyou(frontHaneiData, FrontHiyouList);
        this.updateBukkenRirekiCharacter(frontHaneiData, FrontCharList);
        this.updateBukkenRirekiChusha(frontHaneiData, FrontChushaList);
        this.updateBukkenRirekiComment(frontHaneiData, FrontCommentList);
        this.updateBukkenRirekiFeature(frontHaneiData, FrontFeatureList);
        this.updateBukkenRirekiAround(frontHaneiData, FrontAroundList);
        this.updateBukkenRirekiZoning(frontHaneiData, FrontZoningList);
        this.updateBukkenRirekiRoad(frontHaneiData, FrontRoadList);
        this.updateBukkenRirekiScore(frontHaneiData, FrontScoreList);
    }

    /**
     * Frontの画像属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontImgList Front物件属性画像
     */
    private void updateBukkenRirekiImg(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontImgList) {
        // Rows are written under the previous shop code from ABL_BUKKEN, equal on this path to
        // BukkenRireki's, with bkcd, roomno and room key taken from BukkenRireki.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        // updateSet collects the positions in frontImgList of existing rows that matched a source
        // image. A TreeSet keeps them unique and sorted, so they can later be removed back to
        // front.
        NavigableSet<Integer> updateSet = new TreeSet<Integer>();

        // For each source image, the existing rows are scanned for the first one with the same
        // imgKbn. A match is updated in place; no match means an insert. getImgKbn is called on
        // the source side first, so a source entry with a null imgKbn throws NullPointerException.
        for (BukkenRirekiImg bukkenRirekiImg : frontHaneiData.getBukkenRirekiImgList()) {

            boolean updateFlg = false;
            // updateIdx tracks the position of the row being compared. It is incremented only
            // after a non-matching row, so after the break it still holds the matched row's index.
            int updateIdx = 0;
            for (AblBukkenAtr frontImg : frontImgList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiImg.getImgKbn().equals(frontImg.getImgKbn())) {
                    // The update record is rebuilt from the source image rather than changing the
                    // fetched row, so every image column takes its source value.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.IMG.getValue());
                    record.setImgKbn(bukkenRirekiImg.getImgKbn());
                    record.setRoomKey(roomKey);

                    record.setImgUpdateKbn(bukkenRirekiImg.getImgUpdateKbn());
                    record.setImgOuterUrl(bukkenRirekiImg.getImgOuterUrl());
                    record.setImgCatch(bukkenRirekiImg.getImgCatch());

                    record.setImgComment(bukkenRirekiImg.getImgComment());
                    record.setImgWarningFlg(bukkenRirekiImg.getImgWarningFlg());
                    record.setImgVerDt(bukkenRirekiImg.getImgVerDt());
                    record.setImgUrlPath(bukkenRirekiImg.getImgUrlPath());
                    record.setImgFileNm(bukkenRirekiImg.getImgFileNm());
                    record.setImgClassKbn(bukkenRirekiImg.getImgClassKbn());
                    record.setImgThumbnailUrl(bukkenRirekiImg.getImgThumbnailUrl());
                    record.setImgIdLast(bukkenRirekiImg.getImgIdLast());

                    // The criteria repeat the identifying columns, so updateByExample rewrites
                    // every existing image row with this imgKbn for the record, not only the one
                    // found in the list.
                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.IMG.getValue())
                                       .andImgKbnEqualTo(bukkenRirekiImg.getImgKbn());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    // Worked example: existing [k1, k2, k3] and source [k2, k4]. k2 matches at
                    // index 1, which is recorded; k4 finds no match and is inserted.
                    updateSet.add(updateIdx);
                    // Stopping at the first match means one source entry records at most one list
                    // position, even if several existing rows share its key.
                    break;
                }
                updateIdx++;

            }
            // No existing row has this imgKbn, so a new row is inserted with the same columns the
            // update path writes.
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.IMG.getValue());
                record.setImgKbn(bukkenRirekiImg.getImgKbn());
                record.setImgComment(bukkenRirekiImg.getImgComment());
                record.setImgVerDt(bukkenRirekiImg.getImgVerDt());
                record.setImgFileNm(bukkenRirekiImg.getImgFileNm());
                record.setImgUpdateKbn(bukkenRirekiImg.getImgUpdateKbn());
                record.setImgOuterUrl(bukkenRirekiImg.getImgOuterUrl());
                record.setImgCatch(bukkenRirekiImg.getImgCatch());
                record.setImgUrlPath(bukkenRirekiImg.getImgUrlPath());
                record.setImgClassKbn(bukkenRirekiImg.getImgClassKbn());
                record.setImgWarningFlg(bukkenRirekiImg.getImgWarningFlg());
                record.setImgThumbnailUrl(bukkenRirekiImg.getImgThumbnailUrl());
                record.setImgIdLast(bukkenRirekiImg.getImgIdLast());

                ablBukkenAtrMapper.insert(record);
            }
        }

        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            // Removal goes from the highest index down, so earlier removals do not shift positions
            // still to be removed. ix is an int, so List.remove(int) removes by position.
            // Continuing the example, removing index 1 leaves [k1, k3].
            frontImgList.remove(ix);
        }
        // The remaining rows have no source counterpart. The size check skips the delete when
        // every existing row was matched or none existed.
        if (frontImgList.size() > 0) {

            // The leftovers' imgKbn values are gathered into one IN list, so all of them are
            // deleted in a single statement; in the example, k1 and k3.
            List<String> conditionalList = new ArrayList<String>();
            for (AblBukkenAtr frontImg : frontImgList) {
                conditionalList.add(frontImg.getImgKbn());
            }
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.IMG.getValue())
                               .andImgKbnIn(conditionalList);

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }
    }

    /**
     * Frontの費用属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontHiyouList Front物件属性費用
     */
    private void updateBukkenRirekiHiyou(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontHiyouList) {
        // Reconciles cost rows with the same update, insert and delete steps as images. The key is
        // the pair of hiyouKbn and entry number, and rows use the previous shop code.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        NavigableSet<Integer> updateSet = new TreeSet<Integer>();

        for (BukkenRirekiHiyou bukkenRirekiHiyou : frontHaneiData.getBukkenRirekiHiyouList()) {

            boolean updateFlg = false;
            int updateIdx = 0;
            for (AblBukkenAtr frontHiyou : frontHiyouList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiHiyou.getHiyouKbn().equals(frontHiyou.getHiyouKbn())
                        && bukkenRirekiHiyou.getEntryNo().equals(frontHiyou.getHiyouEntryNo())) {

                    // A match needs both hiyouKbn and entryNo to be equal, so entry 1 and entry 2
                    // of the same kbn are separate rows. A null hiyouKbn or entryNo on the source
                    // entry throws NullPointerException.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.HIYOU.getValue());
                    record.setHiyouKbn(bukkenRirekiHiyou.getHiyouKbn());
                    record.setHiyouEntryNo(bukkenRirekiHiyou.getEntryNo());
                    record.setRoomKey(roomKey);
                    record.setHiyouCd(bukkenRirekiHiyou.getHiyouCd());
                    record.setHiyouName(bukkenRirekiHiyou.getHiyouName());
                    record.setHiyouKin(bukkenRirekiHiyou.getHiyouKin());
                    record.setHiyouTan(bukkenRirekiHiyou.getHiyouTan());
                    record.setHiyouComment(bukkenRirekiHiyou.getHiyouComment());

                    // The update criteria include both key parts, so only rows for this kbn and
                    // entry number are rewritten.
                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.HIYOU.getValue())
                                       .andHiyouKbnEqualTo(bukkenRirekiHiyou.getHiyouKbn())
                                       .andHiyouEntryNoEqualTo(bukkenRirekiHiyou.getEntryNo());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    updateSet.add(updateIdx);
                    break;
                }
                updateIdx++;

            }
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.HIYOU.getValue());
                record.setHiyouEntryNo(bukkenRirekiHiyou.getEntryNo());
                record.setHiyouKbn(bukkenRirekiHiyou.getHiyouKbn());
                record.setHiyouCd(bukkenRirekiHiyou.getHiyouCd());
                record.setHiyouName(bukkenRirekiHiyou.getHiyouName());
                record.setHiyouKin(bukkenRirekiHiyou.getHiyouKin());
                record.setHiyouTan(bukkenRirekiHiyou.getHiyouTan());
                record.setHiyouComment(bukkenRirekiHiyou.getHiyouComment());

                ablBukkenAtrMapper.insert(record);
            }
        }
        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            // Removal runs from the highest index down by position, for the same reason as in the
            // image reconciler.
            frontHiyouList.remove(ix);
        }
        // Leftovers are deleted with one statement per row, because the key is a pair and does not
        // fit a single IN list on one column. An empty remainder runs no delete.
        for (AblBukkenAtr frontHiyou : frontHiyouList) {
            // 削除する
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.HIYOU.getValue())
                               .andHiyouKbnEqualTo(frontHiyou.getHiyouKbn())
                               .andHiyouEntryNoEqualTo(frontHiyou.getHiyouEntryNo());

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }

    }

    /**
     * Frontの物件特徴属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontCharacterList Front物件属性物件特徴
     */
    private void updateBukkenRirekiCharacter(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontCharacterList) {
        // Reconciles character rows by charKbn with the same update, insert and back-to-front
        // delete steps as images, under the previous shop code.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        NavigableSet<Integer> updateSet = new TreeSet<Integer>();
        for (BukkenRirekiCharacter bukkenRirekiCharacter : frontHaneiData.getBukkenRirekiCharacterList()) {

            boolean updateFlg = false;
            int updateIdx = 0;
            for (AblBukkenAtr frontCharacter : frontCharacterList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiCharacter.getCharKbn().equals(frontCharacter.getCharKbn())) {
                    // Only charComment carries data besides the key, so an update here amounts to
                    // rewriting the comment for an unchanged charKbn.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.CHARACTER.getValue());
                    record.setCharKbn(bukkenRirekiCharacter.getCharKbn());
                    record.setRoomKey(roomKey);
                    record.setCharComment(bukkenRirekiCharacter.getCharComment());

                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.CHARACTER.getValue())
                                       .andCharKbnEqualTo(bukkenRirekiCharacter.getCharKbn());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    updateSet.add(updateIdx);
                    break;
                }
                updateIdx++;

            }
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.CHARACTER.getValue());
                record.setCharKbn(bukkenRirekiCharacter.getCharKbn());
                record.setCharComment(bukkenRirekiCharacter.getCharComment());

                ablBukkenAtrMapper.insert(record);
            }
        }
        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            frontCharacterList.remove(ix);
        }
        // All unmatched charKbn values are deleted together through one IN list. The delete is
        // skipped when nothing remains.
        if (frontCharacterList.size() > 0) {
            List<String> conditionalList = new ArrayList<String>();
            for (AblBukkenAtr frontCharacter : frontCharacterList) {
                conditionalList.add(frontCharacter.getCharKbn());
            }
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.CHARACTER.getValue())
                               .andCharKbnIn(conditionalList);

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }
    }

    /**
     * Frontの駐車場属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontChushaList Front物件属性駐車場
     */
    private void updateBukkenRirekiChusha(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontChushaList) {
        // Reconciles parking rows keyed by chushaSection, a Short. Short.equals compares values,
        // so sections match by number even when the objects differ.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        NavigableSet<Integer> updateSet = new TreeSet<Integer>();
        for (BukkenRirekiChusha bukkenRirekiChusha : frontHaneiData.getBukkenRirekiChushaList()) {

            boolean updateFlg = false;
            int updateIdx = 0;
            for (AblBukkenAtr frontChusha : frontChushaList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiChusha.getChushaSection().equals(frontChusha.getChushaSection())) {
                    // The count, kind, fee and comment are rewritten for a matching section. A
                    // null chushaSection on the source entry throws NullPointerException at
                    // equals.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.CHUSHA.getValue());
                    record.setChushaSection(bukkenRirekiChusha.getChushaSection());
                    record.setRoomKey(roomKey);
                    record.setChushaCount(bukkenRirekiChusha.getChushaCount());
                    record.setChushaKbn(bukkenRirekiChusha.getChushaKbn());
                    record.setChushaKin(bukkenRirekiChusha.getChushaKin());
                    record.setChushaComment(bukkenRirekiChusha.getChushaComment());

                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.CHUSHA.getValue())
                                       .andChushaSectionEqualTo(bukkenRirekiChusha.getChushaSection());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    updateSet.add(updateIdx);
                    break;
                }
                updateIdx++;

            }
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.CHUSHA.getValue());
                record.setChushaSection(bukkenRirekiChusha.getChushaSection());
                record.setChushaCount(bukkenRirekiChusha.getChushaCount());
                record.setChushaKbn(bukkenRirekiChusha.getChushaKbn());
                record.setChushaKin(bukkenRirekiChusha.getChushaKin());
                record.setChushaComment(bukkenRirekiChusha.getChushaComment());

                ablBukkenAtrMapper.insert(record);
            }
        }
        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            frontChushaList.remove(ix);
        }
        if (frontChushaList.size() > 0) {
            // The leftover sections are gathered as Short values for a single IN delete.
            List<Short> conditionalList = new ArrayList<Short>();
            for (AblBukkenAtr frontChusha : frontChushaList) {
                conditionalList.add(frontChusha.getChushaSection());
            }
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.CHUSHA.getValue())
                               .andChushaSectionIn(conditionalList);

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }

    }

    /**
     * Frontのコメント属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontCommentList Front物件属性コメント
     */
    private void updateBukkenRirekiComment(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontCommentList) {
        // Reconciles comment rows by commentKbn, the same way as character rows.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        NavigableSet<Integer> updateSet = new TreeSet<Integer>();

        for (BukkenRirekiComment bukkenRirekiComment : frontHaneiData.getBukkenRirekiCommentList()) {

            boolean updateFlg = false;
            int updateIdx = 0;
            for (AblBukkenAtr frontComment : frontCommentList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiComment.getCommentKbn().equals(frontComment.getCommentKbn())) {
                    // The comment text is the only data column, so a matched kbn just receives the
                    // new text.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.COMMENT.getValue());
                    record.setCommentKbn(bukkenRirekiComment.getCommentKbn());
                    record.setRoomKey(roomKey);
                    record.setCommentText(bukkenRirekiComment.getCommentText());

                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.COMMENT.getValue())
                                       .andCommentKbnEqualTo(bukkenRirekiComment.getCommentKbn());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    updateSet.add(updateIdx);
                    break;
                }
                updateIdx++;

            }
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.COMMENT.getValue());
                record.setCommentKbn(bukkenRirekiComment.getCommentKbn());
                record.setCommentText(bukkenRirekiComment.getCommentText());

                ablBukkenAtrMapper.insert(record);
            }
        }
        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            frontCommentList.remove(ix);
        }
        // Unmatched commentKbn values are deleted together through one IN list. The delete is
        // skipped when every existing comment was matched.
        if (frontCommentList.size() > 0) {
            List<String> conditionalList = new ArrayList<String>();
            for (AblBukkenAtr frontComment : frontCommentList) {
                conditionalList.add(frontComment.getCommentKbn());
            }
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.COMMENT.getValue())
                               .andCommentKbnIn(conditionalList);

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }
    }

    /**
     * Frontの特徴属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontFeatureList Front物件属性特徴
     */
    private void updateBukkenRirekiFeature(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontFeatureList) {
        // Reconciles feature rows by entry number only. featureKbn is not part of the key, so a
        // changed featureKbn under the same entry number is updated in place rather than deleted
        // and reinserted.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        NavigableSet<Integer> updateSet = new TreeSet<Integer>();

        for (BukkenRirekiFeature bukkenRirekiFeature : frontHaneiData.getBukkenRirekiFeatureList()) {

            boolean updateFlg = false;
            int updateIdx = 0;
            for (AblBukkenAtr frontFeature : frontFeatureList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiFeature.getEntryNo().equals(frontFeature.getFeatureEntryNo())) {
                    // The update rewrites the kbn, all three comments and the image kbn for the
                    // matched entry number.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.FEATURE.getValue());
                    record.setFeatureEntryNo(bukkenRirekiFeature.getEntryNo());
                    record.setRoomKey(roomKey);
                    record.setFeatureKbn(bukkenRirekiFeature.getFeatureKbn());
                    record.setFeatureComment1(bukkenRirekiFeature.getFeatureComment1());
                    record.setFeatureComment2(bukkenRirekiFeature.getFeatureComment2());
                    record.setFeatureComment3(bukkenRirekiFeature.getFeatureComment3());
                    record.setFeatureImgKbn(bukkenRirekiFeature.getImgKbn());

                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.FEATURE.getValue())
                                       .andFeatureEntryNoEqualTo(bukkenRirekiFeature.getEntryNo());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    updateSet.add(updateIdx);
                    break;
                }
                updateIdx++;

            }
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.FEATURE.getValue());
                record.setFeatureEntryNo(bukkenRirekiFeature.getEntryNo());
                record.setFeatureKbn(bukkenRirekiFeature.getFeatureKbn());
                record.setFeatureComment1(bukkenRirekiFeature.getFeatureComment1());
                record.setFeatureComment2(bukkenRirekiFeature.getFeatureComment2());
                record.setFeatureComment3(bukkenRirekiFeature.getFeatureComment3());
                record.setFeatureImgKbn(bukkenRirekiFeature.getImgKbn());

                ablBukkenAtrMapper.insert(record);
            }
        }
        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            frontFeatureList.remove(ix);
        }
        if (frontFeatureList.size() > 0) {
            // Leftover entry numbers, as Short values, are deleted in one IN statement.
            List<Short> conditionalList = new ArrayList<Short>();
            for (AblBukkenAtr frontFeatureEntryNo : frontFeatureList) {
                conditionalList.add(frontFeatureEntryNo.getFeatureEntryNo());
            }
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.FEATURE.getValue())
                               .andFeatureEntryNoIn(conditionalList);

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }
    }

    /**
     * Frontの周辺施設一覧属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontAroundList Front物件属性周辺施設一覧
     */
    private void updateBukkenRirekiAround(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontAroundList) {
        // Reconciles surroundings rows by entry number, rewriting category, name, coordinates,
        // comment, distance and image kbn on a match.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        NavigableSet<Integer> updateSet = new TreeSet<Integer>();

        for (BukkenRirekiAround bukkenRirekiAround : frontHaneiData.getBukkenRirekiAroundList()) {

            boolean updateFlg = false;
            int updateIdx = 0;
            for (AblBukkenAtr frontAround : frontAroundList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiAround.getEntryNo().equals(frontAround.getAroundEntryNo())) {
                    // A null entryNo on the source entry throws NullPointerException at equals.
                    // Existing rows with a null aroundEntryNo simply never match.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.AROUND.getValue());
                    record.setAroundEntryNo(bukkenRirekiAround.getEntryNo());
                    record.setRoomKey(roomKey);
                    record.setAroundCategory(bukkenRirekiAround.getAroundCategory());
                    record.setAroundName(bukkenRirekiAround.getAroundName());
                    record.setAroundLocationX(bukkenRirekiAround.getAroundLocationX());
                    record.setAroundLocationY(bukkenRirekiAround.getAroundLocationY());
                    record.setAroundComment(bukkenRirekiAround.getAroundComment());
                    record.setAroundKyori(bukkenRirekiAround.getAroundKyori());
                    record.setAroundImgKbn(bukkenRirekiAround.getImgKbn());

                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.AROUND.getValue())
                                       .andAroundEntryNoEqualTo(bukkenRirekiAround.getEntryNo());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    updateSet.add(updateIdx);
                    break;
                }
                updateIdx++;

            }
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.AROUND.getValue());
                record.setAroundEntryNo(bukkenRirekiAround.getEntryNo());
                record.setAroundCategory(bukkenRirekiAround.getAroundCategory());
                record.setAroundName(bukkenRirekiAround.getAroundName());
                record.setAroundLocationX(bukkenRirekiAround.getAroundLocationX());
                record.setAroundLocationY(bukkenRirekiAround.getAroundLocationY());
                record.setAroundComment(bukkenRirekiAround.getAroundComment());
                record.setAroundKyori(bukkenRirekiAround.getAroundKyori());
                record.setAroundImgKbn(bukkenRirekiAround.getImgKbn());

                ablBukkenAtrMapper.insert(record);
            }
        }
        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            frontAroundList.remove(ix);
        }
        if (frontAroundList.size() > 0) {
            // Unmatched entry numbers are deleted together through one IN list.
            List<Short> conditionalList = new ArrayList<Short>();
            for (AblBukkenAtr frontAround : frontAroundList) {
                conditionalList.add(frontAround.getAroundEntryNo());
            }
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.AROUND.getValue())
                               .andAroundEntryNoIn(conditionalList);

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }

    }

    /**
     * Frontの用途規制属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontZoningList Front物件属性用途規制
     */
    private void updateBukkenRirekiZoning(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontZoningList) {
        // Reconciles zoning rows by entry number under the ZONNING type tag, which is the same tag
        // used for their insert and bucketing.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        NavigableSet<Integer> updateSet = new TreeSet<Integer>();

        for (BukkenRirekiZoning bukkenRirekiZoning : frontHaneiData.getBukkenRirekiZoningList()) {

            boolean updateFlg = false;
            int updateIdx = 0;
            for (AblBukkenAtr frontZoning : frontZoningList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiZoning.getEntryNo().equals(frontZoning.getZoningEntryNo())) {
                    // The land category, planning area, zoning code and the two ratios are
                    // rewritten for the matched entry number.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.ZONNING.getValue());
                    record.setZoningEntryNo(bukkenRirekiZoning.getEntryNo());
                    record.setRoomKey(roomKey);
                    record.setZoningLandCategoryCd(bukkenRirekiZoning.getLandCategoryCd());
                    record.setZoningTownPlanningAreaCd(bukkenRirekiZoning.getTownPlanningAreaCd());
                    record.setZoningCd(bukkenRirekiZoning.getZoningCd());
                    record.setZoningBuildingToLandRatio(bukkenRirekiZoning.getBuildingToLandRatio());
                    record.setZoningFloorAreaRatio(bukkenRirekiZoning.getFloorAreaRatio());

                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.ZONNING.getValue())
                                       .andZoningEntryNoEqualTo(bukkenRirekiZoning.getEntryNo());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    updateSet.add(updateIdx);
                    break;
                }
                updateIdx++;

            }
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.ZONNING.getValue());
                record.setZoningEntryNo(bukkenRirekiZoning.getEntryNo());
                record.setZoningLandCategoryCd(bukkenRirekiZoning.getLandCategoryCd());
                record.setZoningTownPlanningAreaCd(bukkenRirekiZoning.getTownPlanningAreaCd());
                record.setZoningCd(bukkenRirekiZoning.getZoningCd());
                record.setZoningBuildingToLandRatio(bukkenRirekiZoning.getBuildingToLandRatio());
                record.setZoningFloorAreaRatio(bukkenRirekiZoning.getFloorAreaRatio());

                ablBukkenAtrMapper.insert(record);
            }
        }
        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            frontZoningList.remove(ix);
        }
        if (frontZoningList.size() > 0) {
            // Leftover zoning entry numbers are deleted in a single IN statement.
            List<Short> conditionalList = new ArrayList<Short>();
            for (AblBukkenAtr frontZoning : frontZoningList) {
                conditionalList.add(frontZoning.getZoningEntryNo());
            }
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.ZONNING.getValue())
                               .andZoningEntryNoIn(conditionalList);

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }
    }

    /**
     * Frontの接道属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontRoadList Front物件属性接道
     */
    private void updateBukkenRirekiRoad(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontRoadList) {
        // Reconciles road rows by entry number with the same update, insert and back-to-front
        // delete steps.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        NavigableSet<Integer> updateSet = new TreeSet<Integer>();

        for (BukkenRirekiRoad bukkenRirekiRoad : frontHaneiData.getBukkenRirekiRoadList()) {

            boolean updateFlg = false;
            int updateIdx = 0;
            for (AblBukkenAtr frontRoad : frontRoadList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiRoad.getEntryNo().equals(frontRoad.getRoadEntryNo())) {
                    // Direction, width, type code and frontage width are rewritten for the matched
                    // entry number.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.ROAD.getValue());
                    record.setRoadEntryNo(bukkenRirekiRoad.getEntryNo());
                    record.setRoomKey(roomKey);
                    record.setRoadHoui(bukkenRirekiRoad.getRoadHoui());
                    record.setRoadWidth(bukkenRirekiRoad.getRoadWidth());
                    record.setRoadShubetsuCd(bukkenRirekiRoad.getRoadShubetsuCd());
                    record.setRoadConnectWidth(bukkenRirekiRoad.getRoadConnectWidth());

                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.ROAD.getValue())
                                       .andRoadEntryNoEqualTo(bukkenRirekiRoad.getEntryNo());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    updateSet.add(updateIdx);
                    break;
                }
                updateIdx++;

            }
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.ROAD.getValue());
                record.setRoadEntryNo(bukkenRirekiRoad.getEntryNo());
                record.setRoadHoui(bukkenRirekiRoad.getRoadHoui());
                record.setRoadWidth(bukkenRirekiRoad.getRoadWidth());
                record.setRoadShubetsuCd(bukkenRirekiRoad.getRoadShubetsuCd());
                record.setRoadConnectWidth(bukkenRirekiRoad.getRoadConnectWidth());

                ablBukkenAtrMapper.insert(record);
            }
        }
        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            frontRoadList.remove(ix);
        }
        if (frontRoadList.size() > 0) {
            // Unmatched road entry numbers are deleted together. The delete is skipped when
            // nothing remains.
            List<Short> conditionalList = new ArrayList<Short>();
            for (AblBukkenAtr frontRoad : frontRoadList) {
                conditionalList.add(frontRoad.getRoadEntryNo());
            }
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.ROAD.getValue())
                               .andRoadEntryNoIn(conditionalList);

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }

    }

    /**
     * Frontの得点評価属性を更新・追加・削除する
     * @param frontHaneiData フロント反映ワーク
     * @param frontScoreList Front物件属性得点評価
     */
    private void updateBukkenRirekiScore(final FrontHaneiData frontHaneiData, final List<AblBukkenAtr> frontScoreList) {
        // Reconciles score rows keyed by scoreCategory. The source sumScore is written to the
        // score column on both the update and the insert path.
        String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
        String shopCd = frontHaneiData.getAblBukkenShopCd();
        String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
        String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

        NavigableSet<Integer> updateSet = new TreeSet<Integer>();

        for (BukkenRirekiScore bukkenRirekiScore : frontHaneiData.getBukkenRirekiScoreList()) {

            boolean updateFlg = false;
            int updateIdx = 0;
            for (AblBukkenAtr frontScore : frontScoreList) {
                // インサートなのかアップデート区分を判定する
                if (bukkenRirekiScore.getScoreCategory().equals(frontScore.getScoreCategory())) {
                    // A category already present keeps its row and gets the new score. A null
                    // scoreCategory on the source entry throws NullPointerException at equals.
                    AblBukkenAtr record = new AblBukkenAtr();
                    record.setShopcd(shopCd);
                    record.setBkcd(bkCd);
                    record.setRoomno(roomNo);
                    record.setAtrTypeKbn(AtrTypeKbn.SCORE.getValue());
                    record.setScoreCategory(bukkenRirekiScore.getScoreCategory());
                    record.setRoomKey(roomKey);
                    record.setScore(bukkenRirekiScore.getSumScore());

                    AblBukkenAtrExample ablBukkenAtrExample = new AblBukkenAtrExample();
                    ablBukkenAtrExample.createCriteria()
                                       .andShopcdEqualTo(shopCd)
                                       .andBkcdEqualTo(bkCd)
                                       .andRoomnoEqualTo(roomNo)
                                       .andAtrTypeKbnEqualTo(AtrTypeKbn.SCORE.getValue())
                                       .andScoreCategoryEqualTo(bukkenRirekiScore.getScoreCategory());
                    ablBukkenAtrMapper.updateByExample(record, ablBukkenAtrExample);
                    updateFlg = true;
                    updateSet.add(updateIdx);
                    break;
                }
                updateIdx++;

            }
            if (!updateFlg) {
                // インサート処理

                AblBukkenAtr record = new AblBukkenAtr();
                record.setShopcd(shopCd);
                record.setBkcd(bkCd);
                record.setRoomno(roomNo);
                record.setRoomKey(roomKey);
                record.setAtrTypeKbn(AtrTypeKbn.SCORE.getValue());
                record.setScoreCategory(bukkenRirekiScore.getScoreCategory());
                record.setScore(bukkenRirekiScore.getSumScore());

                ablBukkenAtrMapper.insert(record);
            }
        }
        // 更新したデータをリストから除き、残りを削除
        for (int ix : updateSet.descendingSet()) {
            frontScoreList.remove(ix);
        }
        if (frontScoreList.size() > 0) {
            // Categories that no longer appear in the source are deleted together through one IN
            // list of their names.
            List<String> conditionalList = new ArrayList<String>();
            for (AblBukkenAtr frontScore : frontScoreList) {
                conditionalList.add(frontScore.getScoreCategory());
            }
            AblBukkenAtrExample ablBukkenAtrexample = new AblBukkenAtrExample();
            ablBukkenAtrexample.createCriteria()
                               .andShopcdEqualTo(shopCd)
                               .andBkcdEqualTo(bkCd)
                               .andRoomnoEqualTo(roomNo)
                               .andAtrTypeKbnEqualTo(AtrTypeKbn.SCORE.getValue())
                               .andScoreCategoryIn(conditionalList);

            ablBukkenAtrMapper.deleteByExample(ablBukkenAtrexample);
        }

    }
}
