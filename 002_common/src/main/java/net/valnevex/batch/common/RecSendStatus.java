package net.valnevex.batch.common;

/**
 * 受配信ステータス of BUKKEN_STATUS_KANRI.REC_SEND_STATUS. Two-digit codes grouped by stage: 1x waiting for
 * the master job, 20 in it, 3x ended there, 4x front preparation and reflection, 5x front done, 9x
 * errors.
 */
public enum RecSendStatus {

    /* 受信済 */
    RECEIVED("10"),

    /* 依頼済 */
    REQUESTED("11"),

    /* 配信準備中 */
    PREPARING("20"),

    /* 保留 */
    PENDING("30"),

    /* 配信不要 */
    NO_NEED_TO_DISTRIBUTE("31"),

    /* フロント待ち */
    FRONT_WAITING("40"),

    /* フロント配信準備中 */
    FRONT_PREPARING("41"),

    /* フロント配信準備完了 */
    FRONT_PREPARED("42"),

    /* フロント反映中 */
    FRONT_REFLECTING("43"),

    /* フロント反映完了 */
    FRONT_COMPLETED("50"),

    /* フロント対象外 */
    FRONT_NOTTARGET("51"),

    /* 物件配信エラー */
    BUKKEN_DIST_ERROR("90"),

    /* フロント配信時内部エラー */
    FRONT_DIST_ERROR("91"),

    /* フロント反映エラー */
    FRONT_REFLECT_ERROR("92");

    private String value;

    private RecSendStatus(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }

    /**
     * Returns the constant whose code equals the given value, or null if none does.
     */
    public static RecSendStatus getByValue(String value) {

        for (RecSendStatus item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
