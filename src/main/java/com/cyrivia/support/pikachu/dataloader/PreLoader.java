/*
 * Static entry points onto the shared DataLoaderManager. load registers a task and returns its
 * integer id, which the listen, removeListener, exists and refresh methods take to attach or
 * remove listeners, check that the task exists, or refresh it.
 */
package com.cyrivia.support.pikachu.dataloader;

import androidx.lifecycle.LifecycleOwner;

import com.cyrivia.support.pikachu.dataloader.core.DataLoaderManager;
import com.cyrivia.support.pikachu.dataloader.interfaces.LoadListener;
import com.cyrivia.support.pikachu.dataloader.interfaces.LoadTask;

import java.util.concurrent.ExecutorService;

/**
 * 数据预加载入口类，处理任务执行结果
 */
public final class PreLoader {

    public static <T> int load(LoadTask<T> task) {
        return DataLoaderManager.get().addTask(task);
    }

    public static <T> int load(LoadTask<T> task, LoadListener<T> listener) {
        // The listener is attached only after addTask returns, and with no LifecycleOwner.
        int taskId = DataLoaderManager.get().addTask(task);
        DataLoaderManager.get().addListener(taskId, null, listener);
        return taskId;
    }

    public static <T> int load(LifecycleOwner owner, LoadTask<T> task, LoadListener<T> listener) {
        int taskId = DataLoaderManager.get().addTask(task);
        DataLoaderManager.get().addListener(taskId, owner, listener);
        return taskId;
    }

    /**
     * Lets a listener join a task that was started elsewhere, looked up by the id that load
     * returned.
     */
    public static <T> void listen(int taskId, LoadListener<T> listener) {
        DataLoaderManager.get().addListener(taskId, null, listener);
    }

    public static <T> void listen(int taskId, LifecycleOwner owner, LoadListener<T> listener) {
        DataLoaderManager.get().addListener(taskId, owner, listener);
    }

    public static <T> void removeListener(int taskId, LoadListener<T> listener) {
        DataLoaderManager.get().removeListener(taskId, listener);
    }

    public static boolean exists(int taskId) {
        return DataLoaderManager.get().exists(taskId);
    }

    public static void refresh(int taskId) {
        DataLoaderManager.get().refresh(taskId);
    }

    /**
     * Unlike the other methods this is an instance method, yet it changes the executor of the
     * shared manager for all callers.
     */
    public void setExecutor(ExecutorService executor) {
        DataLoaderManager.get().setExecutor(executor);
    }

}
