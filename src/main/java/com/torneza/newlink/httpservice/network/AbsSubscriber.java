/*
 * Subscriber base built on InnerAbsHttpSubscriber that works the same way as AbsCallback.
 * onResponseError calls onError only when checkLoginStatus returns false. The default
 * checkLoginStatus accepts every result, so a subclass must override it before errors reach
 * onError. The constructors just forward the optional FragmentActivity or Fragment.
 */
package com.torneza.newlink.httpservice.network;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.httpservice.callback.rx.InnerAbsHttpSubscriber;
import com.torneza.newlink.httpservice.model.Result;

public abstract class AbsSubscriber<T> extends InnerAbsHttpSubscriber<T> {

    protected abstract void onError(String message, Throwable throwable);


    public AbsSubscriber()
    {
        super();
    }


    public AbsSubscriber(FragmentActivity activity)
    {
        super(activity);
    }

    public AbsSubscriber(Fragment fragment)
    {
        super(fragment);
    }

    protected boolean checkLoginStatus(Result result)
    {
          return true;
    }


    @Override
    protected void onResponseError(Result result, String message, Throwable throwable)
    {
        if (!checkLoginStatus(result))
        {
            onError(message, throwable);
        }
    }

}
