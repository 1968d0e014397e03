/* Stand-in for the host's settings error. */
package com.mathworks.services.settings;

/**
 * Thrown when a setting cannot be read or written.
 */
public class SettingException extends Exception {
    SettingException(String message) {
        super(message);
    }
}
