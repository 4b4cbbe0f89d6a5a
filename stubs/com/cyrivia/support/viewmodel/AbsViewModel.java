// Stand-in for the maker's support library (com.cyrivia.support): view model holding one LiveData.
package com.cyrivia.support.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class AbsViewModel<T> extends ViewModel {
    protected final MutableLiveData<T> mLiveData = new MutableLiveData<>();

    public MutableLiveData<T> get() {
        return mLiveData;
    }

    public MutableLiveData<T> getLiveData() {
        return mLiveData;
    }
}
