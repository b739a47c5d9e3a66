/*
 * Derives characteristic codes (char_kbn) for one property history record during distribution,
 * stores them, then rebuilds the legacy characteristic row from what was stored. execute fills an
 * in-memory candidate list from a series of rule methods. Some rules read fields of the current
 * history held in the DTO; others query the around, image, parking, cost, remark keyword and shop
 * tables, or count characteristic rows already stored. Each candidate whose code is not yet stored
 * for the property is inserted and mirrored into the reflection table. Then codes derived from the
 * stored codes are added, the legacy flag strings and comma lists are rewritten from reflected
 * codes, and the priority mapper adjusts the front reflection skip flags. Each later step reads
 * rows written by the earlier ones, and execute runs them all inside one @Transactional call.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valnevex.batch.common.AddSetubiOldColName;
import net.valnevex.batch.common.CharKbn;
import net.valnevex.batch.common.CharOldColName;
import net.valnevex.batch.common.ChushaKbn;
import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.DistCreateKbn;
import net.valnevex.batch.common.FreeRentFlg;
import net.valnevex.batch.common.FrontReflectionSkipFlg;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.HiyouCd;
import net.valnevex.batch.common.HiyouKbn;
import net.valnevex.batch.common.Houi;
import net.valnevex.batch.common.KeiyakuCdAndKeiyakuSubCd;
import net.valnevex.batch.common.domain.BukkenRirekiCharacter;
import net.valnevex.batch.common.domain.BukkenRirekiCharacterExample;
import net.valnevex.batch.common.domain.BukkenRirekiCharacterOld;
import net.valnevex.batch.common.domain.BukkenRirekiChushaExample;
import net.valnevex.batch.common.domain.BukkenRirekiHiyouExample;
import net.valnevex.batch.common.domain.CrspBukkenRirekiCharacter;
import net.valnevex.batch.common.domain.MstAddSetubiOldConv;
import net.valnevex.batch.common.domain.MstCharacterOldConv;
import net.valnevex.batch.common.domain.custom.BukkenRirekiCharacterKbn;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiCharacterOldMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiChushaCustomMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiChushaMapper;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiHiyouMapper;
import net.valnevex.batch.common.persistence.mapper.CrspBukkenRirekiCharacterMapper;
import net.valnevex.batch.common.persistence.mapper.MstAddSetubiOldConvMapper;
import net.valnevex.batch.common.persistence.mapper.MstCharacterKeywordCustomMapper;
import net.valnevex.batch.common.persistence.mapper.MstCharacterOldConvMapper;
import net.valnevex.batch.common.persistence.mapper.MstCharacterPriorityCustomMapper;
import net.valnevex.batch.common.persistence.mapper.PkgAndOverSecondFloorMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCustomMapper;
import net.valnevex.batch.common.persistence.mapper.custom.GetCharKbnMapper;
import net.valnevex.batch.common.service.CacheMasterService;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AddCharacterLogic;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物件配信機能  特徴設定ロジック<br/>
 *
 */
@Service
public class AddCharacterLogicImpl implements AddCharacterLogic<BukkenHaishinDto> {

    /**
     * The logger is created with the tasklet's class, so these messages are logged under the
     * tasklet's logger name. Only the floor judgement failure in addAndOverSecondFloorCharacter
     * logs through it.
     */
    private static final Logger log = LoggerFactory.getLogger(BukkenHaishinTasklet.class);

    /** 物件履歴特徴テーブルマッパー */
    @Autowired
    private BukkenRirekiCharacterMapper bukkenRirekiCharacterMapper;
    /** 物件履歴駐車場テーブルマッパー */
    @Autowired
    private BukkenRirekiChushaMapper bukkenRirekiChushaMapper;
    /** 物件履歴費用テーブルマッパー */
    @Autowired
    private BukkenRirekiHiyouMapper bukkenRirekiHiyouMapper;
    /** 特徴区分マッパー */
    @Autowired
    private GetCharKbnMapper getCharKbnMapper;
    /** PKG或は2F以上の判定結果 */
    @Autowired
    private PkgAndOverSecondFloorMapper pkgAndOverSecondFloorMapper;
    /** 物件履歴備考キーワード管理Mapper */
    @Autowired
    private MstCharacterKeywordCustomMapper mstCharacterKeywordCustomMapper;
    /** 物件履歴特徴管理優先度管理Mapper */
    @Autowired
    private MstCharacterPriorityCustomMapper mstCharacterPriorityCustomMapper;
    /** 物件履歴特徴設定旧Mapper */
    @Autowired
    private MstCharacterOldConvMapper mstCharacterOldConvMapper;
    /** 物件履歴追加設備旧Mapper */
    @Autowired
    private MstAddSetubiOldConvMapper mstAddSetubiOldConvMapper;


    /** 物件受入履歴特徴設定旧テーブルMapper */
    @Autowired
    private BukkenRirekiCharacterOldMapper bukkenRirekiCharacterOldMapper;

    /** 物件履歴駐車場テーブルカスタムMapper */
    @Autowired
    private BukkenRirekiChushaCustomMapper bukkenRirekiChushaCustomMapper;

    /** 特徴反映マッパー */
    @Autowired
    private CrspBukkenRirekiCharacterMapper crspBukkenRirekiCharacterMapper;

    /** 店舗履歴取得用カスタムMapper */
    @Autowired
    private ShopRirekiCustomMapper shopRirekiCustomMapper;

