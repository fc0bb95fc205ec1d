/*
 * Static factories, never instantiated, that pair a new JWxCodeEditor or JWxCodeViewer with a
 * fresh Java or XML editor kit. Each call builds a separate kit, so no component shares one.
 */
package net.brirabex.swing.components.text.code;

import net.brirabex.swing.components.text.code.kits.JavaCodeEditorKit;
import net.brirabex.swing.components.text.code.kits.XMLCodeEditorKit;

public final class CodeEditorManager {
	private CodeEditorManager() {
	}
	
	public static JWxCodeEditor getJavaCodeEditor() {
		return new JWxCodeEditor(new JavaCodeEditorKit());
	}

	public static JWxCodeViewer getJavaCodeViewer() {
		return new JWxCodeViewer(new JavaCodeEditorKit());
	}
	/**
	 * The labels and key codes go straight to the viewer, which applies each label only when it is
	 * non-null.
	 */
	public static JWxCodeViewer getJavaCodeViewer(String copyText, int copyKeyCode, String selectAllText, int selectAllKeyCode) {
		return new JWxCodeViewer(new JavaCodeEditorKit(), copyText, copyKeyCode, selectAllText, selectAllKeyCode);
	}
	
	public static JWxCodeEditor getXMLCodeEditor() {
		return new JWxCodeEditor(new XMLCodeEditorKit());
	}

	public static JWxCodeViewer getXMLCodeViewer() {
		return new JWxCodeViewer(new XMLCodeEditorKit());
	}
}
