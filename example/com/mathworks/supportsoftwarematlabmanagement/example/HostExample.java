/*
 * Runs one support package job chosen by the first argument and prints what comes back, so each
 * job can be exercised outside a full session. Jobs that need bridges get them from one
 * `SsiInMatlabServiceContext` made at the start, and some jobs set workflow, folders and selection
 * on it before calling the bridge. Other jobs call static APIs directly. Any exception, including
 * one from missing or malformed arguments, ends the run with a `Failed:` line and exit status 1.
 * Comma-list arguments go through `list`, so an empty argument means no items rather than one
 * empty item.
 */
package com.mathworks.supportsoftwarematlabmanagement.example;

import com.mathworks.install.ComponentData;
import com.mathworks.install.InstallableProduct;
import com.mathworks.install.InstalledProduct;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.installservicehandler.login.UserLoginInfo;
import com.mathworks.instructionset.InstructionSet;
import com.mathworks.mlservices.MatlabDesktopServices;
import com.mathworks.supportsoftwareinstaller.api.SiaAPI;
import com.mathworks.supportsoftwareinstaller.api.SsiException;
import com.mathworks.supportsoftwareinstaller.api_bridge.CollectEntitlementForDduxApiBridge;
import com.mathworks.supportsoftwareinstaller.api_bridge.ConfigureMatlabAPIBridge;
import com.mathworks.supportsoftwareinstaller.api_bridge.UninstallAPIBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.FinishActionsServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.LoginServiceBridge;
import com.mathworks.supportsoftwareinstaller.services.pojo.ProductInfo;
import com.mathworks.supportsoftwareinstaller.thirdparty.InstructionSetPostInstallUtilities;
import com.mathworks.supportsoftwareinstaller.thirdparty.ThirdPartyInstallReturn;
import com.mathworks.supportsoftwareinstaller.udc.SSIUsageDataCollectorImpl;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;
import com.mathworks.supportsoftwarematlabmanagement.api.MatlabRefreshApi;
import com.mathworks.supportsoftwarematlabmanagement.api.UninstallAPI;
import com.mathworks.supportsoftwarematlabmanagement.context.SsiInMatlabServiceContext;
import com.mathworks.supportsoftwarematlabmanagement.mlpkginstall.MlpkgInstallLauncher;
import com.mathworks.supportsoftwarematlabmanagement.upgrade.InstalledSupportPackageUtils;
import com.mathworks.supportsoftwarematlabmanagement.upgrade.TriggerSsiUpgrade;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.JFrame;

/**
 * Plays the host for one job: the host facts come from system properties (see the README), the
 * install folder is the session's support package root, and bridges come from the service
 * context's bindings.
 */
public final class HostExample {
    /**
     * Never instantiated; every job is a static method.
     */
    private HostExample() {
    }

