/*
 * Writes pieces of XML text to a BufferedWriter that wraps the given Writer, stream or file: tag
 * starts and ends, attributes, headers, comments and plain values. Before writing, methods call
 * checkWriter, directly or through write and writeln, so after close they throw
 * XMLStoringException. Markup comes from XMLConstants character arrays written by fixed-length
 * prefixes, and null element names and attribute values print as the text null. Line breaks come
 * from BufferedWriter.newLine. The closeStream flag decides whether close closes the target or
 * only flushes it.
 */
package net.brirabex.xml.simple;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * The writer field is set once by a constructor and cleared by close; its null value marks the
 * closed printer.
 */
public class XMLPrinter {
    
    // writers
    private BufferedWriter bufferedWriter;

    // flags
    private boolean closeStream;
	
	public XMLPrinter(Writer out) {
        // By default a caller's Writer is only flushed on close, so it stays open.
        this(out, false);
    }
    
    public XMLPrinter(Writer out, boolean closeStream) {
        if (out == null) throw new IllegalArgumentException("Null Writer");
        // Output is buffered and may not reach the target until flush or close.
        this.bufferedWriter = new BufferedWriter(out);
        this.closeStream = closeStream;
    }
    
    public XMLPrinter(OutputStream outs) {
	    // A stream given without a flag is closed along with this printer.
	    this(outs, true);
    }
 
    public XMLPrinter(OutputStream outs, String charset) throws UnsupportedEncodingException {
	    this(outs, charset, true);
    }
    
    public XMLPrinter(OutputStream outs, boolean closeStream) {
	    if (outs == null) throw new IllegalArgumentException("Null OutputStream");
        // Without a charset, UTF-8 is used, which the default header declares.
        this.bufferedWriter = new BufferedWriter(new OutputStreamWriter(outs, StandardCharsets.UTF_8));
        this.closeStream = closeStream;
    }
 
    public XMLPrinter(OutputStream outs, String charset, boolean closeStream) throws UnsupportedEncodingException {
	    if (outs == null) throw new IllegalArgumentException("Null OutputStream");
        // The charset is looked up by name; an unknown name throws UnsupportedEncodingException
        // before any output.
        this.bufferedWriter = new BufferedWriter(new OutputStreamWriter(outs, charset));
        this.closeStream = closeStream;
    }
 
    public XMLPrinter(File file) throws FileNotFoundException {
	    if (file == null) throwNullFile();
        // A file opened here is owned by the printer and closed by close. FileOutputStream raises
        // FileNotFoundException when the path cannot be opened for writing.
        this.bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
        this.closeStream = true;
    }
    
    public XMLPrinter(File file, String charset) throws FileNotFoundException, UnsupportedEncodingException {
	    if (file == null) throwNullFile();
        // If the charset is unknown, openWriter closes the file stream it was given, so the failed
        // constructor leaves no file open.
        this.bufferedWriter = new BufferedWriter(openWriter(new FileOutputStream(file), charset));
        this.closeStream = true;
    }
    
