/*
 * Singleton that records mono 16 kHz WAV audio with MP3Recorder into a new file in a cache
 * directory. startRecord first asks for write storage, read storage and record audio permissions
 * in turn, and starts the recorder only if all three are granted. The recorder callbacks post
 * messages to MyHandler, which updates mRecordState and reports to the one stored
 * INHSoundResultCallBack. stopRecord, cancelRecord and close only stop the recorder; the file path
 * is reported later, when the recorder's flush posts message 2. State codes sent to the callback
 * are 0 for started or finished, 1 for busy, 2 for denied, 4 for cancelled and 5 for maximum
 * duration reached.
 */
package com.torneza.newlink.sound;

import android.Manifest;
import android.app.Activity;
import android.media.AudioFormat;
import android.os.Handler;
import android.os.Message;

import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.libbase.permission.PermissionHelper;
import com.torneza.newlink.libbase.util.FileUtil;
import com.torneza.newlink.libbase.util.StorageUtil;
import com.torneza.newlink.libcore.config.UriConfig;
import com.cydetec.base.LibConfig;
import com.cydetec.base.lifecycle.ActivityLifeCycleMonitor;
import com.cydetec.base.util.LogUtil;
import com.cydetec.soundlib.MP3Recorder;
import com.cydetec.soundlib.MP3RecorderSDK;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @description: 录音单例管理
 */
public class NHSoundManager {
    public static final String TAG = "NHSoundManager";
    /**
     * Created on the first call to getInstance and then kept for the life of the process.
     */
    private static NHSoundManager instance;

    private MP3Recorder mMp3Recorder;
    private MyHandler mUIHandler;
    /**
     * Holds 0, 1, 2 or 4 as listed in initRecord. A new recording may start only from 0 or 4.
     */
    private int mRecordState = 0;               // 录音状态,不能同时进行两次或以上的录音行为
    private File mAudioFile;                    // wav 录音缓存文件
    /**
     * Set by cancelRecord and read when the flush message arrives, to delete the file instead of
     * reporting its path.
     */
    private boolean mRecordCancel = false;
    /**
     * One callback shared by all operations. Whichever of startRecord or stopRecord last passed a
     * non-null callback receives the next results.
     */
    private INHSoundResultCallBack mCallBack;
    /**
     * Set by message 10 and cleared for each new recording. It turns the final report into state
     * 5.
     */
    private boolean mDurationReached = false;


    private NHSoundManager() {/*cannot be instantiated*/}

    public static NHSoundManager getInstance() {
        if (instance == null) {
            instance = new NHSoundManager();
        }
        return instance;
    }

    /**
     * @description 开始录音
     */
    public void startRecord(INHSoundResultCallBack callBack) {
        // A null callback keeps the one already stored.
        if (callBack != null) {
            mCallBack = callBack;
        }
        // Denial at any of the three permission steps reports state 2. If there is no top
        // activity, checkPermission calls nothing, so no result is reported.
        checkPermission(new PermissionHelper.OnRequestPerResultListener() {
            @Override
            public void onGranted(boolean isGranted) {
                if (isGranted) {
                    initRecord();
                } else {
                    if (mCallBack != null) {
                        mCallBack.onSoundResult("", 2, "未授权");
                    }
                }
            }
        });
    }

    /**
     * Stopping sends nothing by itself. The path reaches the callback given here once the recorder
     * flushes and MyHandler handles message 2.
     */
    public void stopRecord(INHSoundResultCallBack callBack) {
        if (callBack != null) {
            mCallBack = callBack;
        }

        if (mMp3Recorder != null) {
            mMp3Recorder.stop(3);
            // Clearing the field makes a later stop, cancel or close do nothing.
            mMp3Recorder = null;
        }
    }

