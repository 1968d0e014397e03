/* Stand-in for the installer core's third-party install result. */
package com.mathworks.supportsoftwareinstaller.thirdparty;

/**
 * What the third-party installs left to do.
 */
public class ThirdPartyInstallReturn {
    private final boolean pcRestartReq;

    /**
     * @param pcRestartReq whether the machine must restart
     */
    public ThirdPartyInstallReturn(boolean pcRestartReq) {
        this.pcRestartReq = pcRestartReq;
    }

    /** @return whether the machine must restart */
    public boolean getPcRestartReq() {
        return pcRestartReq;
    }
}
