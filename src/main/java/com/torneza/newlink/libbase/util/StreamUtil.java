/*
 * Reads a raw resource fully into a UTF-8 string; get opens and closes the stream itself, while
 * read only drains a stream it is given and leaves closing to the caller.
 */
package com.torneza.newlink.libbase.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 raw 资源为字符串（UTF-8），失败返回 null
 */
public class StreamUtil {

    public static String get(Context context, int rawResId) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            return read(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Bytes are decoded only at the end, so a multi-byte character split across two 4096-byte
        // reads still decodes correctly; an empty stream gives an empty string.
        return out.toString("UTF-8");
    }
}
