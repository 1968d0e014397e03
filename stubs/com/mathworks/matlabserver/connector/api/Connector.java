/* Stand-in for the host's web connector, which serves the host's pages on localhost. */
package com.mathworks.matlabserver.connector.api;

/**
 * The host's web connector.
 */
public final class Connector {
    private static final String BASE_URL = "http://localhost:31415/";

    private Connector() {
    }

    /**
     * @return the connector's URL of a relative page
     */
    public static String getUrl(String relativeUrl) {
        return BASE_URL + (relativeUrl.startsWith("/") ? relativeUrl.substring(1) : relativeUrl);
    }

    /**
     * Nothing to start: the stand-in connector is always on.
     */
    public static void ensureServiceOn() {
    }
}