    /**
     * The filePath argument is not read. The cancel flag makes the flush handler delete the
     * current file and report state 4.
     */
    public void cancelRecord(String filePath) {
        try {
            LogUtil.d(TAG, "-- cancelRecord:");
            mRecordCancel = true;
            if (mMp3Recorder != null) {
                mMp3Recorder.stop(3);
                mMp3Recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike cancelRecord, this leaves mRecordCancel unchanged, so the flush still reports the
     * file path as a normal stop would.
     */
    public void close() {
        LogUtil.d(TAG, "-- uploadclose");
        try {
            if (mMp3Recorder != null) {
                mMp3Recorder.stop(3);
                mMp3Recorder = null;
            }

        } catch (Exception e) {
            LogUtil.d(TAG, "**** close方法异常：" + e.getMessage());
        }
    }


    private void initRecord() {
        Activity tempActivity = ActivityLifeCycleMonitor.getTopActivity();
        // Returns with no callback when there is no context or no top activity.
        if (LibConfig.getContext() == null || tempActivity == null) {
            return;
        }

        // For example, a second start while the state is 2 (recording) gets state 1 with a busy
        // message, and the running recording is left alone.
        if (mRecordState == 4 || mRecordState == 0) {
            mRecordState = 1;               // 0:未开始 1:准备录音 2:录音中 4:停止录音
        } else {
            if (mCallBack != null) {
                mCallBack.onSoundResult("", 1, "录音还未结束，请稍后再试");
            }
            return;
        }
        // Both flags are cleared for each recording so results from a previous run do not carry
        // over.
        mRecordCancel = false;
        mDurationReached = false;
        MP3RecorderSDK.init(LibConfig.getContext().getApplicationContext(), UriConfig.isDebug());
        mMp3Recorder = new MP3Recorder(false);
        mUIHandler = new MyHandler(tempActivity);
        // An existing cache directory is deleted and created again, which removes files from
        // earlier recordings in it.
        File cacheDirectory = StorageUtil.getCacheDirectory(tempActivity, "nh_web_voice");
        if (cacheDirectory.exists()) {
            FileUtil.deleteFile(cacheDirectory);
            cacheDirectory.mkdirs();
        } else {
            cacheDirectory.mkdirs();
        }
        // The file name is the current time in milliseconds with a .wav suffix, giving each
        // recording a new file.
        mAudioFile = new File(cacheDirectory, System.currentTimeMillis() + ".wav");
        if (mAudioFile.exists()) mAudioFile.delete();

        // WAV mode, 16000 Hz sample rate and a mono input channel are set before the output file
        // and the start call.
        mMp3Recorder.setWavMode();
        mMp3Recorder.setmSampleRateInHz(16000);
        mMp3Recorder.setmAudioFormatChannel(AudioFormat.CHANNEL_IN_MONO);


        mMp3Recorder.setOutputFile(mAudioFile.getAbsolutePath());

        // The callbacks only post message codes to mUIHandler; all state changes and reports
        // happen in MyHandler.
        mMp3Recorder.setCallback(new MP3Recorder.Callback() {
            double mDuration = 0;

            @Override
            public void onStart() {
                LogUtil.d(TAG, "Callback -- onStart");
                if (null != mUIHandler) {
                    mUIHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onPause() {
                LogUtil.d(TAG, "Callback -- onPause");
            }

            @Override
            public void onResume() {
                LogUtil.d(TAG, "Callback -- onResume");
            }

            @Override
            public void onStop(int endCallingState) {
                LogUtil.d(TAG, "Callback -- onStop");
            }

            @Override
            public void onReset() {
                LogUtil.d(TAG, "Callback -- onReset");
            }

            @Override
            public void onRecording(double volume, double hz8768) {
                mDuration = volume;

                Message msg = Message.obtain();
                msg.what = 3;
                msg.arg1 = (int) hz8768;
                if (null != mUIHandler) {
                    mUIHandler.sendMessage(msg);
                }
            }

            @Override
            public void onMaxDurationReached() {
                LogUtil.d(TAG, "Callback -- onMaxDurationReached");
                if (null != mUIHandler) {
                    mUIHandler.sendEmptyMessage(10);
                }
            }

            @Override
            public void onFlushed() {
                LogUtil.d(TAG, "Callback -- onFlushed");
                if (null != mUIHandler) {
                    mUIHandler.sendEmptyMessage(2);
                }
            }

            // Only logged here; no state change is made and no result is sent.
            @Override
            public void onNoAudioPermission() {
                LogUtil.d(TAG, "Callback -- onNoAudioPermission");
            }
        });

        mMp3Recorder.start();

    }

    /**
     * Requests run one after another, each starting only after the previous one is granted. The
     * first denial passes false to the listener, and later requests are not made.
     */
    private void checkPermission(PermissionHelper.OnRequestPerResultListener onRequestResultListener) {
        Activity activity = ActivityLifeCycleMonitor.getTopActivity();
        if (activity != null) {
            requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "语音消息需要存储权限", new PermissionHelper.OnRequestPerResultListener() {
                @Override
                public void onGranted(boolean isGranted) {
                    if (isGranted) {
                        requestPermission(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "语音消息需要存储权限", new PermissionHelper.OnRequestPerResultListener() {
                            @Override
                            public void onGranted(boolean isGranted) {
                                if (isGranted) {
                                    requestPermission(activity, new String[]{Manifest.permission.RECORD_AUDIO}, "语音消息录音权限", new PermissionHelper.OnRequestPerResultListener() {
                                        @Override
                                        public void onGranted(boolean isGranted) {
                                            if (onRequestResultListener != null) {
                                                onRequestResultListener.onGranted(isGranted);
                                            }
                                        }
                                    });
                                } else {
                                    if (onRequestResultListener != null) {
                                        onRequestResultListener.onGranted(false);
                                    }
                                }

                            }
                        });
                    } else {
                        if (onRequestResultListener != null) {
                            onRequestResultListener.onGranted(false);
                        }
                    }

                }
            });
        }
    }

    //请求相应的权限
    private void requestPermission(Activity activity, String[] permission, String stringRationalFirst,
                                   PermissionHelper.OnRequestPerResultListener onRequestResultListener) {
        LjPermissionUtil.with(activity)
                .requestPermissions(permission)
                .onCallBack(new LjPermissionUtil.PermissionCallBack() {
                    @Override
                    public void onPermissionResult(List<String> grantPermissions, List<String> deniedPermissions) {
                        if (deniedPermissions != null && deniedPermissions.size() > 0) {
                            if (onRequestResultListener != null) {
                                onRequestResultListener.onGranted(false);
                            }
                        } else {
                            if (onRequestResultListener != null) {
                                onRequestResultListener.onGranted(true);
                            }
                        }

                    }
                })
                .begin();
    }

    /**
     * Inner class, so it reads and writes the manager's fields directly. Its no-argument Handler
     * constructor ties it to the Looper of the thread that calls initRecord.
     */
    class MyHandler extends Handler {
        // 使用弱引用 防止内存泄露
        private WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // Once the activity is gone, no callback is made, but messages 2 and 8 still set the
            // state to 4 so a later start is not blocked.
            if (mActivity == null || mActivity.get() == null) {
                if (msg.what == 2 || msg.what == 8) {
                    mRecordState = 4;
                }
                return;
            }
            switch (msg.what) {
                case 1:
                    mRecordState = 2;
                    if (mCallBack != null) {
                        mCallBack.onSoundResult("", 0, "开始录音");
                    }
                    break;
                case 2:
                    mRecordState = 4;
                    // A cancel deletes the file and reports state 4, and this check runs before
                    // the duration check.
                    if (mRecordCancel) {
                        FileUtil.deleteFile(mAudioFile);
                        if (mCallBack != null) {
                            mCallBack.onSoundResult("", 4, "录音已经取消");
                        }
                        return;
                    }

                    // 判断录音时长
                    if (mDurationReached) {
                        if (mCallBack != null && mAudioFile != null) {
                            mCallBack.onSoundResult(mAudioFile.getAbsolutePath(), 5, "录音已经达到最大时长");
                        }
                        return;
                    }
                    if (mCallBack != null && mAudioFile != null) {
                        mCallBack.onSoundResult(mAudioFile.getAbsolutePath(), 0, "");
                    }
                    break;
                case 8:
                    mRecordState = 4;
                    break;
                case 10:
                    mDurationReached = true;
                    break;
                case 11:
                    String voiceTime = String.valueOf(msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
