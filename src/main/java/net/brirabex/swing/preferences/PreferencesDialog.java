package net.brirabex.swing.preferences;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.brirabex.swing.components.JWxButton;
import net.brirabex.swing.components.JWxDialog;
import net.brirabex.swing.components.JWxGriddedPanel;
import net.brirabex.swing.components.JWxLogoPanel;
import net.brirabex.swing.components.JWxSeparator;
import net.brirabex.swing.help.SimpleHelp;
import net.brirabex.swing.resources.BuiltInResources;
import net.brirabex.swing.tooltips.ToolTipManager;
import net.brirabex.util.SimpleArrayList;

/**
 * <p>
 *   Main Dialog that displays all registered preferences groups inside it's tab panel.
 *  Default components added are OK, Cancel and Help buttons, all with approppriate tooltips.
 * </p>
 */
final class PreferencesDialog extends JWxDialog implements ChangeListener
{
    //
    //  Dialog dimensions
    //
    private final static int DIALOG_WIDTH = 420;

    /**
     * The size is fixed because the dialog is made non-resizable.
     */
    private final static int DIALOG_HEIGHT = 430;

    //
    //  CONSTRUCTION
    //

    
    public PreferencesDialog(final Frame parent, final String title)
    {
        // The final true makes the dialog modal.
        super(parent, title, true);

        initDialog();
    }

    
    public PreferencesDialog(final Dialog parent, final String title)
    {
        super(parent, title, true);

        initDialog();
    }

    //
    //  OPERATIONS
    //

    //
    //  Iterates over the registered children and updates them
    //
    
    public void updatePanels()
    {
        // Tab i holds the panel of the group at index i in prefGroups.
        final JTabbedPane preferencePanes = tabPane;

        int size = preferencePanes.getTabCount();

        for (int i = 0; i < size; ++i)
        {
            // Every tab component is expected to be a PreferencesPanel.
            final PreferencesPanel preferencePane = (PreferencesPanel) preferencePanes.getComponentAt(i);

            preferencePane.update();
        }

        if (size > 0)
        {
            // Each showing starts on the first tab.
            preferencePanes.setSelectedIndex(0);
        }
    }

    
    protected void onClosing(final WindowEvent evt)
    {
        // Closing the window counts as Cancel.
        cancelChanges();
    }

    //
    //  PRIVATE HELPER
    //

    //
    //  Creates instances of the possible configuration panels and adds them to the dialogs content
    //
    private void initDialog()
    {
        final ResourceBundle resources = BuiltInResources.INSTANCE.getResourceBundle(PersistentPreferences.RESOURCES);
        
        // After disposal the dialog stays in the PersistentPreferences cache and is shown again
        // later.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(DIALOG_WIDTH, DIALOG_HEIGHT);

        setResizable(false);

        // Use the gridbaglayout in order to place components on it
        final JWxGriddedPanel prefsPanel = new JWxGriddedPanel(new Insets(0, 0, 0, 0));

        // Add the logo panel with the group title
        final JWxLogoPanel seasonsPanel = new JWxLogoPanel();
        groupTitle = new JLabel();
        groupTitle.setVerticalAlignment(SwingConstants.TOP);
        groupTitle.setBorder(new EmptyBorder(12, 8, 12, 8));
        seasonsPanel.add(groupTitle);
        final JLabel catLabel = new JLabel(BuiltInResources.INSTANCE.getImageIcon("Preferences.png"));
        catLabel.setBorder(new EmptyBorder(0, 0, 0, 17));
        seasonsPanel.add(catLabel, BorderLayout.EAST);

        // A width of 1 lets the grid bag stretch the panel horizontally. The height stays at 70.
        final Dimension size = new Dimension(1, 70);
        seasonsPanel.setPreferredSize(size);
        seasonsPanel.setMinimumSize(size);

        // Add the panel
        prefsPanel.addComponent(seasonsPanel, 0, 0, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, null, 1.0, 0.0);

        // Add an underline separator
        prefsPanel.addComponent(new JWxSeparator(new Dimension(1, 3), new Insets(0, 1, 1, 2), JWxSeparator.TOP),
                0, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, null, 1.0, 0.0);

        // Add the tabbed panel for preferences options
        tabPane = new JTabbedPane();

        // Tabs are a snapshot of the group list at construction time. Groups added later do not
        // appear in this dialog.
        final SimpleArrayList prefGroups = PersistentPreferences.prefGroups;
        int size1 = prefGroups.size();

        for (int i = 0; i < size1; ++i)
        {
            final PreferencesGroup pGroup = (PreferencesGroup) prefGroups.get(i);
            // Each group builds a new panel with prefsPanel as its owner.
            tabPane.addTab(pGroup.getGroupName(), pGroup.getGroupPanel(prefsPanel));
        }

        tabPane.addChangeListener(this);
        // Sets the title for the initial tab. This needs at least one group, since otherwise the
        // selected index is -1.
        stateChanged(null);

        prefsPanel.addComponent(tabPane, 0, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(13, 6, 6, 6), 1.0, 1.0);

        // Add the button panel
        final JPanel buttonPanel = new JPanel(new GridLayout(1, 3, 3, 2));

        buttonPanel.add(new ApproveButton(resources.getString(PersistentPreferences.RK_APPLY_BUTTON_TEXT), resources
                .getString(PersistentPreferences.RK_APPLY_BUTTON_TOOLTIP)));

        buttonPanel.add(new CancelButton(resources.getString(PersistentPreferences.RK_CANCEL_BUTTON_TEXT), 
        		resources.getString(PersistentPreferences.RK_CANCEL_BUTTON_TOOLTIP)));

        buttonPanel.add(new HelpButton(resources.getString(PersistentPreferences.RK_HELP_BUTTON_TEXT), 
        		resources.getString(PersistentPreferences.RK_HELP_BUTTON_TOOLTIP)));

        // Add the button panel to the main panel
        prefsPanel.addComponent(buttonPanel, 0, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 4, 6, 8), 1.0, 0.0,
                3, 0);

