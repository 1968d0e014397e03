/* Stand-in for the installer core's finish panel settings. */
package com.mathworks.supportsoftwareinstaller.services.pojo;

/**
 * What the finish panel offers.
 */
public class FinishPanelConfig {
    private final boolean closeSor;
    private final boolean refreshMatlab;
    private final boolean pcRestartReq;
    private String finalCheckboxActionText;

    /**
     * @param closeSor whether the panel offers the examples
     * @param refreshMatlab whether the panel offers the hardware setup
     * @param pcRestartReq whether the machine must restart
     */
    public FinishPanelConfig(boolean closeSor, boolean refreshMatlab, boolean pcRestartReq) {
        this.closeSor = closeSor;
        this.refreshMatlab = refreshMatlab;
        this.pcRestartReq = pcRestartReq;
    }

    /** Sets the text of the panel's checkbox. */
    public void setFinalCheckboxActionText(String finalCheckboxActionText) {
        this.finalCheckboxActionText = finalCheckboxActionText;
    }

    @Override
    public String toString() {
        return "FinishPanelConfig[closeSor=" + closeSor + ", refreshMatlab=" + refreshMatlab
                + ", pcRestartReq=" + pcRestartReq + ", finalCheckboxActionText=" + finalCheckboxActionText + "]";
    }
}
