/* Stand-in for the installer core's environment variable registration point. */
package com.mathworks.instructionset.registrationpoints;

import com.mathworks.instructionset.TextPreprocessor;

import java.util.List;

/**
 * Environment variables of instruction sets.
 */
public final class RegisterEnvironmentVariables {
    private RegisterEnvironmentVariables() {
    }

    /**
     * @return the entries with $(ROOT) replaced by the value, joined with line separators
     */
    public static String getEnvVariableValues(List<String> entries, String value) {
        return String.join(System.lineSeparator(), TextPreprocessor.replaceCommandMacros(entries, null, null, value));
    }
}
