/* Stand-in for an installer core bridge implementation that nothing here calls: empty, so that its binding resolves. */
package com.mathworks.supportsoftwareinstaller.servicebridge_impl;

import com.mathworks.supportsoftwareinstaller.servicebridge.NotesPanelServiceBridge;

/**
 * The installer core's NotesPanelServiceBridge.
 */
public class NotesPanelServiceBridgeImpl implements NotesPanelServiceBridge {
}
