/* Stand-in for an installer core bridge that nothing here calls: empty, so that its binding resolves. */
package com.mathworks.supportsoftwareinstaller.servicebridge;

/**
 * A bridge of the installer core.
 */
public interface LicenseInfoServiceBridge {
}
