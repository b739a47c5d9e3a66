/*
 * Carries the data for one shop between the distribution steps as a mutable bean with a plain
 * getter and setter for each field. Most fields fall into three groups that hold the same eight
 * child kinds: the received rows (ShopReceive types), the newest history rows, and the history
 * rows just before them (ShopRireki types). Beside these sit the shop's status row, the history
 * creation requests and two flags. No constructor or setter fills or checks anything, so every
 * reference field starts null and both booleans start false until a step sets them. Being
 * Serializable, it can be written out only while every object it holds is serializable too.
 */
package net.valnevex.batch.dist.master.dto;

import java.io.Serializable;
import java.util.List;

import net.valnevex.batch.common.ShopDataIdentifier;
import net.valnevex.batch.common.domain.ShopKanri;
import net.valnevex.batch.common.domain.ShopReceive;
import net.valnevex.batch.common.domain.ShopReceiveCampaign;
import net.valnevex.batch.common.domain.ShopReceiveCharacter;
import net.valnevex.batch.common.domain.ShopReceiveComment;
import net.valnevex.batch.common.domain.ShopReceiveEki;
import net.valnevex.batch.common.domain.ShopReceiveImg;
import net.valnevex.batch.common.domain.ShopReceiveProudArea;
import net.valnevex.batch.common.domain.ShopReceiveProudEki;
import net.valnevex.batch.common.domain.ShopReceiveStaff;
import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.domain.ShopRirekiCampaign;
import net.valnevex.batch.common.domain.ShopRirekiCharacter;
import net.valnevex.batch.common.domain.ShopRirekiComment;
import net.valnevex.batch.common.domain.ShopRirekiCreReq;
import net.valnevex.batch.common.domain.ShopRirekiEki;
import net.valnevex.batch.common.domain.ShopRirekiImg;
import net.valnevex.batch.common.domain.ShopRirekiProudArea;
import net.valnevex.batch.common.domain.ShopRirekiProudEki;
import net.valnevex.batch.common.domain.ShopRirekiStaff;

/**
 * 店舗の配信処理間を
 * 引き回されるDtoクラス 。
 * 関連するドメインは種類ごとに分けて保持している。<br/>
 *
 */
public class ShopHaishinDto implements HaishinDto, Serializable {

	/** serial version */
	private static final long serialVersionUID = -4292329091449440269L;

	/** 店舗データ識別子 */
	private ShopDataIdentifier shopDataIdentifier;

	/** 店舗履歴テーブルのPK */
	private Integer pkShopRireki;

	/** 直前の店舗履歴テーブルのPK */
	private Integer previousPkShopRireki;

	/** 店舗基本情報受信テーブル */
	private ShopReceive shopReceive;

	/** 店舗キャンペーン受信テーブル */
	private List<ShopReceiveCampaign> shopReceiveCampaign;

	/** 店舗コメント受信テーブル */
	private List<ShopReceiveComment> shopReceiveComment;

	/** 店舗担当者受信テーブル */
	private List<ShopReceiveStaff> shopReceiveStaff;

	/** 店舗駅受信テーブル */
	private List<ShopReceiveEki> shopReceiveEki;

	/** 店舗基本情報画像受信テーブル */
	private List<ShopReceiveImg> shopReceiveImg;

	/** 店舗自慢エリア受信テーブル */
	private List<ShopReceiveProudArea> shopReceiveProudArea;

	/** 店舗自慢駅受信テーブル */
	private List<ShopReceiveProudEki> shopReceiveProudEki;

	/** 店舗個性訴求受信テーブル */
	private List<ShopReceiveCharacter> shopReceiveCharacter;

	/** 店舗ステータス管理テーブル */
	private ShopKanri shopKanri;

	/** 新規の店舗コードの場合は true */
	private boolean newShopKanri;

	/** 最新の店舗履歴テーブル */
	private ShopRireki currentShopRireki;