    /** マスタキャッシュ */
    @Autowired
    private CacheMasterService cacheMasterService;

    /** 特徴判定ロジック実装 */
    @Autowired
    private CharacterJudgeLogicImpl characterJudgeLogicImpl;

    /**
     * Works on the property whose key is dto.getBukkenStatusKanri().getPkBukkenRireki(). The rule
     * methods only append to the local list, so their order decides only the insert order. The
     * rules that count stored characteristic rows (bath and toilet, bike, bicycle) therefore see
     * only rows present before this call, not candidates gathered here. The three calls after the
     * insert loop must stay after it, because each reads the characteristic table that the loop
     * writes.
     */
    @Override
    @Transactional
    public void execute(BukkenHaishinDto dto) throws BatchException {

        //物件履歴特徴情報
        List<BukkenRirekiCharacter> bukkenRirekiCharactersList = new ArrayList<BukkenRirekiCharacter>();

        //周辺
        addAroundCharacter(dto, bukkenRirekiCharactersList);

        //画像
        addImageCharacter(dto, bukkenRirekiCharactersList);

        //南向き
        addSouthCharacter(dto, bukkenRirekiCharactersList);

        //駐車場
        addChushaCharacter(dto, bukkenRirekiCharactersList);

        //駐車場無料台数
        addChushaFreeCharacter(dto, bukkenRirekiCharactersList);

        //自転車置き場
        addBicycleParkingCharacter(dto, bukkenRirekiCharactersList);

        //二輪車置き場
        addBikeParkingCharacter(dto, bukkenRirekiCharactersList);

        //バストイレ別必須
        addBathAndToiletNeedCharacter(dto, bukkenRirekiCharactersList);

        //2F以上
        addAndOverSecondFloorCharacter(dto, bukkenRirekiCharactersList);

        //able店舗物件
        addAbleShopCharacter(dto, bukkenRirekiCharactersList);

        //登録された備考から特徴区分設定
        addBukkenRirekiCommentCharacter(dto, bukkenRirekiCharactersList);

        //フリーレント期間ありの場合、フリーレント期間ありを設定
        addFreeRentCharacter(dto, bukkenRirekiCharactersList);

        //LINE契約の店舗の場合、LINE
        addLineCharacter(dto, bukkenRirekiCharactersList);

        //受入時に出来なかった物件履歴特徴登録
        if(bukkenRirekiCharactersList != null){
            // No rule method keeps codes unique across the others, so the same code may appear
            // more than once in the list. The per-record count below filters both in-list repeats
            // and codes stored before this run.
            for (BukkenRirekiCharacter record : bukkenRirekiCharactersList) {
                // 既に同じ特徴が登録済みならinsertしない
                BukkenRirekiCharacterExample example = new BukkenRirekiCharacterExample();
                // The match uses only the property key and the code, so a stored row with the same
                // code blocks the insert whatever its origin or reflection flag.
                example.createCriteria()
                .andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki())
                .andCharKbnEqualTo(record.getCharKbn());

                // Each insert happens in the same transaction before the next record is counted. A
                // later candidate repeating a code inserted earlier in this loop therefore counts
                // 1 and is skipped.
                int cnt = bukkenRirekiCharacterMapper.countByExample(example);
                // Any positive count skips both the main insert and the reflection insert, so a
                // skipped candidate writes to neither table.
                if(cnt == 0){
                    // insertSelective leaves null properties out of the statement, so the audit
                    // columns that the rule methods set to null are not written by this insert.
                    bukkenRirekiCharacterMapper.insertSelective(record);
                    //特徴反映へコピーするためのレコード作成
                    CrspBukkenRirekiCharacter currentCrspBukkenRirekiCharacter = new CrspBukkenRirekiCharacter();
                    // Spring's BeanUtils.copyProperties copies each readable source property to
                    // the same-named writable target property. The reflection row thus carries the
                    // key, code, shop, comment and flags of the row just inserted.
                    BeanUtils.copyProperties(record, currentCrspBukkenRirekiCharacter);
                    // Only candidates actually inserted into the main table are mirrored here,
                    // which keeps the two inserts paired for every new code.
                    crspBukkenRirekiCharacterMapper.insertSelective(currentCrspBukkenRirekiCharacter);
                }
            }
        }

        //受入後特徴の追加
        addPaddingCharacter(dto);

        //物件履歴受入時に設定された設備を元にbukken_receive_character_oldのカラム値を上書き
        updateBukkenReceiveCharacterOld(dto);

