/* Stand-in for the installer core's context keys. */
package com.mathworks.supportsoftwareinstaller.context;

/**
 * Where the installer runs.
 */
public enum SSIContextKeys {
    SSI_IN_MATLAB
}
