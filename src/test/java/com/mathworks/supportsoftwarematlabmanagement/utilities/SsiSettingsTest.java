/*
 * Checks the per-release upgrade flag, stored as matlab.ssi.upgrade.RELEASE in
 * prefs/settings.properties under the temporary folder that TestRoots.host sets up. A release with
 * no entry reads as true and is written. A stored false is kept. A settings location that cannot
 * be found reads as false. A failed write must not block later calls.
 */
package com.mathworks.supportsoftwarematlabmanagement.utilities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.supportsoftwarematlabmanagement.TestRoots;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SsiSettingsTest {
    @TempDir
    Path dir;

    @BeforeEach
    void host() throws Exception {
        TestRoots.host(dir);
    }

    @Test
    void aNewReleaseReadsTrueAndIsStored() throws Exception {
        assertTrue(SsiSettings.getUpgradeFlag("R2099a"));
        // Reading a release with no entry also stores the default, so later reads find it in the
        // file.
        assertTrue(Files.readString(dir.resolve("prefs/settings.properties")).contains("matlab.ssi.upgrade.R2099a=true"));
    }

    @Test
    void aStoredFalseStays() {
        SsiSettings.setUpgradeFlag("R2099a", false);
        assertFalse(SsiSettings.getUpgradeFlag("R2099a"));
    }

    @Test
    void settingsThatCannotBeReadGiveFalse() {
        // Without prefdir the settings file cannot be located, so the flag reads as false.
        System.clearProperty("prefdir");
        assertFalse(SsiSettings.getUpgradeFlag("R2099a"));
    }

    @Test
    void aFailedWriteDoesNotLockOutOtherThreads() {
        // prefdir points at a folder that does not exist, so storing the default fails and the
        // read gives false.
        System.setProperty("prefdir", dir.resolve("missing").toString());
        assertFalse(SsiSettings.getUpgradeFlag("R2099a"));
        // The set must finish within 5 seconds; if the failed read had left a lock held, the set
        // would hang, and the preemptive timeout ends that hang as a failure.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> SsiSettings.setUpgradeFlag("R2099a", false));
    }
}
