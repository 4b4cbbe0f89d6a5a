/*
 * Records one mono AAC clip at a time from the microphone into an .m4a file under the app cache,
 * then either uploads it as a multipart file or discards it. All recorder state lives in static
 * fields guarded by the class lock. init must run first to supply a context, startRecord sets
 * sRecorder and sRecordFile, and stopRecordAndUpload or cancelRecord clear them again. Outcomes
 * reach the caller through the dependency callbacks as STATE_ codes.
 */
package com.torneza.newlink.libbase.common.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.FileUtil;
import com.torneza.newlink.libbase.util.StorageUtil;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.config.AgentConfig;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 录音：startRecord 开始录到应用缓存目录，stopRecordAndUpload 结束并上传（newhouse/upload/uploads3），
 * 结果以状态码回调。同一时间只有一段录音。
 */
public class RecorderHelper {

    private static final String TAG = "RecorderHelper";
    private static final String DIR_NAME = "record";

    /**
     * 开始录音成功
     */
    public static final int STATE_START_SUCCESS = 1;
    /**
     * 录音并上传成功
     */
    public static final int STATE_UPLOAD_SUCCESS = 2;
    /**
     * 开始录音失败（没有 init、录音设备不可用等）
     */
    public static final int STATE_START_FAIL = -1;
    /**
     * 没有正在进行的录音
     */
    public static final int STATE_NOT_RECORDING = -2;
    /**
     * 录音文件无效（太短或写入失败）
     */
    public static final int STATE_RECORD_FAIL = -3;
    /**
     * 上传失败
     */
    public static final int STATE_UPLOAD_FAIL = -4;

    private static Context sContext;
    private static boolean sDebug;
    /**
     * Non-null only while a recorder has started successfully, which is exactly what isRecording
     * reports.
     */
    private static MediaRecorder sRecorder;
    /**
     * The file of the current recording; deleteRecordFile removes whatever this points to, so it
     * is cleared before a file is handed to the upload.
     */
    private static File sRecordFile;

    private RecorderHelper() {
    }

    /**
     * @param debug 是否打印录音过程日志
     */
    public static void init(Context context, boolean debug) {
        // Only the application context is kept, so the static field does not hold an activity. A
        // null context makes every later startRecord fail with STATE_START_FAIL.
        sContext = context == null ? null : context.getApplicationContext();
        sDebug = debug;
    }

    public static synchronized boolean isRecording() {
        return sRecorder != null;
    }

    /**
     * The callbacks run on the caller's thread while the class lock is still held.
     */
    public static synchronized void startRecord(StartRecordDependency dependency) {
        if (sContext == null) {
            if (dependency != null) {
                dependency.onError(STATE_START_FAIL);
            }
            return;
        }
        // 上一段没结束的录音直接丢弃
        releaseRecorder();
        deleteRecordFile();
        File dir = new File(StorageUtil.getCacheDirectory(sContext), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp in the name gives each recording its own file.
        sRecordFile = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then output format, then encoder, channel,
            // rate, bitrate and output file, then prepare before start. Any call that fails lands
            // in the catch below.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setOutputFile(sRecordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Stored only after start succeeds, so a failed setup never leaves isRecording true.
            sRecorder = recorder;
            log("start record " + sRecordFile);
            if (dependency != null) {
                dependency.onSuccess(STATE_START_SUCCESS);
            }
        } catch (Exception e) {
            Log.w(TAG, "start record failed", e);
            // Released here because this recorder was never stored in sRecorder, so
            // releaseRecorder would not reach it.
            recorder.release();
            deleteRecordFile();
            if (dependency != null) {
                dependency.onError(STATE_START_FAIL);
            }
        }
    }

    /**
     * 结束录音并上传
     *
     * @param type 上传类型（接口的 type 参数）
     */
    public static void stopRecordAndUpload(String type, final UploadMP3Dependency dependency) {
        final File file;
        // Only the stop and the state reset are locked. The upload below runs after the lock is
        // released, so network time does not block startRecord or cancelRecord.
        synchronized (RecorderHelper.class) {
            if (sRecorder == null) {
                if (dependency != null) {
                    dependency.onError(STATE_NOT_RECORDING);
                }
                return;
            }
            boolean stopped = true;
            try {
                sRecorder.stop();
            } catch (RuntimeException e) {
                // 录音太短时 stop 会抛异常，文件不可用
                Log.w(TAG, "stop record failed", e);
                stopped = false;
            }
            releaseRecorder();
            file = sRecordFile;
            // Cleared before the upload so that a new startRecord, whose deleteRecordFile works on
            // sRecordFile, cannot delete the file being uploaded.
            sRecordFile = null;
            // A failed stop, a missing file or a 0-byte file all report STATE_RECORD_FAIL and
            // delete whatever was written.
            if (!stopped || file == null || !file.exists() || file.length() == 0) {
                FileUtil.deleteFile(file);
                if (dependency != null) {
                    dependency.onError(STATE_RECORD_FAIL);
                }
                return;
            }
        }
        log("upload record " + file + " (" + file.length() + " bytes)");
        RequestBody body = RequestBody.create(MediaType.parse("audio/mp4"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // A null or empty type is sent as an empty string.
        ApiClient.create(CoreApi.class)
                .recordUpload(AgentConfig.getAgentId(), TextUtils.isEmpty(type) ? "" : type, part)
                .enqueue(new SimpleCallback<Result<UploadRecordBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<UploadRecordBean>> call, Result<UploadRecordBean> response) {
                        // The local file is deleted on every response, whether the upload worked
                        // or not, and before the dependency is checked.
                        FileUtil.deleteFile(file);
                        if (dependency == null) {
                            return;
                        }
                        // Success needs both hasData() and a non-empty url; anything else is
                        // reported as STATE_UPLOAD_FAIL.
                        if (hasData() && !TextUtils.isEmpty(response.data.url)) {
                            dependency.onSuccess(response.data.url, STATE_UPLOAD_SUCCESS);
                        } else {
                            dependency.onError(STATE_UPLOAD_FAIL);
                        }
                    }
                });
    }

    /**
     * 结束录音，不上传，丢弃文件
     */
    public static synchronized void cancelRecord() {
        // stop can throw for a very short recording. The exception is ignored because the file is
        // discarded either way.
        if (sRecorder != null) {
            try {
                sRecorder.stop();
            } catch (RuntimeException ignored) {
            }
        }
        releaseRecorder();
        deleteRecordFile();
    }

    /**
     * Called only from synchronized code, so it relies on the caller already holding the class
     * lock.
     */
    private static void releaseRecorder() {
        if (sRecorder != null) {
            sRecorder.release();
            sRecorder = null;
        }
    }

    private static void deleteRecordFile() {
        if (sRecordFile != null) {
            FileUtil.deleteFile(sRecordFile);
            sRecordFile = null;
        }
    }

    private static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }

    public interface StartRecordDependency {
        void onSuccess(int state);

        void onError(int state);
    }

    public interface UploadMP3Dependency {
        /**
         * @param path 上传后的录音地址
         */
        void onSuccess(String path, int state);

        void onError(int state);
    }
}
