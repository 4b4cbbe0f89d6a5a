/*
 * Holds one upload progress report: the position reached, the total, and whether the upload has
 * finished, all set together by the constructor.
 */
package com.torneza.newlink.fjh.company.upload.bean;

public class CommonUploadProgress {

    public boolean isDone;
    public long progress;
    public long total;

    public CommonUploadProgress(long total, long currentPosition, boolean isDone) {
        this.total = total;
        this.progress = currentPosition;
        this.isDone = isDone;
    }

}
