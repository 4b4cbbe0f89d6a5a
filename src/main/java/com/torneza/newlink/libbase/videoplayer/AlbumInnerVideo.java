/*
 * Extends JzvdStd with a mute button bound to the shared VideoVolumeManager, an in-view banner for
 * no-Wi-Fi and no-network prompts, and IVideoPresenter callbacks for play, mute, share, fullscreen
 * and seek progress. init wires the views and reads the current mute state. setOuteChangeKey must
 * then register the view under a non-empty key before later mute changes can reach it, and the key
 * is dropped on event type 8 or on detach. Fullscreen builds a second instance of the same class,
 * passes it the presenter, share data and a derived key, and moves the shared texture view into
 * it.
 */
package com.torneza.newlink.libbase.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torneza.newlink.R;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cyrivia.support.pikachu.videoplayer.JZMediaManager;
import com.cyrivia.support.pikachu.videoplayer.JZUtils;
import com.cyrivia.support.pikachu.videoplayer.JzvdMgr;
import com.cyrivia.support.pikachu.videoplayer.JzvdStd;

public class AlbumInnerVideo extends JzvdStd implements VideoVolumeManager.OnMuteChangeListener {
    /**
     * The default value; fullscreen keeps NORMAL_ORIENTATION for it and requests NORMAL_LANDSCAPE
     * for any other value.
     */
    public static final String VIDEO_ORIENTATION_VERTICAL = "vertical";
    private IVideoPresenter mVideoPresenter;
    public ImageView mMuteImg;
    public View mWifiNetContainer;
    public TextView mWifiNetInfo;
    public TextView mWifiNetPlay;
    /**
     * Opaque tag returned unchanged with every presenter callback and handed to the fullscreen
     * copy.
     */
    private Object mShareData;
    private String mFullOrientation = VIDEO_ORIENTATION_VERTICAL;
    /**
     * Key under which this view is registered in VideoVolumeManager; null until setOuteChangeKey
     * and again after detach.
     */
    private String mMuteKey;

    public AlbumInnerVideo(Context context) {
        super(context);
    }

    public AlbumInnerVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mMuteImg = findViewById(R.id.right_img1);
        mMuteImg.setOnClickListener(this);


        // Sets the icon from the shared state so a new view, including the fullscreen copy, starts
        // in step; later changes arrive through onMuteChange.
        if (VideoVolumeManager.getInstance().isMuteMode()) {
            mMuteImg.setImageResource(R.drawable.house_album_video_close_volume);
        } else {
            mMuteImg.setImageResource(R.drawable.house_album_video_open_volume);
        }

