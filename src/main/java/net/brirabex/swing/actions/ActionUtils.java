package net.brirabex.swing.actions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;

import net.brirabex.swing.resources.BuiltInResources;

/**
 * Useful methods for actions.
 */
public final class ActionUtils {

	/** The action values read from the ActionResources bundle... */
	private static final String[] KEYS = {
		Action.NAME, Action.SHORT_DESCRIPTION, Action.LONG_DESCRIPTION, Action.SMALL_ICON,
		Action.ACCELERATOR_KEY, Action.MNEMONIC_KEY, Action.ACTION_COMMAND_KEY
	};

	/** ...under these suffixes of the action's prefix. */
	private static final String[] SUFFIXES = {
		".name", ".shortDescription", ".longDescription", ".smallIcon",
		".acceleratorKey", ".memonicKey", ".actionCommandKey"
	};

	private ActionUtils() {
	}

	/**
	 * Sets the name and the mnemonic of an action.
	 *
	 * @param action the action
	 * @param text the new name
	 * @param mnemonic the new mnemonic (a key code)
	 */
	public static void setupAction(Action action, String text, int mnemonic) {
		action.putValue(Action.NAME, text);
		action.putValue(Action.MNEMONIC_KEY, Integer.valueOf(mnemonic));
	}

	/**
	 * Sets the values of a standard action from the ActionResources bundle, the keys being the
	 * prefix followed by <code>.name</code>, <code>.shortDescription</code> and so on. A key the
	 * bundle lacks is left unset.
	 */
	static void loadResources(Action action, String prefix) {
		for (int i = 0; i < KEYS.length; i++) {
			loadResource(action, KEYS[i], prefix + SUFFIXES[i]);
		}
	}

	/**
	 * Sets one value of an action from the ActionResources bundle, if the bundle has the key.
	 */
	static void loadResource(Action action, String key, String resourceKey) {
		ResourceBundle bundle = BuiltInResources.INSTANCE.getResourceBundle("ActionResources");
		try {
			action.putValue(key, bundle.getObject(resourceKey));
		} catch (MissingResourceException e) {
			// left unset
		}
	}

	/**
	 * Sets the name and the icon given to a standard action's constructor, replacing the values
	 * from the bundle; <code>null</code> keeps the bundle's value.
	 */
	static void replaceValues(Action action, String name, Icon icon) {
		if (name != null) {
			action.putValue(Action.NAME, name);
		}
		if (icon != null) {
			action.putValue(Action.SMALL_ICON, icon);
		}
	}
}