        // Add all supported containers
        ToolTipManager.registerContainer(prefsPanel);
        setContentPane(prefsPanel);
    }

    //
    //  STATE CHANGED HANDLER
    //

    //
    //  Show the title of the selected preferences group
    //
    
    public void stateChanged(final ChangeEvent evt)
    {
        // Get selected tab
        final int selectedTab = tabPane.getSelectedIndex();

        // Find the group at the selected index
        final PreferencesGroup pGroup = (PreferencesGroup) PersistentPreferences.prefGroups.get(selectedTab);
        // The tab index is used as an index into prefGroups. This holds only while that list is
        // unchanged since construction.
        groupTitle.setText(pGroup.getGroupTitle());
    }

    //
    //  MAINTAINING
    //

    //
    //  Tells every panel to apply its changes.
    //
    void applyChanges()
    {
        final JTabbedPane jtp = tabPane;
        int size = jtp.getTabCount();

        // Changes are applied in tab order, whereas cancelling runs in reverse.
        for (int i = 0; i < size; ++i)
        {
            ((PreferencesPanel) jtp.getComponentAt(i)).applyChanges();
        }
    }

    //
    //  Tells every panel, in reverse order, that changes have been canceled.
    //
    void cancelChanges()
    {
        final JTabbedPane jtp = tabPane;

        // With panels A and B, cancelling runs B and then A.
        for (int i = jtp.getTabCount() - 1; i >= 0; --i)
        {
            ((PreferencesPanel) jtp.getComponentAt(i)).cancelChanges();
        }
    }

    //
    //  MEMBERS
    //

    // Holds the PreferencePanels
    private JTabbedPane tabPane;

    // Title of the selected preferences group
    private JLabel groupTitle;

    final class ApproveButton extends JWxButton
    {
        public ApproveButton(final String name, final String toolTip)
        {
            super(name, toolTip);
            // Keeps this button from becoming the root pane's default button, which Enter would
            // trigger.
            setDefaultCapable(false);
        }

        /**
         * Changes are applied before disposal. The disposed dialog stays cached for the next
         * show().
         */
        protected void onAction(final ActionEvent actionEvent)
        {
            // applychanges
            PreferencesDialog.this.applyChanges();

            // Remove dialog
            PreferencesDialog.this.dispose();
        }
    }

    //
    // Cancel button
    // Cancels all changes and disposes the dialog
    //

    final class CancelButton extends JWxButton
    {
        public CancelButton(final String name, final String toolTip)
        {
            super(name, toolTip);
            setDefaultCapable(false);
        }

        protected void onAction(final ActionEvent actionEvent)
        {
            PreferencesDialog.this.cancelChanges();
            PreferencesDialog.this.dispose();
        }
    }

    //
    // Help button which shows the preferences help topic
    //

    final static class HelpButton extends JWxButton
    {
        private final String helpTopic;

        public HelpButton(final String name, final String toolTip)
        {
            super(name, toolTip);
            setDefaultCapable(false);

        	ResourceBundle resources = BuiltInResources.INSTANCE.getResourceBundle(PersistentPreferences.RESOURCES);
            // The help topic is read once, when the button is created.
            helpTopic = resources.getString(PersistentPreferences.RK_HELP_TOPIC);
        }

        protected void onAction(final ActionEvent actionEvent)
        {
            SimpleHelp.showHelp(helpTopic);
        }
    }
}
