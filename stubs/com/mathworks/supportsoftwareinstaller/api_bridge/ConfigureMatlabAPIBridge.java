/* Stand-in for the installer core's bridge that the host implements to configure itself after an install. */
package com.mathworks.supportsoftwareinstaller.api_bridge;

import com.mathworks.install.ComponentData;
import com.mathworks.install.InstallableProduct;
import com.mathworks.instructionset.InstructionSet;
import com.mathworks.supportsoftwareinstaller.api.SsiException;

import java.util.List;
import java.util.Map;

/**
 * Configures the host after an install.
 */
public interface ConfigureMatlabAPIBridge {
    /**
     * Runs the post-install steps of the base codes.
     */
    void executePostInstall(List<String> baseCodes) throws SsiException;

    /**
     * Applies the instruction sets of the installed components.
     */
    void configureMatlab3P(String matlabRoot, Map<InstructionSet, Map<String, String>> instructionSetByProductMap,
                           Map<InstallableProduct, List<ComponentData>> componentsByProduct) throws SsiException;

    /**
     * Adds the installed search folders to the host's search path.
     */
    void configureMatlabPath(String matlabRoot) throws SsiException;
}
