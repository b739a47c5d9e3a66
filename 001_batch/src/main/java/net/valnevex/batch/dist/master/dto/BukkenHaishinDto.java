/*
 * Holds, in one Serializable object, a RecSendStatus, a BukkenStatusKanri, a BukkenKanri with its
 * newBukkenKanri flag, and three parallel record sets: the BukkenReceive set, a current
 * BukkenRireki set and a previous BukkenRireki set, each made of a head record plus lists of the
 * matching row types. It has no logic beyond its accessors: callers fill it with setters and read
 * it back with getters, and no field is linked to any other, so each stays null or false until
 * set. equals and hashCode walk the fields through the getters in one fixed order. toString prints
 * the fields with that hash. Lists are held by reference, so changing a list after setting it also
 * changes this object's equality and hash.
 */
package net.valnevex.batch.dist.master.dto;

import java.io.Serializable;
import java.util.List;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenKanri;
import net.valnevex.batch.common.domain.BukkenReceive;
import net.valnevex.batch.common.domain.BukkenReceiveAround;
import net.valnevex.batch.common.domain.BukkenReceiveCharacter;
import net.valnevex.batch.common.domain.BukkenReceiveCharacterOld;
import net.valnevex.batch.common.domain.BukkenReceiveChusha;
import net.valnevex.batch.common.domain.BukkenReceiveComment;
import net.valnevex.batch.common.domain.BukkenReceiveEki;
import net.valnevex.batch.common.domain.BukkenReceiveFeature;
import net.valnevex.batch.common.domain.BukkenReceiveHiyou;
import net.valnevex.batch.common.domain.BukkenReceiveImg;
import net.valnevex.batch.common.domain.BukkenReceiveMadori;
import net.valnevex.batch.common.domain.BukkenReceiveRoad;
import net.valnevex.batch.common.domain.BukkenReceiveShop;
import net.valnevex.batch.common.domain.BukkenReceiveZoning;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiAround;
import net.valnevex.batch.common.domain.BukkenRirekiCharacter;
import net.valnevex.batch.common.domain.BukkenRirekiCharacterOld;
import net.valnevex.batch.common.domain.BukkenRirekiChusha;
import net.valnevex.batch.common.domain.BukkenRirekiComment;
import net.valnevex.batch.common.domain.BukkenRirekiCreReq;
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
import net.valnevex.batch.common.domain.MstFormatType;
import net.valnevex.batch.common.domain.custom.BukkenImgUploadVersion;

/**
 * Implements HaishinDto and Serializable; all state sits in the private fields below, each exposed
 * only through a plain getter and setter pair, and with no declared constructor a new instance
 * starts with every reference field null and both booleans false.
 */
public class BukkenHaishinDto implements HaishinDto, Serializable {
	/**
	 * Fixed stream version for Java serialization; keeping it unchanged lets serialized instances
	 * still load after compatible edits, while changing it makes older serialized forms fail with
	 * InvalidClassException. toString also prints it, so every string ends with this same value.
	 */
	private static final long serialVersionUID = -2595673604325168206L;

	/**
	 * First field in equals, hashCode and toString, so it is the first term folded into the hash.
	 */
	private RecSendStatus recSendStatus;

	/**
	 * Single record rather than a list; like every object field it stays null until set, and
	 * equals treats two nulls as equal.
	 */
	private BukkenStatusKanri bukkenStatusKanri;

	/**
	 * Head record of the receive set; the BukkenReceive* lists below sit beside it, but nothing in
	 * this class ties those lists to this record.
	 */
	private BukkenReceive bukkenReceive;

	/**
	 * Null and an empty list are different states here: equals matches null only with null, and
	 * hashCode adds 0 for null but the list's own hash, which is 1 for an empty list.
	 */
	private List<BukkenReceiveCharacter> bukkenReceiveCharacter;	

	/**
	 * Held as one object rather than a list, unlike bukkenReceiveCharacter, so the receive set
	 * carries at most one CharacterOld record; the current and previous sets use the same
	 * single-object shape for theirs.
	 */
	private BukkenReceiveCharacterOld bukkenReceiveCharacterOld;

	/**
	 * Compared with List.equals, so two DTOs match on this field only when both lists hold equal
	 * elements in the same order; the same rows in another order make the DTOs unequal.
	 */
	private List<BukkenReceiveEki> bukkenReceiveEki;

	/**
	 * Receive-side image rows; bukkenImgUploadVersion and imgSync further down are separate
	 * fields, set independently of this list.
	 */
	private List<BukkenReceiveImg> bukkenReceiveImg;

	private List<BukkenReceiveMadori> bukkenReceiveMadori;

	private List<BukkenReceiveShop> bukkenReceiveShop;

	private List<BukkenReceiveHiyou> bukkenReceiveHiyou;

	private List<BukkenReceiveFeature> bukkenReceiveFeature;

	private List<BukkenReceiveChusha> bukkenReceiveChusha;

	private List<BukkenReceiveAround> bukkenReceiveAround;

	private List<BukkenReceiveComment> bukkenReceiveComment;

	private List<BukkenReceiveZoning> bukkenReceiveZoning;

	/**
	 * Last list of the receive set; the receive set has no score list, while both BukkenRireki
	 * sets add one.
	 */
	private List<BukkenReceiveRoad> bukkenReceiveRoad;

	/**
	 * List of BukkenRirekiCreReq records placed between the receive set and bukkenKanri; like the
	 * other lists it defaults to null, not to an empty list.
	 */
	private List<BukkenRirekiCreReq> bukkenRirekiCreReq;

	/**
	 * Single BukkenKanri record; its newness is kept separately in newBukkenKanri, which this
	 * class never derives from this field.
	 */
	private BukkenKanri bukkenKanri;

	/**
	 * Primitive flag, so it defaults to false and can never be null; equals compares it with ==,
	 * and hashCode folds it in with true adding 0 and false adding 1231.
	 */
	private boolean newBukkenKanri;

	/**
	 * Head of the current set; the current* fields that follow mirror the previous* fields type
	 * for type, so both sets hold the same kinds of records side by side.
	 */
	private BukkenRireki currentBukkenRireki;

	/**
	 * Current set's Character list; the next field holds the single CharacterOld object, the same
	 * list-plus-object pattern as the receive and previous sets.
	 */
	private List<BukkenRirekiCharacter> currentBukkenRirekiCharacter;

