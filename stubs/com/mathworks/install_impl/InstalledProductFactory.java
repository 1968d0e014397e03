/*
 * Stand-in for the installer core's product factory: the components of products installed in a
 * support package root, ROOT/appdata/components/BASECODE/C.phl, that no other installed product has.
 */
package com.mathworks.install_impl;

import com.mathworks.install.ComponentData;
import com.mathworks.install.InstalledProduct;
import com.mathworks.supportsoftwareinstaller.api.SiaAPI;
import com.mathworks.supportsoftwareinstaller.api.SupportSoftwareInstallerUtils;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Finds the components of installed products.
 */
public final class InstalledProductFactory {
    private InstalledProductFactory() {
    }

    /**
     * @return the components of the base codes that no other installed product has; one is an
     *         instruction set when ROOT/3P.instrset/its BAT name exists
     */
    public static List<ComponentData> getNonSharedCompsToUninstallForSSI(String root, List<String> baseCodes) throws IOException {
        List<ComponentData> components = new ArrayList<>();
        for (String name : nonSharedPhlFiles(root, baseCodes).keySet()) {
            String batName = SupportSoftwareInstallerUtils.getBatComponentName(name);
            components.add(new ComponentData(name, Files.isDirectory(Paths.get(root, "3P.instrset", batName))));
        }
        return components;
    }

    /**
     * @return the .phl files of those components, relative to the root
     */
    public static List<String> getNonSharedInstalledPhlFiles(String root, List<String> baseCodes) throws IOException {
        return new ArrayList<>(nonSharedPhlFiles(root, baseCodes).values());
    }

    private static Map<String, String> nonSharedPhlFiles(String root, List<String> baseCodes) throws IOException {
        Set<String> shared = new HashSet<>();
        for (InstalledProduct product : SiaAPI.getInstalledProducts(root)) {
            if (!baseCodes.contains(product.getBaseCode())) {
                shared.addAll(phlFiles(root, product.getBaseCode()).keySet());
            }
        }
        Map<String, String> nonShared = new LinkedHashMap<>();
        for (String baseCode : baseCodes) {
            for (Map.Entry<String, String> component : phlFiles(root, baseCode).entrySet()) {
                if (!shared.contains(component.getKey())) {
                    nonShared.putIfAbsent(component.getKey(), component.getValue());
                }
            }
        }
        return nonShared;
    }

    /**
     * @return each component of the product, by name, and its .phl file relative to the root
     */
    static Map<String, String> phlFiles(String root, String baseCode) throws IOException {
        Map<String, String> components = new TreeMap<>();
        Path folder = Paths.get(root, "appdata", "components", baseCode);
        if (Files.isDirectory(folder)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.phl")) {
                for (Path file : files) {
                    String name = file.getFileName().toString();
                    components.put(name.substring(0, name.length() - ".phl".length()),
                            Paths.get(root).relativize(file).toString());
                }
            }
        }
        return components;
    }
}
