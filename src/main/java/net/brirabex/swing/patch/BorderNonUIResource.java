/*
 * Forwards painting, insets and opacity unchanged to a wrapped border; since this class is not a
 * UIResource, Swing look-and-feel installers leave it in place instead of replacing it.
 */
package net.brirabex.swing.patch;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A non UI resource Border delegating to another Border.
 * 
 */
public class BorderNonUIResource implements Border {

	private final Border delegate;
	
	public BorderNonUIResource(Border delegate) {
		// Rejecting null here lets every forwarding method call the delegate without checks.
		if (delegate == null) {
			throw new IllegalArgumentException("Null delegate");
		}		
		this.delegate = delegate;
	}
	
	public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
		delegate.paintBorder(component, g, x, y, width, height);		
	}

	public Insets getBorderInsets(Component component) {
		return delegate.getBorderInsets(component);
	}

	public boolean isBorderOpaque() {
		return delegate.isBorderOpaque();
	}
}
