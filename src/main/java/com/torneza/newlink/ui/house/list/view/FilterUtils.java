/*
 * Turns a price range held as two numeric strings into a display label, choosing one of three
 * formatted string resources by which of the bounds is zero.
 */
package com.torneza.newlink.ui.house.list.view;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;

/**
 * 编辑筛选的辅助类
 */
public class FilterUtils {
    public static String getPriceString(String minPrice,String maxPrice){
        String result = null;
        // Both strings must parse as integers: Integer.valueOf throws NumberFormatException on
        // null or non-numeric input such as "1.5".
        int maxPriceInt = Integer.valueOf(maxPrice);
        if (maxPriceInt != 0 && Integer.valueOf(minPrice) != 0) { //都不为0的情况
            result = UIUtils.getString(R.string.newhouse_calc_million_unit, minPrice + "", maxPrice
                    + "");

        } else {    //有其中一个为0的情况
            String maxPriceResult = null;
            if (maxPriceInt == 0 && Integer.valueOf(minPrice) != 0) {
                maxPriceResult = UIUtils.getString(R.string.newhouse_max_calc_million_unit, minPrice + "");
            }
            String minPriceResult = null;
            // Example: min "0" and max "300" skip the first branch and yield the
            // newhouse_min_calc_million_unit text filled with "300".
            if (Integer.valueOf(minPrice) == 0 && maxPriceInt != 0) {
                minPriceResult = UIUtils.getString(R.string.newhouse_min_calc_million_unit, maxPrice + "");
            }
            // If both are zero, neither string is set and the result stays null.
            result=minPriceResult!=null?minPriceResult:maxPriceResult;
        }
        return result;
    }
}
