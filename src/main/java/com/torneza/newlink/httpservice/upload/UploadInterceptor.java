/*
 * Wraps a request body in ProgressRequestBody, whose writeTo streams the real body through a
 * counting sink; every chunk written calls the listener with the total length, the bytes left and
 * a done flag. Requests without a body, or an interceptor made with a null listener, pass through
 * untouched.
 */
package com.torneza.newlink.httpservice.upload;

import com.torneza.newlink.httpservice.upload.interfaces.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Network interceptor that reports how much of a request body has been written.
 */
public class UploadInterceptor implements Interceptor {

    private final ProgressListener mListener;

    public UploadInterceptor(ProgressListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        if (original.body() == null || mListener == null) {
            return chain.proceed(original);
        }
        // Method and headers stay the same; only the body is swapped for the counting wrapper.
        Request request = original.newBuilder()
                .method(original.method(), new ProgressRequestBody(original.body(), mListener))
                .build();
        return chain.proceed(request);
    }

    static final class ProgressRequestBody extends RequestBody {
        private final RequestBody mDelegate;
        private final ProgressListener mListener;

        ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // contentLength is -1 when the length is unknown; it is read once per writeTo, and
            // each call starts a fresh count.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counts only after the write succeeds. Example: a total of 1000 written as
                    // 400 then 600 reports remaining 600, then 0 with done true; with total -1,
                    // remaining stays -1 and done stays false.
                    super.write(source, byteCount);
                    written += byteCount;
                    long remaining = total < 0 ? -1 : Math.max(0, total - written);
                    mListener.onProgress(total, remaining, total >= 0 && written >= total);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            mDelegate.writeTo(buffered);
            // Pushes the last buffered bytes through the counting sink, so the final progress call
            // is made before writeTo returns.
            buffered.flush();
        }
    }
}
