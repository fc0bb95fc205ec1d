package yu.ac.bg.etf.ri4pp.mjtools.utils;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;

import net.brirabex.swing.io.FileChooserFilter;
import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.tooltips.ToolTipManager;

/**
 * Manages I/O for MicroJava Virtual Machine.
 */
public final class MJIOManager implements LookAndFeelChangeListener
  {
  //CONSTANTS/////////////////////////////////////////////////////////////

  /**
   * User folder.
   */
  private static final File USER_FOLDER;
  /**
   * This block must stay above the file chooser initializer, because static blocks run in text
   * order and the chooser's directory comes from USER_FOLDER. The folder is null when user.dir is
   * unset.
   */
  static
    {
    File t;

    //Attempt to create a user folder from user directory.
    String s = System.getProperty("user.dir");
    if(s != null)
      {
      t = new File(s).getAbsoluteFile();
      }
    else t = null;

    // Assigned through a local so the final field is set exactly once on both branches.
    USER_FOLDER = t;
    }

  /**
   * Default console output file name.
   */
  private static final String DEF_CON_OUT_FILE_NAME = "MJVMOutput";

  /**
   * File filter for MicroJava bytecode files.
   */
  private static final FileChooserFilter MJB_FILTER
    = new FileChooserFilter("mjb", "MicroJava Bytecode");

  /**
   * File filter for MicroJava assembler files.
   */
  private static final FileChooserFilter MJA_FILTER
    = new FileChooserFilter(new String[]{"mja", "txt"}, "MicroJava Assembler");

  /**
   * File filter for text files.
   */
  private static final FileChooserFilter TEXT_FILTER
    = new FileChooserFilter("txt", "Text File");

  /** File chooser. */
  private static final JFileChooser FILE_CHOOSER;

  //INITIAL STATE AND CLASS INITIALIZER///////////////////////////////////

  static
    {

    //Create file chooser
    FILE_CHOOSER = new JFileChooser();
    // With a null folder, the chooser starts in the user's default directory.
    FILE_CHOOSER.setCurrentDirectory(USER_FOLDER);
    }

  /**
   * IO manager singleton.
   */
  private static final MJIOManager INSTANCE = new MJIOManager();

  /**
   * This must run after INSTANCE and FILE_CHOOSER exist; placed earlier, it would register a null
   * listener or touch an unset chooser.
   */
  static
    {
    //Initialize look and feel change listener
    LookAndFeelManager.addLnFListener(INSTANCE);

    //Disable multi selection
    FILE_CHOOSER.setMultiSelectionEnabled(false);

    //Register tool tip manager for file chooser
    ToolTipManager.registerContainer(FILE_CHOOSER);
    }

  /**
   * Creates IO manager.
   */
  private MJIOManager()
    { }

  //LNF CHANGE LISTENER///////////////////////////////////////////////////

  /**
   * Called when look and feel changed.
   * @param oldLnF old look and feel.
   * @param newLnF new look and feel.
   */
  @Override
public void lookAndFeelChanged(LookAndFeel oldLnF, LookAndFeel newLnF)
    { SwingUtilities.updateComponentTreeUI(FILE_CHOOSER); }

  //USER FOLDER///////////////////////////////////////////////////////////

  /**
   * Gets user folder.
   * @return File representing user folder or <tt>null</tt>.
   */
  public static File getUserFolder()
    { return USER_FOLDER; }

  //MJB///////////////////////////////////////////////////////////////////

  public static JFileChooser getMJBytecodeFileChooser()
    {
    //Change file filter
    if(FILE_CHOOSER.getFileFilter() != MJB_FILTER)
      {
      // Only one chooser exists, so switching file type replaces the filter list. The identity
      // check skips the reset when this filter is already selected.
      FILE_CHOOSER.resetChoosableFileFilters();
      FILE_CHOOSER.setFileFilter(MJB_FILTER);
      }

    // All getters return this one instance, so a later call reconfigures any chooser already
    // handed out.
    return FILE_CHOOSER;
    }

  /**
   * Gets file chooser for open file.
   * @return File chooser for open file.
   */
  public static JFileChooser getOpenMJBytecodeFileChooser()
    {
    // Every property is set on each call because the shared chooser still holds the settings of
    // the last dialog. The same holds for the other getters.
    JFileChooser fc = getMJBytecodeFileChooser();
    fc.setDialogType(JFileChooser.OPEN_DIALOG);
    fc.setDialogTitle("Open MicroJava Bytecode File");
    fc.setApproveButtonText("Open");
    fc.setApproveButtonMnemonic('O');
    fc.setApproveButtonToolTipText("Open selected file");
    return fc;
    }

  /**
   * Gets file chooser for load file.
   * @return File chooser for load file.
   */
  public static JFileChooser getLoadMJBytecodeFileChooser()
    {
    JFileChooser fc = getMJBytecodeFileChooser();
    fc.setDialogType(JFileChooser.OPEN_DIALOG);
    fc.setDialogTitle("Select MicroJava Bytecode File");
    fc.setApproveButtonText("Load");
    fc.setApproveButtonMnemonic('L');
    fc.setApproveButtonToolTipText("Load selected file");
    return fc;
    }

  /**
   * Gets file chooser for save file.
   * @return File chooser for save file.
   */
  public static JFileChooser getSaveMJBytecodeFileChooser()
    {
    JFileChooser fc = getMJBytecodeFileChooser();
    fc.setDialogType(JFileChooser.SAVE_DIALOG);
    fc.setDialogTitle("Save MicroJava Bytecode");
    fc.setApproveButtonText("Save");
    fc.setApproveButtonMnemonic('S');
    fc.setApproveButtonToolTipText("Save bytecode");
    return fc;
    }

  //MJA///////////////////////////////////////////////////////////////////

  public static JFileChooser getMJAssemblerFileChooser()
    {
    //Change file filter
    if(FILE_CHOOSER.getFileFilter() != MJA_FILTER)
      {
      // This is the same switch as for bytecode; afterwards the assembler filter is the selected
      // one.
      FILE_CHOOSER.resetChoosableFileFilters();
      FILE_CHOOSER.setFileFilter(MJA_FILTER);
      }

    return FILE_CHOOSER;
    }

  /**
   * Gets file chooser for open file.
   * @return File chooser for open file.
   */
  public static JFileChooser getOpenMJAssemblerFileChooser()
    {
    JFileChooser fc = getMJAssemblerFileChooser();
    fc.setDialogType(JFileChooser.OPEN_DIALOG);
    fc.setDialogTitle("Open MicroJava Assembler File");
    fc.setApproveButtonText("Open");
    fc.setApproveButtonMnemonic('O');
    fc.setApproveButtonToolTipText("Open selected file");
    return fc;
    }

  /**
   * Gets file chooser for save file.
   * @return File chooser for save file.
   */
  public static JFileChooser getSaveMJAssemblerFileChooser()
    {
    JFileChooser fc = getMJAssemblerFileChooser();
    fc.setDialogType(JFileChooser.SAVE_DIALOG);
    fc.setDialogTitle("Save MicroJava Assembler");
    fc.setApproveButtonText("Save");
    fc.setApproveButtonMnemonic('S');
    fc.setApproveButtonToolTipText("Save bytecode");
    return fc;
    }

  //TEXT//////////////////////////////////////////////////////////////////

  public static JFileChooser getTextFileChooser()
    {
    //Change file filter
    if(FILE_CHOOSER.getFileFilter() != TEXT_FILTER)
      {
      // Replacing the filters here also drops the MJB or MJA filter left by an earlier dialog.
      FILE_CHOOSER.resetChoosableFileFilters();
      FILE_CHOOSER.setFileFilter(TEXT_FILTER);
      }

    return FILE_CHOOSER;
    }

  /**
   * Current default output file count.
   */
  private static int defOutFileCount = 0;

  /**
   * Gets file chooser for save file.
   * @return File chooser for save file.
   */
  public static JFileChooser getSaveMJVMConsoleOutputFileChooser()
    {
    JFileChooser fc = getTextFileChooser();
    fc.setDialogType(JFileChooser.SAVE_DIALOG);
    fc.setDialogTitle("Save Console Output");
    fc.setApproveButtonText("Save");
    fc.setApproveButtonMnemonic('S');
    fc.setApproveButtonToolTipText("Save output");
    // The counter grows on every call and is never reset: the first suggestion is MJVMOutput1.txt,
    // the next MJVMOutput2.txt, both in the chooser's current directory.
    defOutFileCount++;
    fc.setSelectedFile(new File(fc.getCurrentDirectory(), DEF_CON_OUT_FILE_NAME + defOutFileCount + ".txt"));
    return fc;
    }

  //MISC//////////////////////////////////////////////////////////////////

  /** Current state. */
  private static boolean warmed;

  /**
   * Warms up IO manager. If IO manager is already warmed up,
   * returns immediately.
   * @return always <tt>true</tt>.
   */
  public static boolean warmUp()
    {
    //If already warm return at once
    if(warmed) return true;

    //Set invariant state
    warmed = true;

    //Return warm state
    return true;
    }

  }
