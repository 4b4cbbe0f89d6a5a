// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): easing curves for chart animation.
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Four curves only; MPAndroidChart's enum also has cubic through bounce.
     */
    public enum EasingOption {
        Linear,
        EaseInQuad,
        EaseOutQuad,
        EaseInOutQuad
    }

    /** Progress 0..1 through the curve. */
    public static float apply(EasingOption option, float t) {
        if (option == null) {
            return t;
        }
        switch (option) {
            case EaseInQuad:
                return t * t;
            case EaseOutQuad:
                return -t * (t - 2);
            case EaseInOutQuad:
                return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
            default:
                return t;
        }
    }
}
