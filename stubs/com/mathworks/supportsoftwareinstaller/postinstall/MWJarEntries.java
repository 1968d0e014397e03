/* Stand-in for the installer core's jar registry: no stand-in product brings jars, so it prints what it was asked. */
package com.mathworks.supportsoftwareinstaller.postinstall;

/**
 * Writes the jar entries of installed products.
 */
public final class MWJarEntries {
    private MWJarEntries() {
    }

    /**
     * Prints that the jar entries of the folder were written.
     */
    public static void writeMWJarEntries(String installDir) {
        System.out.println("MWJarEntries.writeMWJarEntries(" + installDir + ")");
    }
}
