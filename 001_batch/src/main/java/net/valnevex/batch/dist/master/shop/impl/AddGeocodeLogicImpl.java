/*
 * Sets coordinates (locationX/locationY) on the current shop history record, calling the geocoding
 * service only when needed. execute skips entirely when the received data has both coordinates. It
 * reuses the previous record's coordinates when both exist there and address1 and address2 are
 * unchanged, and otherwise calls requestGeo. executeCms looks only at the current record itself.
 * requestGeo sends the joined address; on a service error it logs at the level the exception
 * carries and clears both coordinates.
 */
package net.valnevex.batch.dist.master.shop.impl;

import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.geo.dto.GeocodingRequestDto;
import net.valnevex.batch.common.geo.dto.GeocodingRequestParameter;
import net.valnevex.batch.common.geo.service.GeocodingService;
import net.valnevex.batch.common.geo.service.GeocodingServiceException;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.ShopAddGeocodeLogic;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 座標付加ロジック.
 * <p>
 * 組み込み先の住所をセットして座標APIを呼び出す
 */
@Service
public class AddGeocodeLogicImpl implements ShopAddGeocodeLogic<ShopHaishinDto> {

    /** ロガー. */
    private static final Logger log = LoggerFactory.getLogger(AddGeocodeLogicImpl.class);

    /** 座標API. */
    @Autowired
    private GeocodingService geosvc;

    /** {@inheritDoc} */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {

        // nowShopRireki is the record written to; preShopRireki may be null.
        ShopRireki nowShopRireki = dto.getCurrentShopRireki();
        ShopRireki preShopRireki = dto.getPreviousShopRireki();

        // 商品受信データに緯度経度が指定されていた場合
        if ((dto.getShopReceive().getLocationX() != null)
                && (dto.getShopReceive().getLocationY() != null)) {
            // 座標APIの呼び出しは行わない。
            return;
        }

        // With no previous record there is nothing to reuse, so the API is called.
        if (preShopRireki == null) {
            // ＃前回の組み込み先がない場合

            // 座標APIを利用する。
            requestGeo(nowShopRireki);

        } else if ((preShopRireki.getLocationX() == null)
                || (preShopRireki.getLocationY() == null)) {
            // ＃直近の組み込み先で緯度又は経度が取得できていない場合

            // 座標APIを利用する。
            requestGeo(nowShopRireki);

        } else {
            // Reuse needs both previous coordinates (checked in the branch above) and both address
            // parts to match.
            if (preShopRireki.getAddress1().equals(nowShopRireki.getAddress1())
                    && StringUtils.equals(preShopRireki.getAddress2(), nowShopRireki.getAddress2())) {
                // ＃今回と直近の組み込み先で住所が変更されていない場合

                // 直近で付加された緯度経度を今回の緯度経度として利用する。

                nowShopRireki.setLocationX(preShopRireki.getLocationX());
                // Copying the pair saves an API call when the address has not moved.
                nowShopRireki.setLocationY(preShopRireki.getLocationY());

            } else {
                // ＃今回の住所が直近の組み込み先の住所と変更されている場合

                // 座標APIを利用する。
                requestGeo(nowShopRireki);
            }

        }
    }

    /**
     * Unlike execute, this path ignores the received data and the previous record. It calls the
     * API whenever the current record lacks either coordinate.
     */
    @Override
    public void executeCms(ShopHaishinDto dto) throws BatchException {
        ShopRireki shopRireki = dto.getCurrentShopRireki();
        // 組み込み先に緯度経度が指定されていた場合
        if (shopRireki.getLocationX() != null && shopRireki.getLocationY() != null) {
            // 座標APIの呼び出しは行わない。
            return;
        }
        requestGeo(shopRireki);
    }

    /**
     * 座標APIを利用する.
     * @param shopRireki 組み込み先
     */
    private void requestGeo(ShopRireki shopRireki) {
        // The request DTO also carries the answer: after geosvc.execute the location is read back
        // from requestDto.
        try {
            // 座標標準APIリクエストDTO
            GeocodingRequestDto requestDto = new GeocodingRequestDto();
            // 座標標準APIパラメータ
            GeocodingRequestParameter requestParameter = new GeocodingRequestParameter();
            // 住所を設定
            requestParameter.setAddress(
                    this.addressConcat(shopRireki.getAddress1(), shopRireki.getAddress2()));
            // 取得精度とするプロパティの名称を設定
            requestParameter.setJudgeLvlPropName("bukken_haishin_geo_judge_level");
            // パラメータを設定
            requestDto.setRequest4GeoParameter(requestParameter);

            // 座標APIで緯度経度を取得する
            geosvc.execute(requestDto);
            // 組み込み先に緯度経度を設定する
            shopRireki.setLocationX(requestDto.getLocation().getX());
            // On a normal return both coordinates are overwritten from the result, even if the
            // record already held one of them.
            shopRireki.setLocationY(requestDto.getLocation().getY());

        } catch (GeocodingServiceException e) { // 座標API呼び出しでエラーが発生した場合
            // 例外からメッセージを取得する。
            String message = e.getMessage();
            // エラーの事前原因を取り出す。
            Throwable cause = e.getCause();
            // エラーレベルを取得する。
            if (GeocodingServiceException.ErrorLevel.INFO.equals(e.getErrorLevel())) {
                // エラーレベルが情報の場合
                if (cause == null) {
                    // エラーメッセージを記録する。
                    log.info(message);
                } else {
                    // The two-argument form also logs the cause's stack trace; the one-argument
                    // form is used when there is no cause.
                    log.info(message, cause);
                }
            } else {
                // エラーレベルが情報以外の場合
                if (cause == null) {
                    // エラーメッセージを記録する。
                    log.error(message);
                } else {
                    // Any level other than INFO, including a null level, ends up in this error
                    // branch.
                    log.error(message, cause);
                }
            }
            // 座標APIから取得した緯度経度をNULLで上書きする。
            shopRireki.setLocationX(null);
            // A failed call leaves no partial or old pair behind. If this record later serves as
            // the previous one, execute sees a missing coordinate and calls the API again.
            shopRireki.setLocationY(null);
        }
    }

    /**
     * 住所と丁目以降を結合する.
     * @param address1 住所1
     * @param address2 番地以降
     * @return 結合した住所
     */
    private String addressConcat(String address1, String address2) {

        // 両方null
        if (address1 == null && address2 == null) {
            // Unlike plain concatenation, a null side never becomes the text "null": ("A市", null)
            // gives "A市", and (null, null) gives null.
            return null;
        }

        // address2のみnull
        if (address1 != null && address2 == null) {
            return address1;
        }

        // address1のみnull
        if (address1 == null && address2 != null) {
            return address2;
        }

        // 両方nullではない
        return address1 + address2;
    }

}
