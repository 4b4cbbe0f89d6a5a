// Stand-in for the maker's throttle library (com.link.throttle): receives the settled event.
package com.link.throttle;

public abstract class ThrottleObserver<T> {
    public abstract void onSuccess(T t);

    public void onError(Throwable e) {
    }
}
