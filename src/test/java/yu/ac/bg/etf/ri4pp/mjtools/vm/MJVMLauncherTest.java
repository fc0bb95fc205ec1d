/*
 * Tests the command-line VM by building small object files in a temporary folder and running them
 * in a child java process, feeding standard input and reading back standard output and error.
 * objectFile builds the binary image, mjvm starts the process, and run joins the two for tests
 * that only check output. Two tests use MJVM directly in this process: one checks that it refuses
 * to run before a load, the other that it loads from a stream that returns few bytes per read.
 * objectFile is public and static so the GUI console tests can build programs the same way.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command-line VM, started as `mjvm` starts it: a separate java process running MJVMLauncher.
 */
public class MJVMLauncherTest {

	@TempDir
	Path dir;

	/** An object file: "MJ", code size, data size, main PC, code. */
	public static byte[] objectFile(int dataSize, int... code) throws IOException {
		// DataOutputStream writes each int as four big-endian bytes, so the header is 2 + 3 * 4 =
		// 14 bytes; a three-byte program makes a 17-byte file.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("MJ");
		out.writeInt(code.length);
		out.writeInt(dataSize);
		// The main PC is always 0, so execution starts at the first code byte.
		out.writeInt(0);
		for (int b : code) {
			// writeByte keeps only the low eight bits, so each code value is meant to be in
			// 0..255.
			out.writeByte(b);
		}
		return bytes.toByteArray();
	}

	/** Runs mjvm with the arguments and input; returns standard output, then standard error. */
	static String[] mjvm(String input, String... args) throws Exception {
		// Four fixed entries (the java executable, -cp, the class path and the launcher class),
		// followed by the caller's arguments.
		String[] command = new String[4 + args.length];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = MJVMLauncher.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).start();
		// Closing standard input after writing gives the program an end of input once it has read
		// the text.
		try (OutputStream stdin = process.getOutputStream()) {
			stdin.write(input.getBytes(StandardCharsets.US_ASCII));
		}
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
		String err = new String(process.getErrorStream().readAllBytes(), StandardCharsets.US_ASCII);
		// Called after both streams are read to their end.
		process.waitFor();
		return new String[] { out, err };
	}

	String run(String input, byte[] program) throws Exception {
		Path file = dir.resolve("prog.mjb");
		Files.write(file, program);
		return mjvm(input, file.toString())[0];
	}

	@Test
	void runsAnObjectFileOnStandardInputAndOutput() throws Exception {
		// read; read; add; const_0; print; bread; const_1; bprint; return
		assertEquals("11x", run("5\n6\nx\n", objectFile(0, 53, 53, 23, 15, 54, 55, 16, 56, 50)));
	}

	@Test
	void reportsARuntimeErrorWithItsAddress() throws Exception {
		// const_1; const_0; div
		Path file = dir.resolve("div.mjb");
		// div is the third byte, so the error is reported at address 2.
		Files.write(file, objectFile(0, 16, 15, 26));
		String err = mjvm("", file.toString())[1];
		assertTrue(err.contains("Exception at address 2"), err);
		assertTrue(err.contains("Division by zero"), err);
	}

	@Test
	void printsUsageAndVersion() throws Exception {
		assertTrue(mjvm("", "--help")[0].startsWith("Usage: mjvm"));
		assertTrue(mjvm("", "-h")[0].startsWith("Usage: mjvm"));
		String version = mjvm("", "--version")[0];
		assertTrue(version.contains("MJVM") && version.contains("1.0.0"), version);
	}

	@Test
	void refusesAMissingFile() throws Exception {
		assertTrue(mjvm("", "nosuchfile")[1].contains("Invalid option or file name"));
	}

	/**
	 * const 7 takes four operand bytes (0, 0, 0, 7); print with width 2 pads the value to " 7".
	 */
	@Test
	void storesAndLoadsLocalsRelativeToTheFrame() throws Exception {
		// enter 0 2; const 7; store_0; const 9; store 1; load_0; const_2; print; load_1; const_2;
		// print; exit; return
		assertEquals(" 7 9", run("", objectFile(0, 51, 0, 2, 22, 0, 0, 0, 7, 7, 22, 0, 0, 0, 9, 6, 1,
				2, 17, 54, 3, 17, 54, 52, 50)));
	}

	@Test
	void accessesByteArraysUpToTheTopOfTheHeap() throws Exception {
		// const 4000; newarray 0; dup; const 3999; const 65; bastore; const 3999; baload;
		// const_1; bprint; return
		assertEquals("A", run("", objectFile(0, 22, 0, 0, 15, 160, 33, 0, 40, 22, 0, 0, 15, 159,
				22, 0, 0, 0, 65, 37, 22, 0, 0, 15, 159, 36, 16, 56, 50)));
	}

	@Test
	void refusesToRunBeforeALoadAndRunsAfterIt() throws Exception {
		MJVM mjvm = new MJVM(new MJVMStandardInputOutput());
		assertThrows(MJVMStateException.class, mjvm::run);
		assertThrows(MJVMStateException.class, mjvm::runNext);
		assertThrows(MJVMStateException.class, mjvm::debug);
		// return
		mjvm.load(new java.io.ByteArrayInputStream(objectFile(0, 50)));
		mjvm.run();
		mjvm.waitFor();
	}

	@Test
	void loadsAStreamThatReturnsFewerBytesThanAsked() throws Exception {
		final byte[] program = objectFile(0, 16, 15, 54, 50);
		InputStream trickle = new FilterInputStream(new java.io.ByteArrayInputStream(program)) {
			public int read(byte[] b, int off, int len) throws IOException {
				// Each read returns at most three bytes, so the header and code arrive only if
				// load keeps reading until it has them all.
				return super.read(b, off, Math.min(len, 3));
			}
		};
		MJVM mjvm = new MJVM(new MJVMStandardInputOutput());
		mjvm.load(trickle);
		// Four code bytes show that load gathered the whole program from the short reads.
		assertEquals(4, mjvm.getCodeMemory().getCodeMemory().length);
	}
}
