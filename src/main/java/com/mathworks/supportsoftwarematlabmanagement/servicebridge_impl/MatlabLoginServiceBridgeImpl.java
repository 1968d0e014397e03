/*
 * Supplies the MATLAB login page as the installer's starting login page. Silent mode is flagged
 * only for the install-from-folder workflow, and no extra Guice modules are passed to the base
 * class's override builder.
 */
package com.mathworks.supportsoftwarematlabmanagement.servicebridge_impl;

import com.google.inject.Module;
import com.mathworks.supportsoftwareinstaller.context.UnifiedServiceContext;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.AbstractLoginServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;

public class MatlabLoginServiceBridgeImpl extends AbstractLoginServiceBridgeImpl {

    @Override
    public String getStartingPageForLogin(UnifiedServiceContext context) {
        String fpdHubUrl = "toolbox/matlab/login/web/index.html?external=true&channel=__mlfpmc__";

        boolean isSilentMode = (context.getCurrentWorkFlow() == SSIWorkFlowType.INSTALLFROMFOLDER);

        return getStartingPageForLoginWithOverrides(fpdHubUrl, isSilentMode, new Module[0]);
    }
}
