/*
 * Checks the reinstall path of the uninstall bridge. Pre-uninstall runs only for codes that are
 * installed, ABC's own path folder is removed while shared stays, and the abc_tools instruction
 * set folder is deleted. A selection with no installed code prints nothing.
 */
package com.mathworks.supportsoftwarematlabmanagement.api_bridge_impl;

import static com.mathworks.supportsoftwarematlabmanagement.TestRoots.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.install.ComponentData;
import com.mathworks.supportsoftwareinstaller.api_bridge.UninstallAPIBridge;
import com.mathworks.supportsoftwarematlabmanagement.TestRoots;
import com.mathworks.supportsoftwarematlabmanagement.api.MatlabRefreshApi;
import com.mathworks.supportsoftwarematlabmanagement.context.SsiInMatlabServiceContext;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UninstallAPIBridgeImplTest {
    @TempDir
    Path dir;
    Path root;
    final UninstallAPIBridge bridge = new SsiInMatlabServiceContext().getInstance(UninstallAPIBridge.class);

    @BeforeEach
    void installAbcAndDef() throws Exception {
        root = TestRoots.standardRoot(TestRoots.host(dir));
        // Puts abc and shared on the path so the test can see which of them the reinstall
        // preparation takes away.
        MatlabRefreshApi.addToPathAfterInstallAndRefreshMatlab(new String[]{root.resolve("toolbox/abc").toString(), root.resolve("toolbox/shared").toString()});
    }

    @Test
    void reinstallJobPreparesOnlyInstalledCodesAndRemovesTheInstructionSet() throws Exception {
        String printed = capture(() -> {
            // XYZ is not in the installed product data, so no pre-uninstall should run for it.
            bridge.prepareReinstallIfRequired(List.of("ABC", "XYZ"), root.toString(), SsiUtils.getRoot());
            bridge.uninstall3P(root.toString(), new ComponentData("abc_tools", true));
        });
        assertTrue(printed.contains("executePreUninstallForBaseCode(ABC)"), printed);
        assertFalse(printed.contains("XYZ"), printed);
        // shared is listed by DEF as well, so it stays.
        assertEquals(List.of(root.resolve("toolbox/shared").toString()), TestRoots.searchPath(root));
        assertFalse(Files.exists(root.resolve("3P.instrset/abc_tools")));
    }

    @Test
    void nothingInstalledPreparesNothing() throws Exception {
        String printed = capture(() -> bridge.prepareReinstallIfRequired(List.of("XYZ"), root.toString(), SsiUtils.getRoot()));
        // Nothing is printed at all, not even a refresh.
        assertEquals("", printed);
    }
}
