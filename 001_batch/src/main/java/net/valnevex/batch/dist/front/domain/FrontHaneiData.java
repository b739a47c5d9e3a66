/*
 * Mutable carrier that gathers a latest history row, its status record, per-category history
 * lists, master data and two parallel groups of source records (ct-prefixed and abl-prefixed),
 * plus per-source counts, database statuses, search bits and shop codes. Every member is a plain
 * getter or setter with no logic, so callers fill fields one by one and read them back later, and
 * nothing sets an order. Getters hand out the stored references themselves, so a list taken from
 * here and then modified changes this object's contents. Apart from the two int counts, which
 * start at 0, every field is null until set.
 */
package net.valnevex.batch.dist.front.domain;

import java.util.List;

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
import net.valnevex.batch.common.postgresql.domain.AblBukken;
import net.valnevex.batch.common.postgresql.domain.AblBukkenAtr;
import net.valnevex.batch.common.postgresql.domain.AblBukkenMadori;
import net.valnevex.batch.common.postgresql.domain.AblBukkenSearch;
import net.valnevex.batch.common.postgresql.domain.AblBukkenSearchEki;
import net.valnevex.batch.common.postgresql.domain.AblBukkenShop;
import net.valnevex.batch.common.postgresql.domain.CtBukken;
import net.valnevex.batch.common.postgresql.domain.CtBukkenAtr;
import net.valnevex.batch.common.postgresql.domain.CtBukkenMadori;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearch;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearchEki;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearchList;
import net.valnevex.batch.common.postgresql.domain.CtBukkenShop;
import net.valnevex.batch.dist.FrontDbStatus;

/**
 * Each list field holds whatever list the caller passed in, including null or an empty list; no
 * setter copies or filters it, and nothing checks that the lists belong to the same bukkenRireki.
 */
public class FrontHaneiData {
	
	//最新履歴
	private BukkenRireki bukkenRireki;

	//物件ステータス管理
	private BukkenStatusKanri bukkenStatusKanri ;
	
	//履歴駅情報
	private List<BukkenRirekiEki> bukkenRirekiEkiList;
	
	//履歴間取情報
	private List<BukkenRirekiMadori> bukkenRirekiMadoriList;

	//履歴ショップ情報
	private List<BukkenRirekiShop> ctBukkenRirekiShopList;
	
	//履歴ショップ情報
	private List<BukkenRirekiShop> ablBukkenRirekiShopList;
	
	//マスタ情報
	private FrontHaneiMasterData frontHaneiMasterData;

	//詳細表示用情報
	//履歴駐車場情報
	private List<BukkenRirekiChusha> bukkenRirekiChushaList;
	
	//履歴画像情報
	private List<BukkenRirekiImg> bukkenRirekiImgList;
	
	//履歴費用情報
	private List<BukkenRirekiHiyou> bukkenRirekiHiyouList;
	
	//履歴コメント情報
	private List<BukkenRirekiComment> bukkenRirekiCommentList;
	
	//履歴物件特徴情報
	private List<BukkenRirekiCharacter> bukkenRirekiCharacterList;
	
	//履歴物件特長情報
	private List<BukkenRirekiFeature> bukkenRirekiFeatureList;
	
	//履歴周辺情報
	private List<BukkenRirekiAround> bukkenRirekiAroundList;
	
	//履歴用途地域情報
	private List<BukkenRirekiZoning> bukkenRirekiZoningList;
	
	//履歴接道情報
	private List<BukkenRirekiRoad> bukkenRirekiRoadList;
	
	//履歴点数情報
	private List<BukkenRirekiScore> bukkenRirekiScoreList;
	
	//不動産会社のマガジン情報一覧
	private List<MagazineInfo> magazineInfoList;
	
	//詳細駅最小徒歩情報
	private BukkenRirekiEkiMinInfo bukkenRirekiEkiMinInfo;
	
	/**
	 * Boxed Integer, so it reads as null until setImgClassCnt is called; unboxing it into an int
	 * before then throws NullPointerException.
	 */
	private Integer imgClassCnt;
	/**
	 * Follows the same null-until-set rule as imgClassCnt.
	 */
	private Integer charCnt ;
	/**
	 * Kept separately per source, valnevex and able; neither string is checked or parsed here.
	 */
	private String valnevexSearchBit;
	/**
	 * Set and read on its own through setAbleSearchBit and getAbleSearchBit; no method here
	 * combines it with valnevexSearchBit.
	 */
	private String ableSearchBit;
	
