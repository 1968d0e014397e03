/* Stand-in for the installer core's error, with a title and a description for the user. */
package com.mathworks.supportsoftwareinstaller.api;

/**
 * An installer failure.
 */
public class SsiException extends Exception {
    /**
     * @param title the error's title
     * @param description the error's description
     * @param cause what went wrong
     */
    public SsiException(String title, String description, Throwable cause) {
        super(title + ": " + description, cause);
    }
}
