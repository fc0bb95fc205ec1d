/*
 * Turns assembly text into MJ bytecode, or in scan mode only lists its tokens. Every scan and
 * encode entry point checks its arguments and then starts a fresh error list, so getErrors and
 * hasErrors report only the latest call. Encoding connects a scanner to a parser, hands the parser
 * that list and a new MJBytecodeBuffer, and runs parse with the verbose flag. The result then
 * comes out in one of three forms: written to a stream, as an exact-size array, or as the buffer
 * itself. The stream overloads wrap their input in an InputStreamReader and delegate to the Reader
 * versions.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;

/**
 * Assembler: podrzava skeniranje koda, i njegovo prevodjenje u niz bajtova. 
 * Podrazumeva se korisna struktura bajtova od magicnog koda do koda metoda.
 * Za dati kod moguce je dobiti/ispisati listu detektovanih gresaka pri prevodjenju.
 */
public final class MJAssembler {
	private static final String NULL_READER       = "Null reader";
	private static final String NULL_INPUT_STREAM = "Null input stream";
	
	/**
	 * Replaced rather than cleared on each scan and encode, so a list fetched earlier keeps the
	 * errors of its own run.
	 */
	private MJAsmErrorList errors;
	
	/**
	 * Read by parse on each encode, so a change only affects later calls.
	 */
	private boolean verbose;
	
	public MJAssembler() {
		errors = new MJAsmErrorList();
	}
	
	public boolean hasErrors() {
		return !(errors.isEmpty());
	}
	
	public MJAsmErrorList getErrors() {
		return errors;
	}
	
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}
	
	public boolean isVerbose() {
		return verbose;
	}
	
	/**
	 * Prints each non-error token on its own line and logs error tokens as syntax errors instead
	 * of printing them; it also stops when the scanner returns null.
	 */
	public void scan(Reader reader, PrintStream ps) throws IOException {
		if(reader == null) throw new IllegalArgumentException(NULL_READER);
		if(ps == null) throw new IllegalArgumentException("Null print stream");
		
		errors = new MJAsmErrorList();
		
		MJAsmToken tkn;
		MJAsmScanner scanner = new MJAsmScanner(reader, true);
		while((tkn = scanner.nextToken()) != null) {
			if(tkn.isError()) {
				logSyntaxError((String) tkn.value, tkn.getLine(), tkn.getColumn());
			} else ps.println(tkn);
			
			// token tipa 0 oznacava kraj ulaza
			if(tkn.getType() == 0) break;
		}
	}
	
	public void scan(Reader reader, OutputStream os) throws IOException {
		if(os == null) throw new IllegalArgumentException("Null output stream");
		
		scan(reader, new PrintStream(os));
	}
	
	public void scan(InputStream is, OutputStream os) throws IOException {
		if(is == null) throw new IllegalArgumentException(NULL_INPUT_STREAM);
		
		scan(new InputStreamReader(is), os);
	}
	
	public void encode(Reader reader, OutputStream os) throws IOException {			
		if(reader == null) throw new IllegalArgumentException(NULL_READER);
		if(os == null) throw new IllegalArgumentException("Null output stream");
		
		errors = new MJAsmErrorList();
		MJBytecodeBuffer result = new MJBytecodeBuffer();
		MJAsmParser parser = new MJAsmParser(new MJAsmScanner(reader));
		
		parser.setErrorList(errors);
		parser.setMJBytecodeBuffer(result);
		try {
			parser.parse(verbose);
			
			// Only the first getSize bytes are written, because the backing array usually has
			// spare capacity. This runs whenever parse returns normally, even if errors were
			// recorded, so callers should check hasErrors.
			os.write(result.getBytes(), 0, result.getSize());
			
		} catch(IOException ioe) {
			throw ioe;
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void encode(InputStream is, OutputStream os) throws IOException {
		if(is == null) throw new IllegalArgumentException(NULL_INPUT_STREAM);
		
		encode(new InputStreamReader(is), os);
	}
	
	public byte[] encodeToByteArray(Reader reader) throws IOException {
		if(reader == null) throw new IllegalArgumentException(NULL_READER);
		
		errors = new MJAsmErrorList();
		MJBytecodeBuffer result = new MJBytecodeBuffer();
		MJAsmParser parser = new MJAsmParser(new MJAsmScanner(reader));

		parser.setErrorList(errors);
		parser.setMJBytecodeBuffer(result);
		try {
			parser.parse(verbose);
			
			int size = result.getSize();
			byte[] bytes = result.getBytes();
			
			// When the buffer is exactly full its backing array is returned as is; otherwise the
			// first size bytes are copied into an array of exactly that length.
			if(size == bytes.length) return bytes;
			
			byte[] buffer = new byte[size];
			System.arraycopy(bytes, 0, buffer, 0, size);
			return buffer;		
		} catch(IOException ioe) {
			throw ioe;
		} catch(Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
	
	public byte[] encodeToByteArray(InputStream is) throws IOException {
		if(is == null) throw new IllegalArgumentException(NULL_INPUT_STREAM);
		
		return encodeToByteArray(new InputStreamReader(is));
	}
	
	public MJBytecodeBuffer encodeBytecodeBuffer(Reader reader) throws IOException {
		if(reader == null) throw new IllegalArgumentException(NULL_READER);
		
		errors = new MJAsmErrorList();
		MJBytecodeBuffer result = new MJBytecodeBuffer();
		MJAsmParser parser = new MJAsmParser(new MJAsmScanner(reader));

		parser.setErrorList(errors);
		parser.setMJBytecodeBuffer(result);
		try {
			parser.parse(verbose);
			// The returned buffer's size includes the 14-byte header.
			return result;		
		} catch(IOException ioe) {
			throw ioe;
		} catch(Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
	
	public MJBytecodeBuffer encodeBytecodeBuffer(InputStream is) throws IOException {
		if(is == null) throw new IllegalArgumentException(NULL_INPUT_STREAM);
		
		return encodeBytecodeBuffer(new InputStreamReader(is));
	}
	
	private void logSyntaxError(String msg, int row, int col) {
		errors.addError(new MJAsmSyntaxError(0, msg, 0, 
						0, row + 1, col + 1));
	}
}
