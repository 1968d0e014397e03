/*
 * Works out which MATLAB path folders belong to support software being uninstalled, and which
 * search folders to put on the path. Both public methods read the ssiSearchFolders file under the
 * MATLAB root, whose non-blank lines become root-relative paths. For removal, folders named in
 * non-shared PHL files are kept only when they also appear in that search list, and macro-expanded
 * third-party path entries of matching instruction sets are added. Both kinds land in one shared
 * set, which is then passed to MatlabRefreshApi. prepareMLPathEntries instead returns the search
 * folders that exist on disk, less an exclusion list.
 */
package com.mathworks.supportsoftwarematlabmanagement.api;

import com.mathworks.install.ComponentData;
import com.mathworks.install_impl.InstalledProductFactory;
import com.mathworks.instructionset.InstructionSet;
import com.mathworks.instructionset.TextPreprocessor;
import com.mathworks.supportsoftwareinstaller.SupportSoftwareLogger;
import com.mathworks.supportsoftwareinstaller.api.SsiException;
import com.mathworks.supportsoftwareinstaller.api.SupportSoftwareInstallerUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatlabPath {
    private MatlabPath() {
    }

    public static void removePathEntriesForBaseCodes(String matlabRoot, List<String> componentsToUninstall, Map<InstructionSet,
        Map<String, String>> supportPackagesComponentsToUninstallBatFiles) throws SsiException {
        // Read ssiSearchFolders
        Path searchFolders = Paths.get(matlabRoot, "ssiSearchFolders");
        // An empty result, from a missing, unreadable or blank file, skips all removal, including
        // third-party entries.
        Set<Path> sspSearchFolderDirs = readSearchFileContents(matlabRoot, searchFolders);

        Set<String> entriesToRemove = new HashSet<>();
        if (! sspSearchFolderDirs.isEmpty()) {
            List<String> servicedPhlFiles;
            try {
                servicedPhlFiles = InstalledProductFactory.getNonSharedInstalledPhlFiles(matlabRoot, componentsToUninstall);

                // Find 3P folders to consider for removal from MATLAB Path.
                List<ComponentData> nonSharedComponentsToUninstall = InstalledProductFactory.getNonSharedCompsToUninstallForSSI(matlabRoot,
                        componentsToUninstall);
                // This call fills entriesToRemove itself and returns that same set, and
                // buildPathEntryList then adds its PHL matches to it.
                Set<String> thirdPartyCustomMatlabPathEntries = get3PMatlabPathToUninstall(nonSharedComponentsToUninstall,
                        supportPackagesComponentsToUninstallBatFiles, entriesToRemove, matlabRoot);

                // Match ssiSearchFolders with entries of installed PHL files
                buildPathEntryList(matlabRoot, sspSearchFolderDirs, servicedPhlFiles, thirdPartyCustomMatlabPathEntries);
            } catch (Exception e) {
                // Any failure in the block is logged rather than thrown, and entries already
                // collected, such as third-party paths gathered before a PHL read failed, are
                // still removed below.
                SupportSoftwareLogger.logMessage("Could not access PHL files.");
                SupportSoftwareLogger.logException(e);
            }
            // Remove all non-shared entries from MATLAB Path
            if (!entriesToRemove.isEmpty()) {
                MatlabRefreshApi.removeFromNonSharedPathEntries(entriesToRemove.toArray(new String[0]));
            }
        }
    }

    /**
     * Builds a lookup from each map's first key to a single-pair map of its instruction set and
     * first value. It then expands the 3P MATLAB path entries of each instruction-set component
     * whose BAT name appears in that lookup. A later set with the same first key replaces an
     * earlier one in the lookup.
     */
    private static Set<String> get3PMatlabPathToUninstall(List<ComponentData> componentsToUninstall, Map<InstructionSet,
            Map<String, String>> supportPackagesComponentsToUninstallBatFiles, Set<String> entriesToRemove, String matlabRoot) {
        // have to search through original map for relevant BAT files
        Map<String, Map<InstructionSet, String>> envVarNameToInstructionSet = new HashMap<>();
        for (Map.Entry<InstructionSet, Map<String, String>> entry : supportPackagesComponentsToUninstallBatFiles.entrySet()) {
            InstructionSet instructionSet = entry.getKey();
            Map<String, String> batFile = entry.getValue();
            String batFileName = batFile.entrySet().iterator().next().getKey();
            String envVarValue = batFile.entrySet().iterator().next().getValue();
            Map<InstructionSet, String> instructionSetStringMap = new HashMap<>();
            instructionSetStringMap.put(instructionSet, envVarValue);
            envVarNameToInstructionSet.put(batFileName, instructionSetStringMap);
        }

        // Aggregate 3P MATLAB Path
        for (ComponentData componentData : componentsToUninstall) {
            if (componentData.isInstructionSet()) {
                String applicableBatUninstallFile = SupportSoftwareInstallerUtils.getBatComponentName(componentData.getName());
                // only components with a matching BAT entry are processed
                if (envVarNameToInstructionSet.containsKey(applicableBatUninstallFile)) {
                    Map<InstructionSet, String> instructionSetStringMap = envVarNameToInstructionSet.get(applicableBatUninstallFile);

                    for (Map.Entry<InstructionSet, String> entry : instructionSetStringMap.entrySet()) {
                        // Read 3PMatlabPath entries of the instruction set
                        InstructionSet instructionSet = entry.getKey();
                        List<String> thirdPMatlabPath = instructionSet.get3PMatlabPath();
                        if (!thirdPMatlabPath.isEmpty()) {
                            // Expand command macros in each 3P MATLAB path entry
                            for (String matlabPathEntry : thirdPMatlabPath) {
                                List<String> singleEntryList = new ArrayList<>();
                                singleEntryList.add(matlabPathEntry);
                                // Each entry is passed as a one-element list, with the MATLAB root
                                // and the set's first inner-map value as arguments, and every
                                // returned path joins the shared set.
                                List<String> processedPaths = TextPreprocessor.replaceCommandMacros(singleEntryList, matlabRoot, " ",
                                        entry.getValue());
                                entriesToRemove.addAll(processedPaths);
                            }
                        }
                    }
                }
            }
        }
        return entriesToRemove;
    }

    private static Set<Path> readSearchFileContents(String matlabRoot, Path searchFolders) {
        // LinkedHashSet keeps file order, which prepareMLPathEntries relies on, and drops repeated
        // lines.
        Set<Path> ssiSearchFolders = new LinkedHashSet<>();
        File searchFoldersPath = searchFolders.toFile();
        if (searchFoldersPath.exists()) {
            // Capture searchable setup folders
            try (FileReader fileReader = new FileReader(searchFoldersPath);
                 BufferedReader br = new BufferedReader(fileReader)
            ) {
                String sspSearchFolderDir;
                while ((sspSearchFolderDir = br.readLine()) != null) {
                    if (!sspSearchFolderDir.trim().isEmpty()) {
                        // Lines are trimmed and resolved against the root, so "toolbox/x" under
                        // root "/m" becomes "/m/toolbox/x"; these Path objects are what callers
                        // compare against.
                        ssiSearchFolders.add(Paths.get(matlabRoot, sspSearchFolderDir.trim()));
                    }
                }
            } catch (IOException e) {
                // On a read error, lines read before it are kept and returned.
                SupportSoftwareLogger.logMessage(searchFoldersPath.getPath() + " is not accessible");
                SupportSoftwareLogger.logException(e);
            }
        } else {
            SupportSoftwareLogger.logMessage(searchFoldersPath.getPath() + " does not exist");
        }
        return ssiSearchFolders;
    }

    /**
     * Paths are compared as Path objects built the same way as the search folders, so their
     * spelling must match, but what is stored is the canonical path. An IOException opening or
     * reading any PHL file stops the loop and propagates. Matches from earlier files are then not
     * added, because the set is updated only at the end.
     */
    private static void buildPathEntryList(String matlabRoot, Set<Path> sspSearchFolders, List<String> servicedPhlFiles,
                                           Set<String> entriesToRemove) throws IOException {
        List<String> nonSharedPathFolders = new ArrayList<>();
        // Service only contributions for non-shared components
        for (String servicedPhlPath : servicedPhlFiles) {
            try (BufferedReader br = new BufferedReader(new FileReader(new File(matlabRoot, servicedPhlPath)))){
                for (String line; (line = br.readLine()) != null; ) {
                    // Lines starting with "%" after trimming are treated as comments, and a
                    // whitespace-only line passes the empty check and resolves to the root itself.
                    if (!line.trim().startsWith("%") && !line.isEmpty()) {
                        Path ssiPhlSearchPaths = Paths.get(matlabRoot, line.trim());
                        // Compare PHL search paths with ssiSearchFolders
                        if (sspSearchFolders.contains(ssiPhlSearchPaths)) {
                            nonSharedPathFolders.add(ssiPhlSearchPaths.toFile().getCanonicalPath());
                        }
                    }
                }
            }
        }
        entriesToRemove.addAll(nonSharedPathFolders);
    }

    /**
     * Returns existing search folders in file order, minus exclusions. The exclude list is split
     * on File.pathSeparator, and each item must equal a full search folder path to remove it.
     */
    public static String[] prepareMLPathEntries(String matlabRoot, String pathsToExclude) {
        List<String> pathEntriesToAdd = new ArrayList<>();
        Set<Path> sspSearchFolderDirs = readSearchFileContents(matlabRoot, Paths.get(matlabRoot, "ssiSearchFolders"));
        // An empty exclusion string splits to one empty item, and Paths.get("") equals no search
        // folder, so nothing is removed.
        String[] pathsToExcludeList = pathsToExclude.split(File.pathSeparator);
        if (!sspSearchFolderDirs.isEmpty()) {
            for (String path : pathsToExcludeList) {
                // Exclusions match only by Path equality with the root-joined search folder, for
                // example "/m/toolbox/x", not by a relative or differently spelled form.
                Path pathToRemove = Paths.get(path);
                sspSearchFolderDirs.remove(pathToRemove);
            }
            for (Path contributionFolder : sspSearchFolderDirs) {
                // Exclusion runs before the existence check, and folders absent on disk are
                // dropped silently.
                if (Files.exists(contributionFolder)) {
                    pathEntriesToAdd.add(contributionFolder.toString());
                }
            }
        }
        String[] pathsToAdd = new String[pathEntriesToAdd.size()];
        return pathEntriesToAdd.toArray(pathsToAdd);
    }

}
