package com.mathworks.supportsoftwarematlabmanagement.upgrade;

/**
 * NativeUpgradeNotification.java contains native methods to register for upgrade notifications. These
 * native methods are implemented within the upgradeutils library. When the callback() method is invoked from the
 * native library, it will invoke SsiUpgradeDialog.performUpgradeAction().
 */

public class NativeUpgradeNotification {

    native public void register() throws java.lang.RuntimeException;

    static final String libraryName = "upgradeutils";

    native public void showSSIUpgradeLocalNotifications();

    /**
     * Called by name from native code, so renaming it or changing its signature breaks the
     * callback.
     */
    private void callback() {
        // Invoked from the native library
        new SsiUpgradeDialog().performUpgradeAction();
    }

    static {

        // Runs when the class is initialized, so a missing library fails on first use of this
        // class.
        System.loadLibrary(libraryName);

    }

}