	/**
	 * Stored as a String rather than a boolean, so the caller decides which values count as set;
	 * nothing here normalises it.
	 */
	private String panoramaFlg;//パノラマフラグ
	//賃貸都市部建物
	private CtBukken ctBukken;
	/**
	 * The ct-prefixed fields form one group: a single CtBukken, CtBukkenSearch and
	 * CtBukkenSearchList, plus lists of madori, search-eki, shop and atr rows.
	 */
	private List<CtBukkenMadori> ctBukkenMadoriList;
	private CtBukkenSearch ctBukkenSearch;
	private List<CtBukkenSearchEki> ctBukkenSearchEkiList;
	private List<CtBukkenShop> ctBukkenShopList;
	private List<CtBukkenAtr> ctBukkenAtrList;
	/**
	 * A single object rather than a List despite its name, and it has no abl counterpart among the
	 * fields below.
	 */
	private CtBukkenSearchList ctBukkenSearchList;
	/**
	 * The abl-prefixed fields mirror the ct group field for field except CtBukkenSearchList, so
	 * each ct setter has an abl counterpart of the same shape apart from setCtBukkenSearchList.
	 */
	private AblBukken ablBukken;
	private List<AblBukkenMadori> ablBukkenMadoriList;
	private AblBukkenSearch ablBukkenSearch;
	private List<AblBukkenSearchEki> ablBukkenSearchEkiList;
	private List<AblBukkenShop> ablBukkenShopList;
	private List<AblBukkenAtr> ablBukkenAtrList;
	
	//配信対象外件数
	private int delCtBukkenCnt = 0;
	/**
	 * Primitive ints start at 0 and cannot be null, unlike imgClassCnt and charCnt, so callers can
	 * add to them without a null check.
	 */
	private int delAblBukkenCnt = 0;
	
	//賃貸DBステータス
	private FrontDbStatus valnevexDbStatus;
	//エイブルDBステータス
	private FrontDbStatus ableDbStatus;
	
	/**
	 * These single shop codes are stored apart from ctBukkenShopList and ablBukkenShopList;
	 * nothing here keeps a code and its list in step.
	 */
	private String ctBukkenShopCd;
	private String ablBukkenShopCd;
	
	/**
	 * Leaves every object field null and both del counts at 0; callers then fill the object
	 * through the setters.
	 */
	public FrontHaneiData() {}
	
	/**
	 * Returns the stored BukkenRireki reference, or null if setBukkenRireki has not been called.
	 */
	public BukkenRireki getBukkenRireki() {
		return bukkenRireki;
	}
	
	public void setBukkenRireki(BukkenRireki bukkenRireki) {
		this.bukkenRireki = bukkenRireki;
	}
	
	public BukkenStatusKanri getBukkenStatusKanri() {
		return bukkenStatusKanri;
	}
	
	public void setBukkenStatusKanri(BukkenStatusKanri bukkenStatusKanri) {
		this.bukkenStatusKanri = bukkenStatusKanri;
	}
	
	/**
	 * Returns the list object itself, not a copy, so adding or removing elements through it
	 * changes what later callers of this getter see.
	 */
	public List<BukkenRirekiEki> getBukkenRirekiEkiList() {
		return bukkenRirekiEkiList;
	}
	
	/**
	 * Keeps a reference to the caller's list, so later changes the caller makes to that list show
	 * through here too.
	 */
	public void setBukkenRirekiEkiList(List<BukkenRirekiEki> bukkenRirekiEkiList) {
		this.bukkenRirekiEkiList = bukkenRirekiEkiList;
	}
	
	public List<BukkenRirekiMadori> getBukkenRirekiMadoriList() {
		return bukkenRirekiMadoriList;
	}
	
	public void setBukkenRirekiMadoriList(List<BukkenRirekiMadori> bukkenRirekiMadoriList) {
		this.bukkenRirekiMadoriList = bukkenRirekiMadoriList;
	}
	
