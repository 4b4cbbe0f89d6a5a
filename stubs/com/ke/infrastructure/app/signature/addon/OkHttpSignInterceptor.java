// Stand-in for the maker's request-signing library (com.ke.infrastructure.app.signature): signs each request.
package com.ke.infrastructure.app.signature.addon;

import com.ke.infrastructure.app.signature.Credential;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Adds X-Sign-Timestamp and X-Sign headers. X-Sign is the hex HMAC-SHA256, keyed with the
 * credential's access key, of: METHOD \n path \n sorted query (k=v joined by &) \n timestamp
 * (ms) \n hex SHA-256 of the body (empty body: of no bytes).
 */
public class OkHttpSignInterceptor implements Interceptor {
    public static final String HEADER_TIMESTAMP = "X-Sign-Timestamp";
    public static final String HEADER_SIGN = "X-Sign";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Credential credential;

    public OkHttpSignInterceptor(Credential credential) {
        this.credential = credential;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (credential == null || credential.getAccessKey() == null || credential.getAccessKey().isEmpty()) {
            return chain.proceed(request);
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = sign(request, timestamp, credential.getAccessKey());
        Request signed = request.newBuilder()
                .header(HEADER_TIMESTAMP, timestamp)
                .header(HEADER_SIGN, sign)
                .build();
        return chain.proceed(signed);
    }

    static String sign(Request request, String timestamp, String key) throws IOException {
        HttpUrl url = request.url();
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < url.querySize(); i++) {
            String value = url.queryParameterValue(i);
            pairs.add(url.queryParameterName(i) + "=" + (value == null ? "" : value));
        }
        Collections.sort(pairs);
        StringBuilder query = new StringBuilder();
        for (String p : pairs) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(p);
        }
        byte[] body = new byte[0];
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            body = buffer.readByteArray();
        }
        String toSign = request.method() + "\n" + url.encodedPath() + "\n" + query + "\n" + timestamp + "\n"
                + hex(digest(body));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
            return hex(mac.doFinal(toSign.getBytes(UTF8)));
        } catch (Exception e) {
            throw new IOException("cannot sign request", e);
        }
    }

    private static byte[] digest(byte[] data) throws IOException {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
