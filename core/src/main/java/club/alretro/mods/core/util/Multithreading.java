package club.alretro.mods.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Daemon worker threads. Tasks may wait on other tasks (a name look-up inside a task), so one-off tasks
 * get a thread each; repeating tasks share a scheduler of their own.
 */
public class Multithreading {
    private static final ThreadFactory DAEMON = r -> {
        Thread thread = new Thread(r, "ModCore Worker");
        thread.setDaemon(true);
        return thread;
    };
    public static final ExecutorService POOL = Executors.newCachedThreadPool(DAEMON);
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(2, DAEMON);

    public static void runAsync(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void schedule(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        SCHEDULER.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }
}
