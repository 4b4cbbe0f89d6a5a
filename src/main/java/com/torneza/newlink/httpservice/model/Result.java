/*
 * Generic response envelope in which errno 0 means success. hasData also requires non-null data.
 * The two error helpers choose among the server's error text, a throwable's message and a caller
 * default.
 */
package com.torneza.newlink.httpservice.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回数据的通用包装：状态码、错误信息及数据
 */
public class Result<T> implements Serializable
{

    @Expose
    @SerializedName(alternate = "errorno", value = "errno")
    public int errno; // 状态码 0正常，其他错误码
    
    @Expose
    public String error;
    
    @Expose
    public T data; // 数据
    
    public boolean isSuccess()
    {
        return errno == 0;
    }
    
    public boolean hasData()
    {
        return isSuccess() && data != null;
    }
    
    public String getError(Throwable throwable)
    {
        // The server text counts only when errno is non-zero. Example: errno 5, an empty error and
        // a throwable with message "timeout" give "timeout". With no throwable, the empty error
        // itself is returned.
        String error = errno != 0 ? this.error : null;
        
        if (TextUtils.isEmpty(error))
        {
            if (throwable != null)
            {
                return throwable.getMessage();
            }
        }
        return error;
    }
    
    /**
     * 没有错误信息时返回默认值
     *
     * @param data
     * @param defaultMsg
     * @return
     */
    public static String getErrorMsg(Result data, String defaultMsg)
    {
        // A null result, or a successful result with data, gives the default. Otherwise a
        // non-empty error wins, even when errno is 0 and data is null.
        if (data == null || data.hasData())
        {
            return defaultMsg;
        }
        if (!TextUtils.isEmpty(data.error))
        {
            return data.error;
        }
        return defaultMsg;
    }
}
