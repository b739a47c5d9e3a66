/*
 * Fills the lastOrder field on the current property history and on each of its shop rows, using
 * fixed codes or a database function. The property-level value is a fixed code for the ABLE client
 * system type and the shop code otherwise. For each shop row, execute looks up the agency shop and
 * the chome master rows, then chooses a value. A flag that is ON gives the fixed code, missing
 * location data gives the final rank, and otherwise PKG_GET_LASTORDER computes the rank from the
 * shop's and the chome's coordinates. Values are set in place on the DTO's objects.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.math.BigDecimal;
import java.util.List;

import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.DelKbn;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiShop;
import net.valnevex.batch.common.domain.MstChome;
import net.valnevex.batch.common.domain.MstChomeExample;
import net.valnevex.batch.common.domain.PkgGetLastOrderParams;
import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.persistence.mapper.MstChomeMapper;
import net.valnevex.batch.common.persistence.mapper.PkgGetLastOrderMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCustomMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.SetLastOrderLogic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SetLastOrderLogicImpl implements SetLastOrderLogic<BukkenHaishinDto>{
	private static final Log log = LogFactory.getLog(SetLastOrderLogicImpl.class);
	/* 店舗履歴検索マッパー */
	@Autowired
	private ShopRirekiCustomMapper shopRirekiCustomMapper;

	/* 関数コールマッパー */
	@Autowired
	private PkgGetLastOrderMapper pkgGetLastOrderMapper;

	/* 丁目マッパー */
	@Autowired
	private MstChomeMapper mstChomeMapper;

	/**
	 * 実行メソッド
	 *
	 * @param dto	物件配信DTO
	 */
	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto)
			throws BatchException {
		// The property-level value is set before the shop list check, so it is filled even when
		// there are no shop rows.
		BukkenRireki currentBukkenRireki = dto.getCurrentBukkenRireki();
		if(ClientSystemType.ABLE.getValue().equals(currentBukkenRireki.getClientsystemType())){
			currentBukkenRireki.setLastOrder("000000000");
		}else{
			currentBukkenRireki.setLastOrder(currentBukkenRireki.getShopcd());
		}
		List<BukkenRirekiShop> currentBukkenRirekiShopList = dto.getCurrentBukkenRirekiShop();
		if(currentBukkenRirekiShopList==null){
			return;
		}
		for (BukkenRirekiShop currentBukkenRirekiShop : currentBukkenRirekiShopList) {
			// 店舗情報を取得
			ShopRireki agencyShop = this.getAgencyShop(currentBukkenRirekiShop);

			// 丁目情報を取得
			List<MstChome> mstChomeList = this.getMstChomeList(dto, currentBukkenRirekiShop);

			// Rows with ablTantoFlg ON get the fixed code without any coordinate check, but both
			// lookups above have already run and may have logged errors for this row.
			if(GenericFlg.ON.getValue().equals(currentBukkenRirekiShop.getAblTantoFlg())){
				currentBukkenRirekiShop.setLastOrder("000000000");
				continue;
			}

			if(mstChomeList == null){
				/*
				 * ・物件店舗.代理店コードが存在するがshop管理に存在しない場合
				 * ・物件の丁目.丁目コードが「000」の場合
				 * ・物件の座標(丁目.X,Y)が取得できなかった場合
				 * 物件店舗.地区内順位に最終順位をセット
				 */
				currentBukkenRirekiShop.setLastOrder("099999999");
				continue;
			}
			// 物件丁目の座標
			BigDecimal bukkenLocationTX = mstChomeList.get(0).getLocationX();
			// Only the first chome row is used; getMstChomeList returns null rather than an empty
			// list, so get(0) is always valid here.
			BigDecimal bukkenLocationTY = mstChomeList.get(0).getLocationY();
			// 地区内順位取得
			/*
			 * ・物件店舗.代理店コードが存在し、店舗管理に存在する場合、関数PKG_GET_LASTORDERを使用して、
			 * 物件店舗.地区内順位を算出
			 */
			PkgGetLastOrderParams params = new PkgGetLastOrderParams();
			// 店舗 代理店 座標
			params.setLocationX(agencyShop.getLocationX());
			// agencyShop cannot be null here: getMstChomeList returns null when the agency shop is
			// missing, and that case has already continued above.
			params.setLocationY(agencyShop.getLocationY());
			// 物件 丁目 座標
			params.setPresentLocationX(bukkenLocationTX);
			params.setPresentLocationY(bukkenLocationTY);
			// A RuntimeException from the function call is logged with the key and parameters, and
			// the row falls back to the final rank, so one failing row does not stop the others.
			try {
				currentBukkenRirekiShop.setLastOrder(pkgGetLastOrderMapper.callGetLastOrderFunc(params));
			} catch (RuntimeException e) {
				log.error(Messages.get("dist.master.bukken.12020", new Object[]{currentBukkenRirekiShop.getPkBukkenRireki(),params}));
				currentBukkenRirekiShop.setLastOrder("099999999");
			}
		}
	}

	/**
	 * 丁目マスタ情報を取得
	 * @return 丁目マスタ情報（取得できない場合はnull）
	 */
	private List<MstChome> getMstChomeList(BukkenHaishinDto dto, BukkenRirekiShop bukkenRirekiShop){
		List<MstChome> mstChomeList = null;
		Integer pkBukkenRireki = dto.getBukkenStatusKanri().getPkBukkenRireki();
		BukkenRireki bukkenRireki = dto.getCurrentBukkenRireki();
		// 都道府県コード
		String prefcd = bukkenRireki.getPrefcd();
		// 市区郡町村コード
		String citycd = bukkenRireki.getCitycd();
		// 大字通称コード
		String ohazacd = bukkenRireki.getOhazacd();
		// 丁目コード
		String chomecd = bukkenRireki.getChomecd();

		// 店舗情報取得
		ShopRireki agencyShop = this.getAgencyShop(bukkenRirekiShop);

		/*
		 * ・物件の丁目.丁目コードが「000」の場合
		 * mstChomeListにnullをセットし処理を抜ける
		 */
		String tmpChome = dto.getCurrentBukkenRireki().getChomecd();
		// The "000" chome check comes first and logs nothing; a null chome code does not match it
		// and is caught by hasNullParam instead.
		if("000".equals(tmpChome)) {
			return mstChomeList;
		/*
		 * ・物件店舗.代理店コードに該当する店舗が存在しない場合
		 * エラーログを出力し処理を抜ける
		 */
		} else if(agencyShop == null) {
			log.error(Messages.get("dist.master.bukken.12037", new Object[]{bukkenRirekiShop.getAgencyShopcd()}));
			return mstChomeList;
		/*
		 * ・物件の「a.都道府県コード」、「b.市区町村コード」、「c.大字通称コード」、「d.丁目コード」いずれかが存在しない場合
		 * エラーログを出力し処理を抜ける
		 */
		}else if(hasNullParam(bukkenRireki)) {
			log.error(Messages.get("dist.master.bukken.12028", new Object[]{pkBukkenRireki,prefcd,citycd,ohazacd,chomecd}));
			return mstChomeList;
		}
		// 丁目情報取得
		MstChomeExample example = new MstChomeExample();
		example.createCriteria()
				.andPrefcdEqualTo(prefcd)
				.andCitycdEqualTo(citycd)
				.andOhazacdEqualTo(ohazacd)
				.andChomecdEqualTo(chomecd)
				.andDelKbnEqualTo(DelKbn.VALID.getValue());
		// Matches on all four codes plus the valid deletion flag, so logically deleted master rows
		// are ignored.
		mstChomeList = mstChomeMapper.selectByExample(example);
		/*
		 * ・物件の「a.都道府県コード」、「b.市区郡町村コード」、「c.大字通称コード」、「d.丁目コード」に対応する丁目データが取得できなかった場合
		 * エラーログを出力しnullを返却
		 */
		if(mstChomeList == null||mstChomeList.size()==0){
			// An empty result is turned into null so the caller's single null test covers it too.
			log.error(Messages.get("dist.master.bukken.12029", new Object[]{pkBukkenRireki,prefcd,citycd,ohazacd,chomecd}));
			mstChomeList = null;
		}
		return mstChomeList;
	}

	/**
	 * 店舗情報取得メソッド
	 * @param bukkenRirekiShop 物件履歴店舗
	 * @return 店舗履歴情報
	 */
	private ShopRireki getAgencyShop(BukkenRirekiShop bukkenRirekiShop) {
		ShopRireki result = null;
		// The query is keyed on the agency shop code; with several matches the first row is used,
		// and with none the method returns null.
		List<ShopRireki> list = shopRirekiCustomMapper.selectByShopCdJoinShopKanri(bukkenRirekiShop.getAgencyShopcd());
		if(list.size()>0){
			result = list.get(0);
		}
		return result;
	}
	/**
	 * パラメータにnullが無いかチェック
	 * @param bukkenRireki 物件履歴
	 * @return true:nullあり、 false:nullなし
	 */
	private boolean hasNullParam(BukkenRireki bukkenRireki) {
		boolean result = false;
		// Empty strings pass this check; only null codes count as missing.
		if(bukkenRireki.getPrefcd()==null
				|| bukkenRireki.getCitycd() ==null
				|| bukkenRireki.getOhazacd() ==null
				|| bukkenRireki.getChomecd()==null
				){
			result = true;
		}
		return result;
	}
}
