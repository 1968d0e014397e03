/* Stand-in for the host's Swing label: the Swing class itself. */
package com.mathworks.mwswing;

import javax.swing.JLabel;

/**
 * A label.
 */
public class MJLabel extends JLabel {
    /**
     * @param text the label's text
     */
    public MJLabel(String text) {
        super(text);
    }
}
