/*
 * Decides, for one property history record in the DTO, whether its listing row should be opened,
 * extended or closed, and writes the resulting listing flag and shop codes back onto the current
 * history record. execute loads the existing listing through the management record's sequence. It
 * then checks whether the history lies inside its own publication period (isKeisai) and whether
 * the listing is currently public or already expired. Based on that, it dispatches to doOpen,
 * doExtend, doClose or doCloseBukkenStop. Each of these stamps the status-management history key
 * on the listing. Updates go through bukkenListingUpdate, which throws a fatal BatchException when
 * no row changed. Every time comparison uses the value from BukkenHaishinTasklet.NOW, so one call
 * judges against one instant.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.List;

import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenKanri;
import net.valnevex.batch.common.domain.BukkenListing;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiShop;
import net.valnevex.batch.common.persistence.mapper.BukkenListingMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.ListingLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 掲載ロジック クラス
 * 
 */
@Service
public class ListingLogicImpl implements ListingLogic<BukkenHaishinDto> {

	/**
	 * Listing table mapper, used here for a primary-key select, an insert in doOpen and selective
	 * updates in bukkenListingUpdate.
	 */
	@Autowired
	private BukkenListingMapper listingMapper;

	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		// 現在の物件履歴
		BukkenRireki currentBukkenRireki = dto.getCurrentBukkenRireki();
		// 物件管理マスタ
		BukkenKanri bukkenKanri = dto.getBukkenKanri();

		// The listing stays null when the management record holds no sequence; the code then
		// treats the property as never listed, so a publishing request opens a new row.
		BukkenListing bukkenListing = null;
		if (bukkenKanri.getBukkenListingSeq() != null) {
			bukkenListing = listingMapper.selectByPrimaryKey(bukkenKanri.getBukkenListingSeq());
		}

		// The client system type matters only in the branch where the incoming listing flag is
		// null, to tell ABLE records from the rest.
		ClientSystemType clientSystemType = ClientSystemType.getByValue(currentBukkenRireki.getClientsystemType());

		// Stop is the default result whenever no branch acts. For example, a publishing request
		// whose listing starts after NOW is neither public nor expired, so the flag stays stop.
		String bkListingFlg = BK_LISTING_FLG_STOP_PUBLISHING;

		// The outer branch runs only while the history itself is in its publication window and not
		// stopped; otherwise any public listing is closed below.
		if (isKeisai(currentBukkenRireki)) {
			// The incoming flag is matched against the publishing and stop constants. A non-null
			// value equal to neither takes no branch and leaves the stop default.
			if (currentBukkenRireki.getBkListingFlg() != null && BK_LISTING_FLG_PUBLISHING.equals(currentBukkenRireki.getBkListingFlg())) {
				// 掲載指定あり
				if (bukkenListing != null && isPublic(bukkenListing)) {
					// 掲載中
					bkListingFlg = doExtend(bukkenListing, dto);
				} else if (bukkenListing != null && isAfterPublic(bukkenListing)) {
					// 掲載終了後
					bkListingFlg = doOpen(dto);
				} else if (bukkenListing == null) {
					// No listing row exists yet, so a new one is inserted rather than updated.
					bkListingFlg = doOpen(dto);
				}
			} else if (currentBukkenRireki.getBkListingFlg() != null && BK_LISTING_FLG_STOP_PUBLISHING.equals(currentBukkenRireki.getBkListingFlg())) {
				// 掲載停止指定あり
				if (bukkenListing != null && isPublic(bukkenListing)) {
					// 掲載中
					bkListingFlg = doClose(bukkenListing, dto);
				}
			} else if (currentBukkenRireki.getBkListingFlg() == null) {
				// 未送信
				if (bukkenListing != null && isPublic(bukkenListing)) {
					// 掲載中
					if (!ClientSystemType.ABLE.equals(clientSystemType)) {
						// ABLE以外
						bkListingFlg = doExtend(bukkenListing, dto);
					} else {
						// ABLE
						if (isAgencyShop(dto)) {
							// For ABLE, the listing is kept only when one of the current agency
							// shops is the shop that opened it in the previous history.
							bkListingFlg = doExtend(bukkenListing, dto);
						} else {
							// For ABLE with no matching agency shop, the still-public listing is
							// closed.
							bkListingFlg = doClose(bukkenListing, dto);
						}
					}
				}
			}
		} else {
			// Stop
			if (bukkenListing != null && isPublic(bukkenListing)) {
				// The returned flag is discarded here because the out-of-period branch below
				// forces the history flag to stop anyway.
				doCloseBukkenStop(bukkenListing, dto);
			}
		}

