// Stand-in for the maker's support library (com.cyrivia.support): base video player view (no decoder: a device).
package com.cyrivia.support.pikachu.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the player's state machine and views. Views are looked up by their usual ids (start,
 * surface_container, bottom_seek_progress) in the layout of getLayoutId(); a missing one is made
 * unattached, so subclasses always find them. There is no media decoder here: startVideo moves
 * to the preparing state and stays there until a caller changes the state.
 */
public abstract class Jzvd extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_IDLE = -1;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PREPARING_CHANGING_URL = 2;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static int NORMAL_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;
    /** Set once the user agreed to play over a mobile network; later plays do not ask again. */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;

    public int currentState = CURRENT_STATE_IDLE;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    public JZDataSource jzDataSource;
    public int positionInList = -1;

    public ImageView startButton;
    public SeekBar progressBar;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;

    protected SeekBarChangeListener mSeekBarChangeListener;
    protected Timer UPDATE_PROGRESS_TIMER;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        startButton = find("start", ImageView.class, new ImageView(context));
        progressBar = find("bottom_seek_progress", SeekBar.class, new SeekBar(context));
        textureViewContainer = find("surface_container", ViewGroup.class, new FrameLayout(context));
        topContainer = find("layout_top", ViewGroup.class, new FrameLayout(context));
        bottomContainer = find("layout_bottom", ViewGroup.class, new FrameLayout(context));
        startButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        textureViewContainer.setOnTouchListener(this);
    }

    protected <V extends View> V find(String idName, Class<V> type, V fallback) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        return type.isInstance(v) ? type.cast(v) : fallback;
    }

    public static void releaseAllVideos() {
        JzvdMgr.completeAll();
    }

    public void setUp(String url, String title, int screen) {
        setUp(new JZDataSource(url, title), screen);
    }

    public void setUp(JZDataSource dataSource, int screen) {
        this.jzDataSource = dataSource;
        this.currentScreen = screen;
        onStateNormal();
    }

    public void setState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL: onStateNormal(); break;
            case CURRENT_STATE_PREPARING: onStatePreparing(); break;
            case CURRENT_STATE_PLAYING: onStatePlaying(); break;
            case CURRENT_STATE_PAUSE: onStatePause(); break;
            case CURRENT_STATE_ERROR: onStateError(); break;
            case CURRENT_STATE_AUTO_COMPLETE: onStateAutoComplete(); break;
            default: currentState = state; break;
        }
    }

    public void startVideo() {
        JzvdMgr.setFirstFloor(this);
        addTextureView();
        onStatePreparing();
    }

    /**
     * Adds nothing in this stub, so textureViewContainer stays empty when startVideo runs. The
     * library's player instead creates a texture view for the video here and puts it in
     * textureViewContainer.
     */
    public void addTextureView() {
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        cancelProgressTimer();
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        startProgressTimer();
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        cancelProgressTimer();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        cancelProgressTimer();
    }

    public void onInfo(int what, int extra) {
    }

    public void onError(int what, int extra) {
        onStateError();
    }

    /** Player events for listeners (click start, enter fullscreen...). */
    public void onEvent(int type) {
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
                    || currentState == CURRENT_STATE_IDLE) {
                if (jzDataSource == null || jzDataSource.url == null) {
                    return;
                }
                if (needsWifiTip()) {
                    showWifiDialog();
                    return;
                }
                startVideo();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onStatePlaying();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                startVideo();
            }
        }
    }

    /** A remote source over a non-Wi-Fi network asks first, unless the user already agreed. */
    protected boolean needsWifiTip() {
        String url = jzDataSource == null || jzDataSource.url == null ? "" : jzDataSource.url.toString();
        boolean local = url.startsWith("file") || url.startsWith("/");
        return !local && !WIFI_TIP_DIALOG_SHOWED && !JZUtils.isWifiConnected(getContext());
    }

    /** Asks before playing over a mobile network; the base one just plays. */
    public void showWifiDialog() {
        startVideo();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mSeekBarChangeListener != null) {
            mSeekBarChangeListener.onProgressChanged(seekBar, progress, seekBar.getMax(), getDuration());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void OnSeekBarChangeListener(SeekBarChangeListener listener) {
        this.mSeekBarChangeListener = listener;
    }

    /**
     * This stub always returns 0 because no media is loaded, so the SeekBarChangeListener always
     * gets a total of 0. The library's player instead reports the duration of the loaded media.
     */
    public int getDuration() {
        return 0;
    }

    public int getOriention() {
        return NORMAL_ORIENTATION;
    }

    public void startWindowFullscreen() {
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
    }

    public void startWindowTiny() {
        currentScreen = SCREEN_WINDOW_TINY;
    }

    public void startProgressTimer() {
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        // The scheduled task does nothing in this stub, so the timer never moves progressBar. The
        // library's progress task instead reads the playing media's position every 300 ms and
        // updates the bar from it.
        UPDATE_PROGRESS_TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0, 300);
    }

    public void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
            UPDATE_PROGRESS_TIMER = null;
        }
    }

    public static void hideSupportActionBar(Context context) {
        Activity activity = JZUtils.scanForActivity(context);
        if (activity != null && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
    }

    public static void showSupportActionBar(Context context) {
        Activity activity = JZUtils.scanForActivity(context);
        if (activity != null && activity.getActionBar() != null) {
            activity.getActionBar().show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
    }

    public interface SeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, int max, int total);
    }
}
