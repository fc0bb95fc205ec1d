/*
 * Provides the main window of a MicroJava bytecode editor, holding one bytecode panel per tab;
 * each panel is built from a fixed header, a chosen file or a bundled example. Menu items and
 * toolbar buttons call the perform methods, which act on the selected tab, so the save prompts
 * select a tab before saving. Each edit action group holds one entry per tab at the same index:
 * addTab appends, closeTabAt removes at that index, and the tab change listener makes the matching
 * entry current and points the search dialog at that tab. The tab pane must exist before
 * createActions runs, because createActions reads the first tab's text area. Running loads the
 * selected panel into an MJVM that is kept or replaced according to a preference.
 */
package yu.ac.bg.etf.ri4pp.mjtools.bce;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.brirabex.io.FileUtils;
import net.brirabex.natives.ExternalLauncher;
import net.brirabex.swing.actions.AboutAction;
import net.brirabex.swing.actions.ActionGroup;
import net.brirabex.swing.actions.CloseAction;
import net.brirabex.swing.actions.CommonAction;
import net.brirabex.swing.actions.ExitAction;
import net.brirabex.swing.actions.FindAction;
import net.brirabex.swing.actions.FindNextAction;
import net.brirabex.swing.actions.NewAction;
import net.brirabex.swing.actions.OpenAction;
import net.brirabex.swing.actions.ReplaceAction;
import net.brirabex.swing.actions.SaveAction;
import net.brirabex.swing.actions.SaveAsAction;
import net.brirabex.swing.borders.ThinBevelBorder;
import net.brirabex.swing.components.JWxFrame;
import net.brirabex.swing.components.JWxStatusBar;
import net.brirabex.swing.components.JWxTabbedPane;
import net.brirabex.swing.components.JWxToolBar;
import net.brirabex.swing.components.about.AboutBox;
import net.brirabex.swing.components.about.HtmlAboutGroup;
import net.brirabex.swing.components.about.SystemAboutGroup;
import net.brirabex.swing.components.text.TextSearchDialog;
import net.brirabex.swing.graphics.EmptyIcon;
import net.brirabex.swing.help.SimpleHelp;
import net.brirabex.swing.preferences.PersistentPreferences;
import net.brirabex.swing.preferences.PlafPreferences;
import net.brirabex.swing.splash.Splash;
import net.brirabex.swing.tooltips.ToolTipManager;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJActionLaunchETF;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJActionLaunchRI4PP;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJIOManager;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJBytecodeFormatException;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVM;
import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMGeneralPreferences;

/**
 * The <code>MJBytecodeEditorFrame</code> class
 * is main frame of MJ Bytecode Editor.
 */
final class MJBytecodeEditorFrame extends JWxFrame
{
 /*
  * Fields:
  */

  /**
   * The untitled mjb index.
   */
  static int untitledMJBIndex;

  /**
   * The default bytecode.
   */
  static final byte[] MJ_BYTECODE_HEADER =
    {
      (byte)'M', (byte)'J', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };


  /* Actions: */

  /**
   * The action new.
   */
  private Action actionNew;

  /**
   * The action open.
   */
  private Action actionOpen;

  /**
   * The action save.
   */
  private Action actionSave;

  /**
   * The action save as.
   */
  private Action actionSaveAs;
  
  /**
   * Writes the selected tab as assembler text to an mja file; it appears in the File menu but not
   * on the tool bar.
   */
  private Action actionSaveDisassembled;

  /**
   * The action preferences.
   */
  private Action actionPreferences;

  /**
   * The action exit.
   */
  private Action actionExit;

  /**
   * The action find.
   */
  private Action actionFind;

  /**
   * The action find next.
   */
  private Action actionFindNext;

  /**
   * The action replace.
   */
  private Action actionReplace;

  /**
   * The action run.
   */
  private Action actionRun;

  /**
   * The action run and save.
   */
  private Action actionRunAndSave;

  /**
   * The action run next.
   */
  private Action actionRunNext;

  /**
   * The action help.
   */
  private Action actionHelp;

  /**
   * The action about.
   */
  private Action actionAbout;

  /**
   * The min dimension.
   */
  private final Dimension minDimension;

  /**
   * The JLabel Status.
   */
  private final JLabel jlStatus;


  /* Actions groups: */

  /**
   * The action undo group.
   */
  ActionGroup actionUndo;

  /**
   * The action redo group.
   */
  ActionGroup actionRedo;

  /**
   * The action cut group.
   */
  ActionGroup actionCut;

  /**
   * The action copy.
   */
  ActionGroup actionCopy;

  /**
   * The action paste.
   */
  ActionGroup actionPaste;

  /**
   * The action clear.
   */
  ActionGroup actionClear;

