package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import javax.swing.table.AbstractTableModel;

import yu.ac.bg.etf.ri4pp.mjtools.asm.MJVMInstructionDescriptor;
import yu.ac.bg.etf.ri4pp.mjtools.asm.MJVMInstructions;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMBreakPoints;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMCodeMemory;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMCodeMemoryListener;

/**
 * MicroJava virtual code table model.
 * 
 */
final class MJVMCodeTableModel extends AbstractTableModel implements MJVMCodeMemoryListener { // NOPMD

	/** Version UID. */
	static final long serialVersionUID = -8680180131153111931L;
	
	/** Code memory. */
	private final MJVMCodeMemory mjvmCodeMemory;
	
	/** Table size. */
	private int tableSize;
	
	/** Code size. */
	private int codeSize;
	
	/** Opcodes. */
	private String[] opcode; // NOPMD
	
	/** Break points of the machine. */
	private final MJVMBreakPoints breakPoints;

	/** Break points. */
	private boolean[] validBreakPoints;

	/**
	 * Create a new MJVMCodeTableModel.
	 *
	 * @param lnkMJVMCodeMemory MJVMCodeMemory
	 * @param breakPoints MJVMBreakPoints
	 */
	public MJVMCodeTableModel(MJVMCodeMemory lnkMJVMCodeMemory, MJVMBreakPoints breakPoints) {
		super();
		this.mjvmCodeMemory = lnkMJVMCodeMemory;
		this.breakPoints = breakPoints;
		// Arrays are built before registering as a listener, because a change callback arriving
		// first would index arrays that don't exist yet.
		initialize();
		this.mjvmCodeMemory.addMemoryListener(this);
	}

	/**{@inheritDoc} */
	public void codeMemoryLocationChanged(int location, byte oldValue, byte newValue) { // NOPMD
		// Re-decoding starts at the nearest instruction start at or before the changed byte. Below
		// that position no row depends on it.
		final int start = getPrevBreakPoint(location);
		// A changed opcode byte can change operand lengths for everything after it, so decoding
		// runs to the end of code. A changed operand byte only affects rows up to the next
		// instruction start.
		final int end = validBreakPoints[location] ? codeSize : getNextBreakPoint(location);
		decode(start, end);
		// decode takes a half-open range, but the row range here is inclusive, so the row at end
		// is also repainted.
		fireTableRowsUpdated(start, end);
	}

	/**{@inheritDoc} */
	public void codeMemoryPCChanged(int oldPc, int newPc) { // NOPMD
		// Only the PC marker column of the old and new rows changes.
		fireTableCellUpdated(oldPc, 0);
		fireTableCellUpdated(newPc, 0);
	}

	/**{@inheritDoc} */
	public void memoryChanged() {
		initialize();
		fireTableDataChanged();
	}

	/**{@inheritDoc} */
	public int getColumnCount() {
		return 5; // #, Adr, Val*, Opcode, BP*
	}

	/**{@inheritDoc} */
	public Class getColumnClass(int columnIndex) {
		switch (columnIndex) {
			case 0 :
				return Boolean.class;
			case 1 :
				return Integer.class;
			case 2 :
				return Integer.class;
			case 3 :
				return String.class;
			case 4 :
				return Boolean.class;
			default :
				return String.class;
		}
	}

	/**{@inheritDoc} */
	public String getColumnName(int column) {
		switch (column) {
			case 0 :
				return "#";
			case 1 :
				return "Adr";
			case 2 :
				return "Val*";
			case 3 :
				return "Opcode";
			case 4 :
				return "BP*";
			default :
				return null;
		}
	}

	/**{@inheritDoc} */
	public int getRowCount() {
		return tableSize;
	}

