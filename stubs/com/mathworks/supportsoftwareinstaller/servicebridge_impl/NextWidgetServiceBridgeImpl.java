/* Stand-in for an installer core bridge implementation that nothing here calls: empty, so that its binding resolves. */
package com.mathworks.supportsoftwareinstaller.servicebridge_impl;

import com.mathworks.supportsoftwareinstaller.servicebridge.NextWidgetServiceBridge;

/**
 * The installer core's NextWidgetServiceBridge.
 */
public class NextWidgetServiceBridgeImpl implements NextWidgetServiceBridge {
}
