package net.valnevex.batch.common.service;

import net.valnevex.batch.common.domain.MstAddSetubiOldConv;
import net.valnevex.batch.common.domain.MstCharacterOldConv;
import net.valnevex.batch.common.domain.MstFormatType;
import net.valnevex.batch.common.domain.MstSystemControl;
import net.valnevex.batch.common.persistence.mapper.MstAddSetubiOldConvMapper;
import net.valnevex.batch.common.persistence.mapper.MstCharacterOldConvMapper;
import net.valnevex.batch.common.persistence.mapper.MstFormatTypeMapper;
import net.valnevex.batch.common.persistence.mapper.MstSystemControlMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * マスタ参照サービス（キャッシュ付き）<br>
 * <br>
 * Results, including "not found", are kept in the cache "anyCache" until it is cleared
 * ({@link CacheService#removeAllCache()}). Each method prefixes its key with the table name,
 * because other code puts its own keys into the same cache. Needs annotation-driven caching.
 */
@Service
public class CacheMasterService {

    @Autowired
    private MstSystemControlMapper mstSystemControlMapper;

    @Autowired
    private MstFormatTypeMapper mstFormatTypeMapper;

    @Autowired
    private MstCharacterOldConvMapper mstCharacterOldConvMapper;

    @Autowired
    private MstAddSetubiOldConvMapper mstAddSetubiOldConvMapper;

    /**
     * システム制御マスタの値を取得します。
     *
     * @param key キー
     * @return 値。行がない場合はnull
     */
    @Cacheable(value = "anyCache", key = "'MST_SYSTEM_CONTROL:' + #p0")
    public String getMstSystemControl(String key) {
        MstSystemControl mstSystemControl = mstSystemControlMapper.selectByPrimaryKey(key);
        return mstSystemControl == null ? null : mstSystemControl.getPropValue();
    }

    /**
     * フォーマット種別マスタを取得します。
     *
     * @param formatTypeCd フォーマット種別コード
     * @return 行。ない場合はnull
     */
    @Cacheable(value = "anyCache", key = "'MST_FORMAT_TYPE:' + #p0")
    public MstFormatType selectMstFormatTypeByPrimaryKey(String formatTypeCd) {
        return mstFormatTypeMapper.selectByPrimaryKey(formatTypeCd);
    }

    /**
     * 特徴旧変換マスタを取得します。
     *
     * @param charKbn 特徴区分
     * @return 行。ない場合はnull
     */
    @Cacheable(value = "anyCache", key = "'MST_CHARACTER_OLD_CONV:' + #p0")
    public MstCharacterOldConv selectMstCharacterOldConvByPrimaryKey(String charKbn) {
        return mstCharacterOldConvMapper.selectByPrimaryKey(charKbn);
    }

    /**
     * 追加設備旧変換マスタを取得します。
     *
     * @param charKbn 特徴区分
     * @return 行。ない場合はnull
     */
    @Cacheable(value = "anyCache", key = "'MST_ADD_SETUBI_OLD_CONV:' + #p0")
    public MstAddSetubiOldConv selectMstAddSetubiOldConvByPrimaryKey(String charKbn) {
        return mstAddSetubiOldConvMapper.selectByPrimaryKey(charKbn);
    }
}
