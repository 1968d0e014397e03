/* Stand-in for the installer core's bridge that the host implements for uninstall steps. */
package com.mathworks.supportsoftwareinstaller.api_bridge;

import com.mathworks.install.ComponentData;
import com.mathworks.supportsoftwareinstaller.api.SsiException;

import java.util.List;

/**
 * Uninstall steps that the host runs.
 */
public interface UninstallAPIBridge {
    /**
     * Removes a third-party component's folder.
     */
    void uninstall3P(String ssiMatlabRoot, ComponentData component);

    /**
     * Prepares the installed base codes for a reinstall.
     */
    void prepareReinstallIfRequired(List<String> baseCodes, String ssiMatlabRoot, String workDir) throws SsiException;
}
