/* Stand-in for the host's callout: shows its content in a window under its target. */
package com.mathworks.toolstrip.accessories;

import java.awt.Point;
import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A callout that points at a component.
 */
public class CalloutToolTip {
    /**
     * The callout sits under its target.
     */
    public static final int SOUTH_NORTH_PLACEMENT = 0;
    private final JComponent target;
    private final JComponent content;
    private JWindow window;

    /**
     * @param target the component the callout points at
     * @param content what the callout shows
     * @param placement where the callout sits; the stand-in places it under its target
     */
    public CalloutToolTip(JComponent target, JComponent content, int placement) {
        this.target = target;
        this.content = content;
    }

    /**
     * Shows the content in a window under the target.
     */
    public void show() {
        window = new JWindow(SwingUtilities.getWindowAncestor(target));
        window.add(content);
        window.pack();
        Point below = target.getLocationOnScreen();
        window.setLocation(below.x, below.y + target.getHeight());
        window.setVisible(true);
    }

    /**
     * Closes the window.
     */
    public void hide() {
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * @return whether the window is on screen
     */
    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    /**
     * @return the window's bounds on screen
     */
    public Rectangle getBounds() {
        return window.getBounds();
    }
}
