/*
 * For each layout row of the current history, normalizes the free-text layout through a database
 * string function, looks up a non-deleted master layout type whose normalized name equals that
 * text, and stores its code on the row. The code "99" is used when normalization yields nothing,
 * when no master row matches, or when any database call fails. A failure is logged per row and the
 * loop moves on, so one bad layout does not stop the others.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.List;

import net.valnevex.batch.common.domain.BukkenRirekiMadori;
import net.valnevex.batch.common.domain.MstMadoriType;
import net.valnevex.batch.common.domain.MstMadoriTypeExample;
import net.valnevex.batch.common.persistence.mapper.MstMadoriTypeMapper;
import net.valnevex.batch.common.persistence.mapper.PkgStringUtilMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.MadoriTypeSetLogic;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 間取りタイプ設定
 * 
 */
@Service
public class MadoriTypeSetLogicImpl implements MadoriTypeSetLogic<BukkenHaishinDto> {
	private static final Logger log = LoggerFactory.getLogger(MadoriTypeSetLogicImpl.class);
	/*
	 * 'その他'の間取りタイプコード
	 */
	private static final String MADORI_TYPECD_UNKNOWN = "99";

	/**
	 * Master layout type table mapper, queried by normalized name.
	 */
	@Autowired
	private MstMadoriTypeMapper mstMapper;
	/**
	 * Mapper whose getColumnForSelect call normalizes the layout string on the database side.
	 */
	@Autowired
	private PkgStringUtilMapper stringUtilMapper;

	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		// 物件履歴間取
		List<BukkenRirekiMadori> bukkenMadoriList = dto.getCurrentBukkenRirekiMadori();

		// A null layout list leaves the DTO untouched.
		if (bukkenMadoriList != null) {
			for (BukkenRirekiMadori madori : bukkenMadoriList) {
				madori.setMadoriTypecd(getMadoriTypecd(madori.getMadoritype(), madori.getPkBukkenRireki()));
			}
		}
	}

	/**
	 * 間取りタイプコード設定（物件間取）
	 * 
	 * @param madoriTypeStr
	 * @return 間取りタイプコード
	 * @throws BatchException
	 */
	private String getMadoriTypecd(String madoriTypeStr, Integer pkBukkenRireki) throws BatchException {
		String ret = MADORI_TYPECD_UNKNOWN;
		try {
			// An empty or null normalized result skips the lookup and keeps "99".
			String convMadoriTypeStr = stringUtilMapper.getColumnForSelect(madoriTypeStr);
			if (!StringUtils.isEmpty(convMadoriTypeStr)) {
				MstMadoriTypeExample example = new MstMadoriTypeExample();
				// Only rows with deletion flag "0" are considered.
				example.createCriteria().andNormalizedMadoriTypeNameEqualTo(convMadoriTypeStr).andDelKbnEqualTo("0");
				List<MstMadoriType> mstMadoriTypeList = mstMapper.selectByExample(example);

				if (mstMadoriTypeList != null && mstMadoriTypeList.size() > 0) {
					// Only the first returned master row is used; with several matches the result
					// depends on the order the mapper returns.
					for (MstMadoriType mst : mstMadoriTypeList) {
						ret = mst.getMadoriTypecd();
						break;
					}
				} else {
					ret = MADORI_TYPECD_UNKNOWN;
				}
			}
		} catch (RuntimeException e) {
			// The history key and raw layout text are logged, and the row falls back to "99"
			// instead of failing the batch.
			log.error(Messages.get("dist.master.bukken.12019", pkBukkenRireki, madoriTypeStr));
			ret = MADORI_TYPECD_UNKNOWN;
		}

		return ret;
	}
}
