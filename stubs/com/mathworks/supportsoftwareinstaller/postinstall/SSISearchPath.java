/* Stand-in for the installer core's search path writer: ROOT/ssiSearchFolders from the installed products' .phl files. */
package com.mathworks.supportsoftwareinstaller.postinstall;

import com.mathworks.install.InstalledProduct;
import com.mathworks.install_impl.InstalledProductFactory;
import com.mathworks.supportsoftwareinstaller.api.SiaAPI;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes the search folders of a support package root.
 */
public final class SSISearchPath {
    private SSISearchPath() {
    }

    /**
     * Rewrites ROOT/ssiSearchFolders: the folders that the installed products' .phl files name,
     * one a line, relative to the root; '%' starts a comment.
     *
     * @param installDir the support package root
     * @param metadata the instruction sets that remain
     */
    public static void generateSSISearchPath(String installDir, Map metadata) throws IOException {
        List<String> installed = new ArrayList<>();
        for (InstalledProduct product : SiaAPI.getInstalledProducts(installDir)) {
            installed.add(product.getBaseCode());
        }
        // With every installed product asked for, no component is shared with another one.
        Set<String> folders = new LinkedHashSet<>();
        for (String phlFile : InstalledProductFactory.getNonSharedInstalledPhlFiles(installDir, installed)) {
            for (String line : Files.readAllLines(Paths.get(installDir, phlFile))) {
                if (!line.isBlank() && !line.trim().startsWith("%")) {
                    folders.add(line.trim());
                }
            }
        }
        Files.write(Paths.get(installDir, "ssiSearchFolders"), folders);
    }
}
