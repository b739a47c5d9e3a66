/*
 * Decides whether a property's delivery data has changed since the last delivered version, using
 * the current and previous records and station lists held in a BukkenHaishinDto. isBukkenChanged
 * compares rent and build year first. Only if those match does it compare the station lists, as
 * copies sorted by DataComparator and checked with Arrays.deepEquals. isBukkenChangedBaseChinryo
 * instead reads thresholds from the reset-basis master through the injected mapper, and returns
 * true as soon as rent, management fee, or one of the shiki, rei, hosho, kaiyaku or shoukyaku
 * amounts (converted to yen by convertYen) fell by at least its threshold. Both methods return
 * true when there is no previous record.
 */
package net.valnevex.batch.dist.master.logic;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.valnevex.batch.common.GenericTanKbn;
import net.valnevex.batch.common.NewStartDtResetKbn;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiEki;
import net.valnevex.batch.common.domain.MstNewStartDtResetBasis;
import net.valnevex.batch.common.domain.MstNewStartDtResetBasisExample;
import net.valnevex.batch.common.persistence.mapper.MstNewStartDtResetBasisMapper;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Besides the injected mapper it keeps no state, so calls on the same instance do not affect each
 * other.
 */
public class AbstractWebShinsaLogic {

    /***
     * 物件履歴データが変更したかどうかをチェックする
     * @param bukkenDto 物件配信
     * @return true:変更あり、false:変更なし
     */
    public boolean isBukkenChanged(BukkenHaishinDto bukkenDto) {

        // 物件履歴
        BukkenRireki nowRireki = bukkenDto.getCurrentBukkenRireki();
        BukkenRireki preRireki = bukkenDto.getPreviousBukkenRireki();

        // 前回配信された履歴が無い場合、新規
        if (preRireki == null) {
            // With no previously delivered record there is nothing to diff against, so the
            // property counts as changed and the station lists are never read.
            return true;
        }

        // 物件駅のリストをsetする。
        List<BukkenRirekiEki> nowRirekiEkiList = bukkenDto.getCurrentBukkenRirekiEki();
        List<BukkenRirekiEki> preRirekiEkiList = bukkenDto.getPreviousBukkenRirekiEki();

        // 物件履歴・物件履歴駅の変更か判定を行う。
        if (isRirekiChanged(nowRireki, preRireki)
                || isRirekiEkiChanged(nowRirekiEkiList, preRirekiEkiList)) {
            // isRirekiChanged runs first and || short-circuits, so the station lists are copied
            // and sorted only when rent and build year both match.
            return true;
        }

        return false;
    }

    /**
     * 物件履歴駅情報へ変更があるかチェック
     * @param nowRirekiEkiList 現在の駅情報
     * @param preRirekiEkiList 一個前の駅情報
     * @return true:変更あり、false:変更なし
     */
    private boolean isRirekiEkiChanged(List<BukkenRirekiEki> nowRirekiEkiList, List<BukkenRirekiEki> preRirekiEkiList) {

        // 物件履歴駅の配列(現在のデータと一個前のデータ)
        BukkenRirekiEki[] nowRirekiEkiArray = null;
        // Both arrays start as null and stay null for a null or empty list, so null versus empty
        // compares equal, and two empty lists mean no change.
        BukkenRirekiEki[] preRirekiEkiArray = null;

        // 現在の駅情報から移し変える
        if (nowRirekiEkiList != null) {
            // Sorting happens on copies made by setCompareArray, so the DTO's own lists keep their
            // order.
            nowRirekiEkiArray = setCompareArray(nowRirekiEkiList);
            // ソートする。
            if (nowRirekiEkiArray != null) {
                // Both sides are sorted with the same comparator, so list order does not matter:
                // stations [A, B] now and [B, A] before give identical arrays, and no change is
                // reported.
                Arrays.sort(nowRirekiEkiArray, new DataComparator());
            }
        }

        // 一個前の駅情報から移し変える
        if (preRirekiEkiList != null) {
            preRirekiEkiArray = setCompareArray(preRirekiEkiList);
            // ソートする。
            if (preRirekiEkiArray != null) {
                Arrays.sort(preRirekiEkiArray, new DataComparator());
            }
        }

        // 駅情報配列の内容が同じかチェックする。
        return !Arrays.deepEquals(nowRirekiEkiArray, preRirekiEkiArray);

    }

