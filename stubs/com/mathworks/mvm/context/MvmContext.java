/* Stand-in for the host's session lookup: one session for the JVM. */
package com.mathworks.mvm.context;

import com.mathworks.mvm.MVM;
import com.mathworks.mvm.exec.MatlabExecutor;

/**
 * Gives the session that this JVM runs in.
 */
public final class MvmContext {
    private static final MatlabExecutor EXECUTOR = new MatlabExecutor();

    private MvmContext() {
    }

    /**
     * @return the session of this JVM
     */
    public static MVM get() {
        return () -> EXECUTOR;
    }
}