	private BukkenRirekiCharacterOld currentBukkenRirekiCharacterOld;

	private List<BukkenRirekiEki> currentBukkenRirekiEki;

	/**
	 * Current set's image rows, typed BukkenRirekiImg, unlike the BukkenReceiveImg type of the
	 * receive set, so rows cannot be shared between those two lists without conversion.
	 */
	private List<BukkenRirekiImg> currentBukkenRirekiImg;

	private List<BukkenRirekiMadori> currentBukkenRirekiMadori;

	private List<BukkenRirekiShop> currentBukkenRirekiShop;

	private List<BukkenRirekiHiyou> currentBukkenRirekiHiyou;

	private List<BukkenRirekiFeature> currentBukkenRirekiFeature;

	private List<BukkenRirekiChusha> currentBukkenRirekiChusha;

	private List<BukkenRirekiAround> currentBukkenRirekiAround;

	private List<BukkenRirekiComment> currentBukkenRirekiComment;

	private List<BukkenRirekiZoning> currentBukkenRirekiZoning;

	private List<BukkenRirekiRoad> currentBukkenRirekiRoad;

	/**
	 * The score list exists only in the current and previous sets.
	 */
	private List<BukkenRirekiScore> currentBukkenRirekiScore;

	/**
	 * Integer rather than int, so it can be null; it is stored apart from previousBukkenRireki and
	 * nothing here keeps the two consistent, so a caller that reads both has to set both.
	 */
	private Integer previousPkBukkenRireki;

	/**
	 * Head of the previous set; typed BukkenRireki like currentBukkenRireki, so only the field
	 * name tells the two sets apart.
	 */
	private BukkenRireki previousBukkenRireki;

	/**
	 * Same element type as currentBukkenRirekiCharacter, so a list can be assigned to either set
	 * without conversion.
	 */
	private List<BukkenRirekiCharacter> previousBukkenRirekiCharacter;

	private BukkenRirekiCharacterOld previousBukkenRirekiCharacterOld;

	private List<BukkenRirekiEki> previousBukkenRirekiEki;

	private List<BukkenRirekiImg> previousBukkenRirekiImg;

	private List<BukkenRirekiMadori> previousBukkenRirekiMadori;

	private List<BukkenRirekiShop> previousBukkenRirekiShop;

	private List<BukkenRirekiHiyou> previousBukkenRirekiHiyou;

	private List<BukkenRirekiFeature> previousBukkenRirekiFeature;

	private List<BukkenRirekiChusha> previousBukkenRirekiChusha;

	private List<BukkenRirekiAround> previousBukkenRirekiAround;

	private List<BukkenRirekiComment> previousBukkenRirekiComment;

	private List<BukkenRirekiZoning> previousBukkenRirekiZoning;

	private List<BukkenRirekiRoad> previousBukkenRirekiRoad;

	/**
	 * Last list of the previous set; it closes the run of previous* terms in equals and hashCode.
	 */
	private List<BukkenRirekiScore> previousBukkenRirekiScore;

	/**
	 * List of BukkenImgUploadVersion from the custom domain package; it is compared, hashed and
	 * printed like the other lists.
	 */
	private List<BukkenImgUploadVersion> bukkenImgUploadVersion;

	/**
	 * Second primitive flag, false by default; like newBukkenKanri it adds 0 to the hash when true
	 * and 1231 when false.
	 */
	private boolean imgSync;
	
	/**
	 * Unlike every other field, it appears in none of equals, hashCode or toString, so two DTOs
	 * differing only here compare equal, hash alike and print alike.
	 */
	private MstFormatType mstFormatType;

	public RecSendStatus getRecSendStatus() {
		return recSendStatus;
	}

	/**
	 * Setters assign the argument as given, with no null check and no copy, so passing null clears
	 * the field.
	 */
	public void setRecSendStatus(RecSendStatus recSendStatus) {
		this.recSendStatus = recSendStatus;
	}

	public BukkenStatusKanri getBukkenStatusKanri() {
		return bukkenStatusKanri;
	}

	public void setBukkenStatusKanri(BukkenStatusKanri bukkenStatusKanri) {
		this.bukkenStatusKanri = bukkenStatusKanri;
	}

	public BukkenReceive getBukkenReceive() {
		return bukkenReceive;
	}

	public void setBukkenReceive(BukkenReceive bukkenReceive) {
		this.bukkenReceive = bukkenReceive;
	}

	/**
	 * Returns the stored reference, which may be null if the setter was never called; iterate only
	 * after a null check.
	 */
	public List<BukkenReceiveCharacter> getBukkenReceiveCharacter() {
		return bukkenReceiveCharacter;
	}

	/**
	 * Stores the caller's list itself: later adds or removes on that list show through the getter
	 * and change the equals and hashCode results, so avoid changing it while this DTO is a key in
	 * a hash-based collection.
	 */
	public void setBukkenReceiveCharacter(List<BukkenReceiveCharacter> bukkenReceiveCharacter) {
		this.bukkenReceiveCharacter = bukkenReceiveCharacter;
	}

	public BukkenReceiveCharacterOld getBukkenReceiveCharacterOld() {
		return bukkenReceiveCharacterOld;
	}

	public void setBukkenReceiveCharacterOld(BukkenReceiveCharacterOld bukkenReceiveCharacterOld) {
		this.bukkenReceiveCharacterOld = bukkenReceiveCharacterOld;
	}

	public List<BukkenReceiveEki> getBukkenReceiveEki() {
		return bukkenReceiveEki;
	}

	public void setBukkenReceiveEki(List<BukkenReceiveEki> bukkenReceiveEki) {
		this.bukkenReceiveEki = bukkenReceiveEki;
	}

	public List<BukkenReceiveImg> getBukkenReceiveImg() {
		return bukkenReceiveImg;
	}

	public void setBukkenReceiveImg(List<BukkenReceiveImg> bukkenReceiveImg) {
		this.bukkenReceiveImg = bukkenReceiveImg;
	}

	public List<BukkenReceiveMadori> getBukkenReceiveMadori() {
		return bukkenReceiveMadori;
	}

	public void setBukkenReceiveMadori(List<BukkenReceiveMadori> bukkenReceiveMadori) {
		this.bukkenReceiveMadori = bukkenReceiveMadori;
	}

	public List<BukkenReceiveShop> getBukkenReceiveShop() {
		return bukkenReceiveShop;
	}

