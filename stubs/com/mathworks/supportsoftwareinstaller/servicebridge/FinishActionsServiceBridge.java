/* Stand-in for the installer core's finish-panel bridge, which the host implements. */
package com.mathworks.supportsoftwareinstaller.servicebridge;

import com.mathworks.supportsoftwareinstaller.context.UnifiedServiceContext;
import com.mathworks.supportsoftwareinstaller.services.pojo.FinishPanelConfig;

import java.io.IOException;

/**
 * The actions of the installer's finish panel.
 */
public interface FinishActionsServiceBridge {
    /** @return what the finish panel offers */
    FinishPanelConfig configureFinishPanel(UnifiedServiceContext context) throws Exception;

    /** @return whether the panel's checkbox action ran */
    boolean finalCheckboxAction(UnifiedServiceContext context) throws Exception;

    /** @return whether the hardware setup step ran */
    boolean openHwSetup(UnifiedServiceContext context) throws Exception;

    /** @return whether the download folder was opened */
    boolean openDownloadFolder(UnifiedServiceContext context) throws IOException;
}
