/* Stand-in for the installer core's usage data keys. */
package com.mathworks.install.udc;

/**
 * The keys of usage data points.
 */
public enum UsageDataCollectorKey {
    SESSION_DATA_ENTITLEMENT_ID,
    SESSION_DATA_LICENSE_NUMBER
}
