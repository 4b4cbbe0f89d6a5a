// Stand-in for the maker's sound library (com.cydetec.soundlib): the MP3/WAV recorder, a device.
// This stand-in records nothing: it writes a valid WAV file with no samples and reports the
// recorder states (start, stop, flushed) to the callback as the real recorder would.
package com.cydetec.soundlib;

import android.media.AudioFormat;

import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    public interface Callback {
        void onStart();

        void onPause();

        void onResume();

        void onStop(int endCallingState);

        void onReset();

        void onRecording(double volume, double hz8768);

        void onMaxDurationReached();

        void onFlushed();

        void onNoAudioPermission();
    }

    private final boolean mMp3Mode;
    private boolean mWavMode;
    private int mSampleRateInHz = 44100;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private String mOutputFile;
    private Callback mCallback;
    private boolean mRecording;

    public MP3Recorder(boolean mp3Mode) {
        mMp3Mode = mp3Mode;
    }

    public void setWavMode() {
        mWavMode = true;
    }

    public void setmSampleRateInHz(int sampleRateInHz) {
        mSampleRateInHz = sampleRateInHz;
    }

    public void setmAudioFormatChannel(int channelConfig) {
        mChannelConfig = channelConfig;
    }

    public void setOutputFile(String path) {
        mOutputFile = path;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Starts "recording": writes an empty WAV to the output file and reports onStart. */
    public void start() {
        if (mRecording) {
            return;
        }
        mRecording = true;
        writeEmptyWav();
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    /** Stops with the caller's end state: reports onStop(state), then onFlushed once the file is complete. */
    public void stop(int endCallingState) {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        if (mCallback != null) {
            mCallback.onStop(endCallingState);
            mCallback.onFlushed();
        }
    }

    private void writeEmptyWav() {
        if (mOutputFile == null) {
            return;
        }
        int channels = mChannelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bitsPerSample = 16;
        int byteRate = mSampleRateInHz * channels * bitsPerSample / 8;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, 36);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, mSampleRateInHz);
        putInt(h, 28, byteRate);
        putShort(h, 32, channels * bitsPerSample / 8);
        putShort(h, 34, bitsPerSample);
        putAscii(h, 36, "data");
        putInt(h, 40, 0);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mOutputFile);
            out.write(h);
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
