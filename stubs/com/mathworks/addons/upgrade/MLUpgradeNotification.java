/* Stand-in for the host's own upgrade notification, which this stand-in host never offers. */
package com.mathworks.addons.upgrade;

/**
 * The host's own upgrade notification.
 */
public final class MLUpgradeNotification {
    private MLUpgradeNotification() {
    }

    /**
     * @return false: the stand-in host has no upgrade of its own to offer
     */
    public static boolean shouldLaunchGRNotificationDialog() {
        return false;
    }
}
