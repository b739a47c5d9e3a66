/*
 * Contract for a feature-adding step on a delivery DTO of type T; the list constant names, in this
 * order, the ten CharKbn values covered by delivery's feature step.
 */
package net.valnevex.batch.dist.master.logic;

import java.util.Arrays;
import java.util.List;

import net.valnevex.batch.common.CharKbn;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * Interface fields are implicitly public static final, and Arrays.asList gives a fixed-size list:
 * add or remove throw UnsupportedOperationException, while set still writes through for every
 * user.
 */
public interface AddCharacterLogic<T extends HaishinDto> {

    /** 配信処理で特徴付与処理を受ける特徴区分リスト。 */
    public static List<CharKbn> BUKKEN_HAISHIN_ADD_CHAR_KBN_LIST =
        Arrays.asList(
            // 南向き
            CharKbn.SOUTH,
            // 駐車場あり（駐車場（敷地内）／近隣）
            CharKbn.CHUSHA_AROUND,
            // 2台以上駐車可
            CharKbn.CHUSHA_SECOND_OVER,
            // オフロード可駐車場あり
            CharKbn.OFF_LOAD_CHUSHA,
            // 駐輪場あり
            CharKbn.BICYCLE_PARKING,
            // 原付・バイク置き場あり
            CharKbn.BIKE_PARKING,
            // バス・トイレ必要
            CharKbn.BATH_TOILET_NEED_ABL,
            // 2階以上
            CharKbn.AND_OVER_SECOND_FLOOR,
            // 店舗可物件
            CharKbn.ABLE_SHOP_BUKKEN,
            // 家具・家電付き
            CharKbn.KAGU_KADEN_THUKI);

    /**
     * 特徴付与処理を実行
     * @param haishin
     * @throws BatchException
     */
    public abstract void execute(T haishin) throws BatchException;

}
