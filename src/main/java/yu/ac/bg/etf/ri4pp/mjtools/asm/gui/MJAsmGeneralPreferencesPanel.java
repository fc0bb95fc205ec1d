/*
 * Preferences panel with four titled boxes stacked vertically: assembler verbose output, MJVM echo
 * and always-create-new, startup splash, and the store-preferences option. update copies the
 * stored booleans into the checkboxes, and applyChanges writes them back after the inherited
 * settings are saved.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.brirabex.swing.preferences.GeneralPreferencesPanel;

import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMGeneralPreferences;

final class MJAsmGeneralPreferencesPanel extends GeneralPreferencesPanel {

	private final JCheckBox jcbVerbose;

	private final JCheckBox jcbEchoOn;

	private final JCheckBox jcbAlwaysCreateNew;

	public MJAsmGeneralPreferencesPanel(Preferences preferences) {
		super(preferences);

		// These inherited checkboxes are added directly first, but Swing removes a component from
		// its old parent when it is added to another container, so they end up only inside the
		// titled boxes below.
		add(jcbStorepreferences);
		add(jcbShowSplash);

		// One Insets object (6 top, 10 left, 10 bottom, 2 right) is shared as the margin of every
		// checkbox.
		Insets inset = new Insets(6, 10, 10, 2);

		jcbVerbose = new JCheckBox("Verbose");
		jcbVerbose.setMargin(inset);
		JPanel jpASM = new JPanel(new BorderLayout());
		jpASM.setBorder(new TitledBorder("MJ Assembler"));
		jpASM.add(jcbVerbose, BorderLayout.WEST);
		// The four addComponent calls differ only in their third argument (0 to 3), which places
		// the boxes one after another in the order they are built.
		addComponent(jpASM, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, null, 1d, 0.33d);

		jcbEchoOn = new JCheckBox("echo on");
		jcbEchoOn.setMargin(inset);
		jcbAlwaysCreateNew = new JCheckBox("always create new");
		jcbAlwaysCreateNew.setMargin(inset);
		JPanel jpMJVM = new JPanel(new BorderLayout());
		jpMJVM.setBorder(new TitledBorder("MJVM"));
		jpMJVM.add(jcbEchoOn, BorderLayout.WEST);
		jpMJVM.add(jcbAlwaysCreateNew, BorderLayout.CENTER);
		addComponent(jpMJVM, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, null, 1d, 0.33d);

		jcbShowSplash.setMargin(inset);
		JPanel jpStartUp = new JPanel(new BorderLayout());
		jpStartUp.setBorder(new TitledBorder("Startup"));
		jpStartUp.add(jcbShowSplash, BorderLayout.WEST);
		addComponent(jpStartUp, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, null, 1d, 0.33d);

		jcbStorepreferences.setMargin(inset);
		JPanel jpSettings = new JPanel(new BorderLayout());
		jpSettings.setBorder(new TitledBorder("Settings"));
		jpSettings.add(jcbStorepreferences, BorderLayout.WEST);
		addComponent(jpSettings, 0, 3, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, null, 1d, 0.33d);

		// update must run last, once every checkbox field has been assigned, or it would
		// dereference a null box.
		update();
	}

	@Override
	public void applyChanges() {
		super.applyChanges();
		// These keys must match the ones given defaults in MJAsmGeneralPreferences; otherwise the
		// stored value and its default would be kept under different names.
		preferences.putBoolean(MJAsmGeneralPreferences.MJASM_VERBOSE, jcbVerbose.isSelected());
		preferences.putBoolean(MJVMGeneralPreferences.MJVM_CONSOLE_ECHO, jcbEchoOn.isSelected());
		preferences.putBoolean(MJAsmGeneralPreferences.MJASM_ALWAYS_NEW_MJVM, jcbAlwaysCreateNew.isSelected());
	}

	@Override
	public void update() {
		super.update();
		// The false fallback is used only when a key is missing from the node; the value stored
		// there overrides it.
		jcbVerbose.setSelected(preferences.getBoolean(MJAsmGeneralPreferences.MJASM_VERBOSE, false));
		jcbEchoOn.setSelected(preferences.getBoolean(MJVMGeneralPreferences.MJVM_CONSOLE_ECHO, false));
		jcbAlwaysCreateNew.setSelected(preferences.getBoolean(MJAsmGeneralPreferences.MJASM_ALWAYS_NEW_MJVM, false));
	}
}
