/* Stand-in for the host's thread utilities. */
package com.mathworks.util;

import com.mathworks.instutil.DaemonThreadFactory;

import java.util.concurrent.ExecutorService;

/**
 * Makes threads.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /**
     * @return an executor with one daemon thread of that name
     */
    public static ExecutorService newSingleDaemonThreadExecutor(String name) {
        return DaemonThreadFactory.getNewSingleThreadExecutor(name);
    }
}
