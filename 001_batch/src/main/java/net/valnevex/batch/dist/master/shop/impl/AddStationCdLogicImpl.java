/*
 * Resolves the station entries of the current shop history against the line master (MstEnsen) and
 * the station master (MstEki), both limited to valid rows by DelKbn. ShopRirekiEki entries lacking
 * a line or station code are skipped silently; ShopRirekiProudEki entries lacking one are logged
 * and skipped. For each remaining entry the line is read first, then the station; a miss on either
 * logs an error and leaves the entry unchanged. ShopRirekiEki entries on a BUS_OTHER line become
 * free-text entries; every other resolved entry gets the station's ekino.
 */
package net.valnevex.batch.dist.master.shop.impl;

import java.util.List;

import net.valnevex.batch.common.DelKbn;
import net.valnevex.batch.common.EnsenType;
import net.valnevex.batch.common.domain.MstEki;
import net.valnevex.batch.common.domain.MstEkiExample;
import net.valnevex.batch.common.domain.MstEnsen;
import net.valnevex.batch.common.domain.MstEnsenExample;
import net.valnevex.batch.common.domain.ShopRirekiEki;
import net.valnevex.batch.common.domain.ShopRirekiProudEki;
import net.valnevex.batch.common.persistence.mapper.MstEkiMapper;
import net.valnevex.batch.common.persistence.mapper.MstEnsenMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.AddStationCdLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 駅コード付加ロジック.
 */
@Service
public class AddStationCdLogicImpl implements AddStationCdLogic<ShopHaishinDto> {

    /** ロガー. */
    private static final Logger log = LoggerFactory.getLogger(AddStationCdLogicImpl.class);

    /** 駅マスタMapper.  */
    @Autowired
    MstEkiMapper mapper;

    /** 沿線マスタMapper. */
    @Autowired
    MstEnsenMapper mstEnsenMapper;

    /** {@inheritDoc} */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {

        // 組み込み先貸し駅情報
        List<ShopRirekiEki> shopRirekiEkiList = dto.getCurrentShopRirekiEki();
        // A null list means nothing to do. Entries are changed in place, so the DTO's own list
        // carries the result.
        if (shopRirekiEkiList != null) {
            for (ShopRirekiEki shopRirekiEki: shopRirekiEkiList) {
                // 沿線コードが指定されていない場合、駅コードが指定されていない場合
                // ⇒ 処理を行わない。
                if (shopRirekiEki.getEnsencd() == null || shopRirekiEki.getEkicd() == null) {
                     // Entries without both codes are left as they are and, unlike the
                     // ShopRirekiProudEki loop below, produce no log.
                     continue;
                }
                // 組み込み先貸し駅情報を処理する。
                processShopRirekiEki(dto, shopRirekiEki);
            }
        }

        // 組み込み先バス・船情報
        List<ShopRirekiProudEki> shopRirekiProudEkiList = dto.getCurrentShopRirekiProudEki();
        if (shopRirekiProudEkiList != null) {
            for (ShopRirekiProudEki shopRirekiProudEki: shopRirekiProudEkiList) {
                // 沿線コードが指定されていない場合、駅コードが指定されていない場合
                // ⇒ エラーログを記録して後続処理を続行
                if (shopRirekiProudEki.getEnsencd() == null || shopRirekiProudEki.getEkicd() == null) {
                    // エラーログを出力
                    log.error(
                            Messages.get(
                                    "dist.master.shop.22006",
                                    new Object[]{
                                            dto.getPkShopRireki(),
                                            shopRirekiProudEki.getEnsencd(),
                                            shopRirekiProudEki.getEkicd()
                                    }));
                    // The log carries the reservation number and both codes, either of which may
                    // be null; the loop then moves on to the next entry.
                    continue;
                }
                // 組み込み先バス・船情報を処理する。
                processShopRirekiProudEki(dto, shopRirekiProudEki);
            }
        }
    }

