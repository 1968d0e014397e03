package com.mathworks.supportsoftwarematlabmanagement.api_bridge_impl;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.supportsoftwareinstaller.api_bridge.CollectEntitlementForDduxApiBridge;
import com.mathworks.supportsoftwareinstaller.udc.SSIUsageDataCollectorImpl;
import com.mathworks.supportsoftwarematlabmanagement.context.SsiInMatlabServiceContext;

import org.junit.jupiter.api.Test;

/**
 * Checks the DDUX job: the context hands out the same collector each time, and the bridge adds no
 * data points to it for this host root. The cast relies on the context binding that
 * implementation.
 */
class CollectEntitlementForDduxApiBridgeImplTest {
    @Test
    void dduxJobCollectsNothingWhileTheLicenceManagerRefuses() {
        SsiInMatlabServiceContext context = new SsiInMatlabServiceContext();
        UsageDataCollector udc = context.getInstance(UsageDataCollector.class);

        context.getInstance(CollectEntitlementForDduxApiBridge.class).collectEntitlementForDDUX(udc, "/host");

        assertSame(udc, context.getInstance(UsageDataCollector.class));
        assertTrue(((SSIUsageDataCollectorImpl) udc).getDataPoints().isEmpty());
    }
}
