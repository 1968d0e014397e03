/* Stand-in for the host's toolstrip finder: finds a component by the names along its path. */
package com.mathworks.toolstrip.accessories;

import com.mathworks.toolstrip.Toolstrip;

import java.awt.Component;
import java.awt.Container;
import java.util.NoSuchElementException;
import javax.swing.JComponent;

/**
 * Finds components of a toolstrip.
 */
public class TSRobot {
    private final Toolstrip toolstrip;

    /**
     * @param toolstrip the toolstrip to search
     */
    public TSRobot(Toolstrip toolstrip) {
        this.toolstrip = toolstrip;
    }

    /**
     * @param names the names along the path, each found below the one before
     * @return the component at the end of the path
     * @throws NoSuchElementException when a name is not found
     */
    public Target get(String[] names) {
        Component found = toolstrip;
        for (String name : names) {
            found = find((Container) found, name);
            if (found == null) {
                throw new NoSuchElementException("No toolstrip component " + name);
            }
        }
        return new Target((JComponent) found);
    }

    private static Component find(Container parent, String name) {
        for (Component child : parent.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            Component below = child instanceof Container ? find((Container) child, name) : null;
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    /**
     * A component found in the toolstrip.
     */
    public static class Target {
        private final JComponent component;

        Target(JComponent component) {
            this.component = component;
        }

        /**
         * @return the component
         */
        public JComponent getComponent() {
            return component;
        }
    }
}
