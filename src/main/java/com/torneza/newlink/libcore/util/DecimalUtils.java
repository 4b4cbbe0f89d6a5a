/*
 * Formats numbers for display with DecimalFormat and half-up rounding. Each call builds its own
 * formatter, so no state is shared between calls or threads.
 */
package com.torneza.newlink.libcore.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtils {

    /**
     * A ratio as a percentage with up to two decimals: 0.1234 gives "12.34%"; NaN and infinity
     * give "0%".
     */
    public static String percentFormat(float ratio) {
        if (Float.isNaN(ratio) || Float.isInfinite(ratio)) {
            return "0%";
        }
        // Optional "#" digits drop trailing zeros, so 0.5 gives "50%". The decimal separator
        // follows the default locale, so it may be a comma.
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(ratio * 100d) + "%";
    }

    /**
     * A number with exactly two decimals, rounded half up: 12.345 gives "12.35", 5 gives "5.00";
     * NaN and infinity give "0.00".
     */
    public static String doubleKeep2Format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
