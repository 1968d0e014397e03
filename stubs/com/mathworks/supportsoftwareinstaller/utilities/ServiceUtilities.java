/* Stand-in for the installer core's service utilities: prints the folder that the host would open. */
package com.mathworks.supportsoftwareinstaller.utilities;

import java.io.File;
import java.io.IOException;

/**
 * Installer service utilities.
 */
public final class ServiceUtilities {
    private ServiceUtilities() {
    }

    /**
     * Prints the folder that would be opened.
     *
     * @throws IOException when it is not a folder
     */
    public static void openDownloadFolder(String downloadFolder) throws IOException {
        if (downloadFolder == null || !new File(downloadFolder).isDirectory()) {
            throw new IOException(downloadFolder + " is not a folder");
        }
        System.out.println("ServiceUtilities.openDownloadFolder(" + downloadFolder + ")");
    }
}
