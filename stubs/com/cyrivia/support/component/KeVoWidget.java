// Stand-in for the maker's support library (com.cyrivia.support): a widget that shows one value object.
package com.cyrivia.support.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * bindData(data): a valid value (isValid) is shown through bindView and the widget is visible;
 * an invalid one hides it. attachTo adds the widget to a container.
 */
public abstract class KeVoWidget<T> extends KeWidget {
    private T mData;
    private boolean mValid;

    public KeVoWidget(Context context) {
        super(context);
    }

    public KeVoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean isValid(T data) {
        return data != null;
    }

    protected abstract void bindView(View view, T data);

    public KeVoWidget bindData(T data) {
        mData = data;
        mValid = isValid(data);
        if (mValid) {
            setVisibility(VISIBLE);
            bindView(this, data);
        } else {
            setVisibility(GONE);
        }
        return this;
    }

    public T getData() {
        return mData;
    }

    public boolean isValidData() {
        return mValid;
    }

    public View getView() {
        return this;
    }

    public KeVoWidget attachTo(ViewGroup parent) {
        if (parent != null) {
            detach();
            parent.addView(this);
        }
        return this;
    }

    public KeVoWidget attachTo(ViewGroup parent, ViewGroup.LayoutParams params) {
        if (parent != null) {
            detach();
            if (params != null) {
                parent.addView(this, params);
            } else {
                parent.addView(this);
            }
        }
        return this;
    }

    private void detach() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Calls listener.onValid(this) when the bound value was valid. */
    public KeVoWidget doOnValidHelper(OnCheckValidListener listener) {
        if (mValid && listener != null) {
            listener.onValid(this);
        }
        return this;
    }

    public interface OnCheckValidListener {
        void onValid(KeVoWidget widget);
    }
}
