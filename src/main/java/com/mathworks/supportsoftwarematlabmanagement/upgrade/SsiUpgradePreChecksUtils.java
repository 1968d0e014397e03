/*
 * Static checks that decide whether the support package upgrade prompt may start.
 * shouldStartSsiUpgrade combines the sandbox, desktop, online and per-release flag tests, and
 * isLoginConnected pings the login services.
 */
package com.mathworks.supportsoftwarematlabmanagement.upgrade;

import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.jmi.Matlab;
import com.mathworks.jmi.NativeMatlab;
import com.mathworks.matlab.environment.context.Util;
import com.mathworks.supportsoftwarematlabmanagement.servicebridge_impl.MatlabLoginServiceBridgeImpl;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiSettings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class SsiUpgradePreChecksUtils {
    private SsiUpgradePreChecksUtils() {
    }

    public static boolean shouldStartSsiUpgrade() {
        String defaultReleaseDescription = InstutilResourceKeys.RELEASE_DESCRIPTION.getString();
        // Evaluation short-circuits, so the flag is read only for a non-sandbox, desktop-started,
        // offline session.
        return !isSandbox() && isMatlabRunningWithDesktop() && !isMatlabOnline() && SsiSettings.getUpgradeFlag(defaultReleaseDescription);
    }

    public static boolean isSandbox() {
        String root = Matlab.matlabRoot();
        Path appDataPath = (new File(root, "appdata")).toPath();
        // A MATLAB root without an appdata directory counts as a sandbox.
        return !Files.exists(appDataPath);
    }

    public static boolean isMatlabRunningWithDesktop() {
        return NativeMatlab.desktopRequestedAtStartup();
    }

    public static boolean isMatlabOnline() {
        return Util.isMATLABOnline();
    }

    public static boolean isLoginConnected() {
        // A new bridge is created on each call.
        MatlabLoginServiceBridgeImpl loginService = new MatlabLoginServiceBridgeImpl();
        return loginService.pingLoginServices();
    }
}