	/**
	 * Shop history for the ct side; it shares the element type BukkenRirekiShop with
	 * ablBukkenRirekiShopList, so the two are told apart only by which getter is used.
	 */
	public List<BukkenRirekiShop> getCtBukkenRirekiShopList() {
		return ctBukkenRirekiShopList;
	}

	
	public void setCtBukkenRirekiShopList(List<BukkenRirekiShop> ctBukkenRirekiShopList) {
		this.ctBukkenRirekiShopList = ctBukkenRirekiShopList;
	}

	
	/**
	 * Kept as a separate list from ctBukkenRirekiShopList although the elements share a type;
	 * merging them would lose which side a row came from.
	 */
	public List<BukkenRirekiShop> getAblBukkenRirekiShopList() {
		return ablBukkenRirekiShopList;
	}

	
	public void setAblBukkenRirekiShopList(List<BukkenRirekiShop> ablBukkenRirekiShopList) {
		this.ablBukkenRirekiShopList = ablBukkenRirekiShopList;
	}

	/**
	 * Returns the single FrontHaneiMasterData held here; it carries its own pkBukkenRireki, which
	 * nothing in this class compares with bukkenRireki.
	 */
	public FrontHaneiMasterData getFrontHaneiMasterData() {
		return frontHaneiMasterData;
	}
	
	public void setFrontHaneiMasterData(FrontHaneiMasterData frontHaneiMasterData) {
		this.frontHaneiMasterData = frontHaneiMasterData;
	}
	
	/**
	 * The chusha through score list accessors below follow the same pattern: null until set and
	 * returned without copying.
	 */
	public List<BukkenRirekiChusha> getBukkenRirekiChushaList() {
		return bukkenRirekiChushaList;
	}
	
	public void setBukkenRirekiChushaList(List<BukkenRirekiChusha> bukkenRirekiChushaList) {
		this.bukkenRirekiChushaList = bukkenRirekiChushaList;
	}
	
	public List<BukkenRirekiImg> getBukkenRirekiImgList() {
		return bukkenRirekiImgList;
	}
	
	public void setBukkenRirekiImgList(List<BukkenRirekiImg> bukkenRirekiImgList) {
		this.bukkenRirekiImgList = bukkenRirekiImgList;
	}
	
	public List<BukkenRirekiHiyou> getBukkenRirekiHiyouList() {
		return bukkenRirekiHiyouList;
	}

	
	public void setBukkenRirekiHiyouList(List<BukkenRirekiHiyou> bukkenRirekiHiyouList) {
		this.bukkenRirekiHiyouList = bukkenRirekiHiyouList;
	}

	
	public List<BukkenRirekiComment> getBukkenRirekiCommentList() {
		return bukkenRirekiCommentList;
	}
	
	public void setBukkenRirekiCommentList(List<BukkenRirekiComment> bukkenRirekiCommentList) {
		this.bukkenRirekiCommentList = bukkenRirekiCommentList;
	}

	
	public List<BukkenRirekiCharacter> getBukkenRirekiCharacterList() {
		return bukkenRirekiCharacterList;
	}

	
	public void setBukkenRirekiCharacterList(List<BukkenRirekiCharacter> bukkenRirekiCharacterList) {
		this.bukkenRirekiCharacterList = bukkenRirekiCharacterList;
	}

	
	public List<BukkenRirekiFeature> getBukkenRirekiFeatureList() {
		return bukkenRirekiFeatureList;
	}

	
	public void setBukkenRirekiFeatureList(List<BukkenRirekiFeature> bukkenRirekiFeatureList) {
		this.bukkenRirekiFeatureList = bukkenRirekiFeatureList;
	}

	
	public List<BukkenRirekiAround> getBukkenRirekiAroundList() {
		return bukkenRirekiAroundList;
	}

	
	public void setBukkenRirekiAroundList(List<BukkenRirekiAround> bukkenRirekiAroundList) {
		this.bukkenRirekiAroundList = bukkenRirekiAroundList;
	}

	
	public List<BukkenRirekiZoning> getBukkenRirekiZoningList() {
		return bukkenRirekiZoningList;
	}

	
	public void setBukkenRirekiZoningList(List<BukkenRirekiZoning> bukkenRirekiZoningList) {
		this.bukkenRirekiZoningList = bukkenRirekiZoningList;
	}

	
	public List<BukkenRirekiRoad> getBukkenRirekiRoadList() {
		return bukkenRirekiRoadList;
	}

	
	public void setBukkenRirekiRoadList(List<BukkenRirekiRoad> bukkenRirekiRoadList) {
		this.bukkenRirekiRoadList = bukkenRirekiRoadList;
	}

	
	public List<BukkenRirekiScore> getBukkenRirekiScoreList() {
		return bukkenRirekiScoreList;
	}

	
	public void setBukkenRirekiScoreList(List<BukkenRirekiScore> bukkenRirekiScoreList) {
		this.bukkenRirekiScoreList = bukkenRirekiScoreList;
	}
	
