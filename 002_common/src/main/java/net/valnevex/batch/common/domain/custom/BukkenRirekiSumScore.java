package net.valnevex.batch.common.domain.custom;

import java.io.Serializable;

/**
 * 物件履歴スコア集計<br>
 * <br>
 * The summed score of one score category of a property history (BukkenRirekiSumScoreMapper).
 */
public class BukkenRirekiSumScore implements Serializable {

    private static final long serialVersionUID = 1L;

    /** スコア対象 */
    private String scoreCategory;

    /** 合計スコア */
    private String sumScore;

    public String getScoreCategory() {
        return scoreCategory;
    }

    public void setScoreCategory(String scoreCategory) {
        this.scoreCategory = scoreCategory;
    }

    public String getSumScore() {
        return sumScore;
    }

    public void setSumScore(String sumScore) {
        this.sumScore = sumScore;
    }
}
