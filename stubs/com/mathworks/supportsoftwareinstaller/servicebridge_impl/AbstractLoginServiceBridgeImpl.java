/* Stand-in for the installer core's base sign-in bridge; the sign-in service itself is not rebuilt. */
package com.mathworks.supportsoftwareinstaller.servicebridge_impl;

import com.google.inject.Module;
import com.mathworks.matlab_login.MatlabLogin;
import com.mathworks.matlabserver.connector.api.Connector;
import com.mathworks.supportsoftwareinstaller.servicebridge.LoginServiceBridge;

/**
 * The sign-in bridge's common part.
 */
public abstract class AbstractLoginServiceBridgeImpl implements LoginServiceBridge {
    /**
     * @return whether someone is signed in
     */
    public boolean pingLoginServices() {
        try {
            MatlabLogin.isUserLoggedIn(1, "ping");
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * @return the connector's URL of the page, or "" in silent mode
     */
    protected String getStartingPageForLoginWithOverrides(String page, boolean silentMode, Module[] overrideModules) {
        return silentMode ? "" : Connector.getUrl(page);
    }
}
