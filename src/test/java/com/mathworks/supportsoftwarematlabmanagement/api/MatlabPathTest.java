/*
 * Checks which search path folders are prepared for adding, and which are taken away when a base
 * code's path entries are removed. Each test starts with ABC and DEF installed and four of their
 * folders on the session path.
 */
package com.mathworks.supportsoftwarematlabmanagement.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mathworks.supportsoftwareinstaller.thirdparty.InstructionSetPostInstallUtilities;
import com.mathworks.supportsoftwarematlabmanagement.TestRoots;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MatlabPathTest {
    @TempDir
    Path dir;
    Path root;
    String abc;
    String shared;
    String def;
    String abcTools;

    @BeforeEach
    void installAbcAndDef() throws Exception {
        // Sets the host facts to temporary folders, then writes the ABC and DEF layout into the
        // support package root.
        root = TestRoots.standardRoot(TestRoots.host(dir));
        abc = root.resolve("toolbox/abc").toString();
        shared = root.resolve("toolbox/shared").toString();
        def = root.resolve("toolbox/def").toString();
        abcTools = root.resolve("3P.instrset/abc_tools/m").toString();
        // Includes abc_tools' instruction set folder, so removal of instruction set paths can be
        // checked.
        MatlabRefreshApi.addToPathAfterInstallAndRefreshMatlab(new String[]{abc, shared, def, abcTools});
    }

    private void removeAbc() throws Exception {
        MatlabPath.removePathEntriesForBaseCodes(root.toString(), List.of("ABC"),
                InstructionSetPostInstallUtilities.getInstrSetToCompNameAndRoot(root.toString(), ""));
    }

    @Test
    void preparedEntriesLeaveOutExcludedFoldersAndFoldersMissingOnDisk() throws Exception {
        Files.delete(root.resolve("toolbox/def"));
        // Of abc, shared and def, abc is excluded by the second argument and def no longer exists
        // on disk, so only shared is returned.
        assertArrayEquals(new String[]{shared}, MatlabPath.prepareMLPathEntries(root.toString(), "/elsewhere" + File.pathSeparator + abc));
    }

    @Test
    void removalTakesNonSharedPhlFoldersAndInstructionSetFoldersButNotComments() throws Exception {
        removeAbc();
        // abc and the abc_tools folder go. shared stays because DEF's .phl also lists it. def
        // stays because abc_core's line for it starts with %.
        assertEquals(List.of(shared, def), TestRoots.searchPath(root));
    }

    @Test
    void withoutSearchFoldersNothingIsRemoved() throws Exception {
        Files.delete(root.resolve("ssiSearchFolders"));
        removeAbc();
        // Without the `ssiSearchFolders` file, all four folders stay, including the instruction
        // set folder.
        assertEquals(List.of(abc, shared, def, abcTools), TestRoots.searchPath(root));
    }
}
