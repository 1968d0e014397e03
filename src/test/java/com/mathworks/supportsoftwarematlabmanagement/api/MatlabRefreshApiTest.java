/*
 * Passing null makes the session call fail. The test expects an `SsiException` and expects nothing
 * containing "refreshMatlab" to be printed, so no refresh follows a failed add.
 */
package com.mathworks.supportsoftwarematlabmanagement.api;

import static com.mathworks.supportsoftwarematlabmanagement.TestRoots.capture;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mathworks.supportsoftwareinstaller.api.SsiException;

import org.junit.jupiter.api.Test;

class MatlabRefreshApiTest {
    @Test
    void aFailingSessionCallBecomesSsiExceptionAndNoRefreshFollows() throws Exception {
        String printed = capture(() -> assertThrows(SsiException.class, () -> MatlabRefreshApi.addToPathAfterInstallAndRefreshMatlab(null)));
        assertFalse(printed.contains("refreshMatlab"), printed);
    }
}
