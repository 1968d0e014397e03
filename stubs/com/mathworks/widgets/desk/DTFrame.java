/*
 * Stand-in for the host's main window: a frame whose toolstrip holds the components named
 * home > environment > home_toolset:add_ons (a button).
 */
package com.mathworks.widgets.desk;

import com.mathworks.toolstrip.Toolstrip;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The host's main window.
 */
public class DTFrame extends JFrame {
    private final Toolstrip toolstrip = new Toolstrip();

    DTFrame() {
        super("Host");
        JPanel home = named(new JPanel(new FlowLayout(FlowLayout.LEFT)), "home");
        JPanel environment = named(new JPanel(), "environment");
        environment.add(named(new JButton("Add-Ons"), "home_toolset:add_ons"));
        home.add(environment);
        toolstrip.add(home);
        add(toolstrip, BorderLayout.NORTH);
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

    private static <T extends JComponent> T named(T component, String name) {
        component.setName(name);
        return component;
    }

    /**
     * @return the toolstrip at the top of the window
     */
    public Toolstrip getToolstrip() {
        return toolstrip;
    }
}
