/*
 * Fills in the two address codes (ohazacd and chomecd) on the current shop history record held by
 * the DTO. If the received data carries either code, only the missing one is set to "000" and no
 * lookup is made. Otherwise the previous record decides. Its codes are reused when neither is
 * "000" and address1 and address2 are unchanged. In every other case the codes are looked up
 * through the mapper. A failed lookup is logged and both codes fall back to "000", so the batch
 * carries on.
 */
package net.valnevex.batch.dist.master.shop.impl;

import net.valnevex.batch.common.domain.PkgNormBukkenAdrParams;
import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.persistence.mapper.PkgNormBukkenAdrMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.AddAddressCdLogic;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 住所コード付加ロジックの実装.
 */
@Service
public class AddAddressCdLogicImpl implements AddAddressCdLogic<ShopHaishinDto> {

    /**
     * ロガー.
     */
    private static final Logger log = LoggerFactory.getLogger(AddAddressCdLogicImpl.class);

    /**
     * 正規化住所コード等取得マッパー.
     */
    @Autowired
    private PkgNormBukkenAdrMapper mapper;

    /** {@inheritDoc} */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {

        // rireki is written to in place; preRireki is only read and may be null.
        ShopRireki rireki = dto.getCurrentShopRireki();
        ShopRireki preRireki = dto.getPreviousShopRireki();

        // 商品受信データに大字コード又は町字コードが指定されている場合、住所コード付加処理は行わない
        if (dto.getShopReceive() != null
                && (dto.getShopReceive().getOhazacd() != null
                || dto.getShopReceive().getChomecd() != null)) {

            // 大字コードが指定されていない場合
            if (dto.getShopReceive().getOhazacd() == null) {
                // 現在の組み込み先に”000”をセットする
                rireki.setOhazacd("000");
            }

            // 町字コードが指定されていない場合
            if (dto.getShopReceive().getChomecd() == null) {
                // 町字コードに”000”をセットする
                rireki.setChomecd("000");
            }
            // Returning here skips the lookup entirely; whatever the received codes put on rireki
            // is left untouched.
            return;
        }
        // With no previous record there are no codes to reuse, so the lookup runs.
        if (preRireki == null) {
            // 前回の組み込み先がない場合

            // 住所コード等付加処理続行
            executeGetOhazaChomecd(dto, rireki);

        } else if ("000".equals(preRireki.getOhazacd())
                || "000".equals(preRireki.getChomecd())) {
            // 直近の組み込み先に大字コード又は町字コードが指定されていない場合

            // 住所コード等付加処理続行
            executeGetOhazaChomecd(dto, rireki);

        } else {
            // StringUtils.equals counts two nulls as equal, so "A町" with a null address2 on both
            // sides is unchanged and the previous codes are reused.
            if (StringUtils.equals(rireki.getAddress1(), preRireki.getAddress1())
                    && StringUtils.equals(rireki.getAddress2(), preRireki.getAddress2())) {
                // ＃今回と直近の組み込み先で住所が変更されていない場合

                // 直近で付加された住所コードを今回の住所コードとして付加する

                rireki.setOhazacd(preRireki.getOhazacd());
                rireki.setChomecd(preRireki.getChomecd());

            } else {
                // ＃今回と直近の組み込み先で住所が変更されている場合

                // 住所コード等付加処理続行
                executeGetOhazaChomecd(dto, rireki);
            }
        }
    }

    /**
     * 正規化住所コードを取得するヘルプメソッド.
     *
     * @param dto 商品配信用入出力DTO
     * @param rireki 組み込み先
     * @throws BatchException 業務例外
     */
    private void executeGetOhazaChomecd(ShopHaishinDto dto, ShopRireki rireki) throws BatchException {
        // The lookup reads and writes the same params object: inputs are set here, and the codes
        // are read back from it after the mapper call.
        PkgNormBukkenAdrParams params = new PkgNormBukkenAdrParams();
        params.setIzipcd(rireki.getZip());
        params.setIcitycd(rireki.getCitycd());
        // defaultString turns a null address2 into "", so "X区" with a null address2 is sent as
        // "X区".
        params.setIaddr(rireki.getAddress1()
                + StringUtils.defaultString(rireki.getAddress2()));

        try {
            // Any RuntimeException from the lookup is absorbed, so one bad address does not stop
            // the batch.
            mapper.executeGetOhazaChomeCd(params);
        } catch (RuntimeException exception) {
            // 例外が発生した場合
            // エラーログを出力
            log.error(Messages.get(
                    "dist.master.shop.22000",
                    new Object[]{
                            dto.getPkShopRireki(),
                            params.getIzipcd(),
                            params.getIcitycd(),
                            params.getIaddr() }));
            // 付加処理を中断して後続処理を続行する。
            params.setOazacd("000");
            // "000" is the same marker execute treats as "no code", so if this record later serves
            // as the previous one, the lookup is run again instead of reusing these values.
            params.setOooazacd("000");

        }
        // Reached after success or fallback alike, so rireki ends with the mapper's values or the
        // "000" pair.
        rireki.setOhazacd(params.getOazacd());
        rireki.setChomecd(params.getOooazacd());
    }

}
