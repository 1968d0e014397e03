/* Stand-in for the host's command request to the session: a function called with no arguments. */
package com.mathworks.mvm.exec;

/**
 * Asks the session to run a command.
 */
public class MatlabEvalRequest extends MatlabFevalRequest {
    /**
     * @param command the command, a function name
     */
    public MatlabEvalRequest(String command) {
        super(command, 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
