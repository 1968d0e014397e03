/*
 * Bridges the installer's Java code to the running MATLAB session. Each public method builds
 * either a MATLAB eval request (a command string) or an feval request (a function name, an output
 * count and an argument array), submits it to the MVM executor and blocks until MATLAB finishes.
 * The class holds no state and fetches the executor from the current MvmContext on every call. In
 * the uninstall flow shown, the pre-uninstall steps run first, then the clear commands, then the
 * path entries are removed. Most methods log a failure and rethrow it as an SsiException, while
 * the example and hardware-setup helpers let exceptions escape unchanged.
 */
package com.mathworks.supportsoftwarematlabmanagement.api;

import com.mathworks.mvm.context.MvmContext;
import com.mathworks.mvm.exec.MatlabEvalRequest;
import com.mathworks.mvm.exec.MatlabExecutor;
import com.mathworks.mvm.exec.MatlabFevalRequest;
import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.supportsoftwareinstaller.SupportSoftwareLogger;
import com.mathworks.supportsoftwareinstaller.api.SsiException;
import com.mathworks.supportsoftwareinstaller.resources.SupportSoftwareInstallerResourceKeys;

import java.util.List;

// Refresh Matlab After performing Post Install Step

public final class MatlabRefreshApi {

    // Functions exposed by the backend
    private static final String REFRESH_MATLAB = "matlabshared.supportpkg.internal.ssi.refreshMatlab";
    /**
     * Each constant names a MATLAB function. REFRESH_MATLAB and PRE_UNINSTALL_CMDS are run through
     * eval with no arguments, and the rest are called through feval with explicit arguments and
     * output counts.
     */
    private static final String ADD_MATLAB_PATH_ENTRIES = "matlabshared.supportpkg.internal.ssi.addMLPathEntries";
    private static final String REMOVE_UNINSTALLED_DIRS_FROM_PATH = "matlabshared.supportpkg.internal.ssi.removeUninstalledDirsFromPath";
    private static final String EXECUTE_POST_INSTALL_FOR_BASE_CODE = "matlabshared.supportpkg.internal.ssi.executePostInstallForBaseCode";
    private static final String EXECUTE_PRE_UNINSTALL_FOR_BASE_CODE = "matlabshared.supportpkg.internal.ssi.executePreUninstallForBaseCode";
    private static final String GET_BASE_CODES_HAVING_EXAMPLES = "matlabshared.supportpkg.internal.ssi.getBaseCodesHavingExamples";
    private static final String GET_BASE_CODES_HAVING_HW_SETUP = "matlabshared.supportpkg.internal.ssi.getBaseCodesHavingHwSetup";
    private static final String OPEN_EXAMPLES_FOR_BASE_CODES = "matlabshared.supportpkg.internal.ssi.openExamplesForBaseCodes";
    private static final String OPEN_HW_SETUP_FOR_BASE_CODES = "matlabshared.supportpkg.internal.ssi.openHwSetupForBaseCodes";
    private static final String SET_ADDITIONAL_RESOURCE_LOCATION = "matlab.internal.msgcat.setAdditionalResourceLocation";
    /**
     * These three are ordinary MATLAB functions rather than support-package internals, so their
     * behaviour follows MATLAB's own setenv, getenv and path.
     */
    private static final String SET_ENV_VARIABLES_FOR_MATLAB = "setenv";
    private static final String GET_ENV_VARIABLES_FOR_MATLAB = "getenv";
    private static final String GET_MATLAB_PATH = "path";
    private static final String PRE_UNINSTALL_CMDS = "matlabshared.supportpkg.internal.ssi.preUninstallCmds";

    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private MatlabRefreshApi()
    {

    }

    private static MatlabExecutor getMvmExecutor()
    {
        // The executor is looked up anew on each call rather than cached, so every request goes to
        // whatever session context is current at call time.
        return MvmContext.get().getExecutor();
    }