    public XMLPrinter(String filename) throws FileNotFoundException {
	    if (filename == null) throwNullFile();
        // Same as the File form, but takes a path string.
        this.bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), StandardCharsets.UTF_8));
        this.closeStream = true;
    }
    
    public XMLPrinter(String filename, String charset) throws FileNotFoundException, UnsupportedEncodingException {
	    if (filename == null) throwNullFile();
        this.bufferedWriter = new BufferedWriter(openWriter(new FileOutputStream(filename), charset));
        this.closeStream = true;
    }
    
    ///////////////////////////////////////////////////////////////////
    
    public void close() throws IOException {
        // checkWriter runs first, so a second close throws; XMLPrintServer.close avoids this by
        // dropping its printer reference.
        checkWriter();
        // Only owned targets are closed, and BufferedWriter.close flushes first. A target the
        // caller keeps is flushed, so buffered text still reaches it.
        if (closeStream) {
            bufferedWriter.close();
        } else {
            bufferedWriter.flush();
        }
        // With the field cleared, checkWriter rejects every later write.
        bufferedWriter = null;
    }
    
    public void flush() throws IOException {
        checkWriter();
	    bufferedWriter.flush();
    }
 
    ///////////////////////////////////////////////////////////////////
    
    public void write(int c) throws IOException {
        checkWriter();
	    // Writer.write(int) writes the single character held in the low 16 bits.
	    bufferedWriter.write(c);
    }
    
    public void write(char[] cs) throws IOException {
        checkWriter();
	    bufferedWriter.write(cs);
    }
    
    public void write(char[] cs, int off, int len) throws IOException {
        checkWriter();
	    bufferedWriter.write(cs, off, len);
    }
    
    public void write(String s) throws IOException {
        checkWriter();
	    bufferedWriter.write(s);
    }
    
    ///////////////////////////////////////////////////////////////////
    
    public void writeln() throws IOException {
        checkWriter();
	    // newLine writes the platform line separator, so the bytes differ between systems.
	    bufferedWriter.newLine();
    }
    
    public void writeln(String s) throws IOException {
        checkWriter();
        bufferedWriter.write(s);
        bufferedWriter.newLine();
    }
    
    ///////////////////////////////////////////////////////////////////
    
    public void print(boolean b) throws IOException {
        // Each print overload turns its value into a string and goes through write, which checks
        // the writer.
        write(Boolean.toString(b));
    }
    
    public void print(char c) throws IOException {
        write(String.valueOf(c));
    }
	
	public void print(int i) throws IOException {
        write(String.valueOf(i));
    }
    
    public void print(long l) throws IOException {
        write(String.valueOf(l));
    }
    
    public void print(float f) throws IOException {
        write(String.valueOf(f));
    }
    
    public void print(double d) throws IOException {
        write(String.valueOf(d));
    }
    
    public void print(char[] cs) throws IOException {
        checkWriter();
        // Writes the whole array with no line break.
        bufferedWriter.write(cs, 0, cs.length);
    }
	
	public void print(char[] cs, int off, int len) throws IOException {
        checkWriter();
        bufferedWriter.write(cs, off, len);
    }
    
    public void print(String s) throws IOException {
        // A null string prints the four letters null instead of failing.
        if (s == null) {
            write("null");
        } else {
            write(s);
        }
    }
    
    public void print(Object obj) throws IOException {
        if (obj == null) {
            write("null");
        } else {
            write(obj.toString());
        }
    }
    
    ///////////////////////////////////////////////////////////////////
    
    public void println() throws IOException {
        writeln();
    }
    
    public void println(boolean b) throws IOException {
        writeln(Boolean.toString(b));
    }
    
    public void println(char c) throws IOException {
        writeln(String.valueOf(c));
    }
	
	public void println(int i) throws IOException {
        writeln(String.valueOf(i));
    }
    
    public void println(long l) throws IOException {
        writeln(String.valueOf(l));
    }
    
    public void println(float f) throws IOException {
        writeln(String.valueOf(f));
    }
    
    public void println(double d) throws IOException {
        writeln(String.valueOf(d));
    }
	
	public void println(char[] cs) throws IOException {
        checkWriter();
        bufferedWriter.write(cs, 0, cs.length);
        bufferedWriter.newLine();
    }
	
    public void println(char[] cs, int off, int len) throws IOException {
        checkWriter();
        bufferedWriter.write(cs, off, len);
        bufferedWriter.newLine();
    }
    
    public void println(String s) throws IOException {
        if (s == null) {
            writeln("null");
        } else {
            writeln(s);
        }
    }
    
    public void println(Object obj) throws IOException {
        if (obj == null) {
            writeln("null");
        } else {
            writeln(obj.toString());
        }
    }
    
    ///////////////////////////////////////////////////////////////////
    
    public void printSpace() throws IOException {
        checkWriter();
	    // Writes only the first character of XMLConstants.SPACE.
	    bufferedWriter.write(XMLConstants.SPACE, 0, 1);
    }
    
    public void printSpaces(int count) throws IOException {
        // A negative count is rejected. A zero count writes nothing and skips the writer check, so
        // it succeeds even after close.
        if (count < 0) throw new XMLStoringException("Negative space count");
        if (count > 0) {
            checkWriter();
            char[] cs = new char[count];
            for (int i = count; --i >= 0;) {
                cs[i] = ' ';
            }
            bufferedWriter.write(cs, 0, count);
        }
    }
    
    public void printTab() throws IOException {
        checkWriter();
	    bufferedWriter.write(XMLConstants.TAB, 0, 1);
    }

    public void printTabs(int count) throws IOException {
        // Same rules as printSpaces: a negative count throws, and zero writes nothing, even after
        // close.
        if (count < 0) throw new XMLStoringException("Negative space count");
        if (count > 0) {
            checkWriter();
            char[] cs = new char[count];
            for (int i = count; --i >= 0;) {
                cs[i] = '\t';
            }
            bufferedWriter.write(cs, 0, count);
        }
    }
    
    ///////////////////////////////////////////////////////////////////
    
    public void printTagStart(String elemName) throws IOException {
        checkWriter();
        // Writes one TAG_START character and the name but no tag end, so attributes can follow
        // before printTagEnd or an empty-element end.
        bufferedWriter.write(XMLConstants.TAG_START, 0, 1);
        if (elemName == null) {
            bufferedWriter.write("null");
        } else {
            bufferedWriter.write(elemName);
        }
    }
    
    public void printEndTagStart() throws IOException {
        checkWriter();
        // The same two-character prefix that printEndElement writes.
        bufferedWriter.write(XMLConstants.END_TAG_START, 0, 2);
    }

    public void printEndElement(String elemName) throws IOException {
        checkWriter();
        // An end tag is two END_TAG_START characters, the name and one TAG_END character.
        bufferedWriter.write(XMLConstants.END_TAG_START, 0, 2);
        if (elemName == null) {
            bufferedWriter.write("null");
        } else {
	        bufferedWriter.write(elemName);
        }
        bufferedWriter.write(XMLConstants.TAG_END, 0, 1);
    }
    
    public void printlnEndElement(String elemName) throws IOException {
        checkWriter();
        bufferedWriter.write(XMLConstants.END_TAG_START, 0, 2);
        if (elemName == null) {
            bufferedWriter.write("null");
        } else {
	        bufferedWriter.write(elemName);
        }
        bufferedWriter.write(XMLConstants.TAG_END, 0, 1);
        // Same output as printEndElement, plus a line break.
        bufferedWriter.newLine();
    }
    
    public void printTagEnd() throws IOException {
        checkWriter();
        bufferedWriter.write(XMLConstants.TAG_END, 0, 1);
    }
    
    public void printlnTagEnd() throws IOException {
        checkWriter();
        bufferedWriter.write(XMLConstants.TAG_END, 0, 1);
        bufferedWriter.newLine();
    }
    
    public void printEmptyElementEnd() throws IOException {
        checkWriter();
        // Two EMPTY_ELEM_END characters close a start tag that will have no content.
        bufferedWriter.write(XMLConstants.EMPTY_ELEM_END, 0, 2);
    }
    
    public void printlnEmptyElementEnd() throws IOException {
        checkWriter();
        bufferedWriter.write(XMLConstants.EMPTY_ELEM_END, 0, 2);
        bufferedWriter.newLine();
    }
    
    public void printAttribute(String attrName, String value) throws IOException {
        checkWriter();
        // The writer is checked before the name, so a closed printer is reported first.
        if (attrName == null || attrName.length() <= 0) {
            throw new XMLStoringException("Invalid attribute name");
        }
	    // Writes a space, the name, two ATTR_START characters, the value and one ATTR_END
	    // character; a null value prints null.
	    bufferedWriter.write(XMLConstants.SPACE, 0, 1);
	    bufferedWriter.write(attrName);
	    bufferedWriter.write(XMLConstants.ATTR_START, 0, 2);
        if (value == null) {
            bufferedWriter.write("null");
        } else {
            bufferedWriter.write(value);
        }
	    bufferedWriter.write(XMLConstants.ATTR_END, 0, 1);
    }

    public void printAttribute(String attrName, char[] value) throws IOException {
        printAttribute(attrName, String.valueOf(value));
    }
    
    public void printAttribute(String attrName, Object value) throws IOException {
        if (value == null) {
            printAttribute(attrName, "null");
        } else {
            printAttribute(attrName, value.toString());
        }
    }
    
    public void printAttribute(String attrName, boolean value) throws IOException {
        printAttribute(attrName, Boolean.toString(value));
    }
    
    public void printAttribute(String attrName, char value) throws IOException {
        printAttribute(attrName, String.valueOf(value));
    }
    
    public void printAttribute(String attrName, int value) throws IOException {
        printAttribute(attrName, String.valueOf(value));
    }
    
    public void printAttribute(String attrName, long value) throws IOException {
        printAttribute(attrName, String.valueOf(value));
    }
    
    public void printAttribute(String attrName, float value) throws IOException {
        printAttribute(attrName, String.valueOf(value));
    }

    public void printAttribute(String attrName, double value) throws IOException {
        printAttribute(attrName, String.valueOf(value));
    }
    
    ///////////////////////////////////////////////////////////////////
    
    public void printlnHeader(String header) throws IOException {
        checkWriter();
	    // The header text goes between the two-character HEADER_START and HEADER_END markers.
	    bufferedWriter.write(XMLConstants.HEADER_START, 0, 2);
	    bufferedWriter.write(header);
	    bufferedWriter.write(XMLConstants.HEADER_END, 0, 2);
        bufferedWriter.newLine();
    }
    
    public void printlnHeader() throws IOException {
        // Declares UTF-8, the charset the stream and file constructors use when none is given.
        printlnHeader("xml version=\"1.0\" encoding=\"utf-8\"");
    }
    
    public void printlnDoctype(String dtd) throws IOException {
        checkWriter();
        // Unlike the other methods, this one writes the SPACE and TAG_END arrays whole.
        bufferedWriter.write("<!DOCTYPE");
        bufferedWriter.write(XMLConstants.SPACE);
        bufferedWriter.write(dtd);
        bufferedWriter.write(XMLConstants.TAG_END);
        bufferedWriter.newLine();
    }
    
    public void printCommentStart() throws IOException {
        checkWriter();
        // COMMENT_START is written as five characters and COMMENT_END as four.
        bufferedWriter.write(XMLConstants.COMMENT_START, 0, 5);
    }
    
    public void printlnCommentStart() throws IOException {
        checkWriter();
        bufferedWriter.write(XMLConstants.COMMENT_START, 0, 5);
        bufferedWriter.newLine();
    }
    
    public void printCommentEnd() throws IOException {
        checkWriter();
        bufferedWriter.write(XMLConstants.COMMENT_END, 0, 4);
    }
    
    public void printlnCommentEnd() throws IOException {
        checkWriter();
        bufferedWriter.write(XMLConstants.COMMENT_END, 0, 4);
        bufferedWriter.newLine();
    }
    
    public void printlnComment(String comment) throws IOException {
        // A null or empty comment writes nothing, not even a line break, and skips the writer
        // check.
        if (comment != null && comment.length() > 0) {
            checkWriter();
            bufferedWriter.write(XMLConstants.COMMENT_START, 0, 5);
            bufferedWriter.write(comment);
            bufferedWriter.write(XMLConstants.COMMENT_END, 0, 4);
            bufferedWriter.newLine();
        }
    }
    
    private final void checkWriter() throws XMLStoringException {
        // A null writer means close has run.
        if (bufferedWriter == null)
            throw new XMLStoringException("Writer is closed");
    }
    
    private final void throwNullFile() {
        // Always throws, so a constructor that calls it never opens a stream for a null argument.
        throw new IllegalArgumentException("Null File");
    }
    
    private static Writer openWriter(FileOutputStream fos, String charset) throws UnsupportedEncodingException {
        // On an unknown charset the stream is closed before the exception is rethrown. A failure
        // while closing is ignored, so the encoding error is what reaches the caller.
        try {
            return new OutputStreamWriter(fos, charset);
        } catch (UnsupportedEncodingException e) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }
    
}