  /**
   * The action select all.
   */
  ActionGroup actionSelectAll;


  /* Additional actions: */

  /**
   * The action close.
   */
  Action actionClose;


  /* Dialogs: */

  /**
   * The help about dialog.
   */
  MJBCEAboutBox aboutBox;

  /**
   * The tabbed pane.
   */
  MJBCETabbedPane tabPane;

  /**
   * The text search dialog.
   */
  TextSearchDialog tsd;


  /* MJVM: */

  /**
   * The mjvm.
   */
  MJVM mjvm;


 /*
  * Constructor:
  */

  /**
   * Constructs a new instance of <code>MJBytecodeEditorFrame</code>.
   */
  public MJBytecodeEditorFrame()
    {
      super("MicroJava Bytecode Editor", true);
      // Puts a progress message on the splash screen while the frame is being built.
      Splash.update("Initializing editor");

      // The window is not closed automatically; onClosing calls performExit, which can refuse to
      // close while modified tabs are unresolved.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      setIconImage(MJResourceManager.INSTANCE.getImage("MJBCEIcon.png"));

      // Cached here because both the tool bar and the tab pane are added to it below.
      final Container contentPane = getContentPane();

      // Set minimum size:
      minDimension = new Dimension(720, 560);
      // The frame starts at its minimum size, because getMinimumSize returns this same dimension.
      setSize(minDimension);

      // Tabbed pane:
      tabPane = new MJBCETabbedPane();

      // Create text search dialog:
      tsd = new TextSearchDialog(tabPane.getCurrentBytecodeTextComponent());

      // Create actions:
      createActions();

      // Create Menu Bar:
      setJMenuBar(createMenuBar());

      // Create tool bar:
      contentPane.add(createToolBar(), BorderLayout.NORTH);

      // Status panel:
      final JWxStatusBar statusBar =
        new JWxStatusBar(20);
      // The label is assigned while it is added to the bar; it starts as "File not saved", and
      // setStatus is its only other writer.
      statusBar.addStatusPanel(jlStatus =
        new JLabel("File not saved"));
      setJWxStatusBar(statusBar);

      // Tabbed pane:
      contentPane.add(tabPane);

      // Tabbed pane listener:
      tabPane.addChangeListener(
        new MJBCETabbedPaneChangeListener());

      // Add LookAndFeel change listener:
      PlafPreferences.getInstance().addLnFChangeComponent(tsd);

      // Register tool tip manager:
      ToolTipManager.registerFrame(this);
    }

  /**
   * The minimum is fixed at 720 by 560, whatever the frame contains.
   */
  @Override
    public Dimension getMinimumSize()
    {
      return minDimension;
    }


  /**
   * Invoked when the user attempts to close the window
   * from the window's system menu.
   */
  @Override
  protected void onClosing(WindowEvent e)
    {
      // performExit may return without disposing, which keeps the window open.
      performExit();
    }


  /**
   * Performs the new action.
   */
  void performNew()
    {
      // The header bytes are loaded into the new panel; if loading throws, the error is shown but
      // the tab is still added.
      MJBytecodePanel mbp = new MJBytecodePanel();
      try
        {
          mbp.loadBytecode(
            new ByteArrayInputStream(MJ_BYTECODE_HEADER));
        }
      catch(IOException ioe)
        {
          showError(ioe.getMessage());
        }

      // untitledMJBIndex is shared with the tab pane constructor, which takes Untitled1.mjb for
      // the startup tab, so the first New gives Untitled2.mjb; the counter is never reset when
      // tabs close.
      StringBuffer sb = new StringBuffer("Untitled");
      sb.append(++untitledMJBIndex);
      sb.append(".mjb");

      // The overridden addTab registers the tab's edit actions and selects it.
      tabPane.addTab(sb.toString(), mbp);
    }

  /**
   * Performs the open action.
   */
  void performOpen()
    {
      final JFileChooser jfc =
        MJIOManager.getOpenMJBytecodeFileChooser();
      if (jfc.showOpenDialog(this) ==
        JFileChooser.APPROVE_OPTION)
        {
          final File file = jfc.getSelectedFile();
          // A file that is missing or unreadable is ignored and no message is shown.
          if (file.exists() && file.canRead())
            {
              // Scans every tab for the same file. File.equals compares path names, so one file
              // reached by two different paths opens twice, and untitled panels never match.
              for(int i=tabPane.getTabCount()-1; i>=0; i--)
                {
                  final MJBytecodePanel mbp =
                    tabPane.getBytecodePanel(i);
                  if (file.equals(mbp.getBytecodeFile()))
                    {
                      // Already opened:
                      tabPane.setSelectedIndex(i);
                      return;
                    }
                }

              try
                {
                  // The tab title is the bare file name, not the full path.
                  final MJBytecodePanel mbp =
                    new MJBytecodePanel(jfc.getSelectedFile());
                  tabPane.addTab(file.getName(), mbp);
                }
              catch(IOException ioe)
                {
                  showError("Error opening file: " +
                    ioe.getMessage());
                }
            }
        }
    }

