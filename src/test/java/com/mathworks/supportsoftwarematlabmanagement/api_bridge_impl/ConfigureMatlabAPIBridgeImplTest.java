package com.mathworks.supportsoftwarematlabmanagement.api_bridge_impl;

import static com.mathworks.supportsoftwarematlabmanagement.TestRoots.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.install.ComponentData;
import com.mathworks.install.InstallableProduct;
import com.mathworks.supportsoftwareinstaller.api_bridge.ConfigureMatlabAPIBridge;
import com.mathworks.supportsoftwareinstaller.thirdparty.InstructionSetPostInstallUtilities;
import com.mathworks.supportsoftwarematlabmanagement.TestRoots;
import com.mathworks.supportsoftwarematlabmanagement.api.MatlabRefreshApi;
import com.mathworks.supportsoftwarematlabmanagement.context.SsiInMatlabServiceContext;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Checks the configure bridge on the standard ABC and DEF layout. Post-install runs for each base
 * code, a resources folder leads to a catalog location being set, instruction set variables are
 * filled in with the component's root, and the search path follows `ssiSearchFolders`. A second
 * path configuration prints neither an add nor a refresh.
 */
class ConfigureMatlabAPIBridgeImplTest {
    @TempDir
    Path dir;
    Path root;
    /**
     * JUnit makes a new test instance per test method, so each test gets a bridge from a fresh
     * context.
     */
    final ConfigureMatlabAPIBridge bridge = new SsiInMatlabServiceContext().getInstance(ConfigureMatlabAPIBridge.class);

    @BeforeEach
    void installAbcAndDef() throws Exception {
        root = TestRoots.standardRoot(TestRoots.host(dir));
    }

    /**
     * Configures ABC with abc_core, which has no instruction set, and abc_tools, which has one,
     * and returns what was printed.
     */
    private String configure3P() throws Exception {
        return capture(() -> bridge.configureMatlab3P(root.toString(),
                InstructionSetPostInstallUtilities.getInstrSetToCompNameAndRoot(root.toString(), SsiUtils.getRoot()),
                Map.of(new InstallableProduct("ABC"), List.of(new ComponentData("abc_core", false), new ComponentData("abc_tools", true)))));
    }

    @Test
    void configureJobRunsPostInstallSetsEnvironmentCatalogAndSearchPath() throws Exception {
        // The resources folder is what leads to the `setAdditionalResourceLocation` call checked
        // below.
        Files.createDirectories(root.resolve("resources"));
        // Preset so the test can see that the list entry is appended rather than replacing the
        // value.
        MatlabRefreshApi.setEnvironmentVariables("ABC_HOME", "a");

        // Output from both calls is joined so one string can be searched for each expected call.
        String printed = capture(() -> bridge.executePostInstall(List.of("ABC", "DEF"))) + configure3P();
        bridge.configureMatlabPath(root.toString());

        assertTrue(printed.contains("executePostInstallForBaseCode(ABC)") && printed.contains("executePostInstallForBaseCode(DEF)"), printed);
        assertTrue(printed.contains("setAdditionalResourceLocation(" + root + ")"), printed);
        // $(ROOT)/bin from abc_tools' instrset.json becomes root/3P.instrset/abc_tools/bin,
        // appended after "a" with one separator.
        assertEquals("a" + File.pathSeparator + root.resolve("3P.instrset/abc_tools/bin"), MatlabRefreshApi.getEnvironmentVariables("ABC_HOME"));
        // Only the three folders in `ssiSearchFolders` are expected, in that file's order. The
        // instruction set's m folder is not expected.
        assertEquals(List.of("abc", "shared", "def").stream().map(f -> root.resolve("toolbox").resolve(f).toString()).toList(),
                TestRoots.searchPath(root));
    }

    @Test
    void withoutAResourcesFolderNoCatalogIsSet() throws Exception {
        // The standard layout has no resources folder, so no catalog location should be set.
        assertFalse(configure3P().contains("setAdditionalResourceLocation"));
    }

    @Test
    void foldersAlreadyOnThePathAreNotAddedAgainNorRefreshed() throws Exception {
        // The first call puts the folders on the path. Only the second call's output is captured.
        bridge.configureMatlabPath(root.toString());
        String printed = capture(() -> bridge.configureMatlabPath(root.toString()));
        assertFalse(printed.contains("addMLPathEntries") || printed.contains("refreshMatlab"), printed);
    }
}
