/*
 * Maps a bar's max/min flags to a color resource and resolves it with the context returned by
 * LibConfig.getContext(), so callers need no context of their own.
 */
package com.torneza.newlink.libcore.view.hbar;

import androidx.core.content.ContextCompat;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;

/**
 * 横向柱状条的公共处理：按最大/最小值取柱子颜色
 */
public class HBarHandler {

    /**
     * 最大值用 color_bar_max，最小值用 color_bar_min，其余为 color_bar_normal；同时为最大和最小时按最大
     */
    public static int getBarColor(boolean isMax, boolean isMin) {
        int colorRes;
        // isMax is tested first, so a bar flagged as both max and min gets the max color.
        if (isMax) {
            colorRes = R.color.color_bar_max;
        } else if (isMin) {
            colorRes = R.color.color_bar_min;
        } else {
            colorRes = R.color.color_bar_normal;
        }
        return ContextCompat.getColor(LibConfig.getContext(), colorRes);
    }
}
