/* Stand-in for the host's toolstrip: a panel of named components. */
package com.mathworks.toolstrip;

import java.awt.FlowLayout;
import javax.swing.JPanel;

/**
 * The toolstrip at the top of the host's window.
 */
public class Toolstrip extends JPanel {
    /**
     * Makes an empty toolstrip.
     */
    public Toolstrip() {
        super(new FlowLayout(FlowLayout.LEFT));
    }
}
