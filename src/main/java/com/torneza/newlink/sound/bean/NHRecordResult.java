/*
 * Carries the outcome of a recording: a file path, a result code that is one of the CODE_RECORD_*
 * values below, and a message.
 */
package com.torneza.newlink.sound.bean;

public class NHRecordResult {

    /**
     * 录音成功
     */
    public static final int CODE_RECORD_SUCCESS = 0;

    /**
     * 录音状态错误
     */
    public static final int CODE_RECORD_STATE_ERROR = 1;

    /**
     * 录音权限错误
     */
    public static final int CODE_RECORD_PERMISSION_ERROR = 2;

    /**
     * 其他错误
     */
    public static final int CODE_RECORD_OTHER_ERROR = 3;

    /**
     * 用户取消录制
     */
    public static final int CODE_RECORD_CANCEL = 4;

    /**
     * 达到录制最长
     */
    public static final int CODE_RECORD_MAX_DURATION = 5;

    public String path;
    /**
     * Meant to hold one of the CODE_RECORD_* constants, though the constructor stores any value it
     * is given.
     */
    public int code;
    public String msg;

    public NHRecordResult(String path, int code, String msg) {
        this.path = path;
        this.code = code;
        this.msg = msg;
    }



}
