/* Stand-in for the installer core's usage data collector. */
package com.mathworks.install.udc;

/**
 * Collects usage data points.
 */
public interface UsageDataCollector {
    /**
     * Adds a data point.
     */
    void addData(UsageDataCollectorKey key, Object value);
}
