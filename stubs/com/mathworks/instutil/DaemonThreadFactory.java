/* Stand-in for the installer core's thread factory. */
package com.mathworks.instutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes daemon threads.
 */
public final class DaemonThreadFactory {
    private DaemonThreadFactory() {
    }

    /**
     * @return an executor with one daemon thread of that name
     */
    public static ExecutorService getNewSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
