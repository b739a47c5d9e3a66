package net.valnevex.batch.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 実行時設定<br>
 * <br>
 * Holds the settings of the running job for the whole JVM. The common bundle
 * {@code net.valnevex.batch.common.runtime} (keys {@code common.*}) is always read.
 * {@link #load(Class)} adds the bundle {@code runtime} in the package of the given class, e.g.
 * {@code net.valnevex.batch.dist.master.shop.runtime}, whose keys win over the common ones; a job
 * without keys of its own may have no such bundle. Both bundles are found through
 * {@link ResourceBundleUtils#resolveProfile(String)}.
 */
public final class RuntimeProperties {

    /** 共通設定のバンドル名 */
    private static final String COMMON_BASE_NAME = "net.valnevex.batch.common.runtime";

    /** ジョブ別設定のバンドル名（パッケージ名の後ろに付ける） */
    private static final String JOB_BUNDLE_NAME = "runtime";

    /** Replaced as a whole by load, so readers in other threads see one complete set. */
    private static volatile Map<String, String> properties = read(null);

    private RuntimeProperties() {
    }

    /**
     * 共通設定と、指定クラスのパッケージの設定を読み込みます。
     *
     * @param clazz ジョブのクラス（通常はTasklet）
     */
    public static void load(Class<?> clazz) {
        properties = read(clazz);
    }

    /**
     * 設定値を取得します。
     *
     * @param key キー
     * @return 設定値。キーがない場合はnull
     */
    public static String get(String key) {
        return properties.get(key);
    }

    private static Map<String, String> read(Class<?> clazz) {
        Map<String, String> map = new HashMap<String, String>();
        putAll(map, ResourceBundleUtils.resolveProfile(COMMON_BASE_NAME));
        if (clazz != null) {
            try {
                putAll(map, ResourceBundleUtils.resolveProfile(clazz.getPackageName() + "." + JOB_BUNDLE_NAME));
            } catch (MissingResourceException e) {
                // The job reads only common keys.
            }
        }
        return map;
    }

    private static void putAll(Map<String, String> map, ResourceBundle bundle) {
        for (String key : bundle.keySet()) {
            map.put(key, bundle.getString(key));
        }
    }
}
