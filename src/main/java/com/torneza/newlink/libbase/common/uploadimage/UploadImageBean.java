/*
 * Holds one image slot for upload: a local path, a server url and id, a state constant and a
 * progress percentage. fromServer and fromLocal change this instance and return it, so a bean can
 * be created and filled in one expression.
 */
package com.torneza.newlink.libbase.common.uploadimage;

import java.io.Serializable;

/**
 * 一张待上传 / 已上传的图片
 */
public class UploadImageBean implements Serializable {

    /**
     * 刚选好，还没开始上传
     */
    public static final int STATE_WAIT = 1;
    /**
     * 上传中
     */
    public static final int STATE_UPLOADING = 2;
    /**
     * 上传成功（或服务端已有的图片）
     */
    public static final int STATE_SUCCESS = 3;
    /**
     * 上传失败，可点击重试
     */
    public static final int STATE_FAIL = 4;

    /**
     * 本地文件路径
     */
    public String path;
    /**
     * 服务端图片地址
     */
    public String url;
    /**
     * 上传成功后服务端给的图片 id
     */
    public String id;
    /**
     * New beans start in STATE_WAIT, so a bean filled without either helper reads as not yet
     * uploaded.
     */
    public int state = STATE_WAIT;
    /**
     * 上传进度，0~100
     */
    public float progress;

    public UploadImageBean() {
    }

    /**
     * 服务端已有的图片：直接是上传成功状态
     */
    public UploadImageBean fromServer(String id, String url) {
        this.id = id;
        this.url = url;
        this.state = STATE_SUCCESS;
        this.progress = 100f;
        return this;
    }

    /**
     * 本地选好待上传的图片
     */
    public UploadImageBean fromLocal(String path) {
        this.path = path;
        // Clearing id drops any earlier server id when a bean is reused for a new local image; url
        // is left as it was.
        this.id = null;
        this.state = STATE_WAIT;
        this.progress = 0f;
        return this;
    }
}
