/* Stand-in for the host's Add-Ons manager launcher: prints what it was asked to show. */
package com.mathworks.addons;

/**
 * Opens the host's Add-Ons manager.
 */
public final class AddonsLauncher {
    private AddonsLauncher() {
    }

    /**
     * Prints the tab and the page that the manager would show.
     */
    public static void showManager(String tab, String url) {
        System.out.println("AddonsLauncher.showManager(" + tab + ", " + url + ")");
    }
}
