/*
 * Applies a foreground colour span to the first occurrence of a substring inside a text and yields
 * a SpannableStringBuilder. On the instance path, the constructor stores the text, the substring
 * and a colour resource ID. fillColor then builds the span and getResult hands it out, so
 * fillColor must run first. The static getColorText does the same work in one call with a
 * caller-supplied Context and never returns null.
 */
package com.torneza.newlink.house.house_map.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.torneza.newlink.libcore.config.LibConfig;

public class StringColorFomatUtil {
    private String wholeStr;
    private String highlightStr;
    private int start = 0;
    private int end = 0;
    /**
     * Holds a colour resource ID until fillColor succeeds; after that it is overwritten with the
     * resolved colour value.
     */
    private int color;
    private SpannableStringBuilder spBuilder;

    public StringColorFomatUtil(String wholeStr, String highlightStr, int color) {
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.color = color;
    }

    /**
     * 为显示文字中的高亮文字填充色彩，无法匹配时返回 null
     */
    public StringColorFomatUtil fillColor(){
        if (!TextUtils.isEmpty(wholeStr)&&!TextUtils.isEmpty(highlightStr)) {
            if (wholeStr.contains(highlightStr)) {
                // Only the first occurrence is coloured. For wholeStr "abcabc" and highlightStr
                // "bc", start is 1 and end is 3, so the span covers indexes 1 and 2 and the match
                // at index 4 stays plain.
                start = wholeStr.indexOf(highlightStr);
                end = start + highlightStr.length();
                spBuilder = new SpannableStringBuilder(wholeStr);
                // 设置颜色
                color = LibConfig.getContext().getResources().getColor(color);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return this;
            }
        }
        return null;
    }



    /**
     * 获取前景色改变后的文字
     */
    public SpannableStringBuilder getResult() {
        if (spBuilder!=null) {
            return spBuilder;
        }
        return null;
    }



 /**
  * A null wholeStr becomes an empty builder, and empty input or no match yields the plain text
  * without a span, so the result is never null.
  */
 public static SpannableStringBuilder getColorText(Context context, String wholeStr, String highlightStr,int color) {
        // 设置文字
     SpannableStringBuilder spBuilder = new SpannableStringBuilder(
                wholeStr == null ? "" : wholeStr);
        if (!TextUtils.isEmpty(wholeStr) && !TextUtils.isEmpty(highlightStr)) {
            if (wholeStr.contains(highlightStr)) {
                int start = wholeStr.indexOf(highlightStr);
                int end = start + highlightStr.length();
                // 设置颜色
                color = context
                        .getResources().getColor(color);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        color);
                spBuilder.setSpan(colorSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spBuilder;
    }

}
