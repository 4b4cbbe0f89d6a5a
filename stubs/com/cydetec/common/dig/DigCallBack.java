// Stand-in for the maker's event-tracking library (com.cydetec.common.dig): result of a post.
package com.cydetec.common.dig;

public interface DigCallBack {
    void success();

    void error(Throwable e);
}
