/* Stand-in for the host's Swing panel: the Swing class itself. */
package com.mathworks.mwswing;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/**
 * A panel.
 */
public class MJPanel extends JPanel {
    /**
     * @param layout the panel's layout
     */
    public MJPanel(LayoutManager layout) {
        super(layout);
    }
}
