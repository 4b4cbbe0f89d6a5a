// Stand-in for the maker's support library (com.cyrivia.support): observer that can skip the replayed value.
package com.cyrivia.support.message.core;

import androidx.lifecycle.Observer;

/** With preventNextEvent set, the next value (the one LiveData replays on observe) is dropped. */
public class ObserverWrapper<T> implements Observer<T> {
    private final Observer<? super T> observer;
    boolean preventNextEvent = false;

    public ObserverWrapper(Observer<? super T> observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(T t) {
        if (preventNextEvent) {
            preventNextEvent = false;
            return;
        }
        observer.onChanged(t);
    }
}
