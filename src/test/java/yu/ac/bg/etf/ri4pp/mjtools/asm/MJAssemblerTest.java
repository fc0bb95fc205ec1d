/*
 * Assembles PROGRAM, which uses every VM instruction, runs the object under MJVM with fixed input,
 * and compares the printed text. It also checks that the stream, byte-array and buffer entry
 * points agree, that errors carry 1-based positions, that scan lists the tokens, and that a
 * disassembly reassembles to the same bytes. run and bytes turn object code and buffers into
 * values that assertions can compare.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import yu.ac.bg.etf.ri4pp.mjtools.utils.MJByteIterator;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVM;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMInputOutput;

/**
 * The public calls of MJAssembler and MJDisassembler, as the editors call them.
 */
class MJAssemblerTest {

	/** Every instruction at least once; prints "3 7 20 3 2 1 8 -4 42 6 9 11 33 44 3 b6 5 3 2 1 5 xA". */
	static final String PROGRAM = """
			; .ds and .org with a label; out is declared before the calls that use it
			.ds 2
			.org main
			out:			; prints the value on the expression stack and a space
				enter 1, 0
				load_0
				const_0
				print
				const ' '
				const_0
				bprint
				exit
				return
			main:
				enter 0, 4
				const_1
				const_2
				add
				call out
				const 10
				const_3
				sub
				call out
				const_4
				const_5
				mul
				call out
				const 17
				const_5
				div
				call out
				const 17
				const_5
				rem
				call out
				const_m1
				neg
				call out
				const_1
				const_3
				shl
				call out
				const -16
				const_2
				shr
				call out
				const 40
				store_0
				const_1
				store_1
				const_2
				store_2
				const_3
				store_3
				inc 0, 2
				load_0
				call out
				load_1
				load_2
				add
				load_3
				add
				call out
				const 9
				store 1
				load 1
				call out
				const 11
				putstatic 1
				getstatic 1
				call out
				new 8
				dup
				const 33
				putfield 1
				getfield 1
				call out
				const_3
				newarray 1
				store_0
				load_0
				const_2
				const 44
				astore
				load_0
				const_2
				aload
				call out
				load_0
				arraylength
				call out
				const_2
				newarray 0
				dup
				const_1
				const 'b'
				bastore
				const_1
				baload
				const_1
				bprint
				const_1
				const_2
				dup2
				add
				add
				add
				call out
				const_5
				const_4
				pop
				call out
				const_1
				const_1
				jeq eq
				trap 1
			eq:	const_1
				const_2
				jne ne
				trap 2
			ne:	const_1
				const_2
				jlt lt
				trap 3
			lt:	const_1
				const_2
				jle le
				trap 4
			le:	const_3
				const_2
				jge ge
				trap 5
			ge:	const_3
				store_0
			loop:
				load_0
				call out
				inc 0, -1
				load_0
				const_0
				jgt loop
				jmp done
				trap 6
			done:
				read
				call out
				bread
				const_1
				bprint
				const 'A'
				const_1
				bprint
				exit
				return
			""";

	/** Runs an object file under the VM with 5 and 'x' as input; returns what it printed. */
	static String run(byte[] object) throws Exception {
		StringBuilder out = new StringBuilder();
		// Every int read returns 5 and every byte read returns 'x'. Output is appended with widths
		// ignored, so only the characters themselves are compared.
		MJVM vm = new MJVM(new MJVMInputOutput() {
			public byte readByte() { return 'x'; }
			public int readInt() { return 5; }
			public void abortInput() { }
			public void clear() { }
			public void print(char ch, int width) { out.append(ch); }
			public void print(int con, int width) { out.append(con); }
			public void println() { out.append('\n'); }
			public void printError(int con) { out.append(con); }
			public void printError(String message) { out.append(message); }
			public void printlnError(String message) { out.append(message).append('\n'); }
			public boolean getEcho() { return false; }
			public void setEcho(boolean echo) { }
		});
		vm.load(new ByteArrayInputStream(object));
		vm.run();
		vm.waitFor();
		return out.toString();
	}

