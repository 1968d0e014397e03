/* Stand-in for the host's missing-setting error. */
package com.mathworks.services.settings;

/**
 * Thrown when a setting does not exist.
 */
public class SettingNotFoundException extends SettingException {
    SettingNotFoundException(String key) {
        super("No setting " + key);
    }
}