	/**
	 * Paired with setMagazineInfoList; search by both names when tracing uses of magazineInfoList.
	 */
	public List<MagazineInfo> getMazagineInfoList() {
		return magazineInfoList;
	}

	
	public void setMagazineInfoList(List<MagazineInfo> magazineInfoList) {
		this.magazineInfoList = magazineInfoList;
	}
	
	/**
	 * Paired with setBukkenRirekiEkiMinInfo, whose name differs in letter case, so search by both
	 * names when tracing this field.
	 */
	public BukkenRirekiEkiMinInfo getBukkenrirekiEkiMinInfo() {
		return bukkenRirekiEkiMinInfo;
	}

	
	public void setBukkenRirekiEkiMinInfo(BukkenRirekiEkiMinInfo bukkenRirekiEkiMinInfo) {
		this.bukkenRirekiEkiMinInfo = bukkenRirekiEkiMinInfo;
	}

	/**
	 * May return null, since imgClassCnt has no default value.
	 */
	public Integer getImgClassCnt() {
		return imgClassCnt;
	}

	
	public void setImgClassCnt(Integer imgClassCnt) {
		this.imgClassCnt = imgClassCnt;
	}

	
	public Integer getCharCnt() {
		return charCnt;
	}

	
	public void setCharCnt(Integer charCnt) {
		this.charCnt = charCnt;
	}

	
	/**
	 * Returns the flag exactly as stored, or null if it was never set.
	 */
	public String getPanoramaFlg() {
		return panoramaFlg;
	}

	
	public void setPanoramaFlg(String panoramaFlg) {
		this.panoramaFlg = panoramaFlg;
	}

	
	/**
	 * ctBukken and the ct lists are independent fields; setting one does not clear or update the
	 * others.
	 */
	public CtBukken getCtBukken() {
		return ctBukken;
	}
	
	public void setCtBukken(CtBukken ctBukken) {
		this.ctBukken = ctBukken;
	}

	public List<CtBukkenMadori> getCtBukkenMadoriList() {
		return ctBukkenMadoriList;
	}
	
	public void setCtBukkenMadoriList(List<CtBukkenMadori> ctBukkenMadoriList) {
		this.ctBukkenMadoriList = ctBukkenMadoriList;
	}
	
	public CtBukkenSearch getCtBukkenSearch() {
		return ctBukkenSearch;
	}
	
	public void setCtBukkenSearch(CtBukkenSearch ctBukkenSearch) {
		this.ctBukkenSearch = ctBukkenSearch;
	}
	
	public List<CtBukkenSearchEki> getCtBukkenSearchEkiList() {
		return ctBukkenSearchEkiList;
	}
	
	public void setCtBukkenSearchEkiList(List<CtBukkenSearchEki> ctBukkenSearchEkiList) {
		this.ctBukkenSearchEkiList = ctBukkenSearchEkiList;
	}
	
	public List<CtBukkenShop> getCtBukkenShopList() {
		return ctBukkenShopList;
	}
	
	public void setCtBukkenShopList(List<CtBukkenShop> ctBukkenShopList) {
		this.ctBukkenShopList = ctBukkenShopList;
	}

	public List<CtBukkenAtr> getCtBukkenAtrList() {
		return ctBukkenAtrList;
	}
	
	public void setCtBukkenAtrList(List<CtBukkenAtr> ctBukkenAtrList) {
		this.ctBukkenAtrList = ctBukkenAtrList;
	}
	
	
	/**
	 * Returns the one CtBukkenSearchList object, or null; the abl side has no matching getter.
	 */
	public CtBukkenSearchList getCtBukkenSearchList() {
		return ctBukkenSearchList;
	}

	
	public void setCtBukkenSearchList(CtBukkenSearchList ctBukkenSearchList) {
		this.ctBukkenSearchList = ctBukkenSearchList;
	}
	
	/**
	 * The abl getters and setters from here down to setAblBukkenAtrList mirror the ct ones above
	 * one for one.
	 */
	public AblBukken getAblBukken() {
		return ablBukken;
	}
	
	public void setAblBukken(AblBukken ablBukken) {
		this.ablBukken = ablBukken;
	}
	
