package net.valnevex.batch.dist.front.logic;

import net.valnevex.batch.common.FrontSendResultKbn;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.front.master.dto.ValnevexKeisaityuBukken;

/**
 * ＣＴ掲載中物件取得logicインターフェース
 * <p>
 * 外部DBから掲載中物件情報を取得する。
 * </p>
 *
 */
public interface ValnevexKeisaityuBukkenLogic {

    /**
     * 掲載中物件テーブルから物件リレーキーに紐づく掲載中物件データを取得して属性変換し、物件配信済情報を更新する。
     * （ＣＴ側ＡＢＬ側の掲載状況１・２・３どれかが掲載中の場合が対象）
     * @param lock
     *            ロックオブジェクト
     * @return 掲載中物件データの正常件数と異常件数
     * @throws BatchException
     *             バッチ処理で発生した例外
     */
    FrontSendResultKbn makeValnevexKeisaityuBukken(BukkenRireki lock) throws BatchException;

    /**
     * フロント反映中データを取得。
     * @param pkBukkenRireki
     *            物件リレーキー
     * @return フロント反映中物件内部データｌｉｓｔ
     */
    ValnevexKeisaityuBukken getValnevexKeisaityuBukken(Integer pkBukkenRireki);

    /**
     * 外部DBから取得した件数チェック
     * 1件ある場合だけエラー以外は正常とする
     * @param frontBukken
     *            内部
     * @param pkFrontBukkenRireki
     *            物件リレーキー
     * @return チェック結果
     * @throws BatchException
     *             業務例外
     */
    FrontSendResultKbn checkValnevexKeisaityuBukken(ValnevexKeisaityuBukken frontBukken, Integer pkFrontBukkenRireki)
            throws BatchException;

    // ＡＢＬのフロント反映用LISTをCHINTAIレプリ担当ものに入っているかもしれないのでdeleteが必要
    /**
     * ０件で返って来た場合、掲載中データを取得できないので、掲載中物件テーブルとフロント受信物件テーブルから物理削除。
     * @param bukkenRireki
     *            物件リレーキー
     */
    void deleteValnevexKeisaityuBukken(BukkenRireki bukkenRireki);

    /**
     * Front側にINSERTするロジック
     * @param lock
     *            ロックデータ
     */
    void insertValnevexKeisaityuBukken(BukkenRireki lock);

    /**
     * 配信済の物件をINSERTする
     * @param lock
     *            ロックデータ
     */
    void reflectCtBukkenLog(BukkenRireki lock);

}