    /**
     * Runs a job and prints what came back.
     *
     * @param args the job and its arguments; base codes and components are comma lists
     */
    public static void main(String[] args) throws Exception {
        // Made before the switch and passed to the jobs that need it, so the bridges and the
        // values set on it share one context.
        SsiInMatlabServiceContext context = new SsiInMatlabServiceContext();
        try {
            // With no arguments, `args[0]` throws `ArrayIndexOutOfBoundsException`, which the
            // catch below reports as a failure. An unknown job name falls to the default usage
            // line instead.
            switch (args[0]) {
                case "launch":
                    // The optional fourth argument defaults to an empty string. An unknown
                    // workflow name makes `valueOf` throw `IllegalArgumentException`, which is
                    // reported as a failure.
                    SsiUtils.launchSsiInManager(list(args[1]), SSIWorkFlowType.valueOf(args[2]), args.length > 3 ? args[3] : "");
                    break;
                case "mlpkg":
                    MlpkgInstallLauncher.launchSsiMlpkgDialog(list(args[1]));
                    break;
                case "uninstall":
                    uninstall(list(args[1]));
                    break;
                case "reinstall":
                    reinstall(context, list(args[1]), args[2]);
                    break;
                case "configure":
                    // Every argument after the job name is one product, written as a base code,
                    // then a colon, then its components.
                    configure(context, Arrays.copyOfRange(args, 1, args.length));
                    break;
                case "finish":
                    // `parseBoolean` is true only for "true" in any letter case, so any other
                    // text, such as "yes", means no restart.
                    finish(context, SSIWorkFlowType.valueOf(args[1]), list(args[2]), args[3], Boolean.parseBoolean(args[4]));
                    break;
                case "login":
                    // The workflow is set on the context before the context is handed to the login
                    // bridge.
                    context.setCurrentWorkFlow(SSIWorkFlowType.valueOf(args[1]));
                    System.out.println("Sign-in page: " + context.getInstance(LoginServiceBridge.class).getStartingPageForLogin(context));
                    UserLoginInfo user = context.getLoginInfo();
                    System.out.println("User: email=" + user.getEmailAddress() + ", firstName=" + user.getFirstName()
                            + ", lastName=" + user.getLastName() + ", userID=" + user.getUserID()
                            + ", profileID=" + user.getProfileID() + ", token=" + user.getToken());
                    break;
                case "ddux":
                    UsageDataCollector udc = context.getInstance(UsageDataCollector.class);
                    // The collector and the bridge come from the same context, so the data points
                    // printed next are the ones this call added.
                    context.getInstance(CollectEntitlementForDduxApiBridge.class).collectEntitlementForDDUX(udc, SsiUtils.getRoot());
                    // The cast depends on the context binding `UsageDataCollector` to
                    // `SSIUsageDataCollectorImpl`. If it does not, the `ClassCastException` is
                    // reported as a failure.
                    System.out.println("Data points: " + ((SSIUsageDataCollectorImpl) udc).getDataPoints());
                    break;
                case "upgradeable":
                    System.out.println("Upgradeable: " + Arrays.toString(InstalledSupportPackageUtils.getPreviouslyInstalledSupportPackages()));
                    break;
                case "startup":
                    // The host shows its desktop, then loads the upgrade trigger; it ends when its window is closed.
                    MatlabDesktopServices.getDesktop().getMainFrame().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    // `Class.forName` with only a name loads and initializes the class, so its
                    // static initialization runs here without an instance being made.
                    Class.forName(TriggerSsiUpgrade.class.getName());
                    break;
                default:
                    System.out.println("Jobs: launch, mlpkg, uninstall, reinstall, configure, finish, login, ddux, upgradeable, startup");
            }
        } catch (Exception e) {
            // The cause's message is added in parentheses only when a cause exists. For example, a
            // wrapped failure prints "Failed: <exception> (<cause message>)".
            System.out.println("Failed: " + e + (e.getCause() == null ? "" : " (" + e.getCause().getMessage() + ")"));
            // Exits with a nonzero status so a calling script can tell that the job failed.
            System.exit(1);
        }
    }

    /**
     * `"".split(",")` returns one empty string, so the empty case is handled separately to give
     * zero items. `split` also drops trailing empty strings, so "ABC,DEF," gives [ABC, DEF].
     */
    private static String[] list(String commaList) {
        return commaList.isEmpty() ? new String[0] : commaList.split(",");
    }

    /**
     * Uninstalls the base codes, waits briefly to be told by an observer, then prints the products
     * still installed and the search path.
     */
    private static void uninstall(String[] baseCodes) throws Exception {
        String installFolder = SsiUtils.getInstallationFolder();
        // A count of one, so the first notification is enough to release the wait below.
        CountDownLatch told = new CountDownLatch(1);
        // Registered before `uninstallSP` runs, so a notification sent during the uninstall is not
        // missed.
        UninstallAPI.addAddOnObserver(codes -> {
            System.out.println("Observer told: uninstalled " + Arrays.toString(codes));
            told.countDown();
        });
        UninstallAPI.uninstallSP(baseCodes, installFolder, SsiUtils.getRoot());
        // `await` returns false after 5 seconds without a notification. The job prints a note but
        // still reports the installed products and path.
        if (!told.await(5, TimeUnit.SECONDS)) {
            System.out.println("Observer not told of an uninstall");
        }
        List<String> installed = new ArrayList<>();
        // Reads the products back from the install folder, so the list shows what the uninstall
        // actually left.
        for (InstalledProduct product : SiaAPI.getInstalledProducts(installFolder)) {
            installed.add(product.getBaseCode());
        }
        System.out.println("Installed: " + installed);
        System.out.println("Search path: " + MatlabRefreshApi.getMatlabPath());
    }

    /**
     * Prepares the base codes for reinstall, removes one third-party component, then reports the
     * path and whether that component's folder is still there.
     */
    private static void reinstall(SsiInMatlabServiceContext context, String[] baseCodes, String component) throws Exception {
        String installFolder = SsiUtils.getInstallationFolder();
        UninstallAPIBridge bridge = context.getInstance(UninstallAPIBridge.class);
        bridge.prepareReinstallIfRequired(Arrays.asList(baseCodes), installFolder, SsiUtils.getRoot());
        // Passes true, which is the value `configure` derives when the component has a folder
        // under `3P.instrset`.
        bridge.uninstall3P(installFolder, new ComponentData(component, true));
        System.out.println("Search path: " + MatlabRefreshApi.getMatlabPath());
        // Checks the folder under `3P.instrset` named after the component, the same place
        // `configure` looks.
        System.out.println("3P.instrset/" + component + " remains: " + new File(installFolder, "3P.instrset/" + component).exists());
    }