    /**
     * 物件履歴の内容をチェックする
     * @param nowRireki 現在の履歴
     * @param preRireki 前回配信された履歴
     * @return boolean 変更されたか
     */
    private boolean isRirekiChanged(BukkenRireki nowRireki, BukkenRireki preRireki) {

        // 賃料・築年の変更かチェックする。
        if (nowRireki.getChinryo().equals(preRireki.getChinryo())
                && nowRireki.getChikunen().equals(preRireki.getChikunen())) {
            // Only rent and build year decide the result. equals is called on the current record's
            // values, so both must be non-null; a value present now but null before counts as
            // changed.
            return false;
        }

        return true;
    }

    /**
     *  配列作成
     * @param bukkenRirekiEkiList
     * @return 履歴駅情報配列
     */
    private BukkenRirekiEki[] setCompareArray(List<BukkenRirekiEki> bukkenRirekiEkiList) {

        // Write position in the new array, advanced once per copied element.
        int i = 0;

        // 配列をリストと同じサイズで生成する。
        // 配列が生成されなければ、比較対象外とする。
        BukkenRirekiEki[] nowRirekiEkiArray = null;
        // An empty list leaves the array null and the method returns null; the loop below then
        // runs zero times, so the null array is never indexed.
        if (bukkenRirekiEkiList.size() != 0) {
            nowRirekiEkiArray = new BukkenRirekiEki[bukkenRirekiEkiList.size()];
        }

        // Each element is rebuilt from these six station fields only, so other fields of the
        // source rows are not carried into the arrays that deepEquals compares.
        for (BukkenRirekiEki rirekiEki : bukkenRirekiEkiList) {
            BukkenRirekiEki bukkenRirekiEki = new BukkenRirekiEki();
            bukkenRirekiEki.setEnsencd(rirekiEki.getEnsencd());
            bukkenRirekiEki.setEkicd(rirekiEki.getEkicd());
            bukkenRirekiEki.setEkiToho(rirekiEki.getEkiToho());
            bukkenRirekiEki.setOtherTransName(rirekiEki.getOtherTransName());
            bukkenRirekiEki.setOtherTransPlatform(rirekiEki.getOtherTransPlatform());
            bukkenRirekiEki.setBusTeiho(rirekiEki.getBusTeiho());
            nowRirekiEkiArray[i] = bukkenRirekiEki;
            i++;
        }
        return nowRirekiEkiArray;

    }

    /**
     * 履歴駅リストのコンパレータクラス
     *
     */
    public class DataComparator implements Comparator {
        /**
         * Orders by getEnsencd, getEkicd, getEkiToho, getOtherTransName, getOtherTransPlatform,
         * then getBusTeiho, returning at the first field that differs. Each call passes o2's value
         * before o1's, so non-null values end up in descending order: the element with the larger
         * getEnsencd value sorts first. Elements are cast to BukkenRirekiEki, so any other type
         * throws ClassCastException.
         */
        @Override
        public int compare(Object o1, Object o2) {

            int ret = 0;

            // A null sorts after a non-null value, and two nulls are equal.
            ret = compareNullable(((BukkenRirekiEki) o2).getEnsencd(), ((BukkenRirekiEki) o1).getEnsencd());
            if (ret != 0) {
                return ret;
            }
            ret = compareNullable(((BukkenRirekiEki) o2).getEkicd(), ((BukkenRirekiEki) o1).getEkicd());
            if (ret != 0) {
                return ret;
            }
            ret = compareNullable(((BukkenRirekiEki) o2).getEkiToho(), ((BukkenRirekiEki) o1).getEkiToho());
            if (ret != 0) {
                return ret;
            }
            ret = compareNullable(((BukkenRirekiEki) o2).getOtherTransName(), ((BukkenRirekiEki) o1).getOtherTransName());
            if (ret != 0) {
                return ret;
            }
            ret = compareNullable(((BukkenRirekiEki) o2).getOtherTransPlatform(), ((BukkenRirekiEki) o1).getOtherTransPlatform());
            if (ret != 0) {
                return ret;
            }
            ret = compareNullable(((BukkenRirekiEki) o2).getBusTeiho(), ((BukkenRirekiEki) o1).getBusTeiho());
            if (ret != 0) {
                return ret;
            }
            // Zero when every field is equal or null on both sides; the sort then treats the two
            // as equal.
            return ret;
        }

