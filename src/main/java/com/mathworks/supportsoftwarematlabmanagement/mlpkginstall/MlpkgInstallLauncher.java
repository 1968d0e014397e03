/*
 * Opens the support software installer in the mlpkg install workflow, passing the caller's
 * arguments straight through with an empty string as the last argument.
 */
package com.mathworks.supportsoftwarematlabmanagement.mlpkginstall;

import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiUtils;

/**
 * Class for launching Mlpkg installer
 */

public class MlpkgInstallLauncher {

    /**
     * Launch the Mlpkg window
     */
    public static void launchSsiMlpkgDialog(String[] args) throws Exception {
        SsiUtils.launchSsiInManager(args, SSIWorkFlowType.MLPKGINSTALL, "");
    }
}
