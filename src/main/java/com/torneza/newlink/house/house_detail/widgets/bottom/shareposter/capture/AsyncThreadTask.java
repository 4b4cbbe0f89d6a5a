/*
 * Provides a process-wide single-thread executor reached through getInstance. Callers hand it
 * Runnables, which run one at a time in submission order on a daemon thread named "capture-save".
 */
package com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.capture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One shared background thread for writing captured images, so saves run in the order they were
 * asked for.
 */
public class AsyncThreadTask {

    /**
     * volatile, so a thread that reads it outside the lock sees a fully built instance.
     */
    private static volatile AsyncThreadTask sInstance;

    private final ExecutorService mExecutor;

    private AsyncThreadTask() {
        mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "capture-save");
                // Daemon, so a pending save does not keep the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static AsyncThreadTask getInstance() {
        // Double-checked locking: the unlocked check skips synchronisation once the instance
        // exists, and the locked check stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (AsyncThreadTask.class) {
                if (sInstance == null) {
                    sInstance = new AsyncThreadTask();
                }
            }
        }
        return sInstance;
    }

    public void executeRunnable(Runnable runnable) {
        // A null runnable is ignored instead of being passed to the executor.
        if (runnable != null) {
            mExecutor.execute(runnable);
        }
    }
}
