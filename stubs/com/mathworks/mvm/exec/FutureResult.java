/* Stand-in for the host's pending session result; the stand-in session has already run it. */
package com.mathworks.mvm.exec;

/**
 * The result of a request submitted to the session.
 */
public class FutureResult<T> {
    private final T result;
    private final MvmExecutionException failure;

    FutureResult(T result, MvmExecutionException failure) {
        this.result = result;
        this.failure = failure;
    }

    /**
     * @return the request's result
     * @throws MvmExecutionException when the session failed to run the request
     */
    public T get() throws InterruptedException, MvmExecutionException {
        if (failure != null) {
            throw failure;
        }
        return result;
    }
}
