/*
 * Builds Retrofit service proxies from the base URL and header interceptor given by the
 * IApiClientListener passed to init, which must run before any create call. The plain create keeps
 * one shared Retrofit in a static field and rebuilds it whenever the listener's base URL no longer
 * matches the cached one, so a base URL change takes effect on the next call. The
 * progress-reporting create builds a new client on every call, adds an UploadInterceptor as a
 * network interceptor, and leaves the cached client untouched.
 */
package com.torneza.newlink.httpservice.client;

import com.torneza.newlink.httpservice.RetrofitClient;
import com.torneza.newlink.httpservice.upload.UploadInterceptor;
import com.torneza.newlink.httpservice.upload.interfaces.ProgressListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import retrofit2.Retrofit;

public class ApiClient
{
    private static IApiClientListener sNetProtocolData;
    private static Retrofit sRetrofit;
    
    public static void init(IApiClientListener listener)
    {
        sNetProtocolData = listener;
    }
    
    public static <S> S create(Class<S> service)
    {
        if (sRetrofit == null)
        {
            sRetrofit = createRetrofit();
        }
        else
        {
            if (sNetProtocolData == null)
            {
                throw new IllegalArgumentException("u must invoke ApiClient.init()");
            }
            // Both sides are compared as HttpUrl values, the type in which Retrofit holds its base
            // URL, rather than as raw strings.
            if (!sRetrofit.baseUrl().equals(HttpUrl.parse(sNetProtocolData.getBaseUrl())))
            {
                sRetrofit = createRetrofit();
            }
        }
        
        return sRetrofit.create(service);
    }
    
    /**
     * The listener is read at build time, so the client gets whatever base URL and header
     * interceptor the listener returns at that moment.
     */
    private static Retrofit createRetrofit()
    {
        List<Interceptor> networkInterceptors = new ArrayList<>();
        networkInterceptors.add(sNetProtocolData.getHeaders());
        
        return new RetrofitClient().baseUrl(sNetProtocolData.getBaseUrl()).addInterceptors(networkInterceptors).build();
    }
    
    public static <S> S create(Class<S> service, ProgressListener progressListener)
    {
        List<Interceptor> networkInterceptors = new ArrayList<>();
        networkInterceptors.add(sNetProtocolData.getHeaders());
        
        return new RetrofitClient().baseUrl(sNetProtocolData.getBaseUrl())
                .addInterceptors(networkInterceptors).addNetworkInterceptor(new UploadInterceptor(progressListener))
                .build()
                .create(service);
    }
}
