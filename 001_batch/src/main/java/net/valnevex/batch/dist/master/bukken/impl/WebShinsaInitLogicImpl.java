/*
 * Sets the current record's two review-skip flags and then runs the package's web-review
 * initialisation procedure for its room key. Both flags are OFF for a newly managed property or a
 * changed one; otherwise they are carried over from the previous record. The first-check logic
 * later copies syokaiShinsaSkipFlg from this same record into its parameters. A RuntimeException
 * from the procedure becomes a FATAL BatchException.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.Date;

import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.PkgWebShinsaHaishinParams;
import net.valnevex.batch.common.persistence.mapper.PkgWebShinsaHaishinMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AbstractWebShinsaLogic;
import net.valnevex.batch.dist.master.logic.WebShinsaInitLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 審査情報初期化ロジック(&lt;BukkenHaishinDto&gt;)実装クラス。
 */
@Service
public class WebShinsaInitLogicImpl extends AbstractWebShinsaLogic implements
    WebShinsaInitLogic<BukkenHaishinDto> {

  @Autowired
  private PkgWebShinsaHaishinMapper pkgWebShinsaHaishinMapper;

  /**
   * {@inheritDoc}
   * <pre>
   * 審査スキップフラグを設定する
   * パッケージ共通処理【web審査情報初期化】を実行
   * </pre>
   */
  @Override
  @Transactional
  public void execute(final BukkenHaishinDto dto) throws BatchException {

    final BukkenRireki rireki = dto.getCurrentBukkenRireki();

    // The new-property test comes first, so isBukkenChanged and the previous record are not
    // consulted for new properties.
    if (dto.isNewBukkenKanri()) {
      rireki.setSyokaiShinsaSkipFlg(GenericFlg.OFF.getValue());
      rireki.setTeikiShinsaSkipFlg(GenericFlg.OFF.getValue());
    } else if (isBukkenChanged(dto)) {
      rireki.setSyokaiShinsaSkipFlg(GenericFlg.OFF.getValue());
      rireki.setTeikiShinsaSkipFlg(GenericFlg.OFF.getValue());
    } else {
      // This branch requires a previous record; its flag values are copied as they are, including
      // nulls.
      rireki.setSyokaiShinsaSkipFlg(dto.getPreviousBukkenRireki().getSyokaiShinsaSkipFlg());
      rireki.setTeikiShinsaSkipFlg(dto.getPreviousBukkenRireki().getTeikiShinsaSkipFlg());
    }

    final PkgWebShinsaHaishinParams param = new PkgWebShinsaHaishinParams();
    // Initialisation is keyed by room key alone, together with the update stamp fields.
    param.setRoomKey(rireki.getRoomKey());
    param.setNowDt((Date) BukkenHaishinTasklet.NOW.get());
    param.setUpdPg(getClass().getCanonicalName());
    param.setUpdId("SYSTEM");

    try {
      pkgWebShinsaHaishinMapper.executeShinsaInit(param);
    } catch (RuntimeException exception) {
      // The message takes the key from getBukkenStatusKanri, not from the current record, followed
      // by the room key and update fields.
      throw new BatchException(Severity.FATAL, Messages.get("dist.master.bukken.12012",
          dto.getBukkenStatusKanri().getPkBukkenRireki(), param.getRoomKey(), param.getUpdPg(),
          param.getUpdId()), exception);
    }

  }

}
