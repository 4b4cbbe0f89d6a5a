/*
 * Static helpers for joining and trimming strings, counting display length, measuring views,
 * styling the text after a leading number, and mapping gender codes or a role to avatar drawables
 * and localized sex labels. Resource lookups go through LibConfig.
 */
package com.torneza.newlink.libcore.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
    private static final String TAG = Tools.class.getSimpleName();

    /**
     * The pattern goes only between items: [a,b,c] with "-" gives "a-b-c". A null list gives "",
     * and null items append as "null".
     */
    public static String stringListToString(List<String> list, String pattern) {
        if (list == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i));
            if (i != list.size() - 1) {
                buffer.append(pattern);
            }
        }
        return buffer.toString();
    }

    /**
     * The literal "0" also counts as empty, so both "" and "0" return true.
     */
    public static boolean isNullity(String text) {
        boolean result = false;
        if (StringUtil.isEmpty(text) || TextUtils.equals(text, "0")) {
            result = true;
        }
        return result;
    }

    public static String getNoEmptyText(String text, String defaultMsg) {
        if (StringUtil.isEmpty(text)) {
            return defaultMsg;
        }
        return text;
    }

    public static String trim (String s) {
        return StringUtil.isEmpty(s) ? "" : s.trim();
    }

    public static int trimInteger (Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * After trimming, every occurrence of the R.string.turn text becomes a comma. Input without it
     * is returned trimmed, and input StringUtil.isEmpty accepts becomes "".
     */
    public static String trimTele(String tele) {
        return trim(tele).contains(UIUtil.getString(LibConfig.getContext(),R.string.turn))
                ? trim(tele).replace(UIUtil.getString(LibConfig.getContext(),R.string.turn),",") :
                trim(tele);
    }

    public static String transferListToString(List<String> cards) {
        if (cards != null && cards.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (String key : cards) {
                buffer.append(key);
                buffer.append(",");
            }
            // Each item is followed by a comma, so the last character is cut: [a,b] builds "a,b,"
            // and returns "a,b". Null or empty lists return null, not "".
            return buffer.toString().substring(0, buffer.length() - 1);
        }
        return null;

    }

    /**
     * UNSPECIFIED specs give the size the view wants with no parent limit, so this works before
     * layout. It overwrites the view's current measured size.
     */
    public static int getWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static int getHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This returns the measured height, as getWidth does for the width.
        return view.getMeasuredHeight();
    }

    /**
     * 获取字符串长度，中文字符长度算为2
     */
    public static int getChineseLength(String str) {
        int valueLength = 0;
        // The range U+0391 to U+FFE5 covers Greek, Cyrillic and CJK blocks among others, so each
        // char there counts 2. For example, "ab中" gives 4.
        String chinese = "[\u0391-\uFFE5]";
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < str.length(); i++) {
            // 获取一个字符
            String temp = str.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为2
                valueLength += 2;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }
        }
        return valueLength;

    }

    /**
     * When the text holds a ".", the pattern needs digits on both sides of an optional middle
     * char, so "12.5万" matches "12.5". Otherwise it matches an optionally signed digit run.
     */
    private static Matcher getFloatMatcher(String value) {
        Pattern p;
        if (value.contains(".")){
            p = Pattern.compile("-?[0-9]+.?[0-9]+");
        }else {
            p = Pattern.compile("-?[0-9]+");
        }
        return p.matcher(value);
    }

    public static SpannableString generateSpanString(String str) {
        Matcher m = getFloatMatcher(str);
        SpannableString string = new SpannableString(str);
        if (m.find()) {
            // Only the first match counts. The rest of the text after it gets 15 dip, where true
            // means dip units: for "12.5万", only "万" is resized. With no match, the string has no
            // span.
            int tempIndex = m.end();
            // 设置字体状态
            string.setSpan(new AbsoluteSizeSpan(15, true), tempIndex, str
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return string;
    }

    /**
     * Role 2 wins over gender. Otherwise "F" or "2" picks the _nv icon, and any other value,
     * including null, keeps the _nan default.
     */
    public static int getDefaultAvator(String gender, int role) {
        int resId = R.drawable.icon_jingjiren_nan;
        if (role == 2) {
            resId = R.drawable.icon_yonghu;
        } else if (gender != null) {
            switch (gender) {
                case "F":
                case "2":
                    resId = R.drawable.icon_jingjiren_nv;
                    break;
            }
        }
        return resId;
    }

    public static String getSex(int role) {
        String sex;
        // Role 2 gives the female label and any other role gives male.
        if (role==2){
            sex=LibConfig.getResources().getString(R.string.female);
        }else {
            sex=LibConfig.getResources().getString(R.string.male);
        }
        return sex;
    }

    public static String getSex(String code) {
        String sex = "";
        if (!TextUtils.isEmpty(code)) {
            // "F" and "2" map to female, "M" and "1" to male. Any other code, null or empty,
            // returns "".
            switch (code) {
                case "F":
                case "2":
                    sex = LibConfig.getResources().getString(R.string.female);
                    break;
                case "M":
                case "1":
                    sex = LibConfig.getResources().getString(R.string.male);
                    break;
            }
        }
        return sex;
    }
}
