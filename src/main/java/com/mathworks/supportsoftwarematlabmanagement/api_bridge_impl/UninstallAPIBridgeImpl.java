/*
 * Forwards the installer's uninstall requests to UninstallAPI. uninstall3P removes one third-party
 * component by its name. prepareReinstallIfRequired keeps only the requested base codes that are
 * already installed under ssiMatlabRoot and prepares just those for uninstall.
 */
package com.mathworks.supportsoftwarematlabmanagement.api_bridge_impl;

import com.mathworks.install.ComponentData;
import com.mathworks.install.InstalledProduct;
import com.mathworks.supportsoftwareinstaller.api.SiaAPI;
import com.mathworks.supportsoftwareinstaller.api.SsiException;
import com.mathworks.supportsoftwareinstaller.api_bridge.UninstallAPIBridge;
import com.mathworks.supportsoftwarematlabmanagement.api.UninstallAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the API bridges for running uninstall operations.
 *
 */
public class UninstallAPIBridgeImpl implements UninstallAPIBridge {

    public void uninstall3P(String ssiMatlabRoot, ComponentData component) {
        UninstallAPI.uninstall3p(ssiMatlabRoot, component.getName());
    }

    public void prepareReinstallIfRequired(List<String> baseCodes, String ssiMatlabRoot, String workDir) throws SsiException {
        // The set gives fast membership checks for the loop below. Duplicate entries in baseCodes
        // collapse here, but a base code reported by two installed products would be added twice.
        Set<String> toUninstall = new HashSet<>(baseCodes);

        List<String> alreadyInstalledBaseCodes = new ArrayList<>();
        // Example: baseCodes [A, B] with installed products A and C yields [A]; B is skipped
        // because nothing installed reports it.
        for(InstalledProduct p : SiaAPI.getInstalledProducts(ssiMatlabRoot)) {
          String baseCode = p.getBaseCode();
          if (toUninstall.contains(baseCode)) {
            alreadyInstalledBaseCodes.add(baseCode);
          }
        }

        // When none of the requested base codes is installed, UninstallAPI is not called at all.
        if (!alreadyInstalledBaseCodes.isEmpty()) {
            UninstallAPI.prepareForUninstall(alreadyInstalledBaseCodes.toArray(new String[alreadyInstalledBaseCodes.size()]),
                      ssiMatlabRoot, workDir);
        }
    }

}
