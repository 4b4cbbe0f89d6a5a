// Stand-in for the maker's support library (com.cyrivia.support): observable side of the live bus.
package com.cyrivia.support.message.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface IObservable<T> {
    void post(T value);

    void observe(LifecycleOwner owner, Observer<? super T> observer);

    void observeSticky(LifecycleOwner owner, Observer<? super T> observer);
}
