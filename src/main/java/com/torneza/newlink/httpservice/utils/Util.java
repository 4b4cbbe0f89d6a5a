/*
 * Static helpers for the HTTP layer: a null check that returns its argument, a close that swallows
 * checked exceptions but rethrows runtime ones, a heuristic test of whether an Okio buffer holds
 * text, and stack-trace-to-string conversion.
 */
package com.torneza.newlink.httpservice.utils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okio.Buffer;

public class Util
{
    private Util()
    {
        throw new IllegalStateException("No instances!");
    }
    
    public static <T> T checkNotNull(T object, String message)
    {
        if (object == null)
        {
            throw new NullPointerException(message);
        }
        return object;
    }
    
    public static void closeQuietly(Closeable stream)
    {
        try
        {
            if (stream != null)
            {
                stream.close();
            }
        }
        catch (RuntimeException rethrown)
        {
            throw rethrown;
        }
        catch (Exception ignored)
        {
        }
    }
    
    public static boolean isPlaintext(Buffer buffer) throws EOFException
    {
        try
        {
            Buffer prefix = new Buffer();
            // At most the first 64 bytes are copied into a separate buffer, so the caller's buffer
            // keeps its contents.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Example: a 10-byte ASCII body is copied whole, and if its 10 code points have no
            // control characters the result is true. A newline or tab among the first 16 code
            // points counts as an ISO control character and gives false.
            for (int i = 0; i < 16; i++)
            {
                if (prefix.exhausted())
                {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint))
                {
                    return false;
                }
            }
            return true;
        }
        catch (EOFException e)
        {
            // Thrown when a UTF-8 sequence is cut off at the end of the copied prefix; the buffer
            // is then reported as not plain text.
            return false;
        }
    }
    
    public static String getStackTraceString(Throwable tr)
    {
        // A null throwable gives an empty string instead of an exception.
        if (tr == null)
        {
            return "";
        }
        
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
