/*
 * Checks the finish panel and its three actions against a context set up like the example's finish
 * job: ABC and DEF selected, a restart required, and a download workflow. The examples and hwsetup
 * properties list the base codes that are expected to be opened for examples and hardware setup.
 * Other tests check the panel for silent and standalone installs, the case where no product has
 * examples, and a download folder that does not exist.
 */
package com.mathworks.supportsoftwarematlabmanagement.servicebridge_impl;

import static com.mathworks.supportsoftwarematlabmanagement.TestRoots.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.supportsoftwareinstaller.servicebridge.FinishActionsServiceBridge;
import com.mathworks.supportsoftwareinstaller.services.pojo.ProductInfo;
import com.mathworks.supportsoftwareinstaller.thirdparty.ThirdPartyInstallReturn;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;
import com.mathworks.supportsoftwarematlabmanagement.TestRoots;
import com.mathworks.supportsoftwarematlabmanagement.context.SsiInMatlabServiceContext;

import java.io.IOException;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class FinishActionsServiceBridgeImplTest {
    @TempDir
    Path dir;
    Path root;
    final SsiInMatlabServiceContext context = new SsiInMatlabServiceContext();
    final FinishActionsServiceBridge bridge = context.getInstance(FinishActionsServiceBridge.class);

    @BeforeEach
    void selectAbcAndDef() throws Exception {
        root = TestRoots.host(dir);
        // ABC is the only base code expected in the examples call.
        System.setProperty("examples", "ABC");
        // DEF is the only base code expected in the hardware setup call.
        System.setProperty("hwsetup", "DEF");
        context.setCurrentWorkFlow(SSIWorkFlowType.ADDONSDOWNLOAD);
        context.setInstallFolder(root.toString());
        context.setDownloadFolder(dir.toString());
        context.setProductSelection(new ProductInfo[]{new ProductInfo("ABC"), new ProductInfo("DEF")});
        // True, so the panel is expected to report pcRestartReq=true.
        context.setPcRestartReq(new ThirdPartyInstallReturn(true));
    }

    @Test
    void finishJobOffersAndOpensExamplesHardwareSetupAndDownloads() throws Exception {
        // Under the download workflow, the panel is expected to close the window and refresh the
        // session as well as report the restart.
        assertTrue(bridge.configureFinishPanel(context).toString().contains("closeSor=true, refreshMatlab=true, pcRestartReq=true"));
        // All three actions must return true, and their printed calls are checked below.
        String printed = capture(() -> assertTrue(bridge.finalCheckboxAction(context) && bridge.openHwSetup(context)
                && bridge.openDownloadFolder(context)));
        assertTrue(printed.contains("openExamplesForBaseCodes([ABC], " + root + ")"), printed);
        assertTrue(printed.contains("openHwSetupForBaseCodes([DEF])"), printed);
        assertTrue(printed.contains("openDownloadFolder(" + dir + ")"), printed);
    }

    @ParameterizedTest
    @EnumSource(value = SSIWorkFlowType.class, names = {"INSTALL_SILENT", "INSTALL_STANDALONE"})
    void silentAndStandaloneInstallsOfferNothingButTheRestart(SSIWorkFlowType workflow) throws Exception {
        context.setCurrentWorkFlow(workflow);
        // Printing the config captures its exact `toString` for a full comparison.
        String config = capture(() -> System.out.print(bridge.configureFinishPanel(context)));
        assertEquals("FinishPanelConfig[closeSor=false, refreshMatlab=false, pcRestartReq=true, finalCheckboxActionText=Open examples]", config);
    }

    @Test
    void productsWithoutExamplesOpenNone() throws Exception {
        // An empty list means no product is expected to have examples opened.
        System.setProperty("examples", "");
        assertFalse(capture(() -> bridge.finalCheckboxAction(context)).contains("openExamples"));
    }

    @Test
    void aMissingDownloadFolderFails() {
        // Points at a folder that was never created, so opening it is expected to throw
        // `IOException`.
        context.setDownloadFolder(dir.resolve("missing").toString());
        assertThrows(IOException.class, () -> bridge.openDownloadFolder(context));
    }
}
