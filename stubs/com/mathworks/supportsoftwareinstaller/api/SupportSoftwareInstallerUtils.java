/* Stand-in for the installer core's utilities. */
package com.mathworks.supportsoftwareinstaller.api;

/**
 * Installer utilities.
 */
public final class SupportSoftwareInstallerUtils {
    private SupportSoftwareInstallerUtils() {
    }

    /**
     * @return the BAT name of a component, its name unchanged
     */
    public static String getBatComponentName(String componentName) {
        return componentName;
    }
}
