/*
 * Process-wide singleton holding the mute flag, the music-stream volume to restore on unmute, and
 * keyed mute listeners. Muting saves the current stream volume and sets it to 0; unmuting writes
 * the saved value back; both then notify every listener. State lives only in memory, so a new
 * process starts unmuted.
 */
package com.torneza.newlink.libbase.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.torneza.newlink.libcore.config.LibConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class VideoVolumeManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile VideoVolumeManager instance;
    private boolean isMute;
    /**
     * Stream volume saved while muted; reset to 0 whenever mute is cleared.
     */
    private int mCurrentVolume;
    private Map<String, OnMuteChangeListener> mMuteChangeListeners = new HashMap<>();

    private VideoVolumeManager() {
    }

    public static VideoVolumeManager getInstance() {
        if (instance == null) {
            synchronized (VideoVolumeManager.class) {
                if (instance == null) {
                    instance = new VideoVolumeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置静音
     */
    public void setVolumeZero() {
        AudioManager audioManager = (AudioManager) LibConfig.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        isMute = true;
        mCurrentVolume = current;
        if (mCurrentVolume == 0) {
            // If the stream was already silent, 10 is saved instead, so a later unmute does not
            // write back 0.
            mCurrentVolume = 10;
        }
        // Flags 0 changes the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        changeMute(isMute);
    }

    public void changeMuteState() {
        if (!isMute) {
            setVolumeZero();
        } else {
            setVolumeNormal();
        }
    }

    /**
     * 取消静音
     */
    public void setVolumeNormal() {
        AudioManager audioManager = (AudioManager) LibConfig.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
        isMute = false;
        mCurrentVolume = 0;
        changeMute(isMute);
    }

    /**
     * Clears the mute flag and notifies listeners without writing the stream volume; the saved
     * volume is discarded.
     */
    public void setVolumeNormal(int volume) {
        isMute = false;
        mCurrentVolume = 0;
        changeMute(isMute);
    }

    public boolean isMuteMode() {
        return isMute;
    }

    private boolean isNumeric(String str) {
        java.util.regex.Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        } else {
            return true;
        }
    }

    public void registOnMuteChangeListener(String key,
                                           OnMuteChangeListener onMuteChangeListener) {
        if (TextUtils.isEmpty(key) || onMuteChangeListener == null) {
            return;
        }

        // One listener per key: registering an existing key replaces its listener.
        mMuteChangeListeners.put(key, onMuteChangeListener);
    }

    public void unRegisterOnMuteChangeListener(
            String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        mMuteChangeListeners.remove(id);
    }


    private void changeMute(boolean mute) {
        // Listeners are notified in HashMap order, which is unspecified.
        if (mMuteChangeListeners != null && mMuteChangeListeners.size() > 0) {
            for (Map.Entry<String, OnMuteChangeListener> entry : mMuteChangeListeners
                    .entrySet()) {
                OnMuteChangeListener listener = entry.getValue();
                if (listener != null) {
                    listener.onMuteChange(mute);
                }
            }
        }
    }

    public interface OnMuteChangeListener {
        void onMuteChange(boolean mute);
    }

}
