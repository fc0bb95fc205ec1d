package net.brirabex.xml.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLPreferencesTest {

	@TempDir
	Path dir;

	/** Stores a value with an accent on a platform whose default charset is not UTF-8, then reads it back. */
	@Test
	void aStoredValueIsUtf8AsTheHeaderSaysAndReadsBackTheSame() throws Exception {
		Path file = dir.resolve("prefs.cfg");
		assertEquals(0, store(file));
		String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?>") && text.contains("caf\u00e9"), text);
		assertEquals(0, store(file));
	}

	static int store(Path file) throws Exception {
		return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path"),
				Store.class.getName(), file.toString()).inheritIO().start().waitFor();
	}

	/** Writes the value to a new file; with an existing file, exits 0 only if it reads the value. */
	public static final class Store {
		public static void main(String[] args) throws Exception {
			File file = new File(args[0]);
			boolean exists = file.exists();
			XMLPreferencesFactory.initialize(null, file);
			Preferences node = Preferences.userRoot().node("test");
			if (exists) {
				System.exit("caf\u00e9".equals(node.get("word", null)) ? 0 : 1);
			}
			node.put("word", "caf\u00e9");
			node.flush();
		}
	}
}
