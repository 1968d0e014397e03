/* Stand-in for an installer core bridge implementation that nothing here calls: empty, so that its binding resolves. */
package com.mathworks.supportsoftwareinstaller.servicebridge_impl;

import com.mathworks.supportsoftwareinstaller.servicebridge.ProgressPanelConfigServiceBridge;

/**
 * The installer core's ProgressPanelConfigServiceBridge.
 */
public class ProgressPanelConfigServiceBridgeImpl implements ProgressPanelConfigServiceBridge {
}
