/* Stand-in for the installer core's release texts: this stand-in host is release R2026b. */
package com.mathworks.instutil;

/**
 * Release texts.
 */
public enum InstutilResourceKeys {
    RELEASE,
    RELEASE_DESCRIPTION;

    /**
     * @return the release, R2026b
     */
    public String getString() {
        return "R2026b";
    }
}