	static byte[] bytes(MJBytecodeBuffer buffer) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Drains the buffer's byte iterator into an array so that buffers compare with
		// assertArrayEquals.
		for (MJByteIterator it = buffer.getByteIterator(); it.hasNext(); ) {
			out.write(it.nextByte());
		}
		return out.toByteArray();
	}

	@Test
	void assemblesAProgramThatRunsUnderTheVM() throws Exception {
		// Opcodes 1 to 57 are looked up by number. Each name must occur in PROGRAM between
		// whitespace, so an instruction missing from the program fails with its name as the
		// message.
		for (int op = 1; op <= 57; op++) {
			String name = MJVMInstructions.getInstruction(op).getName();
			assertTrue(Pattern.compile("\\s" + name + "\\s").matcher(PROGRAM).find(), name);
		}
		MJAssembler assembler = new MJAssembler();
		ByteArrayOutputStream object = new ByteArrayOutputStream();
		assembler.encode(new StringReader(PROGRAM), object);
		assertFalse(assembler.hasErrors());
		// Traced: 1+2=3, 10-3=7, 4*5=20, 17/5=3, 17%5=2, -(-1)=1, 1<<3=8, -16>>2=-4, 40 raised by
		// inc to 42, 1+2+3=6, then 9, 11, 33, 44 and the array length 3. 'b' comes from bprint
		// with no space, then dup2 gives 1+2+1+2=6. pop leaves 5, the loop prints 3 2 1, read
		// gives 5, and bread with const 'A' gives xA.
		assertEquals("3 7 20 3 2 1 8 -4 42 6 9 11 33 44 3 b6 5 3 2 1 5 xA", run(object.toByteArray()));
		// All three entry points must give the same bytes for the same source.
		assertArrayEquals(object.toByteArray(), assembler.encodeToByteArray(new StringReader(PROGRAM)));
		assertArrayEquals(object.toByteArray(), bytes(assembler.encodeBytecodeBuffer(new StringReader(PROGRAM))));
	}

	@Test
	void aParserWithoutAnErrorListStillResolvesLabelsAndSizes() throws Exception {
		// The jmp names end before end is defined, so the parser must resolve a forward label and
		// place each instruction by its size.
		String source = "jmp end\nend: exit\nreturn\n";
		MJAsmParser parser = new MJAsmParser(new MJAsmScanner(new StringReader(source)));
		MJBytecodeBuffer result = new MJBytecodeBuffer();
		parser.setMJBytecodeBuffer(result);
		// The parser gets only a bytecode buffer, with no error list set, and runs with false. Its
		// result must equal MJAssembler's output for the same source.
		parser.parse(false);
		assertArrayEquals(new MJAssembler().encodeToByteArray(new StringReader(source)), bytes(result));
	}

	/** The source lines are separated by '/'; line and column are 1-based. */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
		// an unknown mnemonic is a label, so the parser stops at its operand
		"exit/\tlod 5/exit/       | 2 | 6  | 1 | 5",
		"exit/  const #/          | 2 | 9  | 1 | Invalid character #",
		"a: exit/a: exit/         | 2 | 1  | 1 | Label already defined",
		"exit/jmp nowhere/        | 2 | 5  | 7 | Label not defined",
		// the operand is missing where the line ends
		"exit/load/exit/          | 2 | 5  | 1 |",
		// and at the end of input without a final newline
		"exit/load                | 2 | 5  | 0 |",
	})
	void reportsErrorsWithLineAndColumn(String source, int line, int column, int length, String description)
			throws Exception {
		MJAssembler assembler = new MJAssembler();
		MJBytecodeBuffer result = assembler.encodeBytecodeBuffer(new StringReader(source.replace('/', '\n')));
		assertTrue(assembler.hasErrors());
		assertEquals(1, assembler.getErrors().getErrorCount());
		MJAsmError error = assembler.getErrors().getErrorAt(0);
		assertEquals(line, error.getLine());
		assertEquals(column, error.getColumn());
		assertEquals(length, error.getLength());
		// An empty last CSV field arrives as null, so those rows expect no description.
		assertEquals(description, error.getDescription());
	}

	@Test
	void listsTheTokens() throws Exception {
		ByteArrayOutputStream listing = new ByteArrayOutputStream();
		MJAssembler assembler = new MJAssembler();
		// scan prints one line per token, including comments and a final eof. The $ is recorded as
		// an error rather than listed.
		assembler.scan(new StringReader("x: inc 0, 'A' ; c\n\tjmp $\n"), new PrintStream(listing, true));
		assertEquals(String.join(System.lineSeparator(),
				"MJAsmToken[line: 1, col: 1, len: 1, type: label, val: x]",
				"MJAsmToken[line: 1, col: 2, len: 1, type: colon]",
				"MJAsmToken[line: 1, col: 4, len: 3, type: instruction]",
				"MJAsmToken[line: 1, col: 8, len: 1, type: number, val: 0]",
				"MJAsmToken[line: 1, col: 9, len: 1, type: comma]",
				"MJAsmToken[line: 1, col: 11, len: 3, type: character, val: A]",
				"MJAsmToken[line: 1, col: 15, len: 3, type: comment]",
				"MJAsmToken[line: 1, col: 18, len: 1, type: eol]",
				"MJAsmToken[line: 2, col: 2, len: 3, type: instruction]",
				"MJAsmToken[line: 2, col: 7, len: 1, type: eol]",
				"MJAsmToken[line: 3, col: 1, len: 0, type: eof]", ""), listing.toString());
		// The $ sits at index 5 of "\tjmp $", which is column 6 when counting from 1.
		assertEquals("Syntax error at line: 2, column: 6; Invalid character $",
				assembler.getErrors().getErrorAt(0).toString());
	}

	@Test
	void reassemblesItsDisassembly() throws Exception {
		MJAssembler assembler = new MJAssembler();
		byte[] object = assembler.encodeToByteArray(new StringReader(PROGRAM));
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		assertTrue(new MJDisassembler(MJDisassembler.ASM_DECODE, text).decode(new ByteArrayInputStream(object)));
		// The label in .org main comes back in the text as a plain address, 15.
		assertTrue(text.toString().contains(".org 15"), text.toString());
		// Reassembling the disassembled text must give back, byte for byte, the object it came
		// from.
		assertArrayEquals(object, assembler.encodeToByteArray(new StringReader(text.toString())));
		assertFalse(assembler.hasErrors());
	}
}
