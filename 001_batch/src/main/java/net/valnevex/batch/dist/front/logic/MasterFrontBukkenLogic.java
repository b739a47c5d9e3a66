package net.valnevex.batch.dist.front.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.front.domain.FrontHaneiData;

/**
 * マスタ配信物件生成のインターフェース.
 */
public interface MasterFrontBukkenLogic {

    /**
     * 物件リレーキー配下の内部データ取得（物件リケーハブ）、自社情報.
     * @param param
     *            物件反映用データオブジェクト ※物件リレーターブルの物データを取得、反映。
     * @throws BatchException
     *             業務例外
     */
    public void getBukkenRirekiData(FrontHaneiData param) throws BatchException;

}