        //物件履歴特徴フロント反映スキップフラグ更新
        updateBukkenRirekiCharacterFrontReflectionSkipFlg(dto);
    }

    /**
     * 物件履歴受入時に設定された設備を元にbukken_receive_character_oldのカラム値を上書き
     * @param dto 配信パラメータ
     */
    protected void updateBukkenReceiveCharacterOld(BukkenHaishinDto dto) {

        // 物件受入履歴特徴設定旧テーブルを取得する
        BukkenRirekiCharacterOld bukkenRirekiCharacterOld = dto.getCurrentBukkenRirekiCharacterOld();

        // パディング
        bukkenRirekiCharacterOld.setNkyJouken(StringUtils.repeat("0", 30));
        // The row object comes from the DTO and is changed in place. Every flag string is first
        // reset to all zeros at a fixed width: 30 for the condition string, 10 for setsubi1 and 50
        // each for setsubi2 to setsubi4. A code no longer stored therefore leaves its position at
        // zero instead of keeping an earlier value.
        bukkenRirekiCharacterOld.setSetsubi1(StringUtils.repeat("0", 10));
        bukkenRirekiCharacterOld.setSetsubi2(StringUtils.repeat("0", 50));
        bukkenRirekiCharacterOld.setSetsubi3(StringUtils.repeat("0", 50));
        bukkenRirekiCharacterOld.setSetsubi4(StringUtils.repeat("0", 50));
        // The two comma lists are emptied as well. If no characteristic rows are found, the row is
        // written back with all-zero strings and empty lists.
        bukkenRirekiCharacterOld.setAddHeyaSetubiKbnText("");
        bukkenRirekiCharacterOld.setAddTatemonoSetubiKbnText("");

        // 物件履歴特徴テーブルの検索条件を作成する
        BukkenRirekiCharacterExample bukkenRirekiCharacterExample = new BukkenRirekiCharacterExample();
        // Reads every stored characteristic of the property, including rows inserted by execute's
        // loop and by addPaddingCharacter earlier in this transaction. This is why this method
        // must run after both.
        bukkenRirekiCharacterExample.createCriteria()
        .andPkBukkenRirekiEqualTo(
                bukkenRirekiCharacterOld.getPkBukkenRireki());

        // pk_bukken_rirekiを使用して、物件履歴特徴テーブルを検索する
        List<BukkenRirekiCharacter> bukkenRirekiCharacterList = bukkenRirekiCharacterMapper
        .selectByExample(bukkenRirekiCharacterExample);

        //物件設備の取得(物件履歴特徴が取得できたときのみ)
        if (bukkenRirekiCharacterList != null) {

            // 旧複数設備1・2用変数
            StringBuilder addHeyaSetubiKbnText = new StringBuilder();
            // Codes for the two extra equipment columns are gathered as comma-separated text, one
            // buffer per target column, and assigned once after the loop.
            StringBuilder addTatemonoSetubiKbnText = new StringBuilder();

            // 物件履歴特徴テーブルのレコードを取得して、物件設備決定のチェックを行う。
            for (BukkenRirekiCharacter bukkenRirekiCharacter : bukkenRirekiCharacterList) {

                // フロント反映対象のもののみ(物件特徴を使っているもの)を対象とする
                if (FrontReflectionSkipFlg.REFLECTION.getValue().equals(
                        bukkenRirekiCharacter.getFrontReflectionSkipFlg())) {

                    // 旧bukkenreceiveに既存項目を利用する設備項目の場合
                    MstCharacterOldConv mstCharacterOldConv = cacheMasterService.selectMstCharacterOldConvByPrimaryKey(bukkenRirekiCharacter.getCharKbn());
                    // Only rows flagged REFLECTION reach this point, so codes stored with
                    // NOT_REFLECTION, such as the able shop codes, never enter the legacy row. A
                    // code is first looked up as a fixed position in one of the flag strings; only
                    // when that lookup finds nothing is it tried as an entry in one of the comma
                    // lists.
                    if(mstCharacterOldConv != null){
                        String value = mstCharacterOldConv.getByteValue();
                        // bytePos is 1-based while StringUtils.overlay takes 0-based offsets,
                        // hence the minus one. end is start plus the value length, so a value of
                        // length n replaces exactly n characters. For example, bytePos 3 and value
                        // "1" give start 2 and end 3, turning "0000000000" into "0010000000".
                        int start = mstCharacterOldConv.getBytePos().intValue() - 1;
                        int end = start + value.length();
                        // The conversion row's column name chooses which flag string receives the
                        // value. Each branch stores the overlaid copy back through the setter,
                        // because overlay returns a new string.
                        if(CharOldColName.NKY_JOUKEN.getValue().equals(mstCharacterOldConv.getCharOldColName())){
                            bukkenRirekiCharacterOld.setNkyJouken(StringUtils.overlay(bukkenRirekiCharacterOld.getNkyJouken(), value, start, end));
                        }else if(CharOldColName.SETSUBI_1.getValue().equals(mstCharacterOldConv.getCharOldColName())){
                            bukkenRirekiCharacterOld.setSetsubi1(StringUtils.overlay(bukkenRirekiCharacterOld.getSetsubi1(), value, start, end));
                        }else if(CharOldColName.SETSUBI_2.getValue().equals(mstCharacterOldConv.getCharOldColName())){
                            bukkenRirekiCharacterOld.setSetsubi2(StringUtils.overlay(bukkenRirekiCharacterOld.getSetsubi2(), value, start, end));
                        }else if(CharOldColName.SETSUBI_3.getValue().equals(mstCharacterOldConv.getCharOldColName())){
                            bukkenRirekiCharacterOld.setSetsubi3(StringUtils.overlay(bukkenRirekiCharacterOld.getSetsubi3(), value, start, end));
                        }else if(CharOldColName.SETSUBI_4.getValue().equals(mstCharacterOldConv.getCharOldColName())){
                            bukkenRirekiCharacterOld.setSetsubi4(StringUtils.overlay(bukkenRirekiCharacterOld.getSetsubi4(), value, start, end));
                        }else{
                            // A conversion row naming a column other than the five handled here
                            // stops processing with message 12058 and the property key. This
                            // RuntimeException is not caught here, so it propagates out of
                            // execute.
                            throw new RuntimeException(Messages.get("dist.master.bukken.12058"
                                    , new Object[]{bukkenRirekiCharacterOld.getPkBukkenRireki()}));
                        }
                    }else{
                        // 旧bukkenreceiveに新規追加項目として利用する設備項目の場合
                        MstAddSetubiOldConv mstAddSetubiOldConv = cacheMasterService.selectMstAddSetubiOldConvByPrimaryKey(bukkenRirekiCharacter.getCharKbn());
                        // A code found in neither conversion master is left out of the legacy row
                        // without any error.
                        if (mstAddSetubiOldConv != null) {
                            if (AddSetubiOldColName.ADD_HEYA_SETUBI_KBN_TEXT.getValue().equals(mstAddSetubiOldConv.getAddSetubiOldColName())) {
                                // indexOf checks whether the code's text already occurs anywhere
                                // in the buffer, and the code is appended only when it doesn't. A
                                // comma goes only between entries, so codes A, B, A arriving in
                                // that order produce "A,B".
                                if (addHeyaSetubiKbnText.indexOf(mstAddSetubiOldConv.getSetubiCd()) == -1) {
                                    if (addHeyaSetubiKbnText.length() > 0) {
                                        addHeyaSetubiKbnText.append(",");
                                    }
                                    addHeyaSetubiKbnText.append(mstAddSetubiOldConv.getSetubiCd());
                                }
                            } else if (AddSetubiOldColName.ADD_TATEMONO_SETUBI_KBN_TEXT.getValue().equals(mstAddSetubiOldConv.getAddSetubiOldColName())) {
                                // The building equipment list follows the same append rule as the
                                // room equipment list above.
                                if (addTatemonoSetubiKbnText.indexOf(mstAddSetubiOldConv.getSetubiCd()) == -1) {
                                    if (addTatemonoSetubiKbnText.length() > 0) {
                                        addTatemonoSetubiKbnText.append(",");
                                    }
                                    addTatemonoSetubiKbnText.append(mstAddSetubiOldConv.getSetubiCd());
                                }
                            } else {
                                // An extra-equipment conversion naming an unknown target column
                                // stops processing with message 12059, parallel to the flag-string
                                // case.
                                throw new RuntimeException(Messages.get("dist.master.bukken.12059"
                                        , new Object[]{bukkenRirekiCharacterOld.getPkBukkenRireki()}));
                            }
                        }
                    }
                }
            }

            //複数設備1・2のセット
            bukkenRirekiCharacterOld.setAddHeyaSetubiKbnText(addHeyaSetubiKbnText.toString());
            // Both lists are assigned even when empty, replacing whatever text the row held before
            // this run.
            bukkenRirekiCharacterOld.setAddTatemonoSetubiKbnText(addTatemonoSetubiKbnText.toString());

        }

        // The row is written back by its primary key with a selective update, which skips null
        // properties. The strings reset above are never null, so each is rewritten even when it is
        // empty.
        if(bukkenRirekiCharacterOld != null){
            // 物件受入履歴特徴設定旧テーブルを更新する
            bukkenRirekiCharacterOldMapper.updateByPrimaryKeySelective(bukkenRirekiCharacterOld);
        }

    }

    /**
     * フリーレントの場合<br/>
     */
    private void addFreeRentCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {

        //フリーレント期間ありの場合、フリーレント期間ありを設定
        if(FreeRentFlg.ON.getValue().equals(dto.getCurrentBukkenRireki().getFreeRentFlg())){
            // Added only when the current history's free rent flag equals FreeRentFlg.ON. The
            // comparison starts from the constant, so a null flag adds nothing.
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.FREE_RENT.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            // REFLECTION marks the code for front display and makes it eligible for the legacy row
            // rebuild in updateBukkenReceiveCharacterOld.
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
            // DistCreateKbn.DIST tags the record as created during distribution. The able shop
            // rule counts only RECEIVE-tagged records, so codes derived here never feed that
            // count.
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }

    }

    /**
     * LINEの場合<br/>
     */
    private void addLineCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {


        //LINE契約の店舗の場合、LINE
        List<String> result = shopRirekiCustomMapper.selectLineAccountByShopRirekiAndShopKanri(dto.getCurrentBukkenRireki().getShopcd(), KeiyakuCdAndKeiyakuSubCd.LINE.getKeiyakuCd(), KeiyakuCdAndKeiyakuSubCd.LINE.getKeiyakuSubCd());
        // The query is keyed by the shop code and the LINE contract code and sub-code pair. Any
        // non-empty result adds a single LINE code, whatever the number of accounts returned; a
        // null or empty result adds nothing.
        if(result != null && result.size() > 0){
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.LINE.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }
    }


    /**
     * 物件履歴特徴フロント反映スキップフラグ更新<br/>
     */
    private void updateBukkenRirekiCharacterFrontReflectionSkipFlg(BukkenHaishinDto dto) {
        //優先度よる、フロント反映スキップフラグ更新
        List<String> charKbnList = mstCharacterPriorityCustomMapper.selectCharKbn(dto.getBukkenStatusKanri().getPkBukkenRireki().toString());
        // The property key is passed as a string, and the update runs only when the selection
        // found codes. This is the last step of execute, so it sees every row inserted above,
        // while the legacy row has already been rebuilt from the flags as they were before this
        // update.
        if(CollectionUtils.isNotEmpty(charKbnList)){
            mstCharacterPriorityCustomMapper.updateBukkenRirekiCharacterByPriority(dto.getBukkenStatusKanri().getPkBukkenRireki().toString(), charKbnList);
        }

    }

    /**
     * 登録特徴<br/>
     */
    private void addBukkenRirekiCommentCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {
        //登録された備考から特徴区分設定
        List<String> charKbnList = mstCharacterKeywordCustomMapper.selectCharKbnByBukkenRirekiComment(dto.getBukkenStatusKanri().getPkBukkenRireki().toString());
        // Each code returned for the property's registered remarks becomes one candidate. The list
        // is iterated with no null check, so the mapper has to return a list, possibly empty.
        // Repeated codes are dropped later by the existence count in execute.
        for (String charKbn : charKbnList) {
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(charKbn);
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }
    }

    /**
     * ableショップ物件<br/>
     */
    private void addAbleShopCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {

        //クライアントシステムタイプがableの場合
        //家具家電付き物件
        if(ClientSystemType.ABLE.getValue().equals(dto.getCurrentBukkenRireki().getClientsystemType())){
            // Added for every able client system type. It is stored with NOT_REFLECTION, so it
            // stays in the tables but is passed over by the legacy row rebuild.
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.ABLE_SHOP_BUKKEN.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.NOT_REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
            //受け入れ時点の家電・家具付物件特徴区分関連特徴区分のカウント
            int kaguCnt = 0;
            int kadenCnt = 0;
            // The DTO's current characteristic list must not be null here, and each record's
            // origin and code are compared by calling equals on the record's own value.
            for (BukkenRirekiCharacter bukkenRirekiReceive : dto.getCurrentBukkenRirekiCharacter()) {
                //受入物件の家電・家具付特徴チェック
                if(bukkenRirekiReceive.getDistCreateKbn().equals(DistCreateKbn.RECEIVE.getValue())){
                    // BED, TABLE_DESK and SOFA raise kaguCnt; TV, REIZOKO, SENTAKUKI, DENSHIRENJI,
                    // AIRCON and SHOMEIKIGU_ARI raise kadenCnt. Each continue stops after the
                    // first match, so a record is counted at most once.
                    if(bukkenRirekiReceive.getCharKbn().equals(CharKbn.BED.getValue())){
                        kaguCnt++;
                        continue;
                    }
                    if(bukkenRirekiReceive.getCharKbn().equals(CharKbn.TABLE_DESK.getValue())){
                        kaguCnt++;
                        continue;
                    }
                    if(bukkenRirekiReceive.getCharKbn().equals(CharKbn.SOFA.getValue())){
                        kaguCnt++;
                        continue;
                    }
                    if(bukkenRirekiReceive.getCharKbn().equals(CharKbn.TV.getValue())){
                        kadenCnt++;
                        continue;
                    }
                    if(bukkenRirekiReceive.getCharKbn().equals(CharKbn.REIZOKO.getValue())){
                        kadenCnt++;
                        continue;
                    }
                    if(bukkenRirekiReceive.getCharKbn().equals(CharKbn.SENTAKUKI.getValue())){
                        kadenCnt++;
                        continue;
                    }
                    if(bukkenRirekiReceive.getCharKbn().equals(CharKbn.DENSHIRENJI.getValue())){
                        kadenCnt++;
                        continue;
                    }
                    if(bukkenRirekiReceive.getCharKbn().equals(CharKbn.AIRCON.getValue())){
                        kadenCnt++;
                        continue;
                    }
                    if(bukkenRirekiReceive.getCharKbn().equals(CharKbn.SHOMEIKIGU_ARI.getValue())){
                        kadenCnt++;
                        continue;
                    }
                }
            }

            // Needs at least two furniture records and at least three appliance records. BED,
            // SOFA, TV, AIRCON and REIZOKO give 2 and 3 and add the code; BED, SOFA, TV and AIRCON
            // give 2 and 2 and do not. Records are counted rather than distinct codes.
            if (kaguCnt > 1 && kadenCnt > 2){
                record = new BukkenRirekiCharacter();
                record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
                record.setCharKbn(CharKbn.KAGU_KADEN_THUKI.getValue());
                record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
                record.setCharComment(null);
                record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.NOT_REFLECTION.getValue());
                record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
                record.setInsDt(null);
                record.setInsId(null);
                record.setInsPg(null);
                record.setUpdDt(null);
                record.setUpdId(null);
                record.setUpdPg(null);
                bukkenRirekiCharactersList.add(record);
            }
        }

        //保証物件
        if(characterJudgeLogicImpl.isAbleHoshoBukken(dto.getCurrentBukkenRireki().getClientsystemType(), dto.getCurrentBukkenRireki().getTorihikikeitai())){
            // The guarantee check runs whether or not the able branch above was taken.
            // characterJudgeLogicImpl decides it from clientsystemType and torihikikeitai only,
            // and the code is stored with NOT_REFLECTION.
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.ABLE_HOSHO_BUKKEN.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.NOT_REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }

        //管理物件
        if(characterJudgeLogicImpl.isAbleKanriBukken(dto.getCurrentBukkenRireki().getClientsystemType(), dto.getCurrentBukkenRireki().getTorihikikeitai())){
            // Evaluated independently of the guarantee check, so one property can receive both the
            // guarantee code and the management code.
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.ABLE_KANRI_BUKKEN.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.NOT_REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }

    }

    /**
     * 2階以上<br/>
     */
    private void addAndOverSecondFloorCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) throws BatchException{

        // 2F以上の判定結果
        String judgmentFlg = "";

        //階変換結果
        try {
            // judgmentFlg starts as an empty string. If the mapper throws a RuntimeException, it
            // is logged with the property key and the kai value, no code is added, and processing
            // continues.
            judgmentFlg = pkgAndOverSecondFloorMapper
                    .getAndOverSecondFloorFlg(dto.getCurrentBukkenRireki().getKai());
        } catch (RuntimeException e) {
            //2階以上は例外発生時、なしとして登録・ログを記録して処理続行
            log.error(Messages.get("dist.master.bukken.12021", new Object[]{dto.getCurrentBukkenRireki().getPkBukkenRireki(), dto.getCurrentBukkenRireki().getKai()}));
        }

        // Only a result exactly equal to GenericFlg.ON adds the code. A null or empty result,
        // including the failure case above, adds nothing.
        if (GenericFlg.ON.getValue().equals(judgmentFlg)) {
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.AND_OVER_SECOND_FLOOR.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);

            bukkenRirekiCharactersList.add(record);
        }
    }


    /**
     * 登録済みの特徴を元に追加される特徴を登録する。<br/>
     */
    private void addPaddingCharacter(BukkenHaishinDto dto) {
        // Reads codes derived from characteristics already stored for the property, so it depends
        // on execute's insert loop having run first. Each returned row supplies both the code to
        // add and its own reflection flag, instead of the fixed flags the other rules use.
        List<BukkenRirekiCharacterKbn> charKbnList = getCharKbnMapper.selectBukkenRirekiCharacter(dto.getBukkenStatusKanri().getPkBukkenRireki());
        // A null result adds nothing; otherwise each returned row leads to one insert into both
        // tables.
        if(charKbnList != null){
            for (BukkenRirekiCharacterKbn charKbn : charKbnList) {
                BukkenRirekiCharacter record = new BukkenRirekiCharacter();
                record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
                record.setCharKbn(charKbn.getAddCharKbn());
                record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
                record.setCharComment(null);
                record.setFrontReflectionSkipFlg(charKbn.getFrontReflectionSkipFlg());
                record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
                record.setInsDt(null);
                record.setInsId(null);
                record.setInsPg(null);
                record.setUpdDt(null);
                record.setUpdId(null);
                record.setUpdPg(null);
                // Unlike the loop in execute, no existence count comes before these inserts, so
                // every code the query returns is inserted as it comes.
                bukkenRirekiCharacterMapper.insertSelective(record);
                //特徴反映へコピーするためのレコード作成
                CrspBukkenRirekiCharacter currentCrspBukkenRirekiCharacter = new CrspBukkenRirekiCharacter();
                // Mirrors the inserted row into the reflection table the same way execute does,
                // keeping both tables paired.
                BeanUtils.copyProperties(record, currentCrspBukkenRirekiCharacter);
                crspBukkenRirekiCharacterMapper.insertSelective(currentCrspBukkenRirekiCharacter);
            }
        }

    }

    /**
     * バストイレ別必須<br/>
     */
    private void addBathAndToiletNeedCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {
        //バスがある場合
        BukkenRirekiCharacterExample bukkenRirekiCharacterExample = new BukkenRirekiCharacterExample();
        // Counts stored rows only, so a bath code that is just a candidate from this run, not yet
        // inserted, is not counted.
        bukkenRirekiCharacterExample.createCriteria()
            .andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki())
            .andCharKbnIn(Arrays.asList(CharKbn.BATH.getValue(), CharKbn.BATH_PRIVATE_TOILET_ANOTHER.getValue(),CharKbn.BATH_PRIVATE_TOILET_WITH.getValue()));
        int bathCnt = bukkenRirekiCharacterMapper.countByExample(bukkenRirekiCharacterExample);

        //トイレがある場合
        bukkenRirekiCharacterExample = new BukkenRirekiCharacterExample();
        bukkenRirekiCharacterExample.createCriteria()
        .andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki())
        .andCharKbnIn(Arrays.asList(CharKbn.TOILET.getValue(), CharKbn.TOILET_PRIVATE_WATER_WASHING.getValue(),CharKbn.TOILET_PRIVATE_PIT.getValue(),CharKbn.TOILET_PRIVATE_IMPROVED_FORMULA.getValue()));
        // The toilet count accepts any of four toilet codes, and the bath count above accepts any
        // of three bath codes.
        int toiletCnt = bukkenRirekiCharacterMapper.countByExample(bukkenRirekiCharacterExample);

        // Both counts must be at least 1. For example, stored BATH and TOILET add
        // BATH_TOILET_NEED_ABL; BATH alone does not.
        if(bathCnt >= 1 && toiletCnt >= 1){
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.BATH_TOILET_NEED_ABL.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }

    }

    /**
     * 二輪車置き場<br/>
     */
    private void addBikeParkingCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {

        //二輪車置き場付のとき
        BukkenRirekiCharacterExample bukkenRirekiCharacterExample = new BukkenRirekiCharacterExample();
        bukkenRirekiCharacterExample.createCriteria()
            .andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki())
            .andCharKbnEqualTo(CharKbn.BIKE_PARKING.getValue());
        // Counts BIKE_PARKING rows already stored for the property, so a code present from receive
        // time stops the cost-based derivation below.
        int cnt = bukkenRirekiCharacterMapper.countByExample(bukkenRirekiCharacterExample);

        // Only when the code is absent is the cost table consulted. One cost row of kind
        // ATTACHED_STRUCTURE with code BIKE_PARKING is enough to derive the characteristic.
        if(cnt == 0){
            //二輪車置き場が無い場合
            //費用に二輪車置き場が存在する場合
            BukkenRirekiHiyouExample bukkenRirekiHiyouExample = new BukkenRirekiHiyouExample();
            bukkenRirekiHiyouExample.createCriteria()
            .andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki())
            .andHiyouKbnEqualTo(HiyouKbn.ATTACHED_STRUCTURE.getValue())
            .andHiyouCdEqualTo(HiyouCd.BIKE_PARKING.getValue());
            int bukkenRirekiHiyouCount = bukkenRirekiHiyouMapper.countByExample(bukkenRirekiHiyouExample);
            // Several matching cost rows still yield a single candidate, because the count is only
            // compared with 1.
            if(bukkenRirekiHiyouCount >= 1){
                BukkenRirekiCharacter record = new BukkenRirekiCharacter();
                record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
                record.setCharKbn(CharKbn.BIKE_PARKING.getValue());
                record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
                record.setCharComment(null);
                record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
                record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
                record.setInsDt(null);
                record.setInsId(null);
                record.setInsPg(null);
                record.setUpdDt(null);
                record.setUpdId(null);
                record.setUpdPg(null);
                bukkenRirekiCharactersList.add(record);
            }

        }
    }

    /**
     * 自転車置き場<br/>
     */
    private void addBicycleParkingCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {


        //自転車置き場付のとき
        BukkenRirekiCharacterExample bukkenRirekiCharacterExample = new BukkenRirekiCharacterExample();
        bukkenRirekiCharacterExample.createCriteria()
            .andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki())
            .andCharKbnEqualTo(CharKbn.BICYCLE_PARKING.getValue());
        // Same pattern as the bike rule: a stored BICYCLE_PARKING row means nothing is added.
        int cnt = bukkenRirekiCharacterMapper.countByExample(bukkenRirekiCharacterExample);

        if(cnt == 0){
            //自転車置き場がない場合
            //費用に駐輪場負担費用が存在する場合
            BukkenRirekiHiyouExample bukkenRirekiHiyouExample = new BukkenRirekiHiyouExample();
            bukkenRirekiHiyouExample.createCriteria().andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki())
            .andHiyouKbnEqualTo(HiyouKbn.ATTACHED_STRUCTURE.getValue())
            .andHiyouCdEqualTo(HiyouCd.BICYCLE_PARKING_PAYMENT.getValue());
            // The cost code checked here is BICYCLE_PARKING_PAYMENT under kind ATTACHED_STRUCTURE,
            // rather than a parking code matching the characteristic's name.
            int bukkenRirekiHiyouCount = bukkenRirekiHiyouMapper.countByExample(bukkenRirekiHiyouExample);

            if(bukkenRirekiHiyouCount >= 1){
                BukkenRirekiCharacter record = new BukkenRirekiCharacter();
                record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
                record.setCharKbn(CharKbn.BICYCLE_PARKING.getValue());
                record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
                record.setCharComment(null);
                record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
                record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
                record.setInsDt(null);
                record.setInsId(null);
                record.setInsPg(null);
                record.setUpdDt(null);
                record.setUpdId(null);
                record.setUpdPg(null);
                bukkenRirekiCharactersList.add(record);
            }
        }
    }

    /**
     * 駐車場<br/>
     */
    private void addChushaCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {

        //①周辺：駐車場が0より大きい場合
        //駐車場が存在する
        BukkenRirekiChushaExample bukkenRirekiChushaExample = new BukkenRirekiChushaExample();
        // Counts parking rows for the property, not spaces. Three rows give both CHUSHA_AROUND and
        // CHUSHA_SECOND_OVER; one row gives only CHUSHA_AROUND; none gives neither.
        bukkenRirekiChushaExample.createCriteria().andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki());
        int bukkenRirekiChushaCount = bukkenRirekiChushaMapper.countByExample(bukkenRirekiChushaExample);

        if(bukkenRirekiChushaCount >= 1){
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.CHUSHA_AROUND.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }

        //②2台以上駐車場あり
        //駐車場の台数が2かそれ以上の場合
        if(bukkenRirekiChushaCount >= 2){
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.CHUSHA_SECOND_OVER.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }

        //③荷下ろし駐車場
        //その他の駐車場が存在する
        bukkenRirekiChushaExample = new BukkenRirekiChushaExample();
        // A second, separate count over rows whose chushaKbn differs from AROUND; any such row
        // adds OFF_LOAD_CHUSHA, independent of the two codes above.
        bukkenRirekiChushaExample.createCriteria()
            .andPkBukkenRirekiEqualTo(dto.getBukkenStatusKanri().getPkBukkenRireki())
            .andChushaKbnNotEqualTo(ChushaKbn.AROUND.getValue());
        bukkenRirekiChushaCount = 0;
        bukkenRirekiChushaCount = bukkenRirekiChushaMapper.countByExample(bukkenRirekiChushaExample);
        if(bukkenRirekiChushaCount >= 1){
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.OFF_LOAD_CHUSHA.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }
    }

    /**
     * 駐車場無料台数<br/>
     */
    private void addChushaFreeCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {
        // The int returned for the property picks at most one of three codes: 1 gives
        // CHUSHA_FIRST_FREE, 2 gives CHUSHA_SECOND_FREE, and 3 or more (say 5) gives
        // CHUSHA_OVER_THIRD_FREE. 0 or a negative value adds nothing.
        int chushaCountSum = bukkenRirekiChushaCustomMapper.selectChushaCountSumByBukkenRirekiChusha(dto.getBukkenStatusKanri().getPkBukkenRireki().toString());

    //1台無料：駐車場の数の合計が1の時
    if(chushaCountSum == 1){
        BukkenRirekiCharacter record = new BukkenRirekiCharacter();
        record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
        record.setCharKbn(CharKbn.CHUSHA_FIRST_FREE.getValue());
        record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
        record.setCharComment(null);
        record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
        record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
        record.setInsDt(null);
        record.setInsId(null);
        record.setInsPg(null);
        record.setUpdDt(null);
        record.setUpdId(null);
        record.setUpdPg(null);
        bukkenRirekiCharactersList.add(record);
    }
    //2台無料：駐車場の数の合計が2の時
    if(chushaCountSum == 2){
        BukkenRirekiCharacter record = new BukkenRirekiCharacter();
        record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
        record.setCharKbn(CharKbn.CHUSHA_SECOND_FREE.getValue());
        record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
        record.setCharComment(null);
        record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
        record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
        record.setInsDt(null);
        record.setInsId(null);
        record.setInsPg(null);
        record.setUpdDt(null);
        record.setUpdId(null);
        record.setUpdPg(null);
        bukkenRirekiCharactersList.add(record);
    }
    //3台目以降無料：駐車場の数の合計が3以上の時
    if(chushaCountSum >= 3){
        BukkenRirekiCharacter record = new BukkenRirekiCharacter();
        record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
        record.setCharKbn(CharKbn.CHUSHA_OVER_THIRD_FREE.getValue());
        record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
        record.setCharComment(null);
        record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
        record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
        record.setInsDt(null);
        record.setInsId(null);
        record.setInsPg(null);
        record.setUpdDt(null);
        record.setUpdId(null);
        record.setUpdPg(null);
        bukkenRirekiCharactersList.add(record);
    }
    }

    /**
     * 南向き<br/>
     */
    private void addSouthCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {

        //南向きの場合
        if(Houi.SOUTH.getValue().equals(dto.getCurrentBukkenRireki().getHoui())){
            // The comparison starts from the Houi.SOUTH constant, so a null houi adds nothing
            // instead of failing.
            BukkenRirekiCharacter record = new BukkenRirekiCharacter();
            record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
            record.setCharKbn(CharKbn.SOUTH.getValue());
            record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
            record.setCharComment(null);
            record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
            record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
            record.setInsDt(null);
            record.setInsId(null);
            record.setInsPg(null);
            record.setUpdDt(null);
            record.setUpdId(null);
            record.setUpdPg(null);
            bukkenRirekiCharactersList.add(record);
        }

    }

    /**
     * 画像<br/>
     */
    private void addImageCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {

        //画像(物件履歴画像テーブルから取得)（画像）
        List<String> charKbnList = getCharKbnMapper.selectBukkenRirekiImg(dto.getBukkenStatusKanri().getPkBukkenRireki());

        // A null list adds nothing, and null entries inside the list are skipped, so only real
        // codes from the image query become candidates.
        if(charKbnList != null){
            for (String charKbn : charKbnList) {
                if(charKbn != null){
                    BukkenRirekiCharacter record = new BukkenRirekiCharacter();
                    record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
                    record.setCharKbn(charKbn);
                    record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
                    record.setCharComment(null);
                    record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
                    record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
                    record.setInsDt(null);
                    record.setInsId(null);
                    record.setInsPg(null);
                    record.setUpdDt(null);
                    record.setUpdId(null);
                    record.setUpdPg(null);
                    bukkenRirekiCharactersList.add(record);
                }
            }
        }

    }

    /**
     * 周辺<br/>
     */
    private void addAroundCharacter(BukkenHaishinDto dto, List<BukkenRirekiCharacter> bukkenRirekiCharactersList) {

        //周辺(物件履歴周辺テーブルから取得)(周辺)。
        List<String> charKbnList = getCharKbnMapper.selectBukkenRirekiAround(dto.getBukkenStatusKanri().getPkBukkenRireki());

        // Each code from the around query becomes one candidate as it is returned. Repeats are
        // left to the existence count in execute.
        if(charKbnList != null){
            for (String charKbn : charKbnList) {
                BukkenRirekiCharacter record = new BukkenRirekiCharacter();
                record.setPkBukkenRireki(dto.getBukkenStatusKanri().getPkBukkenRireki());
                record.setCharKbn(charKbn);
                record.setShopcd(dto.getCurrentBukkenRireki().getShopcd());
                record.setCharComment(null);
                record.setFrontReflectionSkipFlg(FrontReflectionSkipFlg.REFLECTION.getValue());
                record.setDistCreateKbn(DistCreateKbn.DIST.getValue());
                record.setInsDt(null);
                record.setInsId(null);
                record.setInsPg(null);
                record.setUpdDt(null);
                record.setUpdId(null);
                record.setUpdPg(null);
                // This rule runs first in execute, so its candidates are inserted before any other
                // rule's candidates that carry the same code.
                bukkenRirekiCharactersList.add(record);
            }
        }

    }

}
