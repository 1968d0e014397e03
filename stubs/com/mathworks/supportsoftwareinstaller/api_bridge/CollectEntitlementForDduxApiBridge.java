/* Stand-in for the installer core's bridge that the host implements to collect entitlement data. */
package com.mathworks.supportsoftwareinstaller.api_bridge;

import com.mathworks.install.udc.UsageDataCollector;

/**
 * Collects the host's entitlement for usage data.
 */
public interface CollectEntitlementForDduxApiBridge {
    /**
     * Adds the entitlement's data points to the collector.
     */
    void collectEntitlementForDDUX(UsageDataCollector udc, String matlabRoot);
}
