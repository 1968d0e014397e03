/* Stand-in for the installer core's macro expansion: $(ROOT) stands for a component's root. */
package com.mathworks.instructionset;

import java.util.ArrayList;
import java.util.List;

/**
 * Expands macros in instruction set entries.
 */
public final class TextPreprocessor {
    private TextPreprocessor() {
    }

    /**
     * @param entries the entries
     * @param root the support package root
     * @param separator the separator of list values
     * @param value the component's root
     * @return the entries with $(ROOT) replaced by the value
     */
    public static List<String> replaceCommandMacros(List<String> entries, String root, String separator, String value) {
        List<String> replaced = new ArrayList<>();
        for (String entry : entries) {
            replaced.add(entry.replace("$(ROOT)", value));
        }
        return replaced;
    }
}
