package com.mathworks.supportsoftwarematlabmanagement.api;

import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.mathworks.install.ComponentData;
import com.mathworks.instutil.DaemonThreadFactory;
import com.mathworks.supportsoftwareinstaller.addons.SupportSoftwareInstallerObserver;
import com.mathworks.supportsoftwareinstaller.api.SiaAPI;
import com.mathworks.supportsoftwareinstaller.api.SsiException;
import com.mathworks.supportsoftwareinstaller.api.SupportSoftwareInstallerUtils;
import com.mathworks.supportsoftwareinstaller.modules.BridgeInstalledComponentsModule;
import com.mathworks.supportsoftwareinstaller.postinstall.MWJarEntries;
import com.mathworks.supportsoftwareinstaller.postinstall.SSISearchPath;
import com.mathworks.supportsoftwareinstaller.thirdparty.InstructionSetPostInstallUtilities;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Utilities functions to uninstall SP and update metadata
 */
public class UninstallAPI
{
    /**
     * The list is static, so an observer registered once is notified for every later uninstall in
     * this JVM until it is removed. Notification walks a snapshot, so observers may be added or
     * removed meanwhile.
     */
    private static List<SupportSoftwareInstallerObserver> supportSoftwareInstallerObservers = new CopyOnWriteArrayList<SupportSoftwareInstallerObserver>();

    public static void addAddOnObserver(SupportSoftwareInstallerObserver observer)
    {
        supportSoftwareInstallerObservers.add(observer);
    }

    public static void removeAddOnObserver(SupportSoftwareInstallerObserver observer)
    {
        supportSoftwareInstallerObservers.remove(observer);
    }
    /*
     Uninstall the packages provided
     */
    public static void uninstallSP(String[] packages, String installDir, String matlabRoot) throws Exception {
        uninstallSPWithOverrides(packages, installDir, matlabRoot);
    }

    /**
     * Static synchronized: only one uninstall at a time runs through this class.
     */
    public synchronized static void uninstallSPWithOverrides(String[] packages, String installDir, String matlabRoot, Module... overrideModules) throws Exception {

        // Remove paths and execute script steps prior to uninstalling component
        prepareForUninstall(packages, installDir, matlabRoot);

        BridgeInstalledComponentsModule bridge = new BridgeInstalledComponentsModule();
        Module[] overrides = new Module[]{bridge};

        // Build a map of component name to component root path, to be used again while
        // updating environment for matlab
        Map compNameToCompRootMap =
                InstructionSetPostInstallUtilities.getInstrSetToCompNameAndRoot(installDir, matlabRoot);

        // With Guice, bindings from overrideModules replace matching bindings from the bridge
        // module.
        Module combinedOverride = Modules.override(overrides).with(overrideModules);

        // This blocks until the uninstall process exits.
        int mpmExitCode = SiaAPI.startUninstallWithOverride(matlabRoot, installDir, packages, new Module[]{combinedOverride}).waitForExitCode();
        // On a nonzero exit code the method returns without throwing. Metadata, environment and
        // search path are not regenerated, and observers are not notified. The pre-uninstall steps
        // and path removal have already happened by this point.
        if(mpmExitCode == 0){
            // Array of bat-file names for respective instruction sets uninstalled to be removed from environment
            List<String> batCompName = new ArrayList<>();

            for(ComponentData uninstalledComponent : bridge.getUninstalledComponents())
            {
                if(uninstalledComponent.isInstructionSet())
                {
                    String instructionSetName = uninstalledComponent.getName();
                    batCompName.add(SupportSoftwareInstallerUtils.getBatComponentName(instructionSetName));
                    uninstall3p(installDir, instructionSetName);
                }
            }

            // Rewrite the 3P instruction set metadata
            Map env3pMetadata = InstructionSetPostInstallUtilities.write3pMetaData(installDir, matlabRoot);

            // Rewrite the MW jar entries
            MWJarEntries.writeMWJarEntries(installDir);

            // updating environment variables with paths for uninstalled components
            MATLABEnvAPI.modifyEnvVariablesForMatlab(MATLABEnvAPI.getEnvVariablesForMatlab(batCompName, compNameToCompRootMap), false);

            // Regenerate search path list
            SSISearchPath.generateSSISearchPath(installDir, env3pMetadata);

            // Observers are notified on a daemon thread, and the method returns without waiting.
            // An exception from one observer stops the remaining ones and stays in the unread
            // Future.
            DaemonThreadFactory.getNewSingleThreadExecutor("UninstallAPI").submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (SupportSoftwareInstallerObserver observer : supportSoftwareInstallerObservers) {
                        observer.uninstalled(packages);
                    }
                    return true;
                }
            });
        }
    }

    public static void uninstall3p(String installDir, String instructionSetName){
        String componentName = SupportSoftwareInstallerUtils.getBatComponentName(instructionSetName);
        // This deletes installDir/3P.instrset/<bat component name>. deleteQuietly does not throw
        // if the target is missing or cannot be removed.
        FileUtils.deleteQuietly(Paths.get(installDir, "3P.instrset",
           componentName).toAbsolutePath().toFile());
    }

    /*
    Runs the pre uninstall steps for the components specified, then calls
    prepForUninstall and removes their entries from the MATLAB path.
     */
    public static void prepareForUninstall(String[] packages, String installDir, String matlabRoot) throws SsiException
    {
        // Execute user script steps prior to uninstalling component
        MatlabRefreshApi.executePreUninstallForBaseCode(packages);

        // Run the pre uninstall clear commands
        MatlabRefreshApi.prepForUninstall();

        // Build a map of component name to component root path, used while
        // removing path entries
        Map compNameToCompRootMap =
                InstructionSetPostInstallUtilities.getInstrSetToCompNameAndRoot(installDir, matlabRoot);

        // This is a fixed-size list view backed by the packages array.
        List<String> baseCodes = Arrays.asList(packages);
        // Path entries are removed only after the pre-uninstall scripts and clear commands
        // succeed, because both of those throw on failure.
        MatlabPath.removePathEntriesForBaseCodes(installDir, baseCodes, compNameToCompRootMap);
    }
}
