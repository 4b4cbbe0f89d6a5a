/*
 * Maps server face-verification method names onto the host's motion steps. getRealStep runs each
 * name through convert and drops blank results. Repeats are also dropped, each step keeping its
 * first position, and the rest are joined with commas. A name outside the alias list passes
 * through upper-cased, so unknown methods still reach the host.
 */
package com.torneza.newlink.libcore.ui.identify;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns the server's face-verification methods into the step sequence the host's motion-liveness
 * page takes: each method named by its motion (BLINK, MOUTH, NOD, YAW), in the server's order,
 * without repeats, joined by commas, e.g. ["eye", "shake"] gives "BLINK,YAW".
 */
public class FaceConvertUtils {

    public static final String STEP_BLINK = "BLINK";
    public static final String STEP_MOUTH = "MOUTH";
    public static final String STEP_NOD = "NOD";
    public static final String STEP_YAW = "YAW";

    private static final String SEPARATOR = ",";

    public static String getRealStep(List<String> methods) {
        // A null or empty list gives an empty string, not null.
        if (methods == null || methods.isEmpty()) {
            return "";
        }
        List<String> steps = new ArrayList<>();
        for (String method : methods) {
            String step = convert(method);
            // Duplicates are judged after conversion, e.g. ["eye", "blink", "nod"] gives
            // "BLINK,NOD".
            if (!TextUtils.isEmpty(step) && !steps.contains(step)) {
                steps.add(step);
            }
        }
        return TextUtils.join(SEPARATOR, steps);
    }

    /**
     * One method name (any case, surrounding blanks ignored) to its step; a name that is not a
     * known alias is passed on upper-cased; blank gives null.
     */
    public static String convert(String method) {
        if (method == null || method.trim().isEmpty()) {
            return null;
        }
        // Locale.US keeps case mapping fixed; under a Turkish default locale "BLINK" would
        // lower-case to a dotless-i form and miss every case below.
        String name = method.trim().toLowerCase(Locale.US);
        switch (name) {
            case "blink":
            case "eye":
            case "eyes":
                return STEP_BLINK;
            case "mouth":
            case "open_mouth":
                return STEP_MOUTH;
            case "nod":
            case "head_nod":
                return STEP_NOD;
            case "yaw":
            case "shake":
            case "shake_head":
                return STEP_YAW;
            default:
                return name.toUpperCase(Locale.US);
        }
    }
}