	/** 最新の店舗キャンペーンテーブル */
	private List<ShopRirekiCampaign> currentShopRirekiCampaign;

	/** 最新の店舗コメントテーブル */
	private List<ShopRirekiComment> currentShopRirekiComment;

	/** 最新の店舗担当者テーブル */
	private List<ShopRirekiStaff> currentShopRirekiStaff;

	/** 最新の店舗駅テーブル */
	private List<ShopRirekiEki> currentShopRirekiEki;

	/** 最新の店舗基本情報画像テーブル */
	private List<ShopRirekiImg> currentShopRirekiImg;

	/** 最新の店舗自慢エリアテーブル */
	private List<ShopRirekiProudArea> currentShopRirekiProudArea;

	/** 最新の店舗自慢駅テーブル */
	private List<ShopRirekiProudEki> currentShopRirekiProudEki;

	/** 最新の店舗個性訴求テーブル */
	private List<ShopRirekiCharacter> currentShopRirekiCharacter;

	/** 直前の店舗履歴テーブル */
	private ShopRireki previousShopRireki;

	/** 直前の店舗キャンペーンテーブル */
	private List<ShopRirekiCampaign> previousShopRirekiCampaign;

	/** 直前の店舗コメントテーブル */
	private List<ShopRirekiComment> previousShopRirekiComment;

	/** 直前の店舗担当者テーブル */
	private List<ShopRirekiStaff> previousShopRirekiStaff;

	/** 直前の店舗駅テーブル */
	private List<ShopRirekiEki> previousShopRirekiEki;

	/** 直前の店舗基本情報画像テーブル */
	private List<ShopRirekiImg> previousShopRirekiImg;

	/** 直前の店舗自慢エリアテーブル */
	private List<ShopRirekiProudArea> previousShopRirekiProudArea;

	/** 直前の店舗自慢駅テーブル */
	private List<ShopRirekiProudEki> previousShopRirekiProudEki;

	/** 直前の店舗個性訴求テーブル */
	private List<ShopRirekiCharacter> previousShopRirekiCharacter;

	/** 店舗作成依頼テーブル */
	private List<ShopRirekiCreReq> shopRirekiCreReq;

	/** 画像の同期を行う場合trueを設定する */
	private boolean imgSync;

	/**
	 * @return shopDataIdentifier
	 */
	public ShopDataIdentifier getShopDataIdentifier() {
		// Returns null until setShopDataIdentifier has been called, since no default is assigned
		// anywhere in this class.
		return shopDataIdentifier;
	}

	/**
	 * @param shopDataIdentifier セットする shopDataIdentifier
	 */
	public void setShopDataIdentifier(ShopDataIdentifier shopDataIdentifier) {
		this.shopDataIdentifier = shopDataIdentifier;
	}

	/**
	 * @return pkShopRireki
	 */
	public Integer getPkShopRireki() {
		return pkShopRireki;
	}

	/**
	 * @param pkShopRireki セットする pkShopRireki
	 */
	public void setPkShopRireki(Integer pkShopRireki) {
		// Stored as a boxed Integer, so null is a legal value that means no key has been set;
		// unboxing it to int while it is null throws NullPointerException.
		this.pkShopRireki = pkShopRireki;
	}

	/**
	 * @return previousPkShopRireki
	 */
	public Integer getPreviousPkShopRireki() {
		return previousPkShopRireki;
	}

	/**
	 * @param previousPkShopRireki セットする previousPkShopRireki
	 */
	public void setPreviousPkShopRireki(Integer previousPkShopRireki) {
		// Nothing ties this key to previousShopRireki or to pkShopRireki. The caller must keep
		// them in step, because the setters do no cross-checks.
		this.previousPkShopRireki = previousPkShopRireki;
	}

	/**
	 * @return shopReceive
	 */
	public ShopReceive getShopReceive() {
		return shopReceive;
	}