  /**
   * Performs the save action.
   */
  boolean performSave()
    {
      // Returns true only after a write succeeds; performRunAndSave, closeTabAt and performExit
      // use this result to decide whether to go on.
      final MJBytecodePanel mbp =
        tabPane.getCurrentBytecodePanel();
      final File file = mbp.getBytecodeFile();
      if (file != null)
        {
          try
            {
              mbp.storeBytecode(file);
              return true;
            }
          catch(IOException ioe)
            {
              showError("Error saving file: " +
                ioe.getMessage());
            }
        } else
        {
          // A panel with no file yet (an untitled or example tab) goes through the Save As dialog
          // instead.
          return performSaveAs();
        }
      // Reached only when storing to the known file threw.
      return false;
    }

  /**
   * Performs the save as action.
   */
  boolean performSaveAs()
    {
      // Returns false when the dialog is cancelled or the write fails, and true after a successful
      // write that also renames the tab.
      final JFileChooser jfc =
        MJIOManager.getSaveMJBytecodeFileChooser();
      final int selected = tabPane.getSelectedIndex();
      // Pre-fills the chooser with the tab title in the chooser's current directory, for example
      // Untitled3.mjb.
      jfc.setSelectedFile(new File(
        jfc.getCurrentDirectory(), tabPane.getTitleAt(selected)));
      if (jfc.showSaveDialog(this) ==
         JFileChooser.APPROVE_OPTION)
        {
          try
            {
              final MJBytecodePanel mbp =
                tabPane.getBytecodePanel(selected);
              final File file = jfc.getSelectedFile();
              mbp.storeBytecode(file);
              // Only the tab title changes to the chosen name; the file kept by the panel is
              // whatever storeBytecode leaves.
              tabPane.setTitleAt(tabPane.getSelectedIndex(),
                file.getName());
              return true;
            }
          catch(IOException ioe)
            {
              showError("Error saving file: " +
                ioe.getMessage());
            }
        }
      return false;
    }

  /**
   * Performs the save disassembled action.
   */
  void performSaveDisassembled()
    {
      // Nothing is returned and the tab title stays the same, so saving the disassembly never
      // changes which file the tab is bound to.
      final JFileChooser jfc =
        MJIOManager.getSaveMJAssemblerFileChooser();
      final int selected = tabPane.getSelectedIndex();
      String initialFile = tabPane.getTitleAt(selected);
      // The suggested name is the tab title with its extension changed to mja.
      initialFile =
        FileUtils.changeFileExt(initialFile, "mja");
      jfc.setSelectedFile(new File(
        jfc.getCurrentDirectory(), initialFile));
      if (jfc.showSaveDialog(this) ==
         JFileChooser.APPROVE_OPTION)
        {
          final MJBytecodePanel mbp =
            tabPane.getCurrentBytecodePanel();
          try
            {
              mbp.storeDisassembled(
                jfc.getSelectedFile());
            }
          catch(IOException ioe)
            {
              showError("Error saving file: " +
                ioe.getMessage());
            }
        }
    }

  /**
   * Performs the close action.
   */
  void performClose()
    {
      // getSelectedIndex is -1 only when there are no tabs; closeTabAt also refuses the last
      // remaining tab.
      final int selected = tabPane.getSelectedIndex();
      if (selected >= 0)
        tabPane.closeTabAt(selected);
    }

  /**
   * Performs the exit action.
   */
  void performExit()
    {
      // Each modified tab is offered for saving first, as when it is closed. Cancel, closing the
      // prompt, or a failed or cancelled save keeps the frame open.
      for (int i = 0; i < tabPane.getTabCount(); i++)
        {
          if (tabPane.getBytecodePanel(i).isModified())
            {
              // performSave works on the selected tab.
              tabPane.setSelectedIndex(i);
              // Answering No leaves this tab unsaved and moves on to the next modified tab.
              final int answer = JOptionPane.showConfirmDialog(this,
                  "Save changes to \"" + tabPane.getTitleAt(i) + '"',
                  getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
              if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION
                  || (answer == JOptionPane.YES_OPTION && !performSave()))
                return;
            }
        }
      // Reached only when every modified tab was saved or declined; the frame is disposed here and
      // this method does not exit the JVM.
      dispose();
    }