	public void setBukkenReceiveShop(List<BukkenReceiveShop> bukkenReceiveShop) {
		this.bukkenReceiveShop = bukkenReceiveShop;
	}

	public List<BukkenReceiveHiyou> getBukkenReceiveHiyou() {
		return bukkenReceiveHiyou;
	}

	public void setBukkenReceiveHiyou(List<BukkenReceiveHiyou> bukkenReceiveHiyou) {
		this.bukkenReceiveHiyou = bukkenReceiveHiyou;
	}

	public List<BukkenReceiveFeature> getBukkenReceiveFeature() {
		return bukkenReceiveFeature;
	}

	public void setBukkenReceiveFeature(List<BukkenReceiveFeature> bukkenReceiveFeature) {
		this.bukkenReceiveFeature = bukkenReceiveFeature;
	}

	public List<BukkenReceiveChusha> getBukkenReceiveChusha() {
		return bukkenReceiveChusha;
	}

	public void setBukkenReceiveChusha(List<BukkenReceiveChusha> bukkenReceiveChusha) {
		this.bukkenReceiveChusha = bukkenReceiveChusha;
	}

	public List<BukkenReceiveAround> getBukkenReceiveAround() {
		return bukkenReceiveAround;
	}

	public void setBukkenReceiveAround(List<BukkenReceiveAround> bukkenReceiveAround) {
		this.bukkenReceiveAround = bukkenReceiveAround;
	}

	public List<BukkenReceiveComment> getBukkenReceiveComment() {
		return bukkenReceiveComment;
	}

	public void setBukkenReceiveComment(List<BukkenReceiveComment> bukkenReceiveComment) {
		this.bukkenReceiveComment = bukkenReceiveComment;
	}

	public List<BukkenReceiveZoning> getBukkenReceiveZoning() {
		return bukkenReceiveZoning;
	}

	public void setBukkenReceiveZoning(List<BukkenReceiveZoning> bukkenReceiveZoning) {
		this.bukkenReceiveZoning = bukkenReceiveZoning;
	}

	public List<BukkenReceiveRoad> getBukkenReceiveRoad() {
		return bukkenReceiveRoad;
	}

	public void setBukkenReceiveRoad(List<BukkenReceiveRoad> bukkenReceiveRoad) {
		this.bukkenReceiveRoad = bukkenReceiveRoad;
	}

	public List<BukkenRirekiCreReq> getBukkenRirekiCreReq() {
		return bukkenRirekiCreReq;
	}

	public void setBukkenRirekiCreReq(List<BukkenRirekiCreReq> bukkenRirekiCreReq) {
		this.bukkenRirekiCreReq = bukkenRirekiCreReq;
	}

	public BukkenKanri getBukkenKanri() {
		return bukkenKanri;
	}

	public void setBukkenKanri(BukkenKanri bukkenKanri) {
		this.bukkenKanri = bukkenKanri;
	}

	/**
	 * Uses the is prefix, as isImgSync does; equals and hashCode call it rather than reading the
	 * field.
	 */
	public boolean isNewBukkenKanri() {
		return newBukkenKanri;
	}

	public void setNewBukkenKanri(boolean newBukkenKanri) {
		this.newBukkenKanri = newBukkenKanri;
	}

	public BukkenRireki getCurrentBukkenRireki() {
		return currentBukkenRireki;
	}

	public void setCurrentBukkenRireki(BukkenRireki currentBukkenRireki) {
		this.currentBukkenRireki = currentBukkenRireki;
	}

	public List<BukkenRirekiCharacter> getCurrentBukkenRirekiCharacter() {
		return currentBukkenRirekiCharacter;
	}

	public void setCurrentBukkenRirekiCharacter(List<BukkenRirekiCharacter> currentBukkenRirekiCharacter) {
		this.currentBukkenRirekiCharacter = currentBukkenRirekiCharacter;
	}

	public BukkenRirekiCharacterOld getCurrentBukkenRirekiCharacterOld() {
		return currentBukkenRirekiCharacterOld;
	}

	public void setCurrentBukkenRirekiCharacterOld(BukkenRirekiCharacterOld currentBukkenRirekiCharacterOld) {
		this.currentBukkenRirekiCharacterOld = currentBukkenRirekiCharacterOld;
	}

	public List<BukkenRirekiEki> getCurrentBukkenRirekiEki() {
		return currentBukkenRirekiEki;
	}

	public void setCurrentBukkenRirekiEki(List<BukkenRirekiEki> currentBukkenRirekiEki) {
		this.currentBukkenRirekiEki = currentBukkenRirekiEki;
	}

	public List<BukkenRirekiImg> getCurrentBukkenRirekiImg() {
		return currentBukkenRirekiImg;
	}

	public void setCurrentBukkenRirekiImg(List<BukkenRirekiImg> currentBukkenRirekiImg) {
		this.currentBukkenRirekiImg = currentBukkenRirekiImg;
	}

	public List<BukkenRirekiMadori> getCurrentBukkenRirekiMadori() {
		return currentBukkenRirekiMadori;
	}

	public void setCurrentBukkenRirekiMadori(List<BukkenRirekiMadori> currentBukkenRirekiMadori) {
		this.currentBukkenRirekiMadori = currentBukkenRirekiMadori;
	}

	public List<BukkenRirekiShop> getCurrentBukkenRirekiShop() {
		return currentBukkenRirekiShop;
	}

	public void setCurrentBukkenRirekiShop(List<BukkenRirekiShop> currentBukkenRirekiShop) {
		this.currentBukkenRirekiShop = currentBukkenRirekiShop;
	}

	public List<BukkenRirekiHiyou> getCurrentBukkenRirekiHiyou() {
		return currentBukkenRirekiHiyou;
	}

	public void setCurrentBukkenRirekiHiyou(List<BukkenRirekiHiyou> currentBukkenRirekiHiyou) {
		this.currentBukkenRirekiHiyou = currentBukkenRirekiHiyou;
	}

	public List<BukkenRirekiFeature> getCurrentBukkenRirekiFeature() {
		return currentBukkenRirekiFeature;
	}

	public void setCurrentBukkenRirekiFeature(List<BukkenRirekiFeature> currentBukkenRirekiFeature) {
		this.currentBukkenRirekiFeature = currentBukkenRirekiFeature;
	}

	public List<BukkenRirekiChusha> getCurrentBukkenRirekiChusha() {
		return currentBukkenRirekiChusha;
	}

