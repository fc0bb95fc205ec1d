package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.event.WindowEvent;

import javax.swing.table.TableModel;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMHeapMemory;

/**
 * Class is used to represent MJVM Heap Memory.
 */
final class MJVMHeapBrowser extends MJVMMemoryBrowser {

    /**
     * HeapMemory object to browse.
     */
    private final MJVMHeapMemory heap;

    /**
     * Constructor.
     */
    public MJVMHeapBrowser(MJVMConsoleFrame parent) {
        super(parent, "MJVM Heap Memory", 1);
        heap = mjvm.getHeapMemory();
    }

    /**
     * returns TableModel.
     * @return MJVMHeapTableModel
     */
    protected TableModel createMemoryTableModel() {
        return new MJVMHeapTableModel(mjvm.getHeapMemory());
    }

    /**
     * Selects the row of the first free heap location,
     * if it is not selected already.
     */
    public void update() {
        int index = heap.getFree();
        // The selection changes only when the free index is not already selected, which avoids
        // repeated selection events and scrolling.
        if (!memoryTable.isCellSelected(index, 0)) {
            // if free memory field is already selected, then do not make pick
            memoryTable.changeSelection(index, 0, false, false);
        }
    }
    @Override
    protected void onClosing(WindowEvent e) {
        // Closing is handed to the console frame through hideHeapBrowser.
        mjvmcf.hideHeapBrowser();
    }
    static Class booleanClass;

    @Override
    protected MJVMMemoryTable createMemoryTable() {
        MJVMMemoryTable mt = new MJVMMemoryTable(memoryTableModel, false);
        // Boolean cells in this table are drawn by a pointer renderer labelled "Free".
        mt.setDefaultRenderer(
        		booleanClass != null ? booleanClass :
                    (booleanClass = MJVMHeapBrowser.loadClass("java.lang.Boolean")),
                    new MJVMPointerCellRenderer("Free")
        );
        // The highlighter is installed after the renderer so that it applies to the finished
        // table.
        MJVMTableHighlighter.install(mt);
        return mt;
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
