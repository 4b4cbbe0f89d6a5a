/*
 * Tells a test whether work the app handed off is still pending, so callers can keep running until
 * everything settles. watch() installs RxJava hooks that wrap the io, computation and new-thread
 * schedulers in Counted. Each action scheduled on them becomes an RxTask, which lives in RX_TASKS
 * from when it is scheduled until it runs or is dropped. Calls is a Robolectric shadow of OkHttp's
 * Dispatcher that registers every dispatcher weakly in ALL. The POOLS rows are resolved by
 * reflection on every busy() call. watch() has to run before work is scheduled, because tasks on
 * schedulers obtained earlier are not counted.
 */
package com.torneza.plugin.newlink;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.Subscriptions;

/**
 * The work the app hands to the background, read from where it waits: the calls of every OkHttp
 * dispatcher (queued or running), the tasks handed to RxJava's io, computation and new-thread
 * schedulers (from when they are due until they have run; the main thread's are the main
 * looper's), the app's and its libraries' thread pools (queued or running) and the stand-in
 * server's pool (requests in hand).
 */
final class Background {
    private Background() {
    }

    /** The RxJava tasks due or running. */
    private static final Set<RxTask> RX_TASKS = ConcurrentHashMap.newKeySet();

    /** The pools the app and its libraries make: class, static field, then instance fields. */
    private static final String[][] POOLS = {
            {"com.torneza.newlink.httpservice.HttpExecutors", "sHttpExecutor"},
            {"com.torneza.newlink.libcore.util.BitmapDownloadHelper", "sExecutor"},
            {"com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.capture.AsyncThreadTask", "sInstance", "mExecutor"},
            {"com.torneza.business_house_center.house.map_near.cache.NearByMapCacheHelper", "mExecutorService"},
            {"com.cyrivia.support.pikachu.dataloader.core.DataLoaderManager", "INSTANCE", "executor"},
            {"com.cydetec.imageloader2.config.SingleConfig", "EXECUTOR"},
            {"com.cydetec.common.utils.threadpool.LJThreadPool", "sExecutor"},
            {"android.os.AsyncTask", "THREAD_POOL_EXECUTOR"},
            {"com.torneza.plugin.newlink.StartApplication", "server", "executor"},
    };

    /** The POOLS classes not in the build. */
    private static final Set<String> ABSENT = ConcurrentHashMap.newKeySet();

    /** Counts the tasks handed to RxJava's background schedulers (set once; each start keeps it). */
    static void watch() {
        // Each hook gets the library's scheduler and returns a Counted wrapping it, so scheduling
        // still goes to the real scheduler.
        RxJavaHooks.setOnIOScheduler(Counted::new);
        RxJavaHooks.setOnComputationScheduler(Counted::new);
        RxJavaHooks.setOnNewThreadScheduler(Counted::new);
    }

    /** Whether a call or task handed to the background is queued (due) or running. */
    static boolean busy() {
        // RxJava tasks are checked first, then dispatchers, then pools; the first pending item
        // found returns true.
        for (RxTask task : RX_TASKS) {
            if (task.busy()) {
                return true;
            }
        }
        for (WeakReference<Calls> ref : Calls.ALL) {
            Calls calls = ref.get();
            if (calls == null) {
                // Collected dispatchers are pruned during the scan; CopyOnWriteArrayList allows
                // removal while iterating.
                Calls.ALL.remove(ref);
            } else if (calls.real != null && calls.real.queuedCallsCount() + calls.real.runningCallsCount() > 0) {
                return true;
            }
        }
        for (String[] pool : POOLS) {
            if (busy(pool(pool))) {
                return true;
            }
        }
        return false;
    }

    private static boolean busy(ThreadPoolExecutor pool) {
        if (pool == null) {
            return false;
        }
        if (pool.getActiveCount() > 0) { // a task running, or a new thread handed its first task
            return true;
        }
        // Queued Delayed entries, such as scheduled futures, count only once their delay has
        // elapsed, so a task set far in the future does not hold busy() true. Any other queued
        // runnable counts at once.
        for (Runnable queued : pool.getQueue()) {
            if (!(queued instanceof Delayed) || ((Delayed) queued).getDelay(TimeUnit.NANOSECONDS) <= 0) {
                return true;
            }
        }
        return false;
    }

    /** The pool a POOLS row names (null while not made). */
    private static ThreadPoolExecutor pool(String[] path) {
        // Classes already known to be missing cost no lookup.
        if (ABSENT.contains(path[0])) {
            return null;
        }
        try {
            Object value = null;
            for (int i = 1; i < path.length; i++) {
                // The first step loads and initialises the named class and reads a static field
                // (null receiver). Later steps use the runtime class of the previous value.
                Class<?> owner = i == 1 ? Class.forName(path[0], true, Background.class.getClassLoader()) : value.getClass();
                value = field(owner, path[i]).get(i == 1 ? null : value);
                // A null anywhere along the path means the pool is not made yet, which counts as
                // idle.
                if (value == null) {
                    return null;
                }
            }
            return unwrap(value);
        } catch (ClassNotFoundException e) {
            ABSENT.add(path[0]); // not in the build
            return null;
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, such as a missing field, throws with the dotted path,
            // instead of silently treating the pool as idle.
            throw new IllegalStateException(String.join(".", path), e);
        }
    }