	public void setCurrentBukkenRirekiChusha(List<BukkenRirekiChusha> currentBukkenRirekiChusha) {
		this.currentBukkenRirekiChusha = currentBukkenRirekiChusha;
	}

	public List<BukkenRirekiAround> getCurrentBukkenRirekiAround() {
		return currentBukkenRirekiAround;
	}

	public void setCurrentBukkenRirekiAround(List<BukkenRirekiAround> currentBukkenRirekiAround) {
		this.currentBukkenRirekiAround = currentBukkenRirekiAround;
	}

	public List<BukkenRirekiComment> getCurrentBukkenRirekiComment() {
		return currentBukkenRirekiComment;
	}

	public void setCurrentBukkenRirekiComment(List<BukkenRirekiComment> currentBukkenRirekiComment) {
		this.currentBukkenRirekiComment = currentBukkenRirekiComment;
	}

	public List<BukkenRirekiZoning> getCurrentBukkenRirekiZoning() {
		return currentBukkenRirekiZoning;
	}

	public void setCurrentBukkenRirekiZoning(List<BukkenRirekiZoning> currentBukkenRirekiZoning) {
		this.currentBukkenRirekiZoning = currentBukkenRirekiZoning;
	}

	public List<BukkenRirekiRoad> getCurrentBukkenRirekiRoad() {
		return currentBukkenRirekiRoad;
	}

	public void setCurrentBukkenRirekiRoad(List<BukkenRirekiRoad> currentBukkenRirekiRoad) {
		this.currentBukkenRirekiRoad = currentBukkenRirekiRoad;
	}

	public List<BukkenRirekiScore> getCurrentBukkenRirekiScore() {
		return currentBukkenRirekiScore;
	}

	public void setCurrentBukkenRirekiScore(List<BukkenRirekiScore> currentBukkenRirekiScore) {
		this.currentBukkenRirekiScore = currentBukkenRirekiScore;
	}

	/**
	 * May return null, since the field is an Integer with no default; unboxing the result into an
	 * int would then throw NullPointerException.
	 */
	public Integer getPreviousPkBukkenRireki() {
		return previousPkBukkenRireki;
	}

	public void setPreviousPkBukkenRireki(Integer previousPkBukkenRireki) {
		this.previousPkBukkenRireki = previousPkBukkenRireki;
	}

	public BukkenRireki getPreviousBukkenRireki() {
		return previousBukkenRireki;
	}

	public void setPreviousBukkenRireki(BukkenRireki previousBukkenRireki) {
		this.previousBukkenRireki = previousBukkenRireki;
	}

	public List<BukkenRirekiCharacter> getPreviousBukkenRirekiCharacter() {
		return previousBukkenRirekiCharacter;
	}

	public void setPreviousBukkenRirekiCharacter(List<BukkenRirekiCharacter> previousBukkenRirekiCharacter) {
		this.previousBukkenRirekiCharacter = previousBukkenRirekiCharacter;
	}

	public BukkenRirekiCharacterOld getPreviousBukkenRirekiCharacterOld() {
		return previousBukkenRirekiCharacterOld;
	}

	public void setPreviousBukkenRirekiCharacterOld(BukkenRirekiCharacterOld previousBukkenRirekiCharacterOld) {
		this.previousBukkenRirekiCharacterOld = previousBukkenRirekiCharacterOld;
	}

	public List<BukkenRirekiEki> getPreviousBukkenRirekiEki() {
		return previousBukkenRirekiEki;
	}

	public void setPreviousBukkenRirekiEki(List<BukkenRirekiEki> previousBukkenRirekiEki) {
		this.previousBukkenRirekiEki = previousBukkenRirekiEki;
	}

	public List<BukkenRirekiImg> getPreviousBukkenRirekiImg() {
		return previousBukkenRirekiImg;
	}

	public void setPreviousBukkenRirekiImg(List<BukkenRirekiImg> previousBukkenRirekiImg) {
		this.previousBukkenRirekiImg = previousBukkenRirekiImg;
	}

	public List<BukkenRirekiMadori> getPreviousBukkenRirekiMadori() {
		return previousBukkenRirekiMadori;
	}

	public void setPreviousBukkenRirekiMadori(List<BukkenRirekiMadori> previousBukkenRirekiMadori) {
		this.previousBukkenRirekiMadori = previousBukkenRirekiMadori;
	}

	public List<BukkenRirekiShop> getPreviousBukkenRirekiShop() {
		return previousBukkenRirekiShop;
	}

	public void setPreviousBukkenRirekiShop(List<BukkenRirekiShop> previousBukkenRirekiShop) {
		this.previousBukkenRirekiShop = previousBukkenRirekiShop;
	}

	public List<BukkenRirekiHiyou> getPreviousBukkenRirekiHiyou() {
		return previousBukkenRirekiHiyou;
	}

	public void setPreviousBukkenRirekiHiyou(List<BukkenRirekiHiyou> previousBukkenRirekiHiyou) {
		this.previousBukkenRirekiHiyou = previousBukkenRirekiHiyou;
	}

	public List<BukkenRirekiFeature> getPreviousBukkenRirekiFeature() {
		return previousBukkenRirekiFeature;
	}

	public void setPreviousBukkenRirekiFeature(List<BukkenRirekiFeature> previousBukkenRirekiFeature) {
		this.previousBukkenRirekiFeature = previousBukkenRirekiFeature;
	}

	public List<BukkenRirekiChusha> getPreviousBukkenRirekiChusha() {
		return previousBukkenRirekiChusha;
	}

	public void setPreviousBukkenRirekiChusha(List<BukkenRirekiChusha> previousBukkenRirekiChusha) {
		this.previousBukkenRirekiChusha = previousBukkenRirekiChusha;
	}

	public List<BukkenRirekiAround> getPreviousBukkenRirekiAround() {
		return previousBukkenRirekiAround;
	}

	public void setPreviousBukkenRirekiAround(List<BukkenRirekiAround> previousBukkenRirekiAround) {
		this.previousBukkenRirekiAround = previousBukkenRirekiAround;
	}

	public List<BukkenRirekiComment> getPreviousBukkenRirekiComment() {
		return previousBukkenRirekiComment;
	}

	public void setPreviousBukkenRirekiComment(List<BukkenRirekiComment> previousBukkenRirekiComment) {
		this.previousBukkenRirekiComment = previousBukkenRirekiComment;
	}

