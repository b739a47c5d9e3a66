/*
 * Sets the X and Y geocode of the current property history during property distribution. The
 * location is either copied from the previous history or obtained by calling the geocoding service
 * with the address detail. Received coordinates take priority: when both are present, execute
 * returns without touching the history. A failed geocode leaves both coordinates null, and a
 * previous history with a null coordinate forces a new request, so the lookup is retried on the
 * next run for that property.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.geo.dto.GeocodingRequestDto;
import net.valnevex.batch.common.geo.dto.GeocodingRequestParameter;
import net.valnevex.batch.common.geo.service.GeocodingService;
import net.valnevex.batch.common.geo.service.GeocodingServiceException;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AddGeocodeLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物件配信 ジオコードを追加するロジックの実装クラスです。
 *
 */
@Service
public class AddGeocodeLogicImpl implements AddGeocodeLogic<BukkenHaishinDto> {

	/** ロガー */
	private final static Logger log = LoggerFactory.getLogger(AddGeocodeLogicImpl.class);

	/** サービス */
	@Autowired
	private GeocodingService geosvc;

	/**
	 * ジオコーディング処理を実行します。
	 *
	 * @param dto 物件配信DTO
	 */
	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		BukkenRireki preBukkenRireki = dto.getPreviousBukkenRireki();
		BukkenRireki nowBukkenRireki = dto.getCurrentBukkenRireki();

		// Both X and Y must be received to skip; if only one is present, the location is geocoded
		// again.
		if (dto.getBukkenReceive().getLocationX() != null && dto.getBukkenReceive().getLocationY() != null) {
			// 受信データにジオコードが設定されている場合は、スキップ
			return;
		}

		if (preBukkenRireki == null) {
			// 新規物件の場合、ジオコードを取得して設定
			requestGeo(nowBukkenRireki);
		} else {
			// Either coordinate missing counts as incomplete, so a half-filled previous location
			// is never copied.
			if (preBukkenRireki.getLocationX() == null || preBukkenRireki.getLocationY() == null) {
				// 以前の値が不完全な場合、ジオコードを取得して設定
				requestGeo(nowBukkenRireki);
			} else {
				// 所在地が変更されなかった場合、以前の値を設定
				if (!preBukkenRireki.getShozaichiDetail().equals(nowBukkenRireki.getShozaichiDetail())) {
					// 所在地に修正があった場合、ジオコードを取得して設定
					requestGeo(nowBukkenRireki);
				} else {
					// 所在地の変更がなかった場合、以前の値を設定
					nowBukkenRireki.setLocationX(preBukkenRireki.getLocationX());
					nowBukkenRireki.setLocationY(preBukkenRireki.getLocationY());
				}
			}
		}
	}

	/**
	 * ジオコーディング処理のリクエストを実行します。
	 *
	 * @param nowBukkenRireki 今回の物件履歴
	 */
	private void requestGeo(final BukkenRireki nowBukkenRireki) {
		try {
			// The service receives the address and a property name for the judge level, and
			// returns its result on the same request DTO, which is read back through getLocation.
			GeocodingRequestDto requestDto = new GeocodingRequestDto();

			GeocodingRequestParameter requestParameter = new GeocodingRequestParameter();
			requestParameter.setAddress(nowBukkenRireki.getShozaichiDetail());
			requestParameter.setJudgeLvlPropName(
					"bukken_haishin_geo_judge_level");

			requestDto.setRequest4GeoParameter(requestParameter);

			geosvc.execute(requestDto);

			nowBukkenRireki.setLocationX(requestDto.getLocation().getX());
			nowBukkenRireki.setLocationY(requestDto.getLocation().getY());
		} catch (GeocodingServiceException e) {
			// Only GeocodingServiceException is handled here, and other exceptions propagate out
			// of requestGeo and execute. The error level selects info or error logging, and the
			// cause is passed to the logger only when present.
			String message = e.getMessage();
			Throwable cause = e.getCause();
			if (GeocodingServiceException.ErrorLevel.INFO.equals(e.getErrorLevel())) {
				if (cause == null) {
					log.info(message);
				} else {
					log.info(message, cause);
				}
			} else {
				if (cause == null) {
					log.error(message);
				} else {
					log.error(message, cause);
				}
			}

			// ジオコードの取得ができなかった場合、ジオコードにnullを設定する
			nowBukkenRireki.setLocationX(null);
			nowBukkenRireki.setLocationY(null);
		}
	}
}