	/**
	 * @param shopReceive セットする shopReceive
	 */
	public void setShopReceive(ShopReceive shopReceive) {
		// The single ShopReceive row sits beside eight lists of ShopReceive child types. Each is
		// set on its own, so any subset of them may be null.
		this.shopReceive = shopReceive;
	}

	/**
	 * @return shopReceiveCampaign
	 */
	public List<ShopReceiveCampaign> getShopReceiveCampaign() {
		// Returns the same List instance that was set, not a copy, so adding or removing through
		// it changes what every later reader of this DTO sees.
		return shopReceiveCampaign;
	}

	/**
	 * @param shopReceiveCampaign セットする shopReceiveCampaign
	 */
	public void setShopReceiveCampaign(List<ShopReceiveCampaign> shopReceiveCampaign) {
		// Keeps the caller's reference, so later edits the caller makes to that list show up here
		// as well; passing null clears the field.
		this.shopReceiveCampaign = shopReceiveCampaign;
	}

	/**
	 * @return shopReceiveComment
	 */
	public List<ShopReceiveComment> getShopReceiveComment() {
		return shopReceiveComment;
	}

	/**
	 * @param shopReceiveComment セットする shopReceiveComment
	 */
	public void setShopReceiveComment(List<ShopReceiveComment> shopReceiveComment) {
		this.shopReceiveComment = shopReceiveComment;
	}

	/**
	 * @return shopReceiveStaff
	 */
	public List<ShopReceiveStaff> getShopReceiveStaff() {
		return shopReceiveStaff;
	}

	/**
	 * @param shopReceiveStaff セットする shopReceiveStaff
	 */
	public void setShopReceiveStaff(List<ShopReceiveStaff> shopReceiveStaff) {
		this.shopReceiveStaff = shopReceiveStaff;
	}

	/**
	 * @return shopReceiveEki
	 */
	public List<ShopReceiveEki> getShopReceiveEki() {
		// An unset list reads as null, not empty, so code that iterates it must check for null
		// first.
		return shopReceiveEki;
	}

	/**
	 * @param shopReceiveEki セットする shopReceiveEki
	 */
	public void setShopReceiveEki(List<ShopReceiveEki> shopReceiveEki) {
		this.shopReceiveEki = shopReceiveEki;
	}

	/**
	 * @return shopReceiveImg
	 */
	public List<ShopReceiveImg> getShopReceiveImg() {
		return shopReceiveImg;
	}

	/**
	 * @param shopReceiveImg セットする shopReceiveImg
	 */
	public void setShopReceiveImg(List<ShopReceiveImg> shopReceiveImg) {
		this.shopReceiveImg = shopReceiveImg;
	}

	/**
	 * @return shopReceiveProudArea
	 */
	public List<ShopReceiveProudArea> getShopReceiveProudArea() {
		// Like the other list getters, this hands out the stored list itself, so two steps holding
		// it share one mutable object.
		return shopReceiveProudArea;
	}

	/**
	 * @param shopReceiveProudArea セットする shopReceiveProudArea
	 */
	public void setShopReceiveProudArea(List<ShopReceiveProudArea> shopReceiveProudArea) {
		this.shopReceiveProudArea = shopReceiveProudArea;
	}

	/**
	 * @return shopReceiveProudEki
	 */
	public List<ShopReceiveProudEki> getShopReceiveProudEki() {
		return shopReceiveProudEki;
	}

	/**
	 * @param shopReceiveProudEki セットする shopReceiveProudEki
	 */
	public void setShopReceiveProudEki(List<ShopReceiveProudEki> shopReceiveProudEki) {
		this.shopReceiveProudEki = shopReceiveProudEki;
	}

	/**
	 * @return shopReceiveCharacter
	 */
	public List<ShopReceiveCharacter> getShopReceiveCharacter() {
		return shopReceiveCharacter;
	}

