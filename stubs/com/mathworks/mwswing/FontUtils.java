/* Stand-in for the host's font utilities. */
package com.mathworks.mwswing;

import java.awt.Font;
import javax.swing.UIManager;

/**
 * Fonts of the host's windows.
 */
public final class FontUtils {
    private FontUtils() {
    }

    /**
     * @return the look and feel's label font
     */
    public static Font getSystemUIFont() {
        return UIManager.getFont("Label.font");
    }
}
