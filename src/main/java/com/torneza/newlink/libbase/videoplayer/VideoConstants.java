/*
 * Event codes passed to IVideoPresenter.onPlayState to say which action happened.
 */
package com.torneza.newlink.libbase.videoplayer;

public class VideoConstants {

    public static final int CLICK_PLAY = 1;

    public static final int CLICK_VOICE = 2;

    public static final int CLICK_SHARE = 3;

    public static final int CLICK_FULLSCRREN = 4;
}
