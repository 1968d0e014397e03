/*
 * Stand-in for the host's session executor. It runs each request at once on the caller's thread,
 * prints it, and keeps the session's environment and search path. See shared/STANDINS.md.
 */
package com.mathworks.mvm.exec;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs requests in the session.
 */
public class MatlabExecutor {
    private static final String SSI = "matlabshared.supportpkg.internal.ssi.";
    private final Map<String, String> environment = new HashMap<>(System.getenv());
    private final List<String> searchPath = new ArrayList<>();

    /**
     * Starts the session with the search path of the {@code searchpath} property.
     */
    public MatlabExecutor() {
        String start = System.getProperty("searchpath", "");
        if (!start.isEmpty()) {
            searchPath.addAll(Arrays.asList(start.split(File.pathSeparator)));
        }
    }

    /**
     * Runs the request and prints it.
     *
     * @return its result, or the session's failure
     */
    public synchronized FutureResult<Object> submit(MatlabFevalRequest request) {
        System.out.println(">> " + request);
        try {
            return new FutureResult<>(run(request.name, request.args), null);
        } catch (IllegalStateException e) {
            return new FutureResult<>(null, new MvmExecutionException(e.getMessage()));
        } catch (RuntimeException e) {
            return new FutureResult<>(null, new MvmExecutionException("Invalid arguments to '" + request.name + "'."));
        }
    }

    private Object run(String name, Object[] args) {
        // Only the names listed below are known; any other function fails as undefined in this
        // stub, unlike the real session, which runs whatever function is on its search path.
        switch (name) {
            case "getenv":
                return environment.getOrDefault((String) args[0], "");
            case "setenv":
                environment.put((String) args[0], (String) args[1]);
                return null;
            case "path":
                return String.join(File.pathSeparator, searchPath);
            case SSI + "addMLPathEntries":
                for (String entry : (String[]) args[0]) {
                    if (!searchPath.contains(entry)) {
                        searchPath.add(entry);
                    }
                }
                return null;
            case "rmpath":
                for (Object dir : args) {
                    if (!searchPath.remove((String) dir)) {
                        System.out.println("Warning: \"" + dir + "\" not found in path.");
                    }
                }
                return null;
            case "matlabshared.supportpkg.getSupportPackageRoot":
                String root = System.getProperty("sproot");
                if (root == null) {
                    throw new IllegalStateException("The support package root is not set.");
                }
                return root;
            case SSI + "getBaseCodesHavingExamples":
                return having((String[]) args[0], "examples");
            case SSI + "getBaseCodesHavingHwSetup":
                return having((String[]) args[0], "hwsetup");
            case SSI + "openExamplesForBaseCodes":
            case SSI + "openHwSetupForBaseCodes":
            case SSI + "executePostInstallForBaseCode":
            case SSI + "executePreUninstallForBaseCode":
            case SSI + "refreshMatlab":
            case SSI + "preUninstallCmds":
            case "matlab.internal.msgcat.setAdditionalResourceLocation":
                return null;
            default:
                throw new IllegalStateException("Undefined function '" + name + "'.");
        }
    }

    private static String[] having(String[] codes, String property) {
        List<String> listed = Arrays.asList(System.getProperty(property, "").split(","));
        return Arrays.stream(codes).filter(listed::contains).toArray(String[]::new);
    }
}
