/*
 * Loads one property history record and its child rows into a FrontHaneiData holder, along with
 * several values derived from them. The public getBukkenRirekiData reads the history key from the
 * holder's status-management record and fetches the BUKKEN_RIREKI row. If that row is missing it
 * stops with a fatal BatchException. Otherwise it fills each list and value through private
 * helpers, most of which query one mapper by that same key. The holder is the only shared state,
 * and helpers read values back from it (the history row, the station list), so the order of the
 * setter calls matters. The derived values are nearest-station minima, two database-generated
 * search bits and a panorama flag taken from a row count.
 */
package net.valnevex.batch.dist.front.logic.impl;

import java.util.List;

import net.valnevex.batch.common.CharKbn;
import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.domain.BukkenRirekiAround;
import net.valnevex.batch.common.domain.BukkenRirekiAroundExample;
import net.valnevex.batch.common.domain.BukkenRirekiCharacter;
import net.valnevex.batch.common.domain.BukkenRirekiCharacterExample;
import net.valnevex.batch.common.domain.BukkenRirekiChusha;
import net.valnevex.batch.common.domain.BukkenRirekiChushaExample;
import net.valnevex.batch.common.domain.BukkenRirekiComment;
import net.valnevex.batch.common.domain.BukkenRirekiCommentExample;
import net.valnevex.batch.common.domain.BukkenRirekiEki;
import net.valnevex.batch.common.domain.BukkenRirekiEkiExample;
import net.valnevex.batch.common.domain.BukkenRirekiFeature;
import net.valnevex.batch.common.domain.BukkenRirekiFeatureExample;
import net.valnevex.batch.common.domain.BukkenRirekiHiyou;
import net.valnevex.batch.common.domain.BukkenRirekiHiyouExample;
import net.valnevex.batch.common.domain.BukkenRirekiImg;
import net.valnevex.batch.common.domain.BukkenRirekiMadori;
import net.valnevex.batch.common.domain.BukkenRirekiMadoriExample;
import net.valnevex.batch.common.domain.BukkenRirekiRoad;
import net.valnevex.batch.common.domain.BukkenRirekiRoadExample;
import net.valnevex.batch.common.domain.BukkenRirekiScore;
import net.valnevex.batch.common.domain.BukkenRirekiScoreExample;
import net.valnevex.batch.common.domain.BukkenRirekiShop;
import net.valnevex.batch.common.domain.BukkenRirekiZoning;
import net.valnevex.batch.common.domain.BukkenRirekiZoningExample;
import net.valnevex.batch.common.domain.PkgGenerateSearchBitParams;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiAroundMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCharacterCustomMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiChushaMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCommentMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiEkiMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiFeatureMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiHiyouMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiImgCustomMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiMadoriMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiRoadMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiScoreMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiShopCustomMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiZoningMapper;
import net.valnevex.batch.common.persistence.mapper.FronHaneiMasterDataMapper;
import net.valnevex.batch.common.persistence.mapper.MagazineInfoMapper;
import net.valnevex.batch.common.persistence.mapper.PkgGenerateSearchBitMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.front.domain.BukkenRirekiEkiMinInfo;
import net.valnevex.batch.dist.front.domain.FrontHaneiData;
import net.valnevex.batch.dist.front.domain.MagazineInfo;
import net.valnevex.batch.dist.front.logic.MasterFrontBukkenLogic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 物件履歴データの取得。
 */
