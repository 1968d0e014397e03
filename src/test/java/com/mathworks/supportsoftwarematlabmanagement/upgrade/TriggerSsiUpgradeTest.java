/*
 * Runs the start-up upgrade trigger on the real desktop. Loading TriggerSsiUpgrade shows a callout
 * below the Add-Ons toolstrip button. launchSupportPackageUpgrade clears the flag when nothing can
 * be upgraded and keeps it when nobody is signed in. The native notification launches the upgrade
 * and clears the flag. Order matters: the first test depends on the class's static initialisation,
 * which runs only once per JVM. That test also closes its callout, so later tests do not find it.
 */
package com.mathworks.supportsoftwarematlabmanagement.upgrade;

import static com.mathworks.supportsoftwarematlabmanagement.TestRoots.capture;
import static com.mathworks.supportsoftwarematlabmanagement.TestRoots.onEdt;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.mlservices.MatlabDesktopServices;
import com.mathworks.supportsoftwarematlabmanagement.TestRoots;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiSettings;
import com.mathworks.widgets.desk.DTFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Without a fixed order, a test calling launchSupportPackageUpgrade first would initialise the
 * class and the start-up callout test would see nothing.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TriggerSsiUpgradeTest {
    @TempDir
    Path dir;
    Path root;

    @BeforeEach
    void host() throws Exception {
        root = TestRoots.host(dir);
        // Every test starts with the flag set, so a false result shows that the code under test
        // cleared it.
        SsiSettings.setUpgradeFlag(TestRoots.RELEASE, true);
    }

    /**
     * Depth-first search by component name. It returns the first match in child order, or null
     * when nothing under the parent has that name.
     */
    private static Component find(Container parent, String name) {
        for (Component child : parent.getComponents()) {
            // A child with the name wins outright; otherwise the search descends into the child
            // when it is a container.
            Component found = name.equals(child.getName()) ? child : child instanceof Container ? find((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Scans every window on the event dispatch thread for a showing one that holds a flyoutPanel.
     * The one-element array carries the result out of the lambda, and the last match found wins.
     */
    private static Window showingCallout() throws Exception {
        Window[] callout = new Window[1];
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && find(window, "flyoutPanel") != null) {
                    callout[0] = window;
                }
            }
        });
        return callout[0];
    }

    @Test
    @Order(1)
    void startupJobShowsTheCalloutUnderAddOns() throws Exception {
        TestRoots.release(root, "R2025a", "{\"OLD\": 1}");
        DTFrame frame = MatlabDesktopServices.getDesktop().getMainFrame();

        // Class.forName initialises the class and runs its static start-up code; only the first
        // such call in a JVM does this.
        Class.forName(TriggerSsiUpgrade.class.getName());

        Window callout = null;
        // The callout appears asynchronously, so the test polls up to 100 times at 100 ms, about
        // 10 seconds, before giving up.
        for (int tries = 0; callout == null && tries < 100; tries++) {
            Thread.sleep(100);
            callout = showingCallout();
        }
        assertNotNull(callout);
        Component addOns = find(frame.getToolstrip(), "home_toolset:add_ons");
        // The callout's top edge must be at or below the bottom edge of the Add-Ons button on
        // screen.
        assertTrue(callout.getY() >= addOns.getLocationOnScreen().y + addOns.getHeight());
        assertTrue(((JLabel) find(callout, "informlabel")).getText().contains(TestRoots.RELEASE));
        // Remind closes the callout without clearing the flag, so no callout is left showing for
        // the later tests.
        onEdt(((AbstractButton) find(callout, "remindbutton"))::doClick);
    }

    @Test
    @Order(2)
    void nothingToUpgradeClearsTheFlag() {
        // No earlier release was made here, so nothing can be upgraded.
        TriggerSsiUpgrade.launchSupportPackageUpgrade();
        assertFalse(SsiSettings.getUpgradeFlag(TestRoots.RELEASE));
    }

    @Test
    @Order(3)
    void nobodySignedInShowsNothingAndKeepsTheFlag() throws Exception {
        TestRoots.release(root, "R2025a", "{\"OLD\": 1}");
        System.clearProperty("login.email");
        TriggerSsiUpgrade.launchSupportPackageUpgrade();
        // With nobody signed in, no callout is shown and the flag stays set, so the upgrade is
        // offered again later.
        assertNull(showingCallout());
        assertTrue(SsiSettings.getUpgradeFlag(TestRoots.RELEASE));
    }

    @Test
    @Order(4)
    void theNativeNotificationUpgradesWhenClicked() throws Exception {
        TestRoots.release(root, "R2025a", "{\"OLD\": 1}");
        // Shown directly, without the desktop callout; the launch it prints matches the callout's
        // Install button.
        String printed = capture(() -> new NativeUpgradeNotification().showSSIUpgradeLocalNotifications());
        assertTrue(printed.contains("workflowType=UPGRADE") && printed.contains("&basecode=OLD)"), printed);
        assertFalse(SsiSettings.getUpgradeFlag(TestRoots.RELEASE));
    }
}
