/* Stand-in for the installer core's texts: short English texts. */
package com.mathworks.supportsoftwareinstaller.resources;

/**
 * Texts of the installer.
 */
public enum SupportSoftwareInstallerResourceKeys {
    GENERIC_ERROR_TITLE("Error"),
    GENERIC_ERROR_DESCRIPTION("The installer could not complete this step."),
    FINISH_PANEL_OPEN_EXAMPLES_TEXT("Open examples");

    private final String text;

    SupportSoftwareInstallerResourceKeys(String text) {
        this.text = text;
    }

    /**
     * @return the text
     */
    public String getString() {
        return text;
    }
}
