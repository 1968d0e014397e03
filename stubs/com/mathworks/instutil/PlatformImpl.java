/* Stand-in for the installer core's platform facts, answered from os.name and os.arch. */
package com.mathworks.instutil;

/**
 * The platform this JVM runs on.
 */
public class PlatformImpl {
    /**
     * @return whether os.name is a Windows
     */
    public boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    /**
     * @return the architecture, os.arch
     */
    public String getArchString() {
        return System.getProperty("os.arch");
    }
}
