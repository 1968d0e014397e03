/* Stand-in for the installer core's wizard texts: short English texts. */
package com.mathworks.installwizard.resources;

import java.text.MessageFormat;

/**
 * Texts of the installer wizard.
 */
public enum ResourceKeys {
    SUPPORTSOFTWAREINSTALLER_CLIENT_STRING("Support Software Installer {0}");

    private final String text;

    ResourceKeys(String text) {
        this.text = text;
    }

    /**
     * @return the text with the arguments in its places
     */
    public String getString(Object... args) {
        return MessageFormat.format(text, args);
    }
}
