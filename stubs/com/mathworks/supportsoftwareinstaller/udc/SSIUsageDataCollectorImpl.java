/* Stand-in for the installer core's usage data collector: keeps its data points. */
package com.mathworks.supportsoftwareinstaller.udc;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps usage data points.
 */
public class SSIUsageDataCollectorImpl implements UsageDataCollector {
    private final Map<UsageDataCollectorKey, Object> dataPoints = new LinkedHashMap<>();

    @Override
    public synchronized void addData(UsageDataCollectorKey key, Object value) {
        dataPoints.put(key, value);
    }

    /**
     * @return the data points collected
     */
    public synchronized Map<UsageDataCollectorKey, Object> getDataPoints() {
        return new LinkedHashMap<>(dataPoints);
    }
}
