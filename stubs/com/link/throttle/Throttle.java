// Stand-in for the maker's throttle library (com.link.throttle): debounced text-change events.
package com.link.throttle;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * onAfterTextChangedAction: the observer gets the text once it has not changed for the given
 * milliseconds (on the main thread); each new change restarts the wait.
 */
public final class Throttle {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Throttle() {
    }

    public static void onAfterTextChangedAction(final TextView view, final long millis,
                                                final ThrottleObserver<TextViewAfterTextChangeEvent> observer) {
        if (view == null || observer == null) {
            return;
        }
        view.addTextChangedListener(new TextWatcher() {
            private Runnable pending;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (pending != null) {
                    MAIN.removeCallbacks(pending);
                }
                pending = new Runnable() {
                    @Override
                    public void run() {
                        pending = null;
                        try {
                            observer.onSuccess(new TextViewAfterTextChangeEvent(view, view.getEditableText() != null
                                    ? view.getEditableText() : s));
                        } catch (RuntimeException e) {
                            observer.onError(e);
                        }
                    }
                };
                MAIN.postDelayed(pending, Math.max(0L, millis));
            }
        });
    }
}
