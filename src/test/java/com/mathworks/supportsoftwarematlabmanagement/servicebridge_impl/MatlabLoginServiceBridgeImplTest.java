/*
 * Checks the login bridge that an SsiInMatlabServiceContext hands out: which sign-in page it gives
 * for each workflow, and which user the context reports, read from the login.email system
 * property. signIn resets both the property and the workflow before every test, so each test
 * starts signed in under ADDONSDOWNLOAD.
 */
package com.mathworks.supportsoftwarematlabmanagement.servicebridge_impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mathworks.installservicehandler.login.UserLoginInfo;
import com.mathworks.supportsoftwareinstaller.servicebridge.LoginServiceBridge;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;
import com.mathworks.supportsoftwarematlabmanagement.context.SsiInMatlabServiceContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MatlabLoginServiceBridgeImplTest {
    final SsiInMatlabServiceContext context = new SsiInMatlabServiceContext();
    /**
     * Built from the context when the test instance is made, and JUnit makes a new instance for
     * each test, so no bridge or context state carries over between tests.
     */
    final LoginServiceBridge bridge = context.getInstance(LoginServiceBridge.class);

    @BeforeEach
    void signIn() {
        // Set again before each test because nobodySignedInGivesAnEmptyUser clears it; without
        // this, the order the tests run in would decide whether a user is signed in.
        System.setProperty("login.email", "ada@example.com");
        context.setCurrentWorkFlow(SSIWorkFlowType.ADDONSDOWNLOAD);
    }

    @Test
    void loginJobGivesTheSignInPageAndTheSignedInUser() {
        assertEquals("http://localhost:31415/toolbox/matlab/login/web/index.html?external=true&channel=__mlfpmc__",
                bridge.getStartingPageForLogin(context));
        UserLoginInfo user = context.getLoginInfo();
        assertEquals("ada@example.com", user.getEmailAddress());
        // The profile id here is the same email address, not a separate id.
        assertEquals("ada@example.com", user.getProfileID());
    }

    @Test
    void installFromFolderSignsInSilently() {
        context.setCurrentWorkFlow(SSIWorkFlowType.INSTALLFROMFOLDER);
        // Under INSTALLFROMFOLDER the starting page is empty, so no sign-in page is shown.
        assertEquals("", bridge.getStartingPageForLogin(context));
    }

    @Test
    void nobodySignedInGivesAnEmptyUser() {
        System.clearProperty("login.email");
        assertEquals("", context.getLoginInfo().getEmailAddress());
    }
}
