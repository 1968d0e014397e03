/*
 * Decides what the installer's finish panel offers after an install and carries out the actions
 * that panel triggers. configureFinishPanel reads the workflow, the restart flag and the selected
 * products from the shared context. It turns the products' base codes into two flags: whether any
 * has examples and whether any has hardware setup. finalCheckboxAction and openHwSetup each
 * rebuild the same base-code list from the context and pass only the matching codes to
 * MatlabRefreshApi. openDownloadFolder opens the context's download folder. All four actions
 * return true once they run, and failures surface as exceptions.
 */
package com.mathworks.supportsoftwarematlabmanagement.servicebridge_impl;

import com.mathworks.supportsoftwareinstaller.context.UnifiedServiceContext;
import com.mathworks.supportsoftwareinstaller.resources.SupportSoftwareInstallerResourceKeys;
import com.mathworks.supportsoftwareinstaller.servicebridge.FinishActionsServiceBridge;
import com.mathworks.supportsoftwareinstaller.services.pojo.FinishPanelConfig;
import com.mathworks.supportsoftwareinstaller.services.pojo.ProductInfo;
import com.mathworks.supportsoftwareinstaller.thirdparty.ThirdPartyInstallReturn;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;
import com.mathworks.supportsoftwareinstaller.utilities.ServiceUtilities;
import com.mathworks.supportsoftwarematlabmanagement.api.MatlabRefreshApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of Finish Actions which are invoked from finish panel extension
 *
 * Product- MATLAB
 */
public class FinishActionsServiceBridgeImpl implements FinishActionsServiceBridge {

    @Override
    public FinishPanelConfig configureFinishPanel(UnifiedServiceContext context) throws Exception {
        SSIWorkFlowType currentWorkFlow = context.getCurrentWorkFlow();
        // The cast requires the context's restart object to be a ThirdPartyInstallReturn; any
        // other type throws ClassCastException before the panel is built.
        boolean pcRestartReq = ((ThirdPartyInstallReturn) context.getPcRestartReq()).getPcRestartReq();

        //For Silent/Standalone Flow, Does not configure the below attr
        boolean closeSor = false;
        // Silent and standalone installs keep both flags false, so the panel then offers neither
        // action and only the restart flag carries through.
        boolean refreshMatlab = false;

        if (!currentWorkFlow.equals(SSIWorkFlowType.INSTALL_SILENT) && !currentWorkFlow.equals(SSIWorkFlowType.INSTALL_STANDALONE)) {
            String installFolder = context.getInstallFolder(); //from SSI  to System
            ProductInfo[] installedProductInfo = (ProductInfo[]) context.getProductSelection();
            List<String> baseCodeList = new ArrayList<>();
            // A null or empty selection leaves the list empty, so the API calls below receive a
            // zero-length array.
            if (installedProductInfo != null && installedProductInfo.length > 0) {
                for (ProductInfo productInfo : installedProductInfo) {
                    baseCodeList.add(productInfo.getBaseCode());
                }
            }

            String[] baseCodes = baseCodeList.toArray(new String[baseCodeList.size()]);
            String[] baseCodesWithExamples = MatlabRefreshApi.getBaseCodesHavingExamples(baseCodes, installFolder);
            String[] baseCodesWithHWSetup = MatlabRefreshApi.getBaseCodesHavingHwSetup(baseCodes);

            // The API results count as none when null or empty; for example, selected codes A and
            // B where only B has examples give closeSor true.
            closeSor = (baseCodesWithExamples != null && baseCodesWithExamples.length > 0);
            refreshMatlab = (baseCodesWithHWSetup != null && baseCodesWithHWSetup.length > 0);
        }

        FinishPanelConfig finishPanelConfig = new FinishPanelConfig(closeSor, refreshMatlab, pcRestartReq);
        // The checkbox text always names opening examples, even when no product reported any.
        finishPanelConfig.setFinalCheckboxActionText(SupportSoftwareInstallerResourceKeys.FINISH_PANEL_OPEN_EXAMPLES_TEXT.getString());

        return finishPanelConfig;
    }

    @Override
    public boolean finalCheckboxAction(UnifiedServiceContext context) throws Exception {
        String installFolder = context.getInstallFolder(); //from SSI  to System
        ProductInfo[] installedProductInfo = (ProductInfo[]) context.getProductSelection();
        List<String> baseCodeList = new ArrayList<>();
        // This repeats the base-code collection from configureFinishPanel, so the examples check
        // here sees the same products the panel was configured from.
        if (installedProductInfo != null && installedProductInfo.length > 0) {
            for (ProductInfo productInfo : installedProductInfo) {
                baseCodeList.add(productInfo.getBaseCode());
            }
        }

        //Check for Example
        String[] codesWithExample = MatlabRefreshApi.getBaseCodesHavingExamples(baseCodeList.toArray(new String[baseCodeList.size()]), installFolder);
        // When no selected product has examples, nothing is opened, but the method still reports
        // success.
        if (codesWithExample != null && codesWithExample.length > 0) {
            MatlabRefreshApi.openExamplesForBaseCodes(codesWithExample, installFolder);
        }
        return true;
    }

    @Override
    public boolean openHwSetup(UnifiedServiceContext context) throws Exception {
        // Unlike the examples check, the hardware setup lookup needs only the base codes, not the
        // install folder.
        ProductInfo[] installedProductInfo = (ProductInfo[]) context.getProductSelection();
        List<String> baseCodeList = new ArrayList<>();
        if (installedProductInfo != null && installedProductInfo.length > 0) {
            for (ProductInfo productInfo : installedProductInfo) {
                baseCodeList.add(productInfo.getBaseCode());
            }
        }

        //Check for Hardware Setup
        String[] baseCodesWithHwSetup = MatlabRefreshApi.getBaseCodesHavingHwSetup(baseCodeList.toArray(new String[baseCodeList.size()]));
        // A null or empty result skips opening hardware setup while still returning true.
        if (baseCodesWithHwSetup != null && baseCodesWithHwSetup.length > 0) {
            MatlabRefreshApi.openHwSetupForBaseCodes(baseCodesWithHwSetup);
        }
        return true;
    }

    @Override
    public boolean openDownloadFolder(UnifiedServiceContext context) throws IOException {
        // The download folder comes from the context as set earlier in the workflow; an
        // IOException from opening it propagates to the caller.
        ServiceUtilities.openDownloadFolder(context.getDownloadFolder());
        return true;
    }
}
