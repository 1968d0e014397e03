/* Stand-in for the installer core's workflows. */
package com.mathworks.supportsoftwareinstaller.utilities;

/**
 * The installer's workflows.
 */
public enum SSIWorkFlowType {
    INSTALLFROMFOLDER,
    ADDONSDOWNLOAD,
    MLPKGINSTALL,
    UPGRADE,
    INSTALL_SILENT,
    INSTALL_STANDALONE
}
