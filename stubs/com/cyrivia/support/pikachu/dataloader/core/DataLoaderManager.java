// Stand-in for the maker's support library (com.cyrivia.support): runs preload tasks and hands out their data.
package com.cyrivia.support.pikachu.dataloader.core;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cyrivia.support.pikachu.dataloader.interfaces.LoadListener;
import com.cyrivia.support.pikachu.dataloader.interfaces.LoadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each task gets an id and runs once on the executor; its result is kept and given on the main
 * thread to every listener of that id (at once to one added after the data arrived). A listener
 * bound to a lifecycle owner is removed when the owner is destroyed.
 */
public final class DataLoaderManager {
    private static final DataLoaderManager INSTANCE = new DataLoaderManager();

    private final AtomicInteger ids = new AtomicInteger(0);
    private final Map<Integer, Worker<?>> workers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService executor = Executors.newCachedThreadPool();

    private DataLoaderManager() {
    }

    public static DataLoaderManager get() {
        return INSTANCE;
    }

    public synchronized void setExecutor(ExecutorService executor) {
        if (executor != null) {
            this.executor = executor;
        }
    }

    public <T> int addTask(LoadTask<T> task) {
        int id = ids.incrementAndGet();
        Worker<T> worker = new Worker<>(task);
        synchronized (this) {
            workers.put(id, worker);
        }
        worker.start();
        return id;
    }

    @SuppressWarnings("unchecked")
    public <T> boolean addListener(int taskId, final LifecycleOwner owner, final LoadListener<T> listener) {
        final Worker<T> worker;
        synchronized (this) {
            worker = (Worker<T>) workers.get(taskId);
        }
        if (worker == null || listener == null) {
            return false;
        }
        worker.addListener(listener);
        if (owner != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        worker.removeListener(listener);
                        return;
                    }
                    owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                worker.removeListener(listener);
                                source.getLifecycle().removeObserver(this);
                            }
                        }
                    });
                }
            });
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> void removeListener(int taskId, LoadListener<T> listener) {
        Worker<T> worker;
        synchronized (this) {
            worker = (Worker<T>) workers.get(taskId);
        }
        if (worker != null) {
            worker.removeListener(listener);
        }
    }

    public synchronized boolean exists(int taskId) {
        return workers.containsKey(taskId);
    }

    public void refresh(int taskId) {
        Worker<?> worker;
        synchronized (this) {
            worker = workers.get(taskId);
        }
        if (worker != null) {
            worker.start();
        }
    }

    public synchronized void destroy(int taskId) {
        workers.remove(taskId);
    }

    private synchronized ExecutorService executor() {
        return executor;
    }

    private final class Worker<T> {
        private final LoadTask<T> task;
        private final List<LoadListener<T>> listeners = new ArrayList<>();
        private boolean done;
        private T data;

        Worker(LoadTask<T> task) {
            this.task = task;
        }

        void start() {
            synchronized (this) {
                done = false;
            }
            executor().execute(new Runnable() {
                @Override
                public void run() {
                    T result = null;
                    try {
                        result = task.loadData();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    final T value = result;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            List<LoadListener<T>> copy;
                            synchronized (Worker.this) {
                                data = value;
                                done = true;
                                copy = new ArrayList<>(listeners);
                            }
                            for (LoadListener<T> l : copy) {
                                l.onDataArrived(value);
                            }
                        }
                    });
                }
            });
        }

        void addListener(final LoadListener<T> listener) {
            final boolean ready;
            final T value;
            synchronized (this) {
                listeners.add(listener);
                ready = done;
                value = data;
            }
            if (ready) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean still;
                        synchronized (Worker.this) {
                            still = listeners.contains(listener);
                        }
                        if (still) {
                            listener.onDataArrived(value);
                        }
                    }
                });
            }
        }

        synchronized void removeListener(LoadListener<T> listener) {
            listeners.remove(listener);
        }
    }
}
