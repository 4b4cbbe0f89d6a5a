package com.torneza.newlink.libbase.common.recorder;

import java.io.Serializable;

/**
 * 录音上传的结果
 */
public class UploadRecordBean implements Serializable {

    /**
     * 录音文件的访问地址
     */
    public String url;
}
