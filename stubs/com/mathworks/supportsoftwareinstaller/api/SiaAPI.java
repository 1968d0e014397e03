/*
 * Stand-in for the installer core's API: reads ROOT/appdata/installedProductData.json, and
 * uninstalls at once. See shared/STANDINS.md.
 */
package com.mathworks.supportsoftwareinstaller.api;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Guice;
import com.google.inject.Module;
import com.mathworks.install.ComponentData;
import com.mathworks.install.InstalledProduct;
import com.mathworks.install_impl.InstalledProductDataImpl;
import com.mathworks.install_impl.InstalledProductFactory;
import com.mathworks.supportsoftwareinstaller.SupportSoftwareLogger;
import com.mathworks.supportsoftwareinstaller.modules.BridgeInstalledComponentsModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * The installer core's API.
 */
public final class SiaAPI {
    private SiaAPI() {
    }

    /**
     * @return one product per key of ROOT/appdata/installedProductData.json; none without the file
     */
    public static List<InstalledProduct> getInstalledProducts(String root) {
        List<InstalledProduct> products = new ArrayList<>();
        File data = dataFile(root);
        if (data.exists()) {
            try {
                Map<?, ?> keys = (Map<?, ?>) InstalledProductDataImpl.deserializeData(data, new TypeToken<Map<String, Object>>() {}.getType());
                for (Object baseCode : keys.keySet()) {
                    products.add(new InstalledProduct((String) baseCode));
                }
            } catch (IOException e) {
                SupportSoftwareLogger.logException(e);
            }
        }
        return products;
    }

    /**
     * Uninstalls the base codes at once. Each non-shared component goes to the
     * BridgeInstalledComponentsModule bound in the modules; then each product's components folder
     * and its key in installedProductData.json are removed.
     *
     * @return the finished uninstall, whose exit code is 1, with nothing changed, when a base code
     *         is not installed, and 0 otherwise
     */
    public static UninstallProcess startUninstallWithOverride(String matlabRoot, String installDir, String[] baseCodes,
                                                              Module[] modules) throws IOException {
        List<String> installed = new ArrayList<>();
        for (InstalledProduct product : getInstalledProducts(installDir)) {
            installed.add(product.getBaseCode());
        }
        List<String> codes = Arrays.asList(baseCodes);
        if (!installed.containsAll(codes)) {
            return new UninstallProcess(1);
        }
        BridgeInstalledComponentsModule bridge = Guice.createInjector(modules).getInstance(BridgeInstalledComponentsModule.class);
        for (ComponentData component : InstalledProductFactory.getNonSharedCompsToUninstallForSSI(installDir, codes)) {
            bridge.componentUninstalled(component);
        }
        JsonObject data = (JsonObject) InstalledProductDataImpl.deserializeData(dataFile(installDir), JsonObject.class);
        for (String baseCode : codes) {
            FileUtils.deleteDirectory(Paths.get(installDir, "appdata", "components", baseCode).toFile());
            data.remove(baseCode);
        }
        Files.writeString(dataFile(installDir).toPath(), data.toString());
        return new UninstallProcess(0);
    }

    private static File dataFile(String root) {
        return Paths.get(root, "appdata", "installedProductData.json").toFile();
    }

    /**
     * An uninstall that has run.
     */
    public static class UninstallProcess {
        private final int exitCode;

        UninstallProcess(int exitCode) {
            this.exitCode = exitCode;
        }

        /**
         * @return the uninstall's exit code, 0 on success
         */
        public int waitForExitCode() {
            return exitCode;
        }
    }
}
