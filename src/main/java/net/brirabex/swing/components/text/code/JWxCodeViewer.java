/*
 * Read-only editor pane for a regex-highlighting kit. The constructor makes the pane non-editable,
 * optionally relabels the copy and select-all actions, and installs the kit, all through
 * superclass calls. Afterwards setEditable and setEditorKit do nothing, so both stay fixed. Only
 * copy and select-all actions are created, and their enabled states follow whether the pane is
 * enabled, has a selection, and can select all.
 */
package net.brirabex.swing.components.text.code;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.text.EditorKit;

import net.brirabex.swing.actions.ActionUtils;
import net.brirabex.swing.components.text.JWxEditorPane;

public class JWxCodeViewer extends JWxEditorPane {

	/**
	 * Creates a new view-only code viewer
	 */
	public JWxCodeViewer(final RegExCodeEditorKit kit) {
		this(kit, null, 0, null, 0);
	}
	/**
	 * Creates a new view-only code viewer
	 */
	public JWxCodeViewer(final RegExCodeEditorKit kit, final String copyActionText, final int copyActionKeyCode, final String selectAllActionText, final int selectAllActionKeyCode) {
		super();

		// Calls the superclass because this class's own setEditable override ignores every call;
		// setEditorKit below works the same way.
		super.setEditable(false);
		
		if(copyActionText != null)
			ActionUtils.setupAction(actionCopy, copyActionText, copyActionKeyCode);
		if(selectAllActionText != null)
			ActionUtils.setupAction(actionSelectAll, selectAllActionText, selectAllActionKeyCode);
		
		super.setEditorKit(kit);
	}

	public void load(final InputStream inStream) throws IOException {
		// No stream description is passed, so the text is read with the installed kit alone.
		super.read(inStream, null);
	}

	public void setEditable(final boolean editable) {
	}

	protected void createUndoListner() {
	}
	
	public void setEditorKit(final EditorKit editorKit) {
	}
	
	protected void createEditActions() {
		actionCopy = new ActionCopy();
		actionSelectAll = new ActionSelectAll();
	}
	
	public void updateEditActions() {
		// Uses isEnabled rather than isEditable, because isEditable is always false here and would
		// keep both actions disabled.
		final boolean editable = isEnabled();
		final boolean selection = hasSelection();

		final boolean copyEnabled = editable && selection;
		final boolean selectAllEnabled = editable && canSelectAll();

		// Only changes the state when it differs, which avoids redundant setEnabled calls;
		// updateCaretActionStates below sets both unconditionally.
		if(actionCopy.isEnabled() != copyEnabled) actionCopy.setEnabled(copyEnabled);
		if(actionSelectAll.isEnabled() != selectAllEnabled) actionSelectAll.setEnabled(selectAllEnabled);
	}

	protected void updateCaretActionStates(final boolean hasSelection) {
		final boolean editable = isEnabled();
		
		actionCopy.setEnabled(editable && hasSelection);
		actionSelectAll.setEnabled(editable && canSelectAll());
	}
}
