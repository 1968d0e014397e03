/*
 * Checks the installer page URLs and the launches that pass them to AddonsLauncher.showManager,
 * seen through captured stdout. getSsiClientUrl chooses JAVA_SSI_URL or the unified add-ons page
 * from the workflow and the base codes. It then appends the workflow, opensInManager, any
 * non-empty roots and context key, the size, the base codes and the entry point, escaping spaces.
 * Launches add the localhost prefix and need the sproot support package root.
 */
package com.mathworks.supportsoftwarematlabmanagement.utilities;

import static com.mathworks.supportsoftwarematlabmanagement.TestRoots.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;
import com.mathworks.supportsoftwarematlabmanagement.TestRoots;
import com.mathworks.supportsoftwarematlabmanagement.mlpkginstall.MlpkgInstallLauncher;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SsiUtilsTest {
    @TempDir
    Path dir;

    @Test
    void launchJobOpensTheJavaInstallerOnTheSupportPackageRoot() throws Exception {
        Path root = TestRoots.host(dir);
        String printed = capture(() -> SsiUtils.launchSsiInManager(new String[]{"ABC"}, SSIWorkFlowType.ADDONSDOWNLOAD, "entry point"));
        // ADDONSDOWNLOAD opens outside the manager, and the installfolder is the host root. The
        // default size is 550 by 470. The space in the entry point becomes %20.
        assertTrue(printed.contains("AddonsLauncher.showManager(installer, http://localhost:31415/" + SsiUtils.JAVA_SSI_URL
                + "?workflowType=ADDONSDOWNLOAD&opensInManager=false&matlabroot=" + SsiUtils.getRoot()
                + "&installfolder=" + root + "&contextKey=SSI_IN_MATLAB&height=470px&width=550px&basecode=ABC&entryPoint=entry%20point)"), printed);
    }

    @Test
    void mlpkgJobOpensTheManagerOnTheMlpkgWorkflow() throws Exception {
        TestRoots.host(dir);
        String printed = capture(() -> MlpkgInstallLauncher.launchSsiMlpkgDialog(new String[]{"ABC"}));
        assertTrue(printed.contains("http://localhost:31415/ui/install/addons_ui/index.html?workflowType=MLPKGINSTALL&opensInManager=true"), printed);
        assertTrue(printed.contains("&basecode=ABC)"), printed);
    }

    @Test
    void launchWithoutASupportPackageRootFailsBeforeTheManagerOpens() throws Exception {
        TestRoots.host(dir);
        // With sproot cleared, the launch throws MvmExecutionException before anything is printed,
        // so the manager never opens.
        System.clearProperty("sproot");
        String printed = capture(() -> assertThrows(MvmExecutionException.class,
                () -> SsiUtils.launchSsiInManager(new String[]{"ABC"}, SSIWorkFlowType.UPGRADE, "")));
        assertFalse(printed.contains("showManager"), printed);
    }

    @Test
    void unifiedUrlCarriesTheArtifactTypeSkipsEmptyBaseCodesAndEscapesSpaces() throws Exception {
        // The last two arguments are width then height, but the URL lists height first. The empty
        // and null arguments add nothing, and the empty base code is dropped: {"A", "", "B"} gives
        // basecode=A&basecode=B.
        assertEquals("/ui/install/addons_ui/index.html?workflowType=MLPKGINSTALL&opensInManager=true&matlabroot=/my root"
                        .replace(" ", "%20") + "&contextKey=K&artifactType=SUPPORTPACKAGE&height=470px&width=550px&basecode=A&basecode=B",
                SsiUtils.getSsiClientUrl(SSIWorkFlowType.MLPKGINSTALL, new String[]{"A", "", "B"}, "/my root", "", null, "K", 550, 470));
    }

    @Test
    void javaInstallerServesItsOwnWorkflowsWithoutArtifactType() throws Exception {
        // With every optional argument null, the URL holds only the workflow, opensInManager=false
        // and the size: 1 and 2 give height=2px&width=1px.
        assertEquals(SsiUtils.JAVA_SSI_URL + "?workflowType=INSTALLFROMFOLDER&opensInManager=false&height=2px&width=1px",
                SsiUtils.getSsiClientUrl(SSIWorkFlowType.INSTALLFROMFOLDER, null, null, null, null, null, 1, 2));
    }

    @Test
    void docPackagesGoToTheJavaInstaller() throws Exception {
        // A DPKG_ base code sends UPGRADE to JAVA_SSI_URL, though UPGRADE otherwise uses the
        // unified page. The empty roots are left out, so height follows opensInManager directly.
        assertTrue(SsiUtils.getSsiClientUrl(SSIWorkFlowType.UPGRADE, new String[]{"X", "DPKG_A"}, "", "", "", "", 1, 2)
                .startsWith(SsiUtils.JAVA_SSI_URL + "?workflowType=UPGRADE&opensInManager=true&height"));
    }
}
