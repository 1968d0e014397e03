/*
 * Builds a white callout panel that points at the Add-Ons control in the desktop toolstrip and
 * offers to upgrade previously installed support packages. Its label and three buttons are built
 * in the constructor, but nothing appears until launchDialog queues showDialog on the event
 * thread. showDialog anchors the callout and registers a frame component listener, a frame window
 * listener and an application-wide key and mouse listener, and each of these routes to cleanup.
 * Install opens the Add-Ons manager at the URL from getSsiUpgradeUrl and clears the per-release
 * upgrade flag. Dismiss clears the flag and remind only closes the callout.
 */
package com.mathworks.supportsoftwarematlabmanagement.upgrade;

import com.mathworks.addons.AddonsLauncher;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.matlab_login.MatlabLogin;
import com.mathworks.matlabserver.connector.api.Connector;
import com.mathworks.mlservices.MatlabDesktopServices;
import com.mathworks.mwswing.FontUtils;
import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.supportsoftwareclient.SupportSoftwareClient;
import com.mathworks.supportsoftwareinstaller.SupportSoftwareLogger;
import com.mathworks.supportsoftwareinstaller.context.SSIContextKeys;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiMatlabManagementConstants;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiSettings;
import com.mathworks.supportsoftwarematlabmanagement.utilities.SsiUtils;
import com.mathworks.toolstrip.Toolstrip;
import com.mathworks.toolstrip.accessories.CalloutToolTip;
import com.mathworks.toolstrip.accessories.TSRobot;
import com.mathworks.widgets.desk.DTFrame;
import com.mathworks.widgets.desk.Desktop;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class SsiUpgradeDialog {
    /**
     * Supplies the label pattern and the three button captions. ResourceBundle.getString throws
     * MissingResourceException if a key is absent.
     */
    private final ResourceBundle fBundle = ResourceBundle.getBundle("com.mathworks.supportsoftwarematlabmanagement.resources.RES_SupportSoftwareMatlabManagement");
    /**
     * Used twice: with underscores replaced by spaces it fills the label, and unchanged it is the
     * key of the upgrade flag that install and dismiss clear.
     */
    private final String defaultReleaseDescription = InstutilResourceKeys.RELEASE_DESCRIPTION.getString();
    /**
     * The last of the three toolstrip path segments that createTarget passes in order: home,
     * environment, then this control.
     */
    private static final String ADDONS = "home_toolset:add_ons";
    private static final String ENVIRONMENT = "environment";
    private static final String HOME = "home";
    private static final int BUTTON_HEIGHT = 25;
    private static final int BUTTON_WIDTH = 125;
    private static final int LABEL_WIDTH = 260;
    private static final int LABEL_HEIGHT = 50;
    private static final int PANEL_HEIGHT = 120;
    private static final int PANEL_WIDTH = 310;
    /**
     * The main desktop frame: its toolstrip holds the anchor control, and moving, resizing or
     * minimizing it closes the callout.
     */
    protected DTFrame parentFrame;
    protected MJButton dismissButton;
    protected MJButton installButton;
    protected MJButton remindButton;
    protected MJLabel informLabel;
    protected MJPanel flyoutPanel;
    /**
     * Null until showDialog runs and again after cleanup; the key and mouse listener and cleanup
     * both test it.
     */
    protected CalloutToolTip calloutToolTip;
    protected WindowAdapter windowAdapter;
    protected ComponentAdapter componentAdapter;
    protected AWTEventListener awtEventListener;

    /**
     * Only builds the components; launchDialog must be called to show anything.
     */
    public SsiUpgradeDialog(Desktop desktop) {
        this.parentFrame = desktop.getMainFrame();
        this.initComponents();
    }

    public SsiUpgradeDialog() {
        this.parentFrame = MatlabDesktopServices.getDesktop().getMainFrame();
        this.initComponents();
    }

    /**
     * The label and buttons must exist before addButtonsToPanel places them, so the initialize
     * calls come first.
     */
    private void initComponents() {
        GridBagLayout gridbag = new GridBagLayout();
        this.flyoutPanel = new MJPanel(gridbag);
        this.flyoutPanel.setBackground(Color.WHITE);
        Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
        this.flyoutPanel.setBorder(emptyBorder);
        this.flyoutPanel.setName("flyoutPanel");
        this.initializeInformLabel();
        this.initializeInstallButton();
        this.initializeRemindButton();
        this.initializeDismissButton();
        this.addButtonsToPanel();
        // The panel may grow to twice its minimum size.
        this.flyoutPanel.setMinimumSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
        this.flyoutPanel.setMaximumSize(new Dimension(620, 240));
    }

    /**
     * Can be called from any thread, because both the minimized check and the display run later on
     * the event dispatch thread.
     */
    public void launchDialog() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Nothing is shown while the main window is minimized, even when it is maximized
                // as well.
                if ((SsiUpgradeDialog.this.parentFrame.getExtendedState() & Frame.ICONIFIED) == 0) {
                    SsiUpgradeDialog.this.showDialog();
                }

            }
        });
    }

    /**
     * The listeners are registered before show, but the key and mouse listener ignores events
     * until the callout reports isShowing, so earlier input does not close it.
     */
    void showDialog() {
        TSRobot.Target target = this.createTarget();
        JComponent comp = target.getComponent();
        this.calloutToolTip = new CalloutToolTip(comp, this.flyoutPanel, CalloutToolTip.SOUTH_NORTH_PLACEMENT);
        this.componentAdapter = new UpgradeComponentAdapter();
        this.parentFrame.addComponentListener(this.componentAdapter);
        this.windowAdapter = new UpgradeWindowAdapter();
        this.parentFrame.addWindowListener(this.windowAdapter);
        // Every key and mouse event in the application reaches this listener.
        this.awtEventListener = new UpgradeAwtEventListener();
        // The mask limits delivery to key and mouse button events, so mouse motion never triggers
        // cleanup.
        Toolkit.getDefaultToolkit().addAWTEventListener(this.awtEventListener, AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
        this.calloutToolTip.show();
    }

    private void addButtonsToPanel() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The grid is 8 columns wide. The label fills rows 0-2 and the install button rows 3-4,
        // both full width. Remind (columns 0-3) and dismiss (columns 4-7) share rows 5-6.
        setGridBagConstraints(gridBagConstraints, GridBagConstraints.CENTER, 3, 8, 0, 0, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0, 0.9, 0.1);
        this.flyoutPanel.add(this.informLabel, gridBagConstraints);
        setGridBagConstraints(gridBagConstraints, GridBagConstraints.CENTER, 2, 8, 0, 3, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0, 0.9, 0.1);
        this.flyoutPanel.add(this.installButton, gridBagConstraints);
        setGridBagConstraints(gridBagConstraints, GridBagConstraints.CENTER, 2, 4, 0, 5, GridBagConstraints.BOTH, new Insets(1, 5, 5, 3), 0, 0, 0.9, 0.1);
        this.flyoutPanel.add(this.remindButton, gridBagConstraints);
        setGridBagConstraints(gridBagConstraints, GridBagConstraints.CENTER, 2, 4, 4, 5, GridBagConstraints.BOTH, new Insets(1, 3, 5, 5), 0, 0, 0.9, 0.1);
        this.flyoutPanel.add(this.dismissButton, gridBagConstraints);
    }

    private void initializeInformLabel() {
        String labelText = this.fBundle.getString("upgrade.ui.label.text");
        MessageFormat form = new MessageFormat(labelText);
        // For example, a description "A_B" becomes "A B" before it replaces argument 0 of the
        // bundle pattern.
        String releaseDescription = this.defaultReleaseDescription.replace("_", " ");
        String newLabelText = form.format(new Object[]{releaseDescription});
        this.informLabel = new MJLabel(newLabelText);
        this.informLabel.setName("informlabel");
        this.informLabel.setFont(FontUtils.getSystemUIFont());
        // The label may grow to double its minimum size.
        this.informLabel.setMinimumSize(new Dimension(LABEL_WIDTH, LABEL_HEIGHT));
        this.informLabel.setMaximumSize(new Dimension(520, 100));
    }

    private void initializeInstallButton() {
        String buttonText = this.fBundle.getString("upgrade.ui.installButton.text");
        this.installButton = new MJButton(buttonText);
        this.installButton.setName("installbutton");
        // The full-width button takes LABEL_WIDTH. The two lower buttons take BUTTON_WIDTH each so
        // they fit side by side.
        this.installButton.setMinimumSize(new Dimension(LABEL_WIDTH, BUTTON_HEIGHT));
        this.installButton.setFont(FontUtils.getSystemUIFont());
        this.installButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SsiUpgradeDialog.this.performUpgradeAction();
            }
        });
    }

    /**
     * Public, so it can run outside the install button as well. Environment bootstrap happens
     * first, then the manager opens, then the flag is cleared and the callout closes.
     */
    public void performUpgradeAction(){
        // if SSI runs in MATLAB environment, then get necessary objects initialized
        if (SsiUpgradeDialog.getMWJAVASSIEnvVarValue()) {
            try {
                // A failure to start the connector is swallowed, so login setup and bootstrap
                // still run.
                Connector.ensureServiceOn();
            } catch (Exception e) {}

            MatlabLogin.initializeLoginServices();  // setup matlab login services
            SupportSoftwareClient.bootstrapSsiInMatlab();
        }

        // If building the URL fails, getSsiUpgradeUrl returns an empty string and the manager is
        // still opened with it.
        AddonsLauncher.showManager("installer", getSsiUpgradeUrl(InstalledSupportPackageUtils.getPreviouslyInstalledSupportPackages()));
        // With the flag cleared, shouldStartSsiUpgrade returns false for this release, so the
        // prompt does not come back.
        SsiSettings.setUpgradeFlag(defaultReleaseDescription, false);
        this.cleanup();
    }

    /**
     * Returns true only when MW_JAVA_SSI is exactly "1". The values "true" or " 1", or an unset
     * variable, all give false.
     */
    public static boolean getMWJAVASSIEnvVarValue() {
        if (System.getenv().containsKey("MW_JAVA_SSI")) {
            String mwJAVASSI = System.getenv("MW_JAVA_SSI");
            return "1".equals(mwJAVASSI);
        } else {
            return false;
        }
    }

    private void initializeRemindButton() {
        String buttonText = this.fBundle.getString("upgrade.ui.remindButton.text");
        this.remindButton = new MJButton(buttonText);
        this.remindButton.setName("remindbutton");
        this.remindButton.setMinimumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        this.remindButton.setFont(FontUtils.getSystemUIFont());
        this.remindButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Leaves the upgrade flag set, so the pre-checks can pass again on a later start.
                SsiUpgradeDialog.this.cleanup();
            }
        });
    }

    private void initializeDismissButton() {
        String buttonText = this.fBundle.getString("upgrade.ui.dismissButton.text");
        this.dismissButton = new MJButton(buttonText);
        this.dismissButton.setName("dismissbutton");
        this.dismissButton.setMinimumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        this.dismissButton.setFont(FontUtils.getSystemUIFont());
        this.dismissButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Clearing the flag before closing makes dismiss permanent for this release,
                // unlike remind.
                SsiSettings.setUpgradeFlag(SsiUpgradeDialog.this.defaultReleaseDescription, false);
                SsiUpgradeDialog.this.cleanup();
            }
        });
    }

    /**
     * Only the first call has an effect, because calloutToolTip is nulled here and several
     * listeners can fire for one user action. The AWT listener is removed here as well.
     */
    private void cleanup() {
        if (this.calloutToolTip != null) {
            this.calloutToolTip.hide();
            this.parentFrame.removeComponentListener(this.componentAdapter);
            this.parentFrame.removeWindowListener(this.windowAdapter);
            Toolkit.getDefaultToolkit().removeAWTEventListener(this.awtEventListener);
            this.calloutToolTip = null;
        }

    }

    /**
     * Sets every field of the shared constraints object, so reusing it across add calls carries
     * over no stale values. GridBagLayout copies the constraints when a component is added.
     */
    private static void setGridBagConstraints(GridBagConstraints constraints, int anchor, int gridheight, int gridwidth, int gridx, int gridy, int fill, Insets insets, int ipadx, int ipady, double weightx, double weighty) {
        constraints.anchor = anchor;
        constraints.gridheight = gridheight;
        constraints.gridwidth = gridwidth;
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.fill = fill;
        constraints.insets = insets;
        constraints.ipadx = ipadx;
        constraints.ipady = ipady;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
    }

    /**
     * Walks the toolstrip along the three path segments and returns the control that the callout
     * points at.
     */
    private TSRobot.Target createTarget() {
        Toolstrip toolstrip = this.parentFrame.getToolstrip();
        TSRobot robot = new TSRobot(toolstrip);
        return robot.get(new String[]{HOME, ENVIRONMENT, ADDONS});
    }

    /**
     * Builds the upgrade-workflow client URL for the given package names and the installation
     * root, in the in-MATLAB context and sized for the Add-Ons manager, then passes it through
     * Connector.getUrl.
     */
    public static String getSsiUpgradeUrl(String [] supportPackages) {
        // Stays empty if anything in the try block throws, because the exception is only logged.
        String ssiUrl = "";

        try {
            String ssiClientUrl = SsiUtils.getSsiClientUrl(SSIWorkFlowType.UPGRADE,
                                                           supportPackages,
                                                           SsiUtils.getRoot(),
                                                           "", "", SSIContextKeys.SSI_IN_MATLAB.name(),
                                                           SsiMatlabManagementConstants.SSI_WIDTH_IN_ADDONS_MGR,
                                                           SsiMatlabManagementConstants.SSI_HEIGHT_IN_ADDONS_MGR);
            ssiUrl = Connector.getUrl(ssiClientUrl);
        } catch (Exception e) {
            SupportSoftwareLogger.logException(e);
        }

        return ssiUrl;
    }

    private class UpgradeAwtEventListener implements AWTEventListener {
        public void eventDispatched(AWTEvent event) {
            // The null test stops handling after cleanup, which also removes this listener, and
            // isShowing stops handling before the callout appears.
            if (SsiUpgradeDialog.this.calloutToolTip != null && SsiUpgradeDialog.this.calloutToolTip.isShowing()) {
                switch(event.getID()) {
                    // Any key press anywhere closes the callout.
                    case KeyEvent.KEY_PRESSED:
                        SsiUpgradeDialog.this.cleanup();
                        break;
                    // Clicks inside the callout pass through so its buttons still work, and clicks
                    // elsewhere close it.
                    case MouseEvent.MOUSE_PRESSED:
                    // Press and release share the same branch, so a click outside the callout
                    // closes it on whichever event arrives first.
                    case MouseEvent.MOUSE_RELEASED:
                        Point point = ((MouseEvent) event).getPoint();
                        // getPoint is relative to the source component; convertPointToScreen
                        // rewrites the point in place to screen coordinates before it is tested
                        // against the callout bounds.
                        SwingUtilities.convertPointToScreen(point, ((ComponentEvent) event).getComponent());
                        if (!SsiUpgradeDialog.this.calloutToolTip.getBounds().contains(point)) {
                            SsiUpgradeDialog.this.cleanup();
                        }
                }

            }
        }
    }

    /**
     * Minimizing the main frame closes the callout.
     */
    private class UpgradeWindowAdapter extends WindowAdapter {
        public void windowIconified(WindowEvent event) {
            SsiUpgradeDialog.this.cleanup();
        }
    }

    /**
     * Any move or resize of the main frame closes the callout.
     */
    private class UpgradeComponentAdapter extends ComponentAdapter {
        public void componentResized(ComponentEvent event) {
            SsiUpgradeDialog.this.cleanup();
        }

        public void componentMoved(ComponentEvent event) {
            SsiUpgradeDialog.this.cleanup();
        }
    }
}
