/*
 * Shared pool of two daemon threads named http-executor-1, http-executor-2 and so on; further jobs
 * wait in the pool's unbounded queue.
 */
package com.torneza.newlink.httpservice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background threads for small network jobs (analytics posts and the like).
 */
public class HttpExecutors {

    public static final ExecutorService sHttpExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http-executor-" + mCount.incrementAndGet());
            // Daemon threads never keep the JVM from exiting when only they are left.
            thread.setDaemon(true);
            return thread;
        }
    });
}
