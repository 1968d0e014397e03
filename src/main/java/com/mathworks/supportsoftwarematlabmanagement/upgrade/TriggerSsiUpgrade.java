package com.mathworks.supportsoftwarematlabmanagement.upgrade;

import com.mathworks.addons.upgrade.MLUpgradeNotification;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.supportsoftwareinstaller.SupportSoftwareLogger;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiSettings;
import com.mathworks.util.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * Loading this class runs the upgrade check once, because static initialization runs once per
 * class loader.
 */
public class TriggerSsiUpgrade {

     public static final String MW_UPDATES_NTF_TEST_ENV = "MW_UPDATES_NTF_TEST_ENV";

    private TriggerSsiUpgrade() {}

    // This gets called at the time of <clinit>
    static {
        initSupportPackageUpgrade();
    }

    /**
     * A daemon thread runs the check, so class loading does not wait on it and the thread does not
     * keep the JVM alive. shutdown only refuses new tasks, so the submitted one still runs.
     */
    static void initSupportPackageUpgrade() {
        // We need a single thread that can shutdown as soon as its job is completed.
        ExecutorService pool = ThreadUtils.newSingleDaemonThreadExecutor("Launch SSI upgrade thread");
        pool.submit(new Runnable() {
            @Override
            public void run() {
                launchSupportPackageUpgrade();
            }
        });
        // Shut down the executor once the submitted task has completed.
        pool.shutdown();
    }

    static void launchSupportPackageUpgrade() {
        // don't show the upgrade callouts if MATLAB is Online or Desktop is closed
        // don't start the upgrade if the upgrade flag for the default release is not set
        // don't start the upgrade if the MATLAB upgrade notification is to be shown
        if (!MLUpgradeNotification.shouldLaunchGRNotificationDialog() && SsiUpgradePreChecksUtils.shouldStartSsiUpgrade()) {
            String [] supportPackages = InstalledSupportPackageUtils.getPreviouslyInstalledSupportPackages();
            String testEnvValueForNotification = System.getenv(MW_UPDATES_NTF_TEST_ENV);
            // True exactly when MW_UPDATES_NTF_TEST_ENV is "cpp". An unset, empty or other value
            // selects the Swing callout path.
            boolean isTestEnvSetToCpp = "cpp".equals(testEnvValueForNotification);

            if (supportPackages.length != 0 && isTestEnvSetToCpp) {
                // Without a login connection nothing is shown and the flag stays set, so the check
                // repeats on a later start.
                if (SsiUpgradePreChecksUtils.isLoginConnected()) {
                    try {
                        NativeUpgradeNotification notification = new NativeUpgradeNotification();
                        notification.showSSIUpgradeLocalNotifications();
                    } catch (Exception e) {
                        // Best effort: log and continue.
                        SupportSoftwareLogger.logException(e);
                    }
                }
            } else if (supportPackages.length != 0) {
                if (SsiUpgradePreChecksUtils.isLoginConnected()) {
                    // launchDialog shows the callout later on the event dispatch thread.
                    SsiUpgradeDialog ssiUpgrader = new SsiUpgradeDialog();
                    ssiUpgrader.launchDialog();
                }
            } else {
                // With no previously installed packages, clearing the flag makes
                // shouldStartSsiUpgrade false on later starts.
                String defaultReleaseDescription = InstutilResourceKeys.RELEASE_DESCRIPTION.getString();

                // if none of the support packages were installed, clear the upgrade flag
                SsiSettings.setUpgradeFlag(defaultReleaseDescription, false);
            }
        }
    }
}
