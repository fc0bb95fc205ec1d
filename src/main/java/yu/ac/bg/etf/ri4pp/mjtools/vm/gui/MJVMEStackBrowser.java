package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.event.WindowEvent;

import javax.swing.table.TableModel;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMEStack;

/**
 * Class is used to represent MJVM Expression Stack.
 */
final class MJVMEStackBrowser extends MJVMMemoryBrowser {

    /**
     * Expression Stack associated with this Browser.
     */
    private final MJVMEStack eStack;

    /**
     * Constructor.
     * @param parent frame.
     */
    public MJVMEStackBrowser(MJVMConsoleFrame parent) {
        super(parent, "MJVM Expression Stack", 3);
        eStack = mjvm.getEStackMemory();
    }

    /**
     * Selects the row of the current ESP, if it is not selected already.
     */
    public void update() {
        int row = eStack.getESP();
        // Skipping a row that is already selected avoids a repeated selection change and scroll on
        // every update.
        if (!memoryTable.isCellSelected(row, 0)) {
            memoryTable.changeSelection(row, 0, false, false);
        }
    }

    /**
     * Creates TableModel object.
     * @return MJVMEStackTableModel object.
     */
    protected TableModel createMemoryTableModel() {
        return new MJVMEStackTableModel(mjvm.getEStackMemory());
    }

    static Class booleanClass;
    /**
     * Creates memory table with the ESP pointer renderer.
     * @return MJVMMemoryTable object.
     */
    protected MJVMMemoryTable createMemoryTable() {
        MJVMMemoryTable mt = new MJVMMemoryTable(memoryTableModel, false);
        // Column 0 of the stack model is Boolean and true only at the ESP row, so this renderer
        // draws that column with the ESP label.
        mt.setDefaultRenderer(
        		booleanClass != null ? booleanClass :
                    (booleanClass = MJVMEStackBrowser.loadClass("java.lang.Boolean")),
                    new MJVMPointerCellRenderer("ESP")
        );

        MJVMTableHighlighter.install(mt);
        return mt;
    }

    /**
     * called when window closes.
     * @param e
     */
    protected void onClosing(WindowEvent e) {
        // Closing is handed to the console frame through hideEStackBrowser.
        mjvmcf.hideEStackBrowser();
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