		// 掲載中かつ受信済みの場合、掲載フラグを更新
		if (isKeisai(currentBukkenRireki)) {
			// The computed flag is written only for received records; other statuses keep whatever
			// flag the history already carried.
			if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus()) && bkListingFlg != null) {
				dto.getCurrentBukkenRireki().setBkListingFlg(bkListingFlg);
			}
		} else {
			// 物件終了情報
			dto.getCurrentBukkenRireki().setBkListingFlg(BK_LISTING_FLG_STOP_PUBLISHING);
			// Out-of-period histories lose both shop codes as well as getting the stop flag,
			// whether or not a listing was closed.
			dto.getCurrentBukkenRireki().setBkListingOpenShopcd(null);
			dto.getCurrentBukkenRireki().setBkListingCloseShopcd(null);
		}

	}

	/**
	 * あんしんパートナー判定
	 * 
	 * @param dto
	 * @return
	 */
	private boolean isAgencyShop(BukkenHaishinDto dto) {
		// The result stays false unless an agency shop matches.
		boolean result = false;
		String previousBkListingOpenShopcd = null;
		BukkenRireki previousBukkenRireki = dto.getPreviousBukkenRireki();
		if (previousBukkenRireki != null) {
			// With no previous history the opener code remains null.
			previousBkListingOpenShopcd = previousBukkenRireki.getBkListingOpenShopcd();
		}

		List<BukkenRirekiShop> bukkenRirekiShopList = dto.getCurrentBukkenRirekiShop();
		if (bukkenRirekiShopList != null) {
			for (BukkenRirekiShop bukkenRirekiShop : bukkenRirekiShopList) {
				// String.equals(null) is false, so with no previous history or no recorded opener
				// this check never matches and the ABLE path closes the listing.
				if (bukkenRirekiShop.getAgencyShopcd().equals(previousBkListingOpenShopcd)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 掲載中判定
	 * 
	 * @param bukkenListing
	 * @return
	 */
	private boolean isPublic(BukkenListing bukkenListing) {
		boolean result = false;
		// Both ends are inclusive, start <= NOW <= end. An end date equal to NOW still counts as
		// public, and a missing date means not public.
		if (bukkenListing.getPublicStartDt() != null && bukkenListing.getPublicEndDt() != null && !bukkenListing.getPublicStartDt().after(BukkenHaishinTasklet.NOW.get())
				&& !bukkenListing.getPublicEndDt().before(BukkenHaishinTasklet.NOW.get())) {
			result = true;
		}
		return result;
	}

	/**
	 * 掲載終了後判定
	 * 
	 * @param bukkenListing
	 * @return
	 */
	private boolean isAfterPublic(BukkenListing bukkenListing) {
		boolean result = false;
		// Strictly before NOW, so a listing whose end equals NOW is public, not expired. A listing
		// with a future start is neither.
		if (bukkenListing.getPublicEndDt() != null && bukkenListing.getPublicEndDt().before(BukkenHaishinTasklet.NOW.get())) {
			result = true;
		}
		return result;
	}

	/**
	 * 掲載トリガー処理
	 * 
	 * @param dto
	 */
	private String doOpen(BukkenHaishinDto dto) {
		BukkenRireki rireki = dto.getCurrentBukkenRireki();
		BukkenKanri kanri = dto.getBukkenKanri();

		// A fresh row runs from NOW until the history's contract end date, with the mail flag on.
		BukkenListing listing = new BukkenListing();
		listing.setRoomKey(rireki.getRoomKey());
		listing.setPublicStartDt(BukkenHaishinTasklet.NOW.get());
		listing.setPublicEndDt(rireki.getCtEndDt());
		listing.setMailKbn(GenericFlg.ON.getValue());
		listing.setPkBukkenRirekiLast(dto.getBukkenStatusKanri().getPkBukkenRireki());

		// Insert must happen before the sequence is read back at the end of this method.
		listingMapper.insert(listing);
		// 履歴更新処理
		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())) {
			// On a received record the current shop becomes the opener and any closer is cleared.
			rireki.setBkListingOpenShopcd(rireki.getShopcd());
			rireki.setBkListingCloseShopcd(null);
		}
		// The management record takes the sequence from the inserted object, so it points at the
		// new row only if the insert fills that sequence in.
		kanri.setBukkenListingSeq(listing.getBukkenListingSeq());

		return BK_LISTING_FLG_PUBLISHING;
	}

	/**
	 * 終了トリガー処理
	 * 
	 * @param listing
	 * @param dto
	 * @throws BatchException
	 */
	private String doClose(BukkenListing listing, BukkenHaishinDto dto) throws BatchException {

		Integer pkBukkenRireki = dto.getBukkenStatusKanri().getPkBukkenRireki();
		BukkenRireki currentBukkenRireki = dto.getCurrentBukkenRireki();

		// Closing pulls the end date back to NOW and turns the mail flag off.
		listing.setPublicEndDt(BukkenHaishinTasklet.NOW.get());
		listing.setMailKbn(GenericFlg.OFF.getValue());
		listing.setPkBukkenRirekiLast(pkBukkenRireki);
		// The update audit fields are nulled so that the selective update does not write back the
		// values loaded with the row.
		listing.setUpdDt(null);
		listing.setUpdPg(null);
		listing.setUpdId(null);
		bukkenListingUpdate(listing, pkBukkenRireki);

		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())) {
			// On a received record the current shop is recorded as the closer and the opener is
			// cleared.
			currentBukkenRireki.setBkListingOpenShopcd(null);
			currentBukkenRireki.setBkListingCloseShopcd(currentBukkenRireki.getShopcd());
		}

		return BK_LISTING_FLG_STOP_PUBLISHING;
	}

	/**
	 * 終了トリガー処理（物件停止）
	 * 
	 * @param listing
	 * @param dto
	 * @throws BatchException
	 */
	private String doCloseBukkenStop(BukkenListing listing, BukkenHaishinDto dto) throws BatchException {

		Integer pkBukkenRireki = dto.getBukkenStatusKanri().getPkBukkenRireki();

		// Same listing changes as doClose, but the history's shop codes are left alone because
		// execute clears both of them for stopped properties.
		listing.setPublicEndDt(BukkenHaishinTasklet.NOW.get());
		listing.setMailKbn(GenericFlg.OFF.getValue());
		listing.setPkBukkenRirekiLast(pkBukkenRireki);
		listing.setUpdDt(null);
		listing.setUpdPg(null);
		listing.setUpdId(null);
		bukkenListingUpdate(listing, pkBukkenRireki);

		return BK_LISTING_FLG_STOP_PUBLISHING;
	}

	/**
	 * 掲載延長処理
	 * 
	 * @param bukkenListing
	 *            旧データ
	 * @param dto
	 * @throws BatchException
	 */
	private String doExtend(BukkenListing bukkenListing, BukkenHaishinDto dto) throws BatchException {
		BukkenRireki currentBukkenRireki = dto.getCurrentBukkenRireki();
		BukkenRireki previousBukkenRireki = dto.getPreviousBukkenRireki();
		Integer pkBukkenRireki = dto.getBukkenStatusKanri().getPkBukkenRireki();

		// The listing end date is compared with the history's contract end date. For example, a
		// listing ending on the 10th with a contract ending on the 20th is moved to the 20th;
		// otherwise only the history key and audit fields change.
		if (!bukkenListing.getPublicEndDt().equals(currentBukkenRireki.getCtEndDt())) {
			// 日付変更あり
			bukkenListing.setPublicEndDt(currentBukkenRireki.getCtEndDt());
			bukkenListing.setPkBukkenRirekiLast(pkBukkenRireki);
			bukkenListing.setUpdDt(null);
			bukkenListing.setUpdPg(null);
			bukkenListing.setUpdId(null);
			bukkenListingUpdate(bukkenListing, pkBukkenRireki);
		} else {
			// 変更なし
			bukkenListing.setPkBukkenRirekiLast(pkBukkenRireki);
			bukkenListing.setUpdDt(null);
			bukkenListing.setUpdPg(null);
			bukkenListing.setUpdId(null);
			bukkenListingUpdate(bukkenListing, pkBukkenRireki);
		}

		if (RecSendStatus.RECEIVED.equals(dto.getRecSendStatus())) {
			// Extending carries the previous history's opener and closer codes forward, so a
			// previous history must exist for received records.
			currentBukkenRireki.setBkListingOpenShopcd(previousBukkenRireki.getBkListingOpenShopcd());
			currentBukkenRireki.setBkListingCloseShopcd(previousBukkenRireki.getBkListingCloseShopcd());
		}
		return BK_LISTING_FLG_PUBLISHING;
	}

	/**
	 * 物件掲載日時更新
	 * 
	 * @param listing
	 * @param pkBukkenRireki
	 * @throws BatchException
	 */
	private void bukkenListingUpdate(BukkenListing listing, Integer pkBukkenRireki) throws BatchException {

		// A result of 0 means no row matched the listing sequence.
		int ret = listingMapper.updateByPrimaryKeySelective(listing);
		// 更新レコード0件はシステムエラーとして落とす
		if (ret == 0) {
			// The message carries both the history key and the listing sequence, to identify the
			// failed row.
			throw new BatchException(Severity.FATAL, Messages.get("dist.master.bukken.12009", pkBukkenRireki, listing.getBukkenListingSeq()));
		}
	}

	/**
	 * 掲載中（掲載停止フラグ、掲載期間）判定
	 * 
	 * @param bukkenRireki
	 * @return
	 */
	private boolean isKeisai(BukkenRireki bukkenRireki) {
		boolean result = false;
		// Publication requires the stop flag to equal the valid constant, no stop date, and start
		// <= NOW <= end with both dates present; both ends are inclusive.
		if (KEISAI_STOP_FLG_VALID.equals(bukkenRireki.getKeisaiStopFlg()) && bukkenRireki.getCtStopDt() == null && bukkenRireki.getCtStartDt() != null
				&& !bukkenRireki.getCtStartDt().after(BukkenHaishinTasklet.NOW.get()) && bukkenRireki.getCtEndDt() != null
				&& !bukkenRireki.getCtEndDt().before(BukkenHaishinTasklet.NOW.get())) {
			result = true;
		}
		return result;
	}
}