	/**
	 * @param shopReceiveCharacter セットする shopReceiveCharacter
	 */
	public void setShopReceiveCharacter(List<ShopReceiveCharacter> shopReceiveCharacter) {
		// This is the last of the eight received child lists. The current and previous history
		// groups below hold the same eight kinds as ShopRireki types.
		this.shopReceiveCharacter = shopReceiveCharacter;
	}

	/**
	 * @return shopKanri
	 */
	public ShopKanri getShopKanri() {
		return shopKanri;
	}

	/**
	 * @param shopKanri セットする shopKanri
	 */
	public void setShopKanri(ShopKanri shopKanri) {
		// The status row is kept apart from the newShopKanri flag, and setting one never updates
		// the other.
		this.shopKanri = shopKanri;
	}

	/**
	 * @return newShopKanri
	 */
	public boolean isNewShopKanri() {
		// A primitive boolean, so a DTO that no one has touched reports false here, the same as
		// one set to false on purpose.
		return newShopKanri;
	}

	/**
	 * @param newShopKanri セットする newShopKanri
	 */
	public void setNewShopKanri(boolean newShopKanri) {
		// Overwrites any earlier value with no check against whether shopKanri is null.
		this.newShopKanri = newShopKanri;
	}

	/**
	 * @return currentShopRireki
	 */
	public ShopRireki getCurrentShopRireki() {
		return currentShopRireki;
	}

	/**
	 * @param currentShopRireki セットする currentShopRireki
	 */
	public void setCurrentShopRireki(ShopRireki currentShopRireki) {
		// Linked to pkShopRireki by meaning only. Setting this object does not update that key,
		// nor the reverse.
		this.currentShopRireki = currentShopRireki;
	}

	/**
	 * @return currentShopRirekiCampaign
	 */
	public List<ShopRirekiCampaign> getCurrentShopRirekiCampaign() {
		return currentShopRirekiCampaign;
	}

	/**
	 * @param currentShopRirekiCampaign セットする currentShopRirekiCampaign
	 */
	public void setCurrentShopRirekiCampaign(
			List<ShopRirekiCampaign> currentShopRirekiCampaign) {
		// Belongs to the current group, which is currentShopRireki plus eight lists, each stored
		// and returned by reference without copying.
		this.currentShopRirekiCampaign = currentShopRirekiCampaign;
	}

	/**
	 * @return currentShopRirekiComment
	 */
	public List<ShopRirekiComment> getCurrentShopRirekiComment() {
		return currentShopRirekiComment;
	}

	/**
	 * @param currentShopRirekiComment セットする currentShopRirekiComment
	 */
	public void setCurrentShopRirekiComment(
			List<ShopRirekiComment> currentShopRirekiComment) {
		this.currentShopRirekiComment = currentShopRirekiComment;
	}

	/**
	 * @return currentShopRirekiStaff
	 */
	public List<ShopRirekiStaff> getCurrentShopRirekiStaff() {
		return currentShopRirekiStaff;
	}

	/**
	 * @param currentShopRirekiStaff セットする currentShopRirekiStaff
	 */
	public void setCurrentShopRirekiStaff(List<ShopRirekiStaff> currentShopRirekiStaff) {
		this.currentShopRirekiStaff = currentShopRirekiStaff;
	}

	/**
	 * @return currentShopRirekiEki
	 */
	public List<ShopRirekiEki> getCurrentShopRirekiEki() {
		// Returns null when no current station rows were set, which is distinct from an empty list
		// that was set on purpose.
		return currentShopRirekiEki;
	}

	/**
	 * @param currentShopRirekiEki セットする currentShopRirekiEki
	 */
	public void setCurrentShopRirekiEki(List<ShopRirekiEki> currentShopRirekiEki) {
		this.currentShopRirekiEki = currentShopRirekiEki;
	}

	/**
	 * @return currentShopRirekiImg
	 */
	public List<ShopRirekiImg> getCurrentShopRirekiImg() {
		return currentShopRirekiImg;
	}