        mWifiNetContainer = findViewById(R.id.video_no_wifi_or_net_container);
        mWifiNetInfo = findViewById(R.id.video_no_wifi_or_net_tv);
        mWifiNetPlay = findViewById(R.id.video_no_wifi_or_net_goon_play);
        RelativeLayout container = findViewById(R.id.video_container);
        container.setBackgroundColor(ContextCompat.getColor(getContext(), getBgColor()));
        // showNoWifiState and showNoNetState replace this listener with their own.
        mWifiNetPlay.setOnClickListener(this);
        OnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, int max, int total) {
                if (mVideoPresenter != null) {
                    mVideoPresenter.onProgressChanged(seekBar,progress, max,total);
                }
            }
        });

    }

    /**
     * A null presenter is allowed; each callback site checks for it, so events before this call
     * are dropped.
     */
    public void setVideoPresenter(IVideoPresenter videoPresenter, Object shareData) {
        this.mVideoPresenter = videoPresenter;
        mShareData = shareData;
    }

    /**
     * The manager keeps one listener per key, so reusing a key replaces the earlier view; a null
     * or empty key registers nothing.
     */
    public void setOuteChangeKey(String key) {
        this.mMuteKey = key;
        VideoVolumeManager.getInstance().registOnMuteChangeListener(mMuteKey, this);
    }

    public void setFullOrientation(String orientation) {
        mFullOrientation = orientation;
    }

    @Override
    public int getOriention() {
        if (VIDEO_ORIENTATION_VERTICAL.equals(mFullOrientation)) {
            return NORMAL_ORIENTATION;
        }else {
            return NORMAL_LANDSCAPE;
        }
    }

    /**
     * The superclass handles its own controls first. The mute button toggles the shared state,
     * which notifies each registered view, this one included if registered, before the presenter
     * gets CLICK_VOICE; right_img2 triggers onShare and then CLICK_SHARE.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.right_img1) {
            VideoVolumeManager.getInstance().changeMuteState();
            if (mVideoPresenter != null) {
                mVideoPresenter.onPlayState(VideoConstants.CLICK_VOICE, mShareData);
            }
        } else if (i == R.id.right_img2) {
            if (mVideoPresenter != null) {
                mVideoPresenter.onShare(mShareData);
                mVideoPresenter.onPlayState(VideoConstants.CLICK_SHARE, mShareData);
            }
        }
    }


    @Override
    public void onEvent(int type) {
        // Event type 8 removes the mute listener before the superclass handles the event, so icon
        // updates stop.
        if (type == 8) {
            VideoVolumeManager.getInstance().unRegisterOnMuteChangeListener(mMuteKey);
        }
        super.onEvent(type);
    }

    public void autoPlay() {
        onClick(startButton);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the registration so the manager's map stops holding and notifying this view;
        // clearing the key makes a later removal a no-op.
        VideoVolumeManager.getInstance().unRegisterOnMuteChangeListener(this.mMuteKey);
        mMuteKey = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_ablum_layout_standard;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mVideoPresenter != null) {
            mVideoPresenter.onPlayState(VideoConstants.CLICK_PLAY, mShareData);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
    }

    @Override
    public void onMuteChange(boolean isMute) {
        // Only swaps the icon; VideoVolumeManager sets any stream volume before notifying.
        if (isMute) {
            mMuteImg.setImageResource(R.drawable.house_album_video_close_volume);
        }else {
            mMuteImg.setImageResource(R.drawable.house_album_video_open_volume);
        }
    }

    @Override
    public void startWindowFullscreen() {
        // getClass() gives a subclass such as RoundVideoView a fullscreen copy of its own type;
        // the class needs a public Context constructor, otherwise the exception is caught and
        // printed.
        if (mVideoPresenter != null) {
            mVideoPresenter.onPlayState(VideoConstants.CLICK_FULLSCRREN, mShareData);
        }
        hideSupportActionBar(getContext());
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
        final View old = vg.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vg.removeView(old);
        }
        // A view can have only one parent, so the shared texture view is detached before the
        // copy's addTextureView adds it.
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            AlbumInnerVideo jzdAtlas = (AlbumInnerVideo) getClass().getConstructor(Context.class).newInstance(getContext());
            jzdAtlas.setId(R.id.jz_fullscreen_id);
            jzdAtlas.setVideoPresenter(mVideoPresenter, mShareData);
            // A distinct key keeps both views registered: with key "album1" the copy registers as
            // "album1_fullscreen" and neither replaces the other; a null key gives
            // "null_fullscreen".
            jzdAtlas.setOuteChangeKey(mMuteKey + "_fullscreen");

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            vg.addView(jzdAtlas, lp);

            jzdAtlas.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            // 2: fullscreen screen mode
            jzdAtlas.setUp(jzDataSource, 2);
            jzdAtlas.setState(currentState);
            jzdAtlas.addTextureView();
            JzvdMgr.setSecondFloor(jzdAtlas);

            JZUtils.setRequestedOrientation(getContext(), getOriention());

            // The inline view returns to its normal-state UI while the copy takes the buffered
            // progress and starts its own progress timer.
            onStateNormal();
            jzdAtlas.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzdAtlas.startProgressTimer();
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWifiDialog() {
        // Uses the in-view banner instead of a dialog. When connected, or when there is no context
        // to check, it shows the Wi-Fi prompt; otherwise it shows the no-network prompt. Both
        // resume through mWifiPlayListener.
        if (getContext()  == null || NetworkUtil.isConnected(getContext())){
            showNoWifiState(mWifiPlayListener);
        }else {
            showNoNetState(mWifiPlayListener);
        }
    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
        super.showVolumeDialog(deltaY, volumePercent);
        // Mirrors gesture volume into the shared mute state: reaching 0% mutes and saves the
        // stream volume, and any higher percent clears mute, so every registered icon updates.
        if (volumePercent <= 0) {
            VideoVolumeManager.getInstance().setVolumeZero();
        } else {
            VideoVolumeManager.getInstance().setVolumeNormal(volumePercent);
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro
            , int thumbImg, int bottomPro, int retryLayout, int retry) {
        // The superclass retry control is always passed INVISIBLE; when it would show, the
        // no-network banner appears instead, wired to mRetryListener.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout, View.INVISIBLE);
        if (retry == View.VISIBLE) {
            showNoNetState(mRetryListener);
        }
    }

    /**
     * Both banner methods reuse the same three views and differ only in text, so the last call
     * wins, click listener included.
     */
    protected void showNoWifiState(View.OnClickListener clickListener) {
        mWifiNetContainer.setVisibility(View.VISIBLE);
        mWifiNetInfo.setText(getContext().getString(R.string.string_video_wifi_info));
        mWifiNetPlay.setText(getContext().getString(R.string.string_video_wifi_play));
        mWifiNetPlay.setOnClickListener(clickListener);
    }

    protected void showNoNetState(View.OnClickListener clickListener) {
        mWifiNetContainer.setVisibility(View.VISIBLE);
        mWifiNetInfo.setText(getContext().getString(R.string.string_video_no_net_info));
        mWifiNetPlay.setText(getContext().getString(R.string.string_video_no_net_play));
        mWifiNetPlay.setOnClickListener(clickListener);
    }

    public int getBgColor() {
        return R.color.black;
    }

    /**
     * Hides the banner, reports event 103, starts the video and sets the shared
     * WIFI_TIP_DIALOG_SHOWED flag.
     */
    protected OnClickListener mWifiPlayListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mWifiNetContainer.setVisibility(View.GONE);
            onEvent(103);
            startVideo();
            WIFI_TIP_DIALOG_SHOWED = true;
        }
    };

    /**
     * Replays a tap on the superclass retry button, which stays hidden because
     * setAllControlsVisiblity always passes it INVISIBLE.
     */
    protected View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mWifiNetContainer.setVisibility(View.GONE);
            AlbumInnerVideo.this.onClick(mRetryBtn);
        }
    };
}
