/*
 * Checks how `modifyEnvVariablesForMatlab` applies NAME|value|flag entries to a session variable.
 * A true flag treats the variable as a separator-joined list, and a false flag treats it as a
 * single value. Insert and delete are both covered.
 */
package com.mathworks.supportsoftwarematlabmanagement.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;
import org.junit.jupiter.api.Test;

class MATLABEnvAPITest {
    /**
     * The platform path separator, so the expected values hold on any operating system.
     */
    private static final String S = File.pathSeparator;

    /**
     * Sets ENV_TEST, applies one entry and returns the resulting value, so each test can compare
     * input against output.
     */
    private static String modify(String value, String entry, boolean insert) throws Exception {
        MatlabRefreshApi.setEnvironmentVariables("ENV_TEST", value);
        MATLABEnvAPI.modifyEnvVariablesForMatlab(List.of(entry), insert);
        return MatlabRefreshApi.getEnvironmentVariables("ENV_TEST");
    }

    @Test
    void insertAppendsAfterTheValueWithOneSeparator() throws Exception {
        assertEquals("a" + S + "b", modify("a", "ENV_TEST|b|true", true));
    }

    @Test
    void insertAfterATrailingSeparatorAddsNoSecond() throws Exception {
        assertEquals("a" + S + "b", modify("a" + S, "ENV_TEST|b|true", true));
    }

    @Test
    void insertIntoAnEmptyValueSetsIt() throws Exception {
        assertEquals("b", modify("", "ENV_TEST|b|true", true));
    }

    @Test
    void insertOfAPlainValueReplacesIt() throws Exception {
        assertEquals("b", modify("a", "ENV_TEST|b|false", true));
    }

    @Test
    void deleteDropsEveryEqualSegmentOfAList() throws Exception {
        // Deleting b from "a S b S c S b" removes both b segments, leaving "a S c S" with a
        // trailing separator.
        assertEquals("a" + S + "c" + S, modify("a" + S + "b" + S + "c" + S + "b", "ENV_TEST|b|true", false));
    }

    @Test
    void deleteOfAPlainValueClearsIt() throws Exception {
        // With a false flag, deletion empties the whole value rather than a single segment.
        assertEquals("", modify("a", "ENV_TEST|a|false", false));
    }

    @Test
    void malformedEntriesAreSkipped() throws Exception {
        MatlabRefreshApi.setEnvironmentVariables("ENV_TEST", "a");
        // Entries that are missing a flag, have an empty flag, have an empty name or have a fourth
        // field leave the value unchanged.
        MATLABEnvAPI.modifyEnvVariablesForMatlab(List.of("ENV_TEST|b", "ENV_TEST|b|", "|b|true", "ENV_TEST|b|true|x"), true);
        assertEquals("a", MatlabRefreshApi.getEnvironmentVariables("ENV_TEST"));
    }
}
