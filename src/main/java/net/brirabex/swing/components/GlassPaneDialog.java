package net.brirabex.swing.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

import net.brirabex.swing.borders.GlassPaneDialogBorder;
import net.brirabex.swing.borders.ThinBevelBorder;

/**
 * A dialog-like panel to be used in conjunction with a JWxGlassPane.
 *
 * <P>
 * This GlassPaneDialog is a specialised JComponent. It is designed to be used inidirectly
 * through a {@link net.brirabex.swing.components.JWxGlassPane JWxGlassPane}
 */
public class GlassPaneDialog extends JPanel
{
	/** The JwxGlassPane associated to this GlassPaneDialog.*/
	private final JWxGlassPane  glassPane;
	/** The Cancel Message of this GlassPaneDialog.*/
	private final String        cancelMessage;
	/** The JLabel Icon of this GlassPaneDialog.*/
	private final JLabel        iconLabel;
	/** The JLabel that displays the message of this GlassPaneDialog.*/
	private final JLabel        blockMessageLabel;
	/** The cancel button of this GlassPaneDialog.*/
	private final JButton       buttonCancel;

	/**
	 *
	 * @param glassPane A JwxGlassPane associated to this GlassPaneDialog, or null.
	 * @param blockMessage The message that shall be displayed in this GlassPaneDialog.
	 * @param cancelMessage The message that shall be displayed after pressing the "cancel" button
	 * of this GlassPaneDialog.
	 * @param cancelButtonText The label of the cancel button.
	 */
	public GlassPaneDialog(JWxGlassPane glassPane, String blockMessage, String cancelMessage, String cancelButtonText)
	{
		// CancelButton is an inner class, so its action always cancels this dialog instance.
		super(new BorderLayout());
		JPanel             panel;
		GridBagConstraints gbc;

		// Fields
		this.glassPane          = glassPane;
		this.cancelMessage      = cancelMessage;

		panel                   = new JPanel(new GridBagLayout());
		iconLabel               = new JLabel();
		blockMessageLabel       = new JLabel(blockMessage);
		buttonCancel            = new CancelButton(cancelButtonText);

		// This JPanel
		setOpaque(false);
		// The preferred size is only slightly above the minimum, so the dialog stays compact
		// unless a layout stretches it.
		setMinimumSize(new Dimension(200, 80));
		setPreferredSize(new Dimension(210, 90));
		// Short.MAX_VALUE leaves the maximum effectively unbounded for layouts that honour it.
		setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		setBorder(new CompoundBorder(new GlassPaneDialogBorder(), new ThinBevelBorder(ThinBevelBorder.TYPE_RAISED)));

		// Panel
		panel.setOpaque(true);
		// The icon cell has no weight, so it keeps its natural size and the message cell takes any
		// extra space.
		gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 14, 8, 8), 0, 0);
		panel.add(iconLabel, gbc);
		// The same constraints object is reused for every add. GridBagLayout stores a copy
		// (including the Insets), so later edits do not move components already added.
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		panel.add(blockMessageLabel, gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		// Spanning both columns centres the button below the icon and message. The weights of 1
		// set at lines 75 and 76 still apply here.
		gbc.gridwidth = 2;
		gbc.insets.top = 12;
		gbc.anchor = GridBagConstraints.CENTER;
		panel.add(buttonCancel, gbc);
		add(panel);
	}

	/**
	 * Gets the JwxGlassPane associated to this GlassPaneDialog.
	 * @return the associated JwxGlassPane, or null.
	 */
	public JWxGlassPane getGlassPane()
	{
		return glassPane;
	}

	/**
	 * Gets the icon of this GlassPaneDialog.
	 * @return the Actual Icon Label Icon.
	 */
	public Icon getIcon()
	{
		return iconLabel.getIcon();
	}

	/**
	 * Gets the Message of this GlassPaneDialog.
	 * @return The message being displayed in this GlassPaneDialog.
	 */
	public String getBlockMessage()
	{
		return blockMessageLabel.getText();
	}

	/**
	 * The icon and button are switched along with the panel, so they reappear after doCancel has
	 * hidden them. The message label's own visibility is never changed here.
	 */
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		iconLabel.setVisible(visible);
		buttonCancel.setVisible(visible);
	}

	/**
	 * Internal method to perform Internal Cancel operations.
	 */
	protected void doCancel()
	{
		// The message stays visible and shows the cancel text, while the controls are hidden. The
		// glass pane is told last, and only when one was given.
		blockMessageLabel.setText(cancelMessage);
		buttonCancel.setVisible(false);
		iconLabel.setVisible(false);
		if (glassPane != null)
			glassPane.cancel();
	}

	/**
	 * The Cancel Button of this GlassPaneDialog.
	 */
	protected class CancelButton extends JWxButton
	{
		protected CancelButton()
		{
		}

		protected CancelButton(String text)
		{
			super(text);
		}

		/**
		 * Cancel operation of this button.
		 * @param e The source Action Event.
		 */
		protected void onAction(ActionEvent e)
		{
			doCancel();
		}
	}
}