	public List<BukkenRirekiZoning> getPreviousBukkenRirekiZoning() {
		return previousBukkenRirekiZoning;
	}

	public void setPreviousBukkenRirekiZoning(List<BukkenRirekiZoning> previousBukkenRirekiZoning) {
		this.previousBukkenRirekiZoning = previousBukkenRirekiZoning;
	}

	public List<BukkenRirekiRoad> getPreviousBukkenRirekiRoad() {
		return previousBukkenRirekiRoad;
	}

	public void setPreviousBukkenRirekiRoad(List<BukkenRirekiRoad> previousBukkenRirekiRoad) {
		this.previousBukkenRirekiRoad = previousBukkenRirekiRoad;
	}

	public List<BukkenRirekiScore> getPreviousBukkenRirekiScore() {
		return previousBukkenRirekiScore;
	}

	public void setPreviousBukkenRirekiScore(List<BukkenRirekiScore> previousBukkenRirekiScore) {
		this.previousBukkenRirekiScore = previousBukkenRirekiScore;
	}

	public List<BukkenImgUploadVersion> getBukkenImgUploadVersion() {
		return bukkenImgUploadVersion;
	}

	public void setBukkenImgUploadVersion(List<BukkenImgUploadVersion> bukkenImgUploadVersion) {
		this.bukkenImgUploadVersion = bukkenImgUploadVersion;
	}

	/**
	 * equals compares this flag last.
	 */
	public boolean isImgSync() {
		return imgSync;
	}

	public MstFormatType getMstFormatType() {
		return mstFormatType;
	}

	public void setMstFormatType(MstFormatType mstFormatType) {
		this.mstFormatType = mstFormatType;
	}

	/**
	 * Sets the flag that supplies the final term of hashCode.
	 */
	public void setImgSync(boolean imgSync) {
		this.imgSync = imgSync;
	}


