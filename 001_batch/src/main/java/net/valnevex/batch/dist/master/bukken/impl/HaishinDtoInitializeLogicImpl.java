package net.valnevex.batch.dist.master.bukken.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.valnevex.batch.common.AblEndDtKbn;
import net.valnevex.batch.common.CharKbn;
import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.CmdcdOldIf;
import net.valnevex.batch.common.CtEndDtKbn;
import net.valnevex.batch.common.DistCreateKbn;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.HoshoninDaikoKbn;
import net.valnevex.batch.common.ImgUpdateKbn;
import net.valnevex.batch.common.InsKbn;
import net.valnevex.batch.common.ItemComplementHasshinFlg;
import net.valnevex.batch.common.NewOldKbn;
import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenKanri;
import net.valnevex.batch.common.domain.BukkenReceive;
import net.valnevex.batch.common.domain.BukkenReceiveAround;
import net.valnevex.batch.common.domain.BukkenReceiveAroundExample;
import net.valnevex.batch.common.domain.BukkenReceiveCharacter;
import net.valnevex.batch.common.domain.BukkenReceiveCharacterExample;
import net.valnevex.batch.common.domain.BukkenReceiveCharacterOld;
import net.valnevex.batch.common.domain.BukkenReceiveCharacterOldExample;
import net.valnevex.batch.common.domain.BukkenReceiveChusha;
import net.valnevex.batch.common.domain.BukkenReceiveChushaExample;
import net.valnevex.batch.common.domain.BukkenReceiveComment;
import net.valnevex.batch.common.domain.BukkenReceiveCommentExample;
import net.valnevex.batch.common.domain.BukkenReceiveEki;
import net.valnevex.batch.common.domain.BukkenReceiveEkiExample;
import net.valnevex.batch.common.domain.BukkenReceiveFeature;
import net.valnevex.batch.common.domain.BukkenReceiveFeatureExample;
import net.valnevex.batch.common.domain.BukkenReceiveHiyou;
import net.valnevex.batch.common.domain.BukkenReceiveHiyouExample;
import net.valnevex.batch.common.domain.BukkenReceiveImg;
import net.valnevex.batch.common.domain.BukkenReceiveImgExample;
import net.valnevex.batch.common.domain.BukkenReceiveMadori;
import net.valnevex.batch.common.domain.BukkenReceiveMadoriExample;
import net.valnevex.batch.common.domain.BukkenReceiveRoad;
import net.valnevex.batch.common.domain.BukkenReceiveRoadExample;
import net.valnevex.batch.common.domain.BukkenReceiveShop;
import net.valnevex.batch.common.domain.BukkenReceiveShopExample;
import net.valnevex.batch.common.domain.BukkenReceiveZoning;
import net.valnevex.batch.common.domain.BukkenReceiveZoningExample;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiAround;
import net.valnevex.batch.common.domain.BukkenRirekiAroundExample;
import net.valnevex.batch.common.domain.BukkenRirekiCharacter;
import net.valnevex.batch.common.domain.BukkenRirekiCharacterExample;
import net.valnevex.batch.common.domain.BukkenRirekiCharacterOld;
import net.valnevex.batch.common.domain.BukkenRirekiCharacterOldExample;
import net.valnevex.batch.common.domain.BukkenRirekiChusha;
import net.valnevex.batch.common.domain.BukkenRirekiChushaExample;
import net.valnevex.batch.common.domain.BukkenRirekiComment;
import net.valnevex.batch.common.domain.BukkenRirekiCommentExample;
import net.valnevex.batch.common.domain.BukkenRirekiCreReq;
import net.valnevex.batch.common.domain.BukkenRirekiCreReqExample;
import net.valnevex.batch.common.domain.BukkenRirekiEki;
import net.valnevex.batch.common.domain.BukkenRirekiEkiExample;
import net.valnevex.batch.common.domain.BukkenRirekiFeature;
import net.valnevex.batch.common.domain.BukkenRirekiFeatureExample;
import net.valnevex.batch.common.domain.BukkenRirekiHiyou;
import net.valnevex.batch.common.domain.BukkenRirekiHiyouExample;
import net.valnevex.batch.common.domain.BukkenRirekiImg;
import net.valnevex.batch.common.domain.BukkenRirekiImgExample;
import net.valnevex.batch.common.domain.BukkenRirekiMadori;
import net.valnevex.batch.common.domain.BukkenRirekiMadoriExample;
import net.valnevex.batch.common.domain.BukkenRirekiRoad;
import net.valnevex.batch.common.domain.BukkenRirekiRoadExample;
import net.valnevex.batch.common.domain.BukkenRirekiScore;
import net.valnevex.batch.common.domain.BukkenRirekiScoreExample;
import net.valnevex.batch.common.domain.BukkenRirekiShop;
import net.valnevex.batch.common.domain.BukkenRirekiShopExample;
import net.valnevex.batch.common.domain.BukkenRirekiZoning;
import net.valnevex.batch.common.domain.BukkenRirekiZoningExample;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.domain.MstCharacterAddExample;
import net.valnevex.batch.common.domain.MstCharacterKeywordExample;
import net.valnevex.batch.common.domain.MstFormatType;
import net.valnevex.batch.common.domain.MstFrtAroundCategoryKyoriExample;
import net.valnevex.batch.common.domain.MstImgCategoryExample;
import net.valnevex.batch.common.persistence.mapper.BukkenKanriMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveAroundMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveCharacterOldMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveChushaMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveCommentMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveEkiMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveFeatureMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveHiyouMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveImgMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveMadoriMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveRoadMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveShopMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveZoningMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiAroundMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCharacterOldMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiChushaMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCommentMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCreReqMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiEkiMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiFeatureMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiHiyouMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiImgMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiMadoriMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiRoadMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiScoreMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiShopMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiZoningMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenStatusKanriMapper;
import net.valnevex.batch.common.persistence.mapper.MstCharacterAddMapper;
import net.valnevex.batch.common.persistence.mapper.MstCharacterKeywordMapper;
import net.valnevex.batch.common.persistence.mapper.MstFormatTypeMapper;
import net.valnevex.batch.common.persistence.mapper.MstFrtAroundCategoryKyoriMapper;
import net.valnevex.batch.common.persistence.mapper.MstImgCategoryMapper;
import net.valnevex.batch.common.service.CacheMasterService;
import net.valnevex.batch.common.service.VelocityTemplateService;
import net.valnevex.batch.common.service.exception.VelocityTemplateException;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.ReflectionUtil;
import net.valnevex.batch.common.util.RuntimeProperties;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AddCharacterLogic;
import net.valnevex.batch.dist.master.logic.HaishinDtoInitializeLogic;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 配信対象物件の情報からカレントデータの設定
 *
 */
