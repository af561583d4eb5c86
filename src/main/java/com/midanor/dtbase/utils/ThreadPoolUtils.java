package com.midanor.dtbase.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared pool for background work (image compression and the like). */
public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadPoolUtils");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
