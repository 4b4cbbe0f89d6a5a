/*
 * Contract for a handler that is given a decoded response object and returns nothing.
 */
package com.torneza.newlink.httpservice.callback;

/**
 * 定义用于过滤编解码后对象的处理器的规范
 */
public interface ResponseFilter<T> {

    void doFilter(T response);

}
