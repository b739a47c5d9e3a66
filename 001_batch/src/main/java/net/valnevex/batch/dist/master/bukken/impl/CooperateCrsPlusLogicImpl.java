/*
 * Queues a property history record for CRS+ linkage when its format type is marked as a linkage
 * target. execute resolves the format type code through the master cache. For a target type, it
 * chooses between two insert paths by transaction form: padding-mode forms copy every row returned
 * by the open-property padding query, and other forms build one row from the history record. Every
 * inserted row starts as UNPROCESSED. A missing code ends the step silently, an unknown code logs
 * message 12030, and neither case throws.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.List;

import net.valnevex.batch.common.ItemComplementRenkeiFlg;
import net.valnevex.batch.common.RenkeiStatusKbn;
import net.valnevex.batch.common.TorihikiKeitai;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.CrspRenkeiBukken;
import net.valnevex.batch.common.domain.MstFormatType;
import net.valnevex.batch.common.persistence.mapper.CrspRenkeiBukkenMapper;
import net.valnevex.batch.common.persistence.mapper.MstFormatTypeMapper;
import net.valnevex.batch.common.persistence.mapper.custom.BukkenRirekiPaddingToriatukaiMapper;
import net.valnevex.batch.common.service.CacheMasterService;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.CooperateCrsPlusLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 独自フォーマット連携Logic（CRS+）。
 *
 */
@Service
public class CooperateCrsPlusLogicImpl implements CooperateCrsPlusLogic<BukkenHaishinDto> {

	/** ロガー。 */
	static private final Logger log = LoggerFactory.getLogger(CooperateCrsPlusLogicImpl.class);

	/** フォーマット種類マスタマッパー。 */
	@Autowired
	private MstFormatTypeMapper mstFormatTypeMapper;

	/** CRS+連携物件マッパー。 */
	@Autowired
	private CrspRenkeiBukkenMapper crspRenkeiBukkenMapper;

	/** 物件パッティング取引形態マッパー。 */
	@Autowired
	private BukkenRirekiPaddingToriatukaiMapper bukkenRirekiPaddingToriatukaiMapper;		

	/** マスタキャッシュサービス。 */
	@Autowired
	private CacheMasterService cacheMasterService;

	@Override
	@Transactional
	public void execute(BukkenHaishinDto bukkenHaishinDto) throws BatchException {
		
		// Works on the DTO's current history record; its shop, room, reception and last-order
		// fields feed the single-row path.
		BukkenRireki bukkenRireki = bukkenHaishinDto.getCurrentBukkenRireki();

		// フォーマット種類コードが空の場合は対象外
		if (StringUtils.isEmpty(bukkenRireki.getFormatTypeCd())) {
        	// Spring's StringUtils.isEmpty treats both null and an empty string as having no
        	// format type.
        	return;
        }

        // フォーマットタイプマスタから連携対象フォーマットタイプを取得する
        MstFormatType mstFormatType = cacheMasterService.selectMstFormatTypeByPrimaryKey(bukkenRireki.getFormatTypeCd());
        // An unknown format type code is logged with the history key and the code, then skipped so
        // the batch continues.
        if(mstFormatType == null) {
            log.error(Messages.get("dist.master.bukken.12030",
            		new Object[] {
            			bukkenRireki.getPkBukkenRireki(),
            			bukkenRireki.getFormatTypeCd()}));
            return;
        }
        
        // equals is called on the flag read from the master row, so a master row with a null flag
        // throws NullPointerException here.
        if (mstFormatType.getItemComplementRenkeiFlg().equals(ItemComplementRenkeiFlg.TARGET.getValue())) {
        	// 独自フォーマット種類（CRS+）への連携対象の場合
        	if (isPaddingBukken(bukkenRireki.getTorihikikeitai())) {
				// パッティングモードの場合
				
        		List<CrspRenkeiBukken> bukkenRirekiPaddingToriatukaiList = bukkenRirekiPaddingToriatukaiMapper.selectFromOpenBukken(bukkenRireki.getPkBukkenRireki());
				
        		// Each row from the padding query is inserted as its own linkage record, so an
        		// empty result inserts nothing.
        		for (CrspRenkeiBukken bukken : bukkenRirekiPaddingToriatukaiList) {
        			// CRS+連携物件テーブルに登録
         			bukken.setRenkeiStatusKbn(RenkeiStatusKbn.UNPROCESSED.getValue());
         			crspRenkeiBukkenMapper.insertSelective(bukken);
				}
			} else {
			
				// 上記以外の場合
				CrspRenkeiBukken crspRenkeiBukken = new CrspRenkeiBukken();
				// The key is taken from the status record, not the history record, so the DTO must
				// carry a status record on this path.
				crspRenkeiBukken.setPkBukkenRireki(bukkenHaishinDto.getBukkenStatusKanri().getPkBukkenRireki());
				crspRenkeiBukken.setShopcd(bukkenRireki.getShopcd());
				crspRenkeiBukken.setRoomKey(bukkenRireki.getRoomKey());
				crspRenkeiBukken.setRenkeiStatusKbn(RenkeiStatusKbn.UNPROCESSED.getValue());
				crspRenkeiBukken.setUketsukecd(bukkenRireki.getUketsukecd());
				crspRenkeiBukken.setLastOrder(bukkenRireki.getLastOrder());
				crspRenkeiBukken.setAblTantoFlg(null);
				
				crspRenkeiBukkenMapper.insertSelective(crspRenkeiBukken);
			}
        }
	}
	
	/**
	 * 取引形態がパッティングモードの対象かを確認する。
	 * 取引形態が未設定の場合も対象とする。
	 * @param torihikikeitai 取引形態
	 * @return boolean
	 */
	private boolean isPaddingBukken(String torihikikeitai) {

		// A missing transaction form counts as padding mode, so such records take the multi-row
		// path.
		if(torihikikeitai == null) {
			return true;
		}
		// Thirteen constants qualify: the open form, its renewal-management variant, eight
		// constants named NOT_IN_USE (11 and 13 to 19), and the three lump-lease codes that
		// CharacterJudgeLogicImpl also treats as guaranteed.
		if(TorihikiKeitai.OPEN.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.NOT_IN_USE_11.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.OPEN_KOUSHIN_KANRI.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.NOT_IN_USE_13.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.NOT_IN_USE_14.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.NOT_IN_USE_15.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.NOT_IN_USE_16.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.NOT_IN_USE_17.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.NOT_IN_USE_18.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.NOT_IN_USE_19.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.IKKATSU_KARIAGE_KOUKO.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.IKKATSU_KARIAGE_IPPAN.getValue().equals(torihikikeitai)
		|| TorihikiKeitai.IKKATSU_KARIAGE_KOUKO_KASHINUSHI.getValue().equals(torihikikeitai)) {
			return true;
		}
		// Any other code takes the single-row path.
		return false;
	}
}
