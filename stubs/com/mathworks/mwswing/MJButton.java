/* Stand-in for the host's Swing button: the Swing class itself. */
package com.mathworks.mwswing;

import javax.swing.JButton;

/**
 * A button.
 */
public class MJButton extends JButton {
    /**
     * @param text the button's text
     */
    public MJButton(String text) {
        super(text);
    }
}
