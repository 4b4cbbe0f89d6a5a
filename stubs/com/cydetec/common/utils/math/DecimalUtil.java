// Stand-in for the maker's common library (com.cydetec.common.utils): decimal formatting.
package com.cydetec.common.utils.math;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtil {

    /** At most two decimals, no trailing zeros. */
    public static final DecimalFormat df = new DecimalFormat("0.##");

    private DecimalUtil() {
    }

    /** The value with at most two decimals and no trailing zeros: 12.50 gives "12.5", 3.0 gives "3". */
    public static String getValid(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** Formats a number given as text like getValid; text that is no number comes back unchanged. */
    public static String getDFValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new DecimalFormat("0.##").format(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** Rounds half up to the given number of decimals. */
    public static float round(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }
}
