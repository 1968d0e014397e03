package com.mathworks.supportsoftwarematlabmanagement.utilities;

/**
 * This class hold all the constants for the Support Software Installer client
 */
public class SsiMatlabManagementConstants {

    /**
     * Default width of the SSI UI.
     */
    final static public int SSI_WIDTH_IN_ADDONS_MGR = 550;
    /**
     * Default height of the SSI UI.
     */
    final static public int SSI_HEIGHT_IN_ADDONS_MGR = 470;
    /**
     * Height of the SSI UI.
     */
    final static public int SSI_HEIGHT_IN_ADDONS_EXPLORER = 350;
    /**
     * Name of the MATLAB function that SsiUtils.getInstallationFolder evaluates with no arguments
     * and one output; the result is cast to a String.
     */
    final static public String SPROOT_MATLAB_API = "matlabshared.supportpkg.getSupportPackageRoot";

    private SsiMatlabManagementConstants() {
        // Suppresses default constructor, ensuring non-instantiability.
    }
}
