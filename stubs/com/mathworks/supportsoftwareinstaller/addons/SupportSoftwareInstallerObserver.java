/* Stand-in for the installer core's observer of uninstalls, which the host implements. */
package com.mathworks.supportsoftwareinstaller.addons;

/**
 * Told when support packages were uninstalled.
 */
public interface SupportSoftwareInstallerObserver {
    /**
     * @param baseCodes the base codes that were uninstalled
     */
    void uninstalled(String[] baseCodes);
}
