/*
 * Immutable description of one VM instruction: its opcode, name, and operand count and width, from
 * which its encoded length is fixed at construction.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

/**
 * Opis asemblerske instrukcije MJVM-a
 */
public final class MJVMInstructionDescriptor {
	/**
	 * Each operand type value equals the operand width in bytes, which the length formula and the
	 * disassembler's blank-line count rely on.
	 */
	public static final int OP_TYPE_NONE  = 0x00;
	public static final int OP_TYPE_BYTE  = 0x01;
	public static final int OP_TYPE_SHORT = 0x02;
	public static final int OP_TYPE_WORD  = 0x04;

	private final int opcode;
	private final String name;
	private final int opcnt;
	private final int optype;
	private final int length;
	
	public MJVMInstructionDescriptor(int opcode, String name) {
		this(opcode, name, 0, 0);
	}
	
	public MJVMInstructionDescriptor(int opcode, String name, int opcnt, int optype) {
		if(name == null) throw new IllegalArgumentException("Null instruction name");

		this.name = name;
		this.opcode = opcode;
		
		this.opcnt = opcnt;
		this.optype = optype;
		// inc, with two byte operands, takes 1 + 2 * 1 = 3 bytes; const, with one word operand,
		// takes 1 + 1 * 4 = 5.
		this.length = 1 + opcnt * optype;
	}
	
	public String getName() {
		return name;
	}
	
	public int getOpcode() {
		return opcode;
	}

	public int getOperandCount() {
		return opcnt;
	}

	public int getOperandType() {
		return optype;
	}

	public int getLength() {
		return length;
	}

	/**
	 * Equality and hash use only the opcode, so the name and operand shape are ignored.
	 */
	public boolean equals(Object obj) {
		if(obj == this) return true;
		
		if(obj instanceof MJVMInstructionDescriptor) {
			MJVMInstructionDescriptor instr = (MJVMInstructionDescriptor) obj;
			return opcode == instr.opcode;
		}
		
		return false;
	}
	
	public int hashCode() {
		return opcode;
	}
	
	public String toString() {
		return name;
	}
}
