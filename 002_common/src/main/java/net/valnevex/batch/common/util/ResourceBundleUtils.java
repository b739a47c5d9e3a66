package net.valnevex.batch.common.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * プロファイルに応じたリソースバンドルを取得します。<br>
 * <br>
 * The active profiles are read from the system property {@code spring.profiles.active}
 * (comma-separated). For each profile in order, the bundle {@code <baseName>_<profile>} is tried,
 * e.g. {@code net.valnevex.batch.common.runtime_local} ({@code runtime_local.properties}). The
 * first one found is returned as it is, replacing the base bundle, so it must hold every key.
 * Without a profile or a variant, the bundle {@code <baseName>} is returned.
 */
public final class ResourceBundleUtils {

    /** 有効なプロファイルを指定するシステムプロパティ */
    private static final String PROFILES_PROPERTY = "spring.profiles.active";

    private ResourceBundleUtils() {
    }

    /**
     * プロファイルに応じたリソースバンドルを取得します。
     *
     * @param baseName バンドルのベース名
     * @return リソースバンドル
     * @throws MissingResourceException ベースのバンドルもない場合
     */
    public static ResourceBundle resolveProfile(String baseName) {
        String profiles = System.getProperty(PROFILES_PROPERTY);
        if (profiles != null) {
            for (String profile : profiles.split(",")) {
                if (profile.trim().isEmpty()) {
                    continue;
                }
                try {
                    return ResourceBundle.getBundle(baseName + "_" + profile.trim());
                } catch (MissingResourceException e) {
                    // no variant for this profile
                }
            }
        }
        return ResourceBundle.getBundle(baseName);
    }
}
