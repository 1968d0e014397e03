package com.mathworks.supportsoftwarematlabmanagement.upgrade;

import com.google.gson.reflect.TypeToken;
import com.mathworks.install.InstalledProduct;
import com.mathworks.install_impl.InstalledProductDataImpl;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.PlatformImpl;
import com.mathworks.supportsoftwareinstaller.SupportSoftwareLogger;
import com.mathworks.supportsoftwareinstaller.api.SiaAPI;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class InstalledSupportPackageUtils {

    /**
     * Underscores are stripped before this is matched against release folder names.
     */
    private static final String RELEASE_DESCRIPTION = InstutilResourceKeys.RELEASE_DESCRIPTION.getString();

    static final String SUPPORT_PACKAGES = "SupportPackages";
    static final String MATLAB = "MATLAB";
    static final String DOCUMENTS = "Documents";
    static final String PROGRAM_DATA = "PROGRAMDATA";

    private InstalledSupportPackageUtils() {}

    /**
     * Gets previously installed support packages that can be upgraded
     * @return A list of support packages
     */
    public static String[] getPreviouslyInstalledSupportPackages() {
        // Empty means the root is unknown, and the overload then falls back to the platform
        // default location.
        String supportPackageRoot = "";
        // A separate thread lets the lookup be bounded by a timeout instead of blocking the
        // caller.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        //The support package root should resolve immediately, if not then exit. Upgrades are not critical enough to hang and block
        try {
            final Future<String> supportPackageRootFuture = executor.submit(SsiUtils::getInstallationFolder);
            // A timeout or any other failure leaves the root empty. The shutdown below does not
            // stop a lookup that is still running. It only lets the thread end once that lookup
            // finishes.
            supportPackageRoot = supportPackageRootFuture.get(500, TimeUnit.MILLISECONDS);
            SupportSoftwareLogger.logMessage("Support Package Root: " + supportPackageRoot);
        } catch (Exception e) {
            SupportSoftwareLogger.logMessage("Failed to retrieve Support Package Root");
        } finally {
            executor.shutdown();
        }

        //Make a best effort at getting a packages root if the call above fails
        return getPreviouslyInstalledSupportPackages(supportPackageRoot, RELEASE_DESCRIPTION.replaceAll("_",""));
    }

    /**
     * Given both a Support Package root and current release, obtain all upgradeable support packages from earlier releases
     * Will still search through earlier releases even if packages from those releases are already installed in supportPackageRoot
     *
     * @param supportPackageRoot Path to the Support Package Installation Folder
     * @param relDesc Description of the release currently being installed (example: R2018b)
     * @return An array of support packages
     */
    public static String[] getPreviouslyInstalledSupportPackages(String supportPackageRoot, String relDesc) {

        PlatformImpl platform = new PlatformImpl();

        Path releaseRoot;
        // The root must not be null. Its parent is the folder that holds every release, for
        // example .../SupportPackages/R2018b gives .../SupportPackages.
        if (!supportPackageRoot.isEmpty()) {
            // If Support Packages are installed for the current release get the root for SupportPackages
            releaseRoot = Paths.get(supportPackageRoot).getParent();
        } else {
            // Else the current release has not been previously installed
            // The best effort approach is to use the default root
            if (platform.isWindows()) {
                // On Windows the default is %PROGRAMDATA%\MATLAB\SupportPackages. On other
                // platforms it is ~/Documents/MATLAB/SupportPackages.
                releaseRoot = Paths.get(System.getenv(PROGRAM_DATA), MATLAB, SUPPORT_PACKAGES);
            } else {
                releaseRoot = Paths.get(System.getProperty("user.home"), DOCUMENTS, MATLAB, SUPPORT_PACKAGES);
            }

            // Points the current-release root under the default location, so the already-installed
            // check below looks there.
            supportPackageRoot = releaseRoot.resolve(relDesc).toString();
        }

        // Loop through the release paths looking for existing support packages (R20XXx)
        // Place all previously installed support packages into a set
        Set<String> supportPackages = new HashSet<>();
        // If the root has no parent or does not exist, nothing is searched and an empty array is
        // returned.
        if (releaseRoot != null && Files.exists(releaseRoot) && !Files.notExists(releaseRoot)) {
            SupportSoftwareLogger.logMessage("Searching " + releaseRoot + " for previous support packages");
            for (Path installationPath : getChildDirectories(releaseRoot)) {
                // Each child folder name is treated as a release, and only strictly earlier
                // releases are kept.
                if (shouldSkip(installationPath.getFileName().toString(), relDesc)) {
                    SupportSoftwareLogger.logMessage("Skipping " + installationPath);
                    continue;
                }
                Set<String> installedSupportPackages = getInstalledSupportPackages(installationPath);
                // Do not bother upgrade support packages already installed by Documentation
                installedSupportPackages = removeDocPackages(installedSupportPackages);
                supportPackages.addAll(installedSupportPackages);
                SupportSoftwareLogger.logMessage(installationPath + " has " + installedSupportPackages.size() + " support packages.");
            }

            // Packages found in the support package root are already installed
            // Remove these from the set
            SupportSoftwareLogger.logMessage("Checking current release for existing support packages");
            Collection<InstalledProduct> installedProducts = SiaAPI.getInstalledProducts(supportPackageRoot);
            for (InstalledProduct installedProduct : installedProducts) {
                SupportSoftwareLogger.logMessage(installedProduct.getName() + " is already installed. Removing from set.");
                // Removal matches on base code, so the keys read from installed product data must
                // be base codes for this to take effect.
                supportPackages.remove(installedProduct.getBaseCode());
            }
        }

        SupportSoftwareLogger.logMessage("Total upgradeable support packages found = " + supportPackages.size());
        // Taken from a HashSet, so the order of the result is not defined.
        return supportPackages.toArray(new String[supportPackages.size()]);
    }

    /**
     * Given a path, return all child directories
     *
     * <pre>
     * Code Snippet
     * root
     * |-folder
     * |-folder2
     *
     * Returns: ["root/folder", "root/folder2"]
     * </pre>
     *
     * @param rootPackagePath The root path containing directories
     * @return List of Paths to each child directory
     */
    static List<Path> getChildDirectories(Path rootPackagePath) {
        final DirectoryStream.Filter<Path> filter = new DirectoryFilter();
        List<Path> fileList = new ArrayList<>();

        try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(rootPackagePath, filter)) {
            for (Path path : directoryStream) {
                // Normalized so the paths returned do not depend on how the root was spelled.
                fileList.add(path.normalize());
            }
        } catch (IOException e) {
            // On an I/O error the folders collected so far are still returned.
            SupportSoftwareLogger.logException(e);
        }

        return fileList;
    }

    /**
     * Releases strings are convoluted
     * R2018b = R2018bU3-Prerelease2 = R2018bU3
     * R2018a = R2018aU8
     * All usages of the substring must be in (R20XXb) and (R20XXa) format to allow string to compare
     *
     * @return true if the installation should be skipped
     */
    static boolean shouldSkip(String installationName, String relDesc) {
        //This regex will catch any release of the form R20XXa or R20XXb
        if (installationName.matches("R20\\d\\d[ab].*") && relDesc.matches("R20\\d\\d[ab].*")) {
            // Remove all prereleases as well as current release
            if (installationName.contains("Prerelease") || installationName.equals(relDesc)) {
                // Any prerelease folder is skipped, and so is a folder named exactly as the
                // current release.
                return true;
            }

            // Grab the release year and an a/b (ignore the update number)
            String installationSubstring = installationName.substring(0, 6);
            // Both regex matches guarantee at least six characters. The prefix keeps year and
            // letter and drops updates, for example R2018bU3 becomes R2018b.
            String releaseSubstring = relDesc.substring(0, 6);

            // Remove prereleases from the same letter (R2018b-Prerelease When in R2018Ux)
            if (relDesc.contains("Prerelease") && installationSubstring.equals(releaseSubstring)) {
                return true;
            }

            //Finally grab all releases from previous years and letters
            if (installationSubstring.compareTo(releaseSubstring) > -1) {
                return true;
            }
            return false;
        } else {
            // A name outside the R20XX[ab] pattern is skipped. If relDesc itself does not match,
            // every folder is skipped.
            return true;
        }
    }

    /**
     * Grabs all support packages contained in a support package root
     *
     * @param supportPackagePath The path to MATLAB support packages
     * @return A string set containing all installed support packages
     */
    static Set<String> getInstalledSupportPackages(Path supportPackagePath) {
        Set<String> installedSupportPackages = new HashSet<>();
        try {
            // The anonymous subclass keeps the generic type Map<String, Long> available at runtime
            // for deserialization.
            TypeToken<Map<String, Long>> supportPackageType =  new TypeToken<Map<String, Long>>() {};
            File supportPackageDataFile = getInstalledProductDataFile(supportPackagePath);

            // When there is no data file, the result is an empty set.
            if (supportPackageDataFile != null) {
                Map<String, Long> supportPackageData = (Map<String, Long>) InstalledProductDataImpl.deserializeData(supportPackageDataFile, supportPackageType.getType());
                installedSupportPackages.addAll(supportPackageData.keySet());
            }
        } catch (IOException e) {
            // A read failure is logged, and the folder then contributes no packages.
            SupportSoftwareLogger.logException(e);
        }
        return installedSupportPackages;
    }

    /**
     * Keys starting with DPKG_ are dropped, and the input set is left unchanged.
     */
    static Set<String> removeDocPackages(Set<String> supportPackages) {
        Set<String> filteredPackages = new HashSet<>();
        for (String supportPackage : supportPackages) {
            if (!supportPackage.startsWith("DPKG_")) {
                filteredPackages.add(supportPackage);
            }
        }
        return filteredPackages;
    }

    /**
     * Restricts listing to directories, so plain files in a release root are ignored.
     */
    static class DirectoryFilter implements DirectoryStream.Filter<Path> {
        @Override
        public boolean accept(Path entry) throws IOException {
            return Files.isDirectory(entry);
        }
    }

    private static File getInstalledProductDataFile(Path supportPackagePath) {
        File supportPackageFile = null;
        Path supportPackageBinFile = supportPackagePath.resolve(Paths.get("appdata", "installedProductData.bin"));
        Path supportPackageJsonFile = supportPackagePath.resolve(Paths.get("appdata", "installedProductData.json"));

        // The binary file wins when both exist, and the JSON file is used only as the fallback.
        if (Files.exists(supportPackageBinFile)) {
            supportPackageFile = supportPackageBinFile.toFile();
        } else if (Files.exists(supportPackageJsonFile)) {
            supportPackageFile = supportPackageJsonFile.toFile();
        }
        return supportPackageFile;
    }
}
