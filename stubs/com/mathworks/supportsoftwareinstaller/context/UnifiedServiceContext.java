/* Stand-in for the installer core's service context: what the core knows of the running install. */
package com.mathworks.supportsoftwareinstaller.context;

import com.mathworks.installservicehandler.login.UserLoginInfo;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;

/**
 * The running install.
 */
public interface UnifiedServiceContext {
    /** @return the workflow */
    SSIWorkFlowType getCurrentWorkFlow();

    /** @return the install folder */
    String getInstallFolder();

    /** @return the download folder */
    String getDownloadFolder();

    /** @return the selected products, a ProductInfo[] */
    Object getProductSelection();

    /** @return whether the machine must restart, a ThirdPartyInstallReturn */
    Object getPcRestartReq();

    /** @return the signed-in user */
    UserLoginInfo getLoginInfo();

    /**
     * Sets the signed-in user.
     *
     * @return the user that the context keeps
     */
    UserLoginInfo setLoginInfo(UserLoginInfo loginInfo);
}