	/**
	 * @param currentShopRirekiImg セットする currentShopRirekiImg
	 */
	public void setCurrentShopRirekiImg(List<ShopRirekiImg> currentShopRirekiImg) {
		this.currentShopRirekiImg = currentShopRirekiImg;
	}

	/**
	 * @return currentShopRirekiProudArea
	 */
	public List<ShopRirekiProudArea> getCurrentShopRirekiProudArea() {
		return currentShopRirekiProudArea;
	}

	/**
	 * @param currentShopRirekiProudArea セットする currentShopRirekiProudArea
	 */
	public void setCurrentShopRirekiProudArea(
			List<ShopRirekiProudArea> currentShopRirekiProudArea) {
		// Replacing this list does not touch the matching received or previous list, so the groups
		// can hold different numbers of rows.
		this.currentShopRirekiProudArea = currentShopRirekiProudArea;
	}

	/**
	 * @return currentShopRirekiProudEki
	 */
	public List<ShopRirekiProudEki> getCurrentShopRirekiProudEki() {
		return currentShopRirekiProudEki;
	}

	/**
	 * @param currentShopRirekiProudEki セットする currentShopRirekiProudEki
	 */
	public void setCurrentShopRirekiProudEki(
			List<ShopRirekiProudEki> currentShopRirekiProudEki) {
		this.currentShopRirekiProudEki = currentShopRirekiProudEki;
	}

	/**
	 * @return currentShopRirekiCharacter
	 */
	public List<ShopRirekiCharacter> getCurrentShopRirekiCharacter() {
		return currentShopRirekiCharacter;
	}

	/**
	 * @param currentShopRirekiCharacter セットする currentShopRirekiCharacter
	 */
	public void setCurrentShopRirekiCharacter(
			List<ShopRirekiCharacter> currentShopRirekiCharacter) {
		// This is the last of the eight current lists; the previous group that follows mirrors the
		// current group field by field.
		this.currentShopRirekiCharacter = currentShopRirekiCharacter;
	}

	/**
	 * @return previousShopRireki
	 */
	public ShopRireki getPreviousShopRireki() {
		// Code comparing the current and previous groups must handle either side being null on its
		// own, since each field is set separately.
		return previousShopRireki;
	}

	/**
	 * @param previousShopRireki セットする previousShopRireki
	 */
	public void setPreviousShopRireki(ShopRireki previousShopRireki) {
		// Replacing the previous history row does not change previousPkShopRireki.
		this.previousShopRireki = previousShopRireki;
	}

	/**
	 * @return previousShopRirekiCampaign
	 */
	public List<ShopRirekiCampaign> getPreviousShopRirekiCampaign() {
		return previousShopRirekiCampaign;
	}

	/**
	 * @param previousShopRirekiCampaign セットする previousShopRirekiCampaign
	 */
	public void setPreviousShopRirekiCampaign(
			List<ShopRirekiCampaign> previousShopRirekiCampaign) {
		// Stores the given list by reference, the same as its counterpart in the current group.
		this.previousShopRirekiCampaign = previousShopRirekiCampaign;
	}

	/**
	 * @return previousShopRirekiComment
	 */
	public List<ShopRirekiComment> getPreviousShopRirekiComment() {
		return previousShopRirekiComment;
	}

	/**
	 * @param previousShopRirekiComment セットする previousShopRirekiComment
	 */
	public void setPreviousShopRirekiComment(
			List<ShopRirekiComment> previousShopRirekiComment) {
		this.previousShopRirekiComment = previousShopRirekiComment;
	}

	/**
	 * @return previousShopRirekiStaff
	 */
	public List<ShopRirekiStaff> getPreviousShopRirekiStaff() {
		return previousShopRirekiStaff;
	}

