/*
 * Pushes one rental room's source records into the front database tables for that room, one
 * transaction per call. frontValnevexBukken fixes the data source and hands setFrontValnevexBukken
 * to a transaction callback. That method has builders turn the BukkenRireki lists into Ct* rows
 * and store them back on the FrontHaneiData. It then deletes the room's rows from six tables by
 * room key and, for new or updated rooms, reinserts them and reconciles CT_BUKKEN_ATR, with
 * archive database functions called before and after. FrontHaneiData is the state every step
 * shares: builders write into it, insert and reconcile steps read from it, and deleteCtBukken
 * leaves the row count the final kbn is judged from.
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
import net.valnevex.batch.common.persistence.postgresql.mapper.ArchiveMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenAtrMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenCustomMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenMadoriMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenSearchCustomMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenSearchEkiMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenSearchListCustomMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenSearchListMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenSearchMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.CtBukkenShopMapper;
import net.valnevex.batch.common.postgresql.domain.CtBukken;
import net.valnevex.batch.common.postgresql.domain.CtBukkenAtr;
import net.valnevex.batch.common.postgresql.domain.CtBukkenAtrExample;
import net.valnevex.batch.common.postgresql.domain.CtBukkenExample;
import net.valnevex.batch.common.postgresql.domain.CtBukkenMadori;
import net.valnevex.batch.common.postgresql.domain.CtBukkenMadoriExample;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearch;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearchEki;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearchEkiExample;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearchExample;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearchList;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearchListExample;
import net.valnevex.batch.common.postgresql.domain.CtBukkenShop;
import net.valnevex.batch.common.postgresql.domain.CtBukkenShopExample;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.TargetDataSourcesType;
import net.valnevex.batch.common.util.TargetDataSourcesTypeHolder;
import net.valnevex.batch.dist.front.domain.FrontHaneiData;
import net.valnevex.batch.dist.front.domain.FrontHaneiMasterData;
import net.valnevex.batch.dist.front.domain.FuncArchiveParams;
import net.valnevex.batch.dist.front.domain.MagazineInfo;
import net.valnevex.batch.dist.front.logic.ValnevexFrontHaneiLogic;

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
 * 賃貸フロント反映用ロジッククラス.
 * 
 */
