// Stand-in for the Baidu map SDK (com.baidu.mapapi): bad navigation arguments.
package com.baidu.mapapi.navi;

public class IllegalNaviArgumentException extends RuntimeException {

    public IllegalNaviArgumentException() {
    }

    public IllegalNaviArgumentException(String message) {
        super(message);
    }
}
