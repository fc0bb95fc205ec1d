/*
 * Connects the VM to the process console: each read takes one whole line from standard input,
 * printed values are right-aligned on standard output, and error text goes to standard error.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MJVMStandardInputOutput implements MJVMInputOutput {

	/** One reader for all reads, so input it has read ahead is kept for the next read. */
	private final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

	public byte readByte() {
		String s;
		try {
			s = in.readLine();
			// Only the first character of the line counts; end of input, an empty line or a read
			// error all give -1.
			if (s != null && s.length() > 0)
				return (byte)s.charAt(0);
			else
				return -1;
		} catch(IOException e) {
			return -1;
		}
	}
	
	public int readInt() {
		String s;
		try {
			s = in.readLine();
			// A line that is not a decimal int also ends in the catch, so every failure yields
			// Integer.MIN_VALUE.
			if (s != null && s.length() > 0)
				return Integer.parseInt(s);
			else
				return Integer.MIN_VALUE;
		} catch(Throwable t) {
			return Integer.MIN_VALUE;
		}
	}

	public void abortInput() { }

	public void clear() { }

	public void print(int i, int width) {
		String s = Integer.toString(i);
		// Pads on the left: 42 with width 5 prints three blanks and then 42, and a number wider
		// than width prints with no padding.
		int blanks = width - s.length();
		if (blanks > 0) {
			char bl[] = new char[blanks];
			for (int k=bl.length-1; k>=0; k--) bl[k]= ' ';
			System.out.print(bl);
		}
		System.out.print(s);
	}

	public void print(char c, int width) {
		if (width > 1) {
			char bl[] = new char[width-1];
			for (int k=bl.length-1; k>=0; k--) bl[k]= ' ';
			System.out.print(bl);
		}
		System.out.print(c);
	}

	public void println() {
		System.out.println();
	}

	public void printError(int i) {
		System.err.print(i);
	}

	public void printError(String s) {
		System.err.print(s);
	}

	public void printlnError(String s) {
		System.err.println(s);
	}

	public void setEcho(boolean echo) { }

	public boolean getEcho() {
		return true;
	}

}