	/**
	 * Field-by-field equality over the same fields and in the same order as hashCode, all except
	 * mstFormatType, so equal DTOs get equal hashes as long as each field type's own equals and
	 * hashCode agree.
	 */
	@Override
	public boolean equals(Object that) {
		// Same-reference shortcut; an object equals itself without walking any field.
		if (this == that) {
			return true;
		}
		// Null never matches, as the equals contract requires.
		if (that == null) {
			return false;
		}
		// Exact class match via getClass, so a subclass instance never equals a plain
		// BukkenHaishinDto, which keeps equals symmetric between them.
		if (getClass() != that.getClass()) {
			return false;
		}
		// The getClass check above guarantees this cast succeeds.
		BukkenHaishinDto other = (BukkenHaishinDto) that;
		// Each term is true when both sides are null or this side's value equals the other's; &&
		// stops at the first mismatch, so later getters are not called. Example: this has a null
		// bukkenReceiveEki and other has an empty list, so the term evaluates other == null, gets
		// false, and the whole result is false.
		return (this.getRecSendStatus() == null ? other.getRecSendStatus() == null : this.getRecSendStatus().equals(other.getRecSendStatus()))
			&& (this.getBukkenStatusKanri() == null ? other.getBukkenStatusKanri() == null : this.getBukkenStatusKanri().equals(other.getBukkenStatusKanri()))
			&& (this.getBukkenReceive() == null ? other.getBukkenReceive() == null : this.getBukkenReceive().equals(other.getBukkenReceive()))
			&& (this.getBukkenReceiveCharacter() == null ? other.getBukkenReceiveCharacter() == null : this.getBukkenReceiveCharacter().equals(other.getBukkenReceiveCharacter()))
			&& (this.getBukkenReceiveCharacterOld() == null ? other.getBukkenReceiveCharacterOld() == null : this.getBukkenReceiveCharacterOld().equals(other.getBukkenReceiveCharacterOld()))
			&& (this.getBukkenReceiveEki() == null ? other.getBukkenReceiveEki() == null : this.getBukkenReceiveEki().equals(other.getBukkenReceiveEki()))
			&& (this.getBukkenReceiveImg() == null ? other.getBukkenReceiveImg() == null : this.getBukkenReceiveImg().equals(other.getBukkenReceiveImg()))
			&& (this.getBukkenReceiveMadori() == null ? other.getBukkenReceiveMadori() == null : this.getBukkenReceiveMadori().equals(other.getBukkenReceiveMadori()))
			&& (this.getBukkenReceiveShop() == null ? other.getBukkenReceiveShop() == null : this.getBukkenReceiveShop().equals(other.getBukkenReceiveShop()))
			&& (this.getBukkenReceiveHiyou() == null ? other.getBukkenReceiveHiyou() == null : this.getBukkenReceiveHiyou().equals(other.getBukkenReceiveHiyou()))
			&& (this.getBukkenReceiveFeature() == null ? other.getBukkenReceiveFeature() == null : this.getBukkenReceiveFeature().equals(other.getBukkenReceiveFeature()))
			&& (this.getBukkenReceiveChusha() == null ? other.getBukkenReceiveChusha() == null : this.getBukkenReceiveChusha().equals(other.getBukkenReceiveChusha()))
			&& (this.getBukkenReceiveAround() == null ? other.getBukkenReceiveAround() == null : this.getBukkenReceiveAround().equals(other.getBukkenReceiveAround()))
			&& (this.getBukkenReceiveComment() == null ? other.getBukkenReceiveComment() == null : this.getBukkenReceiveComment().equals(other.getBukkenReceiveComment()))
			&& (this.getBukkenReceiveZoning() == null ? other.getBukkenReceiveZoning() == null : this.getBukkenReceiveZoning().equals(other.getBukkenReceiveZoning()))
			&& (this.getBukkenReceiveRoad() == null ? other.getBukkenReceiveRoad() == null : this.getBukkenReceiveRoad().equals(other.getBukkenReceiveRoad()))
			&& (this.getBukkenRirekiCreReq() == null ? other.getBukkenRirekiCreReq() == null : this.getBukkenRirekiCreReq().equals(other.getBukkenRirekiCreReq()))
			&& (this.getBukkenKanri() == null ? other.getBukkenKanri() == null : this.getBukkenKanri().equals(other.getBukkenKanri()))
			&& (this.isNewBukkenKanri() == other.isNewBukkenKanri())
			&& (this.getCurrentBukkenRireki() == null ? other.getCurrentBukkenRireki() == null : this.getCurrentBukkenRireki().equals(other.getCurrentBukkenRireki()))
			&& (this.getCurrentBukkenRirekiCharacter() == null ? other.getCurrentBukkenRirekiCharacter() == null : this.getCurrentBukkenRirekiCharacter().equals(other.getCurrentBukkenRirekiCharacter()))
			&& (this.getCurrentBukkenRirekiCharacterOld() == null ? other.getCurrentBukkenRirekiCharacterOld() == null : this.getCurrentBukkenRirekiCharacterOld().equals(other.getCurrentBukkenRirekiCharacterOld()))
			&& (this.getCurrentBukkenRirekiEki() == null ? other.getCurrentBukkenRirekiEki() == null : this.getCurrentBukkenRirekiEki().equals(other.getCurrentBukkenRirekiEki()))
			&& (this.getCurrentBukkenRirekiImg() == null ? other.getCurrentBukkenRirekiImg() == null : this.getCurrentBukkenRirekiImg().equals(other.getCurrentBukkenRirekiImg()))
			&& (this.getCurrentBukkenRirekiMadori() == null ? other.getCurrentBukkenRirekiMadori() == null : this.getCurrentBukkenRirekiMadori().equals(other.getCurrentBukkenRirekiMadori()))
			&& (this.getCurrentBukkenRirekiShop() == null ? other.getCurrentBukkenRirekiShop() == null : this.getCurrentBukkenRirekiShop().equals(other.getCurrentBukkenRirekiShop()))
			&& (this.getCurrentBukkenRirekiHiyou() == null ? other.getCurrentBukkenRirekiHiyou() == null : this.getCurrentBukkenRirekiHiyou().equals(other.getCurrentBukkenRirekiHiyou()))
			&& (this.getCurrentBukkenRirekiFeature() == null ? other.getCurrentBukkenRirekiFeature() == null : this.getCurrentBukkenRirekiFeature().equals(other.getCurrentBukkenRirekiFeature()))
			&& (this.getCurrentBukkenRirekiChusha() == null ? other.getCurrentBukkenRirekiChusha() == null : this.getCurrentBukkenRirekiChusha().equals(other.getCurrentBukkenRirekiChusha()))
			&& (this.getCurrentBukkenRirekiAround() == null ? other.getCurrentBukkenRirekiAround() == null : this.getCurrentBukkenRirekiAround().equals(other.getCurrentBukkenRirekiAround()))
			&& (this.getCurrentBukkenRirekiComment() == null ? other.getCurrentBukkenRirekiComment() == null : this.getCurrentBukkenRirekiComment().equals(other.getCurrentBukkenRirekiComment()))
			&& (this.getCurrentBukkenRirekiZoning() == null ? other.getCurrentBukkenRirekiZoning() == null : this.getCurrentBukkenRirekiZoning().equals(other.getCurrentBukkenRirekiZoning()))
			&& (this.getCurrentBukkenRirekiRoad() == null ? other.getCurrentBukkenRirekiRoad() == null : this.getCurrentBukkenRirekiRoad().equals(other.getCurrentBukkenRirekiRoad()))
			&& (this.getCurrentBukkenRirekiScore() == null ? other.getCurrentBukkenRirekiScore() == null : this.getCurrentBukkenRirekiScore().equals(other.getCurrentBukkenRirekiScore()))
			&& (this.getPreviousPkBukkenRireki() == null ? other.getPreviousPkBukkenRireki() == null : this.getPreviousPkBukkenRireki().equals(other.getPreviousPkBukkenRireki()))
			&& (this.getPreviousBukkenRireki() == null ? other.getPreviousBukkenRireki() == null : this.getPreviousBukkenRireki().equals(other.getPreviousBukkenRireki()))
			&& (this.getPreviousBukkenRirekiCharacter() == null ? other.getPreviousBukkenRirekiCharacter() == null : this.getPreviousBukkenRirekiCharacter().equals(other.getPreviousBukkenRirekiCharacter()))
			&& (this.getPreviousBukkenRirekiCharacterOld() == null ? other.getPreviousBukkenRirekiCharacterOld() == null : this.getPreviousBukkenRirekiCharacterOld().equals(other.getPreviousBukkenRirekiCharacterOld()))
			&& (this.getPreviousBukkenRirekiEki() == null ? other.getPreviousBukkenRirekiEki() == null : this.getPreviousBukkenRirekiEki().equals(other.getPreviousBukkenRirekiEki()))
			&& (this.getPreviousBukkenRirekiImg() == null ? other.getPreviousBukkenRirekiImg() == null : this.getPreviousBukkenRirekiImg().equals(other.getPreviousBukkenRirekiImg()))
			&& (this.getPreviousBukkenRirekiMadori() == null ? other.getPreviousBukkenRirekiMadori() == null : this.getPreviousBukkenRirekiMadori().equals(other.getPreviousBukkenRirekiMadori()))
			&& (this.getPreviousBukkenRirekiShop() == null ? other.getPreviousBukkenRirekiShop() == null : this.getPreviousBukkenRirekiShop().equals(other.getPreviousBukkenRirekiShop()))
			&& (this.getPreviousBukkenRirekiHiyou() == null ? other.getPreviousBukkenRirekiHiyou() == null : this.getPreviousBukkenRirekiHiyou().equals(other.getPreviousBukkenRirekiHiyou()))
			&& (this.getPreviousBukkenRirekiFeature() == null ? other.getPreviousBukkenRirekiFeature() == null : this.getPreviousBukkenRirekiFeature().equals(other.getPreviousBukkenRirekiFeature()))
			&& (this.getPreviousBukkenRirekiChusha() == null ? other.getPreviousBukkenRirekiChusha() == null : this.getPreviousBukkenRirekiChusha().equals(other.getPreviousBukkenRirekiChusha()))
			&& (this.getPreviousBukkenRirekiAround() == null ? other.getPreviousBukkenRirekiAround() == null : this.getPreviousBukkenRirekiAround().equals(other.getPreviousBukkenRirekiAround()))
			&& (this.getPreviousBukkenRirekiComment() == null ? other.getPreviousBukkenRirekiComment() == null : this.getPreviousBukkenRirekiComment().equals(other.getPreviousBukkenRirekiComment()))
			&& (this.getPreviousBukkenRirekiZoning() == null ? other.getPreviousBukkenRirekiZoning() == null : this.getPreviousBukkenRirekiZoning().equals(other.getPreviousBukkenRirekiZoning()))
			&& (this.getPreviousBukkenRirekiRoad() == null ? other.getPreviousBukkenRirekiRoad() == null : this.getPreviousBukkenRirekiRoad().equals(other.getPreviousBukkenRirekiRoad()))
			&& (this.getPreviousBukkenRirekiScore() == null ? other.getPreviousBukkenRirekiScore() == null : this.getPreviousBukkenRirekiScore().equals(other.getPreviousBukkenRirekiScore()))
			&& (this.getBukkenImgUploadVersion() == null ? other.getBukkenImgUploadVersion() == null : this.getBukkenImgUploadVersion().equals(other.getBukkenImgUploadVersion()))
			&& (this.isImgSync() == other.isImgSync());
	}