    /**
     * 組み込み先貸し駅情報の処理を行う.
     * @param dto       商品配信用入出力DTO
     * @param shopRirekiEki     組み込み先貸し駅情報
     */
    private void processShopRirekiEki(ShopHaishinDto dto, ShopRirekiEki shopRirekiEki) {

        // 沿線情報を取得する。
        MstEnsen mstEnsen = null;

        // Matched by line code and valid DelKbn only; if several rows match, the first one
        // returned is used.
        MstEnsenExample mstEnsenExample = new MstEnsenExample();
        mstEnsenExample.createCriteria()
            .andEnsencdEqualTo(shopRirekiEki.getEnsencd())
            .andDelKbnEqualTo(DelKbn.VALID.getValue());
        List<MstEnsen> mstEnsenList = mstEnsenMapper.selectByExample(mstEnsenExample);
        // A null or empty result logs 22007 and returns before the station lookup, so the entry
        // keeps its codes.
        if (mstEnsenList != null && mstEnsenList.size() >= 1) {
            mstEnsen = mstEnsenList.get(0);
        } else {
            // エラーログを出力
            log.error(
                    Messages.get(
                            "dist.master.shop.22007",
                            new Object[]{
                                    dto.getPkShopRireki(),
                                    shopRirekiEki.getEnsencd()
                            }));
            // Returning here also means ekino is never set for this entry.
            return;
        }

        // 駅情報を取得する。
        MstEki mstEki = null;

        // The station is matched by line code and station code together, so a station code that
        // exists only under another line is not found.
        MstEkiExample mstEkiExample = new MstEkiExample();
        mstEkiExample.createCriteria()
            .andEnsencdEqualTo(shopRirekiEki.getEnsencd())
            .andEkicdEqualTo(shopRirekiEki.getEkicd())
            .andDelKbnEqualTo(DelKbn.VALID.getValue());
        List<MstEki> mstEkiList = mapper.selectByExample(mstEkiExample);
        // As with the line, the first valid row wins; a miss logs 22008 with the station code and
        // leaves the entry untouched.
        if (mstEkiList != null && mstEkiList.size() >= 1) {
            mstEki = mstEkiList.get(0);
        } else {
            // エラーログを出力
            log.error(
                    Messages.get(
                            "dist.master.shop.22008",
                            new Object[]{
                                    dto.getPkShopRireki(),
                                    shopRirekiEki.getEkicd()
                            }));
            return;
        }

        // 沿線種別
        String ensenType = null;
        // その他沿線名称
        String otherTransName = null;
        // その他乗降口
        String otherPlatform = null;
        // 駅乗降口コード
        Integer ekino = null;

        if (mstEnsen != null && mstEki != null) {
            // 沿線種別
            ensenType = mstEnsen.getEnsentype();
            // その他沿線名称
            otherTransName = mstEnsen.getEnsenname();
            // その他乗降口
            otherPlatform = mstEki.getEkiname();
            // 駅乗降口コード
            ekino = mstEki.getEkino();

            // On a BUS_OTHER line both codes are cleared and the master's line and station names
            // go into the free-text fields, so the entry is kept by name rather than by code;
            // ekino is not set in this branch.
            if (EnsenType.BUS_OTHER.getValue().equals(ensenType)) {
                // 沿線がその他の場合
                // その他沿線情報に値をセットする。
                // ・沿線コード
                shopRirekiEki.setEnsencd(null);
                // ・駅コード
                shopRirekiEki.setEkicd(null);
                // ・その他沿線名称
                shopRirekiEki.setOtherTransName(otherTransName);
                // ・その他乗降口
                shopRirekiEki.setOtherTransPlatform(otherPlatform);

            } else {
                // 沿線がその他以外の場合
                // 駅乗降口コードに値をセットする。
                shopRirekiEki.setEkino(ekino);
            }
        }
    }

    /**
     * 組み込み先沿線情報の処理を行う.
     * @param dto       商品配信用入出力DTO
     * @param shopRirekiProudEki     組み込み先沿線情報
     */
    private void processShopRirekiProudEki(ShopHaishinDto dto, ShopRirekiProudEki shopRirekiProudEki) {

        // 沿線情報を取得する。
        MstEnsen mstEnsen = null;

        // Same two lookups and error logs as processShopRirekiEki, but the line type is never
        // read, so no BUS_OTHER conversion happens for these entries.
        MstEnsenExample mstEnsenExample = new MstEnsenExample();
        mstEnsenExample.createCriteria()
            .andEnsencdEqualTo(shopRirekiProudEki.getEnsencd())
            .andDelKbnEqualTo(DelKbn.VALID.getValue());
        List<MstEnsen> mstEnsenList = mstEnsenMapper.selectByExample(mstEnsenExample);
        if (mstEnsenList != null && mstEnsenList.size() >= 1) {
            mstEnsen = mstEnsenList.get(0);
        } else {
            // エラーログを出力
            log.error(
                    Messages.get(
                            "dist.master.shop.22007",
                            new Object[]{
                                    dto.getPkShopRireki(),
                                    shopRirekiProudEki.getEnsencd()
                            }));
            return;
        }

        // 駅情報を取得する。
        MstEki mstEki = null;

        MstEkiExample mstEkiExample = new MstEkiExample();
        mstEkiExample.createCriteria()
            .andEnsencdEqualTo(shopRirekiProudEki.getEnsencd())
            .andEkicdEqualTo(shopRirekiProudEki.getEkicd())
            .andDelKbnEqualTo(DelKbn.VALID.getValue());
        // The station must be valid and belong to the same line code as the entry.
        List<MstEki> mstEkiList = mapper.selectByExample(mstEkiExample);
        if (mstEkiList != null && mstEkiList.size() >= 1) {
            mstEki = mstEkiList.get(0);
        } else {
            // エラーログを出力
            log.error(
                    Messages.get(
                            "dist.master.shop.22008",
                            new Object[]{
                                    dto.getPkShopRireki(),
                                    shopRirekiProudEki.getEkicd()
                            }));
            return;
        }

        // 駅乗降口コード
        Integer ekino = null;

        // Only ekino changes; it is copied as is, so a null ekino in the master overwrites the
        // entry's value with null.
        if (mstEnsen != null && mstEki != null) {
            // 駅乗降口コード
            ekino = mstEki.getEkino();

            // 駅乗降口コードに値をセットする。
            shopRirekiProudEki.setEkino(ekino);

        }
    }
}
