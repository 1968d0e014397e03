/* Stand-in for the installer core's logger: writes to standard error. */
package com.mathworks.supportsoftwareinstaller;

/**
 * The installer's log.
 */
public final class SupportSoftwareLogger {
    private SupportSoftwareLogger() {
    }

    /**
     * Logs a message.
     */
    public static void logMessage(String message) {
        System.err.println("[SSI] " + message);
    }

    /**
     * Logs an exception.
     */
    public static void logException(Throwable exception) {
        System.err.println("[SSI] " + exception);
    }
}