    /** The ThreadPoolExecutor behind an executor (Executors.newSingleThreadExecutor wraps one). */
    private static ThreadPoolExecutor unwrap(Object executor) throws ReflectiveOperationException {
        // For an executor that is not itself a ThreadPoolExecutor, the class and then its
        // superclasses are searched. The first field typed ExecutorService is followed,
        // recursively. If none leads to a pool, the result is null.
        for (Class<?> c = executor.getClass(); c != null && !(executor instanceof ThreadPoolExecutor); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (ExecutorService.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return unwrap(f.get(executor));
                }
            }
        }
        return executor instanceof ThreadPoolExecutor ? (ThreadPoolExecutor) executor : null;
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // getDeclaredField sees only a class's own fields, so superclasses are tried in turn.
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // a superclass's
            }
        }
        throw new NoSuchFieldException(owner.getName() + "." + name);
    }

    /** Every OkHttp dispatcher, whichever client made it (each client the app builds has its own). */
    @Implements(value = okhttp3.Dispatcher.class, isInAndroidSdk = false)
    public static class Calls {
        /**
         * Weak references let dispatchers of discarded clients be collected; the list is
         * thread-safe because clients may be built on any thread.
         */
        static final List<WeakReference<Calls>> ALL = new CopyOnWriteArrayList<>();

        @RealObject
        okhttp3.Dispatcher real;

        public Calls() {
            // Runs for every Dispatcher constructed while this shadow is active.
            ALL.add(new WeakReference<>(this));
        }
    }

    /** An RxJava scheduler whose workers count their tasks. */
    private static final class Counted extends Scheduler {
        private final Scheduler actual;

        Counted(Scheduler actual) {
            this.actual = actual;
        }

        @Override
        public Worker createWorker() {
            Worker worker = actual.createWorker();
            // A set per worker, so unsubscribing a worker drops only its own pending tasks.
            Set<RxTask> mine = ConcurrentHashMap.newKeySet();
            return new Worker() {
                @Override
                public Subscription schedule(Action0 action) {
                    return schedule(action, 0, TimeUnit.NANOSECONDS);
                }

                @Override
                public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                    // due is an absolute nanoTime, with negative delays clamped to zero. A 5 ms
                    // delay gives due = now + 5,000,000 ns, and the task is not busy until then.
                    // The RxTask, not the bare action, goes to the real worker, so its run is
                    // tracked.
                    RxTask task = new RxTask(action, System.nanoTime() + unit.toNanos(Math.max(0, delay)), mine);
                    Subscription scheduled = worker.schedule(task, delay, unit);
                    if (scheduled.isUnsubscribed()) {
                        task.drop(); // the worker was done: it never runs
                    }
                    // Cancelling through the returned subscription drops the task before
                    // unsubscribing the real one, so a task cancelled before it runs leaves both
                    // sets.
                    return Subscriptions.create(() -> {
                        task.drop();
                        scheduled.unsubscribe();
                    });
                }

                @Override
                public void unsubscribe() {
                    // Pending tasks of this worker are dropped before the real worker is
                    // unsubscribed, since the real worker will not run them.
                    for (RxTask task : mine) {
                        task.drop();
                    }
                    worker.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }

                @Override
                public long now() {
                    return worker.now();
                }
            };
        }

        @Override
        public long now() {
            return actual.now();
        }
    }

    /** A task handed to an RxJava worker: waiting (busy once due), running, or done or cancelled. */
    private static final class RxTask implements Action0 {
        private final Action0 action;
        private final long due;
        private final Set<RxTask> worker;
        /**
         * Moves only forward: 0 to 1 to 2 when run, or 0 to 2 when dropped.
         */
        private final AtomicInteger state = new AtomicInteger(); // 0 waiting, 1 running, 2 done

        RxTask(Action0 action, long due, Set<RxTask> worker) {
            this.action = action;
            this.due = due;
            this.worker = worker;
            // Registered on creation, so a task that is scheduled but not yet due is already
            // tracked; busy() ignores it until due.
            worker.add(this);
            RX_TASKS.add(this);
        }

        @Override
        public void call() {
            state.set(1);
            // Added again in case it was dropped before the real worker ran it, so the set holds
            // it for as long as it runs.
            RX_TASKS.add(this);
            try {
                action.call();
            } finally {
                state.set(2);
                RX_TASKS.remove(this);
                worker.remove(this);
            }
        }

        /** Cancelled before it ran. */
        void drop() {
            // Only a waiting task changes, so dropping a running or finished task, or dropping
            // twice, does nothing.
            if (state.compareAndSet(0, 2)) {
                RX_TASKS.remove(this);
                worker.remove(this);
            }
        }

        boolean busy() {
            // The subtraction form stays correct if nanoTime wraps, where a plain comparison of
            // the two values would not.
            return state.get() == 1 || (state.get() == 0 && System.nanoTime() - due >= 0);
        }
    }
}
