/*
 * Holds two separate sets of integers: RECORD_STATE_* values give the recorder lifecycle in order
 * from inited to stopped, and ACTION_* values label recorder and upload events. The two sets share
 * numbers, so a field must know which set it holds; for example, 1 is both RECORD_STATE_PREPARED
 * and ACTION_START.
 */
package com.torneza.newlink.sound.state;

public class NHSoundState {

    /**
     * 初始化完成
     */
    public static final int RECORD_STATE_INITED = 0;

    /**
     * 准备完成
     */
    public static final int RECORD_STATE_PREPARED = 1;

    /**
     * 开始录音
     */
    public static final int RECORD_STATE_STARTED = 2;

    /**
     * 正在停止录音
     */
    public static final int RECORD_STATE_STOPING = 3;

    /**
     * 已停止录音
     */
    public static final int RECORD_STATE_STOPED = 4;

    /**
     * ACTION_* codes start at 1, not 0, and run to 12 with no gaps.
     */
    public static final int ACTION_START = 1;
    public static final int ACTION_STOP = 2;
    public static final int ACTION_UPDATE_VOLUME = 3;
    public static final int ACTION_TOO_SHORT = 4;
    public static final int ACTION_DESTROY = 5;
    public static final int ACTION_TIMEOUT = 6;
    public static final int ACTION_NO_PERMISSION = 7;
    public static final int ACTION_CANCEL = 8;
    public static final int ACTION_RECORD_FAILED = 9;
    public static final int ACTION_DURATION_REACHED = 10;
    public static final int ACTION_UPLOAD_SUCCESS = 11;
    public static final int ACTION_UPLOAD_FAIL = 12;
}
