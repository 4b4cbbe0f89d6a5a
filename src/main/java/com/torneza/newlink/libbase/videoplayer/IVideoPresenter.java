/*
 * Callbacks through which AlbumInnerVideo reports share taps, VideoConstants play-state codes with
 * an opaque tag, and seek-bar progress.
 */
package com.torneza.newlink.libbase.videoplayer;

import android.widget.SeekBar;

/**
 * 视频 UI 层展示所需数据
 */

public interface IVideoPresenter {

    /**
     * 分享
     */
    void onShare(Object tag);

    /**
     * 播放状态回调
     */
    void onPlayState(int state, Object tag);

    void onProgressChanged(SeekBar seekBar, int progress, int max, int total);
}