  /**
   * Performs the find action.
   */
  void performFind()
    {
      // Seeds the search with the current selection cut at its first newline, so a selection of
      // "add\nmul" searches for "add"; with no selection, null is passed on.
      String text = tabPane
        .getCurrentBytecodeTextComponent()
        .getSelectedText();
      if (text != null)
        {
          final int nl = text.indexOf("\n");
          if (nl >= 0)
            {
              text = text.substring(0, nl);
            }
        }
      // The dialog works on whichever text component it was last given by the tab change listener.
      tsd.find(text);
    }

  /**
   * Performs the find next action.
   */
  void performFindNext()
    {
      // Repeats the last search without reading the selection.
      tsd.findNext();
    }

  /**
   * Performs the replace action.
   */
  void performReplace()
    {
      // The same first-line cut as in performFind, used here as the text to replace.
      String text = tabPane
        .getCurrentBytecodeTextComponent().getSelectedText();
      if (text != null)
      {
        final int nl = text.indexOf("\n");
        if (nl >= 0)
          {
            text = text.substring(0, nl);
          }
      }
      tsd.replace(text);
    }

  /**
   * Performs the run action.
   *
   * @param nextInstruction if <code>true</code>
   * then perform run next action.
   */
  void performRun(boolean nextInstruction)
    {
      // The first run always creates an MJVM. Later runs create a new one unless the always-new
      // preference (default true) is switched off; in that case the existing MJVM is stopped and
      // reloaded.
      final Preferences pref = MJBytecodeGeneralPreferences
        .INSTANCE.getPreferences();

      // MJ Virtual Machine:
      if (mjvm == null)
        {
          // New MJ Virtual Machine:
          mjvm = new MJVM();
        } else
        {
          // Always new MJ Virtual Machine:
          if (pref.getBoolean(
            MJBytecodeGeneralPreferences.MJBCE_ALWAYS_NEW_MJVM,
            true))
            {
              // New MJ Virtual Machine:
              mjvm = new MJVM();
            } else
            {
              // Already open MJ Virtual Machine:
              mjvm.stop();
            }
        }

      try
        {
          final MJBytecodePanel mbp =
            tabPane.getCurrentBytecodePanel();
          // Console echo comes from the MJVM's own general preferences and defaults to off.
          mjvm.setEcho(pref.getBoolean(
            MJVMGeneralPreferences.MJVM_CONSOLE_ECHO, false));
          // Loads the selected panel's bytes; a malformed bytecode shows its message and nothing
          // runs.
          mjvm.load(mbp.getByteIterator());

          // True steps a single instruction; false runs the program.
          if (nextInstruction)
            {
              mjvm.runNext();
            } else
            {
              mjvm.run();
            }
        }
      catch(MJBytecodeFormatException ex)
        {
          showError(ex.getMessage());
        }
    }

  /**
   * Performs the run and save action.
   */
  void performRunAndSave()
    {
      // Runs only after a successful save, so cancelling Save As on an untitled tab also skips the
      // run.
      if (performSave())
        {
          performRun(false);
        }
    }

  /**
   * Loads the example MicroJava bytecode file.
   */
  void loadExample(String name)
    {
      try
        {
          // The name is both the resource looked up by MJResourceManager and the tab title, for
          // example HelloWorld.mjb; there is no duplicate check, so loading an example twice opens
          // two tabs.
          MJBytecodePanel mbp = new MJBytecodePanel(
            MJResourceManager.INSTANCE.getExampleStream(name));
          tabPane.addTab(name, mbp);
        }
      catch(IOException ioe)
        {
          StringBuffer sb = new StringBuffer(80);
          sb.append("Error loading example: ");
          sb.append(name);
          sb.append(" - ");
          sb.append(ioe.getMessage());
          // Clears the status label before the error dialog is shown.
          setStatus("");
          showError(sb.toString());
        }
    }

  /**
   * Makes the actions of tab <code>i</code> current
   * in every edit action group.
   */
  void selectGroupAction(int i)
    {
      // The count of actionUndo stands for all seven groups, because addTab and closeTabAt always
      // add to and remove from them together; an index beyond the groups is ignored.
      if (i < actionUndo.getActionCount())
        {
          actionUndo.selectCurrentAction(i);
          actionRedo.selectCurrentAction(i);
          actionCut.selectCurrentAction(i);
          actionCopy.selectCurrentAction(i);
          actionPaste.selectCurrentAction(i);
          actionClear.selectCurrentAction(i);
          actionSelectAll.selectCurrentAction(i);
        }
    }

  /**
   * The only writer of the status label after construction.
   */
  private void setStatus(String status)
    {
      jlStatus.setText(status);
    }


 /*
  * Creating actions:
  */

