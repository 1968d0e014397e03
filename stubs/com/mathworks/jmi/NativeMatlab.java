/* Stand-in for the host's start-up facts: a desktop is asked for unless the JVM is headless. */
package com.mathworks.jmi;

import java.awt.GraphicsEnvironment;

/**
 * How the host was started.
 */
public final class NativeMatlab {
    private NativeMatlab() {
    }

    /**
     * @return true unless the JVM is headless
     */
    public static boolean desktopRequestedAtStartup() {
        return !GraphicsEnvironment.isHeadless();
    }
}
