// Stand-in for the maker's router library (com.cydetec.router2): answer of an asynchronous method route.
package com.cydetec.router2;

public interface IRouterCallback {
    void callback(String result);
}
