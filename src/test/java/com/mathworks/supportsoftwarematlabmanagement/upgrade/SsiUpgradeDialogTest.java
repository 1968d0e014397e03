/*
 * Checks the three buttons of the upgrade callout. Every click must close the callout. The test
 * also checks what reaches stdout, where AddonsLauncher.showManager prints the page it was given,
 * and the stored upgrade flag for the current release. Setup makes an earlier release holding OLD,
 * so there is something to upgrade. It then sets the flag and builds and shows the dialog on the
 * event dispatch thread.
 */
package com.mathworks.supportsoftwarematlabmanagement.upgrade;

import static com.mathworks.supportsoftwarematlabmanagement.TestRoots.capture;
import static com.mathworks.supportsoftwarematlabmanagement.TestRoots.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.mlservices.MatlabDesktopServices;
import com.mathworks.mwswing.MJButton;
import com.mathworks.supportsoftwarematlabmanagement.TestRoots;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiSettings;
import com.mathworks.toolstrip.accessories.CalloutToolTip;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SsiUpgradeDialogTest {
    @TempDir
    Path dir;
    SsiUpgradeDialog dialog;
    CalloutToolTip callout;

    @BeforeAll
    static void showTheDesktop() {
        // The desktop is requested once for the whole class, before any dialog is built.
        MatlabDesktopServices.getDesktop();
    }

    @BeforeEach
    void showTheCallout() throws Exception {
        Path root = TestRoots.host(dir);
        TestRoots.release(root, "R2025a", "{\"OLD\": 1}");
        // Set to true first, so the tests that expect false show that a button cleared it.
        SsiSettings.setUpgradeFlag(TestRoots.RELEASE, true);
        // The dialog is a Swing component, so it is built and shown on the event dispatch thread.
        onEdt(() -> {
            dialog = new SsiUpgradeDialog();
            dialog.showDialog();
        });
        callout = dialog.calloutToolTip;
        assertTrue(callout.isShowing());
    }

    /**
     * Runs the click on the event dispatch thread while stdout is captured, then checks that the
     * callout closed, so every button must close it.
     */
    private String click(MJButton button) throws Exception {
        String printed = capture(() -> onEdt(button::doClick));
        assertFalse(callout.isShowing());
        return printed;
    }

    @Test
    void installOpensTheManagerOnTheUpgradeAndClearsTheFlag() throws Exception {
        String printed = click(dialog.installButton);
        // Install opens the manager's installer tab on the unified page in the UPGRADE workflow,
        // inside the manager.
        assertTrue(printed.contains("AddonsLauncher.showManager(installer, http://localhost:31415/ui/install/addons_ui/index.html?workflowType=UPGRADE&opensInManager=true"), printed);
        // OLD comes from the R2025a listing made in setup.
        assertTrue(printed.contains("&basecode=OLD)"), printed);
        assertFalse(SsiSettings.getUpgradeFlag(TestRoots.RELEASE));
    }

    @Test
    void remindOnlyCloses() throws Exception {
        // Remind launches nothing and keeps the flag true, so the upgrade can be offered again.
        assertEquals("", click(dialog.remindButton));
        assertTrue(SsiSettings.getUpgradeFlag(TestRoots.RELEASE));
    }

    @Test
    void dismissClearsTheFlag() throws Exception {
        // Dismiss launches nothing either, but it clears the flag.
        assertEquals("", click(dialog.dismissButton));
        assertFalse(SsiSettings.getUpgradeFlag(TestRoots.RELEASE));
    }
}