        /**
         * With exactly one side null, the non-null side counts as larger: v2 present and v1 null
         * gives 1 - 0 = 1, the reverse gives -1, and both null gives 0. With both present it calls
         * compareTo, so the two values must be of mutually comparable types; that raw Comparable
         * call is what the unchecked suppression covers.
         */
        @SuppressWarnings("unchecked")
        private int compareNullable(Comparable v2, Comparable v1) {
            if (v2 == null || v1 == null) {
                return (v2 == null ? 0 : 1) - (v1 == null ? 0 : 1);
            }
            return v2.compareTo(v1);
        }
    }

    /**
     * Filled by Spring's autowiring when this object is created as a bean; only
     * isBukkenChangedBaseChinryo uses it, so isBukkenChanged works without it.
     */
    @Autowired
    private MstNewStartDtResetBasisMapper mstNewStartDtResetBasisMapper;

    /***
     * 物件履歴データで、賃料、管理費、敷金、礼金、保証金、解約引金、償却引金が変更したかどうかをチェックする
     * @param bukkenDto 物件配信
     * @return true:大幅減額の対象になる場合
     */
    public boolean isBukkenChangedBaseChinryo(BukkenHaishinDto bukkenDto) {

        // 現在の物件履歴
        BukkenRireki currentBukkenRireki = bukkenDto.getCurrentBukkenRireki();
        // 一個前の物件履歴
        BukkenRireki previousBukkenRireki = bukkenDto.getPreviousBukkenRireki();

        // 一個前のデータがない場合、trueを返す
        if (previousBukkenRireki == null) {
            // No previous record means there is no baseline for a decrease, so true is returned
            // before the master is queried.
            return true;
        }

        // 新規起算日リセット区分（賃貸）とクライアントシステム種別で新規起算日リセット基準マスタからデータを取得する
        MstNewStartDtResetBasisExample mstNewStartDtResetBasisExample = new MstNewStartDtResetBasisExample();
        // The master is looked up by the VALNEVEX reset category and the current record's client
        // system type.
        mstNewStartDtResetBasisExample.createCriteria()
                .andNewStartDtResetKbnEqualTo(NewStartDtResetKbn.VALNEVEX.getValue())
                .andClientsystemTypeEqualTo(currentBukkenRireki.getClientsystemType());

        // 新規掲載開始日リセット基準マスタを取得する。
        List<MstNewStartDtResetBasis> mstNewStartDtResetBasisList = mstNewStartDtResetBasisMapper.selectByExample(mstNewStartDtResetBasisExample);

        // No matching master row means no thresholds, and the method returns false. When several
        // rows match, only the first one returned is used, and each of its thresholds that is null
        // skips that check.
        if (CollectionUtils.isNotEmpty(mstNewStartDtResetBasisList)) {
            // マスタから金額を取得
            MstNewStartDtResetBasis mstNewStartDtResetBasis = mstNewStartDtResetBasisList.get(0);

            // 基準賃料(円)
            Long stdChinryo = mstNewStartDtResetBasis.getStdChinryo();
            // 基準管理費(円)
            Long stdKanriKin = mstNewStartDtResetBasis.getStdKanriKin();
            // 基準敷金(円)
            Long stdShikiKinYen = mstNewStartDtResetBasis.getStdShikiKinYen();
            // 基準礼金(円)
            Long stdReiKinYen = mstNewStartDtResetBasis.getStdReiKinYen();
            // 基準保証金(円)
            Long stdHoshoKinYen = mstNewStartDtResetBasis.getStdHoshoKinYen();
            // 基準解約引金(円)
            Long stdKaiyakuKinYen = mstNewStartDtResetBasis.getStdKaiyakuKinYen();
            // 基準償却引金(円)
            Long stdShoukyakuKinYen = mstNewStartDtResetBasis.getStdShoukyakuKinYen();

            // 賃料の基準を判定
            if (stdChinryo != null) {
                // A rise gives a negative difference, so only a drop can reach a positive
                // threshold. For example, previous 80,000 and current 70,000 give 10,000, which
                // meets a threshold of 5,000 and returns true. A threshold of 0 is met even when
                // the rent is unchanged.
                if (previousBukkenRireki.getChinryo() - currentBukkenRireki.getChinryo() >= stdChinryo) {
                    // 変更があった場合
                    return true;
                }
            }
            // 管理費の基準を判定
            if (stdKanriKin != null) {
                // 一個前の管理費
                Long longPreviousKanriKin = previousBukkenRireki.getKanriKin();
                // 現在の管理費
                Long longCurrentKanriKin = currentBukkenRireki.getKanriKin();

                // 管理費がNULLの場合、0に変更する
                longPreviousKanriKin = (longPreviousKanriKin == null) ? 0L : longPreviousKanriKin;
                // Treating a missing fee as 0 makes dropping the fee count as a decrease: previous
                // 5,000 and current null give 5,000 - 0 = 5,000, which meets a threshold of 3,000.
                longCurrentKanriKin = (longCurrentKanriKin == null) ? 0L : longCurrentKanriKin;

                // 一個前の管理費 - 現在の管理費 >= 基準管理費
                if ((longPreviousKanriKin - longCurrentKanriKin) >= stdKanriKin) {
                    // 変更があった場合
                    return true;
                }
            }
            // 敷金の基準を判定
            if (stdShikiKinYen != null) {
                // 一個前の敷金(円)
                // ※敷金[金額or率or月数]と単位[円or月]より、敷金(円)に換算
                BigDecimal bigPreviousShikiKinYen = convertYen(previousBukkenRireki.getShikiTan(), previousBukkenRireki.getShikiKin(),
                        BigDecimal.valueOf(previousBukkenRireki.getChinryo()));

                // 現在の敷金(円)
                // ※敷金[金額or率or月数]と単位[円or月]より、敷金(円)に換算
                BigDecimal bigCurrentShikiKinYen = convertYen(currentBukkenRireki.getShikiTan(), currentBukkenRireki.getShikiKin(),
                        BigDecimal.valueOf(currentBukkenRireki.getChinryo()));

                // 敷金がNULLの場合、0に変更する
                bigPreviousShikiKinYen = (bigPreviousShikiKinYen == null) ? BigDecimal.ZERO : bigPreviousShikiKinYen;
                // Each amount is converted against its own record's rent, so a rent cut alone
                // moves month-based amounts: 2 months at 75,000 is 150,000 and 2 months at 70,000
                // is 140,000, a drop of 10,000 that meets a threshold of 10,000. The difference is
                // rounded half up to whole yen before the threshold is subtracted.
                bigCurrentShikiKinYen = (bigCurrentShikiKinYen == null) ? BigDecimal.ZERO : bigCurrentShikiKinYen;

                // 一個前の敷金(円) - 現在の敷金(円) >= 基準敷金(円)
                // ※端数が出ないように四捨五入
                if ((bigPreviousShikiKinYen.subtract(bigCurrentShikiKinYen)
                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                        .longValue() - stdShikiKinYen) >= 0) {
                    // 変更があった場合
                    return true;
                }
            }
            // 礼金の基準を判定
            if (stdReiKinYen != null) {
                // 一個前の礼金(円)
                // ※礼金[金額or率or月数]と単位[円or月]より、礼金(円)に換算
                BigDecimal bigPreviousReiKinYen = convertYen(previousBukkenRireki.getReiTan(), previousBukkenRireki.getReiKin(),
                        BigDecimal.valueOf(previousBukkenRireki.getChinryo()));

                // 現在の礼金(円)
                // ※礼金[金額or率or月数]と単位[円or月]より、礼金(円)に換算
                BigDecimal bigCurrentReiKinYen = convertYen(currentBukkenRireki.getReiTan(), currentBukkenRireki.getReiKin(),
                        BigDecimal.valueOf(currentBukkenRireki.getChinryo()));

                // 礼金がNULLの場合、0に変更する
                bigPreviousReiKinYen = (bigPreviousReiKinYen == null) ? BigDecimal.ZERO : bigPreviousReiKinYen;
                // Uses the same conversion, zero default and rounding as shiki. Fractional yen,
                // such as from a percent unit, rounds half up: a drop of 1,234.5 becomes 1,235.
                bigCurrentReiKinYen = (bigCurrentReiKinYen == null) ? BigDecimal.ZERO : bigCurrentReiKinYen;

                // 一個前の礼金(円) - 現在の礼金(円) >= 基準礼金(円)
                // ※端数が出ないように四捨五入
                if ((bigPreviousReiKinYen.subtract(bigCurrentReiKinYen)
                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                        .longValue() - stdReiKinYen) >= 0) {
                    // 変更があった場合
                    return true;
                }
            }
            // 保証金の基準を判定
            if (stdHoshoKinYen != null) {
                // 一個前の保証金(円)
                // ※保証金[金額or率or月数]と単位[円or月]より、保証金(円)に換算
                BigDecimal bigPreviousHoshoKinYen = convertYen(previousBukkenRireki.getHoshoTan(), previousBukkenRireki.getHoshoKin(),
                        BigDecimal.valueOf(previousBukkenRireki.getChinryo()));

                // 現在の保証金(円)
                // ※保証金[金額or率or月数]と単位[円or月]より、保証金(円)に換算
                BigDecimal bigCurrentHoshoKinYen = convertYen(currentBukkenRireki.getHoshoTan(), currentBukkenRireki.getHoshoKin(),
                        BigDecimal.valueOf(currentBukkenRireki.getChinryo()));

                // 保証金がNULLの場合、0に変更する
                bigPreviousHoshoKinYen = (bigPreviousHoshoKinYen == null) ? BigDecimal.ZERO : bigPreviousHoshoKinYen;
                // A threshold met here returns before kaiyaku and shoukyaku are examined, so each
                // later check runs only while every earlier one has failed.
                bigCurrentHoshoKinYen = (bigCurrentHoshoKinYen == null) ? BigDecimal.ZERO : bigCurrentHoshoKinYen;

                // 一個前の保証金(円) - 現在の保証金(円) >= 基準保証金(円)
                // ※端数が出ないように四捨五入
                if ((bigPreviousHoshoKinYen.subtract(bigCurrentHoshoKinYen)
                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                        .longValue() - stdHoshoKinYen) >= 0) {
                    // 変更があった場合
                    return true;
                }
            }
            // 解約引金の基準を判定
            if (stdKaiyakuKinYen != null) {
                // 一個前の解約引金(円)
                // ※解約引金[金額or率or月数]と単位[円or月or%]より、解約引金(円)に換算
                BigDecimal bigPreviousKaiyakuKinYen = convertYen(previousBukkenRireki.getKaiyakuTan(), previousBukkenRireki.getKaiyakuKin(),
                        BigDecimal.valueOf(previousBukkenRireki.getChinryo()));

                // 現在の解約引金(円)
                // ※解約引金[金額or率or月数]と単位[円or月or%]より、解約引金(円)に換算
                BigDecimal bigCurrentKaiyakuKinYen = convertYen(currentBukkenRireki.getKaiyakuTan(), currentBukkenRireki.getKaiyakuKin(),
                        BigDecimal.valueOf(currentBukkenRireki.getChinryo()));

                // 解約引金がNULLの場合、0に変更する
                bigPreviousKaiyakuKinYen = (bigPreviousKaiyakuKinYen == null) ? BigDecimal.ZERO : bigPreviousKaiyakuKinYen;
                // Kaiyaku and shoukyaku may also carry a percent unit, which convertYen turns into
                // yen against each record's own rent, as it does for months.
                bigCurrentKaiyakuKinYen = (bigCurrentKaiyakuKinYen == null) ? BigDecimal.ZERO : bigCurrentKaiyakuKinYen;

                // 一個前の解約引金(円) - 現在の解約引金(円) >= 基準解約引金(円)
                // ※端数が出ないように四捨五入
                if ((bigPreviousKaiyakuKinYen.subtract(bigCurrentKaiyakuKinYen)
                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                        .longValue() - stdKaiyakuKinYen) >= 0) {
                    // 変更があった場合
                    return true;
                }
            }
            // 償却引金の基準を判定
            if (stdShoukyakuKinYen != null) {
                // 一個前の償却引金(円)
                // ※償却引金[金額or率or月数]と単位[円or月or%]より、償却引金(円)に換算
                BigDecimal bigPreviousShoukyakuKinYen = convertYen(previousBukkenRireki.getShoukyakuTan(), previousBukkenRireki.getShoukyakuKin(),
                        BigDecimal.valueOf(previousBukkenRireki.getChinryo()));

                // 現在の償却引金(円)
                // ※償却引金[金額or率or月数]と単位[円or月or%]より、償却引金(円)に換算
                BigDecimal bigCurrentShoukyakuKinYen = convertYen(currentBukkenRireki.getShoukyakuTan(), currentBukkenRireki.getShoukyakuKin(),
                        BigDecimal.valueOf(currentBukkenRireki.getChinryo()));

                // 償却引金がNULLの場合、0に変更する
                bigPreviousShoukyakuKinYen = (bigPreviousShoukyakuKinYen == null) ? BigDecimal.ZERO : bigPreviousShoukyakuKinYen;
                bigCurrentShoukyakuKinYen = (bigCurrentShoukyakuKinYen == null) ? BigDecimal.ZERO : bigCurrentShoukyakuKinYen;

                // 一個前の償却引金(円) - 現在の償却引金(円) >= 基準償却引金(円)
                // ※端数が出ないように四捨五入
                if ((bigPreviousShoukyakuKinYen.subtract(bigCurrentShoukyakuKinYen)
                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                        .longValue() - stdShoukyakuKinYen) >= 0) {
                    // 変更があった場合
                    return true;
                }
            }
        }
        // Reached when the master has no matching row, every threshold is null, or no amount fell
        // by at least its threshold.
        return false;
    }

