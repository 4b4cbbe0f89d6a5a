/*
 * Supplies ApiClient with the base URL and header interceptor it uses each time it builds a
 * Retrofit client.
 */
package com.torneza.newlink.httpservice.client;

import com.torneza.newlink.httpservice.interceptor.HeaderInterceptor;

import java.util.List;

import okhttp3.Interceptor;

public interface IApiClientListener
{
    String getBaseUrl();
    
    void addInterceptors(List<Interceptor> interceptors);
    
    HeaderInterceptor getHeaders();
}
