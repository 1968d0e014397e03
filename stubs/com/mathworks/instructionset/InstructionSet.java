/*
 * Stand-in for the installer core's instruction set, read from ROOT/3P.instrset/C/instrset.json:
 * {"environmentVariables": ["NAME|VALUE|true-or-false", ...], "matlabPath": ["FOLDER", ...]}.
 */
package com.mathworks.instructionset;

import java.util.ArrayList;
import java.util.List;

/**
 * What a third-party component asks of the host.
 */
public class InstructionSet {
    private List<String> environmentVariables = new ArrayList<>();
    private List<String> matlabPath = new ArrayList<>();

    /**
     * @return the environment variable entries, NAME|VALUE|moveToBack, where $(ROOT) stands for the component's root
     */
    public List<String> getEnvironmentVariableList() {
        return environmentVariables;
    }

    /**
     * @return the search path folders, where $(ROOT) stands for the component's root
     */
    public List<String> get3PMatlabPath() {
        return matlabPath;
    }
}