	public List<AblBukkenMadori> getAblBukkenMadoriList() {
		return ablBukkenMadoriList;
	}
	
	public void setAblBukkenMadoriList(List<AblBukkenMadori> ablBukkenMadoriList) {
		this.ablBukkenMadoriList = ablBukkenMadoriList;
	}
	
	public AblBukkenSearch getAblBukkenSearch() {
		return ablBukkenSearch;
	}
	
	public void setAblBukkenSearch(AblBukkenSearch ablBukkenSearch) {
		this.ablBukkenSearch = ablBukkenSearch;
	}
	
	public List<AblBukkenSearchEki> getAblBukkenSearchEkiList() {
		return ablBukkenSearchEkiList;
	}
	
	public void setAblBukkenSearchEkiList(List<AblBukkenSearchEki> ablBukkenSearchEkiList) {
		this.ablBukkenSearchEkiList = ablBukkenSearchEkiList;
	}
	
	public List<AblBukkenShop> getAblBukkenShopList() {
		return ablBukkenShopList;
	}
	
	public void setAblBukkenShopList(List<AblBukkenShop> ablBukkenShopList) {
		this.ablBukkenShopList = ablBukkenShopList;
	}

	
	public List<AblBukkenAtr> getAblBukkenAtrList() {
		return ablBukkenAtrList;
	}
	
	public void setAblBukkenAtrList(List<AblBukkenAtr> ablBukkenAtrList) {
		this.ablBukkenAtrList = ablBukkenAtrList;
	}
	
	/**
	 * To count up, a caller must read and write back, e.g. setDelCtBukkenCnt(getDelCtBukkenCnt() +
	 * 1) takes 0 to 1; no increment method exists.
	 */
	public int getDelCtBukkenCnt() {
		return delCtBukkenCnt;
	}
	
	/**
	 * Accepts any int, including negatives; no range check is made.
	 */
	public void setDelCtBukkenCnt(int delCtBukkenCnt) {
		this.delCtBukkenCnt = delCtBukkenCnt;
	}
	
	/**
	 * Works like getDelCtBukkenCnt for the abl side and starts at 0 on its own.
	 */
	public int getDelAblBukkenCnt() {
		return delAblBukkenCnt;
	}
	
	public void setDelAblBukkenCnt(int delAblBukkenCnt) {
		this.delAblBukkenCnt = delAblBukkenCnt;
	}
	
	/**
	 * Returns null until setValnevexDbStatus runs, so a switch on the result must handle null
	 * before reading getValue.
	 */
	public FrontDbStatus getValnevexDbStatus() {
		return valnevexDbStatus;
	}
	
	public void setValnevexDbStatus(FrontDbStatus valnevexDbStatus) {
		this.valnevexDbStatus = valnevexDbStatus;
	}
	
	/**
	 * Stored apart from valnevexDbStatus, so the two sides can differ, e.g. one CONNECT_ERROR
	 * while the other is NORMAL.
	 */
	public FrontDbStatus getAbleDbStatus() {
		return ableDbStatus;
	}

	
	public void setAbleDbStatus(FrontDbStatus ableDbStatus) {
		this.ableDbStatus = ableDbStatus;
	}

	
	/**
	 * Returns the string unchanged; no bit is decoded here.
	 */
	public String getValnevexSearchBit() {
		return valnevexSearchBit;
	}

	
	public void setValnevexSearchBit(String valnevexSearchBit) {
		this.valnevexSearchBit = valnevexSearchBit;
	}

	
	public String getAbleSearchBit() {
		return ableSearchBit;
	}

	
	public void setAbleSearchBit(String ableSearchBit) {
		this.ableSearchBit = ableSearchBit;
	}

	
	/**
	 * Returns the single ct shop code, or null if unset.
	 */
	public String getCtBukkenShopCd() {
		return ctBukkenShopCd;
	}

	
	public void setCtBukkenShopCd(String ctBukkenShopCd) {
		this.ctBukkenShopCd = ctBukkenShopCd;
	}

	
	/**
	 * Works like getCtBukkenShopCd for the abl side.
	 */
	public String getAblBukkenShopCd() {
		return ablBukkenShopCd;
	}

	
	/**
	 * Overwrites any earlier code; passing null clears it.
	 */
	public void setAblBukkenShopCd(String ablBukkenShopCd) {
		this.ablBukkenShopCd = ablBukkenShopCd;
	}

	
	
}
