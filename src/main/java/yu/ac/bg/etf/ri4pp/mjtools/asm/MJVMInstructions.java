/*
 * Fixed lookup table of the VM's instruction descriptors, indexed directly by opcode.
 * getInstruction maps 0, negative values and any opcode past the end of the table to the
 * placeholder at index 0, which has no operands and a length of 1. Because of this the
 * disassembler can step over an unknown byte one byte at a time and keep going instead of failing.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

/**
 * Definicije instrukcija VM-a, indeksirane kodom operacije
 */
public final class MJVMInstructions {
	
	/**
	 * Each entry's position must equal its opcode, because lookup indexes the array and never
	 * reads the stored opcode; inserting or reordering entries would return the wrong descriptors.
	 * Of the entries with operands, inc and enter take two byte operands and const takes one word.
	 * The field, static, new, jump and call instructions take one short, while load, store,
	 * newarray and trap take one byte.
	 */
	private static final MJVMInstructionDescriptor[] INSTRUCTIONS = {
		new MJVMInstructionDescriptor(0, "???"),
		new MJVMInstructionDescriptor(1, "load", 1, MJVMInstructionDescriptor.OP_TYPE_BYTE),
		new MJVMInstructionDescriptor(2, "load_0"),
		new MJVMInstructionDescriptor(3, "load_1"),
		new MJVMInstructionDescriptor(4, "load_2"),
		new MJVMInstructionDescriptor(5, "load_3"),
		new MJVMInstructionDescriptor(6, "store", 1, MJVMInstructionDescriptor.OP_TYPE_BYTE),
		new MJVMInstructionDescriptor(7, "store_0"),
		new MJVMInstructionDescriptor(8, "store_1"),
		new MJVMInstructionDescriptor(9, "store_2"),
		new MJVMInstructionDescriptor(10, "store_3"),
		new MJVMInstructionDescriptor(11, "getstatic", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(12, "putstatic", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(13, "getfield", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(14, "putfield", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(15, "const_0"),
		new MJVMInstructionDescriptor(16, "const_1"),
		new MJVMInstructionDescriptor(17, "const_2"),
		new MJVMInstructionDescriptor(18, "const_3"),
		new MJVMInstructionDescriptor(19, "const_4"),
		new MJVMInstructionDescriptor(20, "const_5"),
		new MJVMInstructionDescriptor(21, "const_m1"),
		new MJVMInstructionDescriptor(22, "const", 1, MJVMInstructionDescriptor.OP_TYPE_WORD),
		new MJVMInstructionDescriptor(23, "add"),
		new MJVMInstructionDescriptor(24, "sub"),
		new MJVMInstructionDescriptor(25, "mul"),
		new MJVMInstructionDescriptor(26, "div"),
		new MJVMInstructionDescriptor(27, "rem"),
		new MJVMInstructionDescriptor(28, "neg"),
		new MJVMInstructionDescriptor(29, "shl"),
		new MJVMInstructionDescriptor(30, "shr"),
		new MJVMInstructionDescriptor(31, "inc", 2, MJVMInstructionDescriptor.OP_TYPE_BYTE),
		new MJVMInstructionDescriptor(32, "new", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(33, "newarray", 1, MJVMInstructionDescriptor.OP_TYPE_BYTE),
		new MJVMInstructionDescriptor(34, "aload"),
		new MJVMInstructionDescriptor(35, "astore"),
		new MJVMInstructionDescriptor(36, "baload"),
		new MJVMInstructionDescriptor(37, "bastore"),
		new MJVMInstructionDescriptor(38, "arraylength"),
		new MJVMInstructionDescriptor(39, "pop"),
		new MJVMInstructionDescriptor(40, "dup"),
		new MJVMInstructionDescriptor(41, "dup2"),
		new MJVMInstructionDescriptor(42, "jmp", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(43, "jeq", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(44, "jne", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(45, "jlt", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(46, "jle", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(47, "jgt", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(48, "jge", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(49, "call", 1, MJVMInstructionDescriptor.OP_TYPE_SHORT),
		new MJVMInstructionDescriptor(50, "return"),
		new MJVMInstructionDescriptor(51, "enter", 2, MJVMInstructionDescriptor.OP_TYPE_BYTE),
		new MJVMInstructionDescriptor(52, "exit"),
		new MJVMInstructionDescriptor(53, "read"),
		new MJVMInstructionDescriptor(54, "print"),
		new MJVMInstructionDescriptor(55, "bread"),
		new MJVMInstructionDescriptor(56, "bprint"),
		new MJVMInstructionDescriptor(57, "trap", 1, MJVMInstructionDescriptor.OP_TYPE_BYTE)
	};
	
	/**
	 * 58 entries, so the valid opcodes are 1 to 57.
	 */
	private static final int INSTRUCTION_COUNT = INSTRUCTIONS.length;
	
	/**
	 * Private so the class is never instantiated; it only serves the static table and lookup.
	 */
	private MJVMInstructions() { }
	
	public static MJVMInstructionDescriptor getInstruction(int opcode) {
		// For example, opcodes 58, -56 and 0 all return the placeholder at index 0, while opcode
		// 31 returns inc.
		if(opcode <= 0 || opcode >= INSTRUCTION_COUNT) {
			opcode = 0;
		}
		return INSTRUCTIONS[opcode];
	}
}
