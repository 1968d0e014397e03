/* Stand-in for the host's environment facts: the stand-in host never runs online. */
package com.mathworks.matlab.environment.context;

/**
 * Where the host runs.
 */
public final class Util {
    private Util() {
    }

    /**
     * @return false: the stand-in host runs on this machine
     */
    public static boolean isMATLABOnline() {
        return false;
    }
}