    // SSI calls the backend function to refresh MATLAB and return the exceptions in case of any failures
    private static void refreshMatlab() throws SsiException
    {
        try
        {
            // An eval request runs the named function as a bare command, so no arguments or
            // outputs are passed.
            MatlabEvalRequest refreshRequest = new MatlabEvalRequest(REFRESH_MATLAB);
            MatlabExecutor mvmExecutor = getMvmExecutor();
            // Calling get() makes the method wait for MATLAB to finish, and any MATLAB-side error
            // surfaces here as an exception.
            mvmExecutor.submit(refreshRequest).get();
        }
        catch (MvmExecutionException execExcep)
        {
            // getMvmCause() gives the error raised inside MATLAB, and its message is what ends up
            // in the log and in the cause text.
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while refreshing MATLAB");
            SupportSoftwareLogger.logMessage(excepMessage);

            // Only the message text is carried forward in a new Throwable, so callers see the
            // MATLAB error text without the original exception object or its stack.
            Throwable cause = new Throwable("MVM Exception: Failure in refresh MATLAB. " + excepMessage);
            // Every failure in this class uses the same generic title and description, so the only
            // thing that tells the operations apart is the cause text.
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while refreshing MATLAB");
            SupportSoftwareLogger.logMessage(excepMessage);

            // The cause message starts with a prefix naming the exception kind, which lets log
            // readers tell an interrupted wait apart from a MATLAB-side error.
            Throwable cause = new Throwable("Interrupted Exception: Failure in refresh MATLAB. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
    }

    /**
     * Calls the update mechanism function to add the paths specified to the
     * session MATLAB path, then refreshes MATLAB. This takes an array of paths.
     */
    public static void addToPathAfterInstallAndRefreshMatlab(String[] matlabPaths) throws SsiException
    {
        try
        {
            // The whole array goes in as a single argument. For {"A","B"} the backend function
            // receives one argument that holds both paths, not two separate arguments.
            Object[] input = new Object[1];
            input[0] = matlabPaths;
            // An output count of 0 means no result is requested from MATLAB; the call is run only
            // for its side effect.
            MatlabFevalRequest addMatlabPathEntries = new MatlabFevalRequest(ADD_MATLAB_PATH_ENTRIES, 0, input);
            MatlabExecutor mvmExecutor = getMvmExecutor();
            mvmExecutor.submit(addMatlabPathEntries).get();
        }
        catch (MvmExecutionException execExcep)
        {
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while updating MATLAB Path");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("MVM Exception: Failure while updating MATLAB Path. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while updating MATLAB Path");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("Interrupted Exception: Failure while updating MATLAB Path. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        // This line is reached only when the path update succeeded, because both catch blocks
        // throw. A failed update therefore never triggers a refresh.
        refreshMatlab();
    }

    /**
     * Runs the pre-uninstall clear commands in the MATLAB session.
     */
    public static void prepForUninstall() throws SsiException
    {
        try
        {
            // Runs the backend command that clears state before files are deleted. In UninstallAPI
            // it is called after the per-package pre-uninstall steps and before the path entries
            // are removed.
            MatlabEvalRequest preUninstallCmds = new MatlabEvalRequest(PRE_UNINSTALL_CMDS);
            MatlabExecutor mvmExecutor = getMvmExecutor();
            mvmExecutor.submit(preUninstallCmds).get();
        }
        catch (MvmExecutionException execExcep)
        {
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while executing clear commands in prepForUninstall");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("MVM Exception: Failure while executing clear commands in prepForUninstall. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while executing clear commands in preForUninstall");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("Interrupted Exception: Failure while executing clear commands in prepForUninstall. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
    }

    /**
     * Calls the update mechanism function to remove the paths specified from the session MATLAB path.
     */
    public static void removeFromNonSharedPathEntries(String[] pathEntries) throws SsiException
    {
        try 
        {
            // Casting to Object[] spreads the array across the arguments, so {"A","B"} becomes
            // rmpath("A","B"), with each entry a separate argument. This differs from
            // addToPathAfterInstallAndRefreshMatlab, which wraps its array as one argument.
            MatlabFevalRequest rmpathRequest = new MatlabFevalRequest("rmpath", 0, (Object[]) pathEntries);
            MatlabExecutor mvmExecutor = getMvmExecutor();
            // A failing rmpath stops the whole request and reaches the catch blocks below, so the
            // refresh further down does not run.
            mvmExecutor.submit(rmpathRequest).get();
        }
        catch (MvmExecutionException execExcep)
        {
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while removing MATLAB path entries");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("MVM Exception: Failure while removing MATLAB path entries. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while removing MATLAB path entries");
            SupportSoftwareLogger.logMessage(excepMessage);
            
            Throwable cause = new Throwable("MVM Exception: Failure while removing MATLAB path entries. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }

        // The refresh runs only after the entries are gone, so MATLAB picks up the reduced path.
        refreshMatlab();
    }

    /**
     * Execute post installation steps
     */
    public static void executePostInstallForBaseCode(List<String> baseCodes) throws SsiException
    {
        try 
        {
            // The executor is fetched once and reused for every base code in the loop.
            MatlabExecutor mvmExecutor = getMvmExecutor();
            // Base codes are processed in list order, one at a time. An empty list submits nothing
            // and returns normally. If one code fails, the loop stops, the later codes never run
            // and the earlier ones stay done.
            for(String baseCode: baseCodes)
            {
                MatlabFevalRequest executePostInstallForBaseCodeRequest = new MatlabFevalRequest
                (EXECUTE_POST_INSTALL_FOR_BASE_CODE, 0, new Object[]{baseCode});
                // Waiting on each request before building the next one keeps the post-install
                // steps strictly sequential.
                mvmExecutor.submit(executePostInstallForBaseCodeRequest).get();
            }                
        }
        catch (MvmExecutionException execExcep)
        {
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while executing post install actions for support packages");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("MVM Exception: Failure in post install action execution. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while executing post install actions for support packages");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("Interrupted Exception: Failure in post install action execution. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
    }

    /**
     * Execute pre uninstall steps 
     */
    public static void executePreUninstallForBaseCode(String[] baseCodes) throws SsiException
    {
        try 
        {
            MatlabExecutor mvmExecutor = getMvmExecutor();
            // Same sequencing as the post-install loop. Codes run in array order, an empty array
            // does nothing, and the first failure skips the codes after it.
            for(String baseCode: baseCodes)
            {
                MatlabFevalRequest executePreUninstallForBaseCodeRequest = new MatlabFevalRequest
                (EXECUTE_PRE_UNINSTALL_FOR_BASE_CODE, 0, new Object[]{baseCode});
                // Each pre-uninstall step must finish before the next is submitted. A failure
                // aborts prepareForUninstall before the clear commands or path removal run.
                mvmExecutor.submit(executePreUninstallForBaseCodeRequest).get();
            }               
        }
        catch (MvmExecutionException execExcep)
        {
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while executing pre uninstall actions for support packages");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("MVM Exception: Failure in pre uninstall action execution. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while executing pre uninstall actions for support packages");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("Interrupted Exception: Failure in pre uninstall action execution. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
    }

    /**
     * Get the base codes which are having examples
     */
    public static String[] getBaseCodesHavingExamples(String[] installedBaseCodes, String meHost) throws Exception
    {
        // This method, and the three after it, have no catch blocks. MvmExecutionException,
        // InterruptedException and any cast failure reach the caller as they are, without logging
        // or SsiException wrapping.
        MatlabExecutor mvmExecutor = getMvmExecutor();
        // Output count 1 requests a single result. The arguments are the installed base-code array
        // and the host string, passed as two separate arguments.
        MatlabFevalRequest getBaseCodesHavingExamplesRequest = new MatlabFevalRequest(GET_BASE_CODES_HAVING_EXAMPLES, 1, new Object[]{installedBaseCodes, meHost});
        // The MATLAB result is cast straight to String[]. A result of any other Java type fails
        // with ClassCastException, which escapes through the throws Exception clause.
        return (String[]) mvmExecutor.submit(getBaseCodesHavingExamplesRequest).get();
    }

    /**
     * Open the example window for base codes
     */
    public static void openExamplesForBaseCodes(String[] baseCodes, String meHost) throws Exception
    {
        MatlabExecutor mvmExecutor = getMvmExecutor();
        // Passes the same two arguments as the lookup above, but requests no output because the
        // call only opens a window in MATLAB.
        MatlabFevalRequest openExamplesForBaseCodesRequest = new MatlabFevalRequest(OPEN_EXAMPLES_FOR_BASE_CODES, 0, new Object[]{baseCodes, meHost});
        mvmExecutor.submit(openExamplesForBaseCodesRequest).get();
    }

    /**
     * Get the base codes which are having hardware setup option
     */
    public static String[] getBaseCodesHavingHwSetup(String[] installedBaseCodes) throws Exception
    {
        MatlabExecutor mvmExecutor = getMvmExecutor();
        Object[] input = new Object[1];
        // The array is wrapped as the only argument, so MATLAB gets one argument holding every
        // installed base code.
        input[0] = installedBaseCodes;
        MatlabFevalRequest getBaseCodesHavingHwSetupRequest = new MatlabFevalRequest(GET_BASE_CODES_HAVING_HW_SETUP, 1, input);
        // The single requested output is cast to String[]. Other result types fail the cast and
        // escape as-is.
        return (String[]) mvmExecutor.submit(getBaseCodesHavingHwSetupRequest).get();
    }

    /**
     * Open hardware setup option for base codes
     */
    public static void openHwSetupForBaseCodes(String[] baseCodes) throws Exception
    {
        MatlabExecutor mvmExecutor = getMvmExecutor();
        Object[] input = new Object[1];
        input[0] = baseCodes;
        // No output is requested; the call only opens hardware setup in MATLAB for the given
        // codes.
        MatlabFevalRequest openHwSetupForBaseCodesRequest = new MatlabFevalRequest(OPEN_HW_SETUP_FOR_BASE_CODES, 0, input);
        mvmExecutor.submit(openHwSetupForBaseCodesRequest).get();
    }

    /**
     * Calls the update mechanism function to set the provided path to be used to resolve message catalogs.
     */
    public static void updateMessageCatalog(String messageCatalogPath) throws SsiException
    {
        try 
        {
            // The catalog path is the only argument, and no output is requested.
            MatlabFevalRequest setAdditionalResourceLocationRequest = new MatlabFevalRequest(SET_ADDITIONAL_RESOURCE_LOCATION, 0, new Object[]{messageCatalogPath});
            MatlabExecutor mvmExecutor = getMvmExecutor();
            // Because the method waits for completion, message lookups made after it returns can
            // use the added location.
            mvmExecutor.submit(setAdditionalResourceLocationRequest).get();
        }
        catch (MvmExecutionException execExcep)
        {
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while setting the message catalogs for the running session of MATLAB");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("MVM Exception: Failure in setting the message catalogs. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while setting the message catalogs for the running session of MATLAB");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("Interrupted Exception: Failure in setting the message catalogs. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
    }

    /**
     * Calls the update mechanism function to set the provided environment variables.
     */
    public static void setEnvironmentVariables(String variableName, String value) throws SsiException
    {
        try 
        {
            // This is equivalent to setenv(variableName, value) in the session. It changes the
            // environment of the MATLAB process, not of this Java process unless they share it.
            MatlabFevalRequest setEnvVariablesForMatlabRequest = new MatlabFevalRequest(SET_ENV_VARIABLES_FOR_MATLAB, 0, new Object[]{variableName, value});
            MatlabExecutor mvmExecutor = getMvmExecutor();
            mvmExecutor.submit(setEnvVariablesForMatlabRequest).get();
        }
        catch (MvmExecutionException execExcep)
        {
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while setting environment variables for the running session of MATLAB");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("MVM Exception: Failure in setting environment variables. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while setting environment variables for the running session of MATLAB");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("Interrupted Exception: Failure in setting environment variables. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
    }

    /**
     * Calls the update mechanism function to get the current environment variables .
     */
    public static String getEnvironmentVariables(String variableName) throws SsiException
    {
        // Reads the variable as the MATLAB session sees it, so a value set through
        // setEnvironmentVariables shows up here.
        try 
        {
            // The variable name is the only argument, and output count 1 asks for getenv's single
            // result.
            MatlabFevalRequest getEnvVariablesForMatlabRequest = new MatlabFevalRequest(GET_ENV_VARIABLES_FOR_MATLAB, 1, new Object[]{variableName});
            MatlabExecutor mvmExecutor = getMvmExecutor();
            // The result is cast to String. Whatever MATLAB returns for an unset variable comes
            // through this same cast.
            return (String)(mvmExecutor.submit(getEnvVariablesForMatlabRequest).get());
        }
        catch (MvmExecutionException execExcep)
        {
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while getting the current environment variables");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("MVM Exception: Failure in getting environment variables. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while getting the current environment variables");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("Interrupted Exception: Failure in getting environment variables. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
    }

    /**
     * Calls the update mechanism function to get the current MATLAB Path .
     */
    public static String getMatlabPath() throws SsiException
    {
        try 
        {
            // Calls path with an empty argument array and one output, which returns the whole
            // current search path as a single string rather than a list.
            MatlabFevalRequest getMatlabPathRequest = new MatlabFevalRequest(GET_MATLAB_PATH, 1, new Object[0]);
            MatlabExecutor mvmExecutor = getMvmExecutor();
            // Callers get the raw path string and must split it themselves into individual
            // entries.
            return (String)(mvmExecutor.submit(getMatlabPathRequest).get());
        }
        catch (MvmExecutionException execExcep)
        {
            String excepMessage = execExcep.getMvmCause().getMessage();
            SupportSoftwareLogger.logMessage("Failure while getting the current MATLAB Path");
            SupportSoftwareLogger.logMessage(excepMessage);

            // The same log-and-wrap pattern used throughout, so a failed path query also surfaces
            // as a generic SsiException.
            Throwable cause = new Throwable("MVM Exception: while getting the current MATLAB Path. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
        catch (InterruptedException interruptedExcep)
        {
            String excepMessage = interruptedExcep.getMessage();
            SupportSoftwareLogger.logMessage("Failure while getting the current MATLAB Path");
            SupportSoftwareLogger.logMessage(excepMessage);

            Throwable cause = new Throwable("Interrupted Exception: while getting the current MATLAB Path. " + excepMessage);
            throw new SsiException(SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_TITLE.getString(),
                    SupportSoftwareInstallerResourceKeys.GENERIC_ERROR_DESCRIPTION.getString(),
                    cause);
        }
    }
}
