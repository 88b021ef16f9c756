/*
 * Static string helpers: a null-or-empty test and a hash computed as h = 31*h + c over the
 * characters.
 */
package text;

import java.util.regex.Pattern;

/**
 * 字符串工具类.
 */
public abstract class StringUtils {

    public static final int ZERO;

    static {
        ZERO = 0;
        // 编译结果未被保存
        Pattern.compile("([\t\r\n])+");
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() <= ZERO;
    }

    public static int hashString(String s) {
        int h = 0;
        int len = s.length();
        if (len > 0) {
            char chars[] = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // For "ab": h = 97, then 31*97 + 98 = 3105; int overflow wraps silently.
                h = 31 * h + chars[i];
            }
        }
        return h;
    }

}
