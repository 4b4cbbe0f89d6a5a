// Stand-in for the maker's support library (com.cyrivia.support): a view built from one layout, with page lifecycle.
package com.cyrivia.support.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cyrivia.support.api.BindLayoutClient;

import butterknife.ButterKnife;

/**
 * Inflates requestLayoutId() (or the class's @BindLayout) into itself and binds its @BindView
 * fields in the constructor. bindLifecycle() makes onCreate(parent)/onResume/onPause/onDestroy
 * follow the page's lifecycle (onCreate as soon as the page is created).
 */
public class KeWidget extends FrameLayout {
    private boolean mLifecycleBound;
    private boolean mCreatedCalled;
    private boolean mOwnerCreated;

    public KeWidget(Context context) {
        this(context, null);
    }

    public KeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutId = requestLayoutId();
        if (layoutId == 0) {
            layoutId = BindLayoutClient.get().find(getClass().toString());
        }
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        ButterKnife.bind(this);
    }

    /** The layout of this widget; 0 means the one given by the class's @BindLayout. */
    public int requestLayoutId() {
        return 0;
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }

    /** Ties this widget to the lifecycle of the page it was made with. */
    public void bindLifecycle() {
        if (mLifecycleBound) {
            return;
        }
        Context c = getContext();
        while (c != null && !(c instanceof LifecycleOwner)) {
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        if (c == null) {
            return;
        }
        mLifecycleBound = true;
        ((LifecycleOwner) c).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        mOwnerCreated = true;
                        dispatchCreate();
                        break;
                    case ON_RESUME:
                        onResume();
                        break;
                    case ON_PAUSE:
                        onPause();
                        break;
                    case ON_DESTROY:
                        source.getLifecycle().removeObserver(this);
                        onDestroy();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void dispatchCreate() {
        // As with a LifecycleObserver added to a created page, onCreate runs at once (before the
        // first bindData), given the parent when the widget has one, else the widget itself.
        if (!mCreatedCalled && mOwnerCreated) {
            mCreatedCalled = true;
            onCreate(getParent() instanceof View ? (View) getParent() : this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        dispatchCreate();
    }

    public void onCreate(View parent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
