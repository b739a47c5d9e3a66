/*
 * Removes the working data held for one shop history key. The temporary distribution row is always
 * deleted; for collected data the shop receive row and its eight child tables keyed by the same
 * pkShopRireki are deleted, and for history creation requests the matching request rows are
 * deleted. All deletes run inside the transaction opened by execute.
 */
package net.valnevex.batch.dist.master.shop.impl;

import net.valnevex.batch.common.ShopDataIdentifier;
import net.valnevex.batch.common.domain.ShopReceiveCampaignExample;
import net.valnevex.batch.common.domain.ShopReceiveCharacterExample;
import net.valnevex.batch.common.domain.ShopReceiveCommentExample;
import net.valnevex.batch.common.domain.ShopReceiveEkiExample;
import net.valnevex.batch.common.domain.ShopReceiveImgExample;
import net.valnevex.batch.common.domain.ShopReceiveProudAreaExample;
import net.valnevex.batch.common.domain.ShopReceiveProudEkiExample;
import net.valnevex.batch.common.domain.ShopReceiveStaffExample;
import net.valnevex.batch.common.domain.ShopRirekiCreReqExample;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveCampaignMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveCommentMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveEkiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveImgMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveProudAreaMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveProudEkiMapper;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveStaffMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCreReqMapper;
import net.valnevex.batch.common.persistence.mapper.TmpShopDistMapper;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.ReceivedDataDeletionLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 受信データ削除ロジック
 * 
 */
@Service
public class ReceivedDataDeletionLogicImpl implements ReceivedDataDeletionLogic<ShopHaishinDto> {

    /**
     * 店舗配信対象テーブル(一時テーブル)
     */
    @Autowired
    private TmpShopDistMapper tmpshopDistMapper;

    /**
     * 店舗受信Mapper
     */
    @Autowired
    private ShopReceiveMapper shopReceiveMapper;
    
    /**
     * 店舗受信キャンペーンMapper
     */
    @Autowired
    private ShopReceiveCampaignMapper shopreceiveCampaignMapper;
    
    /**
     * 店舗受信コメントMapper
     */
    @Autowired
    private ShopReceiveCommentMapper shopReceiveCommentMapper;
    
    /**
     * 店舗受信スタッフMapper
     */
    @Autowired
    private ShopReceiveStaffMapper shopReceiveStaffMapper;
    
    /**
     * 店舗受信駅Mapper
     */
    @Autowired
    private ShopReceiveEkiMapper shopReceiveEkiMapper;

    /**
     * 店舗受信画像Mapper
     */
    @Autowired
    private ShopReceiveImgMapper shopReceiveImgMapper;
    
    /**
     * 店舗受信推しエリアMapper
     */
    @Autowired
    private ShopReceiveProudAreaMapper shopReceiveProudAreaMapper;
    
    /**
     * 店舗受信推し駅Mapper
     */
    @Autowired
    private ShopReceiveProudEkiMapper shopReceiveProudEkiMapper;
    
    /**
     * 店舗受信店舗キャラクターMapper
     */
    @Autowired
    private ShopReceiveCharacterMapper shopReceiveCharacterMapper;
    
    /**
     * 店舗履歴作成依頼Mapper
     */
    @Autowired
    private ShopRirekiCreReqMapper shopRirekiCreReqMapper;
    
    /**
     * Every delete is keyed by dto.getPkShopRireki(); a delete that matches nothing affects zero
     * rows.
     */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {

        Integer pkShopRireki = dto.getPkShopRireki();
        // Runs for every identifier, before the identifier checks.
        tmpshopDistMapper.deleteByPrimaryKey(pkShopRireki);
        // 収集の場合記録を削除する。
        if (ShopDataIdentifier.RECEIVE.equals(dto.getShopDataIdentifier())) {
            // The receive parent row is removed by primary key first, then each child table.
            shopReceiveMapper.deleteByPrimaryKey(pkShopRireki);
    
            // キャンペーン
            ShopReceiveCampaignExample shopReceiveCampaignExample = new ShopReceiveCampaignExample(); 
            // Child tables are cleared through an Example criteria on pkShopRireki, so every row
            // of this history goes, however many there are.
            shopReceiveCampaignExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
            shopreceiveCampaignMapper.deleteByExample(shopReceiveCampaignExample);
            
            // コメント
            ShopReceiveCommentExample shopReceiveCommentExample = new ShopReceiveCommentExample();
            shopReceiveCommentExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
            shopReceiveCommentMapper.deleteByExample(shopReceiveCommentExample);
    
            // スタッフ
            ShopReceiveStaffExample shopReceiveStaffExample = new ShopReceiveStaffExample();
            shopReceiveStaffExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
            shopReceiveStaffMapper.deleteByExample(shopReceiveStaffExample);
    
            // 駅
            ShopReceiveEkiExample shopReceiveEkiExample = new ShopReceiveEkiExample();
            shopReceiveEkiExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
            shopReceiveEkiMapper.deleteByExample(shopReceiveEkiExample);
    
            // 画像
            ShopReceiveImgExample shopReceiveImgExample = new ShopReceiveImgExample();
            // Only the received image rows are removed; the shop image upload table read by the
            // image sync logic is not touched here.
            shopReceiveImgExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
            shopReceiveImgMapper.deleteByExample(shopReceiveImgExample);
    
            // 推しエリア
            ShopReceiveProudAreaExample shopReceiveProudAreaExample = new ShopReceiveProudAreaExample();
            shopReceiveProudAreaExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
            shopReceiveProudAreaMapper.deleteByExample(shopReceiveProudAreaExample);
            
            // 推し駅
            ShopReceiveProudEkiExample shopReceiveProudEkiExample = new ShopReceiveProudEkiExample();
            shopReceiveProudEkiExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
            shopReceiveProudEkiMapper.deleteByExample(shopReceiveProudEkiExample);
            
            // 店舗キャラクター
            ShopReceiveCharacterExample shopReceiveCharacterExample = new ShopReceiveCharacterExample();
            shopReceiveCharacterExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
            // The character table is the last of the eight child tables cleared for collected
            // data.
            shopReceiveCharacterMapper.deleteByExample(shopReceiveCharacterExample);
        }
        // 履歴作成依頼の場合、依頼を削除する。
        if (ShopDataIdentifier.REQUEST.equals(dto.getShopDataIdentifier())) {
            // For REQUEST only the creation request rows go and no receive table is touched; an
            // identifier that is neither RECEIVE nor REQUEST gets only the temporary row deletion
            // above.
            ShopRirekiCreReqExample shopRirekiCreReqExample = new ShopRirekiCreReqExample();
            shopRirekiCreReqExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);
            shopRirekiCreReqMapper.deleteByExample(shopRirekiCreReqExample);
        }

    }

}
