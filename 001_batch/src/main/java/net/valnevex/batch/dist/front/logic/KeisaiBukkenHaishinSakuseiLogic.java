package net.valnevex.batch.dist.front.logic;

import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.dist.BatchException;

/**
 * 物件配信処理状態管理表の状態「RENEW・ING」以外をチェックする。
 */
public interface KeisaiBukkenHaishinSakuseiLogic {

    /**
     * 物件配信処理状態管理ステータスチェック（RENEW・ING以外）
     *
     * @return BukkenStatusKanri
     *          ロック獲得情報
     * @throws BatchException
     *             エラーメッセージ作成失敗時例外。
     */
    BukkenStatusKanri checkBukkenStatusKanri() throws BatchException;

    /**
     * 【掲載科PF】掲載中物件作成処理
     *
     * @param bukkenStatusKanri
     *            ロック対象
     * @throws BatchException
     *             エラーメッセージ作成失敗時例外。
     */
    void makeKeisaiBukken(BukkenStatusKanri bukkenStatusKanri) throws BatchException;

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