@Service
public class HaishinDtoInitializeLogicImpl
		implements HaishinDtoInitializeLogic<BukkenHaishinDto> {

	/**
	 * Entries from this class go to the logger named for BukkenHaishinTasklet, so they appear with
	 * the tasklet's own output; the only log call is in processMstlayout, for a format whose
	 * receive supplement string is empty.
	 */
	private static final Logger log =
			LoggerFactory.getLogger(BukkenHaishinTasklet.class);

	@Autowired
	private BukkenStatusKanriMapper bukkenStatusKanriMapper;

	/**
	 * Loads the received header by the status record's history id at the start of execute; the
	 * result may be null and is checked only when the status is RECEIVED.
	 */
	@Autowired
	private BukkenReceiveMapper bukkenReceiveMapper;

	/**
	 * This mapper and the receive mappers after it are read only in setBukkenReceive, each
	 * selecting the child rows that share the received history id.
	 */
	@Autowired
	private BukkenReceiveEkiMapper bukkenReceiveEkiMapper;

	@Autowired
	private BukkenReceiveCharacterMapper bukkenReceiveCharacterMapper;

	@Autowired
	private BukkenReceiveCharacterOldMapper bukkenReceiveCharacterOldMapper;

	@Autowired
	private BukkenReceiveImgMapper bukkenReceiveImgMapper;

	@Autowired
	private BukkenReceiveMadoriMapper bukkenReceiveMadoriMapper;

	@Autowired
	private BukkenReceiveShopMapper bukkenReceiveShopMapper;

	@Autowired
	private BukkenReceiveHiyouMapper bukkenReceiveHiyouMapper;

	@Autowired
	private BukkenReceiveFeatureMapper bukkenReceiveFeatureMapper;

	@Autowired
	private BukkenReceiveChushaMapper bukkenReceiveChushaMapper;

	@Autowired
	private BukkenReceiveAroundMapper bukkenReceiveAroundMapper;

	@Autowired
	private BukkenReceiveCommentMapper bukkenReceiveCommentMapper;

	@Autowired
	private BukkenReceiveZoningMapper bukkenReceiveZoningMapper;

	@Autowired
	private BukkenReceiveRoadMapper bukkenReceiveRoadMapper;

	/**
	 * Supplies the history-creation requests that processRequest loads and then reorders by the
	 * configured processing order.
	 */
	@Autowired
	private BukkenRirekiCreReqMapper bukkenRirekiCreReqMapper;

	/**
	 * Looked up by room key in setBukkenKanri; a hit makes the property existing and a miss makes
	 * it new, which decides which builder execute runs.
	 */
	@Autowired
	private BukkenKanriMapper bukkenKanriMapper;

	/**
	 * This mapper and the history child mappers after it are read only in setPreviousBukkenRireki,
	 * always with the last history id taken from the management row.
	 */
	@Autowired
	private BukkenRirekiMapper bukkenRirekiMapper;

	@Autowired
	private BukkenRirekiCharacterMapper bukkenRirekiCharacterMapper;

	@Autowired
	private BukkenRirekiCharacterOldMapper bukkenRirekiCharacterOldMapper;

	@Autowired
	private BukkenRirekiEkiMapper bukkenRirekiEkiMapper;

	@Autowired
	private BukkenRirekiImgMapper bukkenRirekiImgMapper;

	@Autowired
	private BukkenRirekiMadoriMapper bukkenRirekiMadoriMapper;

	@Autowired
	private BukkenRirekiShopMapper bukkenRirekiShopMapper;

	@Autowired
	private BukkenRirekiHiyouMapper bukkenRirekiHiyouMapper;

	@Autowired
	private BukkenRirekiFeatureMapper bukkenRirekiFeatureMapper;

	@Autowired
	private BukkenRirekiChushaMapper bukkenRirekiChushaMapper;

	@Autowired
	private BukkenRirekiAroundMapper bukkenRirekiAroundMapper;

	@Autowired
	private BukkenRirekiCommentMapper bukkenRirekiCommentMapper;

	@Autowired
	private BukkenRirekiZoningMapper bukkenRirekiZoningMapper;

	@Autowired
	private BukkenRirekiRoadMapper bukkenRirekiRoadMapper;

	@Autowired
	private BukkenRirekiScoreMapper bukkenRirekiScoreMapper;

	@Autowired
	private MstFormatTypeMapper mstFormatTypeMapper;

	/**
	 * Renders a format type's attribute supplement template into the JSON text that
	 * processMstlayout then parses into per-table rules.
	 */
	@Autowired
	private VelocityTemplateService velocityTemplateService;

	/**
	 * This mapper and the next two, together with mstCharacterKeywordMapper, are used only by
	 * delCharKbn to decide whether an unmatched previous character row is dropped.
	 */
	@Autowired
	private MstCharacterAddMapper mstCharacterAddMapper;

	@Autowired
	private MstFrtAroundCategoryKyoriMapper mstFrtAroundCategoryKyoriMapper;

	@Autowired
	private MstImgCategoryMapper mstImgCategoryMapper;

	/**
	 * Gives the format type master row by code in execute; a null result there ends the record
	 * with FATAL 12043.
	 */
	@Autowired
	private CacheMasterService cacheMasterService;

	@Autowired
	private MstCharacterKeywordMapper mstCharacterKeywordMapper;

	/**
	 * Its isAbleHoshoBukken answer, from the client system type and torihikikeitai of the receipt,
	 * selects the GUARANTEE end-date categories in execute.
	 */
	@Autowired
	private CharacterJudgeLogicImpl characterJudgeLogicImpl;

	/**
	 * Runs the whole initialization for one status record inside one Spring transaction.
	 * Severity.NODIST ends the record without distribution (late event, delete of an unknown
	 * property, withdrawn previous history with a CRSP format); Severity.FATAL reports broken data
	 * or master setup. On return the dto holds the management row, the previous history marked
	 * OLD, and the current history with its flags and shop code set.
	 */
	@Transactional
	@Override
	public void execute(BukkenHaishinDto dto) throws BatchException {

		// The status record's history id identifies both the received header and, for requests,
		// the creation-request rows, and it becomes the key of every current history row.
		BukkenStatusKanri bukkenStatusKanri = dto.getBukkenStatusKanri();

		// 物件受信データを取得
		BukkenReceive bukkenReceive = bukkenReceiveMapper
				.selectByPrimaryKey(bukkenStatusKanri.getPkBukkenRireki());
		// Stored before any checks because setBukkenKanri reads the received shop, building and
		// room values from the dto when it creates a new management row.
		dto.setBukkenReceive(bukkenReceive);

		// roomkeyのチェック
		if (dto.getBukkenStatusKanri().getRoomKey() == null) {
			// Without a room key the management row can be neither found nor created, so the
			// record is rejected before anything else is loaded.
			throw new BatchException(Severity.FATAL,
					Messages.get("dist.master.bukken.12024",
							dto.getBukkenStatusKanri().getPkBukkenRireki()));
		}
		// 物件受信テーブルのチェック
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
				&& dto.getBukkenReceive() == null) {
			// A RECEIVED status with no header means the status queue and the receive tables
			// disagree; for REQUESTED status a missing header passes this check.
			throw new BatchException(Severity.FATAL,
					Messages.get("dist.master.bukken.12025",
							dto.getBukkenStatusKanri().getPkBukkenRireki()));
		}

		// 物件管理データ
		setBukkenKanri(dto);

		// 物件管理が既存データの場合は既存の履歴のデータも取得する
		if (dto.isNewBukkenKanri() == false) {
			// 遅延配信のチェック
			if (dto.getPreviousPkBukkenRireki() >= dto
					.getBukkenStatusKanri().getPkBukkenRireki()) {
				// The management row's last history id must be below the current one. Example:
				// last 120 and current 118 means an older event arrived late, and current 120
				// means the same event again; both end with NODIST. setBukkenKanri has already
				// moved the row's last id to the current value, so the old value is read from the
				// dto.
				throw new BatchException(Severity.NODIST);
			}
			// Loads the previous header and all child rows by that last id; the update, delete and
			// request builders all start from these objects.
			setPreviousBukkenRireki(dto);
		}

		// 物件受信データ
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
				&& bukkenReceive != null && !InsKbn.DELETE.getValue()
						.equals(bukkenReceive.getInsKbn())) {
			// Loads received child tables only for non-delete receipts, because the delete builder
			// copies the previous history and does not read received child rows.
			setBukkenReceive(dto);
		}

		// 遅延配信による新着削除処理チェック
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
				&& bukkenReceive != null && InsKbn.DELETE.getValue()
						.equals(bukkenReceive.getInsKbn())
				&& dto.isNewBukkenKanri()) {
			// A delete for a property with no management row has no previous history to copy, so
			// the record is skipped instead of being built.
			throw new BatchException(Severity.NODIST);
		}

		// レイアウトに合わせた受信データの処理
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
				&& bukkenReceive != null && !InsKbn.DELETE.getValue()
						.equals(bukkenReceive.getInsKbn())) {

			// A null or empty format type code is FATAL 12044, because without it the layout rules
			// for the merge cannot be chosen.
			if (!StringUtils
					.isNotEmpty(dto.getBukkenReceive().getFormatTypeCd())) {
				throw new BatchException(Severity.FATAL,
						Messages.get("dist.master.bukken.12044", dto
								.getBukkenReceive().getPkBukkenRireki()));
			}

			// The format type row is read through the cache service and carries the receive
			// supplement string, the attribute supplement template and the
			// ItemComplementHasshinFlg that later branches test.
			MstFormatType mstFormatType = cacheMasterService
					.selectMstFormatTypeByPrimaryKey(
							dto.getBukkenReceive().getFormatTypeCd());
			if (mstFormatType == null) {
				throw new BatchException(Severity.FATAL,
						Messages.get("dist.master.bukken.12043",
								dto.getBukkenReceive().getPkBukkenRireki(),
								dto.getBukkenReceive().getFormatTypeCd()));
			}
			// Kept on the dto because processMstlayout, processOldNewFormatConvert and the
			// shop-code change below all read it; the delete and request paths never set it.
			dto.setMstFormatType(mstFormatType);

			// A new property copies the receipt as it is, while an existing one starts from the
			// previous history and takes only what the layout rules select from the receipt.
			if (dto.isNewBukkenKanri()) {
				// 新着の処理
				processNewlayout(dto);
			} else {
				// 前履歴のCHSP廃止チェック
				if (isPreviousDeleteCHSP(dto)) {
					// A previous history with neither CT nor ABL still listed, combined with a
					// CRSP format, is not redistributed by an update event.
					throw new BatchException(Severity.NODIST);
				}
				// 既存物件の処理
				processMstlayout(dto);
			}
			// 新HTテーブル・旧HTテーブルに合わせた処理
			processOldNewFormatConvert(dto);
		}

		// 削除情報の処理
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
				&& bukkenReceive != null && InsKbn.DELETE.getValue()
						.equals(bukkenReceive.getInsKbn())) {
			// Delete events skip the format lookup above, so mstFormatType is not set by this
			// method for them and the shop-code condition below relies only on its delete branch.
			processDelete(dto);
		}

		// 履歴生成要求の処理
		if (RecSendStatus.REQUESTED.equals(dto.getRecSendStatus())) {
			// Builds the current history as a copy of the previous one, then loads the creation
			// requests and reorders them.
			processRequest(dto);

			// 履歴生成要求のチェック
			if (dto.getBukkenRirekiCreReq() == null
					|| dto.getBukkenRirekiCreReq().size() == 0) {
				// Checked after sorting, so requests whose processing kbn is missing from the
				// configured sort order have already been dropped; if none remain the record fails
				// with FATAL 12022.
				throw new BatchException(Severity.FATAL,
						Messages.get("dist.master.bukken.12022",
								dto.getBukkenStatusKanri().getPkBukkenRireki()));
			}
		}

		// 店コードの変更（ABLEのみ／店変更）
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
				&& ClientSystemType.ABLE.getValue()
						.equals(dto.getBukkenReceive().getClientsystemType())
				&& !dto.getBukkenKanri().getShopcd()
						.equals(dto.getBukkenReceive().getShopcd())
				&& (InsKbn.DELETE.getValue()
						.equals(bukkenReceive.getInsKbn())
						|| ((!InsKbn.DELETE.getValue()
								.equals(bukkenReceive.getInsKbn()))
								&& dto.getMstFormatType() != null
								&& ItemComplementHasshinFlg.OTHER.getValue()
										.equals(dto.getMstFormatType()
												.getItemComplementHasshinFlg())))) {

			// Only the management row takes the new shop here; the current history's shop comes
			// from the builders and is spread to child rows by setShopcd. For ABLE receipts with a
			// different shop this applies to every delete, and to an update only when the format's
			// ItemComplementHasshinFlg is OTHER.
			dto.getBukkenKanri()
					.setShopcd(dto.getBukkenReceive().getShopcd());
		}

		// 保証物件判定
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
				&& !InsKbn.DELETE.getValue()
						.equals(dto.getBukkenReceive().getInsKbn())) {
			// Sets the CT and ABL end-date categories together for every non-delete receipt. The
			// guarantee judgement is tested first, so it wins over HAND whenever it returns true;
			// anything else falls to NORMAL.
			if (characterJudgeLogicImpl.isAbleHoshoBukken(
					dto.getBukkenReceive().getClientsystemType(),
					dto.getBukkenReceive().getTorihikikeitai())) {

				dto.getCurrentBukkenRireki()
						.setCtEndDtKbn(CtEndDtKbn.GUARANTEE.getValue());
				dto.getCurrentBukkenRireki().setAblEndDtKbn(
						AblEndDtKbn.GUARANTEE.getValue());
			} else if (ClientSystemType.HAND.getValue()
					.equals(dto.getBukkenReceive().getClientsystemType())) {
				// 手動取込の場合は手動取込の区分をセットする

				dto.getCurrentBukkenRireki()
						.setCtEndDtKbn(CtEndDtKbn.HAND.getValue());
				dto.getCurrentBukkenRireki()
						.setAblEndDtKbn(AblEndDtKbn.HAND.getValue());

			} else {

				dto.getCurrentBukkenRireki()
						.setCtEndDtKbn(CtEndDtKbn.NORMAL.getValue());
				dto.getCurrentBukkenRireki()
						.setAblEndDtKbn(AblEndDtKbn.NORMAL.getValue());
			}
		}

		// 物件履歴の登録区分の設定
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
				&& !InsKbn.DELETE.getValue()
						.equals(dto.getBukkenReceive().getInsKbn())) {

			// 対象のデータは旧形式フォーマット種別 か 新形式フォーマット種別 かのフラグ
			// 旧形式：true
			boolean oldFormat = false;
			// receiveFormatKbn is null for data in the old format; any non-null value counts as
			// the new format here and in processOldNewFormatConvert.
			if (dto.getBukkenReceive().getReceiveFormatKbn() == null) {
				oldFormat = true;
			}

			// ＣＲＳ・ＡＮＳのフラグ
			boolean crsAns = false;
			String clientSytemType = dto.getBukkenReceive().getClientsystemType();

			if (ClientSystemType.CRS.getValue()
					.equals(clientSytemType)
					|| ClientSystemType.ANS.getValue()
							.equals(clientSytemType)) {
				// Only CRS and ANS data in the old format can keep the received insert kbn in the
				// decision below.
				crsAns = true;
			}

			// 登録・登録消去イベント以外のフラグ
			// 登録・登録消去イベントの場合：falseを設定
			String cmdcdBk = dto.getBukkenReceive().getCmdcdBk();

			boolean notRegistDeleteCommand = true;
			if (CmdcdOldIf.NEW_REGIST.getValue().equals(cmdcdBk)
					|| CmdcdOldIf.OLD_REGIST.getValue().equals(cmdcdBk)
					|| CmdcdOldIf.DELETE.getValue().equals(cmdcdBk)) {
				// Register, old register and delete commands keep the received insKbn even for a
				// new property in the old CRS/ANS format.
				notRegistDeleteCommand = false;
			}

			// 物件管理（新着／更新フラグ）
			boolean newBukkenKanri = dto.isNewBukkenKanri();

			// 旧形式かつＣＲＳ・ＡＮＳの場合
			// 　⇒　[登録イベント、登録消去イベント]以外の新着は新着(N)、それ以外は受信データの区分
			// 上記以外
			// 　⇒　新着の場合は新着(N), 更新の場合は更新(U)
			if (oldFormat && crsAns) {
				// Worked cases: old-format CRS with any other command on a new property gives
				// INSERT; the same with a register command, or old-format ANS on an existing
				// property, keeps the received insKbn; any new-format data gives INSERT for a new
				// property and UPDATE for an existing one, whatever insKbn was received.
				if (notRegistDeleteCommand && newBukkenKanri) {
					dto.getCurrentBukkenRireki()
							.setInsKbn(InsKbn.INSERT.getValue());
				} else {
					dto.getCurrentBukkenRireki()
							.setInsKbn(dto.getBukkenReceive().getInsKbn());
				}
			} else {
				if (newBukkenKanri) {
					dto.getCurrentBukkenRireki()
							.setInsKbn(InsKbn.INSERT.getValue());
				} else {
					dto.getCurrentBukkenRireki()
							.setInsKbn(InsKbn.UPDATE.getValue());
				}
			}
		}

		// 消込スキップフラグ
		// 新規の場合：OFF
		// 既存の場合：既存のデータからコピー
		if (dto.isNewBukkenKanri()) {
			// A new property starts with the auto-delete skip flag OFF and no review notes or
			// admin update time; an existing one takes these four values from the previous
			// history, so values set on earlier histories are carried forward into each new
			// history.
			dto.getCurrentBukkenRireki().setAutodelSkipFlg(GenericFlg.OFF.getValue());
			// 審査スキップ関連も初期化
			dto.getCurrentBukkenRireki().setShinsaSkipBikou(null);
			dto.getCurrentBukkenRireki().setShinsaBukkenStatusBikou(null);
			dto.getCurrentBukkenRireki().setAdminUpdDt(null);
		} else {
			// Read from the previous header before processPartition runs; that step changes only
			// newOldKbn, so the order does not affect these four values.
			dto.getCurrentBukkenRireki().setAutodelSkipFlg(
					dto.getPreviousBukkenRireki().getAutodelSkipFlg());
			dto.getCurrentBukkenRireki().setShinsaSkipBikou(dto.getPreviousBukkenRireki().getShinsaSkipBikou());
			dto.getCurrentBukkenRireki().setShinsaBukkenStatusBikou(dto.getPreviousBukkenRireki().getShinsaBukkenStatusBikou());
			dto.getCurrentBukkenRireki().setAdminUpdDt(dto.getPreviousBukkenRireki().getAdminUpdDt());
		}

		// ABLEの更新料フラグ
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())
				&& !InsKbn.DELETE.getValue()
						.equals(dto.getBukkenReceive().getInsKbn())
				&& ClientSystemType.ABLE.getValue().equals(
						dto.getBukkenReceive().getClientsystemType())) {

			// The flag records only whether a koushinryo value was received: null gives OFF and
			// any non-null value gives ON. Non-ABLE data and deletes leave the flag as the builder
			// produced it.
			if (dto.getBukkenReceive().getKoushinryo() == null) {
				dto.getCurrentBukkenRireki()
						.setKoushinryoFlg(GenericFlg.OFF.getValue());
			} else {
				dto.getCurrentBukkenRireki()
						.setKoushinryoFlg(GenericFlg.ON.getValue());
			}
		}

		// 最新パーティションの処理
		if (dto.isNewBukkenKanri() == false) {
			// Marks the previous history and its rows OLD after every copy above has been taken;
			// the current rows are separate objects made by BeanUtils, so the marking does not
			// reach them.
			processPartition(dto);
		}

		// 新しいshopcdを設定
		setShopcd(dto);
	}

	/**
	 * Adjusts the current history for update and first receipts by two switches: old format
	 * (receiveFormatKbn null) and an ItemComplementHasshinFlg of OTHER. Old format with OTHER gets
	 * the fullest handling: stop and listing fields cleared, uketsukecd and guarantor-agent kbn
	 * derived, character and shop flags reset. New format with OTHER does the same without the
	 * listing flag, uketsukecd and guarantor-agent kbn; new format without OTHER only stamps the
	 * receive fields and character flags; old format without OTHER is left as built.
	 */
	private void processOldNewFormatConvert(BukkenHaishinDto dto) {
		boolean oldFormat = false;
		boolean receive = false;

		if (dto.getBukkenReceive().getReceiveFormatKbn() == null) {
			oldFormat = true;
		}

		if (dto.getMstFormatType() != null
				&& StringUtils.equals(
						dto.getMstFormatType().getItemComplementHasshinFlg(),
						ItemComplementHasshinFlg.OTHER.getValue())) {
			// receive is true only when the format master row exists and its flag equals OTHER.
			receive = true;
		}

		if (oldFormat) {
			if (receive) {
				// 新IFから旧HTへ変換する項目
				dto.getCurrentBukkenRireki().setBkListingFlg(null);
				dto.getCurrentBukkenRireki().setCtStopDt(null);
				dto.getCurrentBukkenRireki().setAblStopDt(null);
				dto.getCurrentBukkenRireki().setChangeSourceKbn(null);

				// 受信日時は受信データのinsDtを設定
				dto.getCurrentBukkenRireki()
						.setReceiveDate(dto.getBukkenReceive().getInsDt());
				dto.getCurrentBukkenRireki().setReceiveFormatKbn(
						dto.getBukkenReceive().getReceiveFormatKbn());
				dto.getCurrentBukkenRireki().setFormatTypeCd(
						dto.getBukkenReceive().getFormatTypeCd());

				// ABLEの受付cdは受信店データから取得する
				if (ClientSystemType.ABLE.getValue()
						.equals(dto.getBukkenReceive().getClientsystemType())) {

					// For ABLE, uketsukecd comes from the first received shop row whose agency
					// shop equals the header's shop. Example: header shop S2 and rows
					// (S1,U1),(S2,U2) give U2; with no match, or no shop rows, the header's own
					// uketsukecd is used.
					String shopcd = dto.getBukkenReceive().getShopcd();
					String uketsukecd = null;

					// The received shop list may be null when setBukkenReceive found no rows,
					// hence the guard.
					if (dto.getBukkenReceiveShop() != null) {
						for (BukkenReceiveShop item : dto
								.getBukkenReceiveShop()) {

							if (shopcd.equals(item.getAgencyShopcd())) {
								uketsukecd = item.getUketsukecd();
								break;
							}
						}
					}

					if (uketsukecd != null) {
						dto.getCurrentBukkenRireki()
								.setUketsukecd(uketsukecd);
					} else {
						// 値が取れなかった場合は受信データの受付cdを設定
						dto.getCurrentBukkenRireki().setUketsukecd(
								dto.getBukkenReceive().getUketsukecd());
					}
				} else {
					dto.getCurrentBukkenRireki().setUketsukecd(
							dto.getBukkenReceive().getUketsukecd());
				}

				// 保証人代行区分の設定
				boolean mayDaikou = false;
				boolean mustDaikou = false;

				// MAY takes precedence over MUST: with both kinds of character row the result is
				// OPTION, with only MUST it is REQUIRE, and with neither the kbn is set to null.
				if (dto.getBukkenReceiveCharacter() != null) {

					for (BukkenReceiveCharacter bukkenReceiveCharacter : dto
							.getBukkenReceiveCharacter()) {
						if (CharKbn.MAY_GUARANTOR_AGENT.getValue().equals(
								bukkenReceiveCharacter.getCharKbn())) {
							mayDaikou = true;
						} else if (CharKbn.MUST_GUARANTOR_AGENT.getValue().equals(
								bukkenReceiveCharacter.getCharKbn())) {
							mustDaikou = true;

						}
					}
				}

				String hoshonindaikoKbn = null;
				if (mayDaikou) {
					hoshonindaikoKbn = HoshoninDaikoKbn.OPTION.getValue();
				} else if (mustDaikou) {
					hoshonindaikoKbn = HoshoninDaikoKbn.REQUIRE.getValue();
				}

				dto.getCurrentBukkenRireki()
						.setHoshonindaikoKbn(hoshonindaikoKbn);

				// 設備・特徴・特徴コメント非反映フラグ・物件配信生成区分の処理
				if (dto.getCurrentBukkenRirekiCharacter() != null) {

					for (BukkenRirekiCharacter item : dto
							.getCurrentBukkenRirekiCharacter()) {
						// Every current character row is marked OFF and as created from a receipt,
						// including rows that processMstlayout carried over from the previous
						// history.
						item.setFrontReflectionSkipFlg(GenericFlg.OFF.getValue());
						item.setDistCreateKbn(
								DistCreateKbn.RECEIVE.getValue());
					}
				}

				// 店有効フラグの処理
				if (dto.getCurrentBukkenRirekiShop() != null) {
					for (BukkenRirekiShop item : dto
							.getCurrentBukkenRirekiShop()) {
						// Agency rows whose agency shop equals the received shop are set ON and
						// every other row OFF, so the ABLE person in charge follows the received
						// shop.
						if (dto.getBukkenReceive().getShopcd()
								.equals(item.getAgencyShopcd())) {

							item.setAblTantoFlg(GenericFlg.ON.getValue());

						} else {
							item.setAblTantoFlg(GenericFlg.OFF.getValue());
						}
					}
				}
			}

		} else {

			// New-format data with OTHER gets the same handling as the old format except for the
			// listing flag, uketsukecd and guarantor-agent kbn, which keep whatever the builder
			// produced.
			if (receive) {
				dto.getCurrentBukkenRireki().setCtStopDt(null);
				dto.getCurrentBukkenRireki().setAblStopDt(null);
				dto.getCurrentBukkenRireki().setChangeSourceKbn(null);
				// 受信日時は受信データのinsDtを設定
				dto.getCurrentBukkenRireki()
						.setReceiveDate(dto.getBukkenReceive().getInsDt());
				dto.getCurrentBukkenRireki().setReceiveFormatKbn(
						dto.getBukkenReceive().getReceiveFormatKbn());
				dto.getCurrentBukkenRireki().setFormatTypeCd(
						dto.getBukkenReceive().getFormatTypeCd());

				// 設備、特徴、特徴コメント非反映フラグの処理
				if (dto.getCurrentBukkenRirekiCharacter() != null) {

					for (BukkenRirekiCharacter item : dto
							.getCurrentBukkenRirekiCharacter()) {
						item.setFrontReflectionSkipFlg(GenericFlg.OFF.getValue());
						item.setDistCreateKbn(
								DistCreateKbn.RECEIVE.getValue());
					}
				}

				// 店有効フラグの処理
				if (dto.getCurrentBukkenRirekiShop() != null) {

					for (BukkenRirekiShop item : dto
							.getCurrentBukkenRirekiShop()) {

						// 受信データの店コードと一致するエージェント店は有効
						if (dto.getBukkenReceive().getShopcd()
								.equals(item.getAgencyShopcd())) {

							item.setAblTantoFlg(GenericFlg.ON.getValue());

						} else {
							item.setAblTantoFlg(GenericFlg.OFF.getValue());
						}
					}
				}
			} else {

				// 受信日時は受信データのinsDtを設定
				dto.getCurrentBukkenRireki()
						.setReceiveDate(dto.getBukkenReceive().getInsDt());
				// New format without OTHER: only the receive date, format kbn and format code are
				// stamped, plus the character flags below; stop dates and shop flags stay as
				// built.
				dto.getCurrentBukkenRireki().setReceiveFormatKbn(
						dto.getBukkenReceive().getReceiveFormatKbn());
				dto.getCurrentBukkenRireki().setFormatTypeCd(
						dto.getBukkenReceive().getFormatTypeCd());
				// 設備、特徴、特徴コメント非反映フラグの処理
				if (dto.getCurrentBukkenRirekiCharacter() != null) {

					for (BukkenRirekiCharacter item : dto
							.getCurrentBukkenRirekiCharacter()) {
						item.setFrontReflectionSkipFlg(GenericFlg.OFF.getValue());
						item.setDistCreateKbn(
								DistCreateKbn.RECEIVE.getValue());
					}
				}
			}
		}
	}

	/**
	 * 物件管理の設定
	 *
	 * @param dto
	 */
	private void setBukkenKanri(BukkenHaishinDto dto) {

		// Decides new versus existing by whether a management row exists for the room key, and
		// sets newBukkenKanri, previousPkBukkenRireki and bukkenKanri on the dto, which every
		// later step of execute reads.
		BukkenStatusKanri bukkenStatusKanri = dto.getBukkenStatusKanri();
		// 物件管理データ
		BukkenKanri bukkenKanri = bukkenKanriMapper
				.selectByPrimaryKey(bukkenStatusKanri.getRoomKey());
		BukkenReceive bukkenReceive = dto.getBukkenReceive();

		if (bukkenKanri != null) {
			// 既存物件
			dto.setNewBukkenKanri(false);
			// The old last id is saved before the next line overwrites it; execute's delay check
			// and setPreviousBukkenRireki both depend on this saved value.
			dto.setPreviousPkBukkenRireki(
					bukkenKanri.getPkBukkenRirekiLast());
			bukkenKanri.setPkBukkenRirekiLast(
					bukkenStatusKanri.getPkBukkenRireki());

			// 更新年月日、更新者、更新PG:常に更新時に設定
			bukkenKanri.setUpdDt(null);
			bukkenKanri.setUpdId(null);
			bukkenKanri.setUpdPg(null);
		} else {
			// 新着物件
			bukkenKanri = new BukkenKanri();
			// A new row takes its shop, building and room from the received header, so creating
			// one needs bukkenReceive to be present.
			bukkenKanri.setShopcd(bukkenReceive.getShopcd());
			bukkenKanri.setBkcd(bukkenReceive.getBkcd());
			bukkenKanri.setRoomno(bukkenReceive.getRoomno());
			bukkenKanri.setRoomKey(bukkenStatusKanri.getRoomKey());
			bukkenKanri.setPkBukkenRirekiLast(
					bukkenStatusKanri.getPkBukkenRireki());

			dto.setNewBukkenKanri(true);
		}
		dto.setBukkenKanri(bukkenKanri);
	}

	/**
	 * 以前の物件履歴の設定
	 *
	 * @param dto
	 */
	private void setPreviousBukkenRireki(BukkenHaishinDto dto) {
		// Loads the previous header and every child table for the id saved by setBukkenKanri; each
		// list comes from selectByExample and holds all rows with that id, possibly none.
		Integer previousPkBukkenRireki = dto.getPreviousPkBukkenRireki();

		BukkenRireki previousBukkenRireki = bukkenRirekiMapper
				.selectByPrimaryKey(previousPkBukkenRireki);
		dto.setPreviousBukkenRireki(previousBukkenRireki);

		BukkenRirekiCharacterExample bukkenRirekiCharacterExample = new BukkenRirekiCharacterExample();
		bukkenRirekiCharacterExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiCharacter> previousBukkenRirekiCharacterList = bukkenRirekiCharacterMapper
				.selectByExample(bukkenRirekiCharacterExample);
		dto.setPreviousBukkenRirekiCharacter(previousBukkenRirekiCharacterList);

		BukkenRirekiCharacterOldExample bukkenRirekiCharacterOldExample = new BukkenRirekiCharacterOldExample();
		bukkenRirekiCharacterOldExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		// The old-format character data is a single row per history, read by primary key, and may
		// be null.
		BukkenRirekiCharacterOld previousBukkenRirekiCharacterOld = bukkenRirekiCharacterOldMapper
				.selectByPrimaryKey(previousPkBukkenRireki);
		dto.setPreviousBukkenRirekiCharacterOld(previousBukkenRirekiCharacterOld);

		BukkenRirekiEkiExample bukkenRirekiEkiExample = new BukkenRirekiEkiExample();
		bukkenRirekiEkiExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiEki> previousBukkenRirekiEkiList = bukkenRirekiEkiMapper
				.selectByExample(bukkenRirekiEkiExample);
		dto.setPreviousBukkenRirekiEki(previousBukkenRirekiEkiList);

		BukkenRirekiImgExample bukkenRirekiImgExample = new BukkenRirekiImgExample();
		bukkenRirekiImgExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiImg> previousBukkenRirekiImgList = bukkenRirekiImgMapper
				.selectByExample(bukkenRirekiImgExample);
		dto.setPreviousBukkenRirekiImg(previousBukkenRirekiImgList);

		BukkenRirekiMadoriExample bukkenRirekiMadoriExample = new BukkenRirekiMadoriExample();
		bukkenRirekiMadoriExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiMadori> previousBukkenRirekiMadoriList = bukkenRirekiMadoriMapper
				.selectByExample(bukkenRirekiMadoriExample);
		dto.setPreviousBukkenRirekiMadori(previousBukkenRirekiMadoriList);

		BukkenRirekiShopExample bukkenRirekiShopExample = new BukkenRirekiShopExample();
		bukkenRirekiShopExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiShop> previousBukkenRirekiShopList = bukkenRirekiShopMapper
				.selectByExample(bukkenRirekiShopExample);
		dto.setPreviousBukkenRirekiShop(previousBukkenRirekiShopList);

		BukkenRirekiHiyouExample bukkenRirekiHiyouExample = new BukkenRirekiHiyouExample();
		bukkenRirekiHiyouExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiHiyou> previousBukkenRirekiHiyouList = bukkenRirekiHiyouMapper
				.selectByExample(bukkenRirekiHiyouExample);
		dto.setPreviousBukkenRirekiHiyou(previousBukkenRirekiHiyouList);

		BukkenRirekiFeatureExample bukkenRirekiFeatureExample = new BukkenRirekiFeatureExample();
		bukkenRirekiFeatureExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiFeature> previousBukkenRirekiFeatureList = bukkenRirekiFeatureMapper
				.selectByExample(bukkenRirekiFeatureExample);
		dto.setPreviousBukkenRirekiFeature(previousBukkenRirekiFeatureList);

		BukkenRirekiChushaExample bukkenRirekiChushaExample = new BukkenRirekiChushaExample();
		bukkenRirekiChushaExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiChusha> previousBukkenRirekiChushaList = bukkenRirekiChushaMapper
				.selectByExample(bukkenRirekiChushaExample);
		dto.setPreviousBukkenRirekiChusha(previousBukkenRirekiChushaList);

		BukkenRirekiAroundExample bukkenRirekiAroundExample = new BukkenRirekiAroundExample();
		bukkenRirekiAroundExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiAround> previousBukkenRirekiAroundList = bukkenRirekiAroundMapper
				.selectByExample(bukkenRirekiAroundExample);
		dto.setPreviousBukkenRirekiAround(previousBukkenRirekiAroundList);

		BukkenRirekiCommentExample bukkenRirekiCommentExample = new BukkenRirekiCommentExample();
		bukkenRirekiCommentExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiComment> previousBukkenRirekiCommentList = bukkenRirekiCommentMapper
				.selectByExample(bukkenRirekiCommentExample);
		dto.setPreviousBukkenRirekiComment(previousBukkenRirekiCommentList);

		BukkenRirekiZoningExample bukkenRirekiZoningExample = new BukkenRirekiZoningExample();
		bukkenRirekiZoningExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiZoning> previousBukkenRirekiZoningList = bukkenRirekiZoningMapper
				.selectByExample(bukkenRirekiZoningExample);
		dto.setPreviousBukkenRirekiZoning(previousBukkenRirekiZoningList);

		BukkenRirekiRoadExample bukkenRirekiRoadExample = new BukkenRirekiRoadExample();
		bukkenRirekiRoadExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		List<BukkenRirekiRoad> previousBukkenRirekiRoadList = bukkenRirekiRoadMapper
				.selectByExample(bukkenRirekiRoadExample);
		dto.setPreviousBukkenRirekiRoad(previousBukkenRirekiRoadList);

		BukkenRirekiScoreExample bukkenRirekiScoreExample = new BukkenRirekiScoreExample();
		bukkenRirekiScoreExample.createCriteria()
				.andPkBukkenRirekiEqualTo(previousPkBukkenRireki);
		// Score rows are loaded for the delete, request and partition steps; processMstlayout does
		// not copy them into the current history.
		List<BukkenRirekiScore> previousBukkenRirekiScoreList = bukkenRirekiScoreMapper
				.selectByExample(bukkenRirekiScoreExample);
		dto.setPreviousBukkenRirekiScore(previousBukkenRirekiScoreList);
	}

	/**
	 * 物件受信データの設定
	 *
	 * @param dto
	 */
	private void setBukkenReceive(BukkenHaishinDto dto) {

		// 物件履歴ID（履歴ID）
		Integer pkBukkenRireki = dto.getBukkenReceive().getPkBukkenRireki();

		// Each received child table is selected by the received header's id, which equals the
		// status record's id because the header was read by that key; no score table is received.
		BukkenReceiveCharacterExample bukkenReceiveCharacterExample = new BukkenReceiveCharacterExample();
		bukkenReceiveCharacterExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveCharacter> bukkenReceiveCharacterList = bukkenReceiveCharacterMapper
				.selectByExample(bukkenReceiveCharacterExample);
		dto.setBukkenReceiveCharacter(bukkenReceiveCharacterList);

		BukkenReceiveCharacterOldExample bukkenReceiveCharacterOldExample = new BukkenReceiveCharacterOldExample();
		bukkenReceiveCharacterOldExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		// The old-format character receipt is a single row read by primary key and may be null, a
		// case processNewlayout handles by storing an empty bean.
		BukkenReceiveCharacterOld bukkenReceiveCharacterOld = bukkenReceiveCharacterOldMapper
				.selectByPrimaryKey(pkBukkenRireki);
		dto.setBukkenReceiveCharacterOld(bukkenReceiveCharacterOld);

		BukkenReceiveEkiExample bukkenReceiveEkiExample = new BukkenReceiveEkiExample();
		bukkenReceiveEkiExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveEki> bukkenReceiveEkiList = bukkenReceiveEkiMapper
				.selectByExample(bukkenReceiveEkiExample);
		dto.setBukkenReceiveEki(bukkenReceiveEkiList);

		BukkenReceiveMadoriExample bukkenReceiveMadoriExample = new BukkenReceiveMadoriExample();
		bukkenReceiveMadoriExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveMadori> bukkenReceiveMadoriList = bukkenReceiveMadoriMapper
				.selectByExample(bukkenReceiveMadoriExample);
		dto.setBukkenReceiveMadori(bukkenReceiveMadoriList);

		BukkenReceiveShopExample bukkenReceiveShopExample = new BukkenReceiveShopExample();
		bukkenReceiveShopExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveShop> bukkenReceiveShopList = bukkenReceiveShopMapper
				.selectByExample(bukkenReceiveShopExample);
		// The received shop list also serves processOldNewFormatConvert, which looks up the ABLE
		// uketsukecd in it.
		dto.setBukkenReceiveShop(bukkenReceiveShopList);

		BukkenReceiveHiyouExample bukkenReceiveHiyouExample = new BukkenReceiveHiyouExample();
		bukkenReceiveHiyouExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveHiyou> bukkenReceiveHiyouList = bukkenReceiveHiyouMapper
				.selectByExample(bukkenReceiveHiyouExample);
		dto.setBukkenReceiveHiyou(bukkenReceiveHiyouList);

		BukkenReceiveImgExample bukkenReceiveImgExample = new BukkenReceiveImgExample();
		bukkenReceiveImgExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveImg> bukkenReceiveImgList = bukkenReceiveImgMapper
				.selectByExample(bukkenReceiveImgExample);
		dto.setBukkenReceiveImg(bukkenReceiveImgList);

		BukkenReceiveFeatureExample bukkenReceiveFeatureExample = new BukkenReceiveFeatureExample();
		bukkenReceiveFeatureExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveFeature> bukkenReceiveFeatureList = bukkenReceiveFeatureMapper
				.selectByExample(bukkenReceiveFeatureExample);
		dto.setBukkenReceiveFeature(bukkenReceiveFeatureList);

		BukkenReceiveChushaExample bukkenReceiveChushaExample = new BukkenReceiveChushaExample();
		bukkenReceiveChushaExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveChusha> bukkenReceiveChushaList = bukkenReceiveChushaMapper
				.selectByExample(bukkenReceiveChushaExample);
		dto.setBukkenReceiveChusha(bukkenReceiveChushaList);

		BukkenReceiveAroundExample bukkenReceiveAroundExample = new BukkenReceiveAroundExample();
		bukkenReceiveAroundExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveAround> bukkenReceiveAroundList = bukkenReceiveAroundMapper
				.selectByExample(bukkenReceiveAroundExample);
		dto.setBukkenReceiveAround(bukkenReceiveAroundList);

		BukkenReceiveCommentExample bukkenReceiveCommentExample = new BukkenReceiveCommentExample();
		bukkenReceiveCommentExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveComment> bukkenReceiveCommentList = bukkenReceiveCommentMapper
				.selectByExample(bukkenReceiveCommentExample);
		dto.setBukkenReceiveComment(bukkenReceiveCommentList);

		BukkenReceiveZoningExample bukkenReceiveZoningExample = new BukkenReceiveZoningExample();
		bukkenReceiveZoningExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveZoning> bukkenReceiveZoningList = bukkenReceiveZoningMapper
				.selectByExample(bukkenReceiveZoningExample);
		dto.setBukkenReceiveZoning(bukkenReceiveZoningList);

		BukkenReceiveRoadExample bukkenReceiveRoadExample = new BukkenReceiveRoadExample();
		bukkenReceiveRoadExample.createCriteria()
				.andPkBukkenRirekiEqualTo(pkBukkenRireki);
		List<BukkenReceiveRoad> bukkenReceiveRoadList = bukkenReceiveRoadMapper
				.selectByExample(bukkenReceiveRoadExample);
		dto.setBukkenReceiveRoad(bukkenReceiveRoadList);

	}

	/**
	 * レイアウトマスタに基づいた既存の物件の処理
	 *
	 * @param dto
	 */
	private void processMstlayout(BukkenHaishinDto dto)
			throws BatchException {

		// Builds the current history for an existing property: first the previous header and each
		// child row are copied into new objects, then parts of them are overwritten from the
		// receipt as the format type's two supplement strings direct.
		BukkenRireki bukkenRireki = new BukkenRireki();
		List<BukkenRirekiFeature> bukkenRirekiFeatureList = new ArrayList<>();
		List<BukkenRirekiAround> bukkenRirekiAroundList = new ArrayList<>();
		List<BukkenRirekiCharacter> bukkenRirekiCharacterList = new ArrayList<>();
		BukkenRirekiCharacterOld bukkenRirekiCharacterOld = new BukkenRirekiCharacterOld();
		List<BukkenRirekiEki> bukkenRirekiEkiList = new ArrayList<>();
		List<BukkenRirekiMadori> bukkenRirekiMadoriList = new ArrayList<>();
		List<BukkenRirekiShop> bukkenRirekiShopList = new ArrayList<>();
		List<BukkenRirekiHiyou> bukkenRirekiHiyouList = new ArrayList<>();
		List<BukkenRirekiImg> bukkenRirekiImgList = new ArrayList<>();
		List<BukkenRirekiChusha> bukkenRirekiChushaList = new ArrayList<>();
		List<BukkenRirekiComment> bukkenRirekiCommentList = new ArrayList<>();
		List<BukkenRirekiZoning> bukkenRirekiZoningList = new ArrayList<>();
		List<BukkenRirekiRoad> bukkenRirekiRoadList = new ArrayList<>();

		// Copying into fresh objects keeps the previous history objects separate from the current
		// ones, so later changes to one do not show in the other.
		BeanUtils.copyProperties(dto.getPreviousBukkenRireki(), bukkenRireki);
		// Each previous list is copied row by row; a null or empty previous list leaves the local
		// list empty, which replaceTableList can still fill from the receipt.
		if (dto.getPreviousBukkenRirekiFeature() != null) {
			for (BukkenRirekiFeature item : dto
					.getPreviousBukkenRirekiFeature()) {
				BukkenRirekiFeature bukkenRirekiFeature = new BukkenRirekiFeature();
				BeanUtils.copyProperties(item, bukkenRirekiFeature);
				bukkenRirekiFeatureList.add(bukkenRirekiFeature);
			}
		}

		if (dto.getPreviousBukkenRirekiAround() != null) {
			for (BukkenRirekiAround item : dto
					.getPreviousBukkenRirekiAround()) {
				BukkenRirekiAround bukkenRirekiAround = new BukkenRirekiAround();
				BeanUtils.copyProperties(item, bukkenRirekiAround);
				bukkenRirekiAroundList.add(bukkenRirekiAround);
			}
		}

		if (dto.getPreviousBukkenRirekiZoning() != null) {
			for (BukkenRirekiZoning item : dto
					.getPreviousBukkenRirekiZoning()) {
				BukkenRirekiZoning bukkenRirekiZoning = new BukkenRirekiZoning();
				BeanUtils.copyProperties(item, bukkenRirekiZoning);
				bukkenRirekiZoningList.add(bukkenRirekiZoning);
			}
		}

		if (dto.getPreviousBukkenRirekiRoad() != null) {
			for (BukkenRirekiRoad item : dto.getPreviousBukkenRirekiRoad()) {
				BukkenRirekiRoad bukkenRirekiRoad = new BukkenRirekiRoad();
				BeanUtils.copyProperties(item, bukkenRirekiRoad);
				bukkenRirekiRoadList.add(bukkenRirekiRoad);
			}
		}

		if (dto.getPreviousBukkenRirekiCharacter() != null) {
			for (BukkenRirekiCharacter item : dto
					.getPreviousBukkenRirekiCharacter()) {
				BukkenRirekiCharacter bukkenRirekiCharacter = new BukkenRirekiCharacter();
				BeanUtils.copyProperties(item, bukkenRirekiCharacter);
				bukkenRirekiCharacterList.add(bukkenRirekiCharacter);
			}
		}
		// With no previous old-format character row the empty bean is still used and, further
		// down, stored with only its key and audit fields set.
		if (dto.getPreviousBukkenRirekiCharacterOld() != null) {
			BeanUtils.copyProperties(dto.getPreviousBukkenRirekiCharacterOld(),
					bukkenRirekiCharacterOld);
		}
		if (dto.getPreviousBukkenRirekiEki() != null) {
			for (BukkenRirekiEki item : dto.getPreviousBukkenRirekiEki()) {
				BukkenRirekiEki bukkenRirekiEki = new BukkenRirekiEki();
				BeanUtils.copyProperties(item, bukkenRirekiEki);
				bukkenRirekiEkiList.add(bukkenRirekiEki);
			}
		}

		if (dto.getPreviousBukkenRirekiMadori() != null) {
			for (BukkenRirekiMadori item : dto
					.getPreviousBukkenRirekiMadori()) {
				BukkenRirekiMadori bukkenRirekiMadori = new BukkenRirekiMadori();
				BeanUtils.copyProperties(item, bukkenRirekiMadori);
				bukkenRirekiMadoriList.add(bukkenRirekiMadori);
			}
		}

		if (dto.getPreviousBukkenRirekiShop() != null) {
			for (BukkenRirekiShop item : dto.getPreviousBukkenRirekiShop()) {
				BukkenRirekiShop bukkenRirekiShop = new BukkenRirekiShop();
				BeanUtils.copyProperties(item, bukkenRirekiShop);
				bukkenRirekiShopList.add(bukkenRirekiShop);
			}
		}

		if (dto.getPreviousBukkenRirekiHiyou() != null) {
			for (BukkenRirekiHiyou item : dto.getPreviousBukkenRirekiHiyou()) {
				BukkenRirekiHiyou bukkenRirekiHiyou = new BukkenRirekiHiyou();
				BeanUtils.copyProperties(item, bukkenRirekiHiyou);
				bukkenRirekiHiyouList.add(bukkenRirekiHiyou);
			}
		}

		if (dto.getPreviousBukkenRirekiImg() != null) {
			for (BukkenRirekiImg item : dto.getPreviousBukkenRirekiImg()) {
				BukkenRirekiImg bukkenRirekiImg = new BukkenRirekiImg();
				BeanUtils.copyProperties(item, bukkenRirekiImg);
				bukkenRirekiImgList.add(bukkenRirekiImg);
			}
		}

		if (dto.getPreviousBukkenRirekiChusha() != null) {
			for (BukkenRirekiChusha item : dto
					.getPreviousBukkenRirekiChusha()) {
				BukkenRirekiChusha bukkenRirekiChusha = new BukkenRirekiChusha();
				BeanUtils.copyProperties(item, bukkenRirekiChusha);
				bukkenRirekiChushaList.add(bukkenRirekiChusha);
			}
		}

		if (dto.getPreviousBukkenRirekiComment() != null) {
			for (BukkenRirekiComment item : dto
					.getPreviousBukkenRirekiComment()) {
				BukkenRirekiComment bukkenRirekiComment = new BukkenRirekiComment();
				BeanUtils.copyProperties(item, bukkenRirekiComment);
				bukkenRirekiCommentList.add(bukkenRirekiComment);
			}
		}

		// The merge has two parts: the receive supplement string names header columns to take from
		// the receipt, and the rendered attribute template gives per-table rules for the child
		// lists.
		MstFormatType mstFormatType = dto.getMstFormatType();
		if (mstFormatType != null) {
			// Gson parses JSON objects into LinkedTreeMap and JSON true/false into Boolean, which
			// is why flag values are later cast straight to boolean.
			Gson gson = new Gson();
			// 物件受信用補完文字列
			if (StringUtils
					.isNotEmpty(mstFormatType.getRecFormatString())) {
				// Invalid JSON in the receive supplement string is FATAL 12042 for this record.
				try {
					@SuppressWarnings("unchecked")
					Map<String, Object> recFormatStringMap = (Map<String, Object>) gson
							.fromJson(mstFormatType.getRecFormatString(),
									LinkedTreeMap.class);
					// Overwrites only the header columns listed under BUKKEN_RECEIVE; all other
					// header values stay as copied from the previous history.
					replaceBukkenReceive(recFormatStringMap, dto, bukkenRireki);
				} catch (JsonSyntaxException e) {
					throw new BatchException(Severity.FATAL,
							Messages.get("dist.master.bukken.12042",
									dto.getBukkenReceive().getPkBukkenRireki(),
									dto.getBukkenReceive().getFormatTypeCd()),
							e);
				}
			} else {
				// 物件受信用補完文字列が空の場合はログ出力のみ行う
				log.info(Messages.get("dist.master.bukken.12041",
						dto.getBukkenReceive().getPkBukkenRireki(),
						dto.getBukkenReceive().getFormatTypeCd()));

			}

			// Unlike the receive string, an empty attribute template is FATAL 12045, so every
			// format used for updates must define one.
			if (StringUtils
					.isNotEmpty(mstFormatType.getRecAtrFormatString())) {
				String recAtrJson = null;
				try {
					// The template is rendered with an empty context, so it can use Velocity
					// directives but no variables from this record; a rendering failure is FATAL
					// 12052.
					recAtrJson = velocityTemplateService.merge(
							mstFormatType.getRecAtrFormatString(),
							new HashMap<String, Object>());
				} catch (VelocityTemplateException e) {
					throw new BatchException(Severity.FATAL,
							Messages.get("dist.master.bukken.12052",
									dto.getBukkenReceive().getPkBukkenRireki(),
									dto.getBukkenReceive().getFormatTypeCd()),
							e);
				}
				try {
					@SuppressWarnings("unchecked")
					Map<String, Object> recAtrFormatString = (Map<String, Object>) gson
							.fromJson(recAtrJson, LinkedTreeMap.class);

					// Each call looks up one table's rule under its BUKKEN_RECEIVE_* key and edits
					// the matching local list in place; a table with no rule keeps the previous
					// rows unchanged.
					replaceList(recAtrFormatString, dto,
							bukkenRirekiFeatureList, "BUKKEN_RECEIVE_FEATURE",
							BukkenRirekiFeature.class);
					replaceList(recAtrFormatString, dto, bukkenRirekiAroundList,
							"BUKKEN_RECEIVE_AROUND", BukkenRirekiAround.class);
					replaceList(recAtrFormatString, dto,
							bukkenRirekiCharacterList,
							"BUKKEN_RECEIVE_CHARACTER",
							BukkenRirekiCharacter.class);
					// The old-format character data is a single bean, so it goes through replace,
					// which supports only whole replacement.
					replace(recAtrFormatString, dto,
							bukkenRirekiCharacterOld,
							"BUKKEN_RECEIVE_CHARACTER_OLD");
					replaceList(recAtrFormatString, dto, bukkenRirekiEkiList,
							"BUKKEN_RECEIVE_EKI", BukkenRirekiEki.class);
					replaceList(recAtrFormatString, dto,
							bukkenRirekiMadoriList, "BUKKEN_RECEIVE_MADORI",
							BukkenRirekiMadori.class);
					replaceList(recAtrFormatString, dto, bukkenRirekiShopList,
							"BUKKEN_RECEIVE_SHOP", BukkenRirekiShop.class);
					replaceList(recAtrFormatString, dto, bukkenRirekiHiyouList,
							"BUKKEN_RECEIVE_HIYOU", BukkenRirekiHiyou.class);
					replaceList(recAtrFormatString, dto, bukkenRirekiImgList,
							"BUKKEN_RECEIVE_IMG", BukkenRirekiImg.class);
					replaceList(recAtrFormatString, dto,
							bukkenRirekiChushaList, "BUKKEN_RECEIVE_CHUSHA",
							BukkenRirekiChusha.class);
					replaceList(recAtrFormatString, dto,
							bukkenRirekiCommentList, "BUKKEN_RECEIVE_COMMENT",
							BukkenRirekiComment.class);
					replaceList(recAtrFormatString, dto,
							bukkenRirekiZoningList, "BUKKEN_RECEIVE_ZONING",
							BukkenRirekiZoning.class);
					replaceList(recAtrFormatString, dto,
							bukkenRirekiRoadList, "BUKKEN_RECEIVE_ROAD",
							BukkenRirekiRoad.class);

				} catch (JsonSyntaxException e) {
					// Only malformed JSON lands here; BatchExceptions from the replace helpers
					// pass through unchanged.
					throw new BatchException(Severity.FATAL,
							Messages.get("dist.master.bukken.12051",
									dto.getBukkenReceive().getPkBukkenRireki(),
									dto.getBukkenReceive().getFormatTypeCd()),
							e);
				}
			} else {
				// 属性タグIF用補完文字列が空の場合はエラーとする。
				throw new BatchException(Severity.FATAL,
						Messages.get("dist.master.bukken.12045",
								dto.getBukkenReceive().getPkBukkenRireki(),
								dto.getBukkenReceive().getFormatTypeCd()));
			}

		} else {
			// レイアウトマスタにデータが存在しない場合はエラーとする。
			throw new BatchException(Severity.FATAL,
					Messages.get("dist.master.bukken.12043",
							dto.getBukkenReceive().getPkBukkenRireki(),
							dto.getBukkenReceive().getFormatTypeCd()));
		}

		// The header takes the received id, equal to the status record's id, and drops newOldKbn
		// and audit fields so nothing from the previous history's audit trail is carried.
		bukkenRireki
				.setPkBukkenRireki(dto.getBukkenReceive().getPkBukkenRireki());
		bukkenRireki.setNewOldKbn(null);
		bukkenRireki.setInsDt(null);
		bukkenRireki.setInsId(null);
		bukkenRireki.setInsPg(null);
		bukkenRireki.setUpdDt(null);
		bukkenRireki.setUpdId(null);
		bukkenRireki.setUpdPg(null);

		dto.setCurrentBukkenRireki(bukkenRireki);

		// Child lists are re-keyed to the current id and stored only when non-empty; an empty list
		// leaves the dto's current field untouched.
		if (bukkenRirekiCharacterList.size() > 0) {
			for (BukkenRirekiCharacter bukkenRirekiCharacter : bukkenRirekiCharacterList) {
				bukkenRirekiCharacter.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiCharacter.setNewOldKbn(null);
				bukkenRirekiCharacter.setInsDt(null);
				bukkenRirekiCharacter.setInsId(null);
				bukkenRirekiCharacter.setInsPg(null);
				bukkenRirekiCharacter.setUpdDt(null);
				bukkenRirekiCharacter.setUpdId(null);
				bukkenRirekiCharacter.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiCharacter(bukkenRirekiCharacterList);
		}

		// The old-format character bean is always stored, even when neither previous nor received
		// data existed, so setShopcd can set its shop.
		bukkenRirekiCharacterOld.setPkBukkenRireki(
				dto.getBukkenStatusKanri().getPkBukkenRireki());
		bukkenRirekiCharacterOld.setNewOldKbn(null);
		bukkenRirekiCharacterOld.setInsDt(null);
		bukkenRirekiCharacterOld.setInsId(null);
		bukkenRirekiCharacterOld.setInsPg(null);
		bukkenRirekiCharacterOld.setUpdDt(null);
		bukkenRirekiCharacterOld.setUpdId(null);
		bukkenRirekiCharacterOld.setUpdPg(null);

		dto.setCurrentBukkenRirekiCharacterOld(bukkenRirekiCharacterOld);

		if (bukkenRirekiEkiList.size() > 0) {
			for (BukkenRirekiEki bukkenRirekiEki : bukkenRirekiEkiList) {
				bukkenRirekiEki.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiEki.setNewOldKbn(null);
				bukkenRirekiEki.setInsDt(null);
				bukkenRirekiEki.setInsId(null);
				bukkenRirekiEki.setInsPg(null);
				bukkenRirekiEki.setUpdDt(null);
				bukkenRirekiEki.setUpdId(null);
				bukkenRirekiEki.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiEki(bukkenRirekiEkiList);
		}

		if (bukkenRirekiMadoriList.size() > 0) {
			for (BukkenRirekiMadori bukkenRirekiMadori : bukkenRirekiMadoriList) {
				bukkenRirekiMadori.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiMadori.setNewOldKbn(null);
				// Floor-plan rows also lose madoriTypecd, so that value is not carried from the
				// previous history.
				bukkenRirekiMadori.setMadoriTypecd(null);
				bukkenRirekiMadori.setInsDt(null);
				bukkenRirekiMadori.setInsId(null);
				bukkenRirekiMadori.setInsPg(null);
				bukkenRirekiMadori.setUpdDt(null);
				bukkenRirekiMadori.setUpdId(null);
				bukkenRirekiMadori.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiMadori(bukkenRirekiMadoriList);
		}

		if (bukkenRirekiShopList.size() > 0) {
			for (BukkenRirekiShop bukkenRirekiShop : bukkenRirekiShopList) {
				bukkenRirekiShop.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiShop.setNewOldKbn(null);
				bukkenRirekiShop.setInsDt(null);
				bukkenRirekiShop.setInsId(null);
				bukkenRirekiShop.setInsPg(null);
				bukkenRirekiShop.setUpdDt(null);
				bukkenRirekiShop.setUpdId(null);
				bukkenRirekiShop.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiShop(bukkenRirekiShopList);
		}

		if (bukkenRirekiHiyouList.size() > 0) {
			for (BukkenRirekiHiyou bukkenRirekiHiyou : bukkenRirekiHiyouList) {
				bukkenRirekiHiyou.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiHiyou.setNewOldKbn(null);
				bukkenRirekiHiyou.setInsDt(null);
				bukkenRirekiHiyou.setInsId(null);
				bukkenRirekiHiyou.setInsPg(null);
				bukkenRirekiHiyou.setUpdDt(null);
				bukkenRirekiHiyou.setUpdId(null);
				bukkenRirekiHiyou.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiHiyou(bukkenRirekiHiyouList);
		}
		if (bukkenRirekiImgList.size() > 0) {
			for (BukkenRirekiImg bukkenRirekiImg : bukkenRirekiImgList) {
				bukkenRirekiImg.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiImg.setNewOldKbn(null);
				// Image rows likewise lose imgClassKbn when carried over.
				bukkenRirekiImg.setImgClassKbn(null);
				bukkenRirekiImg.setInsDt(null);
				bukkenRirekiImg.setInsId(null);
				bukkenRirekiImg.setInsPg(null);
				bukkenRirekiImg.setUpdDt(null);
				bukkenRirekiImg.setUpdId(null);
				bukkenRirekiImg.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiImg(bukkenRirekiImgList);
		}

		if (bukkenRirekiFeatureList.size() > 0) {
			for (BukkenRirekiFeature bukkenRirekiFeature : bukkenRirekiFeatureList) {
				bukkenRirekiFeature.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiFeature.setNewOldKbn(null);
				bukkenRirekiFeature.setInsDt(null);
				bukkenRirekiFeature.setInsId(null);
				bukkenRirekiFeature.setInsPg(null);
				bukkenRirekiFeature.setUpdDt(null);
				bukkenRirekiFeature.setUpdId(null);
				bukkenRirekiFeature.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiFeature(bukkenRirekiFeatureList);
		}

		if (bukkenRirekiChushaList.size() > 0) {
			for (BukkenRirekiChusha bukkenRirekiChusha : bukkenRirekiChushaList) {
				bukkenRirekiChusha.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiChusha.setNewOldKbn(null);
				bukkenRirekiChusha.setInsDt(null);
				bukkenRirekiChusha.setInsId(null);
				bukkenRirekiChusha.setInsPg(null);
				bukkenRirekiChusha.setUpdDt(null);
				bukkenRirekiChusha.setUpdId(null);
				bukkenRirekiChusha.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiChusha(bukkenRirekiChushaList);
		}

		if (bukkenRirekiAroundList.size() > 0) {
			for (BukkenRirekiAround bukkenRirekiAround : bukkenRirekiAroundList) {
				bukkenRirekiAround.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiAround.setNewOldKbn(null);
				bukkenRirekiAround.setInsDt(null);
				bukkenRirekiAround.setInsId(null);
				bukkenRirekiAround.setInsPg(null);
				bukkenRirekiAround.setUpdDt(null);
				bukkenRirekiAround.setUpdId(null);
				bukkenRirekiAround.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiAround(bukkenRirekiAroundList);
		}

		if (bukkenRirekiCommentList.size() > 0) {
			for (BukkenRirekiComment bukkenRirekiComment : bukkenRirekiCommentList) {
				bukkenRirekiComment.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiComment.setNewOldKbn(null);
				bukkenRirekiComment.setInsDt(null);
				bukkenRirekiComment.setInsId(null);
				bukkenRirekiComment.setInsPg(null);
				bukkenRirekiComment.setUpdDt(null);
				bukkenRirekiComment.setUpdId(null);
				bukkenRirekiComment.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiComment(bukkenRirekiCommentList);
		}

		if (bukkenRirekiZoningList.size() > 0) {
			for (BukkenRirekiZoning bukkenRirekiZoning : bukkenRirekiZoningList) {
				bukkenRirekiZoning.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiZoning.setNewOldKbn(null);
				bukkenRirekiZoning.setInsDt(null);
				bukkenRirekiZoning.setInsId(null);
				bukkenRirekiZoning.setInsPg(null);
				bukkenRirekiZoning.setUpdDt(null);
				bukkenRirekiZoning.setUpdId(null);
				bukkenRirekiZoning.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiZoning(bukkenRirekiZoningList);
		}

		if (bukkenRirekiRoadList.size() > 0) {
			for (BukkenRirekiRoad bukkenRirekiRoad : bukkenRirekiRoadList) {
				bukkenRirekiRoad.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiRoad.setNewOldKbn(null);
				bukkenRirekiRoad.setInsDt(null);
				bukkenRirekiRoad.setInsId(null);
				bukkenRirekiRoad.setInsPg(null);
				bukkenRirekiRoad.setUpdDt(null);
				bukkenRirekiRoad.setUpdId(null);
				bukkenRirekiRoad.setUpdPg(null);
			}
			dto.setCurrentBukkenRirekiRoad(bukkenRirekiRoadList);
		}

	}

	/**
	 * 新着物件の処理
	 *
	 * @param dto
	 */
	private void processNewlayout(BukkenHaishinDto dto) {

		// Builds the current history for a first receipt purely from received data: the header and
		// each child row are copied with BeanUtils into history types, with audit fields cleared
		// on all of them and newOldKbn cleared on the child rows.
		BukkenRireki bukkenRireki = new BukkenRireki();
		List<BukkenRirekiFeature> bukkenRirekiFeatureList = new ArrayList<>();
		List<BukkenRirekiAround> bukkenRirekiAroundList = new ArrayList<>();
		List<BukkenRirekiCharacter> bukkenRirekiCharacterList = new ArrayList<>();
		BukkenRirekiCharacterOld bukkenRirekiCharacterOld = new BukkenRirekiCharacterOld();
		List<BukkenRirekiEki> bukkenRirekiEkiList = new ArrayList<>();
		List<BukkenRirekiMadori> bukkenRirekiMadoriList = new ArrayList<>();
		List<BukkenRirekiShop> bukkenRirekiShopList = new ArrayList<>();
		List<BukkenRirekiHiyou> bukkenRirekiHiyouList = new ArrayList<>();
		List<BukkenRirekiImg> bukkenRirekiImgList = new ArrayList<>();
		List<BukkenRirekiChusha> bukkenRirekiChushaList = new ArrayList<>();
		List<BukkenRirekiComment> bukkenRirekiCommentList = new ArrayList<>();
		List<BukkenRirekiZoning> bukkenRirekiZoningList = new ArrayList<>();
		List<BukkenRirekiRoad> bukkenRirekiRoadList = new ArrayList<>();

		// BeanUtils copies only properties whose names match and whose types are assignable
		// between the two beans; anything else keeps the new bean's default.
		BeanUtils.copyProperties(dto.getBukkenReceive(), bukkenRireki);
		bukkenRireki.setInsDt(null);
		bukkenRireki.setInsId(null);
		bukkenRireki.setInsPg(null);
		bukkenRireki.setUpdDt(null);
		bukkenRireki.setUpdId(null);
		bukkenRireki.setUpdPg(null);

		// A received list that is null or empty produces no rows for that table, and the dto's
		// current list is then not set.
		if (dto.getBukkenReceiveFeature() != null) {
			for (BukkenReceiveFeature item : dto.getBukkenReceiveFeature()) {
				BukkenRirekiFeature datum = new BukkenRirekiFeature();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiFeatureList.add(datum);
			}
		}

		if (dto.getBukkenReceiveAround() != null) {
			for (BukkenReceiveAround item : dto.getBukkenReceiveAround()) {
				BukkenRirekiAround datum = new BukkenRirekiAround();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiAroundList.add(datum);
			}
		}

		if (dto.getBukkenReceiveCharacter() != null) {
			for (BukkenReceiveCharacter item : dto
					.getBukkenReceiveCharacter()) {
				BukkenRirekiCharacter datum = new BukkenRirekiCharacter();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				// Received characters start with the front reflection skip flag OFF;
				// processOldNewFormatConvert sets it OFF again on all rows when it runs.
				datum.setFrontReflectionSkipFlg(GenericFlg.OFF.getValue());
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiCharacterList.add(datum);
			}
		}

		// Without a received characterOld, an empty bean with the current key is still stored
		// below. setShopcd relies on this being non-null.
		if (dto.getBukkenReceiveCharacterOld() != null) {
			BeanUtils.copyProperties(dto.getBukkenReceiveCharacterOld(),
					bukkenRirekiCharacterOld);
			bukkenRirekiCharacterOld.setNewOldKbn(null);
			bukkenRirekiCharacterOld.setInsDt(null);
			bukkenRirekiCharacterOld.setInsId(null);
			bukkenRirekiCharacterOld.setInsPg(null);
			bukkenRirekiCharacterOld.setUpdDt(null);
			bukkenRirekiCharacterOld.setUpdId(null);
			bukkenRirekiCharacterOld.setUpdPg(null);
		}
		// The key is set even on an empty bean so that the stored row belongs to this history.
		bukkenRirekiCharacterOld.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());

		if (dto.getBukkenReceiveEki() != null) {
			for (BukkenReceiveEki item : dto.getBukkenReceiveEki()) {
				BukkenRirekiEki datum = new BukkenRirekiEki();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiEkiList.add(datum);
			}
		}
		if (dto.getBukkenReceiveMadori() != null) {
			for (BukkenReceiveMadori item : dto.getBukkenReceiveMadori()) {
				BukkenRirekiMadori datum = new BukkenRirekiMadori();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiMadoriList.add(datum);
			}
		}

		if (dto.getBukkenReceiveShop() != null) {
			for (BukkenReceiveShop item : dto.getBukkenReceiveShop()) {
				BukkenRirekiShop datum = new BukkenRirekiShop();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiShopList.add(datum);
			}
		}

		if (dto.getBukkenReceiveHiyou() != null) {
			for (BukkenReceiveHiyou item : dto.getBukkenReceiveHiyou()) {
				BukkenRirekiHiyou datum = new BukkenRirekiHiyou();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiHiyouList.add(datum);
			}
		}

		if (dto.getBukkenReceiveImg() != null) {
			for (BukkenReceiveImg item : dto.getBukkenReceiveImg()) {
				BukkenRirekiImg datum = new BukkenRirekiImg();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiImgList.add(datum);
			}
		}
		if (dto.getBukkenReceiveChusha() != null) {
			for (BukkenReceiveChusha item : dto.getBukkenReceiveChusha()) {
				BukkenRirekiChusha datum = new BukkenRirekiChusha();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiChushaList.add(datum);
			}
		}
		if (dto.getBukkenReceiveComment() != null) {
			for (BukkenReceiveComment item : dto
					.getBukkenReceiveComment()) {
				BukkenRirekiComment datum = new BukkenRirekiComment();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiCommentList.add(datum);
			}
		}
		if (dto.getBukkenReceiveZoning() != null) {
			for (BukkenReceiveZoning item : dto.getBukkenReceiveZoning()) {
				BukkenRirekiZoning datum = new BukkenRirekiZoning();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiZoningList.add(datum);
			}
		}

		if (dto.getBukkenReceiveRoad() != null) {
			for (BukkenReceiveRoad item : dto.getBukkenReceiveRoad()) {
				BukkenRirekiRoad datum = new BukkenRirekiRoad();
				BeanUtils.copyProperties(item, datum);
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiRoadList.add(datum);
			}
		}

		// The header is always stored; child lists only when non-empty, as in the other builders.
		dto.setCurrentBukkenRireki(bukkenRireki);

		if (bukkenRirekiCharacterList.size() > 0) {
			dto.setCurrentBukkenRirekiCharacter(bukkenRirekiCharacterList);
		}

		dto.setCurrentBukkenRirekiCharacterOld(bukkenRirekiCharacterOld);

		if (bukkenRirekiEkiList.size() > 0) {
			dto.setCurrentBukkenRirekiEki(bukkenRirekiEkiList);
		}

		if (bukkenRirekiMadoriList.size() > 0) {
			dto.setCurrentBukkenRirekiMadori(bukkenRirekiMadoriList);
		}

		if (bukkenRirekiShopList.size() > 0) {
			dto.setCurrentBukkenRirekiShop(bukkenRirekiShopList);
		}

		if (bukkenRirekiHiyouList.size() > 0) {
			dto.setCurrentBukkenRirekiHiyou(bukkenRirekiHiyouList);
		}
		if (bukkenRirekiImgList.size() > 0) {
			dto.setCurrentBukkenRirekiImg(bukkenRirekiImgList);
		}
		if (bukkenRirekiFeatureList.size() > 0) {
			dto.setCurrentBukkenRirekiFeature(bukkenRirekiFeatureList);
		}
		if (bukkenRirekiChushaList.size() > 0) {
			dto.setCurrentBukkenRirekiChusha(bukkenRirekiChushaList);
		}
		if (bukkenRirekiAroundList.size() > 0) {
			dto.setCurrentBukkenRirekiAround(bukkenRirekiAroundList);
		}
		if (bukkenRirekiCommentList.size() > 0) {
			dto.setCurrentBukkenRirekiComment(bukkenRirekiCommentList);
		}
		if (bukkenRirekiZoningList.size() > 0) {
			dto.setCurrentBukkenRirekiZoning(bukkenRirekiZoningList);
		}
		if (bukkenRirekiRoadList.size() > 0) {
			dto.setCurrentBukkenRirekiRoad(bukkenRirekiRoadList);
		}
	}

	/**
	 * 削除イベントの処理
	 *
	 * @param dto
	 */
	private void processDelete(BukkenHaishinDto dto) {
		// Builds the current history for a delete event from the previous history rather than from
		// the receipt, taking from the received header only the event fields: shop, command,
		// client system, insKbn, stop flag, receive date and format kbn, plus some ABLE and
		// new-format fields.
		BukkenRireki bukkenRireki = new BukkenRireki();
		List<BukkenRirekiFeature> bukkenRirekiFeatureList = new ArrayList<>();
		List<BukkenRirekiAround> bukkenRirekiAroundList = new ArrayList<>();
		List<BukkenRirekiCharacter> bukkenRirekiCharacterList = new ArrayList<>();
		BukkenRirekiCharacterOld bukkenRirekiCharacterOld = new BukkenRirekiCharacterOld();
		List<BukkenRirekiEki> bukkenRirekiEkiList = new ArrayList<>();
		List<BukkenRirekiMadori> bukkenRirekiMadoriList = new ArrayList<>();
		List<BukkenRirekiShop> bukkenRirekiShopList = new ArrayList<>();
		List<BukkenRirekiHiyou> bukkenRirekiHiyouList = new ArrayList<>();
		List<BukkenRirekiImg> bukkenRirekiImgList = new ArrayList<>();
		List<BukkenRirekiChusha> bukkenRirekiChushaList = new ArrayList<>();
		List<BukkenRirekiComment> bukkenRirekiCommentList = new ArrayList<>();
		List<BukkenRirekiZoning> bukkenRirekiZoningList = new ArrayList<>();
		List<BukkenRirekiRoad> bukkenRirekiRoadList = new ArrayList<>();
		List<BukkenRirekiScore> bukkenRirekiScoreList = new ArrayList<>();

		BeanUtils.copyProperties(dto.getPreviousBukkenRireki(), bukkenRireki);
		bukkenRireki.setPkBukkenRireki(
				dto.getBukkenStatusKanri().getPkBukkenRireki());
		bukkenRireki.setShopcd(dto.getBukkenReceive().getShopcd());
		// ＣＲＳ・ＡＮＳの旧形式
		String cSytemType = dto.getBukkenReceive().getClientsystemType();
		// The empty branch keeps the previous roomcd; only CRS or ANS data in the old format takes
		// roomcd from the receipt. Example: ANS with receiveFormatKbn null takes it; ANS with any
		// kbn value, or ABLE, keeps the old one.
		if (!ClientSystemType.CRS.getValue().equals(cSytemType)
				&& !ClientSystemType.ANS.getValue().equals(cSytemType)
				|| dto.getBukkenReceive().getReceiveFormatKbn() != null) {
			// ＣＲＳ・ＡＮＳ旧形式以外では前の物件履歴のroomcdを引き継ぐ
		} else {
			// 旧形式だけ受信データのroomcdを設定する
			bukkenRireki.setRoomcd(dto.getBukkenReceive().getRoomcd());
		}

		// ABLE deletes refresh heyadomeKbn, areacd and rewriteTm from the receipt; other systems
		// keep the previous values.
		if (ClientSystemType.ABLE.getValue()
				.equals(dto.getBukkenReceive().getClientsystemType())) {
			// ABLEの場合は受信データのheyadomeKbnを設定する
			bukkenRireki.setHeyadomeKbn(
					dto.getBukkenReceive().getHeyadomeKbn());
			// ABLEの場合は受信データのareacdを設定する
			bukkenRireki.setAreacd(dto.getBukkenReceive().getAreacd());
			// ABLEの場合は受信データのrewriteTmを設定する
			bukkenRireki.setRewriteTm(dto.getBukkenReceive().getRewriteTm());
		}

		// 新形式の場合
		if (dto.getBukkenReceive().getReceiveFormatKbn() != null) {
			// 受信データのhasshinTmを設定する
			bukkenRireki.setHasshinTm(dto.getBukkenReceive().getHasshinTm());
			// 受信データのhasshinIdを設定する
			bukkenRireki.setHasshinId(dto.getBukkenReceive().getHasshinId());
		}
		// 受信データから引き継ぐ項目
		bukkenRireki.setCmdcdBk(dto.getBukkenReceive().getCmdcdBk());
		// Event fields come from the delete receipt, so the stored history records the delete
		// event itself rather than the previous one.
		bukkenRireki.setClientsystemType(
				dto.getBukkenReceive().getClientsystemType());
		bukkenRireki.setInsKbn(dto.getBukkenReceive().getInsKbn());
		bukkenRireki
				.setKeisaiStopFlg(dto.getBukkenReceive().getKeisaiStopFlg());
		bukkenRireki.setReceiveDate(dto.getBukkenReceive().getInsDt());
		bukkenRireki.setReceiveFormatKbn(
				dto.getBukkenReceive().getReceiveFormatKbn());

		// ABLEの場合は前履歴の店情報から受信データの店コードに対応する受付CDを設定
		if (ClientSystemType.ABLE.getValue()
				.equals(dto.getBukkenReceive().getClientsystemType())) {
			// This searches the previous history's shop rows and does not stop at the first match,
			// so the last row with the received shop decides uketsukecd; with no match uketsukecd
			// becomes null rather than falling back to the receipt.
			String shopcd = dto.getBukkenReceive().getShopcd();
			String uketsukecd = null;

			if (dto.getPreviousBukkenRirekiShop() != null) {
				for (BukkenRirekiShop item : dto
						.getPreviousBukkenRirekiShop()) {

					if (shopcd.equals(item.getAgencyShopcd())) {
						uketsukecd = item.getUketsukecd();
					}
				}
			}
			bukkenRireki.setUketsukecd(uketsukecd);
		} else {
			// ABLE以外は前履歴の受付CDを引き継ぐ
			bukkenRireki.setUketsukecd(
					dto.getPreviousBukkenRireki().getUketsukecd());
		}
		bukkenRireki.setNewOldKbn(null);
		bukkenRireki.setInsDt(null);
		bukkenRireki.setInsId(null);
		bukkenRireki.setInsPg(null);
		bukkenRireki.setUpdDt(null);
		bukkenRireki.setUpdId(null);
		bukkenRireki.setUpdPg(null);

		// Every previous child row is copied to the current id, so the deleted history keeps the
		// last known content; only the shop rows get extra handling.
		if (dto.getPreviousBukkenRirekiFeature() != null) {
			for (BukkenRirekiFeature item : dto
					.getPreviousBukkenRirekiFeature()) {
				BukkenRirekiFeature datum = new BukkenRirekiFeature();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiFeatureList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiAround() != null) {
			for (BukkenRirekiAround item : dto
					.getPreviousBukkenRirekiAround()) {
				BukkenRirekiAround datum = new BukkenRirekiAround();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiAroundList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiCharacter() != null) {
			for (BukkenRirekiCharacter item : dto
					.getPreviousBukkenRirekiCharacter()) {
				BukkenRirekiCharacter datum = new BukkenRirekiCharacter();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiCharacterList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiCharacterOld() != null) {
			BeanUtils.copyProperties(dto.getPreviousBukkenRirekiCharacterOld(),
					bukkenRirekiCharacterOld);
			bukkenRirekiCharacterOld.setPkBukkenRireki(
					dto.getBukkenStatusKanri().getPkBukkenRireki());
			bukkenRirekiCharacterOld.setNewOldKbn(null);
			bukkenRirekiCharacterOld.setInsDt(null);
			bukkenRirekiCharacterOld.setInsId(null);
			bukkenRirekiCharacterOld.setInsPg(null);
			bukkenRirekiCharacterOld.setUpdDt(null);
			bukkenRirekiCharacterOld.setUpdId(null);
			bukkenRirekiCharacterOld.setUpdPg(null);
		}
		if (dto.getPreviousBukkenRirekiEki() != null) {
			for (BukkenRirekiEki item : dto.getPreviousBukkenRirekiEki()) {
				BukkenRirekiEki datum = new BukkenRirekiEki();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiEkiList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiMadori() != null) {
			for (BukkenRirekiMadori item : dto
					.getPreviousBukkenRirekiMadori()) {
				BukkenRirekiMadori datum = new BukkenRirekiMadori();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiMadoriList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiShop() != null) {

			for (BukkenRirekiShop item : dto.getPreviousBukkenRirekiShop()) {
				BukkenRirekiShop datum = new BukkenRirekiShop();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());

				// Shop rows whose agency shop equals the received shop are set ON and the rest
				// OFF, so a shop change on delete moves the ABLE responsibility.
				if (dto.getBukkenReceive().getShopcd()
						.equals(item.getAgencyShopcd())) {

					datum.setAblTantoFlg(GenericFlg.ON.getValue());

				} else {
					datum.setAblTantoFlg(GenericFlg.OFF.getValue());
				}

				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiShopList.add(datum);
			}

		}

		// ABLEの場合は自店舗がエージェント店にない場合は自店舗のエージェント店を追加して有効にする
		if (ClientSystemType.ABLE.getValue()
				.equals(bukkenRireki.getClientsystemType())) {
			// Example: received shop S2 and previous agency rows for S1 only: S1 was set OFF
			// above, and a new row with agency and shop S2 and the flag ON is appended here, so an
			// ABLE delete always names its own shop.
			String shopcd = bukkenRireki.getShopcd();
			boolean existAgencyShop = false;
			for (BukkenRirekiShop item : bukkenRirekiShopList) {
				if (shopcd.equals(item.getAgencyShopcd())) {
					existAgencyShop = true;
					break;
				}
			}

			if (existAgencyShop == false) {
				BukkenRirekiShop bukkenRirekiShop = new BukkenRirekiShop();
				bukkenRirekiShop.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				bukkenRirekiShop.setAgencyShopcd(bukkenRireki.getShopcd());
				bukkenRirekiShop.setShopcd(bukkenRireki.getShopcd());
				bukkenRirekiShop.setAblTantoFlg(GenericFlg.ON.getValue());
				bukkenRirekiShopList.add(bukkenRirekiShop);
			}
		}

		if (dto.getPreviousBukkenRirekiHiyou() != null) {
			for (BukkenRirekiHiyou item : dto.getPreviousBukkenRirekiHiyou()) {
				BukkenRirekiHiyou datum = new BukkenRirekiHiyou();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiHiyouList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiImg() != null) {
			for (BukkenRirekiImg item : dto.getPreviousBukkenRirekiImg()) {
				BukkenRirekiImg datum = new BukkenRirekiImg();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiImgList.add(datum);
			}
		}
		if (dto.getPreviousBukkenRirekiChusha() != null) {
			for (BukkenRirekiChusha item : dto
					.getPreviousBukkenRirekiChusha()) {
				BukkenRirekiChusha datum = new BukkenRirekiChusha();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiChushaList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiComment() != null) {
			for (BukkenRirekiComment item : dto
					.getPreviousBukkenRirekiComment()) {
				BukkenRirekiComment datum = new BukkenRirekiComment();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiCommentList.add(datum);
			}
		}
		if (dto.getPreviousBukkenRirekiZoning() != null) {
			for (BukkenRirekiZoning item : dto
					.getPreviousBukkenRirekiZoning()) {
				BukkenRirekiZoning datum = new BukkenRirekiZoning();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiZoningList.add(datum);
			}
		}
		if (dto.getPreviousBukkenRirekiRoad() != null) {
			for (BukkenRirekiRoad item : dto.getPreviousBukkenRirekiRoad()) {
				BukkenRirekiRoad datum = new BukkenRirekiRoad();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiRoadList.add(datum);
			}
		}
		// 物件スコアはdtoにセットのみ
		if (dto.getPreviousBukkenRirekiScore() != null) {
			// Score rows exist only in history, so they are copied from the previous history to
			// the current id without any merge.
			for (BukkenRirekiScore item : dto.getPreviousBukkenRirekiScore()) {
				BukkenRirekiScore datum = new BukkenRirekiScore();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiScoreList.add(datum);
			}
		}

		// As in the other builders, empty lists are not stored, while the old-format character
		// bean always is.
		dto.setCurrentBukkenRireki(bukkenRireki);

		if (bukkenRirekiCharacterList.size() > 0) {
			dto.setCurrentBukkenRirekiCharacter(bukkenRirekiCharacterList);
		}

		dto.setCurrentBukkenRirekiCharacterOld(bukkenRirekiCharacterOld);

		if (bukkenRirekiEkiList.size() > 0) {
			dto.setCurrentBukkenRirekiEki(bukkenRirekiEkiList);
		}

		if (bukkenRirekiMadoriList.size() > 0) {
			dto.setCurrentBukkenRirekiMadori(bukkenRirekiMadoriList);
		}

		if (bukkenRirekiShopList.size() > 0) {
			dto.setCurrentBukkenRirekiShop(bukkenRirekiShopList);
		}

		if (bukkenRirekiHiyouList.size() > 0) {
			dto.setCurrentBukkenRirekiHiyou(bukkenRirekiHiyouList);
		}
		if (bukkenRirekiImgList.size() > 0) {
			dto.setCurrentBukkenRirekiImg(bukkenRirekiImgList);
		}
		if (bukkenRirekiFeatureList.size() > 0) {
			dto.setCurrentBukkenRirekiFeature(bukkenRirekiFeatureList);
		}
		if (bukkenRirekiChushaList.size() > 0) {
			dto.setCurrentBukkenRirekiChusha(bukkenRirekiChushaList);
		}
		if (bukkenRirekiAroundList.size() > 0) {
			dto.setCurrentBukkenRirekiAround(bukkenRirekiAroundList);
		}

		if (bukkenRirekiCommentList.size() > 0) {
			dto.setCurrentBukkenRirekiComment(bukkenRirekiCommentList);
		}
		if (bukkenRirekiZoningList.size() > 0) {
			dto.setCurrentBukkenRirekiZoning(bukkenRirekiZoningList);
		}
		if (bukkenRirekiRoadList.size() > 0) {
			dto.setCurrentBukkenRirekiRoad(bukkenRirekiRoadList);
		}
		if (bukkenRirekiScoreList.size() > 0) {
			dto.setCurrentBukkenRirekiScore(bukkenRirekiScoreList);
		}

	}

	/**
	 * 履歴生成要求イベントの処理
	 *
	 * @param dto
	 */
	private void processRequest(BukkenHaishinDto dto) {

		// Loads the creation requests for this status record, copies the whole previous history to
		// the current id without reading any receipt, then reorders the requests.
		BukkenRirekiCreReqExample bukkenRirekiCreReqExample = new BukkenRirekiCreReqExample();
		bukkenRirekiCreReqExample.createCriteria().andPkBukkenRirekiEqualTo(
				dto.getBukkenStatusKanri().getPkBukkenRireki());
		List<BukkenRirekiCreReq> bukkenRirekiCreReqList = bukkenRirekiCreReqMapper
				.selectByExample(bukkenRirekiCreReqExample);
		dto.setBukkenRirekiCreReq(bukkenRirekiCreReqList);

		BukkenRireki bukkenRireki = new BukkenRireki();
		List<BukkenRirekiFeature> bukkenRirekiFeatureList = new ArrayList<>();
		List<BukkenRirekiAround> bukkenRirekiAroundList = new ArrayList<>();
		List<BukkenRirekiCharacter> bukkenRirekiCharacterList = new ArrayList<>();
		BukkenRirekiCharacterOld bukkenRirekiCharacterOld = new BukkenRirekiCharacterOld();
		List<BukkenRirekiEki> bukkenRirekiEkiList = new ArrayList<>();
		List<BukkenRirekiMadori> bukkenRirekiMadoriList = new ArrayList<>();
		List<BukkenRirekiShop> bukkenRirekiShopList = new ArrayList<>();
		List<BukkenRirekiHiyou> bukkenRirekiHiyouList = new ArrayList<>();
		List<BukkenRirekiImg> bukkenRirekiImgList = new ArrayList<>();
		List<BukkenRirekiChusha> bukkenRirekiChushaList = new ArrayList<>();
		List<BukkenRirekiComment> bukkenRirekiCommentList = new ArrayList<>();
		List<BukkenRirekiZoning> bukkenRirekiZoningList = new ArrayList<>();
		List<BukkenRirekiRoad> bukkenRirekiRoadList = new ArrayList<>();
		List<BukkenRirekiScore> bukkenRirekiScoreList = new ArrayList<>();

		// All previous header values, shop and listing dates included, are kept; only the key,
		// newOldKbn and audit fields change.
		BeanUtils.copyProperties(dto.getPreviousBukkenRireki(), bukkenRireki);
		bukkenRireki.setPkBukkenRireki(
				dto.getBukkenStatusKanri().getPkBukkenRireki());
		bukkenRireki.setNewOldKbn(null);
		bukkenRireki.setInsDt(null);
		bukkenRireki.setInsId(null);
		bukkenRireki.setInsPg(null);
		bukkenRireki.setUpdDt(null);
		bukkenRireki.setUpdId(null);
		bukkenRireki.setUpdPg(null);

		// Child rows are copied as in processDelete, but shop flags stay as they were, since a
		// request carries no received shop.
		if (dto.getPreviousBukkenRirekiFeature() != null) {
			for (BukkenRirekiFeature item : dto
					.getPreviousBukkenRirekiFeature()) {
				BukkenRirekiFeature datum = new BukkenRirekiFeature();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiFeatureList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiAround() != null) {
			for (BukkenRirekiAround item : dto
					.getPreviousBukkenRirekiAround()) {
				BukkenRirekiAround datum = new BukkenRirekiAround();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiAroundList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiCharacter() != null) {
			for (BukkenRirekiCharacter item : dto
					.getPreviousBukkenRirekiCharacter()) {
				BukkenRirekiCharacter datum = new BukkenRirekiCharacter();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiCharacterList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiCharacterOld() != null) {
			BeanUtils.copyProperties(dto.getPreviousBukkenRirekiCharacterOld(),
					bukkenRirekiCharacterOld);
			bukkenRirekiCharacterOld.setPkBukkenRireki(
					dto.getBukkenStatusKanri().getPkBukkenRireki());
			bukkenRirekiCharacterOld.setNewOldKbn(null);
			bukkenRirekiCharacterOld.setInsDt(null);
			bukkenRirekiCharacterOld.setInsId(null);
			bukkenRirekiCharacterOld.setInsPg(null);
			bukkenRirekiCharacterOld.setUpdDt(null);
			bukkenRirekiCharacterOld.setUpdId(null);
			bukkenRirekiCharacterOld.setUpdPg(null);
		}

		if (dto.getPreviousBukkenRirekiEki() != null) {
			for (BukkenRirekiEki item : dto.getPreviousBukkenRirekiEki()) {
				BukkenRirekiEki datum = new BukkenRirekiEki();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiEkiList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiMadori() != null) {
			for (BukkenRirekiMadori item : dto
					.getPreviousBukkenRirekiMadori()) {
				BukkenRirekiMadori datum = new BukkenRirekiMadori();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiMadoriList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiShop() != null) {
			for (BukkenRirekiShop item : dto.getPreviousBukkenRirekiShop()) {
				BukkenRirekiShop datum = new BukkenRirekiShop();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiShopList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiHiyou() != null) {
			for (BukkenRirekiHiyou item : dto.getPreviousBukkenRirekiHiyou()) {
				BukkenRirekiHiyou datum = new BukkenRirekiHiyou();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiHiyouList.add(datum);
			}
		}
		if (dto.getPreviousBukkenRirekiImg() != null) {
			for (BukkenRirekiImg item : dto.getPreviousBukkenRirekiImg()) {
				BukkenRirekiImg datum = new BukkenRirekiImg();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiImgList.add(datum);
			}
		}
		if (dto.getPreviousBukkenRirekiChusha() != null) {
			for (BukkenRirekiChusha item : dto
					.getPreviousBukkenRirekiChusha()) {
				BukkenRirekiChusha datum = new BukkenRirekiChusha();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiChushaList.add(datum);
			}
		}

		if (dto.getPreviousBukkenRirekiComment() != null) {
			for (BukkenRirekiComment item : dto
					.getPreviousBukkenRirekiComment()) {
				BukkenRirekiComment datum = new BukkenRirekiComment();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiCommentList.add(datum);
			}
		}
		if (dto.getPreviousBukkenRirekiZoning() != null) {
			for (BukkenRirekiZoning item : dto
					.getPreviousBukkenRirekiZoning()) {
				BukkenRirekiZoning datum = new BukkenRirekiZoning();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiZoningList.add(datum);
			}
		}
		if (dto.getPreviousBukkenRirekiRoad() != null) {
			for (BukkenRirekiRoad item : dto.getPreviousBukkenRirekiRoad()) {
				BukkenRirekiRoad datum = new BukkenRirekiRoad();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiRoadList.add(datum);
			}
		}

		// 物件スコアはdtoにセットのみ
		if (dto.getPreviousBukkenRirekiScore() != null) {
			for (BukkenRirekiScore item : dto.getPreviousBukkenRirekiScore()) {
				BukkenRirekiScore datum = new BukkenRirekiScore();
				BeanUtils.copyProperties(item, datum);
				datum.setPkBukkenRireki(
						dto.getBukkenStatusKanri().getPkBukkenRireki());
				datum.setNewOldKbn(null);
				datum.setInsDt(null);
				datum.setInsId(null);
				datum.setInsPg(null);
				datum.setUpdDt(null);
				datum.setUpdId(null);
				datum.setUpdPg(null);
				bukkenRirekiScoreList.add(datum);
			}
		}

		dto.setCurrentBukkenRireki(bukkenRireki);

		if (bukkenRirekiCharacterList.size() > 0) {
			dto.setCurrentBukkenRirekiCharacter(bukkenRirekiCharacterList);
		}

		dto.setCurrentBukkenRirekiCharacterOld(bukkenRirekiCharacterOld);

		if (bukkenRirekiEkiList.size() > 0) {
			dto.setCurrentBukkenRirekiEki(bukkenRirekiEkiList);
		}

		if (bukkenRirekiMadoriList.size() > 0) {
			dto.setCurrentBukkenRirekiMadori(bukkenRirekiMadoriList);
		}

		if (bukkenRirekiShopList.size() > 0) {
			dto.setCurrentBukkenRirekiShop(bukkenRirekiShopList);
		}

		if (bukkenRirekiHiyouList.size() > 0) {
			dto.setCurrentBukkenRirekiHiyou(bukkenRirekiHiyouList);
		}
		if (bukkenRirekiImgList.size() > 0) {
			dto.setCurrentBukkenRirekiImg(bukkenRirekiImgList);
		}
		if (bukkenRirekiFeatureList.size() > 0) {
			dto.setCurrentBukkenRirekiFeature(bukkenRirekiFeatureList);
		}
		if (bukkenRirekiChushaList.size() > 0) {
			dto.setCurrentBukkenRirekiChusha(bukkenRirekiChushaList);
		}
		if (bukkenRirekiAroundList.size() > 0) {
			dto.setCurrentBukkenRirekiAround(bukkenRirekiAroundList);
		}

		if (bukkenRirekiCommentList.size() > 0) {
			dto.setCurrentBukkenRirekiComment(bukkenRirekiCommentList);
		}
		if (bukkenRirekiZoningList.size() > 0) {
			dto.setCurrentBukkenRirekiZoning(bukkenRirekiZoningList);
		}
		if (bukkenRirekiRoadList.size() > 0) {
			dto.setCurrentBukkenRirekiRoad(bukkenRirekiRoadList);
		}
		if (bukkenRirekiScoreList.size() > 0) {
			dto.setCurrentBukkenRirekiScore(bukkenRirekiScoreList);
		}

		// 履歴生成要求の並び替えを行う
		// 　設定ファイルの処理要求区分の順に並べ、同一区分内は要求連番順とする

		String sortOrder = RuntimeProperties
				.get("dist.master.bukken.request.sort.order");
		// StringTokenizer skips empty tokens but does not trim spaces, so "A,,B" yields A and B
		// while "A, B" yields A and " B", which then matches no request.
		StringTokenizer st = new StringTokenizer(sortOrder, ",");
		List<String> sortOrderList = new ArrayList<String>();

		while (st.hasMoreTokens()) {
			sortOrderList.add(st.nextToken());
		}

		// Reads back the list stored at the start of this method, which is the list the local
		// variable already held.
		bukkenRirekiCreReqList = dto.getBukkenRirekiCreReq();
		List<BukkenRirekiCreReq> sortedBukkenRirekiCreReqList = new ArrayList<>();

		// Example: order "B,A" with requests A/2, B/5, A/1, C/3 (kbn/seq) gives B/5, A/1, A/2; C
		// is left out because its kbn is not in the configured order.
		for (String syoriReqKbn : sortOrderList) {

			List<BukkenRirekiCreReq> sameReqKbnList = new ArrayList<>();

			for (BukkenRirekiCreReq item : bukkenRirekiCreReqList) {
				if (syoriReqKbn.equals(item.getSyoriReqKbn())) {
					sameReqKbnList.add(item);
				}
			}

			// Collections.sort is stable, so requests with equal sequence numbers keep the order
			// in which they were loaded.
			Collections.sort(sameReqKbnList, new Comparator<BukkenRirekiCreReq>() {
				@Override
				public int compare(BukkenRirekiCreReq o1,
						BukkenRirekiCreReq o2) {

					// creReqSeq is compared as Short, so each kbn group is in ascending sequence.
					Short s1 = o1.getCreReqSeq();
					Short s2 = o2.getCreReqSeq();
					return s1.compareTo(s2);
				}
			});

			sortedBukkenRirekiCreReqList.addAll(sameReqKbnList);
		}

		// Replaces the loaded list, so execute's emptiness check sees only requests with
		// configured kbns.
		dto.setBukkenRirekiCreReq(sortedBukkenRirekiCreReqList);

	}

	/**
	 * パーティションのためのnewOldKbnの設定
	 *
	 * @param dto
	 */
	private void processPartition(BukkenHaishinDto dto) {

		// Marks the previous header, the old-format character row and every previous child row OLD
		// for partitioning; the lists are rebuilt from the same objects, so the loops only change
		// items in place.
		dto.getPreviousBukkenRireki()
				.setNewOldKbn(NewOldKbn.OLD.getValue());

		if (dto.getPreviousBukkenRirekiCharacter() != null
				&& dto.getPreviousBukkenRirekiCharacter().size() > 0) {
			// The new list holds the same objects as before, so the visible effect is only the OLD
			// marking.
			List<BukkenRirekiCharacter> list = new ArrayList<>();
			for (BukkenRirekiCharacter item : dto
					.getPreviousBukkenRirekiCharacter()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiCharacter(list);
		}

		dto.getPreviousBukkenRirekiCharacterOld()
				.setNewOldKbn(NewOldKbn.OLD.getValue());

		if (dto.getPreviousBukkenRirekiEki() != null
				&& dto.getPreviousBukkenRirekiEki().size() > 0) {
			List<BukkenRirekiEki> list = new ArrayList<>();
			for (BukkenRirekiEki item : dto.getPreviousBukkenRirekiEki()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiEki(list);
		}

		if (dto.getPreviousBukkenRirekiMadori() != null
				&& dto.getPreviousBukkenRirekiMadori().size() > 0) {
			List<BukkenRirekiMadori> list = new ArrayList<>();
			for (BukkenRirekiMadori item : dto
					.getPreviousBukkenRirekiMadori()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiMadori(list);
		}
		if (dto.getPreviousBukkenRirekiShop() != null
				&& dto.getPreviousBukkenRirekiShop().size() > 0) {
			List<BukkenRirekiShop> list = new ArrayList<>();
			for (BukkenRirekiShop item : dto.getPreviousBukkenRirekiShop()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiShop(list);
		}

		if (dto.getPreviousBukkenRirekiImg() != null
				&& dto.getPreviousBukkenRirekiImg().size() > 0) {
			List<BukkenRirekiImg> list = new ArrayList<>();
			for (BukkenRirekiImg item : dto.getPreviousBukkenRirekiImg()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiImg(list);
		}

		if (dto.getPreviousBukkenRirekiHiyou() != null
				&& dto.getPreviousBukkenRirekiHiyou().size() > 0) {
			List<BukkenRirekiHiyou> list = new ArrayList<>();
			for (BukkenRirekiHiyou item : dto.getPreviousBukkenRirekiHiyou()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiHiyou(list);
		}
		if (dto.getPreviousBukkenRirekiFeature() != null
				&& dto.getPreviousBukkenRirekiFeature().size() > 0) {
			List<BukkenRirekiFeature> list = new ArrayList<>();
			for (BukkenRirekiFeature item : dto
					.getPreviousBukkenRirekiFeature()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiFeature(list);

		}
		if (dto.getPreviousBukkenRirekiChusha() != null
				&& dto.getPreviousBukkenRirekiChusha().size() > 0) {
			List<BukkenRirekiChusha> list = new ArrayList<>();
			for (BukkenRirekiChusha item : dto
					.getPreviousBukkenRirekiChusha()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiChusha(list);
		}

		if (dto.getPreviousBukkenRirekiAround() != null
				&& dto.getPreviousBukkenRirekiAround().size() > 0) {
			List<BukkenRirekiAround> list = new ArrayList<>();
			for (BukkenRirekiAround item : dto
					.getPreviousBukkenRirekiAround()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiAround(list);
		}

		if (dto.getPreviousBukkenRirekiComment() != null
				&& dto.getPreviousBukkenRirekiComment().size() > 0) {
			List<BukkenRirekiComment> list = new ArrayList<>();
			for (BukkenRirekiComment item : dto
					.getPreviousBukkenRirekiComment()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiComment(list);
		}
		if (dto.getPreviousBukkenRirekiZoning() != null
				&& dto.getPreviousBukkenRirekiZoning().size() > 0) {
			List<BukkenRirekiZoning> list = new ArrayList<>();
			for (BukkenRirekiZoning item : dto
					.getPreviousBukkenRirekiZoning()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiZoning(list);
		}

		if (dto.getPreviousBukkenRirekiRoad() != null
				&& dto.getPreviousBukkenRirekiRoad().size() > 0) {
			List<BukkenRirekiRoad> list = new ArrayList<>();
			for (BukkenRirekiRoad item : dto
					.getPreviousBukkenRirekiRoad()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiRoad(list);
		}
		if (dto.getPreviousBukkenRirekiScore() != null
				&& dto.getPreviousBukkenRirekiScore().size() > 0) {
			List<BukkenRirekiScore> list = new ArrayList<>();
			for (BukkenRirekiScore item : dto
					.getPreviousBukkenRirekiScore()) {
				item.setNewOldKbn(NewOldKbn.OLD.getValue());
				list.add(item);
			}
			dto.setPreviousBukkenRirekiScore(list);
		}
	}

	/**
	 * 新しいshopcdを設定
	 *
	 * @param dto
	 */
	private void setShopcd(BukkenHaishinDto dto) {
		// Copies the current header's final shop code onto every current child row, including the
		// old-format character bean and scores, so all rows of the history carry one shop. It must
		// run after the builders, because processDelete, for one, changes the header's shop.
		if (dto.getCurrentBukkenRirekiCharacter() != null
				&& dto.getCurrentBukkenRirekiCharacter().size() > 0) {
			// As in processPartition, the list is rebuilt from the same objects, so each row is
			// changed in place.
			List<BukkenRirekiCharacter> list = new ArrayList<>();
			for (BukkenRirekiCharacter item : dto
					.getCurrentBukkenRirekiCharacter()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiCharacter(list);
		}

		dto.getCurrentBukkenRirekiCharacterOld()
				.setShopcd(dto.getCurrentBukkenRireki().getShopcd());

		if (dto.getCurrentBukkenRirekiEki() != null
				&& dto.getCurrentBukkenRirekiEki().size() > 0) {
			List<BukkenRirekiEki> list = new ArrayList<>();
			for (BukkenRirekiEki item : dto.getCurrentBukkenRirekiEki()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiEki(list);
		}

		if (dto.getCurrentBukkenRirekiMadori() != null
				&& dto.getCurrentBukkenRirekiMadori().size() > 0) {
			List<BukkenRirekiMadori> list = new ArrayList<>();
			for (BukkenRirekiMadori item : dto
					.getCurrentBukkenRirekiMadori()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiMadori(list);
		}
		if (dto.getCurrentBukkenRirekiShop() != null
				&& dto.getCurrentBukkenRirekiShop().size() > 0) {
			List<BukkenRirekiShop> list = new ArrayList<>();
			for (BukkenRirekiShop item : dto.getCurrentBukkenRirekiShop()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiShop(list);
		}

		if (dto.getCurrentBukkenRirekiImg() != null
				&& dto.getCurrentBukkenRirekiImg().size() > 0) {
			List<BukkenRirekiImg> list = new ArrayList<>();
			for (BukkenRirekiImg item : dto.getCurrentBukkenRirekiImg()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiImg(list);
		}

		if (dto.getCurrentBukkenRirekiHiyou() != null
				&& dto.getCurrentBukkenRirekiHiyou().size() > 0) {
			List<BukkenRirekiHiyou> list = new ArrayList<>();
			for (BukkenRirekiHiyou item : dto.getCurrentBukkenRirekiHiyou()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiHiyou(list);
		}
		if (dto.getCurrentBukkenRirekiFeature() != null
				&& dto.getCurrentBukkenRirekiFeature().size() > 0) {
			List<BukkenRirekiFeature> list = new ArrayList<>();
			for (BukkenRirekiFeature item : dto
					.getCurrentBukkenRirekiFeature()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiFeature(list);

		}
		if (dto.getCurrentBukkenRirekiChusha() != null
				&& dto.getCurrentBukkenRirekiChusha().size() > 0) {
			List<BukkenRirekiChusha> list = new ArrayList<>();
			for (BukkenRirekiChusha item : dto
					.getCurrentBukkenRirekiChusha()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiChusha(list);
		}
		if (dto.getCurrentBukkenRirekiAround() != null
				&& dto.getCurrentBukkenRirekiAround().size() > 0) {
			List<BukkenRirekiAround> list = new ArrayList<>();
			for (BukkenRirekiAround item : dto
					.getCurrentBukkenRirekiAround()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiAround(list);
		}

		if (dto.getCurrentBukkenRirekiComment() != null
				&& dto.getCurrentBukkenRirekiComment().size() > 0) {
			List<BukkenRirekiComment> list = new ArrayList<>();
			for (BukkenRirekiComment item : dto
					.getCurrentBukkenRirekiComment()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiComment(list);
		}

		if (dto.getCurrentBukkenRirekiZoning() != null
				&& dto.getCurrentBukkenRirekiZoning().size() > 0) {
			List<BukkenRirekiZoning> list = new ArrayList<>();
			for (BukkenRirekiZoning item : dto
					.getCurrentBukkenRirekiZoning()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiZoning(list);
		}

		if (dto.getCurrentBukkenRirekiRoad() != null
				&& dto.getCurrentBukkenRirekiRoad().size() > 0) {
			List<BukkenRirekiRoad> list = new ArrayList<>();
			for (BukkenRirekiRoad item : dto
					.getCurrentBukkenRirekiRoad()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiRoad(list);
		}

		// The update and first-receipt builders never set scores, so this block finds rows only
		// when the dto already held scores, as after the delete and request builders.
		if (dto.getCurrentBukkenRirekiScore() != null
				&& dto.getCurrentBukkenRirekiScore().size() > 0) {
			List<BukkenRirekiScore> list = new ArrayList<>();
			for (BukkenRirekiScore item : dto
					.getCurrentBukkenRirekiScore()) {
				item.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
				list.add(item);
			}
			dto.setCurrentBukkenRirekiScore(list);
		}
	}

	/**
	 * TABLE_DOT構文を処理する。
	 *
	 * @param recAtrFormatStringMap
	 * @param dto
	 * @param dest
	 * @param tableName
	 * @param clazz
	 * @throws BatchException
	 */
	private void replaceList(Map<String, Object> recAtrFormatStringMap,
			BukkenHaishinDto dto, List dest, String tableName, Class clazz)
					throws BatchException {
		// 物件受信データの属性タグ用補完文字列をMapから取得する。
		// 該当テーブルの設定が無い場合はnullとなる。
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) recAtrFormatStringMap
				.get(tableName);
		// A table rule is a JSON object; if it is absent or empty the table keeps the previous
		// rows. Otherwise allLineUpdateFlg must be present (FATAL 12050 if missing) and must be a
		// JSON boolean for the cast below.
		if (map != null && !map.isEmpty()) {
			// 物件受信データの属性タグ用補完文字列内でTABLE－DOT構文が存在するが
			// 全行更新の有無が無い場合はエラーとする。
			if (map.get("allLineUpdateFlg") == null) {
				throw new BatchException(Severity.FATAL,
						Messages.get("dist.master.bukken.12050",
								dto.getBukkenReceive().getPkBukkenRireki(),
								dto.getBukkenReceive().getFormatTypeCd(),
								tableName));
			}
			// 物件受信データの属性タグ用補完文字列内の全行更新「allLineUpdateFlg」が
			// true以外の場合は、行マージ構文しかないため、全行更新処理は不要。
			boolean allLineUpdateFlg = (boolean) map.get("allLineUpdateFlg");
			// true replaces the list with copies of every received row. false allows key-based
			// merging only for CHARACTER, IMG and COMMENT, using pkColName and kbnList; for any
			// other table a false flag changes nothing.
			if (allLineUpdateFlg) {
				try {
					// Any failure in the copy becomes FATAL 12057 naming the table.
					replaceTableList(dto, dest, tableName);
				} catch (Exception e) {
					throw new BatchException(Severity.FATAL,
							Messages.get("dist.master.bukken.12057",
									dto.getBukkenReceive().getPkBukkenRireki(),
									dto.getBukkenReceive().getFormatTypeCd(),
									tableName),
							e);
				}
			} else if (StringUtils.equals(tableName, "BUKKEN_RECEIVE_CHARACTER")
					|| StringUtils.equals(tableName, "BUKKEN_RECEIVE_IMG")
					|| StringUtils.equals(tableName, "BUKKEN_RECEIVE_COMMENT")) {

				// 物件受信データの属性タグ用補完文字列内でTABLE－DOT構文処理が全行更新以外の場合で
				// 且つ特定のテーブルの場合
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> kbnList = (List<Map<String, Object>>) map
						.get("kbnList");
				String pkColName = (String) map.get("pkColName");
				// Without pkColName the merge is skipped and the previous rows stay as they were.
				if (pkColName != null) {
					replaceColumnList(dto, dest, tableName, pkColName, kbnList, clazz);
				}
			}
		}
	}

	/**
	 * MAP_DOT構文を処理する。
	 *
	 * @param recAtrFormatStringMap
	 * @param dto
	 * @param dest
	 * @param tableName
	 * @throws BatchException
	 */
	private void replace(Map<String, Object> recAtrFormatStringMap,
			BukkenHaishinDto dto, Object dest, String tableName)
					throws BatchException {
		// 物件受信データの属性タグ用補完文字列をMapから取得する。
		// 該当テーブルの設定が無い場合はnullとなる。
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) recAtrFormatStringMap
				.get(tableName);
		// Same rule shape as replaceList but for one bean: only a true allLineUpdateFlg does
		// anything, and then the whole bean is overwritten from the receipt.
		if (map != null && !map.isEmpty()) {
			// 物件受信データの属性タグ用補完文字列内でMAP－DOT構文が存在するが
			// 全行更新の有無が無い場合はエラーとする。
			if (map.get("allLineUpdateFlg") == null) {
				throw new BatchException(Severity.FATAL,
						Messages.get("dist.master.bukken.12050",
								dto.getBukkenReceive().getPkBukkenRireki(),
								dto.getBukkenReceive().getFormatTypeCd(),
								tableName));
			}
			// 物件受信データの属性タグ用補完文字列内の全行更新「allLineUpdateFlg」が
			// true以外の場合は、行マージ構文しかないため、全行更新処理は不要。
			boolean allLineUpdateFlg = (boolean) map.get("allLineUpdateFlg");
			if (allLineUpdateFlg) {
				replaceTable(dto, dest, tableName);
			}
		}
	}

	/**
	 * TABLE_DOT構文における全行更新処理。
	 *
	 * @param dto
	 * @param destList
	 * @param tableName
	 * @throws Exception
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void replaceTableList(BukkenHaishinDto dto, List<Object> destList,
			String tableName) throws Exception {
		// テーブル名から物件受信データを取得する。
		List<Object> srcList = (List<Object>) ReflectionUtil.getProperty(dto,
				tableName);

		// The list passed in is cleared and refilled in place, which is how the caller's list
		// receives the result; processMstlayout always passes a non-null list.
		if (destList == null) {
			// 物件履歴データが存在しない場合、新たに生成
			destList = new ArrayList<>();
		} else {
			// 物件履歴データが存在する場合、コレクションをクリア
			destList.clear();
		}

		// Each received row becomes a new history bean of the type chosen by tableName; an
		// unmatched tableName adds nothing and leaves the list empty. The received list read from
		// the dto must be non-null, or the loop fails and the caller reports 12057.
		for (Object src : srcList) {
			if (tableName.equals("BUKKEN_RECEIVE_FEATURE")) {
				BukkenRirekiFeature dest = new BukkenRirekiFeature();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_AROUND")) {
				BukkenRirekiAround dest = new BukkenRirekiAround();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_CHARACTER")) {
				BukkenRirekiCharacter dest = new BukkenRirekiCharacter();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_EKI")) {
				BukkenRirekiEki dest = new BukkenRirekiEki();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_MADORI")) {
				BukkenRirekiMadori dest = new BukkenRirekiMadori();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_SHOP")) {
				BukkenRirekiShop dest = new BukkenRirekiShop();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_HIYOU")) {
				BukkenRirekiHiyou dest = new BukkenRirekiHiyou();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_IMG")) {
				BukkenRirekiImg dest = new BukkenRirekiImg();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_CHUSHA")) {
				BukkenRirekiChusha dest = new BukkenRirekiChusha();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_COMMENT")) {
				BukkenRirekiComment dest = new BukkenRirekiComment();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_ZONING")) {
				BukkenRirekiZoning dest = new BukkenRirekiZoning();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			} else if (tableName.equals("BUKKEN_RECEIVE_ROAD")) {
				BukkenRirekiRoad dest = new BukkenRirekiRoad();
				BeanUtils.copyProperties(src, dest);
				destList.add(dest);

			}
		}
	}

	/**
	 * MAP_DOT構文における全行更新処理。
	 *
	 * @param dto
	 * @param dest
	 * @param tableName
	 * @throws BatchException
	 */
	private void replaceTable(BukkenHaishinDto dto, Object dest, String tableName)
			throws BatchException {
		// テーブル名から物件受信データを取得する。
		try {
			// Copies every matching property of the dto's received bean for tableName onto dest,
			// the caller's bean; any reflection or copy error becomes FATAL 12054 with the cause's
			// message appended.
			Object src = ReflectionUtil.getProperty(dto, tableName);

			if (dest == null) {
				dest = new Object();
			}
			BeanUtils.copyProperties(src, dest);
		} catch (Exception e) {
			throw new BatchException(Severity.FATAL,
					Messages.get("dist.master.bukken.12054",
							dto.getBukkenReceive().getPkBukkenRireki(),
							dto.getBukkenReceive().getFormatTypeCd(),
							tableName) + ":" + e.getMessage(),
					e);
		}

	}

	/**
	 * 物件受信データの指定項目を物件履歴へ反映する。
	 *
	 * @param itemSupplementStringMap
	 * @param dto
	 * @param dest
	 * @throws BatchException
	 */
	@SuppressWarnings("unchecked")
	private void replaceBukkenReceive(Map<String, Object> itemSupplementStringMap,
			BukkenHaishinDto dto, Object dest)
					throws BatchException {
		// The BUKKEN_RECEIVE entry must be a non-empty JSON array of column names; each named
		// value is read from the received header and written under the same name on dest, so two
		// names copy exactly two values and every other field keeps the previous history's value.
		List<String> columnList = (List<String>) itemSupplementStringMap
				.get("BUKKEN_RECEIVE");

		try {
			// The 12040 exception thrown here is caught below like any other and rethrown as 12055
			// with the 12040 text appended to the message.
			if (columnList == null || columnList.size() < 1) {
				// 物件受信データの物件補完文字列内に「BUKKEN_RECEIVE」の該当データがない場合はエラーとする
				throw new BatchException(Severity.FATAL,
						Messages.get("dist.master.bukken.12040",
								dto.getBukkenReceive().getPkBukkenRireki(),
								dto.getBukkenReceive().getFormatTypeCd()));
			}

			for (String column : columnList) {
				Object value = ReflectionUtil.getProperty(dto.getBukkenReceive(), column);
				ReflectionUtil.setProperty(dest, column, value);
			}

		} catch (Exception e) {
			throw new BatchException(Severity.FATAL,
					Messages.get("dist.master.bukken.12055",
							dto.getBukkenReceive().getPkBukkenRireki(),
							dto.getBukkenReceive().getFormatTypeCd())
					+ ":" + e.getMessage(),
					e);
		}

	}

	/**
	 * TABLE_DOT構文における行マージ処理。
	 *
	 * @param dto
	 * @param destList
	 * @param tableName
	 * @param pkColName
	 * @param kbnList
	 * @param clazz
	 * @throws BatchException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void replaceColumnList(BukkenHaishinDto dto, List<Object> destList,
			String tableName, String pkColName,
			List<Map<String, Object>> kbnList, Class clazz)
					throws BatchException {
		// Merges received rows into the previous rows by the key column pkColName, driven by
		// kbnList entries with key, col and lineBaseReceiveFlg; a received row whose key has no
		// kbn entry is ignored.
		try {
			// テーブル名から物件受信データを取得する。
			Map<String, Object> srcMap = new HashMap<>();
			// srcMap indexes received rows by key for the second pass; with duplicate keys the
			// later row replaces the earlier one in the map.
			List<Object> srcList = (List<Object>) ReflectionUtil.getProperty(dto,
					tableName);
			for (Object src : srcList) {
				// Keys are read as strings; a key property of another type fails the cast and ends
				// as 12056.
				String keyValue = (String) ReflectionUtil.getProperty(src, pkColName);
				srcMap.put(keyValue, src);
			}
			// 物件履歴データをキーでMapに変換する。
			Map<String, Object> destMap = new HashMap<>();
			// destMap holds the previous row objects themselves, so updates below change the
			// caller's rows directly.
			for (Object dest : destList) {
				String keyValue = (String) ReflectionUtil.getProperty(dest, pkColName);
				destMap.put(keyValue, dest);
			}
			// 物件補完文字列内のkbn判定データをMapに変換。
			// 「key」がnullの場合は、エラーとする。
			Map<String, Object> kbnMap = new HashMap<>();
			// A kbn entry without key is FATAL 12047, which the outer catch wraps into 12056.
			if (kbnList != null && kbnList.size() > 0) {
				for (Map<String, Object> map : kbnList) {
					String keyValue = (String) map.get("key");
					if (keyValue != null) {
						kbnMap.put(keyValue, map);
					} else {
						throw new BatchException(Severity.FATAL,
								Messages.get("dist.master.bukken.12047",
										dto.getBukkenReceive().getPkBukkenRireki(),
										dto.getBukkenReceive().getFormatTypeCd(),
										tableName, pkColName));
					}
				}
			}

			// 物件受信データをループして処理
			for (Object src : srcList) {
				// keyからkbn判定データ取得
				String keyValue = (String) ReflectionUtil.getProperty(src, pkColName);
				// Example with received keys A and B, previous keys B and C, and kbn entries for
				// A, B and C: A has no previous row and is added if its lineBaseReceiveFlg is
				// true; B gets only the columns in its col list copied; C is handled in the pass
				// after this loop.
				Object dest = destMap.get(keyValue);
				Map<String, Object> map = (Map<String, Object>) kbnMap.get(keyValue);
				if (map != null) {
					// kbn判定データ存在：kbn判定データのcolを取得。colがnullならエラー。
					List<String> colList = (List<String>) map.get("col");
					// col must be present for any key that also occurs in the receipt, else FATAL
					// 12046; an empty list is allowed and copies nothing.
					if (colList == null) {
						throw new BatchException(Severity.FATAL,
								Messages.get("dist.master.bukken.12046",
										dto.getBukkenReceive().getPkBukkenRireki(),
										dto.getBukkenReceive().getFormatTypeCd(),
										tableName, pkColName, keyValue));
					}
					if (dest != null) {
						// 物件履歴データ存在：指定項目を更新。
						updKbn(src, dest, colList);

						// 画像の場合は行単位受信フラグに応じて画像ファイル名をクリアする。
						clearImgFileNm(tableName, dest, map, dto, pkColName, keyValue);
					} else {
						// 物件履歴データ非存在：データを追加。
						addKbn(dto, destList, tableName, pkColName, clazz, src, keyValue, map);
					}
				}
			}

			// Second pass over the previous rows plus any rows just added; added rows have a
			// received key and are skipped. A row with no received counterpart is removed if its
			// kbn entry has lineBaseReceiveFlg true, kept if false, and with no kbn entry goes to
			// delCharKbn and clearImgUpdateKbn. In the example, C is removed when its flag is
			// true.
			Iterator<Object> iter = destList.iterator();
			while (iter.hasNext()) {
				Object dest = iter.next();
				String keyValue = (String) ReflectionUtil.getProperty(dest, pkColName);
				Object src = srcMap.get(keyValue);
				Map<String, Object> map = (Map<String, Object>) kbnMap.get(keyValue);
				if (src == null) {
					if (map != null) {
						// kbn判定データがあれば行単位受信フラグに応じて削除
						delKbn(dto, tableName, pkColName, iter, keyValue, map);
					} else {
						// 追加特徴
						delCharKbn(iter, tableName, kbnMap, keyValue, dest);

						// 画像の場合は画像更新区分を配信更新とする
						clearImgUpdateKbn(tableName, dest);
					}
					// When the last row has been removed the loop stops; the caller's list was
					// emptied through iter.remove, so processMstlayout finds it empty and does not
					// store it.
					if (destList.size() == 0) {
						destList = null;
						break;
					}
				}
			}
		} catch (Exception e) {
			// Every failure inside, BatchExceptions included, is rethrown as 12056 with the inner
			// message appended.
			throw new BatchException(Severity.FATAL,
					Messages.get("dist.master.bukken.12056",
							dto.getBukkenReceive().getPkBukkenRireki(),
							dto.getBukkenReceive().getFormatTypeCd(),
							tableName, pkColName)
					+ ":" + e.getMessage(),
					e);
		}
	}

	// 画像の場合、行単位受信フラグがtrueなら反映先の画像ファイル名をクリアする。
	private void clearImgFileNm(String tableName, Object dest,
			Map<String, Object> map, BukkenHaishinDto dto, String pkColName, String keyValue)
					throws Exception {
		// Only image rows are affected; for them lineBaseReceiveFlg is required (FATAL 12053 if
		// missing) even when its value changes nothing.
		if (!StringUtils.equals(tableName, "BUKKEN_RECEIVE_IMG")) {
			return;
		}

		if (map.get("lineBaseReceiveFlg") == null) {
			// 行マージ処理は設定されているけど
			// lineBaseReceiveFlgがない場合
			throw new BatchException(Severity.FATAL,
					Messages.get("dist.master.bukken.12053",
							dto.getBukkenReceive().getPkBukkenRireki(),
							dto.getBukkenReceive().getFormatTypeCd(),
							tableName, pkColName, keyValue));
		}

		// The flag must be a JSON boolean; Gson gives Boolean, which unboxes here.
		boolean lineBaseReceiveFlg = (boolean) map.get("lineBaseReceiveFlg");
		if (lineBaseReceiveFlg) {

			// A true flag clears IMG_FILE_NM on a row just updated from the receipt; a false flag
			// keeps the previous file name.
			ReflectionUtil.setProperty(dest, "IMG_FILE_NM", null);
		}
	}

	private void clearImgUpdateKbn(String tableName, Object dest)
			throws Exception {
		if (!StringUtils.equals(tableName, "BUKKEN_RECEIVE_IMG")) {
			return;
		}

		// A previous image row that no received row and no kbn entry matched is kept but marked
		// HAISHIN_UPDATE.
		ReflectionUtil.setProperty(dest, "IMG_UPDATE_KBN", ImgUpdateKbn.HAISHIN_UPDATE.getValue());
	}

	/**
	 * 物件履歴データ更新処理。
	 *
	 * @param src
	 * @param dest
	 * @param colList
	 * @throws Exception
	 */
	private void updKbn(Object src, Object dest, List<String> colList)
			throws Exception {
		// Copies exactly the listed columns from the received row to the history row by name;
		// unlisted columns keep the history value.
		for (String col : colList) {
			Object value = ReflectionUtil.getProperty(src, col);
			ReflectionUtil.setProperty(dest, col, value);
		}
	}

	/**
	 * 物件受信データ追加処理。
	 *
	 * @param dto
	 * @param destList
	 * @param tableName
	 * @param pkColName
	 * @param clazz
	 * @param src
	 * @param keyValue
	 * @param map
	 * @throws Exception
	 */
	private void addKbn(BukkenHaishinDto dto, List<Object> destList, String tableName,
			String pkColName, Class clazz, Object src, String keyValue,
			Map<String, Object> map)
					throws Exception {
		// 物件受信データ追加を行う
		if (map.get("lineBaseReceiveFlg") == null) {
			// 行マージ処理は設定されているけど
			// lineBaseReceiveFlgがない場合
			throw new BatchException(Severity.FATAL,
					Messages.get("dist.master.bukken.12053",
							dto.getBukkenReceive().getPkBukkenRireki(),
							dto.getBukkenReceive().getFormatTypeCd(),
							tableName, pkColName, keyValue));
		}
		// Only with lineBaseReceiveFlg true is a new history row created, by reflection from the
		// history class passed down from processMstlayout; false means the received row is not
		// added.
		boolean lineBaseReceiveFlg = (boolean) map.get("lineBaseReceiveFlg");
		if (lineBaseReceiveFlg) {
			// 反映先テーブル格納用オブジェクトをインスタンス化
			Object dest = clazz.newInstance();
			// 反映先テーブル格納用オブジェクトに受信データをコピー
			BeanUtils.copyProperties(src, dest);
			// 反映先テーブル格納用オブジェクトを反映先テーブルのリストに追加
			destList.add(dest);
		}
	}

	/**
	 * 物件受信データ削除処理 対象が物件受信テーブルに無い場合はデータを削除する。
	 *
	 * @param dto
	 * @param tableName
	 * @param pkColName
	 * @param iter
	 * @param keyValue
	 * @param map
	 * @throws BatchException
	 */
	private void delKbn(BukkenHaishinDto dto, String tableName, String pkColName,
			Iterator<Object> iter, String keyValue,
			Map<String, Object> map)
					throws BatchException {
		if (map.get("lineBaseReceiveFlg") == null) {
			// 行マージ処理は設定されているけど
			// lineBaseReceiveFlgがない場合
			throw new BatchException(Severity.FATAL,
					Messages.get("dist.master.bukken.12053",
							dto.getBukkenReceive().getPkBukkenRireki(),
							dto.getBukkenReceive().getFormatTypeCd(),
							tableName, pkColName, keyValue));
		}
		// Removal goes through the caller's iterator, which allows dropping the current element
		// while replaceColumnList is still iterating destList.
		boolean lineBaseReceiveFlg = (boolean) map.get("lineBaseReceiveFlg");
		if (lineBaseReceiveFlg) {
			// 反映先テーブル格納用オブジェクトを反映先テーブルのリストから削除
			iter.remove();
		}
	}

	/**
	 * 追加特徴削除処理
	 *
	 * @param iter
	 *            イテレータ
	 * @param tableName
	 *            テーブル名
	 * @param kbnMap
	 *            kbn判定Map
	 * @param keyValue
	 *            受信データのキー
	 * @param dest
	 *            コピー先データ
	 */
	private void delCharKbn(Iterator<Object> iter, String tableName,
			Map<String, Object> kbnMap, String keyValue, Object dest) {

		// Decides whether a previous character row with no received counterpart and no kbn entry
		// is removed. Removal happens at the first test that matches, in this order: the row's
		// charKbn is one of AddCharacterLogic's add-on kbns, or keyValue is registered in the
		// around-category distance, image category, add-character or character keyword master. A
		// row that matches none is kept.
		if (!StringUtils.equals(tableName, "BUKKEN_RECEIVE_CHARACTER")) {
			// テーブル名がBUKKEN_RECEIVE_CHARACTERではない場合
			return;
		}

		List<CharKbn> list = AddCharacterLogic.BUKKEN_HAISHIN_ADD_CHAR_KBN_LIST;

		// 特徴区分が配信時の追加特徴区分の場合は
		for (CharKbn charKbn : list) {
			// データを削除
			BukkenRirekiCharacter obj = (BukkenRirekiCharacter) dest;
			// The cast holds because this method returns early for every table except
			// BUKKEN_RECEIVE_CHARACTER, whose list holds BukkenRirekiCharacter; this test uses the
			// row's charKbn, while the master tests below use keyValue.
			if (StringUtils.equals(obj.getCharKbn(), charKbn.getValue())) {
				iter.remove();
				return;
			}
		}

		// 物件周辺検索カテゴリ距離
		MstFrtAroundCategoryKyoriExample mstFrtAroundCategoryKyoriExample = new MstFrtAroundCategoryKyoriExample();
		// keyValue is the row's pkColName value, the same key the kbn entries are matched by.
		mstFrtAroundCategoryKyoriExample.createCriteria().andCharKbnEqualTo(keyValue);
		// Each master test is a count query; any count above zero removes the row and ends the
		// method.
		int mstFrtAroundCategoryKyoriCnt = mstFrtAroundCategoryKyoriMapper.countByExample(mstFrtAroundCategoryKyoriExample);
		if (mstFrtAroundCategoryKyoriCnt > 0) {
			iter.remove();
			return;
		}

		// 画像カテゴリマスタ
		MstImgCategoryExample mstImgCategoryExample = new MstImgCategoryExample();
		mstImgCategoryExample.createCriteria().andCharKbnEqualTo(keyValue);
		int mstImgCategoryCnt = mstImgCategoryMapper.countByExample(mstImgCategoryExample);
		if (mstImgCategoryCnt > 0) {
			iter.remove();
			return;
		}

		// 追加特徴区分マスタ
		MstCharacterAddExample example = new MstCharacterAddExample();
		example.createCriteria().andAddCharKbnEqualTo(keyValue);
		int mstCharacterAddCnt = mstCharacterAddMapper.countByExample(example);
		if (mstCharacterAddCnt > 0) {
			iter.remove();
			return;
		}

		// 特徴区分キーワードマスタ
		MstCharacterKeywordExample mstCharacterKeywordExample = new MstCharacterKeywordExample();
		mstCharacterKeywordExample.createCriteria().andCharKbnEqualTo(keyValue);
		// データが有れば削除する
		int mstCharacterKeyword = mstCharacterKeywordMapper.countByExample(mstCharacterKeywordExample);
		if (mstCharacterKeyword > 0) {
			iter.remove();
			return;
		}

	}

	// 前履歴のCT・ABLがともに掲載中でなく、CRSP配信対象の場合はtrue（配信しない）
	private boolean isPreviousDeleteCHSP(BukkenHaishinDto dto) {
		// Because && binds tighter than ||, the first condition reads "CT listed or ABL listed",
		// where listed means an end date not before NOW and no stop date; an end date equal to NOW
		// still counts. Example: CT end yesterday, ABL end null and a CRSP format give true, so
		// execute ends with NODIST; a CT end tomorrow with no stop gives false whatever the
		// format.
		boolean result = false;

		if (dto.getPreviousBukkenRireki().getCtEndDt() != null
				&& !dto.getPreviousBukkenRireki().getCtEndDt()
						.before((Date) BukkenHaishinTasklet.NOW.get())
				&& dto.getPreviousBukkenRireki().getCtStopDt() == null
				|| dto.getPreviousBukkenRireki().getAblEndDt() != null
						&& !dto.getPreviousBukkenRireki().getAblEndDt()
								.before((Date) BukkenHaishinTasklet.NOW.get())
						&& dto.getPreviousBukkenRireki().getAblStopDt() == null) {
			// CT・ABLのいずれかが掲載中
		} else if (dto.getMstFormatType() == null
				|| !StringUtils.equals(
						dto.getMstFormatType().getItemComplementHasshinFlg(),
						ItemComplementHasshinFlg.CRSP.getValue())) {
			// CRSP配信対象以外
		} else {
			// Reached only when neither CT nor ABL is listed and the format flag is CRSP.
			result = true;
		}

		return result;
	}

}
