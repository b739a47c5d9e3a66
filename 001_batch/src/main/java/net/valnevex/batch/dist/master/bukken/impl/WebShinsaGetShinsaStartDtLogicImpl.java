/*
 * Sets shinsaStartDt on the current history record. It works from two inputs: whether the property
 * changed, decided by isBukkenChanged, and the contract check in checkValnevexKeisai. A changed
 * property that passes starts today, and one that fails gets null. An unchanged property keeps its
 * previous start date unless the check passes and the earlier start should be reset. A reset
 * happens when there is no previous start or stop date, or when the previous stop lies before a
 * grace cutoff read from the system control table.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.CtShop;
import net.valnevex.batch.common.domain.CtShopExample;
import net.valnevex.batch.common.domain.MstSystemControl;
import net.valnevex.batch.common.domain.PkgWebShinsaHaishinParams;
import net.valnevex.batch.common.persistence.mapper.CtShopMapper;
import net.valnevex.batch.common.persistence.mapper.MstSystemControlMapper;
import net.valnevex.batch.common.persistence.mapper.PkgWebShinsaHaishinMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AbstractWebShinsaLogic;
import net.valnevex.batch.dist.master.logic.WebShinsaGetShinsaStartDtLogic;

import org.apache.commons.lang.time.DateUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 審査開始日算出ロジック&lt;BukkenHaishinDto&gt;実装クラス。
 */
@Service
public class WebShinsaGetShinsaStartDtLogicImpl extends AbstractWebShinsaLogic implements
    WebShinsaGetShinsaStartDtLogic<BukkenHaishinDto> {

  @Autowired
  private MstSystemControlMapper mstSystemControlMapper;

  @Autowired
  private PkgWebShinsaHaishinMapper pkgWebShinsaHaishinMapper;

  @Autowired
  private CtShopMapper ctShopMapper;

  /**
  * <ul>
  *   <li>物件の変更有無と契約判定に従い、審査開始日を設定する。</li>
  *   <li>契約判定=0：可 のとき、審査開始日を算出する。</li>
  * </ul>
  */
  @Override
  @Transactional
  public void execute(final BukkenHaishinDto dto) throws BatchException {
    DateTime now = new DateTime(BukkenHaishinTasklet.NOW.get());
    Date shinsaStartDt = null;
    Date previousStopDt = null;
    BukkenRireki rireki = dto.getCurrentBukkenRireki();
    BukkenRireki previousRireki = dto.getPreviousBukkenRireki();

    // Only the shop code, contract dates and keisaiStopFlg are copied, because these four fields
    // are all the contract check reads.
    PkgWebShinsaHaishinParams params = new PkgWebShinsaHaishinParams();
    params.setShopcd(rireki.getShopcd());
    params.setCtStartDt(rireki.getCtStartDt());
    params.setCtEndDt(rireki.getCtEndDt());
    params.setKeisaiStopFlg(rireki.getKeisaiStopFlg());


    /** ケース：変更物件 審査開始日の算出ロジック */
    if (isBukkenChanged(dto) && checkValnevexKeisai(params)) {
        // 当日の日日付
        shinsaStartDt = DateUtils.truncate(now.toDate(), Calendar.DATE);

    /** ケース：変更物件・契約判定=否 審査開始日の算出ロジック */
    } else if (isBukkenChanged(dto) && !checkValnevexKeisai(params)) {
            shinsaStartDt = null;

    /** ケース：既存物件 審査開始日の算出ロジック */
    } else if (!isBukkenChanged(dto)) {

        // Each call to checkValnevexKeisai runs the procedure and the shop query again.
        if (!checkValnevexKeisai(params)) {
            // 前回の審査開始日
            shinsaStartDt = previousRireki.getShinsaStartDt();
        } else {
            // 前回の契約終了日と契約停止日のうち早い方
            if (previousRireki.getCtStopDt() == null) {
                // The previous stop date is the earlier of ctEndDt and ctStopDt. With no stop date
                // it is ctEndDt, which may be null. With a stop date but no end date it is the
                // stop date.
                previousStopDt = previousRireki.getCtEndDt();
            } else if (previousRireki.getCtEndDt() != null
                    && previousRireki.getCtEndDt().before(previousRireki.getCtStopDt())) {
                previousStopDt = previousRireki.getCtEndDt();
            } else {
                previousStopDt = previousRireki.getCtStopDt();
            }
            MstSystemControl mstSystemControl = mstSystemControlMapper
                    .selectByPrimaryKey("web_skip_reset_shinsa_start_dt");
            // A missing control row is fatal. A non-numeric propValue throws NumberFormatException
            // from parseInt, which is not wrapped.
            if (mstSystemControl == null) {
              throw new BatchException(Severity.FATAL,
                        Messages.get("dist.master.bukken.12034"));
            }
            Integer webSkipResetShinsaStartDt = Integer.parseInt(mstSystemControl.getPropValue());
            // The cutoff is now minus N days and keeps the time of day. Example with N = 30: a
            // previous stop 40 days ago is before the cutoff, so the start resets to today. A stop
            // 10 days ago keeps the previous start.
            Date yuuyoDate = now.minusDays(webSkipResetShinsaStartDt).toDate();
            if (!checkValnevexKeisai(params)) {
              // 前回の審査開始日
              shinsaStartDt = previousRireki.getShinsaStartDt();
          } else {
          /** 既存物件・契約判定=0：可 審査開始日の算出ロジック */
                if (previousRireki.getShinsaStartDt() == null) {
                    shinsaStartDt = DateUtils.truncate(now.toDate(), Calendar.DATE);
              } else {
                  // previousStopDt is null only when both the previous end and stop dates were
                  // null.
                  if (previousStopDt == null) {
                      shinsaStartDt = DateUtils.truncate(now.toDate(), Calendar.DATE);

                  } else {
                      if (yuuyoDate.after(previousStopDt)) {
                          shinsaStartDt = DateUtils.truncate(now.toDate(), Calendar.DATE);
                      // そうではない場合、前回の審査開始日
                      } else {
                          shinsaStartDt = previousRireki.getShinsaStartDt();
                      }
                  }
              }
          }
        }
    }
    // The result is written onto the current record; a null clears any start date it held.
    rireki.setShinsaStartDt(shinsaStartDt);
  }


  /**
   * <li>プロシージャを実行し、店舗の存在も確認する。</li>
   * 【契約判定（各引数はEntityに対して以下の内容を保持しているものとする。）】
   * 1).shopcd：企業ID
   * 2)ct_startdt：契約開始日
   * 3)ct_enddt：契約終了日
   * 4)keisai_stopflg：契約停止フラグ
   * @param param プロシージャ実行パラメータ
   * @return boolean 真偽値
   */
  private boolean checkValnevexKeisai(PkgWebShinsaHaishinParams param) {
      // Returns true only when the procedure's count is above 0 and at least one ct_shop row
      // matches the shop code. Both database calls run every time, even when the count is already
      // 0.
      Integer valnevexKeisaicount = pkgWebShinsaHaishinMapper.executeCheckValnevexKeisai(param);
      List<CtShop> ctShopList = new ArrayList<CtShop>();
      CtShopExample ctShopExample = new CtShopExample();
      ctShopExample.createCriteria().andShopcdEqualTo(param.getShopcd());
      ctShopList = ctShopMapper.selectByExample(ctShopExample);
      if ((valnevexKeisaicount > 0) && (ctShopList.size() > 0)) {
          return true;
      } else {
          return false;
      }
  }

}
