/*
 * JCheckBoxMenuItem that follows a "selected" value kept in its Action.
 * configurePropertiesFromAction copies the value when an Action is attached, and
 * createActionPropertyChangeListener wraps Swing's listener so that later "selected" changes on
 * the Action update the check mark. The wrapper reaches the item through a WeakReference, so the
 * listener registered on the Action does not by itself keep the item reachable.
 */
package net.brirabex.swing.components;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class JWxCheckBoxMenuItem extends JCheckBoxMenuItem
{
	public JWxCheckBoxMenuItem()
	{
		super();
	}

	public JWxCheckBoxMenuItem(Icon icon)
	{
		super(icon);
	}

	public JWxCheckBoxMenuItem(String text)
	{
		super(text);
	}

	public JWxCheckBoxMenuItem(Action a)
	{
		super(a);
	}

	public JWxCheckBoxMenuItem(String text, Icon icon)
	{
		super(text, icon);
	}

	public JWxCheckBoxMenuItem(String text, boolean b)
	{
		super(text, b);
	}

	public JWxCheckBoxMenuItem(String text, Icon icon, boolean b)
	{
		super(text, icon, b);
	}

	protected void configurePropertiesFromAction(Action a)
	{
		super.configurePropertiesFromAction(a);
		Object selected = a.getValue("selected");
		// Absent or non-Boolean values leave the current selection unchanged.
		if (selected instanceof Boolean)
			setSelected(((Boolean) selected).booleanValue());
	}

	protected PropertyChangeListener createActionPropertyChangeListener(Action a)
	{
		WrappedPropertyChangeListener w = new WrappedPropertyChangeListener(super.createActionPropertyChangeListener(a));
		w.item = new WeakReference<JWxCheckBoxMenuItem>(this);
		return w;
	}

	static final class WrappedPropertyChangeListener implements PropertyChangeListener
	{
		private final PropertyChangeListener pcl;
		private WeakReference<JWxCheckBoxMenuItem> item;

		public WrappedPropertyChangeListener(PropertyChangeListener pcl)
		{
			super();
			this.pcl = pcl;
		}

		public void propertyChange(PropertyChangeEvent e)
		{
			// Swing's listener handles the standard properties first; the wrapper adds only the
			// "selected" handling.
			pcl.propertyChange(e);
			String propertyName = e.getPropertyName();
			// Null once the item has been collected, in which case only the delegate runs.
			JWxCheckBoxMenuItem i = item == null ? null : item.get();
			if (i != null && "selected".equals(propertyName))
			{
				Object value = e.getNewValue();
				if (value instanceof Boolean)
					i.setSelected(((Boolean) value).booleanValue());
			}
		}
	}
}
