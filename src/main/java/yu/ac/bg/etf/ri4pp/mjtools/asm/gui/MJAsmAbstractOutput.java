/*
 * Turns each print, printError, println and printlnError overload into a String and hands it to
 * one of three abstract sinks: write, writeln(String) or writeln(). Booleans become the
 * CommonConstants true and false strings, and other values go through String.valueOf. Byte arrays
 * are decoded with new String, which uses the platform default charset. The error variants wrap
 * the same call in setPrintErrors(true) and setPrintErrors(false), so a subclass tells error text
 * from normal text by the flag state while its sink runs.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import net.brirabex.util.CommonConstants;

public abstract class MJAsmAbstractOutput implements MJAsmOutput {

	@Override
	public void print(boolean b) {
		write(b ? CommonConstants.STRING_TRUE : CommonConstants.STRING_FALSE);
	}

	@Override
	public void print(char c) {
		write(String.valueOf(c));
	}

	@Override
	public void print(int i) {
		write(String.valueOf(i));
	}

	@Override
	public void print(long l) {
		write(String.valueOf(l));
	}

	@Override
	public void print(float f) {
		write(String.valueOf(f));
	}

	@Override
	public void print(double d) {
		write(String.valueOf(d));
	}

	@Override
	public void print(byte[] b) {
		// The bytes are decoded with the default charset, so a multi-byte character split across
		// two calls can decode as replacement characters.
		write(new String(b));
	}

	@Override
	public void print(byte[] b, int off, int len) {
		// off and len must lie inside b, or new String throws IndexOutOfBoundsException before
		// anything is written.
		write(new String (b, off, len));
	}

	@Override
	public void print(char[] s) {
		// String.valueOf(char[]) with a null array throws NullPointerException instead of printing
		// "null".
		write(String.valueOf(s));
	}

	@Override
	public void print(char[] s, int off, int len) {
		write(String.valueOf(s, off, len));
	}

	@Override
	public void print(String s) {
		// This resolves to String.valueOf(Object), so a null string prints as "null".
		write(String.valueOf(s));
	}

	@Override
	public void print(Object obj) {
		write(String.valueOf(obj));
	}

	@Override
	public void printError(boolean b) {
		// The flag must be on before write runs, because the subclass sees only the text and not
		// which method sent it.
		setPrintErrors(true);
		write(b ? CommonConstants.STRING_TRUE : CommonConstants.STRING_FALSE);
		// Turning the flag off again keeps a later plain print from being treated as error text.
		setPrintErrors(false);
	}

	@Override
	public void printError(char c) {
		setPrintErrors(true);
		write(String.valueOf(c));
		setPrintErrors(false);
	}

	@Override
	public void printError(int i) {
		setPrintErrors(true);
		write(String.valueOf(i));
		setPrintErrors(false);
	}

	@Override
	public void printError(long l) {
		setPrintErrors(true);
		write(String.valueOf(l));
		setPrintErrors(false);
	}

	@Override
	public void printError(float f) {
		setPrintErrors(true);
		write(String.valueOf(f));
		setPrintErrors(false);
	}

	@Override
	public void printError(double d) {
		setPrintErrors(true);
		write(String.valueOf(d));
		setPrintErrors(false);
	}

	@Override
	public void printError(byte[] b) {
		setPrintErrors(true);
		write(new String(b));
		setPrintErrors(false);
	}

	@Override
	public void printError(byte[] b, int off, int len) {
		setPrintErrors(true);
		write(new String (b, off, len));
		setPrintErrors(false);
	}

	@Override
	public void printError(char[] s) {
		setPrintErrors(true);
		write(String.valueOf(s));
		setPrintErrors(false);
	}

	@Override
	public void printError(char[] s, int off, int len) {
		setPrintErrors(true);
		write(String.valueOf(s, off, len));
		setPrintErrors(false);
	}

	@Override
	public void printError(String s) {
		setPrintErrors(true);
		write(String.valueOf(s));
		setPrintErrors(false);
	}

	@Override
	public void printError(Object obj) {
		setPrintErrors(true);
		write(String.valueOf(obj));
		setPrintErrors(false);
	}

	@Override
	public void println() {
		// With no argument, only the line end is emitted, through the zero-argument sink.
		writeln();
	}

	@Override
	public void println(boolean b) {
		writeln(b ? CommonConstants.STRING_TRUE : CommonConstants.STRING_FALSE);
	}

	@Override
	public void println(char c) {
		writeln(String.valueOf(c));
	}

	@Override
	public void println(int i) {
		writeln(String.valueOf(i));
	}

	@Override
	public void println(long l) {
		writeln(String.valueOf(l));
	}

	@Override
	public void println(float f) {
		writeln(String.valueOf(f));
	}

	@Override
	public void println(double d) {
		writeln(String.valueOf(d));
	}

	@Override
	public void println(char[] s) {
		writeln(String.valueOf(s));
	}

	@Override
	public void println(String s) {
		writeln(String.valueOf(s));
	}

	@Override
	public void println(Object obj) {
		writeln(String.valueOf(obj));
	}

	@Override
	public void printlnError() {
		// In error mode, even a bare line end goes out as error text.
		setPrintErrors(true);
		writeln();
		setPrintErrors(false);
	}

	@Override
	public void printlnError(boolean b) {
		setPrintErrors(true);
		writeln(b ? CommonConstants.STRING_TRUE : CommonConstants.STRING_FALSE);
		setPrintErrors(false);
	}

	@Override
	public void printlnError(char c) {
		setPrintErrors(true);
		writeln(String.valueOf(c));
		setPrintErrors(false);
	}

	@Override
	public void printlnError(int i) {
		setPrintErrors(true);
		writeln(String.valueOf(i));
		setPrintErrors(false);
	}

	@Override
	public void printlnError(long l) {
		setPrintErrors(true);
		writeln(String.valueOf(l));
		setPrintErrors(false);
	}

	@Override
	public void printlnError(float f) {
		setPrintErrors(true);
		writeln(String.valueOf(f));
		setPrintErrors(false);
	}

	@Override
	public void printlnError(double d) {
		setPrintErrors(true);
		writeln(String.valueOf(d));
		setPrintErrors(false);
	}
	
	@Override
	public void printlnError(char[] s) {
		setPrintErrors(true);
		writeln(String.valueOf(s));
		setPrintErrors(false);
	}

	@Override
	public void printlnError(String s) {
		setPrintErrors(true);
		writeln(String.valueOf(s));
		setPrintErrors(false);
	}

	@Override
	public void printlnError(Object obj) {
		setPrintErrors(true);
		writeln(String.valueOf(obj));
		setPrintErrors(false);
	}
	
	/**
	 * Together these three sinks are the only output path; setPrintErrors is the only error-mode
	 * signal passed along with them.
	 */
	protected abstract void writeln();
	protected abstract void write(String s);
	protected abstract void writeln(String s);
	
}
