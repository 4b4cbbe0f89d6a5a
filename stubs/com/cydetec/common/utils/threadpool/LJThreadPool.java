// Stand-in for the maker's common library (com.cydetec.common): a shared background thread pool.
package com.cydetec.common.utils.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class LJThreadPool {

    private static final AtomicInteger sCount = new AtomicInteger();

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "LJThreadPool-" + sCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    /** Runs the task on a pool thread. */
    public static void post(Runnable runnable) {
        if (runnable != null) {
            sExecutor.execute(runnable);
        }
    }
}