  /**
   * Creates the actions.
   */
  private void createActions()
    {
      // Common actions:
      actionNew = new ActionNew();
      actionOpen = new ActionOpen();
      actionSave = new ActionSave();
      actionSaveAs = new ActionSaveAs();
      actionSaveDisassembled = new ActionSaveDisassembled();
      actionClose = new ActionClose();
      actionExit = new ActionExit();

      // At this point the tab pane holds only its startup tab, so each group starts with one entry
      // at index 0 that matches tab 0.
      final MJBytecodeTextArea mbta =
        tabPane.getCurrentBytecodePanel()
        .getBytecodeTextComponent();
      actionUndo = new ActionGroup();
      actionUndo.addAction(mbta.getUndoAction());

      actionRedo = new ActionGroup();
      actionRedo.addAction(mbta.getRedoAction());

      actionCut = new ActionGroup();
      actionCut.addAction(mbta.getCutAction());

      actionCopy = new ActionGroup();
      actionCopy.addAction(mbta.getCopyAction());

      actionPaste = new ActionGroup();
      actionPaste.addAction(mbta.getPasteAction());

      actionClear = new ActionGroup();
      actionClear.addAction(mbta.getClearAction());

      actionSelectAll = new ActionGroup();
      actionSelectAll.addAction(mbta.getSelectAllAction());

      // Makes the startup tab's entries current before any tab change event has happened.
      selectGroupAction(0);

      actionFind = new ActionFind();
      actionFindNext = new ActionFindNext();
      actionReplace = new ActionReplace();

      actionRun = new ActionRun();
      actionRunAndSave = new ActionRunAndSave();
      actionRunNext = new ActionRunNext();

      // The preferences action comes from PersistentPreferences and is not created here.
      actionPreferences = PersistentPreferences.getPreferencesAction();

      // The argument names the help content that the action opens.
      actionHelp = SimpleHelp.getHelpAction("MJ Bytecode Editor");

      actionAbout = new ActionAbout();
    }


 /*
  * Menu Bar utilities:
  */

  /**
   * Creates a menu bar.
   *
   * @return <code>MenuBar</code> for this
   * <code>MJBytecodeEditorFrame</code> instance.
   */
  private JMenuBar createMenuBar()
    {
      // The File, Edit, Search, Bytecode and Help menus reuse the action objects from
      // createActions, so enabling an action changes both its menu item and its tool button.
      final JMenuBar menuBar = new JMenuBar();

      /* File */
      final JMenu fileMenu = new JMenu("File");
      fileMenu.setMnemonic('F');
      fileMenu.add(actionNew);
      fileMenu.add(actionOpen);
      fileMenu.add(actionSave);
      // Underlines the character at index 5 of the item text rather than the first occurrence of
      // the mnemonic.
      fileMenu.add(actionSaveAs)
        .setDisplayedMnemonicIndex(5);
      fileMenu.add(actionSaveDisassembled);
      fileMenu.add(actionClose);
      fileMenu.addSeparator();
      fileMenu.add(actionPreferences);
      fileMenu.addSeparator();
      fileMenu.add(actionExit);
      menuBar.add(fileMenu);

      /* Edit */
      final JMenu editMenu = new JMenu("Edit");
      editMenu.setMnemonic('E');
      editMenu.add(actionUndo);
      editMenu.add(actionRedo);
      editMenu.addSeparator();
      editMenu.add(actionCut);
      editMenu.add(actionCopy);
      editMenu.add(actionPaste);
      editMenu.add(actionClear);
      editMenu.addSeparator();
      editMenu.add(actionSelectAll);
      menuBar.add(editMenu);

      /* Find */
      final JMenu searchMenu = new JMenu("Search");
      searchMenu.setMnemonic('S');
      searchMenu.add(actionFind);
      searchMenu.add(actionFindNext);
      searchMenu.add(actionReplace);
      menuBar.add(searchMenu);

      /* Bytecode */
      final JMenu bytecodeMenu = new JMenu("Bytecode");
      bytecodeMenu.setMnemonic('B');
      bytecodeMenu.add(actionRun);
      bytecodeMenu.add(actionRunAndSave);
      bytecodeMenu.add(actionRunNext);
      menuBar.add(bytecodeMenu);

      /* Help */
      final JMenu helpMenu = new JMenu("Help");
      helpMenu.setMnemonic('H');
      helpMenu.add(actionHelp);
      helpMenu.addSeparator();

      // Each example label is also the resource name that ActionLoadExample passes to loadExample.
      final JMenu exampleMenu = new JMenu("Examples");
      exampleMenu.setMnemonic('E');
      exampleMenu.setIcon(EmptyIcon.ICON_16);
      exampleMenu.add(
        new ActionLoadExample("HelloWorld.mjb"));
      exampleMenu.add(
        new ActionLoadExample("ByteEcho.mjb"));
      exampleMenu.add(
        new ActionLoadExample("IntEcho.mjb"));
      helpMenu.add(exampleMenu);

      // The external launch items appear only when ExternalLauncher reports it is available.
      if (ExternalLauncher.AVAILABLE)
        {
          helpMenu.addSeparator();
          helpMenu.add(new MJActionLaunchRI4PP());
          helpMenu.add(new MJActionLaunchETF());
        }

      helpMenu.addSeparator();
      helpMenu.add(actionAbout);

      menuBar.add(helpMenu);

      return menuBar;
    }


