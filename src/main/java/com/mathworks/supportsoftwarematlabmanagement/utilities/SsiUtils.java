/*
 * Builds the URL for the support software installer page and opens it in the Add-Ons manager.
 * launchSsiInManager gathers matlabroot and the support package root (from a blocking MATLAB
 * call), passes them to getSsiClientUrl, appends an optional entry point, turns the path into a
 * connector URL and shows it. getSsiClientUrl chooses between two page paths with
 * getIsJAVASSIForBaseCodesAndWorkflow, which combines the workflow type, the MW_JAVA_SSI
 * environment variable and basecode prefixes; the same choice decides whether folder values are
 * run through encodeQueryParamForUrl.
 */
package com.mathworks.supportsoftwarematlabmanagement.utilities;

import com.mathworks.addons.AddonsLauncher;
import com.mathworks.jmi.Matlab;
import com.mathworks.matlab_login.MatlabLogin;
import com.mathworks.matlabserver.connector.api.Connector;
import com.mathworks.mvm.MVM;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.mvm.exec.MatlabFevalRequest;
import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.supportsoftwareclient.SupportSoftwareClient;
import com.mathworks.supportsoftwareinstaller.context.SSIContextKeys;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Unified Java utils
 */
public class SsiUtils {

    /**
     * Unified Java SSI entrypoint
     */
    public static final String JAVA_SSI_URL = "ui/install/supportsoftwareclient/index.html";

    /**
     * Unified Java Addons entrypoint
     */
    public static final String UNIFIED_ADDON_URL = "/ui/install/addons_ui/index.html";

    private SsiUtils() {
        // Suppresses default constructor, ensuring non-instantiability.
    }

    /**
     * Null or empty folder and context values are left out of the query, and empty basecodes are
     * skipped, but each basecode element must be non-null. For example, UPGRADE with basecodes
     * {"ABC"}, matlabroot "C:/M R", other values empty, width 550 and height 470, with the
     * environment variable unset, gives the unified path with opensInManager=true,
     * matlabroot=C:/M%20R, artifactType=SUPPORTPACKAGE, height=470px, width=550px and
     * basecode=ABC.
     */
    public static String getSsiClientUrl(SSIWorkFlowType workFlowType, String[] basecodes, String matlabroot,
            String installFolder, String downloadDir, String contextKey, int width, int height) throws UnsupportedEncodingException {
        String url = UNIFIED_ADDON_URL;
        boolean useJavaQuery = getIsJAVASSIForBaseCodesAndWorkflow(basecodes, workFlowType);

        if (useJavaQuery) {
            url = JAVA_SSI_URL;
        }

        StringBuilder querySuffix = new StringBuilder(url);
        querySuffix.append('?');
        querySuffix.append("workflowType="+workFlowType);
        boolean opensInManager = isUpgradeOrMLPKGWorkflow(workFlowType);
        querySuffix.append("&opensInManager=" + opensInManager);
        if (matlabroot != null && !matlabroot.isEmpty()) {
            // The Java page route only calls the encoder, which itself encodes only when
            // MW_JAVA_SSI is "1"; otherwise the value goes in raw.
            querySuffix.append("&matlabroot=" + (useJavaQuery ? encodeQueryParamForUrl(matlabroot) : matlabroot));
        }

        if (installFolder != null && !installFolder.isEmpty()) {
            querySuffix.append("&installfolder=" + (useJavaQuery ? encodeQueryParamForUrl(installFolder) : installFolder));
        }

        if (downloadDir != null && !downloadDir.isEmpty()) {
            querySuffix.append("&downloadfolder=" + (useJavaQuery ? encodeQueryParamForUrl(downloadDir) : downloadDir));
        }

        if (contextKey != null && !contextKey.isEmpty()) {
            // The context key is appended as given, with no encoding.
            querySuffix.append("&contextKey=" + contextKey);
        }
    
        // Only the Unified Add-ons URL gets the artifact type passed explicitly
        if (!useJavaQuery) {
            querySuffix.append("&artifactType=SUPPORTPACKAGE");
        }

        querySuffix.append("&height="+height+"px");
        querySuffix.append("&width="+width+"px");

        if (basecodes != null) {
            for (String basecode : basecodes) {
                if (!basecode.isEmpty()) {
                    querySuffix.append('&');
                    querySuffix.append("basecode=");
                    querySuffix.append(basecode);
                }
            }
        }


        String querySuffixString = querySuffix.toString();

        // This turns every space left in the query, including spaces in unencoded folder values,
        // into %20.
        return querySuffixString.replaceAll(" ", "%20");
    }

