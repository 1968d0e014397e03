/* Stand-in for an installer core bridge implementation that nothing here calls: empty, so that its binding resolves. */
package com.mathworks.supportsoftwareinstaller.servicebridge_impl;

import com.mathworks.supportsoftwareinstaller.servicebridge.ConfirmationServiceBridge;

/**
 * The installer core's ConfirmationServiceBridge.
 */
public class ConfirmationServiceBridgeImpl implements ConfirmationServiceBridge {
}
