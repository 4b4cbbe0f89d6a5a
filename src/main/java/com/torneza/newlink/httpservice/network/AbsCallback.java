/*
 * Callback base that passes response errors through checkLoginStatus. onError reaches the subclass
 * only when checkLoginStatus returns false. The default returns true for every result, so on this
 * path onError fires only if a subclass overrides it. The constructors just pass the optional
 * FragmentActivity or Fragment to InnerAbsCallback.
 */
package com.torneza.newlink.httpservice.network;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.httpservice.callback.call.InnerAbsCallback;
import com.torneza.newlink.httpservice.model.Result;

public abstract class AbsCallback<T> extends InnerAbsCallback<T> {

    protected abstract void onError(String message, Throwable throwable);


    public AbsCallback()
    {
        super();
    }


    public AbsCallback(FragmentActivity activity)
    {
        super(activity);
    }

    public AbsCallback(Fragment fragment)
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
