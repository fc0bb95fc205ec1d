/*
 * Demo panel that lays out a tree, text field, combo box, check box, radio and toggle buttons, a
 * tabbed pane, a label and a slider in a gridded panel, so the current look-and-feel can be
 * inspected. A button opens a file chooser that is created lazily and kept in a field. updateUI
 * passes look-and-feel updates on to that chooser as well.
 */
package net.brirabex.swing.plaf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;

import net.brirabex.swing.components.JWxButton;
import net.brirabex.swing.components.JWxGriddedPanel;
import net.brirabex.swing.tooltips.ToolTipManager;

/**
 * Panel showing a preview of common Swing components in the current Look-and-Feel.
 *
 */
public final class LookAndFeelPreview extends JWxGriddedPanel {
    /**
     * Null until the button is first pressed, then reused for every later press and refreshed by
     * updateUI.
     */
    JFileChooser fc;

    public LookAndFeelPreview() {
		super();

        final JWxGriddedPanel p = new JWxGriddedPanel();
        final JTree tree = new JTree();
        // Expands a row so the preview shows nested nodes rather than a collapsed root.
        tree.expandRow(1);
        final JScrollPane treeP = new JScrollPane(tree);
        treeP.setPreferredSize(new Dimension(120, 100));
        p.addComponent(treeP, 0, 0, 1, 4, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 0, 0, 4, 4, 1.0, 1.0);

        final FCButton b = new FCButton();
        p.addComponent(b, 0, 4, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE, 0, 0, 0, 4, 1.0, 1.0);

        p.addComponent(new JTextField("Text Field"), 1, 0, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, 0, 4, 1.0, 1.0);
        p.addComponent(new JComboBox(new String[] {"one", "two", "three"}), 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, 0, 4, 1.0, 1.0);
        p.addComponent(new JCheckBox("JCheckBox"), 1, 2, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0, 0, 0, 4, 1.0, 1.0);
        p.addComponent(new JRadioButton("JRadioButton"), 1, 3, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0, 0, 0, 4, 1.0, 1.0);
        p.addComponent(new JToggleButton("JToggleButton"), 1, 4, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE, 0, 0, 0, 4, 1.0, 1.0);

        final JTabbedPane tabPane = new JTabbedPane();
        final JPanel t1 = new JPanel(), t2 = new JPanel();
        t1.add(new JLabel("Tab: 1")); t2.add(new JLabel("Tab: 2"));
        final Dimension tDim = new Dimension(90, 50);
        t1.setPreferredSize(tDim); t2.setPreferredSize(tDim);
        tabPane.addTab("Tab1", t1);
        tabPane.addTab("Tab2", t2);
        p.addComponent(tabPane, 2, 0, 1, 3, GridBagConstraints.NORTH, GridBagConstraints.NONE, 0, 0, 0, 0, 1.0, 1.0);

        p.addComponent(new JLabel("JLabel"), 2, 3, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE, 0, 0, 0, 0, 1.0, 1.0);

        final JSlider s = new JSlider(JSlider.HORIZONTAL);
        // Takes the tab pane's width and the button's height, so the slider lines up with its
        // neighbours.
        s.setPreferredSize(new Dimension(tabPane.getPreferredSize().width, b.getPreferredSize().height));
        p.addComponent(s, 2, 4, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE, 0, 0, 0, 0, 0.0, 0.0);

        p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setLayout(new BorderLayout());
        add(p);
	}//LookAndFeelPreview()


    /**
     * The chooser is not a child of this panel, so a tree-wide UI update would not reach it
     * without this call.
     */
    public void updateUI() {
        super.updateUI();
        if (fc != null)
            fc.updateUI();
    }//updateUI()


    final class FCButton extends JWxButton {
        public FCButton() {
            super("JFileChooser", "Show File Chooser");
        }//FCButton()


        protected void onAction(ActionEvent evt) {
            // The chooser is built and registered with the tooltip manager only once.
            if (fc == null) {
                fc = new JFileChooser();
                ToolTipManager.registerContainer(fc);
            }
            // Shows a modal dialog over the preview with "OK" as the approve text; the result is
            // ignored.
            fc.showDialog(LookAndFeelPreview.this, "OK");
        }//onAction(ActionEvent)
    }//class FCButton
}
