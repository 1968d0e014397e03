/* Stand-in for the host's desktop services: one desktop, made on first use. */
package com.mathworks.mlservices;

import com.mathworks.widgets.desk.Desktop;

/**
 * Gives the host's desktop.
 */
public final class MatlabDesktopServices {
    private static Desktop desktop;

    private MatlabDesktopServices() {
    }

    /**
     * @return the desktop, whose main frame is shown
     */
    public static synchronized Desktop getDesktop() {
        if (desktop == null) {
            desktop = new Desktop();
        }
        return desktop;
    }
}