@Service
public class MasterFrontBukkenLogicImpl
                      extends AbstractFrontHaneiLogic
                      implements MasterFrontBukkenLogic {

    /** ロガー。 */
    private static final Log log = LogFactory.getLog(MasterFrontBukkenLogicImpl.class);
   
    /** BukkenRirekiMapper */
    @Autowired
    private BukkenRirekiMapper bukkenRirekiMapper;
    
    /** ShopMapper */
    @Autowired
    private BukkenRirekiShopCustomMapper bukkenRirekiShopCustomMapper;
    
    /** BukkenRirekiEkiMapper */
    @Autowired
    private BukkenRirekiEkiMapper bukkenRirekiEkiMapper;
    
    /** MadoriMapper */
    @Autowired
    private BukkenRirekiMadoriMapper bukkenRirekiMadoriMapper;
    
    /** FronHaneiMasterDataMapper */
    @Autowired
    private FronHaneiMasterDataMapper bukkenRirekiCustomMapper;
    
    /** BukkenRirekiImgCustomMapper */
    @Autowired
    private BukkenRirekiImgCustomMapper bukkenRirekiImgCustomMapper;
    
    /** BukkenRirekiHiyouMapper */
    @Autowired
    private BukkenRirekiHiyouMapper bukkenRirekiHiyouMapper;
    
    /** BukkenRirekiChushaMapper */
    @Autowired
    private BukkenRirekiChushaMapper bukkenRirekiChushaMapper;
    
    /** BukkenRirekiCommentMapper */
    @Autowired
    private BukkenRirekiCommentMapper bukkenRirekiCommentMapper;
    
    /** BukkenRirekiCharacterMapper */
    @Autowired
    private BukkenRirekiCharacterMapper bukkenRirekiCharacterMapper;
    
    /** BukkenRirekiCharacterCustomMapper */
    @Autowired
    private BukkenRirekiCharacterCustomMapper bukkenRirekiCharacterCustomMapper;
    
    /** BukkenRirekiFeatureMapper */
    @Autowired
    private BukkenRirekiFeatureMapper bukkenRirekiFeatureMapper;
    
    /** BukkenRirekiAroundMapper */
    @Autowired
    private BukkenRirekiAroundMapper bukkenRirekiAroundMapper;
 
    /** BukkenRirekiZoningMapper */
    @Autowired
    private BukkenRirekiZoningMapper bukkenRirekiZoningMapper;
   
    /** BukkenRirekiRoadMapper */
    @Autowired
    private BukkenRirekiRoadMapper bukkenRirekiRoadMapper;

    /** BukkenRirekiScoreMapper */
    @Autowired
    private BukkenRirekiScoreMapper bukkenRirekiSocreMapper;
    
    /** MagazineInfoMapper */
    @Autowired
    private MagazineInfoMapper magazineInfoMapper;
    
    /** PkgGenerateSearchBitMapper */
    @Autowired
    private PkgGenerateSearchBitMapper searchBitMapper;
    
    /** {@inheritDoc} */
    @Override
    public void getBukkenRirekiData(FrontHaneiData frontHaneiData) throws BatchException{
        
        log.debug("MasterFrontBukkenLogicImpl#getBukkenRirekiData() START");
        
        // BUKKEN_RIREKIのデータを取得
        frontHaneiData.setBukkenRireki(bukkenRirekiMapper
                .selectByPrimaryKey(frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki()));
        // BUKKEN_RIREKIが存在しない場合
        if (frontHaneiData.getBukkenRireki() == null){
            // The message for key dist.00002 carries the missing history key. Logging it and then
            // throwing a FATAL BatchException ends the method before any child table is read, so
            // the holder keeps a null history row and none of the later setters run.
            String errMsg = Messages.get("dist.00002", new Object[]{
                    frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki() });
            log.error(errMsg);
            throw new BatchException(Severity.FATAL, errMsg);
        }
        frontHaneiData.setBukkenRirekiEkiList(getBukkenRirekiEki(frontHaneiData));
        frontHaneiData.setBukkenRirekiMadoriList(getBukkenRirekiMadori(frontHaneiData));
        // Both shop lists come from the custom shop mapper, one from its rental-side query and one
        // from its sale-side query. They are keyed by the status-management key, which equals the
        // loaded row's key because the row was fetched by it.
        frontHaneiData.setCtBukkenRirekiShopList(getCtBukkenRirekiShop(frontHaneiData));
        frontHaneiData.setAblBukkenRirekiShopList(getAblBukkenRirekiShop(frontHaneiData));
        // The master-joined data is fetched by the same status-management key through
        // selectByPrimaryKeyWithMaster, and its result is stored as returned with no null check.
        frontHaneiData.setFrontHaneiMasterData(bukkenRirekiCustomMapper
                .selectByPrimaryKeyWithMaster(frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki()));
        frontHaneiData.setBukkenRirekiImgList(getBukkenRirekiImg(frontHaneiData));
        frontHaneiData.setBukkenRirekiHiyouList(getBukkenRirekiHiyou(frontHaneiData));
        frontHaneiData.setBukkenRirekiChushaList(getBukkenRirekiChusha(frontHaneiData));
        frontHaneiData.setBukkenRirekiCommentList(getBukkenRirekiComment(frontHaneiData));
        frontHaneiData.setBukkenRirekiCharacterList(getBukkenRirekiCharacter(frontHaneiData));
        frontHaneiData.setBukkenRirekiFeatureList(getBukkenRirekiFeature(frontHaneiData));
        frontHaneiData.setBukkenRirekiAroundList(getBukkenRirekiAround(frontHaneiData));
        frontHaneiData.setBukkenRirekiZoningList(getBukkenRirekiZoning(frontHaneiData));
        frontHaneiData.setBukkenRirekiRoadList(getBukkenRirekiRoad(frontHaneiData));
        frontHaneiData.setBukkenRirekiScoreList(getBukkenRirekiScore(frontHaneiData));
        // This stays null, not an empty list, whenever the record's client system type is not
        // HAND.
        frontHaneiData.setMagazineInfoList(getMagazineInfo(frontHaneiData));
        frontHaneiData.setBukkenRirekiEkiMinInfo(getBukkenRirekiEkiMin(frontHaneiData));
        // The image class count and the facility-kind count are separate aggregate queries in the
        // custom mappers, not counts taken from the image and character lists already stored.
        frontHaneiData.setImgClassCnt(bukkenRirekiImgCustomMapper.getImgClassKbnCount(
                frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki()));
        frontHaneiData.setCharCnt(bukkenRirekiCharacterCustomMapper.getCountKindsOfFacilities(
                frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki()));
        // "1" produces the Valnevex search bit and "2" the Able one, matching the Ct and Abl shop
        // split at 166 and 167.
        frontHaneiData.setValnevexSearchBit(getSearchBit(frontHaneiData, "1"));
        frontHaneiData.setAbleSearchBit(getSearchBit(frontHaneiData, "2"));
        frontHaneiData.setPanoramaFlg(getPanoramaFlg(frontHaneiData));
        
        log.debug("MasterFrontBukkenLogicImpl#getBukkenRirekiData() END");
    }
    
    /**
     * BUKKEN_RIREKI_EKIのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件駅履歴リスト
     */
    private List<BukkenRirekiEki> getBukkenRirekiEki(FrontHaneiData frontHaneiData) {
        
        // Single-condition criteria: PK_BUKKEN_RIREKI equals the loaded row's key. No ordering is
        // set here, so the list order is whatever the mapper's query yields.
        BukkenRirekiEkiExample example = new BukkenRirekiEkiExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        // Every station row for the record is returned. The minima computed later in
        // getBukkenRirekiEkiMin walk exactly this list.
        List<BukkenRirekiEki> bukkenRirekiEkiList = bukkenRirekiEkiMapper.selectByExample(example);
        
        return bukkenRirekiEkiList;
    }
    
    /**
     * BUKKEN_RIREKI_MADORIのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件間取り履歴リスト
     */
    private List<BukkenRirekiMadori> getBukkenRirekiMadori(FrontHaneiData frontHaneiData) {
        
        // The same single-key criteria pattern as the station query, applied to the floor-plan
        // history table.
        BukkenRirekiMadoriExample example = new BukkenRirekiMadoriExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        List<BukkenRirekiMadori> bukkenRirekiMadoriList = bukkenRirekiMadoriMapper.selectByExample(example);
        
        return bukkenRirekiMadoriList;
    }
    
    /**
     * 賃貸向け物件履歴店舗データの取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件店舗リスト（賃貸向け）
     */
    private List<BukkenRirekiShop> getCtBukkenRirekiShop (FrontHaneiData frontHaneiData) {
        // Unlike most helpers, this one takes its key from the status-management record. Which
        // shops count as valid is decided inside the custom mapper query, not here.
        List<BukkenRirekiShop> bukkenRirekiShopList = 
            bukkenRirekiShopCustomMapper.selectValidCtShopByPkBukkenRireki(
                    frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki());
        
        return bukkenRirekiShopList;
    }
    
    /**
     * 売買向け物件履歴店舗データの取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件店舗リスト（売買向け）
     */
    private List<BukkenRirekiShop> getAblBukkenRirekiShop (FrontHaneiData frontHaneiData) {
        
        // This is the sale-side counterpart of the rental shop query, with the same key and the
        // same reliance on the mapper's own validity filter.
        List<BukkenRirekiShop> bukkenRirekiShopList = 
            bukkenRirekiShopCustomMapper.selectValidAblShopByPkBukkenRireki(
                    frontHaneiData.getBukkenStatusKanri().getPkBukkenRireki());
        
        return bukkenRirekiShopList;
    }
    
    /**
     * BUKKEN_RIREKI_IMGのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件画像履歴リスト
     */
    private List<BukkenRirekiImg> getBukkenRirekiImg(FrontHaneiData frontHaneiData) {
        
        // Only the history key is passed. Which images are valid is decided entirely by the custom
        // mapper's selectByPkBukkenRirekiValidImg query.
        List<BukkenRirekiImg> bukkenRirekiImgList = 
                bukkenRirekiImgCustomMapper.selectByPkBukkenRirekiValidImg(
                        frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        return bukkenRirekiImgList;
    }
    
    /**
     * BUKKEN_RIREKI_HIYOUのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件費用履歴リスト
     */
    private List<BukkenRirekiHiyou> getBukkenRirekiHiyou(FrontHaneiData frontHaneiData) {
        // Cost rows for the record, selected by the history key with no further condition.
        BukkenRirekiHiyouExample example = new BukkenRirekiHiyouExample();
        example.createCriteria()
            .andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        List<BukkenRirekiHiyou> bukkenRirekiHiyouList =
            bukkenRirekiHiyouMapper.selectByExample(example);
        
        return bukkenRirekiHiyouList;
    }
    
    /**
     * BUKKEN_RIREKI_CHUSHAのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件駐車場履歴リスト
     */
    private List<BukkenRirekiChusha> getBukkenRirekiChusha(FrontHaneiData frontHaneiData) {
        // Parking rows for the record, selected by the history key alone; the mapper's list is
        // returned directly.
        BukkenRirekiChushaExample example = new BukkenRirekiChushaExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        return bukkenRirekiChushaMapper.selectByExample(example);
    }
    
    /**
     * BUKKEN_RIREKI_COMMENTのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件コメント履歴リスト
     */
    private List<BukkenRirekiComment> getBukkenRirekiComment(FrontHaneiData frontHaneiData) {
        // Comment rows for the record, using the same single-key criteria.
        BukkenRirekiCommentExample example = new BukkenRirekiCommentExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        return bukkenRirekiCommentMapper.selectByExample(example);
    }
    
    /**
     * BUKKEN_RIREKI_CHARACTERのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件特徴設備リスト
     */
    private List<BukkenRirekiCharacter> getBukkenRirekiCharacter(FrontHaneiData frontHaneiData) {
        // Two ANDed conditions apply: the same history key, and FRONT_REFLECTION_SKIP_FLG equal to
        // GenericFlg.OFF's value. Character rows marked to skip front reflection are therefore
        // left out of this list.
        BukkenRirekiCharacterExample example = new BukkenRirekiCharacterExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(
                frontHaneiData.getBukkenRireki().getPkBukkenRireki())
                .andFrontReflectionSkipFlgEqualTo(GenericFlg.OFF.getValue());
        
        return bukkenRirekiCharacterMapper.selectByExample(example);
    }

    /**
     * BUKKEN_RIREKI_FEATUREのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件エリア特徴履歴リスト
     */
    private List<BukkenRirekiFeature> getBukkenRirekiFeature(FrontHaneiData frontHaneiData) {
        // Area feature rows, selected by the history key only, unlike the character query above.
        BukkenRirekiFeatureExample example = new BukkenRirekiFeatureExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        return bukkenRirekiFeatureMapper.selectByExample(example);
    }
    
    /**
     * BUKKEN_RIREKI_AROUNDのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件周辺環境リスト
     */
    private List<BukkenRirekiAround> getBukkenRirekiAround(FrontHaneiData frontHaneiData) {
        // Surrounding-environment rows for the record, selected by the history key.
        BukkenRirekiAroundExample example = new BukkenRirekiAroundExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        return bukkenRirekiAroundMapper.selectByExample(example);
    }
    
    /**
     * BUKKEN_RIREKI_ZONINGのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件用途地域リスト
     */
    private List<BukkenRirekiZoning> getBukkenRirekiZoning(FrontHaneiData frontHaneiData) {
        // Zoning rows for the record, selected by the history key.
        BukkenRirekiZoningExample example = new BukkenRirekiZoningExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        return bukkenRirekiZoningMapper.selectByExample(example);
    }
    
    /**
     * BUKKEN_RIREKI_ROADのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件接道履歴リスト
     */
    private List<BukkenRirekiRoad> getBukkenRirekiRoad(FrontHaneiData frontHaneiData) {
        // Road-access rows for the record, selected by the history key.
        BukkenRirekiRoadExample example = new BukkenRirekiRoadExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        return bukkenRirekiRoadMapper.selectByExample(example);
    }
    
    /**
     * BUKKEN_RIREKI_SCOREのデータを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件スコア履歴リスト
     */
    private List<BukkenRirekiScore> getBukkenRirekiScore(FrontHaneiData frontHaneiData) {
        BukkenRirekiScoreExample example = new BukkenRirekiScoreExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        
        // The field named bukkenRirekiSocreMapper is the BukkenRirekiScoreMapper injected above;
        // this query goes through it.
        return bukkenRirekiSocreMapper.selectByExample(example);
    }
    
    /**
     * 雑誌掲載情報データを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 雑誌掲載情報リスト
     */
    private List<MagazineInfo> getMagazineInfo(FrontHaneiData frontHaneiData) {
        
        // This starts as null and is only replaced on the HAND branch, so for every other client
        // system type the caller receives null and must handle it.
        List<MagazineInfo> infoList = null;
        if (ClientSystemType.HAND.getValue()
                .equals(frontHaneiData.getBukkenRireki().getClientsystemType())) {
            // クライアントシステム種別がHANDの場合のみ、雑誌掲載情報データを取得
            infoList = magazineInfoMapper.getMagazineInfo(frontHaneiData.getBukkenRireki());
        }
        
        return infoList;
    }
    
    /**
     * 最小駅距離データを取得。
     * @param frontHaneiData FrontHaneiData
     * @return 物件駅履歴（最小）データ
     */
    private BukkenRirekiEkiMinInfo getBukkenRirekiEkiMin(FrontHaneiData frontHaneiData) {
        // The four accumulators start as null, meaning nothing has been seen yet. Any that are
        // still null after the loop had no station row supplying a value. minEntryNo only steers
        // which row sets ekiSortkey and is not copied into the result.
        Integer minEkiToho = null;              // 最小駅距離
        Integer minEkiRequiredtime = null;      // 最小駅所要時間
        Short minEntryNo = null;                // 登録順
        String ekiSortkey = null;               // 沿線コード&駅コード
        
        // 引数からBUKKEN_RIREKI_EKI（比較対照）を取得
        List<BukkenRirekiEki> ekiList = frontHaneiData.getBukkenRirekiEkiList();
        
        // 最小駅距離[ＮＥＷ]の最小値の判定
        for (BukkenRirekiEki eki : ekiList) {
            // Travel time comes from the inherited getRequiredtime helper. A null is skipped, and
            // because the test is strictly less-than, the first station wins on a tie.
            Integer requiredtime = getRequiredtime(eki);
            
            if ((requiredtime != null) && (minEkiRequiredtime == null)) {
                minEkiRequiredtime = requiredtime;
            } else if ((requiredtime != null) && (minEkiRequiredtime != null)
                    && (requiredtime < minEkiRequiredtime)) {
                minEkiRequiredtime = requiredtime;
            } 
            
            // Walking distance is minimised on its own, so the smallest distance and the smallest
            // travel time may come from different stations.
            Integer ekiToho = eki.getEkiToho();
            
            if ((ekiToho != null) && (minEkiToho == null)) {
                minEkiToho = ekiToho;
            } else if ((ekiToho != null) && (minEkiToho != null)
                    && (ekiToho.intValue() < minEkiToho.intValue())) {
                minEkiToho = ekiToho;
            } 
            
            Short entryNo = eki.getEntryNo();
            
            // The sort key follows whichever row has the smallest entry number, not the nearest
            // station. For example, rows (toho 5, time 8, entry 2), (toho 3, time null, entry 1)
            // and (toho null, time 6, entry null) give minEkiToho 3, minEkiRequiredtime 6 and the
            // key built from the second row.
            if ((entryNo != null) && (minEntryNo == null)) {
                // 最初に登録順を持つ駅の沿線コード&駅コードを取得
                minEntryNo = entryNo;
                ekiSortkey = concat(eki.getEnsencd(), eki.getEkicd());
            } else if ((entryNo != null) && (minEntryNo != null)
                    && (entryNo.shortValue() < minEntryNo.shortValue())) {
                // より登録順が小さい駅の沿線コード&駅コードを再度取得
                minEntryNo = entryNo;
                ekiSortkey = concat(eki.getEnsencd(), eki.getEkicd());
            }
        }
        // A result object is built even when the list is empty; in that case all three of its
        // fields are null.
        BukkenRirekiEkiMinInfo minInfo = new BukkenRirekiEkiMinInfo();
        minInfo.setMinEkiToho(minEkiToho);
        minInfo.setMinEkiRequiredtime(minEkiRequiredtime);
        minInfo.setEkiSortkey(ekiSortkey);
        
        return minInfo;
    }
    
    /**
     * サーチビット計算。
     * @param frontHaneiData FrontHaneiData
     * @param ctAblKbn 賃貸・売買区分
     * @return サーチビット
     */
    private String getSearchBit(FrontHaneiData frontHaneiData, String ctAblKbn) {
        // The search bit is generated on the database side through the mapper, keyed by the
        // BUKKEN_RIREKI primary key and the Valnevex/Able division.
        PkgGenerateSearchBitParams param = new PkgGenerateSearchBitParams();
        param.setPkBukkenRireki(frontHaneiData.getBukkenRireki().getPkBukkenRireki());
        // The division string is passed through unchanged. This class only ever supplies "1" or
        // "2".
        param.setCtAblKbn(ctAblKbn);
        
        // The mapper's return value becomes the search bit as is, with no null check or
        // reformatting here.
        return searchBitMapper.generateSearchBit(param);
    }

    /**
     * パノラマフラグセット。
     * @param frontHaneiData FrontHaneiData
     * @return パノラマフラグ
     */
    private String getPanoramaFlg(FrontHaneiData frontHaneiData) {
        int panoramaCnt = 0;
        String panoramaFlg = null;
       
        // Counts character rows for this record whose CHAR_KBN equals CharKbn.PANORAMA's value.
        // There is no skip-flag condition here, so a panorama row marked to skip front reflection
        // still counts.
        BukkenRirekiCharacterExample example = new BukkenRirekiCharacterExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(frontHaneiData.getBukkenRireki().getPkBukkenRireki())
            .andCharKbnEqualTo(CharKbn.PANORAMA.getValue());
        // Only the number of matching rows is needed, so countByExample is used instead of loading
        // the rows.
        panoramaCnt = bukkenRirekiCharacterMapper.countByExample(example);
        
        // Any count above zero yields ON. For example, 0 matching rows gives GenericFlg.OFF and 3
        // rows gives GenericFlg.ON, so the flag is always one of these two values and never null.
        if (panoramaCnt == 0) {
            panoramaFlg = GenericFlg.OFF.getValue();
        } else {
            panoramaFlg = GenericFlg.ON.getValue();
        }
        return panoramaFlg;
    }
}
