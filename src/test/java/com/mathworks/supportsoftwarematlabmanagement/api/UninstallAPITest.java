/*
 * Runs `uninstallSP` against the standard ABC and DEF layout. It checks the installed product
 * data, search path, instruction set folder, environment variable, search folder list and observer
 * notification after a successful uninstall, and checks that all of them are unchanged when one
 * requested code is not installed.
 */
package com.mathworks.supportsoftwarematlabmanagement.api;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.supportsoftwareinstaller.addons.SupportSoftwareInstallerObserver;
import com.mathworks.supportsoftwarematlabmanagement.TestRoots;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UninstallAPITest {
    @TempDir
    Path dir;
    Path root;
    /**
     * A blocking queue lets each test wait, with a timeout, for the observer to be called.
     */
    final BlockingQueue<String[]> told = new LinkedBlockingQueue<>();
    /**
     * Each notification's array of base codes is added to the queue.
     */
    final SupportSoftwareInstallerObserver observer = told::add;

    @BeforeEach
    void installAbcAndDef() throws Exception {
        root = TestRoots.standardRoot(TestRoots.host(dir));
        MatlabRefreshApi.addToPathAfterInstallAndRefreshMatlab(new String[]{folder("abc"), folder("shared")});
        // A value with an unrelated "x" segment before ABC's bin folder, so a test can see that
        // only ABC's segment is removed.
        MatlabRefreshApi.setEnvironmentVariables("ABC_HOME", "x" + File.pathSeparator + root.resolve("3P.instrset/abc_tools/bin"));
        // Registered through a static method, so the registration outlives the test instance and
        // is removed after each test.
        UninstallAPI.addAddOnObserver(observer);
    }

    @AfterEach
    void removeObserver() {
        UninstallAPI.removeAddOnObserver(observer);
    }

    private String folder(String name) {
        return root.resolve("toolbox").resolve(name).toString();
    }

    @Test
    void uninstallJobRemovesThePackageItsPathsAndInstructionSetsAndTellsObservers() throws Exception {
        UninstallAPI.uninstallSP(new String[]{"ABC"}, root.toString(), SsiUtils.getRoot());

        // Waits up to 5 seconds. `poll` returns null if no notification arrives, which fails the
        // comparison.
        assertArrayEquals(new String[]{"ABC"}, told.poll(5, SECONDS));
        // The product data is rewritten with ABC gone, in compact form.
        assertEquals("{\"DEF\":1}", Files.readString(root.resolve("appdata/installedProductData.json")));
        assertEquals(List.of(folder("shared")), TestRoots.searchPath(root));
        assertFalse(Files.exists(root.resolve("3P.instrset/abc_tools")));
        // Only ABC's bin segment is dropped. The separator after "x" remains, as in the
        // environment API's delete test.
        assertEquals("x" + File.pathSeparator, MatlabRefreshApi.getEnvironmentVariables("ABC_HOME"));
        // toolbox/abc leaves the search folder list. The rest is expected as def, then shared.
        assertEquals(List.of("toolbox/def", "toolbox/shared"), Files.readAllLines(root.resolve("ssiSearchFolders")));
    }

    @Test
    void aFailedUninstallLeavesMetadataEnvironmentAndObserversAlone() throws Exception {
        String environment = MatlabRefreshApi.getEnvironmentVariables("ABC_HOME");

        // XYZ is not installed, so the whole request is expected to fail and change nothing.
        UninstallAPI.uninstallSP(new String[]{"ABC", "XYZ"}, root.toString(), SsiUtils.getRoot());

        // A short wait that should end with no notification.
        assertNull(told.poll(300, MILLISECONDS));
        // `trim` drops the line ending that `TestRoots.write` added, so the text is compared as
        // originally written.
        assertEquals("{\"ABC\": 1, \"DEF\": 1}", Files.readString(root.resolve("appdata/installedProductData.json")).trim());
        assertTrue(Files.exists(root.resolve("3P.instrset/abc_tools")));
        assertEquals(environment, MatlabRefreshApi.getEnvironmentVariables("ABC_HOME"));
        assertEquals(List.of("toolbox/abc", "toolbox/shared", "toolbox/def"), Files.readAllLines(root.resolve("ssiSearchFolders")));
    }
}
