package net.valnevex.batch.common.util;

/**
 * スレッドごとの接続先フロントDB種別を保持します。<br>
 * <br>
 * The value belongs to the current thread, so parallel partitions can work on different front
 * databases. The routing DataSource reads it when a connection is taken, so it must be set before
 * the transaction opens. It stays set until the thread sets another one.
 */
public final class TargetDataSourcesTypeHolder {

    private static final ThreadLocal<TargetDataSourcesType> HOLDER = new ThreadLocal<TargetDataSourcesType>();

    private TargetDataSourcesTypeHolder() {
    }

    /**
     * 現在のスレッドの接続先を設定します。
     *
     * @param targetDataSourcesType 接続先
     */
    public static void setTargetDataSourcesType(TargetDataSourcesType targetDataSourcesType) {
        HOLDER.set(targetDataSourcesType);
    }

    /**
     * 現在のスレッドの接続先を返します。
     *
     * @return 接続先。未設定の場合はnull
     */
    public static TargetDataSourcesType getTargetDataSourcesType() {
        return HOLDER.get();
    }
}
