package net.valnevex.batch.common.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * メッセージ<br>
 * <br>
 * {@link #load(Class)} reads the bundle {@code messages} of the package of the given class and of
 * every enclosing package, where present. For
 * {@code net.valnevex.batch.dist.front.front.FrontHaishinTasklet} these are
 * {@code net.valnevex.batch.dist.front.front.messages}, {@code net.valnevex.batch.dist.front.messages},
 * {@code net.valnevex.batch.dist.messages} and so on up to {@code net.messages}; a nearer package
 * wins for the same key. Keys shared by several jobs (dist.00000 ...) can so live in
 * {@code net/valnevex/batch/dist/messages.properties}. The texts are {@link MessageFormat}
 * patterns. The messages are held for the whole JVM.
 */
public final class Messages {

    /** バンドル名（パッケージ名の後ろに付ける） */
    private static final String BUNDLE_NAME = "messages";

    /** Replaced as a whole by load, so readers in other threads see one complete set. */
    private static volatile Map<String, String> messages = new HashMap<String, String>();

    private Messages() {
    }

    /**
     * 指定クラスのパッケージとその上位パッケージのメッセージを読み込みます。
     *
     * @param clazz ジョブのクラス（通常はTasklet）
     */
    public static void load(Class<?> clazz) {
        // Outermost package first, so the nearer bundles overwrite its keys.
        List<String> packages = new ArrayList<String>();
        String pkg = clazz.getPackageName();
        while (!pkg.isEmpty()) {
            packages.add(0, pkg);
            int dot = pkg.lastIndexOf('.');
            pkg = dot < 0 ? "" : pkg.substring(0, dot);
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String p : packages) {
            ResourceBundle bundle;
            try {
                bundle = ResourceBundle.getBundle(p + "." + BUNDLE_NAME);
            } catch (MissingResourceException e) {
                continue;
            }
            for (String key : bundle.keySet()) {
                map.put(key, bundle.getString(key));
            }
        }
        messages = map;
    }

    /**
     * メッセージを取得します。
     *
     * @param key メッセージキー
     * @param args 埋め込む値（{0}, {1} ...）
     * @return メッセージ
     * @throws MissingResourceException キーがない場合
     */
    public static String get(String key, Object... args) {
        String pattern = messages.get(key);
        if (pattern == null) {
            throw new MissingResourceException("No message for key " + key, Messages.class.getName(), key);
        }
        return MessageFormat.format(pattern, args);
    }
}
