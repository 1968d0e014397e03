/* Stand-in for the installer core's client start-up: prints that it was asked. */
package com.mathworks.supportsoftwareclient;

/**
 * Starts the installer's client in the host.
 */
public final class SupportSoftwareClient {
    private SupportSoftwareClient() {
    }

    /**
     * Prints that the client was started.
     */
    public static void bootstrapSsiInMatlab() {
        System.out.println("SupportSoftwareClient.bootstrapSsiInMatlab()");
    }
}
