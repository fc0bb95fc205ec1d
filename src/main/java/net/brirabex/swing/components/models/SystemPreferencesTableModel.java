/*
 * Shows the JVM's system properties as a two-column name and value table, whose rows stay empty
 * until update is called. update takes a sorted snapshot of the property keys, while getValueAt
 * looks up each value at call time, and clear empties the rows again.
 */
package net.brirabex.swing.components.models;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("all")
public final class SystemPreferencesTableModel extends AbstractTableModel {
    
    private final Properties properties;
    
    private final String nameColTitle;
    private final String valueColTitle;
    
    private Object[] sortedProperties;
    
 // ---------------------------------------------------------------------------
    
    public SystemPreferencesTableModel(final String nameColTitle, final String valueColTitle) {
        super();
    
        // Null titles become empty strings, so getColumnName never returns null.
        this.nameColTitle  = (nameColTitle == null) ? "" : nameColTitle;
        this.valueColTitle = (valueColTitle == null) ? "" : valueColTitle;
        
        // Keeps the live system Properties object, so values read later reflect changes made after
        // update.
        this.properties = System.getProperties();
        this.sortedProperties = new Object[0];
    }
    
 // ---------------------------------------------------------------------------
    
    public void update() {
        // The array is sized from size() before the keys are enumerated, and each slot receives
        // one key.
        sortedProperties = new Object[properties.size()];
        
        final Enumeration enumeration = properties.keys();
        
        for (int i = 0; i < sortedProperties.length; i++) {
            sortedProperties[i] = enumeration.nextElement();
        }
        // Natural-order sort, so the keys must be mutually Comparable; string keys sort by
        // character code, so "Z" comes before "a".
        Arrays.sort(sortedProperties);
        // Tells the table to reread the row count and every cell.
        fireTableDataChanged();
    }
    
 // ---------------------------------------------------------------------------
    
    public void clear() {
        sortedProperties = new Object[0];
        fireTableDataChanged();
    }
    
 // ---------------------------------------------------------------------------
    
    public int getColumnCount() {
        return 2;
    }
    
 // ---------------------------------------------------------------------------
    
    public String getColumnName(int column) {
        switch (column) {
        case 0:
            return nameColTitle;
        case 1:
            return valueColTitle;
        default:
            break;
        }
        // Any column other than 0 or 1 gets an empty title.
        return "";
    }
    
 // ---------------------------------------------------------------------------
    
    public int getRowCount() {
        return sortedProperties.length;
    }
    
 // ---------------------------------------------------------------------------
    
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
        case 0:
            return sortedProperties[rowIndex];
        case 1:
            // The value is fetched at call time; a key removed since the last update yields null.
            return properties.get(sortedProperties[rowIndex]);
        default:
            break;
        }
        // Columns other than 0 and 1 show an empty string.
        return "";
    }
}
