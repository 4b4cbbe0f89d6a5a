/*
 * Converts Chinese text to upper-case pinyin one character at a time. Characters in the Han range
 * go through a lazily created ICU Han-Latin transliterator, other characters are kept as they are,
 * and whitespace is dropped. toPinyin joins full syllables, toJianPin keeps the first letter of
 * each, and getIndex/toIndexChar reduce a string or char to A-Z or '#', which Binder uses for list
 * lookup. When the transliterator is unavailable or fails, Han characters pass through unchanged,
 * so their index falls to '#'.
 */
package com.torneza.newlink.libcore.view.indexview;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音：全拼和简拼都为大写、不带空格；索引字母取拼音首字母，非字母归到 '#'
 */
public class PinYinUtil {

    /**
     * Typed as Object and cast at the use site; it stays null after a failed creation.
     */
    private static Object sTransliterator;
    /**
     * Set on the first call whether or not creation succeeds, so a failure is not retried.
     */
    private static boolean sTried;

    /**
     * 整串转为大写全拼，如 "张三" -> "ZHANGSAN"；非汉字原样保留（字母转大写）
     */
    public static String toPinyin(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            sb.append(charToPinyin(src.charAt(i)));
        }
        // Upper-casing also applies to kept non-Han letters, so "ab张" becomes "ABZHANG".
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * 每个字取拼音首字母，如 "张三" -> "ZS"
     */
    public static String toJianPin(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            String py = charToPinyin(src.charAt(i));
            // Characters that produce an empty string, which is only whitespace, add no initial.
            if (py.length() > 0) {
                sb.append(py.charAt(0));
            }
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * 拼音的索引字母：A-Z，其余（含空串）为 '#'
     */
    public static char getIndex(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return '#';
        }
        return toIndexChar(pinyin.charAt(0));
    }

    static char toIndexChar(char c) {
        char upper = Character.toUpperCase(c);
        if (upper >= 'A' && upper <= 'Z') {
            return upper;
        }
        return '#';
    }

    private static boolean isHan(char c) {
        // Basic CJK Unified Ideographs range; characters outside it are kept as they are by
        // charToPinyin.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    private static String charToPinyin(char c) {
        if (!isHan(c)) {
            return Character.isWhitespace(c) ? "" : String.valueOf(c);
        }
        Object t = getTransliterator();
        if (t != null) {
            try {
                String s = ((android.icu.text.Transliterator) t).transliterate(String.valueOf(c));
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    char ch = s.charAt(i);
                    // Keeps only the ASCII letters of the transliteration, so separators or other
                    // marks in its output are discarded.
                    if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                        sb.append(ch);
                    }
                }
                // An empty letter result falls through to the original character.
                if (sb.length() > 0) {
                    return sb.toString();
                }
            } catch (Throwable ignore) {
                // 转换失败时保留原字
            }
        }
        // The fallback is the original Han character, which toIndexChar maps to '#'.
        return String.valueOf(c);
    }

    /**
     * ICU 的 Han-Latin 转换（API 29 起可用），不可用时返回 null
     */
    private static synchronized Object getTransliterator() {
        // synchronized together with the flag ensures the instance is created at most once, even
        // when several threads call in.
        if (!sTried) {
            sTried = true;
            try {
                sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (Throwable e) {
                sTransliterator = null;
            }
        }
        return sTransliterator;
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 3dp at density 2.625
        // is 7.875 and becomes 8.
        return (int) (dp * density + 0.5f);
    }
}
