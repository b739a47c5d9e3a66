package net.valnevex.batch.common.util;

import org.springframework.beans.BeanWrapperImpl;

/**
 * 項目名によるプロパティアクセス<br>
 * <br>
 * Names are column or table names in upper snake case and are turned into bean property names
 * the way MyBatis Generator names properties: {@code IMG_FILE_NM} is {@code imgFileNm},
 * {@code BUKKEN_RECEIVE_FEATURE} is {@code bukkenReceiveFeature}. An unknown property throws a
 * Spring {@code BeansException}.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * プロパティ値を取得します。
     *
     * @param bean 対象
     * @param name 項目名（例: IMG_FILE_NM）
     * @return 値
     */
    public static Object getProperty(Object bean, String name) {
        return new BeanWrapperImpl(bean).getPropertyValue(toPropertyName(name));
    }

    /**
     * プロパティ値を設定します。
     *
     * @param bean 対象
     * @param name 項目名（例: IMG_FILE_NM）
     * @param value 値
     */
    public static void setProperty(Object bean, String name, Object value) {
        new BeanWrapperImpl(bean).setPropertyValue(toPropertyName(name), value);
    }

    /**
     * UPPER_SNAKE to camelCase: lower case, and the first letter after each underscore upper case.
     */
    private static String toPropertyName(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        boolean nextUpperCase = false;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                nextUpperCase = sb.length() > 0;
            } else if (nextUpperCase) {
                sb.append(Character.toUpperCase(c));
                nextUpperCase = false;
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
