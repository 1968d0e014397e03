package com.mathworks.supportsoftwarematlabmanagement;

import com.mathworks.supportsoftwarematlabmanagement.api.MatlabRefreshApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.SwingUtilities;

/**
 * Lays out hosts and support package roots as shared/STANDINS.md sets them out, and captures what
 * the stand-ins print.
 */
public final class TestRoots {
    /** The stand-in host's release. */
    public static final String RELEASE = "R2026b";

    private TestRoots() {
    }

    /**
     * Something a test runs that may throw.
     */
    public interface Job {
        void run() throws Exception;
    }

    /**
     * Writes the lines to the file, making its folders.
     */
    public static void write(Path file, String... lines) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, Arrays.asList(lines));
    }

    /**
     * Makes a host, a settings folder and SupportPackages/RELEASE in the folder, points the host
     * facts at them, and signs in a user.
     *
     * @return this release's support package root
     */
    public static Path host(Path dir) throws IOException {
        Path real = dir.toRealPath();
        Files.createDirectories(real.resolve("host/appdata"));
        Files.createDirectories(real.resolve("prefs"));
        System.setProperty("matlabroot", real.resolve("host").toString());
        System.setProperty("prefdir", real.resolve("prefs").toString());
        System.setProperty("login.email", "ada@example.com");
        Path root = Files.createDirectories(real.resolve("SupportPackages").resolve(RELEASE));
        System.setProperty("sproot", root.toString());
        return root;
    }

    /**
     * Installs products in the release root beside this release's root.
     */
    public static void release(Path root, String release, String installedProductData) throws IOException {
        write(root.resolveSibling(release).resolve("appdata/installedProductData.json"), installedProductData);
    }

    /**
     * Installs ABC (abc_core, abc_tools, an instruction set, and shared_util) and DEF (def_core and
     * shared_util) in the root, with their search folders.
     *
     * @return the root
     */
    public static Path standardRoot(Path root) throws IOException {
        write(root.resolve("appdata/installedProductData.json"), "{\"ABC\": 1, \"DEF\": 1}");
        write(root.resolve("appdata/components/ABC/abc_core.phl"), "% toolbox/def", "toolbox/abc");
        write(root.resolve("appdata/components/ABC/abc_tools.phl"));
        write(root.resolve("appdata/components/ABC/shared_util.phl"), "toolbox/shared");
        write(root.resolve("appdata/components/DEF/shared_util.phl"), "toolbox/shared");
        write(root.resolve("appdata/components/DEF/def_core.phl"), "toolbox/def");
        write(root.resolve("3P.instrset/abc_tools/instrset.json"),
                "{\"environmentVariables\": [\"ABC_HOME|$(ROOT)/bin|true\"], \"matlabPath\": [\"$(ROOT)/m\"]}");
        write(root.resolve("ssiSearchFolders"), "toolbox/abc", "toolbox/shared", "toolbox/def");
        for (String folder : List.of("abc", "shared", "def")) {
            Files.createDirectories(root.resolve("toolbox").resolve(folder));
        }
        return root;
    }

    /**
     * @return the session's search path entries under the root
     */
    public static List<String> searchPath(Path root) throws Exception {
        return Arrays.stream(MatlabRefreshApi.getMatlabPath().split(File.pathSeparator))
                .filter(entry -> entry.startsWith(root.toString())).collect(Collectors.toList());
    }

    /**
     * @return what the job printed
     */
    public static String capture(Job job) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            job.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * Runs the job on the event dispatch thread and waits for it.
     */
    public static void onEdt(Job job) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
