/* Stand-in for the installer core's sign-in bridge, which the host implements. */
package com.mathworks.supportsoftwareinstaller.servicebridge;

import com.mathworks.supportsoftwareinstaller.context.UnifiedServiceContext;

/**
 * The installer's sign-in.
 */
public interface LoginServiceBridge {
    /**
     * @return the page where the user signs in
     */
    String getStartingPageForLogin(UnifiedServiceContext context);
}