 /*
  * Tool Bar utilities:
  */

  /**
   * Creates a tool bar.
   *
   * @return <code>JWxToolBar</code> for this
   * <code>MJBytecodeEditorFrame</code> instance.
   */
  private JWxToolBar createToolBar()
    {
      // Save As, Save Disassembled, Close, Exit and Select All are menu-only; the remaining
      // actions get buttons here.
      final JWxToolBar toolBar =
        new JWxToolBar("Tools", SwingConstants.HORIZONTAL, false);

      /* File */
      toolBar.addSeparator();
      toolBar.addToolButton(actionNew);
      toolBar.addToolButton(actionOpen);
      toolBar.addToolButton(actionSave);

      /* Edit */
      toolBar.addSeparator();
      toolBar.addToolButton(actionCut);
      toolBar.addToolButton(actionCopy);
      toolBar.addToolButton(actionPaste);
      toolBar.addToolButton(actionClear);

      /* Edit second group */
      toolBar.addSeparator();
      toolBar.addToolButton(actionUndo);
      toolBar.addToolButton(actionRedo);

      /* Find */
      toolBar.addSeparator();
      toolBar.addToolButton(actionFind);
      toolBar.addToolButton(actionFindNext);
      toolBar.addToolButton(actionReplace);

      /* Bytecode */
      toolBar.addSeparator();
      toolBar.addToolButton(actionRun);
      toolBar.addToolButton(actionRunAndSave);
      toolBar.addToolButton(actionRunNext);

      /* Help */
      toolBar.addSeparator();
      // Horizontal glue pushes the help button to the far end of the bar.
      toolBar.add(Box.createHorizontalGlue());
      toolBar.addSeparator();
      toolBar.addToolButton(actionHelp);

      toolBar.addSeparator();
      return toolBar;
    }


 /*
  * Error utilities:
  */
 
  /**
   * Shows an error message.
   */
  private void showError(Object o)
    {
      // Passes the message to the two-argument showError with the title "Error"; callers pass a
      // String or, in the tab pane constructor, the exception itself.
      showError("Error", o);
    }


 /*
  * Action performed inner classes:
  * - common actions,
  * - additional actions,
  * - ...
  */

