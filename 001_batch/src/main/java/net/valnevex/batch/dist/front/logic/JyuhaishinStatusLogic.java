package net.valnevex.batch.dist.front.logic;

import java.util.List;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.dist.BatchException;

/**
 * 読み取り先生の受配信状態を監視するlogic
 */
public interface JyuhaishinStatusLogic {

    // getMishoriBukkenStatusKanri
    /**
     * ステータス管理テーブルから、読み取り側が条件に合うものを取得
     * @param chStatus
     *            ＣＴ側の状態
     * @param ablStatus
     *            ＡＢＬ側の状態
     * @param length
     *            リクエスト数
     * @return 処理中になる物件情報
     * @throws BatchException
     *             業務例外
     */
    List<BukkenStatusKanri> getMishoriBukkenStatusKanri(RecSendStatus chStatus, RecSendStatus ablStatus, Integer length)
            throws BatchException;

    /**
     * ＣＴ側の読み取り先生の受配信状態を監視する。
     * RECSEND_STATUSの更新条件の無い場合
     *
     * @param from
     *            現在のステータス
     * @param to
     *            更新後のステータス
     * @param length
     *            リクエスト数
     * @return 処理中になる物件情報
     * @throws BatchException
     *             業務例外
     */
    List<BukkenStatusKanri> getMishoriBukkenStatusKanriCtOnly(RecSendStatus from, RecSendStatus to, Integer length)
            throws BatchException;

    /**
     * ＡＢＬ側の読み取り先生の受配信状態を監視する。
     *
     * @param from
     *            現在のステータス
     * @param to
     *            更新後のステータス
     * @param length
     *            リクエスト数
     * @return 処理中になる物件情報
     * @throws BatchException
     *             業務例外
     */
    List<BukkenStatusKanri> getMishoriBukkenStatusKanriAblOnly(RecSendStatus from, RecSendStatus to, Integer length)
            throws BatchException;

    /**
     * ステータス管理テーブルをロックする。
     *
     * @param pkBukkenRireki
     *            物件リレーキー
     * @param status
     *            ステータス
     * @return ロック情報
     * @throws BatchException
     *             業務例外
     */
    BukkenStatusKanri selectBukkenStatusKanriForUpdate(Integer pkBukkenRireki, RecSendStatus status)
            throws BatchException;

    // updateBukkenStatusKanri
    /**
     * ＣＴ反映、ＡＢＬ反映の変更の必要なしパターン
     *
     * @param pkBukkenRireki
     *            物件リレーキー
     * @param from
     *            更新前のステータス
     * @param to
     *            更新後のステータス
     * @throws BatchException
     *             業務例外
     */
    void updateBukkenStatusKanri(Integer pkBukkenRireki, RecSendStatus from, RecSendStatus to) throws BatchException;

    /**
     * 両方変更する場合（ＣＴＡＢＬステータスの更新を行わない）
     *
     * @param pkBukkenRireki
     *            物件リレーキー
     * @param to
     *            更新後のステータス
     * @throws BatchException
     *             業務例外
     *
     */
    void updateBukkenStatusKanri(Integer pkBukkenRireki, RecSendStatus to) throws BatchException;

    /**
     * ＣＴ反映、ＡＢＬ反映のエラーパターン
     *
     * @param pkBukkenRireki
     *            物件リレーキー
     * @param from
     *            更新前のステータス
     * @param to
     *            更新後のステータス
     * @param errorCode
     *            エラーコード
     * @param errorMessage
     *            エラーメッセージ
     * @throws BatchException
     *             業務例外
     */
    void updateBukkenStatusKanri(Integer pkBukkenRireki, RecSendStatus from, RecSendStatus to, String errorCode, String errorMessage)
            throws BatchException;

    /**
     * ＣＴ反映、ＡＢＬ反映の変更の必要なしパターン
     *
     * @param roomKey
     *            roomky
     * @param pkBukkenRireki
     *            物件リレーキー
     * @param statusFrom
     *            更新前のステータス
     * @param statusTo
     *            更新後のステータス
     * @throws BatchException
     *             業務例外
     */
    void updateBukkenKanri(String roomKey, Integer pkBukkenRireki, String statusFrom, String statusTo)
            throws BatchException;

}
