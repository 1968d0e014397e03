package com.mathworks.supportsoftwarematlabmanagement.api_bridge_impl;

import com.mathworks.install.ComponentData;
import com.mathworks.install.InstallableProduct;
import com.mathworks.instructionset.InstructionSet;
import com.mathworks.supportsoftwareinstaller.api.SsiException;
import com.mathworks.supportsoftwareinstaller.api.SupportSoftwareInstallerUtils;
import com.mathworks.supportsoftwareinstaller.api_bridge.ConfigureMatlabAPIBridge;
import com.mathworks.supportsoftwarematlabmanagement.api.MATLABEnvAPI;
import com.mathworks.supportsoftwarematlabmanagement.api.MatlabPath;
import com.mathworks.supportsoftwarematlabmanagement.api.MatlabRefreshApi;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Configures MATLAB specifically for Support Software Installer
 */
public class ConfigureMatlabAPIBridgeImpl implements ConfigureMatlabAPIBridge {
    static final String RESOURCES = "resources";

    /**
     * Hands the base codes straight to the post-install refresh; this class does no filtering of
     * its own.
     */
    public void executePostInstall(List<String> baseCodes) throws SsiException {
        MatlabRefreshApi.executePostInstallForBaseCode(baseCodes);
    }

    /**
     * Executes a subset of MATLAB BAT configuration
     * @param matlabRoot installation directory of MATLAB.
     * @param instructionSetByProductMap A map of environment variables specified in the BAT, for each instruction set.
     * @param componentsByProduct A map between products and the components installed by SSI.
     */
    public void configureMatlab3P(String matlabRoot, Map<InstructionSet,
            Map<String, String>> instructionSetByProductMap,
                                  Map<InstallableProduct, List<ComponentData>> componentsByProduct) throws SsiException {
        // Environment variables are applied first, then the message catalog is updated; a
        // SsiException from the first step means the catalog update never runs.
        prepEnvVariablesForMatlab(instructionSetByProductMap, componentsByProduct);

        setMessageCatalogForMatlab(matlabRoot);
    }

    public  void configureMatlabPath(String matlabRoot) throws SsiException {
        // Path entries are prepared against the current MATLAB path. When none are left, MATLAB is
        // neither given new path entries nor refreshed.
        String[] pathEntries = MatlabPath.prepareMLPathEntries(
                matlabRoot, MatlabRefreshApi.getMatlabPath());

        if (pathEntries.length > 0) {
            MatlabRefreshApi.addToPathAfterInstallAndRefreshMatlab(pathEntries);
        }
    }

    /**
     * Collects one BAT program name per installed component across all products, looks up that
     * name's environment variables in the instruction sets, and applies them to MATLAB. Product
     * keys are only iterated over, and duplicate names are kept.
     */
    private static void prepEnvVariablesForMatlab(Map<InstructionSet,Map<String, String>> instructionSetByProductMap,
                                                  Map<InstallableProduct, List<ComponentData>> componentsByProduct) throws SsiException {
        // 1) Extract molecule names (== program names) from the components of each product
        List<String> moleculeNames = new ArrayList<>();
        for (Map.Entry<InstallableProduct, List<ComponentData>> e : componentsByProduct.entrySet()) {
            for (ComponentData component : e.getValue()) {
                moleculeNames.add(SupportSoftwareInstallerUtils.getBatComponentName(component.getName()));
            }
        }

        // 2) find environment variables (those specified in BAT file content) for chosen molecule names
        List<String> envVarsByMolecule = MATLABEnvAPI.getEnvVariablesForMatlab(moleculeNames, instructionSetByProductMap);

        // 3) Apply those environment variables to MATLAB
        MATLABEnvAPI.modifyEnvVariablesForMatlab(envVarsByMolecule, true);
    }

    /**
     * A missing resources folder, or a file with that name, skips the catalog update silently. A
     * null matlabRoot throws NullPointerException from Paths.get.
     */
    private static void setMessageCatalogForMatlab(String matlabRoot) throws SsiException {
        File file = Paths.get(matlabRoot, RESOURCES).toFile();
        if (file.exists() && file.isDirectory()){
            MatlabRefreshApi.updateMessageCatalog(matlabRoot);
        }
    }
}
