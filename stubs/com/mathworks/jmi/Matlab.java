/* Stand-in for the host's facts: its root folder comes from the matlabroot property. */
package com.mathworks.jmi;

/**
 * The running host.
 */
public final class Matlab {
    private Matlab() {
    }

    /**
     * @return the host's root folder, the matlabroot property
     */
    public static String matlabRoot() {
        return System.getProperty("matlabroot");
    }
}
