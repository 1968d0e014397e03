/* Stand-in for the host's desktop: a shown main frame. */
package com.mathworks.widgets.desk;

import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;

/**
 * The host's desktop.
 */
public class Desktop {
    private DTFrame mainFrame;

    /**
     * Makes and shows the main frame on the event dispatch thread.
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
            }
        } catch (InterruptedException | InvocationTargetException e) {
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