	/**
	 * @param previousShopRirekiStaff セットする previousShopRirekiStaff
	 */
	public void setPreviousShopRirekiStaff(List<ShopRirekiStaff> previousShopRirekiStaff) {
		this.previousShopRirekiStaff = previousShopRirekiStaff;
	}

	/**
	 * @return previousShopRirekiEki
	 */
	public List<ShopRirekiEki> getPreviousShopRirekiEki() {
		return previousShopRirekiEki;
	}

	/**
	 * @param previousShopRirekiEki セットする previousShopRirekiEki
	 */
	public void setPreviousShopRirekiEki(List<ShopRirekiEki> previousShopRirekiEki) {
		// Passing null here clears only the previous station rows; the current and received
		// station lists are left as they are.
		this.previousShopRirekiEki = previousShopRirekiEki;
	}

	/**
	 * @return previousShopRirekiImg
	 */
	public List<ShopRirekiImg> getPreviousShopRirekiImg() {
		return previousShopRirekiImg;
	}

	/**
	 * @param previousShopRirekiImg セットする previousShopRirekiImg
	 */
	public void setPreviousShopRirekiImg(List<ShopRirekiImg> previousShopRirekiImg) {
		this.previousShopRirekiImg = previousShopRirekiImg;
	}

	/**
	 * @return previousShopRirekiProudArea
	 */
	public List<ShopRirekiProudArea> getPreviousShopRirekiProudArea() {
		return previousShopRirekiProudArea;
	}

	/**
	 * @param previousShopRirekiProudArea セットする previousShopRirekiProudArea
	 */
	public void setPreviousShopRirekiProudArea(
			List<ShopRirekiProudArea> previousShopRirekiProudArea) {
		// Each setter in the previous group replaces its field outright, with no merge into any
		// list already held.
		this.previousShopRirekiProudArea = previousShopRirekiProudArea;
	}

	/**
	 * @return previousShopRirekiProudEki
	 */
	public List<ShopRirekiProudEki> getPreviousShopRirekiProudEki() {
		return previousShopRirekiProudEki;
	}

	/**
	 * @param previousShopRirekiProudEki セットする previousShopRirekiProudEki
	 */
	public void setPreviousShopRirekiProudEki(
			List<ShopRirekiProudEki> previousShopRirekiProudEki) {
		this.previousShopRirekiProudEki = previousShopRirekiProudEki;
	}

	/**
	 * @return previousShopRirekiCharacter
	 */
	public List<ShopRirekiCharacter> getPreviousShopRirekiCharacter() {
		return previousShopRirekiCharacter;
	}

	/**
	 * @param previousShopRirekiCharacter セットする previousShopRirekiCharacter
	 */
	public void setPreviousShopRirekiCharacter(
			List<ShopRirekiCharacter> previousShopRirekiCharacter) {
		// This is the last of the eight previous lists. After it, only the creation requests and
		// the image flag remain.
		this.previousShopRirekiCharacter = previousShopRirekiCharacter;
	}

	/**
	 * @return shopRirekiCreReq
	 */
	public List<ShopRirekiCreReq> getShopRirekiCreReq() {
		// ShopRirekiCreReq is the only list kind with no received, current or previous
		// counterpart.
		return shopRirekiCreReq;
	}

	/**
	 * @param shopRirekiCreReq セットする shopRirekiCreReq
	 */
	public void setShopRirekiCreReq(List<ShopRirekiCreReq> shopRirekiCreReq) {
		this.shopRirekiCreReq = shopRirekiCreReq;
	}

	/**
	 * @return imgSync
	 */
	public boolean isImgSync() {
		// Returns false unless setImgSync(true) has been called, since the field has no
		// initializer.
		return imgSync;
	}

	/**
	 * @param imgSync セットする imgSync
	 */
	public void setImgSync(boolean imgSync) {
		// Overwrites any earlier value. The flag has no link to the image lists above, so changing
		// it leaves them as they are.
		this.imgSync = imgSync;
	}

}