    /**
     * 金額[金額or率or月数]と単位[円or万円or月or%]より、金額(円)に変換
     * @param tan 単位
     * @param value 値
     * @param baseValue 賃料
     * @return 金額(円)
     */
    private BigDecimal convertYen(String tan, BigDecimal value, BigDecimal baseValue) {
        // 単位設定が月の場合、値に賃料を乗算して取得
        if (StringUtils.equals(GenericTanKbn.MONTHS.getValue(),
                tan)) {
            // MONTHS multiplies by the rent passed in: 1.5 at 70,000 gives 105,000. MAN_YEN
            // multiplies by 10,000, so 1.5 gives 15,000. PERCENT multiplies by rent and then
            // divides by 100, so 10 at 75,000 gives 7,500; dividing by 100 always terminates, so
            // divide needs no rounding mode.
            return value.multiply(baseValue);
        } else if (StringUtils.equals(GenericTanKbn.MAN_YEN.getValue(),
                tan)) {
            // 単位設定が万円の場合、値に10000を乗算して取得
            return value.multiply(BigDecimal.valueOf(10000L));
        } else if (StringUtils.equals(GenericTanKbn.PERCENT.getValue(),
                tan)) {
            // 単位設定が％の場合、値に賃料を乗算して取得し、100で除算する。
            return value.multiply(baseValue).divide(BigDecimal.valueOf(100L));
        } else if (StringUtils.equals(GenericTanKbn.YEN.getValue(),
                tan)) {
            // 単位設定が円の場合、そのまま取得
            return value;
        } else {
            // A null or unrecognised unit returns the value as is, like YEN. Only YEN and this
            // branch hand back a null value unchanged, which callers turn into 0; the other three
            // branches call multiply on it, so they need a non-null value.
            return value;
        }
    }
}
