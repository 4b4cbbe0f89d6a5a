/*
 * Callback that ApiClient passes to UploadInterceptor in its progress-reporting create. It
 * receives two byte counts and a done flag.
 */
package com.torneza.newlink.httpservice.upload.interfaces;

public interface ProgressListener
{
    void onProgress(long totalBytes, long remainingBytes, boolean done);
}
