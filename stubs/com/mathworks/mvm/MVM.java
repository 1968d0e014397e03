/* Stand-in for the host's session handle; MvmContext gives the one of this JVM. */
package com.mathworks.mvm;

import com.mathworks.mvm.exec.MatlabExecutor;

/**
 * A running session of the host.
 */
public interface MVM {
    /**
     * @return the executor that runs requests in this session
     */
    MatlabExecutor getExecutor();
}
