/*
 * Draws the console caret as a thin horizontal bar under the character at the caret position and
 * blinks it with its own 500 ms Swing timer. The constructor turns off DefaultCaret's blinking,
 * and setBlinkRate ignores later calls. Each timer tick flips visibility and repaints. Painting
 * uses XOR mode, and damage limits the repaint area to the bar's strip at the bottom of the line.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

 /**
 * Horizontal caret.
 *
 */
final class MJVMConsoleHorizontalCaret extends DefaultCaret {

	/** Caret flasher. */
	private final Timer caretFlasher;

	/**
	 * Create a new MJVMConsoleHorizontalCaret.
	 */
	public MJVMConsoleHorizontalCaret() {
		super();
		super.setBlinkRate(0);
		// Each 500 ms tick flips visibility, giving one full on/off cycle per second.
		caretFlasher = new Timer(500, new CaretFlasher());
		caretFlasher.start();
	}

	/**{@inheritDoc} */
	public void setBlinkRate(int rate) {
		// Blinking is driven by the caret flasher timer.
	}

	/**{@inheritDoc} */
	public void paint(Graphics g) {
		if (isVisible()) {
			final JTextComponent c = getComponent();
			if (c != null) { // NOPMD
				char dot;
				final int pos = getDot();
				final Rectangle r;
				try {
					r = c.modelToView(pos);
					if (r != null) { // NOPMD
						// When no character follows the caret, getText throws and nothing is
						// drawn.
						final String dotStr = c.getText(pos, 1);
						if (dotStr != null) { // NOPMD
							dot = dotStr.charAt(0);
						} else {
							return;
						}
					} else {
						return;
					}
				} catch (BadLocationException e) { // NOPMD
					return;
				}
				g.setColor(c.getForeground());
				// In XOR mode, drawing the bar a second time over the same pixels restores the
				// background.
				g.setXORMode(c.getBackground());
				width = g.getFontMetrics().charWidth(dot);
				if (width <= 0) {
					// If the font reports zero width for the character, a 7-pixel bar is used.
					width = 7;
				}
				if (isVisible()) {
					// The bar is 3 pixels tall and starts 4 pixels above the line's bottom; with
					// r.y 20 and r.height 16, it covers rows 32 to 34.
					g.fillRect(r.x, r.y + r.height - 4, width, 3);
				}
			}
		}
	}

	/**{@inheritDoc} */
	protected void damage(Rectangle r) {
		synchronized (this) { 
			if (r != null) { // NOPMD
				x = r.x;
				// The damaged strip is the bottom 4 pixels of the line. The width is the one from
				// the last paint, or the component width if nothing has been painted yet.
				y = r.y + r.height - 4;
				height = 4;
				if (width <= 0) {
					width = getComponent().getWidth();
				}
				repaint();
			}
		}
	}

	/** 
	 * Repaint caret.
	 */
	void repaintCaret() {
		repaint();
	}
	
	/**
	 * Caret flasher.
	 *
	 */
	final class CaretFlasher implements ActionListener {

		/**{@inheritDoc} */
		public void actionPerformed(ActionEvent e) {
			setVisible(!isVisible());
			repaintCaret();
		}
		
	}
	
}