@Service
public class ValnevexFrontHaneiLogicImpl extends AbstractFrontHaneiLogic
		implements ValnevexFrontHaneiLogic {

	/**
	 * ロガー。
	 */
	private static final Log log = LogFactory
			.getLog(ValnevexFrontHaneiLogicImpl.class);

	/** 物件DB用のマッパクラス. */
	@Autowired
	private CtBukkenMapper ctBukkenMapper;

	/** 物件間取りDB用のマッパクラス. */
	@Autowired
	private CtBukkenMadoriMapper ctBukkenMadoriMapper;

	/** ロジックDB用のマッパクラス. */
	@Autowired
	private CtBukkenSearchMapper ctBukkenSearchMapper;

	/** ロジック沿線DB用のマッパクラス. */
	@Autowired
	private CtBukkenSearchEkiMapper ctBukkenSearchEkiMapper;

	/** 店舗DB用のマッパクラス. */
	@Autowired
	private CtBukkenShopMapper ctBukkenShopMapper;

	/** 物件属性DB用のマッパクラス. */
	@Autowired
	private CtBukkenAtrMapper ctBukkenAtrMapper;

	/** カスタムインサート用のマッパクラス. */
	@Autowired
	private CtBukkenCustomMapper ctBukkenCustomMapper;

	/** カスタムインサート用のマッパクラス. */
	@Autowired
	private CtBukkenSearchCustomMapper ctBukkenSearchCustomMapper;

	/** Archive処理用のマッパクラス. */
	@Autowired
	private ArchiveMapper archiveMapper;

	/**
	 * Wraps setFrontValnevexBukken, so all the front work for one room runs as a single
	 * transaction.
	 */
	@Autowired
	private TransactionOperations transactionOperationsRequired;

	/** ロジックDB用のマッパクラス.新物件リスト用. */
	@Autowired
	private CtBukkenSearchListMapper ctBukkenSearchListMapper;

	/** カスタムインサート用のマッパクラス. 新物件リスト用*/
	@Autowired
	private CtBukkenSearchListCustomMapper ctBukkenSearchListCustomMapper;

	/**
	 * 賃貸物件をフロントDBに反映します.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 *            
	 * @return String フロント送信結果区分
	 */
	public String frontValnevexBukken(final FrontHaneiData frontHaneiData) {
		// Entry point for one room. It fixes the data source to the valnevex side, runs the whole
		// reflection inside transactionOperationsRequired and returns the send result kbn. The kbn
		// is recomputed only when the transaction callback returns normally. On any failure that
		// reaches the outer catch, the value read from BukkenStatusKanri is returned unchanged. No
		// exception ever leaves this method.
		log.debug("ValnevexFrontHaneiLogicImpl#frontValnevexBukken() START");

		// Captured before the transaction starts and handed to judgeFrontSendResultKbn later. The
		// steps inside the transaction read the kbn again from BukkenStatusKanri, so changing this
		// local does not change which branch setFrontValnevexBukken takes.
		String ctFrontSendResultKbn = frontHaneiData.getBukkenStatusKanri()
				.getCtFrontSendResultKbn();

		//	データソースを賃貸で固定
		TargetDataSourcesTypeHolder
				.setTargetDataSourcesType(TargetDataSourcesType.VALNEVEX);
		try {
			// If the callback swallows its exception, execute returns normally and the kbn below
			// is still judged. If the callback rethrows, the exception leaves execute and lands in
			// the outer catch. The data source holder set just above is not reset anywhere in this
			// method, so it stays in effect after the method returns.
			this.transactionOperationsRequired
					.execute(new TransactionCallbackWithoutResult() {
						@Override
						protected void doInTransactionWithoutResult(
								TransactionStatus status) {
							try {
								setFrontValnevexBukken(frontHaneiData);
							} catch (Exception e) {
								// Recognises a socket failure under the database driver: a
								// DataAccessResourceFailureException whose cause is a
								// PSQLException whose own cause is a SocketException. All three
								// links must match; a PSQLException with any other cause falls
								// through to the rethrow branch. The matched case is logged at
								// info with the history primary key and room key, and it is not
								// rethrown, so the callback ends without an exception.
								if (e instanceof DataAccessResourceFailureException
										&& e.getCause() != null
										&& e.getCause() instanceof PSQLException
										&& e.getCause().getCause() != null
										&& e.getCause().getCause() instanceof SocketException) {
									log.info(Messages
											.get("dist.front.front.42004", new Object[] {
													frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey() }), e);
								} else if (e instanceof TransactionSystemException
										&& e.getCause() != null
										&& e.getCause() instanceof PSQLException) {
									// A TransactionSystemException directly caused by a
									// PSQLException is handled like the socket case: logged at
									// info under the same message key, then swallowed. Here the
									// PSQLException needs no SocketException cause.
									log.info(Messages
											.get("dist.front.front.42004", new Object[] {
													frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey() }), e);
								} else {
									// setFrontValnevexBukken declares no checked exception, so only
									// unchecked exceptions can reach this catch. That is why
									// rethrowing e compiles without a throws clause on
									// doInTransactionWithoutResult.
									throw e;
								}
							}
						}
					});
			// The parent's judgeFrontSendResultKbn receives the entry kbn and delCtBukkenCnt, the
			// CT_BUKKEN delete count that deleteCtBukken stored on the data object. If a swallowed
			// exception stopped the work before that delete ran, the count is whatever the object
			// held on entry.
			ctFrontSendResultKbn = this.judgeFrontSendResultKbn(
					ctFrontSendResultKbn, frontHaneiData.getDelCtBukkenCnt());

		} catch (Exception e) {
			// Repeats the two-way classification of the callback at the outer level. Here arrive
			// the exceptions the callback rethrew, including the RuntimeException from a non-zero
			// archive result, along with anything execute raises on its own outside the callback.
			if (e instanceof DataAccessResourceFailureException
					&& e.getCause() != null
					&& e.getCause() instanceof PSQLException
					&& e.getCause().getCause() != null
					&& e.getCause().getCause() instanceof SocketException) {
				log.info(Messages
						.get("dist.front.front.42004", new Object[] {
								frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey() }), e);
			} else if (e instanceof TransactionSystemException
					&& e.getCause() != null
					&& e.getCause() instanceof PSQLException) {
				log.info(Messages
						.get("dist.front.front.42004", new Object[] {
								frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey() }), e);
			} else {
				// Everything else, for example a NullPointerException from a null source list or
				// the archive RuntimeException, is logged at error. The message key and arguments
				// match the info branches, so the log level alone separates connection trouble
				// from data or logic failures.
				log.error(Messages
						.get("dist.front.front.42004", new Object[] {
								frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki(), frontHaneiData.getBukkenStatusKanri().getRoomKey() }), e);
			}
		}

		log.debug("ValnevexFrontHaneiLogicImpl#frontValnevexBukken() END");
		return ctFrontSendResultKbn;
	}

	/**
	 * 賃貸物件をフロントDBに反映します.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	@Transactional(rollbackFor = Exception.class)
	private void setFrontValnevexBukken(FrontHaneiData frontHaneiData) {

		// The steps run in this order. First the front rows are built (NEW and UPDATE only). Then
		// the archive pre-processing runs and the shopcd currently stored in CT_BUKKEN is
		// captured. Next every room-key table is deleted. For NEW and UPDATE the rows are then
		// inserted, CT_BUKKEN_ATR is reconciled and the archive post-processing runs. For DELETE
		// and NOTTARGET only the ATR rows are removed. For any other kbn, just the pre-processing
		// and the room-key deletes take place. All of it runs inside the transaction opened by
		// frontValnevexBukken.
		BukkenStatusKanri bukkenStatusKanri = frontHaneiData
				.getBukkenStatusKanri();

		// One StopWatch is reused for every timed step. Each start begins a new task after the
		// previous stop, and shortSummary reports the total of all tasks so far, so the logged
		// figures are cumulative. If building takes 5 ms and the archive pre-function 3 ms, the
		// second debug message shows about 8 ms. Calling start while a task is still running would
		// throw IllegalStateException, which is why each start here is paired with a stop.
		StopWatch sw = new StopWatch();

		// Rows are built before the archive call or any delete. Input that breaks a builder, such
		// as a null sub-list or a null EkiMinInfo, therefore fails before this method has written
		// anything. DELETE and NOTTARGET rooms skip building because they never insert.
		if (FrontSendResultKbn.NEW.getValue().equals(
				bukkenStatusKanri.getCtFrontSendResultKbn())
				|| FrontSendResultKbn.UPDATE.getValue().equals(
						bukkenStatusKanri.getCtFrontSendResultKbn())) {
			sw.start();
			this.setFrontDbData(frontHaneiData);
			sw.stop();
			log.debug("ValnevexFrontHaneiLogicImpl.setFrontDbData "
					+ sw.shortSummary());
		}

		sw.start();
		// Runs for every kbn, including DELETE, NOTTARGET and any unlisted value, and always
		// before the room-key deletes. A non-zero result throws and ends the room's work at this
		// point.
		this.callArchiveFunctionBefore(frontHaneiData);
		sw.stop();
		log.debug("ValnevexFrontHaneiLogicImpl.callArchiveFunctionBefore "
				+ sw.shortSummary());


		//CT_BUKKEN 処理済み物件の確保
		sw.start();
		// Must come before deleteFrontDb, which removes this room key's CT_BUKKEN row. Queried
		// afterwards it would find nothing, and every room would take the null paths below. This
		// lookup keys on the room key from BukkenRireki, while the deletes use the one from
		// BukkenStatusKanri.
		CtBukkenExample example = new CtBukkenExample();

		example.createCriteria().andRoomKeyEqualTo(
				frontHaneiData.getBukkenRireki().getRoomKey());

		List<CtBukken> CtBukkenList = this.ctBukkenMapper
				.selectByExample(example);
		// When several rows share the room key, only the first row's shopcd is used. A null or
		// empty result stores null, which marks the room as having no front row yet. Both branches
		// set the field, so no earlier value survives this step.
		if (CtBukkenList != null && CtBukkenList.isEmpty() == false) {
			frontHaneiData.setCtBukkenShopCd(CtBukkenList.get(0).getShopcd());
		} else {
			frontHaneiData.setCtBukkenShopCd(null);
		}
		sw.stop();
		log.debug("ValnevexFrontHaneiLogicImpl.setCdBukkenShopCd "
				+ sw.shortSummary());

		sw.start();
		// Runs for every kbn. For DELETE and NOTTARGET this is the actual removal of the room from
		// the six room-key tables. For NEW and UPDATE it empties them so the inserts that follow
		// do not meet the room's previous rows. CT_BUKKEN_ATR is not among those tables and is
		// handled by the branches below.
		this.deleteFrontDb(frontHaneiData);
		sw.stop();
		log.debug("ValnevexFrontHaneiLogicImpl.deleteFrontDb "
				+ sw.shortSummary());


		if (FrontSendResultKbn.NEW.getValue().equals(
				bukkenStatusKanri.getCtFrontSendResultKbn())
				|| FrontSendResultKbn.UPDATE.getValue().equals(
						bukkenStatusKanri.getCtFrontSendResultKbn())) {

			sw.start();
			// Writes the objects the builders left on frontHaneiData, after the delete has emptied
			// the room-key tables.
			this.insertFrontDb(frontHaneiData);
			sw.stop();
			log.debug("ValnevexFrontHaneiLogicImpl.insertFrontDb "
					+ sw.shortSummary());

			// Filled by setCtBukkenAtr during setFrontDbData, which ran under the same NEW/UPDATE
			// condition, so the list is present here. Only the two insert paths use it; the update
			// path reads the BukkenRireki lists directly.
			List<CtBukkenAtr> ctBukkenAtrList = frontHaneiData
					.getCtBukkenAtrList();

			// No CT_BUKKEN row existed, so the list is inserted as is, without clearing attribute
			// rows first. Example: a room seen for the first time with three images and one
			// comment gets four CT_BUKKEN_ATR inserts, images first.
			if (frontHaneiData.getCtBukkenShopCd() == null) {
				sw.start();

				for (CtBukkenAtr ctBukkenAtr : ctBukkenAtrList) {
					this.ctBukkenAtrMapper.insert(ctBukkenAtr);
				}
				sw.stop();
				log.debug("ValnevexFrontHaneiLogicImpl.insertCtBukkenAtrAll "
						+ sw.shortSummary());

			} else if (frontHaneiData.getCtBukkenShopCd().equals(
					frontHaneiData.getBukkenRireki().getShopcd()) == false) {

				sw.start();
				// The stored shopcd differs from the incoming one. Rows under the old shopcd with
				// the same bkcd and roomno are deleted, then the list, built with the new shopcd,
				// is inserted. Example: stored S1 and incoming S2 delete the S1 rows and insert
				// rows carrying S2. The reconcile path is not used here because it reads and
				// writes rows under the stored shopcd.
				this.deleteCtBukkenAtrByCtBukkenShopCd(frontHaneiData);

				for (CtBukkenAtr ctBukkenAtr : ctBukkenAtrList) {
					this.ctBukkenAtrMapper.insert(ctBukkenAtr);
				}
				sw.stop();
				log.debug("ValnevexFrontHaneiLogicImpl.insertCtBukkenAtrDeleteInsert "
						+ sw.shortSummary());

			} else {
				sw.start();
				// Same shop on both sides: stored attribute rows are matched against the incoming
				// lists and updated, inserted or deleted one by one instead of being replaced
				// wholesale.
				this.updateCtBukkenAtr(frontHaneiData);
				sw.stop();
				log.debug("ValnevexFrontHaneiLogicImpl.updateCtBukkenAtr"
						+ sw.shortSummary());

			}

			sw.start();
			// Runs only for NEW and UPDATE, after the inserts and the attribute step. A non-zero
			// result throws and, like the pre-function, ends the room's work.
			this.callArchiveFunctionAfter(frontHaneiData);
			sw.stop();
			log.debug("ValnevexFrontHaneiLogicImpl.callArchiveFunctionAfter "
					+ sw.shortSummary());


		} else if (FrontSendResultKbn.DELETE.getValue().equals(
				bukkenStatusKanri.getCtFrontSendResultKbn())
				|| FrontSendResultKbn.NOTTARGET.getValue().equals(
						bukkenStatusKanri.getCtFrontSendResultKbn())) {

			sw.start();
			// With no front row there is no stored shopcd, so the incoming one is used; otherwise
			// rows are removed under the shopcd CT_BUKKEN held. Either way the key is shopcd plus
			// bkcd plus roomno, not the room key.
			if (frontHaneiData.getCtBukkenShopCd() == null) {
				this.deleteCtBukkenAtrByBukkenRireki(frontHaneiData);
			} else {
				this.deleteCtBukkenAtrByCtBukkenShopCd(frontHaneiData);
			}
			sw.stop();
			log.debug("ValnevexFrontHaneiLogicImpl.deleteCtBukkenAtrAll"
					+ sw.shortSummary());

		}

	}

	/**
	 * 賃貸物件フロント反映編集フラグ.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void setFrontDbData(FrontHaneiData frontHaneiData) {

		// 物件項目の編集
		this.setCtBukken(frontHaneiData);

		// 物件間取り項目の編集
		this.setCtBukkenMadori(frontHaneiData);

		// 物件項目の編集
		this.setCtBukkenSearch(frontHaneiData);

		// 物件項目の編集
		this.setCtBukkenSearchEki(frontHaneiData);

		// 物件項目の編集
		this.setCtBukkenShop(frontHaneiData);

		// 物件項目の編集
		this.setCtBukkenAtr(frontHaneiData);

		// 物件項目の編集
		this.setCtBukkenSearchList(frontHaneiData);

	}

	/**
	 * 賃貸フロント物件反映.<br>
	 * CT_BUKKENへ登録する為の項目の編集を行います。<br>
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void setCtBukken(FrontHaneiData frontHaneiData) {

		// Most columns are copied one to one from this source row. The master data supplies
		// display names, the parent class derives the numeric counts, and FrontHaneiData supplies
		// the search key and the image and character counts.
		BukkenRireki br = frontHaneiData.getBukkenRireki();
		// Holds the names resolved for the codes: madoricd, shubetsucd, kouzoucd and heyajokyocd
		// come from br, while madori, shubetsu, kouzou and heyajokyo come from here.
		FrontHaneiMasterData mst = frontHaneiData.getFrontHaneiMasterData();
		List<MagazineInfo> magazineList = frontHaneiData
				.getMazagineInfoList();

		// Built afresh on every call and stored on frontHaneiData only at the end, so
		// insertFrontDb sees a complete object.
		CtBukken ctBukken = new CtBukken();
		// One timestamp taken up front, so insDt and updDt hold exactly the same instant.
		Date sysdate = new Date();


		// shopcd, bkcd and roomno identify the room for CT_BUKKEN_ATR lookups, while the room-key
		// tables are cleared by the roomKey set further down.
		ctBukken.setShopcd(br.getShopcd());
		ctBukken.setBkcd(br.getBkcd());
		ctBukken.setRoomno(br.getRoomno());
		ctBukken.setPkBukkenRireki(br.getPkBukkenRireki());

		ctBukken.setRoomcd(br.getRoomcd());
		ctBukken.setHeyadomeKbn(br.getHeyadomeKbn());
		ctBukken.setAreacd(br.getAreacd());
		ctBukken.setPrefcd(br.getPrefcd());
		ctBukken.setCitycd(br.getCitycd());
		ctBukken.setOhazacd(br.getOhazacd());
		ctBukken.setChomecd(br.getChomecd());
		ctBukken.setZip(br.getZip());
		ctBukken.setShozaichi(br.getShozaichi());
		ctBukken.setBkAdr1(br.getBkAdr1());
		ctBukken.setBkAdr2(br.getBkAdr2());
		ctBukken.setBkAdr3(br.getBkAdr3());
		ctBukken.setBkname(br.getBkname());
		ctBukken.setBkkana(br.getBkkana());
		ctBukken.setAdrDispFlg(br.getAdrDispFlg());

		// 賃貸ｻｲﾄ画面表示用_BukkenRireki.マッチング_クライアント名表示フラグ(bk_name_disp_flg)が null かつ、BukkenRireki.CLIENTSYSTEM_TYPE＝0:ABLEの場合は「1:表示」をセットする。
		if (br.getBkNameDispFlg() == null) {
			// A present flag is copied unchanged. A missing one becomes ON only when
			// clientsystemType equals the ABLE value, and OFF for any other type, null included.
			// The same rule is repeated in setCtBukkenSearch and setCtBukkenSearchList, so all
			// three tables agree.
			if (ClientSystemType.ABLE.getValue().equals(
					br.getClientsystemType())) {
				ctBukken.setBkNameDispFlg(GenericFlg.ON.getValue());
			} else {
				ctBukken.setBkNameDispFlg(GenericFlg.OFF.getValue());
			}
		} else {
			ctBukken.setBkNameDispFlg(br.getBkNameDispFlg());
		}
		
		ctBukken.setChinryo(br.getChinryo());
		ctBukken.setShikiTan(br.getShikiTan());
		ctBukken.setShikiKin(br.getShikiKin());
		ctBukken.setHoshoTan(br.getHoshoTan());
		ctBukken.setHoshoKin(br.getHoshoKin());
		ctBukken.setReiTan(br.getReiTan());
		ctBukken.setReiKin(br.getReiKin());
		ctBukken.setKaiyakuTan(br.getKaiyakuTan());
		ctBukken.setKaiyakuKin(br.getKaiyakuKin());
		ctBukken.setShoukyakuTan(br.getShoukyakuTan());
		ctBukken.setShoukyakuKin(br.getShoukyakuKin());
		ctBukken.setKanriKin(br.getKanriKin());

		ctBukken.setMadoricd(br.getMadoricd());
		ctBukken.setMadori(mst.getMadori());
		ctBukken.setSenMenseki(br.getSenMenseki());
		ctBukken.setShubetsucd(br.getShubetsucd());
		ctBukken.setShubetsu(mst.getShubetsu());
		ctBukken.setKouzoucd(br.getKouzoucd());
		ctBukken.setKouzou(mst.getKouzou());
		ctBukken.setChikunen(br.getChikunen());
		ctBukken.setShinchikuKbnRcv(br.getShinchikuKbnRcv());
		ctBukken.setKaiken(br.getKaiken());
		// kaiken and kai are kept as received and also turned into numbers by the parent's
		// getKaikensu and getKaisu. The search tables use the same helpers, so the derived values
		// match across tables.
		ctBukken.setKaikensu(getKaikensu(br.getKaiken()));
		ctBukken.setKai(br.getKai());
		ctBukken.setKaisu(getKaisu(br.getKai()));
		ctBukken.setHoui(br.getHoui());
		ctBukken.setBalMenseki(br.getBalMenseki());
		ctBukken.setVerMenseki(br.getVerMenseki());
		ctBukken.setTerMenseki(br.getTerMenseki());

		// Stored in the front vocabulary through convTorihiki; torihikikeitai is copied untouched.
		ctBukken.setTorihiki(this.convTorihiki(br.getTorihiki()));
		ctBukken.setTorihikikeitai(br.getTorihikikeitai());

		ctBukken.setHeyajokyocd(br.getHeyajokyocd());
		ctBukken.setHeyajokyo(mst.getHeyajokyo());

		ctBukken.setNkyKanou(br.getNkyKanou());
		ctBukken.setNkyJun(br.getNkyJun());
		ctBukken.setKeiyakuKbn(br.getKeiyakuKbn());

		ctBukken.setTeishakuKigen(br.getTeishakuKigen());

		ctBukken.setTeishakuY(br.getTeishakuY());
		ctBukken.setTeishakuM(br.getTeishakuM());
		ctBukken.setTeishakuD(br.getTeishakuD());

		ctBukken.setKigen(br.getKigen());
		ctBukken.setRewriteTm(br.getRewriteTm());

		ctBukken.setHasshinjokyo(br.getHasshinjokyo());
		ctBukken.setHasshinTm(br.getHasshinTm());

		ctBukken.setSonKbn(br.getSonKbn());
		ctBukken.setSonShurui(br.getSonShurui());
		ctBukken.setSonKikan(br.getSonKikan());
		ctBukken.setSonComKin(br.getSonComKin());
		ctBukken.setSonTanKin(br.getSonTanKin());
		ctBukken.setSonFamKin(br.getSonFamKin());

		ctBukken.setUketsukecd(br.getUketsukecd());
		ctBukken.setAgentname(br.getAgentname());
		ctBukken.setAgenttel(br.getAgenttel());
		ctBukken.setAgentfax(br.getAgentfax());
		ctBukken.setAgentperson(br.getAgentperson());
		ctBukken.setAgentdate(br.getAgentdate());
		ctBukken.setImgCatch(br.getImgCatch());

		ctBukken.setMappingFlg(br.getMappingFlg());
		ctBukken.setLocationX(br.getLocationX());
		ctBukken.setLocationY(br.getLocationY());
		ctBukken.setCmdcdBk(br.getCmdcdBk());
		ctBukken.setClientsystemType(br.getClientsystemType());
		ctBukken.setCtStartDt(br.getCtStartDt());
		ctBukken.setCtEndDt(br.getCtEndDt());
		ctBukken.setCtEndDtKbn(br.getCtEndDtKbn());
		ctBukken.setBkListingFlg(br.getBkListingFlg());

		// Only the first magazine entry is used. With a null or empty list all three fields are
		// set to null explicitly.
		if (magazineList != null && magazineList.size() > 0) {
			ctBukken.setHancd(magazineList.get(0).getHancd());
			ctBukken.setHannm(magazineList.get(0).getHannm());
			ctBukken.setGosu(magazineList.get(0).getGosu());
		} else {
			ctBukken.setHancd(null);
			ctBukken.setHannm(null);
			ctBukken.setGosu(null);
		}

		ctBukken.setPetHiyoTan(br.getPetHiyoTan());
		ctBukken.setPetHiyo(br.getPetHiyo());
		ctBukken.setPetHiyoHanTan(br.getPetHiyoHanTan());
		ctBukken.setHoshonindaikoHiyo(br.getHoshonindaikoHiyo());
		ctBukken.setHoshonindaikoHiyoTan(br.getHoshonindaikoHiyoTan());
		ctBukken.setHoshonindaikohissuHiyo(br.getHoshonindaikohissuHiyo());
		ctBukken.setHoshonindaikohissuHiyoTan(br
				.getHoshonindaikohissuHiyoTan());

		ctBukken.setLastOrder(br.getLastOrder());
		ctBukken.setImgCnt(br.getImgCnt());

		// 賃貸対応項目
		ctBukken.setTeishakuSaikeiyakuKbn(br.getTeishakuSaikeiyakuKbn());
		ctBukken.setChintaishakukeiyakuKikan(br.getChintaishakukeiyakuKikan());
		ctBukken.setJyukoyouto(br.getJyukoyouto());
		ctBukken.setKanseihikiwatashi(br.getKanseihikiwatashi());
		ctBukken.setKanseihikiwatashiYmd(br.getKanseihikiwatashiYmd());
		ctBukken.setChushaspaceKashiieFlg(br.getChushaspaceKashiieFlg());

		ctBukken.setKaiyakutuchi(br.getKaiyakutuchi());
		ctBukken.setKaiyakutuchiKikan(br.getKaiyakutuchiKikan());

		ctBukken.setKoushinryoChinryo(br.getKoushinryoChinryo());
		ctBukken.setKoushinryo(br.getKoushinryo());
		ctBukken.setKoushinryoTan(br.getKoushinryoTan());
		ctBukken.setGenteijoukenOther(br.getGenteijoukenOther());
		ctBukken.setKahijoukenOther(br.getKahijoukenOther());
		ctBukken.setInryosuiFutan(br.getInryosuiFutan());
		ctBukken.setAirconKisu(br.getAirconKisu());
		ctBukken.setDanbouKisu(br.getDanbouKisu());
		ctBukken.setReibouKisu(br.getReibouKisu());
		ctBukken.setElevatorKisu(br.getElevatorKisu());
		ctBukken.setInternetOtherBiko(br.getInternetOtherBiko());

		// 「複数物件パッケージ」対応項目
		ctBukken.setMmadpackKbn(br.getMmadpackKbn());

		// 新刊対応項目
		ctBukken.setCtNewKeisaiStartDt(br.getCtNewKeisaiStartDt());

		// The search key is not read from br but precomputed on frontHaneiData, and the same value
		// goes to CT_BUKKEN_SEARCH and CT_BUKKEN_SEARCH_LIST.
		ctBukken.setCtSearchKey(frontHaneiData.getValnevexSearchBit());
		ctBukken.setNormalizedBkname(br.getNormalizedBkname());
		ctBukken.setNormalizedBkkana(br.getNormalizedBkkana());
		ctBukken.setNyKey(br.getNyKey());
		ctBukken.setNyDaihyouSortKey(br.getNyDaihyouSortKey());
		ctBukken.setRoomKey(br.getRoomKey());
		ctBukken.setBuildingCd(br.getBuildingCd());

		// shortValue narrows the count to a short for this column. A null count throws
		// NullPointerException and ends the room's work. The character count below follows the
		// same rule.
		ctBukken.setImgClassCnt(new Short(frontHaneiData.getImgClassCnt()
				.shortValue()));

		// 新築Door対応項目
		ctBukken.setCharCnt(new Short(frontHaneiData.getCharCnt()
				.shortValue()));

		ctBukken.setTotalInitialCost(br.getTotalInitialCost());
		ctBukken.setDiscountTan(br.getDiscountTan());
		ctBukken.setDiscountKin(br.getDiscountKin());

		ctBukken.setDiscountKinKbn(br.getDiscountKinKbn());
		ctBukken.setDiscountKikan(br.getDiscountKikan());
		ctBukken.setTokuyuchinRateChgKbn(br.getTokuyuchinRateChgKbn());

		// 「特優賃」対応項目
		ctBukken.setTokuyuchin(br.getTokuyuchin());
		ctBukken.setTokuyuchinLower(br.getTokuyuchinLower());
		ctBukken.setTokuyuchinUpper(br.getTokuyuchinUpper());
		ctBukken.setTokuyuchinRentSubsidyYears(br
				.getTokuyuchinRentSubsidyYears());
		ctBukken.setTokuyuchinComment(br.getTokuyuchinComment());

		// サイト関東不可案件限定実装対応
		ctBukken.setFreeRentFlg(br.getFreeRentFlg());
		ctBukken.setFreeRentJoukenTan(br.getFreeRentJoukenTan());
		ctBukken.setFreeRentJouken(br.getFreeRentJouken());
		ctBukken.setFreeRentBikou(br.getFreeRentBikou());

		// サイト関東不可案件限定実装対応
		ctBukken.setMadoricdPlus(br.getMadoricdPlus());
		ctBukken.setHeyajokyocdReason(br.getHeyajokyocdReason());
		ctBukken.setHoshonindaikoKbn(br.getHoshonindaikoKbn());
		ctBukken.setHoshonindaikoCompany(br.getHoshonindaikoCompany());
		ctBukken.setHoshonindaikoDetail(br.getHoshonindaikoDetail());

		// 【賃貸】入居者属性条件開放対応項目
		ctBukken.setTenantJouken(br.getTenantJouken());
		ctBukken.setTenantConditionKbn(br.getTenantConditionKbn());
		ctBukken.setTenantConditionComment(br.getTenantConditionComment());

		// 賃貸物件詳細に坪単価表示
		ctBukken.setChinryoTsuboPrice(br.getChinryoTsuboPrice());
		ctBukken.setKanriKinTsuboPrice(br.getKanriKinTsuboPrice());

		// 【賃貸】仲介手数料表示対応
		ctBukken.setBrokerageFeeFlg(br.getBrokerageFeeFlg());
		ctBukken.setBrokerageFeeTan(br.getBrokerageFeeTan());
		ctBukken.setBrokerageFee(br.getBrokerageFee());

		// 【賃貸】「本受けなので自社客は紹介不可」フラグ対応
		ctBukken.setMotodukeCompany(br.getMotodukeCompany());
		ctBukken.setMotodukeConfirmYmd(br.getMotodukeConfirmYmd());
		ctBukken.setMotodukeTel(br.getMotodukeTel());
		ctBukken.setMotodukeFax(br.getMotodukeFax());
		ctBukken.setMotodukeTantou(br.getMotodukeTantou());

		// 改装表示対応
		ctBukken.setRenovationConditionFlg(br.getRenovationConditionFlg());
		ctBukken.setRenovationCompletionYm(br.getRenovationCompletionYm());
		ctBukken.setRenovationPlace(br.getRenovationPlace());

		// 保証料率表記対応
		ctBukken.setShikibikiTan(br.getShikibikiTan());
		ctBukken.setShikibiki(br.getShikibiki());

		// 造作譲渡金額表示対応
		ctBukken.setZousaJoutoTan(br.getZousaJoutoTan());
		ctBukken.setZousaJouto(br.getZousaJouto());
		
		// 坪数表記対応
		ctBukken.setTsubo(br.getTsubo());

		// 分割フラグ
		ctBukken.setSplitFlg(br.getSplitFlg());
		
		// 延床面積
        ctBukken.setTotalFloorSpace(br.getTotalFloorSpace());

        // 床荷重
        ctBukken.setFloorLoad(br.getFloorLoad());

        // 土地総接道対応
        ctBukken.setLandSenMensekiFlg(br.getLandSenMensekiFlg());
        ctBukken.setLandSenMenseki(br.getLandSenMenseki());
        
        ctBukken.setBkListingOpenShopcd(br.getBkListingOpenShopcd());
        ctBukken.setBkListingCloseShopcd(br.getBkListingCloseShopcd());
        // bkUpdDt records when the source row was last updated, separate from updDt, which marks
        // this front write.
        ctBukken.setBkUpdDt(br.getUpdDt());
		
        // 更新料対応
        ctBukken.setKoushinryoFlg(br.getKoushinryoFlg());
        
		ctBukken.setInsDt(sysdate);
		ctBukken.setUpdDt(sysdate);

		frontHaneiData.setCtBukken(ctBukken);

	}

	/**
	 * 取引形態をフロント形式に変換する.<br>
	 * 
	 * @param torihiki
	 *            取引形態（バックシス形式）
	 * @return 取引形態（フロント形式）
	 */
	private String convTorihiki(String torihiki) {

		// Maps source trading terms to front terms. Both "一般" and "先物" become "媒介", and "一般＊" with
		// the full-width asterisk becomes "媒介＊". Any other value is returned as is; equals is
		// called on the literal, so a null input is returned as null without error.
		if ("一般".equals(torihiki) || "先物".equals(torihiki)) {
			return "媒介";
		} else if ("一般＊".equals(torihiki)) {
			return "媒介＊";
		}

		return torihiki;

	}

	/**
	 * 賃貸物件間取りフラグ.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void setCtBukkenMadori(FrontHaneiData frontHaneiData) {

		BukkenRireki br = frontHaneiData.getBukkenRireki();

		List<BukkenRirekiMadori> bukkenRirekiMadoriList = frontHaneiData
				.getBukkenRirekiMadoriList();
		// One CT_BUKKEN_MADORI row per source floor-plan entry, keyed by the room's shopcd, bkcd
		// and roomno plus the entry number. An empty source list yields an empty list and so no
		// inserts; a null list would throw in the loop.
		List<CtBukkenMadori> ctBukkenMadoriList = new ArrayList<CtBukkenMadori>();

		// 物件間取を設定
		for (BukkenRirekiMadori bukkenRirekiMadori : bukkenRirekiMadoriList) {
			CtBukkenMadori ctBukkenMadori = new CtBukkenMadori();
			ctBukkenMadori.setShopcd(br.getShopcd());
			ctBukkenMadori.setBkcd(br.getBkcd());
			ctBukkenMadori.setRoomno(br.getRoomno());

			ctBukkenMadori.setEntryNo(bukkenRirekiMadori.getEntryNo());
			// The type name goes through convMadoritype. The parent's getMadoriJosu derives the
			// josu value from hirosa, which is also stored raw.
			ctBukkenMadori.setMadoritype(this.convMadoritype(bukkenRirekiMadori
					.getMadoritype()));
			ctBukkenMadori.setMadoriHirosa(bukkenRirekiMadori.getMadoriHirosa());
			ctBukkenMadori.setMadoriTypecd(bukkenRirekiMadori.getMadoriTypecd());
			ctBukkenMadori
					.setMadoriJosu(getMadoriJosu(bukkenRirekiMadori
							.getMadoriHirosa()));
			ctBukkenMadori.setRoomKey(br.getRoomKey());

			ctBukkenMadoriList.add(ctBukkenMadori);
		}

		frontHaneiData.setCtBukkenMadoriList(ctBukkenMadoriList);
	}

	/**
	 * 間取タイプをフロント形式に変換する.<br>
	 * 
	 * @param madoritype
	 *            間取タイプ（バックシス形式）
	 * @return 間取タイプ（フロント形式）
	 */
	private String convMadoritype(String madoritype) {

		// The only rewrite is "サービスルーム" to "納戸"; every other value, null included, passes through.
		if ("サービスルーム".equals(madoritype)) {
			return "納戸";
		}

		return madoritype;

	}

	/**
	 * 賃貸物件ロジックフラグ.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void setCtBukkenSearch(FrontHaneiData frontHaneiData) {

		BukkenRireki br = frontHaneiData.getBukkenRireki();
		FrontHaneiMasterData mst = frontHaneiData.getFrontHaneiMasterData();
		List<MagazineInfo> magazineList = frontHaneiData
				.getMazagineInfoList();

		// Carries mostly the CT_BUKKEN fields, built separately. It adds the rent totals, WKT
		// location strings, nearest-station data and the panorama flag, and leaves out columns
		// such as the address parts and agent contacts.
		CtBukkenSearch ctBukkenSearch = new CtBukkenSearch();

		ctBukkenSearch.setShopcd(br.getShopcd());
		ctBukkenSearch.setBkcd(br.getBkcd());
		ctBukkenSearch.setRoomno(br.getRoomno());

		ctBukkenSearch.setRoomcd(br.getRoomcd());
		ctBukkenSearch.setAreacd(br.getAreacd());
		ctBukkenSearch.setPrefcd(br.getPrefcd());
		ctBukkenSearch.setCitycd(br.getCitycd());
		ctBukkenSearch.setOhazacd(br.getOhazacd());
		ctBukkenSearch.setChomecd(br.getChomecd());

		ctBukkenSearch.setShozaichi(br.getShozaichi());
		ctBukkenSearch.setAdrDispFlg(br.getAdrDispFlg());

		// 賃貸ｻｲﾄ画面表示用_BukkenRireki.マッチング_クライアント名表示フラグ(bk_name_disp_flg)が null かつ、BukkenRireki.CLIENTSYSTEM_TYPE＝0:ABLEの場合は「1:表示」をセットする。
		if (br.getBkNameDispFlg() == null) {
			if (ClientSystemType.ABLE.getValue().equals(
					br.getClientsystemType())) {
				ctBukkenSearch.setBkNameDispFlg(GenericFlg.ON.getValue());
			} else {
				ctBukkenSearch.setBkNameDispFlg(GenericFlg.OFF.getValue());
			}
		} else {
			ctBukkenSearch.setBkNameDispFlg(br.getBkNameDispFlg());
		}
		
		ctBukkenSearch.setChinryo(br.getChinryo());
		ctBukkenSearch.setShikiTan(br.getShikiTan());
		ctBukkenSearch.setShikiKin(br.getShikiKin());
		ctBukkenSearch.setHoshoTan(br.getHoshoTan());
		ctBukkenSearch.setHoshoKin(br.getHoshoKin());
		ctBukkenSearch.setReiTan(br.getReiTan());
		ctBukkenSearch.setReiKin(br.getReiKin());
		ctBukkenSearch.setKaiyakuTan(br.getKaiyakuTan());
		ctBukkenSearch.setKaiyakuKin(br.getKaiyakuKin());
		ctBukkenSearch.setShoukyakuTan(br.getShoukyakuTan());
		ctBukkenSearch.setShoukyakuKin(br.getShoukyakuKin());
		ctBukkenSearch.setKanriKin(br.getKanriKin());

		ctBukkenSearch.setMadoricd(br.getMadoricd());
		ctBukkenSearch.setMadori(mst.getMadori());
		ctBukkenSearch.setSenMenseki(br.getSenMenseki());
		ctBukkenSearch.setShubetsucd(br.getShubetsucd());
		ctBukkenSearch.setShubetsu(mst.getShubetsu());
		ctBukkenSearch.setKouzoucd(br.getKouzoucd());
		ctBukkenSearch.setKouzou(mst.getKouzou());
		ctBukkenSearch.setChikunen(br.getChikunen());
		ctBukkenSearch.setShinchikuKbnRcv(br.getShinchikuKbnRcv());

		ctBukkenSearch.setKaiken(br.getKaiken());
		ctBukkenSearch.setKaikensu(getKaikensu(br.getKaiken()));
		ctBukkenSearch.setKai(br.getKai());
		ctBukkenSearch.setKaisu(getKaisu(br.getKai()));
		ctBukkenSearch.setHoui(br.getHoui());
		ctBukkenSearch.setBalMenseki(br.getBalMenseki());
		ctBukkenSearch.setVerMenseki(br.getVerMenseki());
		ctBukkenSearch.setTerMenseki(br.getTerMenseki());

		ctBukkenSearch.setTorihiki(this.convTorihiki(br.getTorihiki()));
		ctBukkenSearch.setTorihikikeitai(br.getTorihikikeitai());

		ctBukkenSearch.setHeyajokyocd(br.getHeyajokyocd());
		ctBukkenSearch.setHeyajokyo(mst.getHeyajokyo());

		ctBukkenSearch.setNkyKanou(br.getNkyKanou());
		ctBukkenSearch.setNkyJun(br.getNkyJun());
		ctBukkenSearch.setKeiyakuKbn(br.getKeiyakuKbn());

		ctBukkenSearch.setTeishakuKigen(br.getTeishakuKigen());

		ctBukkenSearch.setTeishakuY(br.getTeishakuY());
		ctBukkenSearch.setTeishakuM(br.getTeishakuM());
		ctBukkenSearch.setTeishakuD(br.getTeishakuD());

		ctBukkenSearch.setKigen(br.getKigen());

		ctBukkenSearch.setSonKbn(br.getSonKbn());
		ctBukkenSearch.setSonShurui(br.getSonShurui());
		ctBukkenSearch.setSonKikan(br.getSonKikan());
		ctBukkenSearch.setSonComKin(br.getSonComKin());
		ctBukkenSearch.setSonTanKin(br.getSonTanKin());
		ctBukkenSearch.setSonFamKin(br.getSonFamKin());

		ctBukkenSearch.setMappingFlg(br.getMappingFlg());
		ctBukkenSearch.setLocationX(br.getLocationX());
		ctBukkenSearch.setLocationY(br.getLocationY());
		ctBukkenSearch.setCtStartDt(br.getCtStartDt());
		ctBukkenSearch.setCtEndDt(br.getCtEndDt());
		ctBukkenSearch.setCtEndDtKbn(br.getCtEndDtKbn());
		ctBukkenSearch.setBkListingFlg(br.getBkListingFlg());

		// As in setCtBukken, only the first magazine entry is used.
		if (magazineList != null && magazineList.size() > 0) {
			ctBukkenSearch.setHancd(magazineList.get(0).getHancd());
			ctBukkenSearch.setHannm(magazineList.get(0).getHannm());
			ctBukkenSearch.setGosu(magazineList.get(0).getGosu());
		} else {
			ctBukkenSearch.setHancd(null);
			ctBukkenSearch.setHannm(null);
			ctBukkenSearch.setGosu(null);
		}

		ctBukkenSearch.setPetHiyoTan(br.getPetHiyoTan());
		ctBukkenSearch.setPetHiyo(br.getPetHiyo());
		ctBukkenSearch.setPetHiyoHanTan(br.getPetHiyoHanTan());
		ctBukkenSearch.setHoshonindaikoHiyo(br.getHoshonindaikoHiyo());
		ctBukkenSearch.setHoshonindaikoHiyoTan(br.getHoshonindaikoHiyoTan());
		ctBukkenSearch
				.setHoshonindaikohissuHiyo(br.getHoshonindaikohissuHiyo());
		ctBukkenSearch.setHoshonindaikohissuHiyoTan(br
				.getHoshonindaikohissuHiyoTan());

		ctBukkenSearch.setLastOrder(br.getLastOrder());
		ctBukkenSearch.setImgCnt(br.getImgCnt());

		// 家賃と管理費の加算
		long chinryo = (br.getChinryo() == null ? 0L : br.getChinryo().longValue());
		// A null rent or management fee counts as 0, so a missing fee never blanks the totals
		// below.
		long kanriKin = (br.getKanriKin() == null ? 0L : br.getKanriKin().longValue());
		// The parent's getChushaKin reduces the parking source list to one amount. The same list
		// also becomes CT_BUKKEN_ATR parking rows.
		long chushaKin = getChushaKin(frontHaneiData
				.getBukkenRirekiChushaList());

		// Three precomputed totals for search. Example: chinryo 80000, kanriKin 5000 and chushaKin
		// 10000 give chinryoKanri 85000, chinryoChusha 90000 and chinryoKanriChusha 95000. With
		// kanriKin null the first total becomes 80000.
		Long chinKan = new Long(chinryo + kanriKin);
		Long chinChu = new Long(chinryo + chushaKin);
		Long chinKanChu = new Long(chinryo + kanriKin + chushaKin);

		ctBukkenSearch.setChinryoKanri(chinKan);
		ctBukkenSearch.setChinryoChusha(chinChu);
		ctBukkenSearch.setChinryoKanriChusha(chinKanChu);

		ctBukkenSearch.setCtNewKeisaiStartDt(br.getCtNewKeisaiStartDt());

		ctBukkenSearch.setCtSearchKey(frontHaneiData.getValnevexSearchBit());

		ctBukkenSearch.setNyKey(br.getNyKey());
		ctBukkenSearch.setNyDaihyouSortKey(br.getNyDaihyouSortKey());
		ctBukkenSearch.setRoomKey(br.getRoomKey());
		ctBukkenSearch.setBuildingCd(br.getBuildingCd());

		// Both coordinates must be present. The point is written as text in X then Y order, so x
		// 10.5 and y 20.25 become "POINT(10.5 20.25)", and the same string goes to the geometry
		// and geography columns. With either coordinate null, both columns are set to null.
		if (br.getLocationX() != null && br.getLocationY() != null) {
			ctBukkenSearch.setLocationGeom("POINT(" + br.getLocationX() + " "
					+ br.getLocationY() + ")");
			ctBukkenSearch.setLocationGeog("POINT(" + br.getLocationX() + " "
					+ br.getLocationY() + ")");
		} else {
			ctBukkenSearch.setLocationGeom(null);
			ctBukkenSearch.setLocationGeog(null);
		}

		// 賃貸用項目
		ctBukkenSearch.setBkname(br.getBkname());

		// getBukkenrirekiEkiMinInfo is dereferenced without a check, so it must be set for every
		// NEW or UPDATE room, even one without stations.
		ctBukkenSearch.setMinEkiToho(frontHaneiData
				.getBukkenrirekiEkiMinInfo().getMinEkiToho());
		ctBukkenSearch.setMinEkiRequiredtime(frontHaneiData
				.getBukkenrirekiEkiMinInfo().getMinEkiRequiredtime());
		ctBukkenSearch.setEkiSortkey(frontHaneiData
				.getBukkenrirekiEkiMinInfo().getEkiSortkey());
		ctBukkenSearch.setImgClassCnt(new Short(frontHaneiData
				.getImgClassCnt().shortValue()));

		// 新築Door対応項目
		ctBukkenSearch.setCharCnt(new Short(frontHaneiData.getCharCnt()
				.shortValue()));

		ctBukkenSearch.setUketsukecd(br.getUketsukecd());

		ctBukkenSearch.setTotalInitialCost(br.getTotalInitialCost());
		ctBukkenSearch.setDiscountTan(br.getDiscountTan());
		ctBukkenSearch.setDiscountKin(br.getDiscountKin());

		ctBukkenSearch.setDiscountKinKbn(br.getDiscountKinKbn());
		ctBukkenSearch.setDiscountKikan(br.getDiscountKikan());
		ctBukkenSearch.setTokuyuchinRateChgKbn(br.getTokuyuchinRateChgKbn());

		// 「特優賃」対応項目
		ctBukkenSearch.setTokuyuchin(br.getTokuyuchin());
		ctBukkenSearch.setTokuyuchinLower(br.getTokuyuchinLower());
		ctBukkenSearch.setTokuyuchinUpper(br.getTokuyuchinUpper());
		ctBukkenSearch.setTokuyuchinRentSubsidyYears(br
				.getTokuyuchinRentSubsidyYears());
		ctBukkenSearch.setTokuyuchinComment(br.getTokuyuchinComment());

		// サイト関東不可案件限定実装対応
		ctBukkenSearch.setFreeRentFlg(br.getFreeRentFlg());
		ctBukkenSearch.setFreeRentJoukenTan(br.getFreeRentJoukenTan());
		ctBukkenSearch.setFreeRentJouken(br.getFreeRentJouken());
		ctBukkenSearch.setFreeRentBikou(br.getFreeRentBikou());

		// サイト関東不可案件限定実装対応
		ctBukkenSearch.setMadoricdPlus(br.getMadoricdPlus());
		ctBukkenSearch.setHeyajokyocdReason(br.getHeyajokyocdReason());
		ctBukkenSearch.setHoshonindaikoKbn(br.getHoshonindaikoKbn());
		ctBukkenSearch.setHoshonindaikoCompany(br.getHoshonindaikoCompany());
		ctBukkenSearch.setHoshonindaikoDetail(br.getHoshonindaikoDetail());

		// 【賃貸】入居者属性条件開放対応項目
		ctBukkenSearch.setTenantJouken(br.getTenantJouken());
		ctBukkenSearch.setTenantConditionKbn(br.getTenantConditionKbn());
		ctBukkenSearch.setTenantConditionComment(br
				.getTenantConditionComment());

		// 賃貸物件詳細に坪単価表示
		ctBukkenSearch.setChinryoTsuboPrice(br.getChinryoTsuboPrice());
		ctBukkenSearch.setKanriKinTsuboPrice(br.getKanriKinTsuboPrice());

		// 【賃貸】仲介手数料表示対応
		ctBukkenSearch.setBrokerageFeeFlg(br.getBrokerageFeeFlg());
		ctBukkenSearch.setBrokerageFeeTan(br.getBrokerageFeeTan());
		ctBukkenSearch.setBrokerageFee(br.getBrokerageFee());

		// 【賃貸】「本受けなので自社客は紹介不可」フラグ対応
		ctBukkenSearch.setMotodukeCompany(br.getMotodukeCompany());
		ctBukkenSearch.setMotodukeConfirmYmd(br.getMotodukeConfirmYmd());
		ctBukkenSearch.setMotodukeTel(br.getMotodukeTel());
		ctBukkenSearch.setMotodukeFax(br.getMotodukeFax());
		ctBukkenSearch.setMotodukeTantou(br.getMotodukeTantou());

		// 改装表示対応
		ctBukkenSearch.setRenovationConditionFlg(br.getRenovationConditionFlg());
		ctBukkenSearch.setRenovationCompletionYm(br
				.getRenovationCompletionYm());
		ctBukkenSearch.setRenovationPlace(br.getRenovationPlace());

		// 保証料率表記対応
		ctBukkenSearch.setShikibikiTan(br.getShikibikiTan());
		ctBukkenSearch.setShikibiki(br.getShikibiki());

		// 造作譲渡金額表示対応
		ctBukkenSearch.setZousaJoutoTan(br.getZousaJoutoTan());
		ctBukkenSearch.setZousaJouto(br.getZousaJouto());
		
		// 坪数表記対応
		ctBukkenSearch.setTsubo(br.getTsubo());

		// 分割フラグ
		ctBukkenSearch.setSplitFlg(br.getSplitFlg());
		
		// 延床面積
		ctBukkenSearch.setTotalFloorSpace(br.getTotalFloorSpace());
		
		// 床荷重
		ctBukkenSearch.setFloorLoad(br.getFloorLoad());
		
		// 土地総接道対応
        ctBukkenSearch.setLandSenMensekiFlg(br.getLandSenMensekiFlg());
        ctBukkenSearch.setLandSenMenseki(br.getLandSenMenseki());
		
        ctBukkenSearch.setBkListingOpenShopcd(br.getBkListingOpenShopcd());
        ctBukkenSearch.setBkListingCloseShopcd(br.getBkListingCloseShopcd());
        ctBukkenSearch.setBkUpdDt(br.getUpdDt());
		
		// 更新料対応
        ctBukkenSearch.setKoushinryoFlg(br.getKoushinryoFlg());
        ctBukkenSearch.setKoushinryoChinryo(br.getKoushinryoChinryo());
        ctBukkenSearch.setKoushinryo(br.getKoushinryo());
        ctBukkenSearch.setKoushinryoTan(br.getKoushinryoTan());
		
        //パノラマフラグ
        ctBukkenSearch.setPanoramaFlg(frontHaneiData.getPanoramaFlg());
		
		// Stored for insertFrontDb, which hands it to ctBukkenSearchCustomMapper.
		frontHaneiData.setCtBukkenSearch(ctBukkenSearch);
	}

	/**
	 * 賃貸物件ロジック沿線フラグ.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void setCtBukkenSearchEki(FrontHaneiData frontHaneiData) {

		BukkenRireki br = frontHaneiData.getBukkenRireki();

		List<CtBukkenSearchEki> ctBukkenSearchEkiList = new ArrayList<CtBukkenSearchEki>();
		List<BukkenRirekiEki> bukkenRirekiEkiList = frontHaneiData
				.getBukkenRirekiEkiList();

		// 物件沿線を設定
		for (BukkenRirekiEki bukkenRirekiEki : bukkenRirekiEkiList) {
			// One row per source station entry, with the room's key columns plus entryNo. The
			// station number, ensencd, ekicd and the walk, bus and car figures are copied.
			CtBukkenSearchEki ctBukkenSearchEki = new CtBukkenSearchEki();
			ctBukkenSearchEki.setShopcd(br.getShopcd());
			ctBukkenSearchEki.setBkcd(br.getBkcd());
			ctBukkenSearchEki.setRoomno(br.getRoomno());
			ctBukkenSearchEki.setEntryNo(bukkenRirekiEki.getEntryNo());

			ctBukkenSearchEki.setEkino(bukkenRirekiEki.getEkino());
			ctBukkenSearchEki.setEnsencd(bukkenRirekiEki.getEnsencd());
			ctBukkenSearchEki.setEkicd(bukkenRirekiEki.getEkicd());
			ctBukkenSearchEki.setEkiToho(bukkenRirekiEki.getEkiToho());

			ctBukkenSearchEki.setBus(bukkenRirekiEki.getBus());
			ctBukkenSearchEki.setBustei(bukkenRirekiEki.getBustei());
			ctBukkenSearchEki.setCar(bukkenRirekiEki.getCar());
			ctBukkenSearchEki.setCarKyori(bukkenRirekiEki.getCarKyori());
			// requiredtime is computed by the parent from the whole station entry;
			// CT_BUKKEN_SEARCH_LIST fills its numbered required-time columns with the same call.
			ctBukkenSearchEki.setRequiredtime(getRequiredtime(bukkenRirekiEki));

			ctBukkenSearchEki.setRoomKey(br.getRoomKey());
			ctBukkenSearchEki.setBusTeiho(bukkenRirekiEki.getBusTeiho());

			ctBukkenSearchEki.setOtherTransName(bukkenRirekiEki
					.getOtherTransName());
			ctBukkenSearchEki.setOtherTransPlatform(bukkenRirekiEki
					.getOtherTransPlatform());

			ctBukkenSearchEkiList.add(ctBukkenSearchEki);
		}

		frontHaneiData.setCtBukkenSearchEkiList(ctBukkenSearchEkiList);
	}

	/**
	 * 賃貸物件店舗フラグ.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void setCtBukkenShop(FrontHaneiData frontHaneiData) {

		BukkenRireki br = frontHaneiData.getBukkenRireki();

		// Source for the agency rows. Each CT_BUKKEN_SHOP row takes the room's own shopcd and the
		// source row's agency shopcd, so one room can be listed under several agencies.
		List<BukkenRirekiShop> bukkenRirekiShopList = frontHaneiData
				.getCtBukkenRirekiShopList();
		List<CtBukkenShop> ctBukkenShopList = new ArrayList<CtBukkenShop>();

		// 物件店舗を設定
		for (BukkenRirekiShop bukkenRirekiShop : bukkenRirekiShopList) {

			CtBukkenShop ctBukkenShop = new CtBukkenShop();
			ctBukkenShop.setShopcd(br.getShopcd());
			ctBukkenShop.setBkcd(br.getBkcd());
			ctBukkenShop.setRoomno(br.getRoomno());

			ctBukkenShop.setAgencyShopcd(bukkenRirekiShop.getAgencyShopcd());
			ctBukkenShop.setLastOrder(bukkenRirekiShop.getLastOrder());
			ctBukkenShop.setUketsukecd(bukkenRirekiShop.getUketsukecd());
			ctBukkenShop.setAblTantoFlg(bukkenRirekiShop.getAblTantoFlg());
			ctBukkenShop.setRoomKey(br.getRoomKey());
			ctBukkenShopList.add(ctBukkenShop);
		}

		frontHaneiData.setCtBukkenShopList(ctBukkenShopList);

	}

	/**
	 * 賃貸戸番属性フラグ.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void setCtBukkenAtr(FrontHaneiData frontHaneiData) {

		BukkenRireki br = frontHaneiData.getBukkenRireki();
		// Collects all attribute groups into one list. setFrontValnevexBukken inserts it on the
		// two insert paths, while updateCtBukkenAtr ignores it and reads the source lists again.
		List<CtBukkenAtr> ctBukkenAtrList = new ArrayList<CtBukkenAtr>();

		// One variable is reused across all ten loops. A fresh object is assigned before each add,
		// so no two list entries share an instance.
		CtBukkenAtr ctBukkenAtr = null;

		List<BukkenRirekiImg> imgList = frontHaneiData
				.getBukkenRirekiImgList();

		// 物件画像情報を設定
		for (BukkenRirekiImg bukkenRirekiImg : imgList) {

			// Every attribute row repeats the four key columns shopcd, bkcd, roomno and roomKey;
			// atrTypeKbn then tells which group of columns the row uses.
			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			// IMG rows come first in the list, followed by HIYOU, CHARACTER, CHUSHA, COMMENT,
			// FEATURE, AROUND, ZONNING, ROAD and SCORE. The insert paths write them in this order.
			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.IMG.getValue());
			ctBukkenAtr.setImgKbn(bukkenRirekiImg.getImgKbn());
			ctBukkenAtr.setImgComment(bukkenRirekiImg.getImgComment());
			ctBukkenAtr.setImgVerDt(bukkenRirekiImg.getImgVerDt());
			ctBukkenAtr.setImgFileNm(bukkenRirekiImg.getImgFileNm());
			ctBukkenAtr.setImgUpdateKbn(bukkenRirekiImg.getImgUpdateKbn());
			ctBukkenAtr.setImgOuterUrl(bukkenRirekiImg.getImgOuterUrl());
			ctBukkenAtr.setImgCatch(bukkenRirekiImg.getImgCatch());
			ctBukkenAtr.setImgUrlPath(bukkenRirekiImg.getImgUrlPath());

			ctBukkenAtr.setImgClassKbn(bukkenRirekiImg.getImgClassKbn());
			ctBukkenAtr.setImgWarningFlg(bukkenRirekiImg.getImgWarningFlg());
			ctBukkenAtr.setImgThumbnailUrl(bukkenRirekiImg
					.getImgThumbnailUrl());
			ctBukkenAtr.setImgIdLast(bukkenRirekiImg.getImgIdLast());

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		List<BukkenRirekiHiyou> hiyouList = frontHaneiData
				.getBukkenRirekiHiyouList();

		// 費用・一時費用情報を設定
		for (BukkenRirekiHiyou bukkenRirekiHiyou : hiyouList) {

			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.HIYOU.getValue());
			// Cost rows keep the source entry number as hiyouEntryNo. Together with hiyouKbn it
			// forms the pair that updateBukkenRirekiHiyou matches on.
			ctBukkenAtr.setHiyouEntryNo(bukkenRirekiHiyou.getEntryNo());
			ctBukkenAtr.setHiyouKbn(bukkenRirekiHiyou.getHiyouKbn());
			ctBukkenAtr.setHiyouCd(bukkenRirekiHiyou.getHiyouCd());
			ctBukkenAtr.setHiyouName(bukkenRirekiHiyou.getHiyouName());
			ctBukkenAtr.setHiyouKin(bukkenRirekiHiyou.getHiyouKin());
			ctBukkenAtr.setHiyouTan(bukkenRirekiHiyou.getHiyouTan());
			ctBukkenAtr.setHiyouComment(bukkenRirekiHiyou.getHiyouComment());

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		List<BukkenRirekiCharacter> characterList = frontHaneiData
				.getBukkenRirekiCharacterList();

		// 特徴情報を設定
		for (BukkenRirekiCharacter bukkenRirekiCharacter : characterList) {

			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.CHARACTER.getValue());
			// Character rows are matched later by charKbn alone.
			ctBukkenAtr.setCharKbn(bukkenRirekiCharacter.getCharKbn());
			ctBukkenAtr.setCharComment(bukkenRirekiCharacter
					.getCharComment());

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		List<BukkenRirekiChusha> chushaList = frontHaneiData
				.getBukkenRirekiChushaList();

		// 駐車場情報情報を設定
		for (BukkenRirekiChusha bukkenRirekiChusha : chushaList) {

			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.CHUSHA.getValue());
			// Parking rows are matched later by chushaSection. chushaKin is stored per row here,
			// while the search tables get the reduced amount from getChushaKin.
			ctBukkenAtr.setChushaSection(bukkenRirekiChusha.getChushaSection());
			ctBukkenAtr.setChushaCount(bukkenRirekiChusha.getChushaCount());
			ctBukkenAtr.setChushaKbn(bukkenRirekiChusha.getChushaKbn());
			ctBukkenAtr.setChushaKin(bukkenRirekiChusha.getChushaKin());
			ctBukkenAtr.setChushaComment(bukkenRirekiChusha.getChushaComment());

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		List<BukkenRirekiComment> commentList = frontHaneiData
				.getBukkenRirekiCommentList();

		// コメント情報を設定
		for (BukkenRirekiComment bukkenRirekiComment : commentList) {

			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.COMMENT.getValue());
			// Comment rows are matched later by commentKbn.
			ctBukkenAtr.setCommentKbn(bukkenRirekiComment.getCommentKbn());
			ctBukkenAtr.setCommentText(bukkenRirekiComment.getCommentText());

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		List<BukkenRirekiFeature> featureList = frontHaneiData
				.getBukkenRirekiFeatureList();

		// 物件特徴情報を設定
		for (BukkenRirekiFeature bukkenRirekiFeature : featureList) {

			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.FEATURE.getValue());
			// Feature rows keep the source entry number as featureEntryNo, which is their match
			// key on update.
			ctBukkenAtr.setFeatureEntryNo(bukkenRirekiFeature.getEntryNo());
			ctBukkenAtr.setFeatureKbn(bukkenRirekiFeature.getFeatureKbn());
			ctBukkenAtr.setFeatureComment1(bukkenRirekiFeature
					.getFeatureComment1());
			ctBukkenAtr.setFeatureComment2(bukkenRirekiFeature
					.getFeatureComment2());
			ctBukkenAtr.setFeatureComment3(bukkenRirekiFeature
					.getFeatureComment3());
			ctBukkenAtr.setFeatureImgKbn(bukkenRirekiFeature.getImgKbn());
			

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		List<BukkenRirekiAround> aroundList = frontHaneiData
				.getBukkenRirekiAroundList();

		// 周辺施設情報を設定
		for (BukkenRirekiAround bukkenRirekiAround : aroundList) {

			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.AROUND.getValue());
			// Surrounding-facility rows keep the source entry number as aroundEntryNo, their match
			// key on update.
			ctBukkenAtr.setAroundEntryNo(bukkenRirekiAround.getEntryNo());
			ctBukkenAtr.setAroundCategory(bukkenRirekiAround
					.getAroundCategory());
			ctBukkenAtr.setAroundName(bukkenRirekiAround.getAroundName());
			ctBukkenAtr.setAroundLocationX(bukkenRirekiAround
					.getAroundLocationX());
			ctBukkenAtr.setAroundLocationY(bukkenRirekiAround
					.getAroundLocationY());
			ctBukkenAtr.setAroundComment(bukkenRirekiAround
					.getAroundComment());
			ctBukkenAtr.setAroundKyori(bukkenRirekiAround.getAroundKyori());
			ctBukkenAtr.setAroundImgKbn(bukkenRirekiAround.getImgKbn());

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		List<BukkenRirekiZoning> zoningList = frontHaneiData
				.getBukkenRirekiZoningList();

		// 法令制限情報を設定
		for (BukkenRirekiZoning bukkenRirekiZoning : zoningList) {

			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			// The enum constant is spelled ZONNING, and the reconcile step buckets rows by that
			// same constant.
			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.ZONNING.getValue());
			ctBukkenAtr.setZoningEntryNo(bukkenRirekiZoning.getEntryNo());
			ctBukkenAtr.setZoningLandCategoryCd(bukkenRirekiZoning
					.getLandCategoryCd());
			ctBukkenAtr.setZoningTownPlanningAreaCd(bukkenRirekiZoning
					.getTownPlanningAreaCd());
			ctBukkenAtr.setZoningCd(bukkenRirekiZoning.getZoningCd());
			ctBukkenAtr.setZoningBuildingToLandRatio(bukkenRirekiZoning
					.getBuildingToLandRatio());
			ctBukkenAtr.setZoningFloorAreaRatio(bukkenRirekiZoning
					.getFloorAreaRatio());

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		List<BukkenRirekiRoad> roadList = frontHaneiData
				.getBukkenRirekiRoadList();

		// 道路情報を設定
		for (BukkenRirekiRoad bukkenRirekiRoad : roadList) {

			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.ROAD.getValue());
			// Road rows keep the source entry number as roadEntryNo, their match key on update.
			ctBukkenAtr.setRoadEntryNo(bukkenRirekiRoad.getEntryNo());
			ctBukkenAtr.setRoadHoui(bukkenRirekiRoad.getRoadHoui());
			ctBukkenAtr.setRoadWidth(bukkenRirekiRoad.getRoadWidth());
			ctBukkenAtr.setRoadShubetsuCd(bukkenRirekiRoad.getRoadShubetsuCd());
			ctBukkenAtr.setRoadConnectWidth(bukkenRirekiRoad.getRoadConnectWidth());

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		List<BukkenRirekiScore> socreList = frontHaneiData
				.getBukkenRirekiScoreList();

		// 評価情報を設定
		for (BukkenRirekiScore bukkenRirekiScore : socreList) {

			ctBukkenAtr = new CtBukkenAtr();
			ctBukkenAtr.setShopcd(br.getShopcd());
			ctBukkenAtr.setBkcd(br.getBkcd());
			ctBukkenAtr.setRoomno(br.getRoomno());
			ctBukkenAtr.setRoomKey(br.getRoomKey());

			ctBukkenAtr.setAtrTypeKbn(AtrTypeKbn.SCORE.getValue());
			// The row's score column takes the source's sumScore; updateBukkenRirekiScore matches
			// these rows on scoreCategory.
			ctBukkenAtr.setScoreCategory(bukkenRirekiScore.getScoreCategory());
			ctBukkenAtr.setScore(bukkenRirekiScore.getSumScore());

			ctBukkenAtrList.add(ctBukkenAtr);
		}

		// Stored even when every source list is empty, in which case the insert paths insert
		// nothing.
		frontHaneiData.setCtBukkenAtrList(ctBukkenAtrList);
	}

	/**
	 * 新物件リスト賃貸物件ロジックフラグ.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void setCtBukkenSearchList(FrontHaneiData frontHaneiData) {

		BukkenRireki br = frontHaneiData.getBukkenRireki();
		FrontHaneiMasterData mst = frontHaneiData.getFrontHaneiMasterData();
		List<MagazineInfo> magazineList = frontHaneiData
				.getMazagineInfoList();
		// The station and floor-plan lists are read here because this table spreads them into
		// numbered columns instead of separate child rows.
		List<BukkenRirekiEki> bukkenRirekiEkiList = frontHaneiData
				.getBukkenRirekiEkiList();
		List<BukkenRirekiMadori> bukkenRirekiMadoriList = frontHaneiData
				.getBukkenRirekiMadoriList();
		// One flat row per room that repeats the CT_BUKKEN_SEARCH fields and spreads stations into
		// slots 1 to 7 and floor-plan entries into slots 1 to 15.
		CtBukkenSearchList ctBukkenSearchList = new CtBukkenSearchList();

		ctBukkenSearchList.setShopcd(br.getShopcd());
		ctBukkenSearchList.setBkcd(br.getBkcd());
		ctBukkenSearchList.setRoomno(br.getRoomno());

		ctBukkenSearchList.setRoomcd(br.getRoomcd());
		ctBukkenSearchList.setAreacd(br.getAreacd());
		ctBukkenSearchList.setPrefcd(br.getPrefcd());
		ctBukkenSearchList.setCitycd(br.getCitycd());
		ctBukkenSearchList.setOhazacd(br.getOhazacd());
		ctBukkenSearchList.setChomecd(br.getChomecd());

		ctBukkenSearchList.setShozaichi(br.getShozaichi());
		ctBukkenSearchList.setAdrDispFlg(br.getAdrDispFlg());

		// 賃貸ｻｲﾄ画面表示用_BukkenRireki.マッチング_クライアント名表示フラグ(bk_name_disp_flg)が null かつ、BukkenRireki.CLIENTSYSTEM_TYPE＝0:ABLEの場合は「1:表示」をセットする。
		if (br.getBkNameDispFlg() == null) {
			if (ClientSystemType.ABLE.getValue().equals(
					br.getClientsystemType())) {
				ctBukkenSearchList.setBkNameDispFlg(GenericFlg.ON.getValue());
			} else {
				ctBukkenSearchList.setBkNameDispFlg(GenericFlg.OFF.getValue());
			}
		} else {
			ctBukkenSearchList.setBkNameDispFlg(br.getBkNameDispFlg());
		}

		ctBukkenSearchList.setChinryo(br.getChinryo());
		ctBukkenSearchList.setShikiTan(br.getShikiTan());
		ctBukkenSearchList.setShikiKin(br.getShikiKin());
		ctBukkenSearchList.setHoshoTan(br.getHoshoTan());
		ctBukkenSearchList.setHoshoKin(br.getHoshoKin());
		ctBukkenSearchList.setReiTan(br.getReiTan());
		ctBukkenSearchList.setReiKin(br.getReiKin());
		ctBukkenSearchList.setKaiyakuTan(br.getKaiyakuTan());
		ctBukkenSearchList.setKaiyakuKin(br.getKaiyakuKin());
		ctBukkenSearchList.setShoukyakuTan(br.getShoukyakuTan());
		ctBukkenSearchList.setShoukyakuKin(br.getShoukyakuKin());
		ctBukkenSearchList.setKanriKin(br.getKanriKin());

		ctBukkenSearchList.setMadoricd(br.getMadoricd());
		ctBukkenSearchList.setMadori(mst.getMadori());
		ctBukkenSearchList.setSenMenseki(br.getSenMenseki());
		ctBukkenSearchList.setShubetsucd(br.getShubetsucd());
		ctBukkenSearchList.setShubetsu(mst.getShubetsu());
		ctBukkenSearchList.setKouzoucd(br.getKouzoucd());
		ctBukkenSearchList.setKouzou(mst.getKouzou());
		ctBukkenSearchList.setChikunen(br.getChikunen());
		ctBukkenSearchList.setShinchikuKbnRcv(br.getShinchikuKbnRcv());

		ctBukkenSearchList.setKaiken(br.getKaiken());
		ctBukkenSearchList.setKaikensu(getKaikensu(br.getKaiken()));
		ctBukkenSearchList.setKai(br.getKai());
		ctBukkenSearchList.setKaisu(getKaisu(br.getKai()));
		ctBukkenSearchList.setHoui(br.getHoui());
		ctBukkenSearchList.setBalMenseki(br.getBalMenseki());
		ctBukkenSearchList.setVerMenseki(br.getVerMenseki());
		ctBukkenSearchList.setTerMenseki(br.getTerMenseki());

		// Uses the same torihiki conversion as the other two tables.
		ctBukkenSearchList.setTorihiki(this.convTorihiki(br.getTorihiki()));

		ctBukkenSearchList.setHeyajokyocd(br.getHeyajokyocd());
		ctBukkenSearchList.setHeyajokyo(mst.getHeyajokyo());

		ctBukkenSearchList.setNkyKanou(br.getNkyKanou());
		ctBukkenSearchList.setNkyJun(br.getNkyJun());
		ctBukkenSearchList.setKeiyakuKbn(br.getKeiyakuKbn());

		ctBukkenSearchList.setTeishakuKigen(br.getTeishakuKigen());

		ctBukkenSearchList.setTeishakuY(br.getTeishakuY());
		ctBukkenSearchList.setTeishakuM(br.getTeishakuM());
		ctBukkenSearchList.setTeishakuD(br.getTeishakuD());

		ctBukkenSearchList.setKigen(br.getKigen());

		ctBukkenSearchList.setSonKbn(br.getSonKbn());
		ctBukkenSearchList.setSonShurui(br.getSonShurui());
		ctBukkenSearchList.setSonKikan(br.getSonKikan());
		ctBukkenSearchList.setSonComKin(br.getSonComKin());
		ctBukkenSearchList.setSonTanKin(br.getSonTanKin());
		ctBukkenSearchList.setSonFamKin(br.getSonFamKin());

		ctBukkenSearchList.setMappingFlg(br.getMappingFlg());
		ctBukkenSearchList.setLocationX(br.getLocationX());
		ctBukkenSearchList.setLocationY(br.getLocationY());
		ctBukkenSearchList.setCtStartDt(br.getCtStartDt());
		ctBukkenSearchList.setCtEndDt(br.getCtEndDt());
		ctBukkenSearchList.setCtEndDtKbn(br.getCtEndDtKbn());
		ctBukkenSearchList.setBkListingFlg(br.getBkListingFlg());

		if (magazineList != null && magazineList.size() > 0) {
			ctBukkenSearchList.setHancd(magazineList.get(0).getHancd());
			ctBukkenSearchList.setHannm(magazineList.get(0).getHannm());
			ctBukkenSearchList.setGosu(magazineList.get(0).getGosu());
		} else {
			ctBukkenSearchList.setHancd(null);
			ctBukkenSearchList.setHannm(null);
			ctBukkenSearchList.setGosu(null);
		}

		ctBukkenSearchList.setPetHiyoTan(br.getPetHiyoTan());
		ctBukkenSearchList.setPetHiyo(br.getPetHiyo());
		ctBukkenSearchList.setPetHiyoHanTan(br.getPetHiyoHanTan());
		ctBukkenSearchList.setHoshonindaikoHiyo(br.getHoshonindaikoHiyo());
		ctBukkenSearchList.setHoshonindaikoHiyoTan(br
				.getHoshonindaikoHiyoTan());
		ctBukkenSearchList
				.setHoshonindaikohissuHiyo(br.getHoshonindaikohissuHiyo());
		ctBukkenSearchList.setHoshonindaikohissuHiyoTan(br
				.getHoshonindaikohissuHiyoTan());

		ctBukkenSearchList.setLastOrder(br.getLastOrder());
		ctBukkenSearchList.setImgCnt(br.getImgCnt());

		// 家賃と管理費の加算
		long chinryo = (br.getChinryo() == null ? 0L : br.getChinryo().longValue());
		long kanriKin = (br.getKanriKin() == null ? 0L : br.getKanriKin().longValue());
		long chushaKin = getChushaKin(frontHaneiData
				.getBukkenRirekiChushaList());

		// Same totals as CT_BUKKEN_SEARCH, computed again from the same inputs, so both tables
		// carry identical values.
		Long chinKan = new Long(chinryo + kanriKin);
		Long chinChu = new Long(chinryo + chushaKin);
		Long chinKanChu = new Long(chinryo + kanriKin + chushaKin);

		ctBukkenSearchList.setChinryoKanri(chinKan);
		ctBukkenSearchList.setChinryoChusha(chinChu);
		ctBukkenSearchList.setChinryoKanriChusha(chinKanChu);

		ctBukkenSearchList.setCtNewKeisaiStartDt(br.getCtNewKeisaiStartDt());

		ctBukkenSearchList.setCtSearchKey(frontHaneiData
				.getValnevexSearchBit());

		ctBukkenSearchList.setNyKey(br.getNyKey());
		ctBukkenSearchList.setNyDaihyouSortKey(br.getNyDaihyouSortKey());
		ctBukkenSearchList.setRoomKey(br.getRoomKey());
		ctBukkenSearchList.setBuildingCd(br.getBuildingCd());

		// Same WKT rule as CT_BUKKEN_SEARCH: both coordinates or neither.
		if (br.getLocationX() != null && br.getLocationY() != null) {
			ctBukkenSearchList.setLocationGeom("POINT(" + br.getLocationX()
					+ " " + br.getLocationY() + ")");
			ctBukkenSearchList.setLocationGeog("POINT(" + br.getLocationX()
					+ " " + br.getLocationY() + ")");
		} else {
			ctBukkenSearchList.setLocationGeom(null);
			ctBukkenSearchList.setLocationGeog(null);
		}

		// 賃貸用項目

		ctBukkenSearchList.setBkname(br.getBkname());
		// Same nearest-station values as CT_BUKKEN_SEARCH; the holder must again be non-null.
		ctBukkenSearchList.setMinEkiToho(frontHaneiData
				.getBukkenrirekiEkiMinInfo().getMinEkiToho());
		ctBukkenSearchList.setMinEkiRequiredtime(frontHaneiData
				.getBukkenrirekiEkiMinInfo().getMinEkiRequiredtime());
		ctBukkenSearchList.setEkiSortkey(frontHaneiData
				.getBukkenrirekiEkiMinInfo().getEkiSortkey());
		ctBukkenSearchList.setImgClassCnt(new Short(frontHaneiData
				.getImgClassCnt().shortValue()));

		// 新築Door対応項目
		ctBukkenSearchList.setCharCnt(new Short(frontHaneiData.getCharCnt()
				.shortValue()));

		ctBukkenSearchList.setUketsukecd(br.getUketsukecd());

		ctBukkenSearchList.setTotalInitialCost(br.getTotalInitialCost());
		ctBukkenSearchList.setDiscountTan(br.getDiscountTan());
		ctBukkenSearchList.setDiscountKin(br.getDiscountKin());

		ctBukkenSearchList.setDiscountKinKbn(br.getDiscountKinKbn());
		ctBukkenSearchList.setDiscountKikan(br.getDiscountKikan());
		ctBukkenSearchList.setTokuyuchinRateChgKbn(br
				.getTokuyuchinRateChgKbn());

		// 「特優賃」対応項目
		ctBukkenSearchList.setTokuyuchin(br.getTokuyuchin());
		ctBukkenSearchList.setTokuyuchinLower(br.getTokuyuchinLower());
		ctBukkenSearchList.setTokuyuchinUpper(br.getTokuyuchinUpper());
		ctBukkenSearchList.setTokuyuchinRentSubsidyYears(br
				.getTokuyuchinRentSubsidyYears());
		ctBukkenSearchList.setTokuyuchinComment(br.getTokuyuchinComment());

		// サイト関東不可案件限定実装対応
		ctBukkenSearchList.setFreeRentFlg(br.getFreeRentFlg());
		ctBukkenSearchList.setFreeRentJoukenTan(br.getFreeRentJoukenTan());
		ctBukkenSearchList.setFreeRentJouken(br.getFreeRentJouken());
		ctBukkenSearchList.setFreeRentBikou(br.getFreeRentBikou());

		// サイト関東不可案件限定実装対応
		ctBukkenSearchList.setMadoricdPlus(br.getMadoricdPlus());
		ctBukkenSearchList.setHeyajokyocdReason(br.getHeyajokyocdReason());
		ctBukkenSearchList.setHoshonindaikoKbn(br.getHoshonindaikoKbn());
		ctBukkenSearchList.setHoshonindaikoCompany(br
				.getHoshonindaikoCompany());
		ctBukkenSearchList.setHoshonindaikoDetail(br.getHoshonindaikoDetail());

		// 【賃貸】入居者属性条件開放対応項目
		ctBukkenSearchList.setTenantJouken(br.getTenantJouken());
		ctBukkenSearchList.setTenantConditionKbn(br.getTenantConditionKbn());
		ctBukkenSearchList.setTenantConditionComment(br
				.getTenantConditionComment());

		// 賃貸物件詳細に坪単価表示
		ctBukkenSearchList.setChinryoTsuboPrice(br.getChinryoTsuboPrice());
		ctBukkenSearchList.setKanriKinTsuboPrice(br.getKanriKinTsuboPrice());

		// 【賃貸】仲介手数料表示対応
		ctBukkenSearchList.setBrokerageFeeFlg(br.getBrokerageFeeFlg());
		ctBukkenSearchList.setBrokerageFeeTan(br.getBrokerageFeeTan());
		ctBukkenSearchList.setBrokerageFee(br.getBrokerageFee());

		// 【賃貸】「本受けなので自社客は紹介不可」フラグ対応
		ctBukkenSearchList.setMotodukeCompany(br.getMotodukeCompany());
		ctBukkenSearchList.setMotodukeConfirmYmd(br.getMotodukeConfirmYmd());
		ctBukkenSearchList.setMotodukeTel(br.getMotodukeTel());
		ctBukkenSearchList.setMotodukeFax(br.getMotodukeFax());
		ctBukkenSearchList.setMotodukeTantou(br.getMotodukeTantou());

		// 改装表示対応
		ctBukkenSearchList.setRenovationConditionFlg(br.getRenovationConditionFlg());
		ctBukkenSearchList.setRenovationCompletionYm(br
				.getRenovationCompletionYm());
		ctBukkenSearchList.setRenovationPlace(br.getRenovationPlace());

		// 保証料率表記対応
		ctBukkenSearchList.setShikibikiTan(br.getShikibikiTan());
		ctBukkenSearchList.setShikibiki(br.getShikibiki());

		// 造作譲渡金額表示対応
		ctBukkenSearchList.setZousaJoutoTan(br.getZousaJoutoTan());
		ctBukkenSearchList.setZousaJouto(br.getZousaJouto());
		
		// 坪数表記対応
		ctBukkenSearchList.setTsubo(br.getTsubo());

		// 分割フラグ
		ctBukkenSearchList.setSplitFlg(br.getSplitFlg());
		
		// 延床面積
		ctBukkenSearchList.setTotalFloorSpace(br.getTotalFloorSpace());

		// 床荷重
		ctBukkenSearchList.setFloorLoad(br.getFloorLoad());

		// 土地総接道対応
        ctBukkenSearchList.setLandSenMensekiFlg(br.getLandSenMensekiFlg());
        ctBukkenSearchList.setLandSenMenseki(br.getLandSenMenseki());

        ctBukkenSearchList.setBkUpdDt(br.getUpdDt());

		// 更新料対応
        ctBukkenSearchList.setKoushinryoFlg(br.getKoushinryoFlg());
        ctBukkenSearchList.setKoushinryoChinryo(br.getKoushinryoChinryo());
        ctBukkenSearchList.setKoushinryo(br.getKoushinryo());
        ctBukkenSearchList.setKoushinryoTan(br.getKoushinryoTan());
        
        //パノラマフラグ
        ctBukkenSearchList.setPanoramaFlg(frontHaneiData.getPanoramaFlg());
		
        // 沿線情報を設定

		short entryNoEki = 0;
		// Each station goes to the slot named by its entryNo, not by its list position. Example:
		// entries 1, 2 and 9 fill slots 1 and 2, and 9 hits the default branch and is dropped. If
		// two entries share a number, the later one overwrites that slot, and a null entryNo
		// throws when unboxed to short.
		for (BukkenRirekiEki bukkenRirekiEki : bukkenRirekiEkiList) {
			entryNoEki = bukkenRirekiEki.getEntryNo();
			switch (entryNoEki) {
			case 1:
				ctBukkenSearchList.setEkino1(bukkenRirekiEki.getEkino());
				ctBukkenSearchList.setEnsencd1(bukkenRirekiEki.getEnsencd());
				ctBukkenSearchList.setEkicd1(bukkenRirekiEki.getEkicd());
				ctBukkenSearchList.setEkiToho1(bukkenRirekiEki.getEkiToho());
				ctBukkenSearchList.setBus1(bukkenRirekiEki.getBus());
				ctBukkenSearchList.setBustei1(bukkenRirekiEki.getBustei());
				ctBukkenSearchList.setCar1(bukkenRirekiEki.getCar());
				ctBukkenSearchList.setCarKyori1(bukkenRirekiEki.getCarKyori());
				ctBukkenSearchList
						.setRequiredtime1(getRequiredtime(bukkenRirekiEki));
				ctBukkenSearchList.setBusTeiho1(bukkenRirekiEki.getBusTeiho());

				
				ctBukkenSearchList.setOtherTransName1(bukkenRirekiEki
						.getOtherTransName());
				ctBukkenSearchList.setOtherTransPlatform1(bukkenRirekiEki
						.getOtherTransPlatform());

				break;
			case 2:
				ctBukkenSearchList.setEkino2(bukkenRirekiEki.getEkino());
				ctBukkenSearchList.setEnsencd2(bukkenRirekiEki.getEnsencd());
				ctBukkenSearchList.setEkicd2(bukkenRirekiEki.getEkicd());
				ctBukkenSearchList.setEkiToho2(bukkenRirekiEki.getEkiToho());
				ctBukkenSearchList.setBus2(bukkenRirekiEki.getBus());
				ctBukkenSearchList.setBustei2(bukkenRirekiEki.getBustei());
				ctBukkenSearchList.setCar2(bukkenRirekiEki.getCar());
				ctBukkenSearchList.setCarKyori2(bukkenRirekiEki.getCarKyori());
				ctBukkenSearchList
						.setRequiredtime2(getRequiredtime(bukkenRirekiEki));
				ctBukkenSearchList.setBusTeiho2(bukkenRirekiEki.getBusTeiho());

				
				ctBukkenSearchList.setOtherTransName2(bukkenRirekiEki
						.getOtherTransName());
				ctBukkenSearchList.setOtherTransPlatform2(bukkenRirekiEki
						.getOtherTransPlatform());

				break;
			case 3:
				ctBukkenSearchList.setEkino3(bukkenRirekiEki.getEkino());
				ctBukkenSearchList.setEnsencd3(bukkenRirekiEki.getEnsencd());
				ctBukkenSearchList.setEkicd3(bukkenRirekiEki.getEkicd());
				ctBukkenSearchList.setEkiToho3(bukkenRirekiEki.getEkiToho());
				ctBukkenSearchList.setBus3(bukkenRirekiEki.getBus());
				ctBukkenSearchList.setBustei3(bukkenRirekiEki.getBustei());
				ctBukkenSearchList.setCar3(bukkenRirekiEki.getCar());
				ctBukkenSearchList.setCarKyori3(bukkenRirekiEki.getCarKyori());
				ctBukkenSearchList
						.setRequiredtime3(getRequiredtime(bukkenRirekiEki));
				ctBukkenSearchList.setBusTeiho3(bukkenRirekiEki.getBusTeiho());

				
				ctBukkenSearchList.setOtherTransName3(bukkenRirekiEki
						.getOtherTransName());
				ctBukkenSearchList.setOtherTransPlatform3(bukkenRirekiEki
						.getOtherTransPlatform());

				break;
			case 4:
				ctBukkenSearchList.setEkino4(bukkenRirekiEki.getEkino());
				ctBukkenSearchList.setEnsencd4(bukkenRirekiEki.getEnsencd());
				ctBukkenSearchList.setEkicd4(bukkenRirekiEki.getEkicd());
				ctBukkenSearchList.setEkiToho4(bukkenRirekiEki.getEkiToho());
				ctBukkenSearchList.setBus4(bukkenRirekiEki.getBus());
				ctBukkenSearchList.setBustei4(bukkenRirekiEki.getBustei());
				ctBukkenSearchList.setCar4(bukkenRirekiEki.getCar());
				ctBukkenSearchList.setCarKyori4(bukkenRirekiEki.getCarKyori());
				ctBukkenSearchList
						.setRequiredtime4(getRequiredtime(bukkenRirekiEki));
				ctBukkenSearchList.setBusTeiho4(bukkenRirekiEki.getBusTeiho());

				
				ctBukkenSearchList.setOtherTransName4(bukkenRirekiEki
						.getOtherTransName());
				ctBukkenSearchList.setOtherTransPlatform4(bukkenRirekiEki
						.getOtherTransPlatform());

				break;
			case 5:
				ctBukkenSearchList.setEkino5(bukkenRirekiEki.getEkino());
				ctBukkenSearchList.setEnsencd5(bukkenRirekiEki.getEnsencd());
				ctBukkenSearchList.setEkicd5(bukkenRirekiEki.getEkicd());
				ctBukkenSearchList.setEkiToho5(bukkenRirekiEki.getEkiToho());
				ctBukkenSearchList.setBus5(bukkenRirekiEki.getBus());
				ctBukkenSearchList.setBustei5(bukkenRirekiEki.getBustei());
				ctBukkenSearchList.setCar5(bukkenRirekiEki.getCar());
				ctBukkenSearchList.setCarKyori5(bukkenRirekiEki.getCarKyori());
				ctBukkenSearchList
						.setRequiredtime5(getRequiredtime(bukkenRirekiEki));
				ctBukkenSearchList.setBusTeiho5(bukkenRirekiEki.getBusTeiho());

				
				ctBukkenSearchList.setOtherTransName5(bukkenRirekiEki
						.getOtherTransName());
				ctBukkenSearchList.setOtherTransPlatform5(bukkenRirekiEki
						.getOtherTransPlatform());

				break;
			case 6:
				ctBukkenSearchList.setEkino6(bukkenRirekiEki.getEkino());
				ctBukkenSearchList.setEnsencd6(bukkenRirekiEki.getEnsencd());
				ctBukkenSearchList.setEkicd6(bukkenRirekiEki.getEkicd());
				ctBukkenSearchList.setEkiToho6(bukkenRirekiEki.getEkiToho());
				ctBukkenSearchList.setBus6(bukkenRirekiEki.getBus());
				ctBukkenSearchList.setBustei6(bukkenRirekiEki.getBustei());
				ctBukkenSearchList.setCar6(bukkenRirekiEki.getCar());
				ctBukkenSearchList.setCarKyori6(bukkenRirekiEki.getCarKyori());
				ctBukkenSearchList
						.setRequiredtime6(getRequiredtime(bukkenRirekiEki));
				ctBukkenSearchList.setBusTeiho6(bukkenRirekiEki.getBusTeiho());

				
				ctBukkenSearchList.setOtherTransName6(bukkenRirekiEki
						.getOtherTransName());
				ctBukkenSearchList.setOtherTransPlatform6(bukkenRirekiEki
						.getOtherTransPlatform());

				break;
			case 7:
				ctBukkenSearchList.setEkino7(bukkenRirekiEki.getEkino());
				ctBukkenSearchList.setEnsencd7(bukkenRirekiEki.getEnsencd());
				ctBukkenSearchList.setEkicd7(bukkenRirekiEki.getEkicd());
				ctBukkenSearchList.setEkiToho7(bukkenRirekiEki.getEkiToho());
				ctBukkenSearchList.setBus7(bukkenRirekiEki.getBus());
				ctBukkenSearchList.setBustei7(bukkenRirekiEki.getBustei());
				ctBukkenSearchList.setCar7(bukkenRirekiEki.getCar());
				ctBukkenSearchList.setCarKyori7(bukkenRirekiEki.getCarKyori());
				ctBukkenSearchList
						.setRequiredtime7(getRequiredtime(bukkenRirekiEki));
				ctBukkenSearchList.setBusTeiho7(bukkenRirekiEki.getBusTeiho());

				
				ctBukkenSearchList.setOtherTransName7(bukkenRirekiEki
						.getOtherTransName());
				ctBukkenSearchList.setOtherTransPlatform7(bukkenRirekiEki
						.getOtherTransPlatform());

				break;
			// Entry numbers outside 1 to 7 are ignored for this table, though CT_BUKKEN_SEARCH_EKI
			// still receives them.
			default:
				break;

			}
		}

		// 間取情報を設定
		short entryNoMadori = 0;
		// Floor-plan entries follow the same slot rule with fifteen slots. Each slot stores the
		// converted type, the raw hirosa, the type code and the derived josu.
		for (BukkenRirekiMadori bukkenRirekiMadori : bukkenRirekiMadoriList) {
			entryNoMadori = bukkenRirekiMadori.getEntryNo();
			switch (entryNoMadori) {
			case 1:
				ctBukkenSearchList
				.setMadoritype1(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa1(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd1(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu1(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 2:
				ctBukkenSearchList
				.setMadoritype2(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa2(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd2(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu2(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 3:
				ctBukkenSearchList
				.setMadoritype3(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa3(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd3(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu3(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 4:
				ctBukkenSearchList
				.setMadoritype4(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa4(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd4(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu4(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 5:
				ctBukkenSearchList
				.setMadoritype5(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa5(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd5(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu5(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 6:
				ctBukkenSearchList
				.setMadoritype6(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa6(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd6(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu6(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 7:
				ctBukkenSearchList
				.setMadoritype7(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa7(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd7(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu7(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 8:
				ctBukkenSearchList
				.setMadoritype8(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa8(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd8(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu8(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 9:
				ctBukkenSearchList
				.setMadoritype9(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa9(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd9(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu9(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 10:
				ctBukkenSearchList
				.setMadoritype10(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa10(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd10(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu10(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 11:
				ctBukkenSearchList
				.setMadoritype11(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa11(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd11(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu11(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 12:
				ctBukkenSearchList
				.setMadoritype12(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa12(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd12(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu12(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 13:
				ctBukkenSearchList
				.setMadoritype13(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa13(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd13(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu13(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 14:
				ctBukkenSearchList
				.setMadoritype14(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa14(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd14(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu14(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			case 15:
				ctBukkenSearchList
				.setMadoritype15(this.convMadoritype(bukkenRirekiMadori
						.getMadoritype()));
				ctBukkenSearchList.setMadoriHirosa15(bukkenRirekiMadori
						.getMadoriHirosa());
				ctBukkenSearchList.setMadoriTypecd15(bukkenRirekiMadori
						.getMadoriTypecd());
				ctBukkenSearchList
				.setMadoriJosu15(getMadoriJosu(bukkenRirekiMadori
						.getMadoriHirosa()));

				break;
			// Entry numbers below 1 or above 15 are dropped here, while CT_BUKKEN_MADORI keeps
			// every entry.
			default:
				break;

			}
		}

		// Stored for insertFrontDb, which inserts it last through ctBukkenSearchListCustomMapper.
		frontHaneiData.setCtBukkenSearchList(ctBukkenSearchList);

	}


	/**
	 * フロントDBに対して削除処理を行う.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void deleteFrontDb(FrontHaneiData frontHaneiData) {

		// 物件データの削除
		this.deleteCtBukken(frontHaneiData);

		// 物件間取りデータの削除
		this.deleteCtBukkenMadori(frontHaneiData);

		// ロジックデータの削除
		this.deleteCtBukkenSearch(frontHaneiData);

		// ロジック沿線データの削除
		this.deleteCtBukkenSearchEki(frontHaneiData);

		// 店舗データの削除
		this.deleteCtBukkenShop(frontHaneiData);

		// 新物件リスト物件の削除
		this.deleteCtBukkenSearchList(frontHaneiData);


	}

	/**
	 * 賃貸物件フロントDB反映処理で物件データの削除を行う.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void deleteCtBukken(FrontHaneiData frontHaneiData) {

		// All room-key deletes take the key from BukkenStatusKanri.
		BukkenStatusKanri bukkenStatusKanri = frontHaneiData
				.getBukkenStatusKanri();

		CtBukkenExample example = new CtBukkenExample();

		example.createCriteria().andRoomKeyEqualTo(
				bukkenStatusKanri.getRoomKey());

		// The removed row count is 0 when the room had no front row; it is kept on the data object
		// right below.
		int delcnt = this.ctBukkenMapper.deleteByExample(example);

		// 賃貸物件フロントDB反映クラスで利用する為、削除件数を保持しておく
		frontHaneiData.setDelCtBukkenCnt(delcnt);

		log.debug("CT_BUKKEN 削除件数:" + delcnt);
	}

	/**
	 * 賃貸物件フロントDB反映処理で物件間取データの削除を行う.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void deleteCtBukkenMadori(FrontHaneiData frontHaneiData) {

		BukkenStatusKanri bukkenStatusKanri = frontHaneiData
				.getBukkenStatusKanri();

		CtBukkenMadoriExample example = new CtBukkenMadoriExample();

		example.createCriteria().andRoomKeyEqualTo(
				bukkenStatusKanri.getRoomKey());

		// Removes every floor-plan row for the room key, whatever entry numbers they had, so
		// entries dropped at the source do not survive an update.
		int delcnt = this.ctBukkenMadoriMapper.deleteByExample(example);

		log.debug("CT_BUKKEN_MADORI 削除件数:" + delcnt);
	}

	/**
	 * 賃貸物件フロントDB反映処理でロジックデータの削除を行う.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void deleteCtBukkenSearch(FrontHaneiData frontHaneiData) {

		BukkenStatusKanri bukkenStatusKanri = frontHaneiData
				.getBukkenStatusKanri();

		CtBukkenSearchExample example = new CtBukkenSearchExample();

		example.createCriteria().andRoomKeyEqualTo(
				bukkenStatusKanri.getRoomKey());

		// A room key with no rows deletes nothing; the count is only logged.
		int delcnt = this.ctBukkenSearchMapper.deleteByExample(example);

		log.debug("CT_BUKKEN_SEARCH 削除件数:" + delcnt);
	}

	/**
	 * 賃貸物件フロントDB反映処理でロジック沿線データの削除を行う.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void deleteCtBukkenSearchEki(FrontHaneiData frontHaneiData) {

		BukkenStatusKanri bukkenStatusKanri = frontHaneiData
				.getBukkenStatusKanri();

		CtBukkenSearchEkiExample example = new CtBukkenSearchEkiExample();

		example.createCriteria().andRoomKeyEqualTo(
				bukkenStatusKanri.getRoomKey());

		// Clears every station row for the room key, so the reinsert can reuse the same entry
		// numbers without meeting old rows.
		int delcnt = this.ctBukkenSearchEkiMapper.deleteByExample(example);

		log.debug("CT_BUKKEN_SEARCH_EKI 削除件数:" + delcnt);
	}

	/**
	 * 賃貸物件フロントDB反映処理で店舗データの削除を行う.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void deleteCtBukkenShop(FrontHaneiData frontHaneiData) {

		BukkenStatusKanri bukkenStatusKanri = frontHaneiData
				.getBukkenStatusKanri();

		CtBukkenShopExample example = new CtBukkenShopExample();

		example.createCriteria().andRoomKeyEqualTo(
				bukkenStatusKanri.getRoomKey());

		// Removes all agency rows of the room; agencies dropped at the source disappear because
		// only the current list is reinserted.
		int delcnt = this.ctBukkenShopMapper.deleteByExample(example);

		log.debug("CT_BUKKEN_SHOP 削除件数:" + delcnt);
	}

	/**
	 * 賃貸物件フロントDB反映処理で物件属性データの削除を行う.<br>
	 * <br>
	 * お客様ＫＥＹ（ショップ,物件＋ポータルＫＥＹ）をキーにして物件情報の削除をおこなう。
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void deleteCtBukkenAtrByBukkenRireki(FrontHaneiData frontHaneiData) {

		// Keyed on the incoming shopcd with bkcd and roomno. It is called only when CT_BUKKEN had
		// no row, so no stored shopcd is available.
		CtBukkenAtrExample example = new CtBukkenAtrExample();

		example.createCriteria()
				.andShopcdEqualTo(
						frontHaneiData.getBukkenRireki().getShopcd())
				.andBkcdEqualTo(frontHaneiData.getBukkenRireki().getBkcd())
				.andRoomnoEqualTo(
						frontHaneiData.getBukkenRireki().getRoomno());

		int delcnt = this.ctBukkenAtrMapper.deleteByExample(example);

		log.debug("CT_BUKKEN_ATR 削除件数:" + delcnt);

	}

	/**
	 * 賃貸物件フロントDB反映処理で物件属性データの削除を行う.<br>
	 * <br>
	 * 物件マスタの店舗ＣＤ（ショップ,物件＋ポータルＫＥＹ）をキーにして物件情報の削除をおこなう。
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void deleteCtBukkenAtrByCtBukkenShopCd(
			FrontHaneiData frontHaneiData) {

		CtBukkenAtrExample example = new CtBukkenAtrExample();

		// Same delete as the method above, but with the shopcd captured from CT_BUKKEN before the
		// room-key delete, so rows written under the older shopcd are the ones removed.
		example.createCriteria()
				.andShopcdEqualTo(frontHaneiData.getCtBukkenShopCd())
				.andBkcdEqualTo(frontHaneiData.getBukkenRireki().getBkcd())
				.andRoomnoEqualTo(
						frontHaneiData.getBukkenRireki().getRoomno());

		int delcnt = this.ctBukkenAtrMapper.deleteByExample(example);

		log.debug("CT_BUKKEN_ATR 削除件数:" + delcnt);

	}
	
	/**
	 * 賃貸物件フロントDB反映処理で新物件リストへの削除を行う.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void deleteCtBukkenSearchList(FrontHaneiData frontHaneiData) {

		BukkenStatusKanri bukkenStatusKanri = frontHaneiData
				.getBukkenStatusKanri();

		CtBukkenSearchListExample example = new CtBukkenSearchListExample();

		example.createCriteria().andRoomKeyEqualTo(
				bukkenStatusKanri.getRoomKey());

		// Removes the room's rows here so the single rebuilt row can be inserted.
		int delcnt = this.ctBukkenSearchListMapper.deleteByExample(example);

		log.debug("CT_BUKKEN_SEARCH_LIST 削除件数:" + delcnt);
	}
	

	/**
	 * フロントDBに対してインサート処理を行う.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void insertFrontDb(FrontHaneiData frontHaneiData) {

		// 物件データの登録
		CtBukken ctBukken = frontHaneiData.getCtBukken();
		// CT_BUKKEN, CT_BUKKEN_SEARCH and CT_BUKKEN_SEARCH_LIST go through the custom mappers,
		// while station, floor-plan and agency rows use the generated insert.
		this.ctBukkenCustomMapper.insert(ctBukken);

		// ロジックデータの登録
		CtBukkenSearch ctBukkenSearch = frontHaneiData.getCtBukkenSearch();
		this.ctBukkenSearchCustomMapper.insert(ctBukkenSearch);

		// ロジック沿線のインサート処理
		List<CtBukkenSearchEki> ctBukkenSearchEkiList = frontHaneiData
				.getCtBukkenSearchEkiList();
		// One insert per station row; an empty list inserts nothing.
		for (CtBukkenSearchEki ctBukkenSearchEki : ctBukkenSearchEkiList) {
			this.ctBukkenSearchEkiMapper.insert(ctBukkenSearchEki);
		}

		// 間取データを登録
		List<CtBukkenMadori> ctBukkenMadoriList = frontHaneiData
				.getCtBukkenMadoriList();
		for (CtBukkenMadori ctBukkenMadori : ctBukkenMadoriList) {
			this.ctBukkenMadoriMapper.insert(ctBukkenMadori);
		}

		// 店舗データの登録
		List<CtBukkenShop> ctBukkenShopList = frontHaneiData
				.getCtBukkenShopList();
		for (CtBukkenShop ctBukkenShop : ctBukkenShopList) {
			this.ctBukkenShopMapper.insert(ctBukkenShop);
		}

		// ロジックデータの登録
		CtBukkenSearchList ctBukkenSearchList = frontHaneiData.getCtBukkenSearchList();
		// The flat search-list row is inserted last, after the detail rows.
		this.ctBukkenSearchListCustomMapper.insert(ctBukkenSearchList);

	}

	/**
	 * 物件マスタのパーティショニングル処理 後処理.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void callArchiveFunctionAfter(FrontHaneiData frontHaneiData) {

		BukkenStatusKanri bsk = frontHaneiData.getBukkenStatusKanri();
		BukkenRireki br = frontHaneiData.getBukkenRireki();

		// Both archive calls get the same parameters: the send result kbn from BukkenStatusKanri,
		// and buildingCd, shopcd, bkcd and roomno from BukkenRireki.
		FuncArchiveParams param = new FuncArchiveParams();
		param.setFrontSendResultKbn(bsk.getCtFrontSendResultKbn());
		param.setBuildingCd(br.getBuildingCd());
		param.setShopcd(br.getShopcd());
		param.setBkcd(br.getBkcd());
		param.setRoomno(br.getRoomno());

		// The mapper returns an integer status, and anything but 0 is treated as failure.
		Integer result = this.archiveMapper.callArchiveFuncAfter(param);

		// The status is unboxed for the comparison, so a null return would throw
		// NullPointerException instead of passing.
		if (result != 0) {
			String errMsg = Messages.get("dist.front.front.42006", new Object[] { result });

			log.error(errMsg);
			// The RuntimeException matches neither connection pattern, so the callback rethrows it
			// and the outer catch logs it again at error. Message 42006 marks the post-function.
			throw new RuntimeException(errMsg);
		}
		
	}

	/**
	 * 物件マスタのパーティショニンル処理 前処理.<br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 */
	private void callArchiveFunctionBefore(FrontHaneiData frontHaneiData) {


		BukkenStatusKanri bsk = frontHaneiData.getBukkenStatusKanri();
		BukkenRireki br = frontHaneiData.getBukkenRireki();

		FuncArchiveParams param = new FuncArchiveParams();
		param.setFrontSendResultKbn(bsk.getCtFrontSendResultKbn());
		param.setBuildingCd(br.getBuildingCd());
		param.setShopcd(br.getShopcd());
		param.setBkcd(br.getBkcd());
		param.setRoomno(br.getRoomno());


		Integer result = this.archiveMapper.callArchiveFuncBefore(param);

		// Same status check as the post-function, with message 42007. It fires before any delete
		// this method issues, so a failing pre-function leaves the room-key tables untouched by
		// this code.
		if (result != 0) {
			String errMsg = Messages.get("dist.front.front.42007", new Object[] { result });

			log.error(errMsg);
			throw new RuntimeException(errMsg);
		}


	}

	/**
	 * 賃貸フロント物件属性更新。.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 */
	private void updateCtBukkenAtr(FrontHaneiData frontHaneiData) {
		// 処理済から物件情報の取得
		CtBukkenAtrExample Examplebukkenatr = new CtBukkenAtrExample();

		// Reads the stored attribute rows under the shopcd captured from CT_BUKKEN. On this path
		// it equals the incoming shopcd, so reads and later writes address the same rows.
		Examplebukkenatr.createCriteria()
				.andShopcdEqualTo(frontHaneiData.getCtBukkenShopCd())
				.andBkcdEqualTo(frontHaneiData.getBukkenRireki().getBkcd())
				.andRoomnoEqualTo(
						frontHaneiData.getBukkenRireki().getRoomno());

		// 物件情報の取得
		List<CtBukkenAtr> CtBukkenAtrList = this.ctBukkenAtrMapper
				.selectByExample(Examplebukkenatr);

		// One bucket per attribute type. Each reconcile method below receives its bucket and
		// shrinks it as matches are found.
		List<CtBukkenAtr> FrontImgList = new ArrayList<CtBukkenAtr>();
		List<CtBukkenAtr> FrontHiyouList = new ArrayList<CtBukkenAtr>();
		List<CtBukkenAtr> FrontCharList = new ArrayList<CtBukkenAtr>();
		List<CtBukkenAtr> FrontChushaList = new ArrayList<CtBukkenAtr>();
		List<CtBukkenAtr> FrontCommentList = new ArrayList<CtBukkenAtr>();
		List<CtBukkenAtr> FrontFeatureList = new ArrayList<CtBukkenAtr>();
		List<CtBukkenAtr> FrontAroundList = new ArrayList<CtBukkenAtr>();
		List<CtBukkenAtr> FrontZoningList = new ArrayList<CtBukkenAtr>();
		List<CtBukkenAtr> FrontRoadList = new ArrayList<CtBukkenAtr>();
		List<CtBukkenAtr> FrontScoreList = new ArrayList<CtBukkenAtr>();

		// Rows whose atrTypeKbn matches none of the ten types fall through every branch and are
		// neither updated nor deleted here.
		for (CtBukkenAtr ctBukkenAtr : CtBukkenAtrList) {
			if (AtrTypeKbn.IMG.getValue().equals(ctBukkenAtr.getAtrTypeKbn())) {
				FrontImgList.add(ctBukkenAtr);
			} else if (AtrTypeKbn.HIYOU.getValue().equals(
					ctBukkenAtr.getAtrTypeKbn())) {
				FrontHiyouList.add(ctBukkenAtr);
			} else if (AtrTypeKbn.CHARACTER.getValue().equals(
					ctBukkenAtr.getAtrTypeKbn())) {
				FrontCharList.add(ctBukkenAtr);
			} else if (AtrTypeKbn.CHUSHA.getValue().equals(
					ctBukkenAtr.getAtrTypeKbn())) {
				FrontChushaList.add(ctBukkenAtr);
			} else if (AtrTypeKbn.COMMENT.getValue().equals(
					ctBukkenAtr.getAtrTypeKbn())) {
				FrontCommentList.add(ctBukkenAtr);
			} else if (AtrTypeKbn.FEATURE.getValue().equals(
					ctBukkenAtr.getAtrTypeKbn())) {
				FrontFeatureList.add(ctBukkenAtr);
			} else if (AtrTypeKbn.AROUND.getValue().equals(
					ctBukkenAtr.getAtrTypeKbn())) {
				FrontAroundList.add(ctBukkenAtr);
			} else if (AtrTypeKbn.ZONNING.getValue().equals(
					ctBukkenAtr.getAtrTypeKbn())) {
				FrontZoningList.add(ctBukkenAtr);
			} else if (AtrTypeKbn.ROAD.getValue().equals(
					ctBukkenAtr.getAtrTypeKbn())) {
				FrontRoadList.add(ctBukkenAtr);
			} else if (AtrTypeKbn.SCORE.getValue().equals(
					ctBukkenAtr.getAtrTypeKbn())) {
				FrontScoreList.add(ctBukkenAtr);
			}
		}

		// 物件画像情報更新
		this.updateBukkenRirekiImg(frontHaneiData, FrontImgList);

		// 費用・一時費用情報更新
		this.updateBukkenRirekiHiyou(frontHaneiData, FrontHiyouList);

		// 特徴情報更新
		this.updateBukkenRirekiCharacter(frontHaneiData, FrontCharList);

		// 駐車場情報情報更新
		this.updateBukkenRirekiChusha(frontHaneiData, FrontChushaList);

		// コメント情報更新
		this.updateBukkenRirekiComment(frontHaneiData, FrontCommentList);

		// 物件特徴情報更新
		this.updateBukkenRirekiFeature(frontHaneiData, FrontFeatureList);

		// 周辺施設情報更新
		this.updateBukkenRirekiAround(frontHaneiData, FrontAroundList);

		// 法令制限情報更新
		this.updateBukkenRirekiZoning(frontHaneiData, FrontZoningList);

		// 道路情報更新
		this.updateBukkenRirekiRoad(frontHaneiData, FrontRoadList);

		// 評価情報更新
		this.updateBukkenRirekiScore(frontHaneiData, FrontScoreList);

	}

	/**
	 * 物件画像情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontImgList
	 *            物件画像リスト
	 * 
	 */
	private void updateBukkenRirekiImg(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontImgList) {
		// Keys for every write in this method: shopCd is the stored CT_BUKKEN shopcd, and the rest
		// come from BukkenRireki.
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

		// Positions in frontImgList of stored rows that matched an incoming image. A TreeSet keeps
		// them sorted and ignores repeats, which the removal step below depends on.
		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiImg bukkenRirekiImg : frontHaneiData
				.getBukkenRirekiImgList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			// Linear search of the stored bucket, with updateIdx counting positions so the match
			// can be removed later. The bucket does not shrink during this loop, so two incoming
			// images with the same imgKbn both match the same stored row and both update it, the
			// later one winning.
			for (CtBukkenAtr frontImg : frontImgList) {
				// imgKbn is the match key. equals is called on the incoming value, so an incoming
				// null imgKbn throws NullPointerException, while a null stored imgKbn never
				// matches.
				if (bukkenRirekiImg.getImgKbn().equals(frontImg.getImgKbn())) {
					CtBukkenAtr record = new CtBukkenAtr();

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
					
					// The update criteria repeat the match: shop, bkcd, roomno, IMG type and
					// imgKbn. Only the first stored match is counted, but every stored row meeting
					// these criteria receives the record.
					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample.createCriteria()
							.andShopcdEqualTo(shopCd)
							.andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(AtrTypeKbn.IMG.getValue())
							.andImgKbnEqualTo(bukkenRirekiImg.getImgKbn());
					this.ctBukkenAtrMapper.updateByExample(record,
							ctBukkenAtrExample);
					updateFlg = true;
					// Records the matched position; break stops at the first match, so one
					// incoming image maps to at most one index.
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				// No stored row had this imgKbn, so a new row is inserted with the same fields the
				// update record would carry.
				CtBukkenAtr record = new CtBukkenAtr();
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
				
				this.ctBukkenAtrMapper.insert(record);
			}
		}

		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			// Removal goes from the highest index down, so removing one does not shift positions
			// still to come. Unboxing to int selects List.remove(int); remove(Integer) would look
			// for an element equal to the Integer and remove nothing. Example: stored [A, B, C]
			// and incoming [B, D]: B updates index 1, D is inserted, and removing index 1 leaves
			// [A, C].
			int ix = i;
			frontImgList.remove(ix);
		}

		// 削除
		if (frontImgList.size() > 0) {
			// What remains are stored images with no incoming counterpart. Their imgKbn values
			// form one IN list and are deleted in a single statement; in the example, A and C go.
			List<String> conditionalList = new ArrayList<String>();
			for (CtBukkenAtr frontImg : frontImgList) {
				conditionalList.add(frontImg.getImgKbn());
			}

			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();
			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
					.andBkcdEqualTo(bkCd).andRoomnoEqualTo(roomNo)
					.andAtrTypeKbnEqualTo(AtrTypeKbn.IMG.getValue())
					.andImgKbnIn(conditionalList);

			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);
		}

	}

	/**
	 * 費用・一時費用情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontHiyouList
	 *            費用リスト
	 */
	private void updateBukkenRirekiHiyou(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontHiyouList) {
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiHiyou bukkenRirekiHiyou : frontHaneiData
				.getBukkenRirekiHiyouList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			for (CtBukkenAtr frontHiyou : frontHiyouList) {
				// A cost row is identified by hiyouKbn together with its entry number; both must
				// match, so the same kbn at entry 1 and at entry 2 are separate rows. Both equals
				// calls are made on the incoming values, which must therefore be non-null.
				if (bukkenRirekiHiyou.getHiyouKbn().equals(
						frontHiyou.getHiyouKbn())
						&& bukkenRirekiHiyou.getEntryNo().equals(
								frontHiyou.getHiyouEntryNo())) {
					CtBukkenAtr record = new CtBukkenAtr();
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

					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample.createCriteria()
							.andShopcdEqualTo(shopCd).andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(AtrTypeKbn.HIYOU.getValue())
							.andHiyouKbnEqualTo(bukkenRirekiHiyou.getHiyouKbn())
							.andHiyouEntryNoEqualTo(bukkenRirekiHiyou.getEntryNo());
					this.ctBukkenAtrMapper.updateByExample(record,
							ctBukkenAtrExample);
					updateFlg = true;
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				CtBukkenAtr record = new CtBukkenAtr();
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
				this.ctBukkenAtrMapper.insert(record);
			}
		}
		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			int ix = i;
			frontHiyouList.remove(ix);
		}

		//削除
		for (CtBukkenAtr frontHiyou : frontHiyouList) {

			// Left-over costs are deleted one statement per row, each with its kbn and entry
			// number. An IN on hiyouKbn alone would also remove entries of that kbn that were just
			// updated.
			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();

			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
					.andBkcdEqualTo(bkCd).andRoomnoEqualTo(roomNo)
					.andAtrTypeKbnEqualTo(AtrTypeKbn.HIYOU.getValue())
					.andHiyouKbnEqualTo(frontHiyou.getHiyouKbn())
					.andHiyouEntryNoEqualTo(frontHiyou.getHiyouEntryNo());

			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);

		}

	}

	/**
	 * 特徴情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontCharacterList
	 *            特徴リスト
	 */
	private void updateBukkenRirekiCharacter(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontCharacterList) {
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiCharacter bukkenRirekiCharacter : frontHaneiData
				.getBukkenRirekiCharacterList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			for (CtBukkenAtr frontCharacter : frontCharacterList) {
				// Matched on charKbn alone; remaining kbns are deleted with a single IN list.
				if (bukkenRirekiCharacter.getCharKbn().equals(
						frontCharacter.getCharKbn())) {
					CtBukkenAtr record = new CtBukkenAtr();

					record.setShopcd(shopCd);
					record.setBkcd(bkCd);
					record.setRoomno(roomNo);
					record.setAtrTypeKbn(AtrTypeKbn.CHARACTER.getValue());
					record.setCharKbn(bukkenRirekiCharacter.getCharKbn());
					record.setRoomKey(roomKey);
					record.setCharComment(bukkenRirekiCharacter
							.getCharComment());

					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample.createCriteria()
							.andShopcdEqualTo(shopCd)
							.andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(
									AtrTypeKbn.CHARACTER.getValue())
							.andCharKbnEqualTo(bukkenRirekiCharacter.getCharKbn());
					this.ctBukkenAtrMapper.updateByExample(record,
							ctBukkenAtrExample);
					updateFlg = true;
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				CtBukkenAtr record = new CtBukkenAtr();
				record.setShopcd(shopCd);
				record.setBkcd(bkCd);
				record.setRoomno(roomNo);
				record.setRoomKey(roomKey);
				record.setAtrTypeKbn(AtrTypeKbn.CHARACTER.getValue());
				record.setCharKbn(bukkenRirekiCharacter.getCharKbn());
				record.setCharComment(bukkenRirekiCharacter.getCharComment());
				this.ctBukkenAtrMapper.insert(record);
			}
		}

		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			int ix = i;
			frontCharacterList.remove(ix);
		}

		// 削除
		if (frontCharacterList.size() > 0) {
			List<String> conditionalList = new ArrayList<String>();
			for (CtBukkenAtr frontCharacter : frontCharacterList) {
				conditionalList.add(frontCharacter.getCharKbn());
			}

			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();
			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
					.andBkcdEqualTo(bkCd).andRoomnoEqualTo(roomNo)
					.andAtrTypeKbnEqualTo(AtrTypeKbn.CHARACTER.getValue())
					.andCharKbnIn(conditionalList);

			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);
		}

	}

	/**
	 * 駐車場情報情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontChushaList
	 *            駐車場リスト
	 */
	private void updateBukkenRirekiChusha(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontChushaList) {
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiChusha bukkenRirekiChusha : frontHaneiData
				.getBukkenRirekiChushaList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			for (CtBukkenAtr frontChusha : frontChushaList) {
				// Parking is matched on chushaSection; count, kbn, amount and comment are
				// overwritten from the source.
				if (bukkenRirekiChusha.getChushaSection().equals(
						frontChusha.getChushaSection())) {
					CtBukkenAtr record = new CtBukkenAtr();
					record.setShopcd(shopCd);
					record.setBkcd(bkCd);
					record.setRoomno(roomNo);
					record.setAtrTypeKbn(AtrTypeKbn.CHUSHA.getValue());
					record.setChushaSection(bukkenRirekiChusha
							.getChushaSection());
					record.setRoomKey(roomKey);
					record.setChushaCount(bukkenRirekiChusha.getChushaCount());
					record.setChushaKbn(bukkenRirekiChusha.getChushaKbn());
					record.setChushaKin(bukkenRirekiChusha.getChushaKin());
					record.setChushaComment(bukkenRirekiChusha.getChushaComment());

					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample
							.createCriteria()
							.andShopcdEqualTo(shopCd)
							.andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(AtrTypeKbn.CHUSHA.getValue())
							.andChushaSectionEqualTo(
									bukkenRirekiChusha.getChushaSection());
					this.ctBukkenAtrMapper.updateByExample(record,
							ctBukkenAtrExample);
					updateFlg = true;
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				CtBukkenAtr record = new CtBukkenAtr();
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
				this.ctBukkenAtrMapper.insert(record);
			}
		}

		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			int ix = i;
			frontChushaList.remove(ix);
		}

		// 削除
		if (frontChushaList.size() > 0) {
			// chushaSection is a Short, so the IN criteria take a list of Short.
			List<Short> conditionalList = new ArrayList<Short>();
			for (CtBukkenAtr frontChusha : frontChushaList) {
				conditionalList.add(frontChusha.getChushaSection());
			}

			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();

			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
					.andBkcdEqualTo(bkCd).andRoomnoEqualTo(roomNo)
					.andAtrTypeKbnEqualTo(AtrTypeKbn.CHUSHA.getValue())
					.andChushaSectionIn(conditionalList);

			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);
		}
	}

	/**
	 * コメント情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontCommentList
	 *            コメントリスト
	 */
	private void updateBukkenRirekiComment(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontCommentList) {
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiComment bukkenRirekiComment : frontHaneiData
				.getBukkenRirekiCommentList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			for (CtBukkenAtr frontComment : frontCommentList) {
				// Matched on commentKbn; the comment text is the only data column rewritten.
				if (bukkenRirekiComment.getCommentKbn().equals(
						frontComment.getCommentKbn())) {
					CtBukkenAtr record = new CtBukkenAtr();

					record.setShopcd(shopCd);
					record.setBkcd(bkCd);
					record.setRoomno(roomNo);
					record.setAtrTypeKbn(AtrTypeKbn.COMMENT.getValue());
					record.setCommentKbn(bukkenRirekiComment.getCommentKbn());
					record.setRoomKey(roomKey);
					record.setCommentText(bukkenRirekiComment.getCommentText());

					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample.createCriteria()
							.andShopcdEqualTo(shopCd)
							.andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(AtrTypeKbn.COMMENT.getValue())
							.andCommentKbnEqualTo(bukkenRirekiComment.getCommentKbn());
					this.ctBukkenAtrMapper.updateByExample(record,
							ctBukkenAtrExample);
					updateFlg = true;
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				CtBukkenAtr record = new CtBukkenAtr();
				record.setShopcd(shopCd);
				record.setBkcd(bkCd);
				record.setRoomno(roomNo);
				record.setRoomKey(roomKey);
				record.setAtrTypeKbn(AtrTypeKbn.COMMENT.getValue());
				record.setCommentKbn(bukkenRirekiComment.getCommentKbn());
				record.setCommentText(bukkenRirekiComment.getCommentText());
				this.ctBukkenAtrMapper.insert(record);
			}
		}

		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			int ix = i;
			frontCommentList.remove(ix);
		}

		// 削除
		if (frontCommentList.size() > 0) {
			List<String> conditionalList = new ArrayList<String>();
			for (CtBukkenAtr frontComment : frontCommentList) {
				conditionalList.add(frontComment.getCommentKbn());
			}

			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();

			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
					.andBkcdEqualTo(bkCd).andRoomnoEqualTo(roomNo)
					.andAtrTypeKbnEqualTo(AtrTypeKbn.COMMENT.getValue())
					.andCommentKbnIn(conditionalList);

			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);
		}
	}

	/**
	 * 物件特徴情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontFeatureList
	 *            物件特徴リスト
	 */
	private void updateBukkenRirekiFeature(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontFeatureList) {
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiFeature bukkenRirekiFeature : frontHaneiData
				.getBukkenRirekiFeatureList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			for (CtBukkenAtr frontFeature : frontFeatureList) {
				// Matched on the entry number, not featureKbn, so a changed kbn at the same entry
				// is updated in place rather than deleted and reinserted.
				if (bukkenRirekiFeature.getEntryNo().equals(
						frontFeature.getFeatureEntryNo())) {
					CtBukkenAtr record = new CtBukkenAtr();

					record.setShopcd(shopCd);
					record.setBkcd(bkCd);
					record.setRoomno(roomNo);
					record.setAtrTypeKbn(AtrTypeKbn.FEATURE.getValue());
					record.setFeatureEntryNo(bukkenRirekiFeature.getEntryNo());
					record.setRoomKey(roomKey);
					record.setFeatureKbn(bukkenRirekiFeature.getFeatureKbn());
					record.setFeatureComment1(bukkenRirekiFeature
							.getFeatureComment1());
					record.setFeatureComment2(bukkenRirekiFeature
							.getFeatureComment2());
					record.setFeatureComment3(bukkenRirekiFeature
							.getFeatureComment3());
					record.setFeatureImgKbn(bukkenRirekiFeature.getImgKbn());

					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample
							.createCriteria()
							.andShopcdEqualTo(shopCd)
							.andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(AtrTypeKbn.FEATURE.getValue())
							.andFeatureEntryNoEqualTo(
									bukkenRirekiFeature.getEntryNo());
					this.ctBukkenAtrMapper.updateByExample(record,
							ctBukkenAtrExample);
					updateFlg = true;
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				CtBukkenAtr record = new CtBukkenAtr();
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
				this.ctBukkenAtrMapper.insert(record);
			}
		}

		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			int ix = i;
			frontFeatureList.remove(ix);
		}

		// 削除
		if (frontFeatureList.size() > 0) {
			List<Short> conditionalList = new ArrayList<Short>();
			for (CtBukkenAtr frontFeatureEntryNo : frontFeatureList) {
				conditionalList.add(frontFeatureEntryNo.getFeatureEntryNo());
			}
			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();
			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
					.andBkcdEqualTo(bkCd).andRoomnoEqualTo(roomNo)
					.andAtrTypeKbnEqualTo(AtrTypeKbn.FEATURE.getValue())
					.andFeatureEntryNoIn(conditionalList);
			
			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);
			
		}
	}

	/**
	 * 周辺施設情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontAroundList
	 *            周辺施設リスト
	 */
	private void updateBukkenRirekiAround(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontAroundList) {
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiAround bukkenRirekiAround : frontHaneiData
				.getBukkenRirekiAroundList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			for (CtBukkenAtr frontAround : frontAroundList) {
				// Matched on the entry number; category, name, position, comment, distance and
				// image kbn all come from the source on update or insert.
				if (bukkenRirekiAround.getEntryNo().equals(
						frontAround.getAroundEntryNo())) {
					CtBukkenAtr record = new CtBukkenAtr();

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

					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample
							.createCriteria()
							.andShopcdEqualTo(shopCd)
							.andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(AtrTypeKbn.AROUND.getValue())
							.andAroundEntryNoEqualTo(
									bukkenRirekiAround.getEntryNo());
					this.ctBukkenAtrMapper.updateByExample(record,
							ctBukkenAtrExample);
					updateFlg = true;
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				CtBukkenAtr record = new CtBukkenAtr();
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
				this.ctBukkenAtrMapper.insert(record);
			}
		}

		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			int ix = i;
			frontAroundList.remove(ix);
		}

		// 削除
		if (frontAroundList.size() > 0) {
			List<Short> conditionalList = new ArrayList<Short>();
			for (CtBukkenAtr frontAround : frontAroundList) {
				conditionalList.add(frontAround.getAroundEntryNo());
			}
			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();
			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
					.andBkcdEqualTo(bkCd).andRoomnoEqualTo(roomNo)
					.andAtrTypeKbnEqualTo(AtrTypeKbn.AROUND.getValue())
					.andAroundEntryNoIn(conditionalList);
			
			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);
		}
	}

	/**
	 * 法令制限情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontZoningList
	 *            法令制限リスト
	 */
	private void updateBukkenRirekiZoning(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontZoningList) {
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiZoning bukkenRirekiZoning : frontHaneiData
				.getBukkenRirekiZoningList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			for (CtBukkenAtr frontZoning : frontZoningList) {
				// Matched on the entry number; land category, planning area, zoning code and both
				// ratios are rewritten.
				if (bukkenRirekiZoning.getEntryNo().equals(
						frontZoning.getZoningEntryNo())) {
					CtBukkenAtr record = new CtBukkenAtr();

					record.setShopcd(shopCd);
					record.setBkcd(bkCd);
					record.setRoomno(roomNo);
					record.setAtrTypeKbn(AtrTypeKbn.ZONNING.getValue());
					record.setZoningEntryNo(bukkenRirekiZoning.getEntryNo());
					record.setRoomKey(roomKey);
					record.setZoningLandCategoryCd(bukkenRirekiZoning
							.getLandCategoryCd());
					record.setZoningTownPlanningAreaCd(bukkenRirekiZoning
							.getTownPlanningAreaCd());
					record.setZoningCd(bukkenRirekiZoning.getZoningCd());
					record.setZoningBuildingToLandRatio(bukkenRirekiZoning
							.getBuildingToLandRatio());
					record.setZoningFloorAreaRatio(bukkenRirekiZoning
							.getFloorAreaRatio());

					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample
							.createCriteria()
							.andShopcdEqualTo(shopCd)
							.andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(AtrTypeKbn.ZONNING.getValue())
							.andZoningEntryNoEqualTo(
									bukkenRirekiZoning.getEntryNo());
					this.ctBukkenAtrMapper.updateByExample(record,
							ctBukkenAtrExample);
					updateFlg = true;
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				CtBukkenAtr record = new CtBukkenAtr();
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
				this.ctBukkenAtrMapper.insert(record);
			}
		}

		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			int ix = i;
			frontZoningList.remove(ix);
		}

		// 削除
		if (frontZoningList.size() > 0) {
			List<Short> conditionalList = new ArrayList<Short>();
			for (CtBukkenAtr frontZoning : frontZoningList) {
				conditionalList.add(frontZoning.getZoningEntryNo());
			}

			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();
			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
					.andBkcdEqualTo(bkCd).andRoomnoEqualTo(roomNo)
					.andAtrTypeKbnEqualTo(AtrTypeKbn.ZONNING.getValue())
					.andZoningEntryNoIn(conditionalList);

			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);

		}
	}

	/**
	 * 道路情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontRoadList
	 *            道路リスト
	 */
	private void updateBukkenRirekiRoad(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontRoadList) {
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();
		
		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiRoad bukkenRirekiRoad : frontHaneiData.getBukkenRirekiRoadList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			for (CtBukkenAtr frontRoad : frontRoadList) {
				// Matched on the entry number; a road whose entry number disappears from the
				// source is removed in the IN step below.
				if (bukkenRirekiRoad.getEntryNo().equals(frontRoad.getRoadEntryNo())) {
					CtBukkenAtr record = new CtBukkenAtr();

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
					
					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample.createCriteria().andShopcdEqualTo(shopCd)
							          .andBkcdEqualTo(bkCd)
							          .andRoomnoEqualTo(roomNo)
							          .andAtrTypeKbnEqualTo(AtrTypeKbn.ROAD.getValue())
							          .andRoadEntryNoEqualTo(bukkenRirekiRoad.getEntryNo());
					
					this.ctBukkenAtrMapper.updateByExample(record, ctBukkenAtrExample);
					
					updateFlg = true;
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				CtBukkenAtr record = new CtBukkenAtr();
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
				
				this.ctBukkenAtrMapper.insert(record);
			}
		}

		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			int ix = i;
			frontRoadList.remove(ix);
		}

		// 削除
		if (frontRoadList.size() > 0) {
			List<Short> conditionalList = new ArrayList<Short>();
			for (CtBukkenAtr frontRoad : frontRoadList) {
				conditionalList.add(frontRoad.getRoadEntryNo());
			}

			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();
			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
							.andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(AtrTypeKbn.ROAD.getValue())
							.andRoadEntryNoIn(conditionalList);

			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);
		}
	}

	/**
	 * 評価情報更新.<br>
	 * 
	 * <br>
	 * 
	 * @param frontHaneiData
	 *            フロント反映用データオブジェクト
	 * 
	 * @param frontScoreList
	 *            評価リスト
	 */
	private void updateBukkenRirekiScore(FrontHaneiData frontHaneiData,
			List<CtBukkenAtr> frontScoreList) {
		String roomKey = frontHaneiData.getBukkenRireki().getRoomKey();
		String shopCd = frontHaneiData.getCtBukkenShopCd();
		String bkCd = frontHaneiData.getBukkenRireki().getBkcd();
		String roomNo = frontHaneiData.getBukkenRireki().getRoomno();

		NavigableSet<Integer> updateSet = new TreeSet<Integer>();
		for (BukkenRirekiScore bukkenRirekiScore : frontHaneiData
				.getBukkenRirekiScoreList()) {
			boolean updateFlg = false;
			int updateIdx = 0;
			for (CtBukkenAtr frontScore : frontScoreList) {
				// Matched on scoreCategory; the stored score is replaced by the source's sumScore.
				if (bukkenRirekiScore.getScoreCategory().equals(
						frontScore.getScoreCategory())) {
					CtBukkenAtr record = new CtBukkenAtr();

					record.setShopcd(shopCd);
					record.setBkcd(bkCd);
					record.setRoomno(roomNo);
					record.setAtrTypeKbn(AtrTypeKbn.SCORE.getValue());
					record.setScoreCategory(bukkenRirekiScore.getScoreCategory());
					record.setRoomKey(roomKey);
					record.setScore(bukkenRirekiScore.getSumScore());

					CtBukkenAtrExample ctBukkenAtrExample = new CtBukkenAtrExample();
					ctBukkenAtrExample
							.createCriteria()
							.andShopcdEqualTo(shopCd)
							.andBkcdEqualTo(bkCd)
							.andRoomnoEqualTo(roomNo)
							.andAtrTypeKbnEqualTo(AtrTypeKbn.SCORE.getValue())
							.andScoreCategoryEqualTo(
									bukkenRirekiScore.getScoreCategory());
					this.ctBukkenAtrMapper.updateByExample(record,
							ctBukkenAtrExample);
					updateFlg = true;
					updateSet.add(updateIdx);
					break;
				}
				updateIdx++;
			}
			// 新規
			if (updateFlg != true) {
				CtBukkenAtr record = new CtBukkenAtr();
				record.setShopcd(shopCd);
				record.setBkcd(bkCd);
				record.setRoomno(roomNo);
				record.setRoomKey(roomKey);
				record.setAtrTypeKbn(AtrTypeKbn.SCORE.getValue());
				record.setScoreCategory(bukkenRirekiScore.getScoreCategory());
				record.setScore(bukkenRirekiScore.getSumScore());
				this.ctBukkenAtrMapper.insert(record);
			}
		}

		// 更新済みの要素をリストから除外
		for (Integer i : updateSet.descendingSet()) {
			int ix = i;
			frontScoreList.remove(ix);
		}

		// 削除
		if (frontScoreList.size() > 0) {
			List<String> conditionalList = new ArrayList<String>();
			for (CtBukkenAtr frontScore : frontScoreList) {
				conditionalList.add(frontScore.getScoreCategory());
			}
			CtBukkenAtrExample ctBukkenAtrexample = new CtBukkenAtrExample();
			ctBukkenAtrexample.createCriteria().andShopcdEqualTo(shopCd)
					.andBkcdEqualTo(bkCd).andRoomnoEqualTo(roomNo)
					.andAtrTypeKbnEqualTo(AtrTypeKbn.SCORE.getValue())
					.andScoreCategoryIn(conditionalList);
			// Categories no longer present in the source scores are deleted together in one
			// statement.
			this.ctBukkenAtrMapper.deleteByExample(ctBukkenAtrexample);
		}
	}


}
