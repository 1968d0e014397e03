/* Stand-in for an installer core bridge implementation that nothing here calls: empty, so that its binding resolves. */
package com.mathworks.supportsoftwareinstaller.servicebridge_impl;

import com.mathworks.supportsoftwareinstaller.servicebridge.CacheQueryParamsServiceBridge;

/**
 * The installer core's CacheQueryParamsServiceBridge.
 */
public class CacheQueryParamsServiceBridgeImpl implements CacheQueryParamsServiceBridge {
}
