/*
 * Builds an about-box page with the JVM's system properties in a single-selection table and two
 * labels for the current heap size and heap use. Label texts and the two number patterns come from
 * the AboutResources bundle. The property table is filled once in the constructor, while update
 * and updateHeap refresh only the heap labels from the Runtime.
 */
package net.brirabex.swing.components.about;

import java.awt.Dimension;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.brirabex.swing.components.JWxTable;
import net.brirabex.swing.components.models.SystemPreferencesTableModel;
import net.brirabex.swing.resources.BuiltInResources;

@SuppressWarnings("all")
final class SystemAboutPanel extends AboutPanel {
    
    private static final Insets NULL_INSETS =
        new Insets(0, 0, 0, 0);
    private static final Insets PROP_INSETS =
        new Insets(6, 8, 4, 8);
    private static final Insets HEAP_INSETS =
        new Insets(10, 8, 2, 8);
    private static final Insets ALOC_INSETS =
        new Insets(2, 8, 4, 8);
    /**
     * The used-heap label shares the allocated label's insets, so both heap figures get identical
     * spacing.
     */
    private static final Insets USED_INSETS =
        ALOC_INSETS;
    
    private final DecimalFormat decfu;
    private final DecimalFormat decfa;
    
    private final JLabel jlUsed;
    private final JLabel jlAllocated;
    
    private final Runtime runtime;
    
 // ---------------------------------------------------------------------------
 
    public SystemAboutPanel() {
        super(NULL_INSETS);
        
        final ResourceBundle rs = BuiltInResources.INSTANCE.getResourceBundle("AboutResources");
        
        // The resource strings are used as DecimalFormat patterns, so each must be a valid pattern
        // or the constructor throws IllegalArgumentException.
        decfu = new DecimalFormat(rs.getString("About.System.heapUsed"));
        decfa = new DecimalFormat(rs.getString("About.System.heapAllocated"));
        jlUsed = new JLabel();
        jlAllocated = new JLabel();
        
        final SystemPreferencesTableModel model =
            new SystemPreferencesTableModel(
                rs.getString("About.System.propertyName"),
                rs.getString("About.System.propertyValue")
            );
        final JWxTable table = new JWxTable(model);
        table.setIntercellSpacing(new Dimension(0, 1));
        
        // Fills the model with a sorted snapshot of the system properties; the model starts with
        // no rows, so without this call the table would open empty.
        model.update();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        addComponent(new JLabel(rs.getString("About.System.properties")), 0, 0, 2, 1, 13, 2, PROP_INSETS, 1, 0);
        addComponent(new JScrollPane(table), 0, 1, 2, 1, 13, 1, null, 1, 1);
        addComponent(new JLabel(rs.getString("About.System.javaHeap")), 0, 2, 2, 1, 13, 2, HEAP_INSETS, 1, 0);
        addComponent(jlAllocated, 0, 3, 1, 1, 13, 2, ALOC_INSETS, 0, 0);
        addComponent(jlUsed, 1, 3, 1, 1, 13, 2, USED_INSETS, 0, 0);
        
        // runtime must be assigned before updateHeap, which reads it.
        runtime = Runtime.getRuntime();
        updateHeap();
    }
    
 // ---------------------------------------------------------------------------
    
    public void updateHeap() {
        // Integer division truncates to whole mebibytes: a totalMemory of 200,000,000 bytes gives
        // 200,000,000 / 1,048,576 = 190.
        jlAllocated.setText(decfa.format(runtime.totalMemory() / (1024L*1024L)));
        // Used memory is total minus free, taken in bytes before dividing so truncation happens
        // once: 200,000,000 - 80,000,000 = 120,000,000 bytes shows as 114.
        jlUsed.setText(decfu.format((runtime.totalMemory() - runtime.freeMemory()) / (1024L*1024L)));
    }
    
 // ---------------------------------------------------------------------------
    
    public void update() {
        // Only the heap figures change here; the property table keeps the rows loaded in the
        // constructor.
        updateHeap();
    }
}
