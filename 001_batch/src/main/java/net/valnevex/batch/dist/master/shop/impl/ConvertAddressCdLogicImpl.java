/*
 * Replaces the chome part of a shop's address code with the code returned by a lookup on all four
 * address parts. The change is written into the DTO's current history object in place. Incomplete
 * codes, the 000 chome code, and failed lookups leave the history unchanged.
 */
package net.valnevex.batch.dist.master.shop.impl;

import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.persistence.mapper.custom.MinChomeCdMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.ConvertAddressCdLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 住所コードの町目コードを変換する.
 * <p>
 * 詳細は{@link ConvertAddressCdLogic}を参照
 */
@Service
public class ConvertAddressCdLogicImpl implements ConvertAddressCdLogic<ShopHaishinDto> {

    /** ロガー */
    private static final Logger log = LoggerFactory.getLogger(ConvertAddressCdLogicImpl.class);

    /** 町目コードマッパー */
    @Autowired
    private MinChomeCdMapper mapper;

    /**
     * Each failure case logs and returns instead of throwing, so the caller carries on with the
     * codes as they were.
     */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {

        ShopRireki rireki = dto.getCurrentShopRireki();

        // 住所コードのうち、1つでもnullがある場合エラーログ出力して処理中断
        if (rireki.getPrefcd() == null ||
            rireki.getCitycd() == null ||
            rireki.getOhazacd() == null ||
            rireki.getChomecd() == null) {
            log.error(
                  Messages.get("dist.master.shop.22003", 
                        new Object[] {
                            dto.getPkShopRireki(),
                            rireki.getPrefcd(),
                            rireki.getCitycd(),
                            rireki.getOhazacd(),
                            rireki.getChomecd()
                      }
                  )
            );
            return;
        }

        // 町目コードが000はコード変換を行わない
        if ("000".equals(rireki.getChomecd())) {
            return;
        }

        // The lookup takes the prefecture, city, ohaza and original chome codes together. It
        // yields the replacement chome code, or null when there is no match.
        String chomeCd = mapper.select(rireki.getPrefcd(), rireki.getCitycd(),
                                       rireki.getOhazacd(), rireki.getChomecd());
        // 住所コードの変換ができない場合は、エラーログ出力して処理中断
        if (chomeCd == null) {
            log.error(
                  Messages.get("dist.master.shop.22004", 
                        new Object[] {
                            dto.getPkShopRireki(),
                            rireki.getPrefcd(),
                            rireki.getCitycd(),
                            rireki.getOhazacd(),
                            rireki.getChomecd()
                        }
                  )
            );
            return;
        }
        // Only the in-memory history is updated; this method writes nothing to the database. A
        // later save of the DTO stores the converted code.
        rireki.setChomecd(chomeCd);
    }
}
