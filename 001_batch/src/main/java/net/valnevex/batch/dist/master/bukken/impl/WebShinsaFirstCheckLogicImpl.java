/*
 * Decides whether the current property history record qualifies for the first web review and, if
 * it does, runs the first-check procedure for it through the mapper. Two tests must both pass. The
 * record's contract must be active today, and at least one ct_shop row must carry its shop code.
 * The record's station entries are reduced to single walk-time, bus-time and line/station values
 * before the call. Any RuntimeException from the procedure becomes a FATAL BatchException inside
 * the method's transaction.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.Date;
import java.util.List;

import net.valnevex.batch.common.InsUpdId;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiEki;
import net.valnevex.batch.common.domain.CtShopExample;
import net.valnevex.batch.common.domain.PkgWebShinsaHaishinParams;
import net.valnevex.batch.common.persistence.mapper.CtShopMapper;
import net.valnevex.batch.common.persistence.mapper.PkgWebShinsaHaishinMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.WebShinsaFirstCheckLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 初回審査ロジック&lt;BukkenHaishinDto&gt;実装クラス。
 */
@Service
public class WebShinsaFirstCheckLogicImpl implements
    WebShinsaFirstCheckLogic<BukkenHaishinDto> {
  @Autowired
  private PkgWebShinsaHaishinMapper pkgWebShinsaHaishinMapper;

  @Autowired
  private CtShopMapper ctShopMapper;

  /**
   * {@inheritDoc}
   */
  @Override
  @Transactional
  public void execute(final BukkenHaishinDto dto) throws BatchException {
    final BukkenRireki rireki = dto.getCurrentBukkenRireki();
    final List<BukkenRirekiEki> bukkenRirekiEkiList = dto.getCurrentBukkenRirekiEki();
    // The run timestamp from BukkenHaishinTasklet.NOW. The contract bounds are compared against it
    // with full Date comparison.
    final Date today = (Date) BukkenHaishinTasklet.NOW.get();
    boolean checkFlg1 = false;
    boolean checkFlg2 = false;

    // 契約の可否判定を設定
    if (rireki.getKeisaiStopFlg().equals("0")) {
      if ((rireki.getCtStartDt() != null) && (rireki.getCtStartDt().compareTo(today) <= 0)) {
        if ((rireki.getCtEndDt() != null) && (rireki.getCtEndDt().compareTo(today) >= 0)) {
          checkFlg1 = true;
        }
      }
    }
    // 契約の可否判定を設定
    final CtShopExample example = new CtShopExample();
    example.createCriteria().andShopcdEqualTo(rireki.getShopcd());
    // Only the count of rows matters; one or more rows with the shop code sets checkFlg2.
    if (ctShopMapper.selectByExample(example).size() > 0) {
      checkFlg2 = true;
    }
    // Nothing is written when either test fails, so the method simply returns without calling the
    // procedure.
    if (checkFlg1 && checkFlg2) {

      final PkgWebShinsaHaishinParams param = new PkgWebShinsaHaishinParams();
      param.setPkBukkenRireki(rireki.getPkBukkenRireki());
      param.setShopcd(rireki.getShopcd());
      param.setBkcd(rireki.getBkcd());
      param.setRoomno(rireki.getRoomno());
      param.setPrefcd(rireki.getPrefcd());
      param.setCitycd(rireki.getCitycd());
      param.setChinryo(rireki.getChinryo());
      param.setMadoricd(rireki.getMadoricd());
      param.setRoomKey(rireki.getRoomKey());
      param.setSyokaiShinsaSkipFlg(rireki.getSyokaiShinsaSkipFlg());

      // The maxima start at 0, so negative or null times never lower them, and a list with no
      // usable entry sends 0 for both.
      Integer MaxEkiToho = 0;
      Integer MaxBusTeiho = 0;
      Short MinEntryNo = Short.valueOf((short) 0);
      String MinEnsenCd = null;
      String MinEkiCD = null;
      if (bukkenRirekiEkiList != null) {
        for (int i = 0; i < bukkenRirekiEkiList.size(); i++) {
          Integer currentEkitoho = 0;
          Integer currentBusTeiho = 0;
          // Only entries with both a station code and a line code count toward the maxima. A null
          // walk or bus time is treated as 0.
          if ((bukkenRirekiEkiList.get(i).getEkicd() != null)
              && (bukkenRirekiEkiList.get(i).getEnsencd() != null)) {
            if (bukkenRirekiEkiList.get(i).getEkiToho() != null) {
              currentEkitoho = bukkenRirekiEkiList.get(i).getEkiToho();
            }
            if (bukkenRirekiEkiList.get(i).getBusTeiho() != null) {
              currentBusTeiho = bukkenRirekiEkiList.get(i).getBusTeiho();
            }

            if (MaxEkiToho < currentEkitoho.intValue()) {
              MaxEkiToho = currentEkitoho;
            }

            if (MaxBusTeiho < currentBusTeiho.intValue()) {
              MaxBusTeiho = currentBusTeiho;
            }
          }
          // Index 0 always seeds the minimum, even if its codes are null; afterwards only a
          // strictly smaller entryNo replaces it, so ties keep the earlier entry. Example: entries
          // {entryNo 2, walk 5}, {entryNo 1, walk 12, bus 3} give walk 12, bus 3, and the codes of
          // entryNo 1.
          if ((i == 0) || (bukkenRirekiEkiList.get(i).getEntryNo().shortValue() < MinEntryNo
              .shortValue())) {
            MinEkiCD = bukkenRirekiEkiList.get(i).getEkicd();
            MinEnsenCd = bukkenRirekiEkiList.get(i).getEnsencd();
            MinEntryNo = bukkenRirekiEkiList.get(i).getEntryNo();
          }

        }
      }

      param.setEkiToho(MaxEkiToho);
      param.setBusTeiho(MaxBusTeiho);

      param.setEnsencd1(MinEnsenCd);
      param.setEkicd1(MinEkiCD);

      param.setChikunen(rireki.getChikunen());
      // NOW is read again, so it matches the today value used for the contract test.
      param.setNowDt((Date) BukkenHaishinTasklet.NOW.get());
      param.setUpdPg(getClass().getCanonicalName());
      param.setUpdId(InsUpdId.SYSTEM.getValue());

      try {
        pkgWebShinsaHaishinMapper.executeFirstCheck(param);
      } catch (RuntimeException exception) {
        // The message carries the record key and the whole parameter object.
        throw new BatchException(Severity.FATAL, Messages.get("dist.master.bukken.12016",
            rireki.getPkBukkenRireki(), param), exception);
      }
    }
  }
}