	/**
	 * Combines the same fields equals compares, in the same order; it hashes every record and
	 * every list element in full, so it costs time on large DTOs, and toString calls it too.
	 */
	@Override
	public int hashCode() {
		// Each field does result = 31 * result + term; int overflow wraps silently under Java
		// rules, so a large or negative hash is still valid.
		final int prime = 31;
		// A seed of 1 makes leading null fields still shift the result: with recSendStatus and
		// bukkenStatusKanri both null, result goes 1, then 31, then 961.
		int result = 1;
		// A null field adds 0; a non-null one adds its own hashCode, whose value depends on each
		// domain type.
		result = prime * result + ((getRecSendStatus() == null) ? 0 : getRecSendStatus().hashCode());
		result = prime * result + ((getBukkenStatusKanri() == null) ? 0 : getBukkenStatusKanri().hashCode());
		result = prime * result + ((getBukkenReceive() == null) ? 0 : getBukkenReceive().hashCode());
		result = prime * result + ((getBukkenReceiveCharacter() == null) ? 0 : getBukkenReceiveCharacter().hashCode());
		result = prime * result + ((getBukkenReceiveCharacterOld() == null) ? 0 : getBukkenReceiveCharacterOld().hashCode());
		result = prime * result + ((getBukkenReceiveEki() == null) ? 0 : getBukkenReceiveEki().hashCode());
		result = prime * result + ((getBukkenReceiveImg() == null) ? 0 : getBukkenReceiveImg().hashCode());
		result = prime * result + ((getBukkenReceiveMadori() == null) ? 0 : getBukkenReceiveMadori().hashCode());
		result = prime * result + ((getBukkenReceiveShop() == null) ? 0 : getBukkenReceiveShop().hashCode());
		result = prime * result + ((getBukkenReceiveHiyou() == null) ? 0 : getBukkenReceiveHiyou().hashCode());
		result = prime * result + ((getBukkenReceiveFeature() == null) ? 0 : getBukkenReceiveFeature().hashCode());
		result = prime * result + ((getBukkenReceiveChusha() == null) ? 0 : getBukkenReceiveChusha().hashCode());
		result = prime * result + ((getBukkenReceiveAround() == null) ? 0 : getBukkenReceiveAround().hashCode());
		result = prime * result + ((getBukkenReceiveComment() == null) ? 0 : getBukkenReceiveComment().hashCode());
		result = prime * result + ((getBukkenReceiveZoning() == null) ? 0 : getBukkenReceiveZoning().hashCode());
		result = prime * result + ((getBukkenReceiveRoad() == null) ? 0 : getBukkenReceiveRoad().hashCode());
		result = prime * result + ((getBukkenRirekiCreReq() == null) ? 0 : getBukkenRirekiCreReq().hashCode());
		result = prime * result + ((getBukkenKanri() == null) ? 0 : getBukkenKanri().hashCode());
		// true maps to 0 and false to Boolean.TRUE.hashCode(), which is 1231. Equal flags still
		// give equal terms, so this agrees with equals. Example: for a running result r, a false
		// flag gives 31r + 1231 and a true flag gives 31r.
		result = prime * result + ((isNewBukkenKanri()) ? 0 : Boolean.TRUE.hashCode());
		result = prime * result + ((getCurrentBukkenRireki() == null) ? 0 : getCurrentBukkenRireki().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiCharacter() == null) ? 0 : getCurrentBukkenRirekiCharacter().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiCharacterOld() == null) ? 0 : getCurrentBukkenRirekiCharacterOld().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiEki() == null) ? 0 : getCurrentBukkenRirekiEki().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiImg() == null) ? 0 : getCurrentBukkenRirekiImg().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiMadori() == null) ? 0 : getCurrentBukkenRirekiMadori().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiShop() == null) ? 0 : getCurrentBukkenRirekiShop().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiHiyou() == null) ? 0 : getCurrentBukkenRirekiHiyou().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiFeature() == null) ? 0 : getCurrentBukkenRirekiFeature().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiChusha() == null) ? 0 : getCurrentBukkenRirekiChusha().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiAround() == null) ? 0 : getCurrentBukkenRirekiAround().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiComment() == null) ? 0 : getCurrentBukkenRirekiComment().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiZoning() == null) ? 0 : getCurrentBukkenRirekiZoning().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiRoad() == null) ? 0 : getCurrentBukkenRirekiRoad().hashCode());
		result = prime * result + ((getCurrentBukkenRirekiScore() == null) ? 0 : getCurrentBukkenRirekiScore().hashCode());
		// An Integer's hash is its int value, so a previousPkBukkenRireki of 42 gives 31 times the
		// running result plus 42.
		result = prime * result + ((getPreviousPkBukkenRireki() == null) ? 0 : getPreviousPkBukkenRireki().hashCode());
		result = prime * result + ((getPreviousBukkenRireki() == null) ? 0 : getPreviousBukkenRireki().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiCharacter() == null) ? 0 : getPreviousBukkenRirekiCharacter().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiCharacterOld() == null) ? 0 : getPreviousBukkenRirekiCharacterOld().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiEki() == null) ? 0 : getPreviousBukkenRirekiEki().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiImg() == null) ? 0 : getPreviousBukkenRirekiImg().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiMadori() == null) ? 0 : getPreviousBukkenRirekiMadori().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiShop() == null) ? 0 : getPreviousBukkenRirekiShop().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiHiyou() == null) ? 0 : getPreviousBukkenRirekiHiyou().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiFeature() == null) ? 0 : getPreviousBukkenRirekiFeature().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiChusha() == null) ? 0 : getPreviousBukkenRirekiChusha().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiAround() == null) ? 0 : getPreviousBukkenRirekiAround().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiComment() == null) ? 0 : getPreviousBukkenRirekiComment().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiZoning() == null) ? 0 : getPreviousBukkenRirekiZoning().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiRoad() == null) ? 0 : getPreviousBukkenRirekiRoad().hashCode());
		result = prime * result + ((getPreviousBukkenRirekiScore() == null) ? 0 : getPreviousBukkenRirekiScore().hashCode());
		result = prime * result + ((getBukkenImgUploadVersion() == null) ? 0 : getBukkenImgUploadVersion().hashCode());
		// Final term, again 0 for true and 1231 for false; mstFormatType is not hashed after it.
		result = prime * result + ((isImgSync()) ? 0 : Boolean.TRUE.hashCode());
		// The value may be negative after overflow, so code using it as an index must not assume
		// it is non-negative.
		return result;
	}

	/**
	 * Builds one line holding the simple class name, the hash, every field but mstFormatType in
	 * declaration order, then serialVersionUID, all inside square brackets.
	 */
	@Override
	public String toString() {
		// One builder for all appends; each field goes through its own toString, and a null field
		// prints as the text null.
		StringBuilder sb = new StringBuilder();
		// getSimpleName gives the runtime class name without its package, so a subclass prints its
		// own name here.
		sb.append(getClass().getSimpleName());
		sb.append(" [");
		// Calls hashCode, which hashes every field and list in full before any field is printed.
		sb.append("Hash = ").append(hashCode());
		// Reads the fields directly, not through getters as equals and hashCode do; lists print
		// their elements' toString in list order.
		sb.append(", recSendStatus=").append(recSendStatus);
		sb.append(", bukkenStatusKanri=").append(bukkenStatusKanri);
		sb.append(", bukkenReceive=").append(bukkenReceive);
		sb.append(", bukkenReceiveCharacter=").append(bukkenReceiveCharacter);
		sb.append(", bukkenReceiveCharacterOld=").append(bukkenReceiveCharacterOld);
		sb.append(", bukkenReceiveEki=").append(bukkenReceiveEki);
		sb.append(", bukkenReceiveImg=").append(bukkenReceiveImg);
		sb.append(", bukkenReceiveMadori=").append(bukkenReceiveMadori);
		sb.append(", bukkenReceiveShop=").append(bukkenReceiveShop);
		sb.append(", bukkenReceiveHiyou=").append(bukkenReceiveHiyou);
		sb.append(", bukkenReceiveFeature=").append(bukkenReceiveFeature);
		sb.append(", bukkenReceiveChusha=").append(bukkenReceiveChusha);
		sb.append(", bukkenReceiveAround=").append(bukkenReceiveAround);
		sb.append(", bukkenReceiveComment=").append(bukkenReceiveComment);
		sb.append(", bukkenReceiveZoning=").append(bukkenReceiveZoning);
		sb.append(", bukkenReceiveRoad=").append(bukkenReceiveRoad);
		sb.append(", bukkenRirekiCreReq=").append(bukkenRirekiCreReq);
		sb.append(", bukkenKanri=").append(bukkenKanri);
		// Primitive booleans print as true or false.
		sb.append(", newBukkenKanri=").append(newBukkenKanri);
		sb.append(", currentBukkenRireki=").append(currentBukkenRireki);
		sb.append(", currentBukkenRirekiCharacter=").append(currentBukkenRirekiCharacter);
		sb.append(", currentBukkenRirekiCharacterOld=").append(currentBukkenRirekiCharacterOld);
		sb.append(", currentBukkenRirekiEki=").append(currentBukkenRirekiEki);
		sb.append(", currentBukkenRirekiImg=").append(currentBukkenRirekiImg);
		sb.append(", currentBukkenRirekiMadori=").append(currentBukkenRirekiMadori);
		sb.append(", currentBukkenRirekiShop=").append(currentBukkenRirekiShop);
		sb.append(", currentBukkenRirekiHiyou=").append(currentBukkenRirekiHiyou);
		sb.append(", currentBukkenRirekiFeature=").append(currentBukkenRirekiFeature);
		sb.append(", currentBukkenRirekiChusha=").append(currentBukkenRirekiChusha);
		sb.append(", currentBukkenRirekiAround=").append(currentBukkenRirekiAround);
		sb.append(", currentBukkenRirekiComment=").append(currentBukkenRirekiComment);
		sb.append(", currentBukkenRirekiZoning=").append(currentBukkenRirekiZoning);
		sb.append(", currentBukkenRirekiRoad=").append(currentBukkenRirekiRoad);
		sb.append(", currentBukkenRirekiScore=").append(currentBukkenRirekiScore);
		sb.append(", previousPkBukkenRireki=").append(previousPkBukkenRireki);
		sb.append(", previousBukkenRireki=").append(previousBukkenRireki);
		sb.append(", previousBukkenRirekiCharacter=").append(previousBukkenRirekiCharacter);
		sb.append(", previousBukkenRirekiCharacterOld=").append(previousBukkenRirekiCharacterOld);
		sb.append(", previousBukkenRirekiEki=").append(previousBukkenRirekiEki);
		sb.append(", previousBukkenRirekiImg=").append(previousBukkenRirekiImg);
		sb.append(", previousBukkenRirekiMadori=").append(previousBukkenRirekiMadori);
		sb.append(", previousBukkenRirekiShop=").append(previousBukkenRirekiShop);
		sb.append(", previousBukkenRirekiHiyou=").append(previousBukkenRirekiHiyou);
		sb.append(", previousBukkenRirekiFeature=").append(previousBukkenRirekiFeature);
		sb.append(", previousBukkenRirekiChusha=").append(previousBukkenRirekiChusha);
		sb.append(", previousBukkenRirekiAround=").append(previousBukkenRirekiAround);
		sb.append(", previousBukkenRirekiComment=").append(previousBukkenRirekiComment);
		sb.append(", previousBukkenRirekiZoning=").append(previousBukkenRirekiZoning);
		sb.append(", previousBukkenRirekiRoad=").append(previousBukkenRirekiRoad);
		sb.append(", previousBukkenRirekiScore=").append(previousBukkenRirekiScore);
		sb.append(", bukkenImgUploadVersion=").append(bukkenImgUploadVersion);
		sb.append(", imgSync=").append(imgSync);
		// Appends the same static constant every time.
		sb.append(", serialVersionUID=").append(serialVersionUID);
		// Closes the bracket opened after the class name.
		sb.append("]");
		return sb.toString();
	}	

}
