// Stand-in for the maker's common library (com.cydetec.common.utils): string helpers.
package com.cydetec.common.utils.base;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.List;

public class StringUtil {

    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** True for null, "" or only white space. */
    public static boolean isBlanks(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /** Null-safe trim: null becomes "". */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Drops a trailing decimal part made only of zeros and a trailing decimal point:
     * "12.50" gives "12.5", "12.00" gives "12", null gives "".
     */
    public static String trimPointer(String str) {
        if (str == null) {
            return "";
        }
        String s = str.trim();
        if (s.indexOf('.') >= 0 && s.matches("-?\\d*\\.\\d*")) {
            s = s.replaceAll("0+$", "");
            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    /** Joins the items with "," ("" for a null or empty list). */
    public static String stringListToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** Fills the %s / %1$s places of an HTML format string and parses it into styled text. */
    @SuppressWarnings("deprecation")
    public static Spanned getFromHtmlString(String format, String... args) {
        String html = format == null ? "" : (args == null || args.length == 0 ? format : String.format(format, (Object[]) args));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /** Replaces every occurrence of target with replacement, then trims; null stays null. */
    public static String replaceAndTrim(String str, String target, String replacement) {
        if (str == null) {
            return null;
        }
        if (target == null || target.length() == 0) {
            return str.trim();
        }
        return str.replace(target, replacement == null ? "" : replacement).trim();
    }
}
