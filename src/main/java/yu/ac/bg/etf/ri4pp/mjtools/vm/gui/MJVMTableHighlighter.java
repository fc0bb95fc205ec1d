/*
 * Renderer decorator that shades rows by parity. It first lets the wrapped renderer build the
 * cell, or, if no renderer is wrapped, the table's default renderer for the column class, looked
 * up at paint time. It then sets the colours of unselected cells, with row 0 counted as even. The
 * install methods replace column renderers with wrappers around whatever renderer each column
 * already had. Installing twice wraps the wrapper again. Selected cells keep the colours the
 * delegate chose.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Wraps another renderer and then sets background and foreground of unselected cells by row
 * parity. A null colour means the table's own colour is used.
 */
final class MJVMTableHighlighter
implements TableCellRenderer {

	static final Color ODD_ROW_COLOR = new Color(236, 236, 236);

	private final TableCellRenderer targetRenderer;
	private final Color evenBackground;
	private final Color evenForeground;
	private final Color oddBackground;
	private final Color oddForeground;

	// Constructor ------------------------------------------------------------

	private MJVMTableHighlighter(TableCellRenderer targetRenderer,
								 Color evenBackground, Color evenForeground,
								 Color oddBackground, Color oddForeground) {
		this.targetRenderer = targetRenderer;
		this.evenBackground = evenBackground;
		this.evenForeground = evenForeground;
		this.oddBackground  = oddBackground;
		this.oddForeground  = oddForeground;
	}

	public Component getTableCellRendererComponent(JTable table,
												   Object value,
												   boolean isSelected,
												   boolean hasFocus,
												   int row, int column) {

		// Gets the actual table cell renderer
		TableCellRenderer tableRenderer =
			(targetRenderer != null ?
			 targetRenderer :
			 table.getDefaultRenderer(table.getColumnClass(column)));
		// The delegate builds the component first, so the colours set below override its
		// unselected colours.
		Component c =
			 tableRenderer.getTableCellRendererComponent(table, value,
			 											 isSelected, hasFocus,
			 											 row, column);

		// Even rows are coloured explicitly, not left as they are, so a reused component never
		// keeps an odd-row colour.
		if (!isSelected && (row & 1) == 0) {
			if (evenBackground == null)
				c.setBackground(table.getBackground());
			else
				c.setBackground(evenBackground);
			if (evenForeground == null)
				c.setForeground(table.getForeground());
			else
				c.setForeground(evenForeground);
		}
		else if (!isSelected) {
			if (oddBackground == null)
				c.setBackground(table.getBackground());
			else
				c.setBackground(oddBackground);
			if (oddForeground == null)
				c.setForeground(table.getForeground());
			else
				c.setForeground(oddForeground);
		}

		return c;
	}

	public static void install(JTable table, int column,
							   Color evenBackground, Color evenForeground,
							   Color oddBackground, Color oddForeground) {

		// Wraps the column's current renderer. A null renderer makes the wrapper use the table
		// default at paint time.
		TableColumn c = table.getColumnModel().getColumn(column);
		TableCellRenderer tableRenderer = c.getCellRenderer();

		c.setCellRenderer(new MJVMTableHighlighter(tableRenderer,
												   evenBackground, evenForeground,
												   oddBackground, oddForeground));
	}

	public static void install(JTable table,
							   Color evenBackground, Color evenForeground,
							   Color oddBackground, Color oddForeground) {

		MJVMTableHighlighter h = null;

		for (int col = table.getColumnCount()-1; col >= 0; col--) {

			TableColumn c = table.getColumnModel().getColumn(col);
			TableCellRenderer tableRenderer = c.getCellRenderer();

			// Columns without a renderer share one wrapper, since its output depends only on the
			// column passed in at paint time; columns with their own renderer each get a separate
			// wrapper.
			if (tableRenderer == null) {

				if (h == null)
					h = new MJVMTableHighlighter(tableRenderer,
												 evenBackground, evenForeground,
												 oddBackground, oddForeground);

				c.setCellRenderer(h);
			}
			else {
				c.setCellRenderer(new MJVMTableHighlighter(tableRenderer,
														   evenBackground, evenForeground,
														   oddBackground, oddForeground));
			}
			
		}

	}

	public static void install(JTable table) {
		// Even rows use the table's own colours; odd rows get a light gray background and keep the
		// table's foreground.
		install(table,
				null, null,
				ODD_ROW_COLOR, null);
	}

}