    /**
     * @param products each a base code, a colon and its components
     */
    private static void configure(SsiInMatlabServiceContext context, String[] products) throws Exception {
        // Parses the products into components, snapshots the instruction sets' environment
        // variables, runs the three configure calls, then prints the path and only the variables
        // whose values changed.
        String installFolder = SsiUtils.getInstallationFolder();
        Map<InstructionSet, Map<String, String>> instructionSets =
                InstructionSetPostInstallUtilities.getInstrSetToCompNameAndRoot(installFolder, SsiUtils.getRoot());
        Map<InstallableProduct, List<ComponentData>> componentsByProduct = new LinkedHashMap<>();
        List<String> baseCodes = new ArrayList<>();
        for (String product : products) {
            // The limit of 2 keeps later colons in the component part. For example,
            // "ABC:abc_core,abc_tools" gives ["ABC", "abc_core,abc_tools"], and a bare "DEF" gives
            // ["DEF"] with no components.
            String[] parts = product.split(":", 2);
            List<ComponentData> components = new ArrayList<>();
            for (String name : list(parts.length > 1 ? parts[1] : "")) {
                // The flag is true only when `3P.instrset/<name>` exists as a folder. For example,
                // with the standard layout abc_tools gets true and abc_core gets false.
                components.add(new ComponentData(name, new File(installFolder, "3P.instrset/" + name).isDirectory()));
            }
            baseCodes.add(parts[0]);
            // A `LinkedHashMap` keeps products in the order they were given on the command line.
            componentsByProduct.put(new InstallableProduct(parts[0]), components);
        }
        // Taken before any bridge call, so the comparison below shows only what the configuration
        // changed.
        Map<String, String> before = environment(instructionSets);

        ConfigureMatlabAPIBridge bridge = context.getInstance(ConfigureMatlabAPIBridge.class);
        // Post-install, then third-party setup, then search path: the same order the configure
        // bridge test uses.
        bridge.executePostInstall(baseCodes);
        bridge.configureMatlab3P(installFolder, instructionSets, componentsByProduct);
        bridge.configureMatlabPath(installFolder);

        System.out.println("Search path: " + MatlabRefreshApi.getMatlabPath());
        // A fresh read after the bridge calls. Each variable is printed only if its value differs
        // from the earlier snapshot.
        for (Map.Entry<String, String> variable : environment(instructionSets).entrySet()) {
            if (!variable.getValue().equals(before.get(variable.getKey()))) {
                System.out.println("Changed: " + variable.getKey() + "=" + variable.getValue());
            }
        }
    }

    /**
     * @return the session's values of the variables that the instruction sets name
     */
    private static Map<String, String> environment(Map<InstructionSet, Map<String, String>> instructionSets) throws SsiException {
        // A `TreeMap` sorts the variables by name, so the printed order is stable whatever order
        // the instruction sets come in.
        Map<String, String> values = new TreeMap<>();
        for (InstructionSet instructionSet : instructionSets.keySet()) {
            for (String entry : instructionSet.getEnvironmentVariableList()) {
                // Each entry is NAME|value|flag. For example, "ABC_HOME|$(ROOT)/bin|true" gives
                // ABC_HOME. A name used by several instruction sets is read once per use, and the
                // map keeps a single key for it.
                String name = entry.split("\\|")[0];
                values.put(name, MatlabRefreshApi.getEnvironmentVariables(name));
            }
        }
        return values;
    }

    private static void finish(SsiInMatlabServiceContext context, SSIWorkFlowType workflow, String[] baseCodes,
                               String downloadFolder, boolean restart) throws Exception {
        // Sets the workflow, folders, selection and restart flag on the context before the bridge
        // is fetched, because every bridge call below takes the context.
        context.setCurrentWorkFlow(workflow);
        context.setInstallFolder(SsiUtils.getInstallationFolder());
        context.setDownloadFolder(downloadFolder);
        // Each base code becomes one `ProductInfo`, in the order given.
        context.setProductSelection(Arrays.stream(baseCodes).map(ProductInfo::new).toArray(ProductInfo[]::new));
        context.setPcRestartReq(new ThirdPartyInstallReturn(restart));

        FinishActionsServiceBridge bridge = context.getInstance(FinishActionsServiceBridge.class);
        // Prints the panel configuration before the three actions, which then report true or
        // false.
        System.out.println(bridge.configureFinishPanel(context));
        System.out.println("finalCheckboxAction: " + bridge.finalCheckboxAction(context));
        System.out.println("openHwSetup: " + bridge.openHwSetup(context));
        System.out.println("openDownloadFolder: " + bridge.openDownloadFolder(context));
    }
}
