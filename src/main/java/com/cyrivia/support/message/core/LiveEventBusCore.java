/*
 * Process-wide event bus that pushes every posted Event through one shared LiveData to
 * lifecycle-bound observers. Each observer passes only events with its own token to its callback.
 * Posting and observing from any thread are moved onto the main looper through a Handler, because
 * LiveData setValue and observe must run there. Plain registrations skip the event already held,
 * while sticky registrations receive it.
 */
package com.cyrivia.support.message.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.cyrivia.support.message.Messenger;
import com.cyrivia.support.message.internal.Event;
import com.cyrivia.support.message.internal.ThreadUtils;
import com.cyrivia.support.message.internal.interfaces.IEventBus;

public final class LiveEventBusCore implements IEventBus {

  /**
   * DEFAULT_BUS is built when SingletonHolder is first loaded, on the first get() call, and JVM
   * class initialization makes this thread-safe without locking.
   */
  public static LiveEventBusCore get() {
    return SingletonHolder.DEFAULT_BUS;
  }

  private LiveDataProxy<Event> bus;

  private LiveEventBusCore() {
    bus = new LiveDataProxy<>();
  }

  /**
   * Calls back only for events whose token equals this one; TextUtils.equals treats two nulls as
   * equal, so a null token matches events posted with a null token.
   */
  public void register(final LifecycleOwner lifecycleOwner, final String token, final Messenger.Callback callback) {
    bus.observe(lifecycleOwner, new Observer<Event>() {
      @Override
      public void onChanged(Event event) {
        if (event == null) {
          return;
        }
        if (TextUtils.equals(token, event.token)) {
          if (callback != null) {
            callback.onAction(event);
          }
        }
      }
    });
  }

  /**
   * The held event is delivered on registration only if its token matches; one LiveData keeps just
   * the latest event of any token, so a later post under another token replaces it.
   */
  public void registerSticky(final LifecycleOwner lifecycleOwner, final String token, final Messenger.Callback callback) {
    bus.observeSticky(lifecycleOwner, new Observer<Event>() {
      @Override
      public void onChanged(Event event) {
        if (event == null) {
          return;
        }
        if (TextUtils.equals(token, event.token)) {
          if (callback != null) {
            callback.onAction(event);
          }
        }
      }
    });
  }

  @Override
  public void post(Event event) {
    bus.post(event);
  }

  @Override
  public void post(String token) {
    bus.post(new Event(token));
  }

  @Override
  public void post(String token, Object value) {
    bus.post(new Event(token, value));
  }

  private static class SingletonHolder {
    private static final LiveEventBusCore DEFAULT_BUS = new LiveEventBusCore();
  }

  private class LiveDataProxy<T> implements IObservable<T> {
    private final Handler mainHandler;
    private final LifecycleLiveData<T> liveData;

    LiveDataProxy() {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.liveData = new LifecycleLiveData<>();
    }

    /**
     * Each off-thread post becomes its own PostValueTask, so unlike LiveData.postValue quick
     * successive posts are not merged and each one reaches active observers.
     */
    public void post(T value) {
      if (ThreadUtils.isMainThread()) {
        postInternal(value);
      } else {
        mainHandler.post(new PostValueTask(value));
      }
    }

    /**
     * From a background thread the observer is attached later on the main looper, so events set
     * before that task runs count as already held.
     */
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
      if (ThreadUtils.isMainThread()) {
        observeInternal(owner, observer);
      } else {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            observeInternal(owner, observer);
          }
        });
      }
    }

    public void observeSticky(final LifecycleOwner owner, final Observer<? super T> observer) {
      if (ThreadUtils.isMainThread()) {
        observeStickyInternal(owner, observer);
      } else {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            observeStickyInternal(owner, observer);
          }
        });
      }
    }

    private void postInternal(T value) {
      liveData.setValue(value);
    }

    private void observeInternal(LifecycleOwner owner, Observer<? super T> observer) {
      ObserverWrapper observerWrapper = new ObserverWrapper<>(observer);
      // skip the value already held so only later posts are delivered
      observerWrapper.preventNextEvent = liveData.getVersion() > -1;
      liveData.observe(owner, observerWrapper);
    }

    private void observeStickyInternal(LifecycleOwner owner, Observer<? super T> observer) {
      ObserverWrapper observerWrapper = new ObserverWrapper<>(observer);
      liveData.observe(owner, observerWrapper);
    }

    private class PostValueTask implements Runnable {
      private Object newValue;

      public PostValueTask(Object newValue) {
        this.newValue = newValue;
      }

      @Override
      public void run() {
        postInternal((T) newValue);
      }
    }
  }

  /**
   * Observers count as active from CREATED instead of the usual STARTED, so events also reach
   * owners that are stopped but not destroyed.
   */
  private static class LifecycleLiveData<T> extends ExternalLiveData<T> {
    @Override
    protected Lifecycle.State observerActiveLevel() {
      return Lifecycle.State.CREATED;
    }

    @Override
    public void removeObserver(final Observer<? super T> observer) {
      super.removeObserver(observer);
    }
  }
}
