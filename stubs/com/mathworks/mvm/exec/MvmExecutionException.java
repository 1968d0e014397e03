/* Stand-in for the host's session error: a request that failed in the session. */
package com.mathworks.mvm.exec;

/**
 * Thrown when the session fails to run a request.
 */
public class MvmExecutionException extends Exception {
    private final Throwable mvmCause;

    MvmExecutionException(String message) {
        super(message);
        this.mvmCause = new Exception(message);
    }

    /**
     * @return the session's own error, whose message is the session's message
     */
    public Throwable getMvmCause() {
        return mvmCause;
    }
}