    /**
     * Whether the Java SSI is launched:
     * 1) workflow which only Java SSI supports
     * 2) MW_JAVA_SSI environment variable set to 1
     * 3) DocPkg base codes
     */
    public static boolean getIsJAVASSIForBaseCodesAndWorkflow(String[] basecodes, SSIWorkFlowType workFlowType) {
        // Any one of the three checks picks the Java page; the environment and basecode checks run
        // only if the earlier ones are false.
        return getIsJAVASSISupportedWorkflow(workFlowType) || getMWJAVASSIEnvVarValue()|| SsiUtils.containsDocPkg(basecodes);
    }

    /**
     * Workflows which only the Java SSI supports: INSTALLFROMFOLDER and ADDONSDOWNLOAD.
     */
    public static boolean getIsJAVASSISupportedWorkflow(SSIWorkFlowType workFlowType) {
        return workFlowType == SSIWorkFlowType.INSTALLFROMFOLDER || workFlowType == SSIWorkFlowType.ADDONSDOWNLOAD;
    }

    public static boolean getMWJAVASSIEnvVarValue() {
        // Only the exact value "1" counts; the environment is read on each call, so nothing is
        // cached.
        return System.getenv().containsKey("MW_JAVA_SSI")&& "1".equals(System.getenv("MW_JAVA_SSI"));
    }

    public static boolean isUpgradeOrMLPKGWorkflow(SSIWorkFlowType workFlowType) {
        return workFlowType == SSIWorkFlowType.MLPKGINSTALL || workFlowType == SSIWorkFlowType.UPGRADE;
    }

    public static boolean containsDocPkg(String[] basecodes) {
        if (basecodes == null) {
            return false;
        }
        for (var basecode : basecodes) {
            // The prefix check is case-sensitive, and one match is enough.
            if (basecode.startsWith("DPKG_")) {
                return true;
            }
        }
        return false;
    }

    /**
     * When using the Java SSI modules, whenever a query parameter is passed through the URL the value has to be URL encoded.
     */
    public static String encodeQueryParamForUrl(String str) throws UnsupportedEncodingException {
        if (getMWJAVASSIEnvVarValue()) {
            // URLEncoder writes spaces as '+', so they are swapped for %20; for example "a b/c"
            // becomes "a%20b%2Fc".
            return URLEncoder.encode(str, StandardCharsets.UTF_8.toString()).replaceAll("\\+", "%20");
        }
        else { // Without the Java SSI modules the value is passed unencoded.
            return str;
        }
    }

    /**
     * Returns the matlabroot
     */
    public static String getRoot() {
        return Matlab.matlabRoot();
    }

    /**
     * @return the installation dir
     */
    public static String getInstallationFolder() throws MvmExecutionException, InterruptedException {
        MVM mvm = MvmContext.get();
        // Calls the support package root function with no arguments, asking for one output.
        MatlabFevalRequest matlabRequest = new MatlabFevalRequest(SsiMatlabManagementConstants.SPROOT_MATLAB_API, 1, new Object[0]);
        // The cast expects the MATLAB call to return a string.
        String path = (String) mvm.getExecutor().submit(matlabRequest).get(); // Blocks until Result is available.
        return path;
    }

    public static void launchSsiInManager(String[] basecodes, SSIWorkFlowType workflowType, String entryPoint) throws Exception {
        // When the environment variable is set, login services and the client are started before
        // the URL is built.
        if (SsiUtils.getMWJAVASSIEnvVarValue()) {
            MatlabLogin.initializeLoginServices();
            SupportSoftwareClient.bootstrapSsiInMatlab();
        }

        // An empty download folder means the downloadfolder parameter is left out.
        String ssiUrl = getSsiClientUrl(workflowType, basecodes, getRoot(), getInstallationFolder(),
                "", SSIContextKeys.SSI_IN_MATLAB.name(), SsiMatlabManagementConstants.SSI_WIDTH_IN_ADDONS_MGR, SsiMatlabManagementConstants.SSI_HEIGHT_IN_ADDONS_MGR);
        if (entryPoint != null && !entryPoint.isEmpty()) {
            // The entry point is appended after the URL is built, so it is not encoded; the next
            // line turns its spaces into %20.
            ssiUrl = ssiUrl + "&entryPoint=" + entryPoint;
        }
        ssiUrl = ssiUrl.replaceAll(" ", "%20");

        String connectorUrl = Connector.getUrl(ssiUrl);
        AddonsLauncher.showManager("installer", connectorUrl);
    }
}
