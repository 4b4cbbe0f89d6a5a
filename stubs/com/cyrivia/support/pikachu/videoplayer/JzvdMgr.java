// Stand-in for the maker's support library (com.cyrivia.support): which player is in front.
package com.cyrivia.support.pikachu.videoplayer;

public final class JzvdMgr {
    private static Jzvd sFirstFloor;
    private static Jzvd sSecondFloor;

    private JzvdMgr() {
    }

    public static Jzvd getFirstFloor() {
        return sFirstFloor;
    }

    public static void setFirstFloor(Jzvd jzvd) {
        sFirstFloor = jzvd;
    }

    public static Jzvd getSecondFloor() {
        return sSecondFloor;
    }

    public static void setSecondFloor(Jzvd jzvd) {
        sSecondFloor = jzvd;
    }

    public static Jzvd getCurrentJzvd() {
        return sSecondFloor != null ? sSecondFloor : sFirstFloor;
    }

    public static void completeAll() {
        if (sSecondFloor != null) {
            sSecondFloor.onStateNormal();
            sSecondFloor = null;
        }
        if (sFirstFloor != null) {
            sFirstFloor.onStateNormal();
            sFirstFloor = null;
        }
    }
}