	/**{@inheritDoc} */
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0 : // current PC marker
				return rowIndex == mjvmCodeMemory.getPC();
			case 1 :
				return new Integer(rowIndex);
			case 2 :
				// The mask shows the byte as unsigned. For example, stored byte -1 shows as 255.
				return rowIndex >= codeSize ? new Integer(0) : new Integer(mjvmCodeMemory.getValueAt(rowIndex) & 255);
			case 3 :
				return rowIndex >= codeSize ? "???" : opcode[rowIndex];
			case 4 : // checkbox
				// Null leaves the checkbox empty for operand bytes and for the extra row past the
				// code.
				return (rowIndex >= codeSize || !validBreakPoints[rowIndex]) ? null : breakPoints.isBreakPoint(rowIndex);
			default :
				return null;
		}
	}

	/**{@inheritDoc} */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the value column is editable, plus the breakpoint column on instruction starts
		// inside the code.
		return rowIndex < codeSize && (columnIndex == 2 || (columnIndex == 4 && validBreakPoints[rowIndex]));
	}

	/**{@inheritDoc} */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 2 :
				final int val = Integer.parseInt(aValue.toString()); // NOPMD
				// Values outside 0..255 are dropped. The cast stores 200 as byte -56, which column
				// 2 reads back as 200.
				if (val >= 0 && val < 256) {
					mjvmCodeMemory.setValueAt(rowIndex, (byte) val);
				}
				break;
			case 4 :
				if (((Boolean) aValue).booleanValue()) {
					breakPoints.addBreakPoint(rowIndex);
				} else {
					breakPoints.removeBreakPoint(rowIndex);
				}
				break;
			default : // NOPMD
				break; // NOPMD
		}
	}

	/**
	 * Decode interval [start, end).
	 *
	 * @param start int
	 * @param end int
	 */
	private void decode(int start, int end) { // NOPMD
		while (start < end) {
			int opc = mjvmCodeMemory.getValueAt(start);
			final MJVMInstructionDescriptor instr = MJVMInstructions.getInstruction((byte) opc); // NOPMD
			
			final int oCount = instr.getOperandCount();
			// The operand type is used as the byte length of each operand.
			final int oLen = instr.getOperandType();
			opcode[start] = instr.getName();
			// Only opcodes 1..57 mark an instruction start. Such a start can hold a breakpoint and
			// bounds re-decoding.
			validBreakPoints[start++] = (opc >= 1 && opc <= 57); // hardcoded opcode limits
			// Operands are decoded only while inside the requested range.
			if (oCount > 0 && start < end) {
				start = decodeOperand(oLen, start);
				if (oCount == 2) {
					if (start < end) {
						start = decodeOperand(oLen, start);
					}
				}
			}
		}
	}

	/**
	 * Decode operand.
	 *
	 * @param oLen int
	 * @param start int
	 * @return int
	 */
	private int decodeOperand(int oLen, int start) {
		int end = start + oLen;
		if (end > codeSize) {
			end = codeSize;
		}
		int operand = 0;
		while (start < end) {
			// Operand bytes are not instruction starts and carry no opcode name.
			validBreakPoints[start] = false;
			opcode[start] = null;
			// Operands are read big-endian. For example, bytes 0x01 0x02 give 258.
			operand = operand << 8 | (mjvmCodeMemory.getValueAt(start++) & 255);
		}
		// The operand value is shown in the row of its last byte.
		opcode[start - 1] = String.valueOf(operand);
		return start;
	}

	/**
	 * Get location of last prev break point.
	 *
	 * @param location int
	 * @return int
	 */
	private int getPrevBreakPoint(int location) {
		// Stops at 0 even when byte 0 is not an instruction start.
		while (location > 0 && !validBreakPoints[location]) {
			location--;
		}
		return location;
	}

	/**
	 * Get location of next break point.
	 *
	 * @param location int
	 * @return int
	 */
	private int getNextBreakPoint(int location) {
		final int cs = codeSize;
		// Returns codeSize when no instruction start follows.
		while (location < cs && !validBreakPoints[location]) {
			location++;
		}
		return location;
	}

	/**
	 * Initialize table model.
	 */
	private void initialize() {
		codeSize = mjvmCodeMemory.getSize();
		tableSize = codeSize + 1; // one extra row past the end of code
		// Arrays cover only the code. The extra row is handled by the rowIndex >= codeSize checks.
		opcode = new String[codeSize]; // NOPMD
		validBreakPoints = new boolean[codeSize];
		decode(0, codeSize);
	}
	
}
