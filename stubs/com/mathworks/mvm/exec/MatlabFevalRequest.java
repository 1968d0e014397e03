/* Stand-in for the host's function-call request to the session. */
package com.mathworks.mvm.exec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the session to call a function with arguments.
 */
public class MatlabFevalRequest {
    final String name;
    final Object[] args;

    /**
     * @param name the function
     * @param nargout the number of outputs wanted; the stand-in session gives one result or none
     * @param args the arguments
     */
    public MatlabFevalRequest(String name, int nargout, Object... args) {
        this.name = name;
        this.args = args;
    }

    @Override
    public String toString() {
        List<String> shown = new ArrayList<>();
        for (Object arg : args == null ? new Object[]{null} : args) {
            shown.add(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : String.valueOf(arg));
        }
        return name + "(" + String.join(", ", shown) + ")";
    }
}
