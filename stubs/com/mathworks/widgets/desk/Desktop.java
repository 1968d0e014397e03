/* Stand-in for the host's desktop: a shown main frame, settled on screen before it is handed out. */
package com.mathworks.widgets.desk;

import java.awt.AWTException;
import java.awt.Robot;
import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;

/**
 * The host's desktop.
 */
public class Desktop {
    private DTFrame mainFrame;

    /**
     * Makes and shows the main frame on the event dispatch thread, and waits until the window
     * system's events of its showing have been handled.
     */
    public Desktop() {
        Runnable show = () -> {
            mainFrame = new DTFrame();
            mainFrame.setVisible(true);
        };
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                show.run();
            } else {
                SwingUtilities.invokeAndWait(show);
                new Robot().waitForIdle();
            }
        } catch (AWTException | InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the main frame
     */
    public DTFrame getMainFrame() {
        return mainFrame;
    }
}
