package yu.ac.bg.etf.ri4pp.mjtools.res;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import yu.ac.bg.etf.ri4pp.mjtools.asm.MJAssembler;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMLauncher;

/**
 * The examples of the Examples menus: each object file is the assembly of its source, and each
 * program, run by mjvm, prints what its name promises.
 */
class ExamplesTest {

	@TempDir
	Path dir;

	static byte[] example(String name) throws IOException {
		try (InputStream in = MJResourceManager.INSTANCE.getExampleStream(name)) {
			return in.readAllBytes();
		}
	}

	/** Assembles a source example, read as the assembler editor reads it. */
	static byte[] assemble(String name) throws IOException {
		MJAssembler assembler = new MJAssembler();
		byte[] bytes = assembler.encodeToByteArray(
				new InputStreamReader(MJResourceManager.INSTANCE.getExampleStream(name), "Cp1252"));
		assertFalse(assembler.hasErrors(), name);
		return bytes;
	}

	/** Runs the program as mjvm does, in a java process of its own; returns standard output. */
	String mjvm(byte[] program, String input) throws Exception {
		Path file = dir.resolve("example.mjb");
		Files.write(file, program);
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), MJVMLauncher.class.getName(), file.toString())
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try (OutputStream stdin = process.getOutputStream()) {
			stdin.write(input.getBytes(StandardCharsets.US_ASCII));
		}
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
		process.waitFor();
		return out;
	}

	@Test
	void eachObjectFileIsTheAssemblyOfItsSource() throws Exception {
		for (String name : new String[] { "HelloWorld", "ByteEcho", "IntEcho" }) {
			assertArrayEquals(assemble(name + ".mja"), example(name + ".mjb"), name);
		}
	}

	@Test
	void eachExamplePrintsWhatItsNamePromises() throws Exception {
		assertEquals("Hello World\n", mjvm(example("HelloWorld.mjb"), ""));
		// On standard input each character comes from a line of its own; an empty line ends the
		// echo as the end of a line does in the console, and so does the end of the input.
		assertEquals("Hi\n", mjvm(example("ByteEcho.mjb"), "H\ni\n"));
		assertEquals("H\n", mjvm(example("ByteEcho.mjb"), "H\n\ni\n"));
		assertEquals("5\n-12\n", mjvm(example("IntEcho.mjb"), "5\n-12\n0\n7\n"));
		assertEquals("5\n", mjvm(example("IntEcho.mjb"), "5\nx\n7\n"));
		assertEquals("  1  2  3  4  5  6  7  8  9 10\n", mjvm(assemble("JumpLabels.mja"), ""));
	}
}
