/*
 * Turns yuan amounts into short Chinese display strings with 万 (ten thousand) and 亿 (hundred
 * million). Each call uses a fresh half-up DecimalFormat that keeps at most two decimals. The
 * methods differ only in their thresholds and in how they treat small or missing prices.
 */
package com.torneza.newlink.libcore.util;

import android.content.Context;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceUtil {

    /**
     * An amount in yuan, shortened: 1.2亿 from 100 million up, 35.5万 from 10 thousand up, else
     * the plain number with up to two decimals.
     */
    public static String formatBigPrice(Context context, double price) {
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        double abs = Math.abs(price);
        // Testing the absolute value makes negatives shorten the same way: -123456 gives
        // "-12.35万".
        if (abs >= 100000000d) {
            return format.format(price / 100000000d) + "亿";
        } else if (abs >= 10000d) {
            return format.format(price / 10000d) + "万";
        }
        return format.format(price);
    }

    /**
     * 楼盘总价（元）显示为“N万”或“N亿”，最多两位小数
     */
    public static String getNewHousePrice2(Context context, double price) {
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        if (Math.abs(price) >= 100000000d) {
            return format.format(price / 100000000d) + "亿";
        }
        // Below one hundred million every amount is shown in 万, even a small one: 5000 gives
        // "0.5万" and 0 gives "0万".
        return format.format(price / 10000d) + "万";
    }

    /**
     * A special-offer house price in yuan as "N万" (up to two decimals); "价格待定" when not a
     * positive number. Callers pass the bean's int (or double) price in yuan.
     */
    public static String getNewHousePriceNewhouseCheapHouse(Context context, double price) {
        // NaN needs its own test, because NaN <= 0 is false.
        if (price <= 0 || Double.isNaN(price)) {
            return "价格待定";
        }
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(price / 10000d) + "万";
    }
}
