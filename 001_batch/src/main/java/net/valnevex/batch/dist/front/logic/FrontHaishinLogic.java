package net.valnevex.batch.dist.front.logic;

import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.FrontDbStatus;
import net.valnevex.batch.dist.front.domain.FrontHaneiData;

/**
 * フロント配信：物件反映処理インターフェース
 * <p>
 * 「ＣＴ、ＡＢＬのDB状態」「配信処理状態管理表のステータス」から反映するＤＢを割り出して、分担を行う。
 * </p>
 *
 */
public interface FrontHaishinLogic {

    /**
     * 物件配信処状態管理ステータス更新（RENEW → ING）
     *
     * @param valnevexDbStatus
     *            ＣＴＤＢの状態
     * @param ableDbStatus
     *            ＡＢＬＤＢの状態
     * @return BukkenStatusKanri
     *          ロック獲得情報
     * @throws BatchException
     *             エラーメッセージ作成失敗時例外。
     */
    public BukkenStatusKanri checkBukkenStatusKanri(
            FrontDbStatus valnevexDbStatus,
            FrontDbStatus ableDbStatus) throws BatchException;

    /**
     * 【フロント反映】物件配信,物件配信ログ取得、配信済フラグNOTICEに更新
     *
     * @param frontHaneiData
     *            物件反映データ
     * @throws BatchException
     *             エラーメッセージ作成失敗時例外。
     */
    public void frontHanei(FrontHaneiData frontHaneiData) throws BatchException;

    /**
     * ロックエラーが発生したときに物件配信処理状態管理のステータスを無条件でINGからRENEWに戻す。
     *
     * @param bukkenStatusKanri
     *            物件リレーキー&ROOMキー
     * @throws BatchException
     *             業務例外
     */
    void rollbackBukkenStatusKanri(BukkenStatusKanri bukkenStatusKanri) throws BatchException;

    /**
     * ロック処理以外が原因のエラーが発生したときに物件配信処理状態管理のステータスを無条件でINGからINTERNALERROR
     * に戻す。
     *
     * @param bukkenStatusKanri
     *            物件リレーキー&ROOMキー
     * @throws BatchException
     *             業務例外
     */
    void setInternalErrorBukkenStatusKanri(BukkenStatusKanri bukkenStatusKanri) throws BatchException;

}
