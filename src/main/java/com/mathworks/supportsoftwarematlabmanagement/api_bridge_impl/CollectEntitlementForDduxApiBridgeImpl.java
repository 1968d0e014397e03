package com.mathworks.supportsoftwarematlabmanagement.api_bridge_impl;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.PlatformImpl;
import com.mathworks.services.lmgr.NativeLmgr;
import com.mathworks.supportsoftwareinstaller.api_bridge.CollectEntitlementForDduxApiBridge;

import java.io.File;

/**
 * Collects entitlement for DDUX session data for Support Software Installer.
 */
public class CollectEntitlementForDduxApiBridgeImpl implements CollectEntitlementForDduxApiBridge {
    /**
     * Collect entitlement id and License Number.
     * This method uses the libraries under the folder <strong>matlabroot/bin/arch</strong>
     * @param udc UsageDataCollector for adding data points
     * @param matlabRoot MATLAB installation folder
     */
    public void collectEntitlementForDDUX(UsageDataCollector udc, String matlabRoot) {
        try {
            // The native library folder is matlabRoot/bin/<arch string>; for example, with
            // matlabRoot "R" and arch "A" on a platform whose separator is '/', NativeLmgr loads
            // from "R/bin/A".
            final String arch = new PlatformImpl().getArchString();
            NativeLmgr pLmgr = new NativeLmgr(matlabRoot + File.separator + "bin" + File.separator + arch);
            String eid = pLmgr.getEntitlementId();
            if (eid != null && !eid.isEmpty()) {
                // The entitlement id must parse as a long. A non-numeric id throws here, so the
                // license number below is never collected either.
                long lEid = Long.parseLong(eid);
                udc.addData(UsageDataCollectorKey.SESSION_DATA_ENTITLEMENT_ID, lEid);
            }
            String licenseNumber = pLmgr.getLicenseNumber();
            if (licenseNumber != null && ! licenseNumber.isEmpty())
                udc.addData(UsageDataCollectorKey.SESSION_DATA_LICENSE_NUMBER,licenseNumber);
        } catch (Exception ignored) {

        }
    }


}
