/* Stand-in for the host's licence manager. It always refuses: every call throws. */
package com.mathworks.services.lmgr;

/**
 * The licence manager of the host.
 */
public class NativeLmgr {
    private final String libraryFolder;

    /**
     * @param libraryFolder the folder of the licence manager's native libraries
     */
    public NativeLmgr(String libraryFolder) {
        this.libraryFolder = libraryFolder;
    }

    /**
     * Always refuses.
     */
    public String getEntitlementId() {
        throw refused();
    }

    /**
     * Always refuses.
     */
    public String getLicenseNumber() {
        throw refused();
    }

    private IllegalStateException refused() {
        return new IllegalStateException("No licence manager answers from " + libraryFolder);
    }
}
