package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.event.WindowEvent;

import javax.swing.table.TableModel;

/**
 * Class is used to represent MJVM Data Memory.
 */
final class MJVMDataBrowser extends MJVMMemoryBrowser {

    /**
     * Constructor.
     */
    public MJVMDataBrowser(MJVMConsoleFrame parent) {
        super(parent, "MJVM Data Memory", 0);
    }

    /**
     * returns TableModel.
     * @return MJVMDataTableModel
     */
    @Override
    protected TableModel createMemoryTableModel() {
        // The model registers itself as a listener on the data memory, so the table follows
        // changes made by the VM.
        return new MJVMDataTableModel(mjvm.getDataMemory());
    }

    @Override
    protected void onClosing(WindowEvent e) {
        // Closing is handed to the console frame through hideDataBrowser.
        mjvmcf.hideDataBrowser();
    }
}
