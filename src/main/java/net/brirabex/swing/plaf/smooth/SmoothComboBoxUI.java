/*
 * Swing combo box delegate built on the Metal one that swaps in its own arrow button, editor,
 * popup, layout manager and property listener, and computes its own minimum size. installDefaults
 * sets editableButtonWidth from the ScrollBar.width default, and both getMinimumSize and the
 * layout manager read it, so defaults must be installed before either runs. The inner layout
 * manager and property handler reach the outer UI's state through the protected accessors below.
 * The minimum size is cached and is recomputed only while isMinimumSizeDirty is set.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class SmoothComboBoxUI
    extends MetalComboBoxUI
{
	/**
	 * Shared zero insets; the helpers hand out clones, so a caller that changes its result cannot
	 * alter this instance.
	 */
	private static final Insets NULL_INSETS = new Insets(0,0,0,0);

	public static ComponentUI createUI(JComponent c)
    {
        return new SmoothComboBoxUI();
    }

	/**
	 * In the non-editable case the width is display width plus the combo, button and renderer left
	 * and right insets plus 3 + icon width + 3. With display 80x16, combo insets 2, button insets
	 * 0, renderer insets 1 and an 8-pixel icon, that gives 80+4+0+2+14 = 100 wide and 16+4+2 = 22
	 * high. In the editable case the width is display width plus combo and editor insets plus
	 * editableButtonWidth.
	 */
	public Dimension getMinimumSize(JComponent c)
    {
        Dimension minSize = null;

		if (!isMinimumSizeDirty)
        {
        	// A clone is returned so callers cannot modify the cached dimension.
        	return (Dimension)(cachedMinimumSize.clone());
        }

		if (!comboBox.isEditable() &&
            arrowButton != null &&
            arrowButton instanceof SmoothComboBoxButton)
        {
			SmoothComboBoxButton button = (SmoothComboBoxButton) arrowButton;
			Insets buttonInsets = button.getInsets();
			Insets insets = getRendererInsets();

			minSize = getDisplaySize();
			minSize.width += comboBox.getInsets().left +
                comboBox.getInsets().right;
			minSize.width += buttonInsets.left +
                buttonInsets.right;
			minSize.width += insets.left + insets.right;
			minSize.width += 3 + button.getComboIcon().getIconWidth() + 3;
			minSize.height += comboBox.getInsets().top +
                comboBox.getInsets().bottom;
			minSize.height += insets.top + insets.bottom;
			// The 21-pixel height floor applies only to the non-editable branch.
			if (minSize.height < 21)
            {
            	minSize.height = 21;
            }
        }
        else if (comboBox.isEditable() &&
            arrowButton != null &&
            editor != null)
        {
        	// The editable branch reserves the configured button width rather than measuring the
        	// arrow button.
        	int width = editableButtonWidth;
        	minSize = getDisplaySize();

            Insets insets = comboBox.getInsets();
            Insets editorInsets = getEditorInsets();

            minSize.width += insets.left + insets.right;
			minSize.width += editorInsets.left + editorInsets.right;

            minSize.width += width;
            minSize.height += insets.top + insets.bottom;
        }
        else
        {
        	minSize = super.getMinimumSize(c);
        }

        cachedMinimumSize.setSize(minSize.width, minSize.height);
        isMinimumSizeDirty = false;
        return (Dimension)(cachedMinimumSize.clone());
    }

	protected void installDefaults()
    {
		super.installDefaults();
        // The editable arrow button is one pixel narrower than the scroll bar width default.
        editableButtonWidth =
            UIManager.getInt("ScrollBar.width") - 1;
	}

	protected LayoutManager createLayoutManager()
    {
		return new SmoothComboBoxLayoutManager();
	}

	protected ComboPopup createPopup()
    {
		return new SmoothComboPopup(comboBox);
	}

	public PropertyChangeListener createPropertyChangeListener()
    {
		return new SmoothPropertyChangeHandler();
	}

	protected JButton createArrowButton()
    {
		// The button receives the editable flag plus the value pane and list; the property handler
		// later updates it through setIconOnly.
		return new SmoothComboBoxButton(
			comboBox,
            SmoothIconFactory.getComboBoxButtonIcon(),
			comboBox.isEditable(),
			currentValuePane,
			listBox);
	}

	protected ComboBoxEditor createEditor()
    {
		return new SmoothComboBoxEditor(comboBox);
	}

	// There are essentially two different sets of insets to deal with
	// when the combo box has an editor or a renderer.

	// This helper returns new insets which discriminate between the 2...
	protected Insets getEditorInsets()
    {
		if (editor instanceof JComponent)
        {
			return ((JComponent)editor).getInsets();
        }
		else
        {
        	return (Insets)(NULL_INSETS.clone());
        }
	}

	// This helper returns new insets which discriminate between the 2...
	protected Insets getRendererInsets()
    {
        // The renderer field is set by the property handler on a renderer change; while it is null
        // or not a JComponent, zero insets are returned.
        if (renderer instanceof JComponent)
        {
        	return ((JComponent)renderer).getInsets();
        }
        else
        {
        	return (Insets)(NULL_INSETS.clone());
        }
	}

	protected JComboBox getComboBox()
    {
		return comboBox;
	}

	protected JButton getArrowButton()
    {
		return arrowButton;
	}

	protected Component getEditor()
    {
		return editor;
	}

	/**
	 * Final accessors let the inner layout manager and handler read outer state.
	 */
	protected final Insets getComboBoxInsets()
    {
		return comboBox.getInsets();
	}

	protected final Rectangle getRectangleForCurrentValue()
    {
		return rectangleForCurrentValue();
	}

	/**
	 * Width of the arrow button in editable mode, used by both sizing and layout.
	 */
	int editableButtonWidth;
    ListCellRenderer renderer;

	protected class SmoothComboBoxLayoutManager
        extends MetalComboBoxLayoutManager
    {

		protected SmoothComboBoxLayoutManager()
        {
			super();
        }

		/**
		 * Editable layout puts the arrow button at full inner height against the trailing edge.
		 * With width 120, insets 2 and button width 16 in left-to-right order, it lands at x = 120
		 * - 18 = 102, and the editor fills the current-value rectangle.
		 */
		public void layoutContainer(Container parent)
        {
			JComboBox cb = (JComboBox)parent;
			if (!cb.isEditable())
            {
				super.layoutContainer(parent);
				return;
			}

			int width = cb.getWidth();
			int height = cb.getHeight();

			Insets insets = getComboBoxInsets();
			int buttonWidth = editableButtonWidth;
			int buttonHeight = height - (insets.top + insets.bottom);

			JButton arrowButton = getArrowButton();
			if (arrowButton != null)
            {

				if (cb.getComponentOrientation().isLeftToRight())
                {
					arrowButton.setBounds(width -
                        (insets.right + buttonWidth),
                        insets.top,
                        buttonWidth,
                        buttonHeight);
				}
                else
                {
					arrowButton.setBounds(insets.left, insets.top,
						buttonWidth, buttonHeight);
				}
			}

			Component editor = getEditor();
			if (editor != null)
            {
				editor.setBounds(getRectangleForCurrentValue());
			}
		}
	}

	protected class SmoothPropertyChangeHandler
        extends BasicComboBoxUI.PropertyChangeHandler
    {
		protected SmoothPropertyChangeHandler()
        {
			super();
        }

		public void propertyChange(PropertyChangeEvent e)
        {
			// Basic handling runs first, then the extra work for each property.
			super.propertyChange(e);
			String propertyName = e.getPropertyName();
			JComboBox cb = getComboBox();
			JButton arrowButton = getArrowButton();

            if ("editable".equals(propertyName))
            {
				SmoothComboBoxButton button = (SmoothComboBoxButton)arrowButton;
				button.setIconOnly(cb.isEditable());
				// The button can take focus only when the combo is both enabled and not editable.
				button.setRequestFocusEnabled(!cb.isEditable() &&
                    cb.isEnabled());
				cb.repaint();

			}
            else if ("enabled".equals(propertyName))
            {

				if (arrowButton instanceof SmoothComboBoxButton)
                {
					arrowButton.setRequestFocusEnabled(!cb.isEditable() &&
                        cb.isEnabled());
					cb.repaint();
				}

				ComboBoxEditor editor = cb.getEditor();
				if (editor != null)
                {
					// Keeps the editor component's enabled state matched to the combo.
					editor.getEditorComponent().setEnabled(cb.isEnabled());
					cb.repaint();
				}
            }
            else if ("renderer".equals(propertyName))
            {
				// The renderer is stored for getRendererInsets and made non-opaque when it is a
				// component.
				renderer = cb.getRenderer();
				if ((renderer != null) && renderer instanceof JComponent)
                {
					((JComponent) renderer).setOpaque(false);
				}
			}
		}
	}

	protected static class SmoothComboPopup
        extends BasicComboPopup
    {
		protected SmoothComboPopup(JComboBox cBox)
        {
			super(cBox);
		}
		/**
		 * The popup list takes the look and feel's menu colors, and the popup takes its popup menu
		 * border.
		 */
		protected void configureList()
        {
			super.configureList();
			list.setForeground(SmoothLookAndFeel.getMenuForeground());
			list.setBackground(
				SmoothLookAndFeel.getMenuItemRightBackground());
		}
		protected void configurePopup()
        {
			super.configurePopup();
			setBorder(SmoothBorders.getPopupMenuBorder());
		}
	}
}
