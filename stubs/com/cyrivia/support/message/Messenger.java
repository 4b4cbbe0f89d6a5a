// Stand-in for the maker's support library (com.cyrivia.support): in-process messages tied to a lifecycle.
package com.cyrivia.support.message;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.core.app.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.cyrivia.support.message.core.LiveEventBusCore;
import com.cyrivia.support.message.internal.Event;

/**
 * Messenger.get(page).register(token, callback) hears the tokens posted by anyone while the page
 * lives; post(token[, value]) sends to every registered page (through LiveEventBusCore).
 */
public final class Messenger {
    private final LifecycleOwner owner;

    private Messenger(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static Messenger get(Context context) {
        return new Messenger(ownerOf(context));
    }

    public static Messenger get(LifecycleOwner owner) {
        return new Messenger(owner);
    }

    /** An activity is both a context and a lifecycle owner: it owns the registrations itself. */
    public static Messenger get(ComponentActivity activity) {
        return new Messenger(activity);
    }

    private static LifecycleOwner ownerOf(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof LifecycleOwner) {
                return (LifecycleOwner) c;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }

    /** Without a lifecycle owner (a plain context) nothing is registered. */
    public Messenger register(String token, Callback callback) {
        if (owner != null) {
            LiveEventBusCore.get().register(owner, token, callback);
        }
        return this;
    }

    public Messenger registerSticky(String token, Callback callback) {
        if (owner != null) {
            LiveEventBusCore.get().registerSticky(owner, token, callback);
        }
        return this;
    }

    public void post(String token) {
        LiveEventBusCore.get().post(token);
    }

    public void post(String token, Object value) {
        LiveEventBusCore.get().post(token, value);
    }

    public void post(Event event) {
        LiveEventBusCore.get().post(event);
    }

    public interface Callback {
        void onAction(Event event);
    }
}
