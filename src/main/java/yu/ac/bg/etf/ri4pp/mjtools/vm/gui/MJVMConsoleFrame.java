package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import net.brirabex.swing.actions.CloseAction;
import net.brirabex.swing.actions.CommonAction;
import net.brirabex.swing.actions.OpenAction;
import net.brirabex.swing.actions.SaveAction;
import net.brirabex.swing.actions.SelectableAction;
import net.brirabex.swing.components.JWxFrame;
import net.brirabex.swing.components.JWxMenu;
import net.brirabex.swing.components.JWxStatusBar;
import net.brirabex.swing.components.JWxToolBar;
import net.brirabex.swing.preferences.PersistentPreferences;
import net.brirabex.swing.preferences.PlafPreferences;
import net.brirabex.swing.splash.Splash;
import net.brirabex.swing.tooltips.ToolTipManager;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJIOManager;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVM;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMInputOutput;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMListener;

public class MJVMConsoleFrame extends JWxFrame
implements MJVMInputOutput, MJVMListener, PreferenceChangeListener {

   protected class ActionClose extends CloseAction {

      public void actionPerformed( ActionEvent e ) {
         performClose();
      }
   }

   protected class ActionDebug extends CommonAction {

      public ActionDebug() {
         super( "Debug",
                MJResourceManager.INSTANCE.getCachedImageIcon( "Debug.png" ),
                KeyEvent.VK_D,
                KeyStroke.getKeyStroke( KeyEvent.VK_F7, 0 ),
                "Debug MJ Bytecode" );
         // Disabled until bytecode is loaded. From then on, updateActionsAndBrowsers sets its
         // state on every VM state change.
         this.enabled = false;
      }

      public void actionPerformed( ActionEvent e ) {
         performDebug();
      }
   }

   protected class ActionLoad extends OpenAction {

      public ActionLoad() {
         super( "Load ...",
                "Load MJ Bytecode" );
         putValue( Action.MNEMONIC_KEY, new Integer( KeyEvent.VK_L ) );
         putValue( Action.ACCELERATOR_KEY,
                   KeyStroke.getKeyStroke( 
                      KeyEvent.VK_L, 
                      KeyEvent.CTRL_MASK ) );
      }

      public void actionPerformed( ActionEvent e ) {
         performLoad();
      }
   }

   protected class ActionPause extends CommonAction {

      public ActionPause() {
         super( "Pause",
                MJResourceManager.INSTANCE.getCachedImageIcon( "Pause.png" ),
                KeyEvent.VK_P,
                KeyStroke.getKeyStroke( KeyEvent.VK_F8, 0 ),
                "Pause" );
         this.enabled = false;
      }

      public void actionPerformed( ActionEvent e ) {
         performPause();
      }
   }

   protected class ActionRun extends CommonAction {

      public ActionRun() {
         super( "Run",
                MJResourceManager.INSTANCE.getCachedImageIcon( "Run.png" ),
                KeyEvent.VK_R,
                KeyStroke.getKeyStroke( KeyEvent.VK_F5, 0 ),
                "Run MJ Bytecode" );
         this.enabled = false;
      }

      public void actionPerformed( ActionEvent e ) {
         performRun();
      }
   }

   protected class ActionRunNext extends CommonAction {

      public ActionRunNext() {
         super( "Run Next",
                MJResourceManager.INSTANCE.getCachedImageIcon( "RunNext.png" ),
                KeyEvent.VK_N,
                KeyStroke.getKeyStroke( KeyEvent.VK_F6, 0 ),
                "Run Next Instruction" );
         this.enabled = false;
      }

      public void actionPerformed( ActionEvent e ) {
         performRunNext();
      }
   }

   protected class ActionSave extends SaveAction {

      public ActionSave() {
         super( "Save Output...", "Save Console Output" );
         // Save stays disabled until something has been printed to the console.
         this.enabled = false;
      }

      public void actionPerformed( ActionEvent e ) {
         performSave();
      }
   }

   protected class ActionStop extends CommonAction {

      public ActionStop() {
         super( "Stop",
                MJResourceManager.INSTANCE.getCachedImageIcon( "Stop.png" ),
                KeyEvent.VK_S,
                KeyStroke.getKeyStroke( KeyEvent.VK_F9, 0 ),
                "Stop" );
         this.enabled = false;
      }

      public void actionPerformed( ActionEvent e ) {
         performStop();
      }
   }

   protected class ActionViewCode extends SelectableAction {

      public ActionViewCode() {
         super( "Code Memory",
                null,
                KeyEvent.VK_C,
                KeyStroke.getKeyStroke( KeyEvent.VK_C, CTRL_ALT_MASK ),
                "View Code Memory" );
         // View actions are first enabled by bytecodeLoaded.
         this.enabled = false;
      }

      public void selectActionPerformed( ActionEvent e, boolean selected ) {
         performViewCode( selected );
      }
   }

   protected class ActionViewData extends SelectableAction {

      public ActionViewData() {
         super( "Data Memory",
                null,
                KeyEvent.VK_D,
                KeyStroke.getKeyStroke( KeyEvent.VK_D, CTRL_ALT_MASK ),
                "View Data Memory" );
         this.enabled = false;
      }

      public void selectActionPerformed( ActionEvent e, boolean selected ) {
         performViewData( selected );
      }
   }

   protected class ActionViewEStack extends SelectableAction {

      public ActionViewEStack() {
         super( "Exspression Stack",
                null,
                KeyEvent.VK_E,
                KeyStroke.getKeyStroke( KeyEvent.VK_E, CTRL_ALT_MASK ),
                "View Exspression Stack" );
         this.enabled = false;
      }

      public void selectActionPerformed( ActionEvent e, boolean selected ) {
         performViewEStack( selected );
      }
   }

   protected class ActionViewHeap extends SelectableAction {

      public ActionViewHeap() {
         super( "Heap Memory",
                null,
                KeyEvent.VK_H,
                KeyStroke.getKeyStroke( KeyEvent.VK_H, CTRL_ALT_MASK ),
                "View Heap Memory" );
         this.enabled = false;
      }

      public void selectActionPerformed( ActionEvent e, boolean selected ) {
         performViewHeap( selected );
      }
   }

   protected class ActionViewHideAll extends CommonAction {

      public ActionViewHideAll() {
         super( "Hide All",
                null,
                KeyEvent.VK_H,
                KeyStroke.getKeyStroke( 
                   KeyEvent.VK_H, 
                   CTRL_ALT_MASK | KeyEvent.SHIFT_MASK ), 
                "Hide All" );
         this.enabled = false;
      }

      public void actionPerformed( ActionEvent e ) {
         performViewHideAll();
      }
   }

   protected class ActionViewPStack extends SelectableAction {

      public ActionViewPStack() {
         super( "Procedure Stack",
                null,
                KeyEvent.VK_P,
                KeyStroke.getKeyStroke( KeyEvent.VK_P, CTRL_ALT_MASK ),
                "View Procedure Stack" );
         this.enabled = false;
      }

      public void selectActionPerformed( ActionEvent e, boolean selected ) {
         performViewPStack( selected );
      }
   }

   protected class ActionViewShowAll extends CommonAction {

      public ActionViewShowAll() {
         super( "Show All",
                null,
                KeyEvent.VK_S,
                KeyStroke.getKeyStroke( 
                   KeyEvent.VK_S, 
                   CTRL_ALT_MASK ), 
                "Show All" );
         this.enabled = false;
      }

      public void actionPerformed( ActionEvent e ) {
         performViewShowAll();
      }
   }

   /**
    * Runnable that refreshes the browsers. It is handed to invokeLater from
    * updateActionsAndBrowsers.
    */
   protected class MJVMMemoryBrowsersUpdater implements Runnable {

      public void run() {
         updateBrowsers();
      }
   }

   /**
    * Minimum size of MJVMConsoleFrame.
    */
   static final Dimension MIN_DIMENSION = new Dimension( 375, 300 );
   /**
    * Default size of MJVMConsoleFrame.
    */
   static final Dimension DEF_DIMENSION = new Dimension( 500, 400 );
   /**
    * Shared modifier mask for the View menu accelerators.
    */
   static final int CTRL_ALT_MASK = KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK;

   // Actions
   // File
   Action actionLoad;
   Action actionSave;
   // Close
   Action actionClose;
   // Edit
   Action actionCut;
   Action actionCopy;
   Action actionPaste;
   Action actionClear;
   Action actionSelectAll;
   // View
   ActionViewCode actionViewCode;
   ActionViewData actionViewData;
   ActionViewHeap actionViewHeap;
   ActionViewPStack actionViewPStack;
   ActionViewEStack actionViewEStack;
   Action actionViewShowAll;
   Action actionViewHideAll;
   // Run
   Action actionRun;
   Action actionRunNext;
   Action actionDebug;
   Action actionPause;
   Action actionStop;
   // Interpreter components
   MJVM mjvm;
   MJVMCodeBrowser mjvmCodeBrowser;
   MJVMDataBrowser mjvmDataBrowser;
   MJVMHeapBrowser mjvmHeapBrowser;
   MJVMEStackBrowser mjvmEStackBrowser;
   MJVMPStackBrowser mjvmPStackBrowser;
   MJVMMemoryBrowsersUpdater browsersUpdater;
   // Common menu bar
   JMenuBar menuBar;
   // Common tool bar
   JWxToolBar toolBar;
   // Output/input panel
   MJVMConsoleTextPane mjvmcTextPane;
   // Status bar
   JWxStatusBar statusBar;
   JLabel jlStatus;
   JLabel jlElapsedTime;


   /**
    * Creates new MJVM console frame but does not load MJVM bytecode.
    */
   public MJVMConsoleFrame() {
      super();
      // initFrame runs before the mjvm field is assigned, so nothing reached from initFrame may
      // use the VM. This includes the preference listener registered there, which only touches the
      // text pane.
      initFrame();
      // Create MJVM
      this.mjvm = new MJVM( this );
      // register as listener to interpreter state changes
      this.mjvm.addMJVMListener( this );
   }


   /**
    * Creates new MJVM console frame.
    * @param mjvm {@link MJVM} interpreter which this console will attach
    * to. Must not be null.
    */
   public MJVMConsoleFrame( MJVM mjvm ) {
      super();
      initFrame();
      if( mjvm == null ) {
         throw new IllegalArgumentException( "Null MJVM" );
      }
      // Unlike the no-argument constructor, this one does not add the frame as an MJVM listener.
      // The frame receives state callbacks only if it is registered somewhere else.
      this.mjvm = mjvm;
   }


   /**
    * Creates new MJVM console frame and loads the given bytecode file.
    * @param fileName
    * @throws IOException
    */
   public MJVMConsoleFrame( String fileName ) throws IOException {
      this();
      // Loading is possible only after this() has created the VM and registered the frame as its
      // listener.
      this.mjvm.load( fileName );
   }


   /**
    * Returns the {@link MJVM MJ Virtual Machine} that connects to this console.
    * @return the {@link MJVM MJ Virtual Machine} that connects to this console.
    */
   public MJVM getMJVM() {
      return this.mjvm;
   }


   /**
    * Reads one input byte from the console, showing a reading status
    * while waiting.
    * Implements <code>MJVMInputOutput</code> interface.
    */
   public byte readByte() {
      // The previous status, such as "Debugging...", is kept and put back once the input has been
      // read.
      String currentStatus = this.jlStatus.getText();
      setStatus( "Reading input" );
      byte val = this.mjvmcTextPane.readByte();
      setStatus( currentStatus );
      return val;
   }


   /**
    * Reads one integer input from the console, showing a reading status
    * while waiting.
    * Implements <code>MJVMInputOutput</code> interface.
    */
   public int readInt() {
      String currentStatus = this.jlStatus.getText();
      setStatus( "Reading input" );
      int val = this.mjvmcTextPane.readInt();
      setStatus( currentStatus );
      return val;
   }


   /**
    * Aborts input. Implements <code>MJVMInputOutput</code> interface.
    */
   public void abortInput() {
      // Cancels a console read that is still waiting for input.
      this.mjvmcTextPane.cancelInput();
   }


   /**
    * Clears entire console output, status and elapsed time
    * and disables <code>actionSave</code>.
    */
   public void clear() {
      this.mjvmcTextPane.clearAll();
      // Status and elapsed time are reset together with the console text.
      setStatus( "" );
      this.jlElapsedTime.setText( "" );
      this.actionSave.setEnabled( false );
   }


   /**
    * Prints a integer value to output.
    * Receives <code>value</code> and corresponding <code>width</code>.
    * Implements <code>MJVMInputOutput</code> interface.
    * Enables <code>actionSave</code>
    */
   public void print( int value, int width ) {
      this.mjvmcTextPane.print( value, width );
      // Any console output makes the content savable. Only clear() disables saving again.
      if( !this.actionSave.isEnabled() ) {
         this.actionSave.setEnabled( true );
      }
   }


   /**
    * Prints a single character.
    * Implements <code>MJVMInputOutput</code> interface.
    * Enables <code>actionSave</code>
    */
   public void print( char ch, int width ) {
      this.mjvmcTextPane.print( ch, width );
      if( !this.actionSave.isEnabled() ) {
         this.actionSave.setEnabled( true );
      }
   }


   /**
    * Prints new line.
    * Implements <code>MJVMInputOutput</code> interface.
    * Enables <code>actionSave</code>
    */
   public void println() {
      this.mjvmcTextPane.println();
      if( !this.actionSave.isEnabled() ) {
         this.actionSave.setEnabled( true );
      }
   }


   /**
    * Prints an error code to error output.
    * Enables <code>actionSave</code>
    */
   public void printError( int err ) {
      this.mjvmcTextPane.printError( err );
      if( !this.actionSave.isEnabled() ) {
         this.actionSave.setEnabled( true );
      }
   }


   /**
    * Prints a error message to output.
    */
   public void printError( String errMsg ) {
      this.mjvmcTextPane.printError( errMsg );
      if( !this.actionSave.isEnabled() ) {
         this.actionSave.setEnabled( true );
      }
   }


   /**
    * Prints a error message to output and inserts new line.
    */
   public void printlnError( String errMsg ) {
      this.mjvmcTextPane.printlnError( errMsg );
      if( !this.actionSave.isEnabled() ) {
         this.actionSave.setEnabled( true );
      }
   }


   /**
    * Returns true if user input is echoed.
    * @return true if user input is echoed, false if it is not.
    */
   public boolean getEcho() {
      return this.mjvmcTextPane.getEcho();
   }


   /**
    * Sets user input echoing on/off.
    * @param echo if true input will be echoed, if false it will not.
    */
   public void setEcho( boolean echo ) {
      this.mjvmcTextPane.setEcho( echo );
   }


   /**
    * Returns the minimum size of this frame.
    */
   public Dimension getMinimumSize() {
      // A copy is returned so callers cannot change the shared static dimension.
      return (Dimension)MIN_DIMENSION.clone();
   }


   /**
    * Shows or hides this console frame.
    */
   public void setVisible( boolean show ) {
      super.setVisible( show );
      // The edit actions taken from the text pane are re-evaluated after every visibility change.
      this.mjvmcTextPane.updateEditActionStates();
   }


   /**
    * Overrides <code>JWxFrame</code> onClosing method and closes MJVM.
    */
   protected void onClosing( WindowEvent e ) {
      performClose();
   }


   /**
    * Updates <code>actionViewCode</code>, <code>actionViewData</code>,
    * <code>actionViewHeap</code>, <code>actionViewPStack</code> and
    * <code>actionViewEStack</code>
    * enabled states if they are not enabled and enables
    * <code>actionRun</code>, <code>actionRunNext</code>,
    * <code>actionDebug</code>, disables <code>actionPause</code>
    * and <code>actionStop</code>.
    * Implements <code>MJVMListener</code> interface.
    */
   public void bytecodeLoaded() {
      // The seven view actions are enabled only here and only together, so testing actionViewCode
      // stands for all of them. Once enabled they stay enabled.
      if( !this.actionViewCode.isEnabled() ) {
         this.actionViewCode.setEnabled( true );
         this.actionViewData.setEnabled( true );
         this.actionViewHeap.setEnabled( true );
         this.actionViewPStack.setEnabled( true );
         this.actionViewEStack.setEnabled( true );
         this.actionViewShowAll.setEnabled( true );
         this.actionViewHideAll.setEnabled( true );
      }
      // Loaded state: run, run next and debug are on, pause and stop are off, and the browsers are
      // refreshed for the new program.
      updateActionsAndBrowsers(
         true,
         true,
         true,
         false,
         false,
         true );
      setStatus( "Bytecode loaded" );
   }


   /**
    * Disables <code>actionLoad Action</code>, brings this frame to front.
    * Updates <code>actionRun</code>, <code>actionRunNext</code>,
    * <code>actionPause</code>, <code>actionStop</code>
    * and <code>actionDebug</code>, actions.
    * Implements <code>MJVMListener</code> interface.
    */
   public void interpretationStarted() {
      if( !isVisible() ) {
         setVisible( true );
      }
      toFront();
      // Focus goes to the text pane so that program input typed by the user reaches the console.
      this.mjvmcTextPane.requestFocus();
      this.actionLoad.setEnabled( false );
      // While running freely, only stop is enabled, and the browsers are not refreshed until the
      // run ends.
      updateActionsAndBrowsers(
         false,
         false,
         false,
         false,
         true,
         false );
      setStatus( "Interpreting..." );
   }


   /**
    * Enables <code>actionLoad</code>.
    * Updates <code>actionRun</code>, <code>actionRunNext</code>,
    * <code>actionDebug</code>, <code>actionPause</code>
    * and <code>actionStop</code> actions and browsers
    */
   public void interpretationFinished() {
      // After a normal finish the program can be loaded, run or debugged again.
      this.actionLoad.setEnabled( true );
      updateActionsAndBrowsers(
         true,
         true,
         true,
         false,
         false,
         true );
      setStatus( "Finished" );
      // Elapsed time is shown only when a run or debug session ends, never while it is in
      // progress.
      setElapsedTime( this.mjvm.getElapsedTime() );
   }


   /**
    * Enables <code>actionLoad</code>.
    * Updates <code>actionRun</code>, <code>actionRunNext</code>,
    * <code>actionDebug</code>, <code>actionPause</code>
    * and <code>actionStop</code> actions and browsers
    */
   public void interpretationStopped() {
      // A stopped run leaves the actions in the same state as a finished one. Only the status text
      // differs.
      this.actionLoad.setEnabled( true );
      updateActionsAndBrowsers(
         true,
         true,
         true,
         false,
         false,
         true );
      setStatus( "Stopped" );
      setElapsedTime( this.mjvm.getElapsedTime() );
   }


   /**
    * Disables <code>actionLoad Action</code>, brings this frame to front
    * and shows all browsers.
    * Updates <code>actionRun</code>, <code>actionRunNext</code>,
    * <code>actionPause</code>, <code>actionStop</code>
    * and <code>actionDebug</code>, actions.
    * Implements <code>MJVMListener</code> interface.
    */
   public void debuggingStarted() {
      if( !isVisible() ) {
         setVisible( true );
      }
      toFront();
      // All browsers are opened before focus is requested, so keyboard input goes to the console
      // rather than to a newly shown browser.
      performViewShowAll();
      this.mjvmcTextPane.requestFocus();
      this.actionLoad.setEnabled( false );
      // While debugging, pause and stop are enabled. The browsers are refreshed only when
      // execution pauses or ends.
      updateActionsAndBrowsers(
         false,
         false,
         false,
         true,
         true,
         false );
      setStatus( "Debugging..." );
   }


   /**
    * Enables <code>actionLoad</code>.
    * Updates <code>actionRun</code>, <code>actionRunNext</code>,
    * <code>actionDebug</code>, <code>actionPause</code>
    * and <code>actionStop</code> actions and browsers
    */
   public void debuggingFinished() {
      this.actionLoad.setEnabled( true );
      updateActionsAndBrowsers(
         true,
         true,
         true,
         false,
         false,
         true );
      setStatus( "Finished" );
      setElapsedTime( this.mjvm.getElapsedTime() );
   }


   /**
    * Enables <code>actionLoad</code>.
    * Updates <code>actionRun</code>, <code>actionRunNext</code>,
    * <code>actionDebug</code>, <code>actionPause</code>
    * and <code>actionStop</code> actions and browsers
    */
   public void debuggingStopped() {
      this.actionLoad.setEnabled( true );
      updateActionsAndBrowsers(
         true,
         true,
         true,
         false,
         false,
         true );
      setStatus( "Stopped" );
      setElapsedTime( this.mjvm.getElapsedTime() );
   }


   /**
    * Enables <code>actionRunNext</code>, <code>actionDebug</code> and
    * <code>actionStop</code>, disables <code>actionRun</code> and
    * <code>actionPause</code> and updates browsers
    */
   public void debuggingPaused( int breakpoint ) {
      // When paused, stepping, continuing the debug run and stopping are allowed. The browsers are
      // refreshed because the machine state is now stable.
      updateActionsAndBrowsers(
         false,
         true,
         true,
         false,
         true,
         true );
      setStatus( "Paused" );
   }


   /**
    * Enables <code>actionRunNext</code>, <code>actionDebug</code>,
    * <code>actionPause</code> and <code>actionStop</code> and
    * disables <code>actionRun</code>
    */
   public void debuggingResumed() {
      // After resuming, pause becomes available again. Run stays off until the session finishes or
      // is stopped.
      updateActionsAndBrowsers(
         false,
         true,
         true,
         true,
         true,
         false );
      setStatus( "Debugging..." );
   }

   /**
    * Disposes this frame
    */
   public void machineShutdown() {
      // This is the counterpart to performClose. The frame is disposed only after the machine
      // reports its shutdown.
      dispose();
   }


   /**
    * Creates console actions.
    */
   protected void createActions() {
      createFileActions();
      createCloseAction();
      createEditActions();
      createViewActions();
      createRunActions();
   }


   /**
    * Creates file actions.
    */
   protected void createFileActions() {
      this.actionLoad = new ActionLoad();
      this.actionSave = new ActionSave();
   }


   /**
    * Creates close action.
    */
   protected void createCloseAction() {
      this.actionClose = new ActionClose();
   }


   /**
    * Obtains edit actions from the console text pane.
    */
   protected void createEditActions() {
      this.actionCut = this.mjvmcTextPane.getCutAction();
      this.actionCopy = this.mjvmcTextPane.getCopyAction();
      this.actionPaste = this.mjvmcTextPane.getPasteAction();
      this.actionClear = this.mjvmcTextPane.getClearAction();
      this.actionSelectAll = this.mjvmcTextPane.getSelectAll();
   }


   /**
    * Creates view actions.
    */
   protected void createViewActions() {
      this.actionViewCode = new ActionViewCode();
      this.actionViewData = new ActionViewData();
      this.actionViewHeap = new ActionViewHeap();
      this.actionViewPStack = new ActionViewPStack();
      this.actionViewEStack = new ActionViewEStack();
      this.actionViewShowAll = new ActionViewShowAll();
      this.actionViewHideAll = new ActionViewHideAll();
   }


   /**
    * Creates run actions.
    */
   protected void createRunActions() {
      this.actionRun = new ActionRun();
      this.actionRunNext = new ActionRunNext();
      this.actionDebug = new ActionDebug();
      this.actionPause = new ActionPause();
      this.actionStop = new ActionStop();
   }


   /**
    * Creates JMenuBar object.
    */
   protected JMenuBar createMenuBar() {
      JMenuBar jmb = new JMenuBar();
      jmb.add( createFileMenu() );
      jmb.add( createEditMenu() );
      jmb.add( createViewMenu() );
      jmb.add( createRunMenu() );
      return jmb;
   }


   /**
    * Creates "File" menu.
    */
   protected JMenu createFileMenu() {
      JMenu fm = new JMenu( "File" );
      fm.setMnemonic( KeyEvent.VK_F );
      fm.add( this.actionLoad );
      fm.add( this.actionSave );
      fm.addSeparator();
      fm.add( this.actionClose );
      return fm;
   }


   /**
    * Creates "Edit" menu.
    */
   protected JMenu createEditMenu() {
      JMenu em = new JMenu( "Edit" );
      em.setMnemonic( KeyEvent.VK_E );
      em.add( this.actionCut );
      em.add( this.actionCopy );
      em.add( this.actionPaste );
      em.add( this.actionClear );
      em.addSeparator();
      em.add( this.actionSelectAll );
      return em;
   }


   /**
    * Creates "View" menu.
    */
   protected JMenu createViewMenu() {
      JMenu vm = new JWxMenu( "View" );
      vm.setMnemonic( KeyEvent.VK_V );
      vm.add( this.actionViewCode );
      vm.add( this.actionViewData );
      vm.add( this.actionViewHeap );
      vm.add( this.actionViewPStack );
      vm.add( this.actionViewEStack );
      vm.addSeparator();
      vm.add( this.actionViewShowAll );
      vm.add( this.actionViewHideAll );
      return vm;
   }


   /**
    * Creates "Run" menu.
    */
   protected JMenu createRunMenu() {
      JMenu rm = new JMenu( "Run" );
      rm.setMnemonic( KeyEvent.VK_R );
      rm.add( this.actionRun );
      // For "Run Next" the mnemonic N would underline the first matching letter, the lowercase n
      // at index 2. Index 4 moves the underline to the capital N of "Next".
      rm.add( this.actionRunNext ).setDisplayedMnemonicIndex( 4 );
      rm.add( this.actionDebug );
      rm.add( this.actionPause );
      rm.add( this.actionStop );
      return rm;
   }


   /**
    * Creates tool bar.
    */
   protected JWxToolBar createToolBar() {
      JWxToolBar tb = new JWxToolBar( "Tools",
                                      JWxToolBar.HORIZONTAL,
                                      false );
      tb.addSeparator();
      tb.addToolButton( this.actionLoad );
      tb.addToolButton( this.actionSave );
      tb.addSeparator();
      tb.addToolButton( this.actionCut );
      tb.addToolButton( this.actionCopy );
      tb.addToolButton( this.actionPaste );
      tb.addToolButton( this.actionClear );
      tb.addSeparator();
      tb.addToolButton( this.actionRun );
      tb.addToolButton( this.actionRunNext );
      tb.addToolButton( this.actionDebug );
      tb.addToolButton( this.actionPause );
      tb.addToolButton( this.actionStop );
      tb.addSeparator();
      return tb;
   }


   /**
    * Set the status message.
    */
   protected void setStatus( String text ) {
      this.jlStatus.setText( text );
   }


   /**
    * Set elapsed time.
    */
   protected void setElapsedTime( long elapsedTime ) {
      StringBuffer sb = new StringBuffer( "Elapsed time: " );
      // Values are truncated by integer division and the bounds are exclusive. For example, 125000
      // ms shows "2 min", exactly 60000 shows "60 s", 1500 shows "1 s", and exactly 1000 shows
      // "1000 ms".
      if( elapsedTime > 60000 ) {
         // convert in minutes
         sb.append( elapsedTime / 60000 );
         sb.append( " min" );
      } else if( elapsedTime > 1000 ) {
         // convert in seconds
         sb.append( elapsedTime / 1000 );
         sb.append( " s" );
      } else {
         // milliseconds
         sb.append( elapsedTime );
         sb.append( " ms" );
      }
      this.jlElapsedTime.setText( sb.toString() );
   }


   /**
    * Sets enabled states of <code>actionRun</code>, <code>actionRunNext</code>,
    * <code>actionDebug</code>, <code>actionPause</code> and <code>actionStop</code>
    * and optionally schedules a browsers update
    */
   protected void updateActionsAndBrowsers(
                                            boolean enableRun,
                                            boolean enableRunNext,
                                            boolean enableDebug,
                                            boolean enablePause,
                                            boolean enableStop,
                                            boolean updateBrowsers ) {
      // Each action is changed only when its state differs, so repeated calls with the same flags
      // do nothing.
      if( this.actionRun.isEnabled() != enableRun ) {
         this.actionRun.setEnabled( enableRun );
      }
      if( this.actionRunNext.isEnabled() != enableRunNext ) {
         this.actionRunNext.setEnabled( enableRunNext );
      }
      if( this.actionDebug.isEnabled() != enableDebug ) {
         this.actionDebug.setEnabled( enableDebug );
      }
      if( this.actionPause.isEnabled() != enablePause ) {
         this.actionPause.setEnabled( enablePause );
      }
      if( this.actionStop.isEnabled() != enableStop ) {
         this.actionStop.setEnabled( enableStop );
      }
      if( updateBrowsers ) {
         // A single updater is created lazily and reused for every scheduled refresh.
         if( this.browsersUpdater == null ) {
            this.browsersUpdater = new MJVMMemoryBrowsersUpdater();
         }
         // invokeLater makes the browsers refresh on the Swing event thread, whichever thread
         // called this, and only after the events already queued.
         SwingUtilities.invokeLater( this.browsersUpdater );
      }
   }


   /**
    * Updates the code, heap, procedure stack and expression stack
    * browsers that exist.
    */
   protected void updateBrowsers() {
      // Only browsers opened at least once exist. A null browser has nothing to refresh.
      if( this.mjvmCodeBrowser != null ) {
         this.mjvmCodeBrowser.update();
      }
      if( this.mjvmHeapBrowser != null ) {
         this.mjvmHeapBrowser.update();
      }
      if( this.mjvmPStackBrowser != null ) {
         this.mjvmPStackBrowser.update();
      }
      if( this.mjvmEStackBrowser != null ) {
         this.mjvmEStackBrowser.update();
      }
   }


   /**
    *  Shows MJVM bytecode file chooser dialog, clears the console and
    *  loads the file chosen by the user.
    *  <p>This method should not be called directly. Use <code>actionLoad</code>
    */
   protected void performLoad() {
      // The shared chooser for bytecode files. Nothing happens unless the user approves a file.
      JFileChooser fc = MJIOManager.getLoadMJBytecodeFileChooser();
      int retVal = fc.showDialog( this, null );
      if( retVal == JFileChooser.APPROVE_OPTION ) {
         try {
            // The console is cleared before loading, so a failed load also leaves it empty.
            this.mjvmcTextPane.clearAll();
            this.jlElapsedTime.setText( "" );
            setStatus( "Loading file..." );
            this.mjvm.load( fc.getSelectedFile() );
            // This line is reached only if load did not throw, so a failed load leaves the action
            // states unchanged.
            updateActionsAndBrowsers( true, true, true, false, false, true );
            StringBuffer sb = new StringBuffer( "Loaded file \"" );
            sb.append( fc.getSelectedFile().getName() );
            sb.append( '\"' );
            setStatus( sb.toString() );
         } catch( IOException exc ) {
            StringBuffer sb = new StringBuffer( "Error loading file: " );
            sb.append( fc.getSelectedFile() );
            sb.append( " - " );
            sb.append( exc.getMessage() );
            // Clearing the status prevents "Loading file..." from remaining after a failure.
            setStatus( "" );
            showError( "Error", sb.toString() );
         }
      }
   }


   /**
    *  Saves content of MJVM console output to selected file.
    */
   protected void performSave() {
      // The shared chooser for console output. Nothing is written unless the user approves a file.
      JFileChooser fc = MJIOManager.getSaveMJVMConsoleOutputFileChooser();
      int retVal = fc.showDialog( this, null );
      if( retVal == JFileChooser.APPROVE_OPTION ) {
         // write data
         FileWriter writer = null;
         try {
            // FileWriter replaces any existing file of that name and writes in the platform
            // default encoding.
            writer = new FileWriter( fc.getSelectedFile() );
            this.mjvmcTextPane.write( writer );
         } catch( IOException ioexc ) {
            // Save errors are written to the console itself, which also keeps the save action
            // enabled.
            printlnError( "Error saving file: " );
            printlnError( ioexc.getMessage() );
         } finally {
            // The writer is closed even when writing fails. A failure while closing is dropped.
            if( writer != null ) {
               try {
                  writer.close();
               } catch( IOException ioexc ) {
                  // ignore
               }
            }
         }
      }
   }


   /**
    * Performs close action by shutting down the MJVM.
    */
   protected void performClose() {
      // The VM is only asked to shut down here. Disposal happens in machineShutdown.
      this.mjvm.shutdown();
   }


   /**
    *  Shows/hides MJ Code browser.
    *  <p>This method should not be called directly. Use <code>actionViewCode</code>
    */
   protected void performViewCode( boolean selected ) {
      if( this.mjvmCodeBrowser == null ) {
         // Only when the code browser is first created, the frame is pushed right so its x is at
         // least the browser width plus 4 pixels. If the width were 300, an x of 100 would become
         // 304.
         if( getX() < MJVMCodeBrowser.DIMENSION.width + 4 ) {
            setLocation( MJVMCodeBrowser.DIMENSION.width + 4, getY() );
         }
         // Browsers are created lazily on first show. Hiding one keeps the instance, so it is
         // reused the next time it is shown.
         this.mjvmCodeBrowser = new MJVMCodeBrowser( this );
      }
      this.mjvmCodeBrowser.setVisible( selected );
   }


   /**
    * Shows/hides MJ Data browser.
    * <p>This method should not be called directly. Use <code>actionViewData</code>
    */
   protected void performViewData( boolean selected ) {
      if( this.mjvmDataBrowser == null ) {
         this.mjvmDataBrowser = new MJVMDataBrowser( this );
      }
      this.mjvmDataBrowser.setVisible( selected );
   }


   /**
    * Shows/hides MJ Heap browser.
    * <p>This method should not be called directly. Use <code>actionViewHeap</code>
    */
   protected void performViewHeap( boolean selected ) {
      if( this.mjvmHeapBrowser == null ) {
         this.mjvmHeapBrowser = new MJVMHeapBrowser( this );
      }
      this.mjvmHeapBrowser.setVisible( selected );
   }


   /**
    * Shows/hides MJVM Procedure stack browser.
    * <p>This method should not be called directly. Use <code>actionViewPStack</code>
    */
   protected void performViewPStack( boolean selected ) {
      if( this.mjvmPStackBrowser == null ) {
         this.mjvmPStackBrowser = new MJVMPStackBrowser( this );
      }
      this.mjvmPStackBrowser.setVisible( selected );
   }


   /**
    * Shows/hides MJVM Expression stack browser.
    * <p>This method should not be called directly. Use <code>actionViewEStack</code>
    */
   protected void performViewEStack( boolean selected ) {
      if( this.mjvmEStackBrowser == null ) {
         this.mjvmEStackBrowser = new MJVMEStackBrowser( this );
      }
      this.mjvmEStackBrowser.setVisible( selected );
   }


   /**
    *  Shows all browsers.
    *  <p>This method should not be called directly. Use <code>actionViewShowAll</code>
    */
   protected void performViewShowAll() {
      // Every browser is shown through its view action, in the same order as the View menu.
      this.actionViewCode.actionSelectPerformed( null, true );
      this.actionViewData.actionSelectPerformed( null, true );
      this.actionViewHeap.actionSelectPerformed( null, true );
      this.actionViewPStack.actionSelectPerformed( null, true );
      this.actionViewEStack.actionSelectPerformed( null, true );
      // The frame is brought to front last, so the console sits above the browser windows just
      // shown.
      toFront();
   }


   /**
    *  Hides all browsers.
    *  <p>This method should not be called directly. Use <code>actionViewHideAll</code>
    */
   protected void performViewHideAll() {
      // Hides every browser through its view action. The instances are kept for reuse.
      this.actionViewCode.actionSelectPerformed( null, false );
      this.actionViewData.actionSelectPerformed( null, false );
      this.actionViewHeap.actionSelectPerformed( null, false );
      this.actionViewPStack.actionSelectPerformed( null, false );
      this.actionViewEStack.actionSelectPerformed( null, false );
   }


   /**
    *  Starts interpretation (running) of MJ bytecode.
    *  <p>Use <code>actionRun</code> to perform action.
    */
   protected void performRun() {
      this.mjvm.run();
   }


   /**
    *  Runs next instruction of MJ bytecode.
    *  <p>Use <code>actionRunNext</code> to perform action.
    */
   protected void performRunNext() {
      this.mjvm.runNext();
   }


   /**
    *  Starts debugging of MJ bytecode.
    *  <p>Use <code>actionDebug</code> to perform action.
    */
   protected void performDebug() {
      this.mjvm.debug();
   }


   /**
    *  Pause.
    *  <p>Use <code>actionPause</code> to perform action.
    */
   protected void performPause() {
      this.mjvm.pause();
   }


   /**
    * Stop.
    * Use <code>actionStop</code> to perform action.
    */
   protected void performStop() {
      this.mjvm.stop();
   }

   
   /**
    * Updates state of "Code memory" <code>actionViewCode</code>
    * action and forces its deselection.
    */
   protected void hideCodeBrowser() {
      // Deselects the Code Memory menu item so its check state matches a hidden browser.
      this.actionViewCode.setSelected( false );
   }
   
   
   /**
    * Updates state of "Data memory" <code>actionViewData</code>
    * action and forces its deselection.
    */
   protected void hideDataBrowser() {
      this.actionViewData.setSelected( false );
   }
   
   

   /**
    * Updates state of "Heap memory" <code>actionViewHeap</code>
    * action and forces its deselection.
    */
   protected void hideHeapBrowser() {
      this.actionViewHeap.setSelected( false );
   }
   

   /**
    * Updates state of "Procedure stack" <code>actionViewPStack</code>
    * action and forces its deselection.
    */
   protected void hidePStackBrowser() {
      this.actionViewPStack.setSelected( false );
   }


   /**
    * Updates state of "Exspression stack" <code>actionViewEStack</code>
    * action and forces its deselection.
    */
   protected void hideEStackBrowser() {
      this.actionViewEStack.setSelected( false );
   }


   /**
    * Initializes this frame.
    */
   private void initFrame() {
      Splash.update( "Initializing console" );
      setTitle( "MJVM Console" );
      // Closing the window must not dispose the frame directly. onClosing only asks the VM to shut
      // down, and the frame is disposed later in machineShutdown when the machine reports it.
      setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
      setIconImage( MJResourceManager.INSTANCE.getImage( "MicroJavaCup.png" ) );
      setSize( DEF_DIMENSION );
      // Layout
      Container cp = getContentPane();
      // The text pane must exist before createActions runs, because createEditActions takes the
      // cut, copy, paste, clear and select-all actions from it.
      this.mjvmcTextPane = new MJVMConsoleTextPane();
      // actions
      createActions();
      // menu and tool bar
      this.menuBar = createMenuBar();
      // Menus and tool bar must be built after createActions, since they add the action fields,
      // which are still null before that.
      setJMenuBar( this.menuBar );
      this.toolBar = createToolBar();
      cp.add( this.toolBar, BorderLayout.NORTH );
      // output/input
      this.mjvmcTextPane.setLinuxColors();
      JPanel jp = new JPanel( new BorderLayout() );
      // Padding around the console of 3 pixels on top and 2 on each side, with none at the bottom
      // next to the status bar.
      jp.setBorder( new EmptyBorder( 3, 2, 0, 2 ) );
      jp.add( new JScrollPane( this.mjvmcTextPane ), BorderLayout.CENTER );
      cp.add( jp, BorderLayout.CENTER );
      // status bar
      this.statusBar = new JWxStatusBar( 20 );
      this.jlStatus = new JLabel();
      this.statusBar.addStatusPanel( this.jlStatus );
      this.jlElapsedTime = new JLabel();
      this.statusBar.addStatusPanel( this.jlElapsedTime, 150 );
      setJWxStatusBar( this.statusBar );
      // ensure the frame will have L&F changed
      ToolTipManager.registerFrame( this );
      // Registration lets a look-and-feel change also reach this frame.
      PlafPreferences.getInstance().addLnFChangeComponent( this );
      // add preferences change listener
      PersistentPreferences.getUserPreferences().addPreferenceChangeListener( this );
      // set echo
      boolean echo = MJVMGeneralPreferences.INSTANCE.getPreferences().getBoolean( MJVMGeneralPreferences.MJVM_CONSOLE_ECHO, false );
      // Echo stays off when the preference has never been stored.
      setEcho( echo );
   }


   /* (non-Javadoc)
    * @see java.util.prefs.PreferenceChangeListener#preferenceChange(java.util.prefs.PreferenceChangeEvent)
    */
   public void preferenceChange( PreferenceChangeEvent evt ) {
      // check the key
      if( MJVMGeneralPreferences.MJVM_CONSOLE_ECHO.equals( evt.getKey() ) ) {
         // Boolean.valueOf yields true only for the string "true", ignoring case. A removed key
         // gives a null new value, which turns echo off.
         setEcho( Boolean.valueOf( evt.getNewValue() ).booleanValue() );
      }
   }
   
}
