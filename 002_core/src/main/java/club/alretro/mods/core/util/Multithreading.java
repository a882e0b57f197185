package club.alretro.mods.core.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Multithreading {
    public static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4, r -> {
        Thread thread = new Thread(r, "ModCore Worker");
        thread.setDaemon(true);
        return thread;
    });

    public static void runAsync(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void schedule(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        POOL.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }
}
