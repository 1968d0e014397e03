/* Stand-in for the installer core's instruction set reader: each ROOT/3P.instrset/C/instrset.json. */
package com.mathworks.supportsoftwareinstaller.thirdparty;

import com.mathworks.install_impl.InstalledProductDataImpl;
import com.mathworks.instructionset.InstructionSet;
import com.mathworks.supportsoftwareinstaller.SupportSoftwareLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the instruction sets of a support package root.
 */
public final class InstructionSetPostInstallUtilities {
    private InstructionSetPostInstallUtilities() {
    }

    /**
     * @return each instruction set, mapped to {C: C's root}, where C's root is ROOT/3P.instrset/C
     */
    public static Map<InstructionSet, Map<String, String>> getInstrSetToCompNameAndRoot(String installDir, String matlabRoot) {
        Map<InstructionSet, Map<String, String>> instructionSets = new LinkedHashMap<>();
        File[] components = Paths.get(installDir, "3P.instrset").toFile().listFiles(File::isDirectory);
        if (components != null) {
            Arrays.sort(components);
            for (File component : components) {
                File file = new File(component, "instrset.json");
                try {
                    if (file.isFile()) {
                        InstructionSet instructionSet = (InstructionSet) InstalledProductDataImpl.deserializeData(file, InstructionSet.class);
                        instructionSets.put(instructionSet, Map.of(component.getName(), component.getAbsolutePath()));
                    }
                } catch (IOException e) {
                    SupportSoftwareLogger.logException(e);
                }
            }
        }
        return instructionSets;
    }

    /**
     * @return the instruction sets that remain, as getInstrSetToCompNameAndRoot gives them
     */
    public static Map<InstructionSet, Map<String, String>> write3pMetaData(String installDir, String matlabRoot) {
        return getInstrSetToCompNameAndRoot(installDir, matlabRoot);
    }
}
