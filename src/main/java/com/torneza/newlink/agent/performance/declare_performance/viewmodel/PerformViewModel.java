/*
 * Shares one Boolean event through a MutableLiveData; send uses setValue, so it must be called on
 * the main thread.
 */
package com.torneza.newlink.agent.performance.declare_performance.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PerformViewModel extends ViewModel {

    private MutableLiveData<Boolean> mEvent = new MutableLiveData<>();

    public void send (Boolean event){
        mEvent.setValue(event);
    }

    public MutableLiveData<Boolean> getLiveData(){
        return mEvent;
    }
}