  /**
   * The action new.
   */
  final class ActionNew extends NewAction
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        performNew();
      }
    }

  /**
   * The action open.
   */
  final class ActionOpen extends OpenAction
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        performOpen();
      }
    }

  /**
   * The action save.
   */
  final class ActionSave extends SaveAction
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // The success flag is ignored here; errors are already reported by the save methods.
        performSave();
      }
    }

  /**
   * The action save as.
   */
  final class ActionSaveAs extends SaveAsAction
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        performSaveAs();
      }
    }
  
  final class ActionSaveDisassembled
      extends CommonAction
  {
    /**
     * Built with a label, a blank icon, the D mnemonic and a description string; unlike the run
     * actions, it has no accelerator key.
     */
    public ActionSaveDisassembled()
    {
      super("Save Disassembled...", EmptyIcon.ICON_16,
        KeyEvent.VK_D, "Save Disassembled");
    }
    
    public void actionPerformed(ActionEvent e)
    {
      performSaveDisassembled();
    }
  }

  /**
   * The action exit.
   */
  final class ActionExit extends ExitAction
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        performExit();
      }
    }

  /**
   * The action close.
   */
  final class ActionClose extends CloseAction
    {
      public ActionClose()
      {
        // Starts disabled because only one tab exists at startup; addTab enables it when a second
        // tab arrives, and closeTabAt disables it again at one tab.
        enabled = false;
      }
      @Override
      public void actionPerformed(ActionEvent e)
      {
        performClose();
      }
    }

  /**
   * The action find.
   */
  final class ActionFind extends FindAction
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        performFind();
      }
    }

  /**
   * The action find next.
   */
  final class ActionFindNext extends FindNextAction
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        performFindNext();
      }
    }

  /**
   * The action replace.
   */
  final class ActionReplace extends ReplaceAction
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        performReplace();
      }
    }

  /**
   * The action run.
   */
  final class ActionRun extends CommonAction
    {
      public ActionRun()
      {
        // F5 with no modifier runs the program.
        super("Run...",
          MJResourceManager.INSTANCE.getCachedImageIcon("Run.png"),
          KeyEvent.VK_R,
          KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "Run");
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
        performRun(false);
      }
    }

  /**
   * The action run and save.
   */
  final class ActionRunAndSave extends CommonAction
    {
      public ActionRunAndSave()
      {
        // F9 saves and then runs.
        super("Run And Save...",
          MJResourceManager.INSTANCE
            .getCachedImageIcon("RunAndSave.png"),
          KeyEvent.VK_S,
          KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0),
          "Run And Save");
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
        performRunAndSave();
      }
    }

  /**
   * The action run next.
   */
  final class ActionRunNext extends CommonAction
    {
      public ActionRunNext()
      {
        // F6 executes one instruction.
        super("Run Next...",
          MJResourceManager.INSTANCE.getCachedImageIcon("RunNext.png"),
          KeyEvent.VK_N,
          KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0),
          "Run Next Instruction");
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
        performRun(true);
      }
    }

  /**
   * The action load example.
   */
  final class ActionLoadExample
      extends CommonAction
    {
      public ActionLoadExample(String name)
      {
        super(name);
      }
  
      public void actionPerformed(ActionEvent e)
      {
        // The event source must be a JMenuItem; its text is the example name passed to the
        // constructor.
        JMenuItem jmi = (JMenuItem)e.getSource();
        loadExample(jmi.getText());
      }
    }

  /**
   * The action about.
   */
  final class ActionAbout extends AboutAction
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // The about box is built on first use and reused after that; as a Runnable it is shown
        // later on the event dispatch thread.
        if (aboutBox == null)
          aboutBox = new MJBCEAboutBox(
            MJBytecodeEditorFrame.this);
        SwingUtilities.invokeLater(aboutBox);
      }
    }


 /*
  * Inner classes:
  * - tabbed pane change listener,
  * - tabbed pane,
  * - help about dialog,
  * - ...
  */

  /**
   * The <code>TabbedPaneChangeListener</code> for
   * MJBytecodeEditorFrame.
   */
  final class MJBCETabbedPaneChangeListener
      implements ChangeListener
    {
      public void stateChanged(ChangeEvent e)
        {
          // Keeps the edit groups, the text area's action states and the search dialog in step
          // with the newly selected tab.
          final int i = tabPane.getSelectedIndex();
          selectGroupAction(i);

          final MJBytecodeTextArea mbta =
            tabPane.getBytecodePanel(i).getBytecodeTextComponent();
          // Refreshes the enabled state of this text area's edit actions.
          mbta.updateActions();
  
          // Later find and replace calls work on the selected tab.
          tsd.setTextComponent(mbta);
        }
    }

  /**
   * The bytecode tabbed pane for
   * <code>MJBytecodeEditorFrame</code> instance.
   */
  final class MJBCETabbedPane
      extends JWxTabbedPane
    {
      public MJBCETabbedPane()
        {
          super(false);
          setBorder(new ThinBevelBorder(ThinBevelBorder.TYPE_LOWERED));
          // Builds the startup tab from the header bytes, just as performNew does.
          MJBytecodePanel mbp = new MJBytecodePanel();
          try
            {
              mbp.loadBytecode(
                new ByteArrayInputStream(
                  MJ_BYTECODE_HEADER)); }
          catch(IOException ioe)
            {
              showError(ioe);
            }
  
          StringBuffer sb = new StringBuffer("Untitled");
          sb.append(++untitledMJBIndex);
          sb.append(".mjb");

          MJBytecodeTextArea mbta =
            mbp.getBytecodeTextComponent();
          // The startup tab begins with an empty undo history.
          mbta.resetUndoManager();

          // Calls super.addTab directly, because the overridden addTab uses actionClose and the
          // action groups, which createActions only builds after this constructor returns.
          super.addTab(sb.toString(), mbp);
        }


     /*
      * Additional methods:
      */

      public MJBytecodePanel getCurrentBytecodePanel()
        {
          // Takes the child component at the tab index, which assumes the pane's children are in
          // tab order.
          return (MJBytecodePanel)getComponent(getSelectedIndex());
        }

      public MJBytecodePanel getBytecodePanel(int index)
        {
          return (MJBytecodePanel)getComponent(index);
        }

      public MJBytecodeTextArea getCurrentBytecodeTextComponent()
        {
          return ((MJBytecodePanel)getComponent(
            getSelectedIndex())).getBytecodeTextComponent();
        }

      public MJBytecodeTextArea getBytecodeTextComponent(int index)
        {
          return ((MJBytecodePanel)getComponent(
            index)).getBytecodeTextComponent();
        }


     /*
      * Tabbed Pane:
      */

      public void addTab(String title, MJBytecodePanel mbp)
        {
          // A count of 1 before adding means the pane goes from one tab to two, so closing becomes
          // possible.
          int count = getTabCount();
          if (count == 1)
            {
              setTabCloseable(true);
              actionClose.setEnabled(true);
            }

          // The new tab lands at index count.
          super.addTab(title, mbp);

          MJBytecodeTextArea mbta = 
            mbp.getBytecodeTextComponent();
          mbta.resetUndoManager();

          // Entries are appended at index count, matching the new tab's position.
          actionUndo.addAction(mbta.getUndoAction());
          actionRedo.addAction(mbta.getRedoAction());
          actionCut.addAction(mbta.getCutAction());
          actionCopy.addAction(mbta.getCopyAction());
          actionPaste.addAction(mbta.getPasteAction());
          actionClear.addAction(mbta.getClearAction());
          actionSelectAll.addAction(mbta.getSelectAllAction());

          // Selecting the tab fires the change listener; the group entries must already be in
          // place so that selectGroupAction accepts index count.
          setSelectedIndex(count);
        }

      public void insertTab(
          String title, Icon icon,
          Component component, String tip, int index)
        {
          // Ignores the given icon, so every tab, the startup tab included, shows the bytecode
          // icon.
          super.insertTab(title,
            MJResourceManager.INSTANCE
              .getCachedImageIcon("MJBytecode.png"),
            component, tip, index);
        }

      public void closeTabAt(int index)
        {
          // With only one tab nothing happens, so the pane never becomes empty.
          if (canCloseTab(index))
            {
              final MJBytecodePanel mbp =
                getBytecodePanel(index);

              if (mbp.isModified())
                {
                  StringBuffer sb = new StringBuffer(80);
                  sb.append("Save changes to \"");
                  sb.append(tabPane.getTitleAt(index));
                  sb.append('"');
                  // If the answer is No, the tab is removed without saving. Closing the prompt
                  // counts as Cancel.
                  switch(JOptionPane.showConfirmDialog(this,
                      sb.toString(),
                      MJBytecodeEditorFrame.this.getTitle(),
                      JOptionPane.YES_NO_CANCEL_OPTION))
                    {
                      case JOptionPane.YES_OPTION:
                        // performSave works on the selected tab, so the closing tab is selected
                        // first. A failed or cancelled save keeps the tab open.
                        setSelectedIndex(index);
                        if (!performSave())
                          return;
                        break;
  
                      // Closing the prompt without answering is treated as Cancel, so the tab
                      // stays open.
                      case JOptionPane.CLOSED_OPTION:
                      case JOptionPane.CANCEL_OPTION:
                        return;
                    }
                }

              // The tab's entries leave the groups first, so that the groups' indices match the
              // tabs again when removeTabAt changes the selection.
              actionUndo.removeAction(index);
              actionRedo.removeAction(index);
              actionCut.removeAction(index);
              actionCopy.removeAction(index);
              actionPaste.removeAction(index);
              actionClear.removeAction(index);
              actionSelectAll.removeAction(index);
              // Removed after the groups so that group indices match tab indices again when the
              // selection changes.
              removeTabAt(index);
              // Back to a single tab, the close button and the Close action are turned off again.
              if (getTabCount() == 1)
                {
                  setTabCloseable(false);
                  actionClose.setEnabled(false);
                }
            }
        }

      public boolean canCloseTab(int index)
        {
          // The rule for closing: at least two tabs must be open.
          return getTabCount() > 1;
        }
    }

  /**
   * The <code>MJBCEAboutBox</code> is
   * help about dialog for this MJBytecodeEditorFrame instance.
   */
  final static class MJBCEAboutBox
      implements Runnable
    {
      private final AboutBox ab;

      public MJBCEAboutBox(MJBytecodeEditorFrame owner)
        {
          // The dialog is owned by the editor frame and shows the editor's logo.
          ab = new AboutBox(owner,
            MJResourceManager.INSTANCE
              .getImageIcon("MJBCEAboutLogo.png"));

          // Its Program, License and Legal sections are HTML pages from the resource manager,
          // followed by a section of system information.
          ab.addAboutGroup(
            new HtmlAboutGroup(
              "Program", MJResourceManager.INSTANCE
                .getAboutURL("MJBCEAbout.html")));
          ab.addAboutGroup(
            new HtmlAboutGroup(
              "License", MJResourceManager.INSTANCE
                .getAboutURL("License.html")));
          ab.addAboutGroup(
            new HtmlAboutGroup(
              "Legal", MJResourceManager.INSTANCE
                .getAboutURL("Legal.html")));
          ab.addAboutGroup(new SystemAboutGroup());
        }

      public void run()
        {
          // Called through SwingUtilities.invokeLater from ActionAbout.
          ab.show();
        }
    }
}
