/*
 * Turns MJ bytecode back into assembly text on a PrintStream, reading one byte at a time from an
 * MJByteIterator. decode checks the header, then decodes instructions until the input ends or an
 * instruction is cut short. Each opcode is looked up in MJVMInstructions, whose descriptor tells
 * how many operands follow and how wide each one is. All reads go through nextByte, which sets the
 * shared errorNext flag when input runs out; each public entry point clears the flag first, and
 * each step tests it before going on. The type chosen at construction picks one of three output
 * layouts.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import yu.ac.bg.etf.ri4pp.mjtools.utils.MJByteIterator;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJInputStreamByteIterator;

public class MJDisassembler {

	public static final int ASM_DECODE      = 0;
	public static final int ASM_LONG_DECODE = 1;
	public static final int BYTE_LONG_DECODE = 2;
	
	private static final String NULL_INPUT_STREAM = "Null input stream";
	private static final String NULL_BYTE_ITERATOR = "Null byte iterator";

	/**
	 * One of ASM_DECODE, ASM_LONG_DECODE or BYTE_LONG_DECODE; it stays 0, the plain layout, with
	 * the no-argument constructor.
	 */
	private int type;
	private final PrintStream output;
	
	/**
	 * Once set, nextByte returns 0 without reading, so a truncated value decodes as zero and each
	 * caller must test the flag.
	 */
	private boolean errorNext;
	
	public MJDisassembler() {
		this.output = System.out;
	}
	
	public MJDisassembler(int type) {
		this.type = type;
		this.output = System.out;
	}
	
	public MJDisassembler(int type, OutputStream out) {		
		if(type < 0 || type > 2) throw new IllegalArgumentException("Invalid type");
		if(out == null) throw new IllegalArgumentException("Null output stream");

		this.type = type;
		this.output = new PrintStream(out);
	}
	
	public MJDisassembler(int type, PrintStream ps) {
		if(type < 0 || type > 2) throw new IllegalArgumentException("Invalid type");
		if(ps == null) throw new IllegalArgumentException("Null print stream");

		this.type = type;
		this.output = ps;
	}
	
	public boolean decode(MJByteIterator bytes) {
		if(bytes == null) throw new IllegalArgumentException(NULL_BYTE_ITERATOR);
		
		errorNext = false;
		return decodeHeader(bytes) ? decodeInstructions(bytes) : false;
	}
	
	public boolean decode(InputStream is) {		
		if(is == null) throw new IllegalArgumentException(NULL_INPUT_STREAM);
		
		return decode(new MJInputStreamByteIterator(is));
	}
	
	/**
	 * Returns false without printing when the magic bytes do not match or a header word is cut
	 * short; output starts only after all three words are read.
	 */
	public boolean decodeHeader(MJByteIterator bytes) {
		if(bytes == null) throw new IllegalArgumentException(NULL_BYTE_ITERATOR);
		
		errorNext = false;
		// magicni kod "MJ"
		if(!bytes.hasNext() || bytes.nextByte() != 0x4d || !bytes.hasNext() || bytes.nextByte() != 0x4a) return false;
		
		// Header values are 4-byte big-endian words, read in this fixed order after the magic
		// bytes.
		int codeSize = nextWord(bytes);
		if(errorNext) return false;
		
		int varNum = nextWord(bytes);
		if(errorNext) return false;

		int mainPC = nextWord(bytes);
		if(errorNext) return false;
		
		// Either detailed layout prints 14 header lines in total, one per header byte.
		boolean detail = type > 0;
		
		if(detail) {
			output.println("; Header: MJ");
			output.println();
			output.println();
			output.println();
			output.println();
			output.print("; Code size: ");
			output.println(codeSize);
		}
		output.print(".ds ");
		output.println(varNum);
		if(detail) {
			output.println();
			output.println();
			output.print("; Data size: ");
			output.println(varNum);
		}
		output.print(".org ");
		output.println(mainPC);
		if(detail) {
			output.println();
			output.println();
			output.print("; Main PC: ");
			output.println(mainPC);
		}
		return true;
	}
	
	public boolean decodeHeader(InputStream is) {
		if(is == null) throw new IllegalArgumentException(NULL_INPUT_STREAM);
		
		return decodeHeader(new MJInputStreamByteIterator(is));
	}
	
	public boolean decodeInstructions(MJByteIterator bytes) {
		if(bytes == null) throw new IllegalArgumentException(NULL_BYTE_ITERATOR);
		
		errorNext = false;
		while(bytes.hasNext()) {
			if(!decodeInst(bytes)) break;
		}
		// decodeInst fails only when input runs out partway through an instruction, so false means
		// the last instruction was truncated. An unknown opcode still decodes, as table entry 0
		// with no operands.
		return !errorNext;
	}
	
	public boolean decodeInstructions(InputStream is) {	
		if(is == null) throw new IllegalArgumentException(NULL_INPUT_STREAM);
		
		return decodeInstructions(new MJInputStreamByteIterator(is));
	}
	
	public boolean decodeInstruction(MJByteIterator bytes) {
		if(bytes == null) throw new IllegalArgumentException(NULL_BYTE_ITERATOR);
		
		errorNext = false;
		return decodeInst(bytes);
	}
	
	public boolean decodeInstruction(InputStream is) {	
		if(is == null) throw new IllegalArgumentException(NULL_INPUT_STREAM);
		
		return decodeInstruction(new MJInputStreamByteIterator(is));
	}
	
	private boolean decodeInst(MJByteIterator bytes) {
		if(bytes == null) throw new IllegalArgumentException(NULL_BYTE_ITERATOR);
		
		// The byte is signed, so opcodes from 0x80 upward arrive negative and map to table entry
		// 0.
		int opc = nextByte(bytes);
		if(errorNext) return false;
		
		MJVMInstructionDescriptor opisn = MJVMInstructions.getInstruction(opc);
		int operandCount = opisn.getOperandCount();
		int btp = opisn.getOperandType();
		String op1 = null, op2 = null;
		if(operandCount > 0) {
			op1 = nextOperand(btp, bytes);
			if(!errorNext && operandCount == 2) op2 = nextOperand(btp, bytes);
		}
		
		if(errorNext) return false;
		
		switch(type) {
			case ASM_DECODE:
				output.print(opisn.getName());
				if(op1 != null) {
					output.print(" ");
					output.print(op1);
					if(op2 != null) {
						output.print(", ");
						output.print(op2);
					}
				}
				output.println();
				break;
			case ASM_LONG_DECODE:
				output.print(opisn.getName());
				if(op1 != null) {
					output.print(" ");
					output.print(op1);
					if(op2 != null) {
						output.print(", ");
						output.print(op2);
					}
				}
				output.println();
				// Prints one blank line per operand byte, so the instruction fills as many lines
				// as its descriptor length: const, with one word operand, fills 1 + 4 = 5.
				for(int i = operandCount * btp; i > 0; i--) output.println();
				break;
			case BYTE_LONG_DECODE:
				output.println(opisn.getName());
				if(op1 != null) {
					output.println(op1);
					// Each operand gets its own line plus three blank ones, whatever its width.
					for(int i = 2; i >= 0; i--) output.println();
					if(op2 != null) {
						output.println(op2);
						for(int i = 2; i >= 0; i--) output.println();
					}
				}
				break;
		}
		return true;
	}
	
	/**
	 * Operands print as signed decimals, so a byte operand 0xFF appears as -1.
	 */
	private String nextOperand(int type, MJByteIterator bytes) {
		switch(type) {
			case MJVMInstructionDescriptor.OP_TYPE_BYTE: 
				byte oprnd = nextByte(bytes);
				if(errorNext) return null;
				return String.valueOf(oprnd);
			case MJVMInstructionDescriptor.OP_TYPE_SHORT:
				short oprnw = nextShort(bytes);
				if(errorNext) return null;				
				return String.valueOf(oprnw);
			case MJVMInstructionDescriptor.OP_TYPE_WORD:
				int oprndd = nextWord(bytes);
				if(errorNext) return null;
				return String.valueOf(oprndd);
		}
		return null;
	}
	
	private int nextWord(MJByteIterator bytes) {
		short i = nextShort(bytes);
		if(errorNext) return 0;
		
		short j = nextShort(bytes);
		if(errorNext) return 0;
		
		// The low half is masked so its sign cannot spill into the high half: halves 1 and -2
		// (0xFFFE) give 0x0001FFFE, which is 131070.
		return (i << 16) + (j & 0x0000ffff);
	}
	
	private short nextShort(MJByteIterator bytes) {	
		byte y = nextByte(bytes);
		if(errorNext) return 0;

		byte x = nextByte(bytes);
		if(errorNext) return 0;

		// Joins the high and low byte and sign-extends from 16 bits: 0xFF, 0xFE give -2, while
		// 0x01, 0x02 give 258.
		return (short)(((y << 8) + (x & 0x000000ff)) << 16 >> 16);
	}
	
	private byte nextByte(MJByteIterator bytes) {
		// The flag stays set once any read has failed.
		errorNext |= !bytes.hasNext();
		
		return errorNext ? 0 : bytes.nextByte();
	}
}
