package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

/**
 * Class for abstracting MJ*, and similar applications
 *  standard output and dialog text output.
 *<p>
 * This implementation runs is such a way so that it is safe
 *  to call output methods from different threads.
 *<p>
 * For writing <code>char[], int, int</code>,
 *  <code>byte[], int, int</code>,
 *  <code>String</code>, and
 *  <code>Object</code> (i.e. <code>Objects</code> that are
 *  not <code>char[], byte[]</code>, or <code>String</code>),
 *  lines containing newlines, whether '\n' (LF), or '\r'+'\n' (CR+LF),
 *  will get newlines converted to the system dependent line separator
 *  as defined by {@link net.brirabex.LibraryInfo#LINE_SEPARATOR}) prior to
 *  being displayed.
 */
public interface MJAsmOutput
{
    /**
     * Checks whether the output is enabled,
     *  i.e. whether anything will be displayed.
     *
     * @return <code>true</code> if the output is enabled,
     *     <code>false<code> otherwise.
     */
    boolean isEnabled();

    /**
     * Sets the output enabled.
     *
     * @param enabled the value of <code>true</code> if the
     *     output is enabled, <code>false<code> otherwise.
     */
    void setEnabled(boolean enabled);

    /**
     * Checks whether errors will be printed normally, or not.
     *
     * @return <code>true</code> if errors will be printed
     *     normally, <code>false<code> otherwise.
     */
    boolean isPrintingErrors();

    /**
     * Sets whether to print errors normally, or not.
     *
     * @param printErrors the value of <code>true</code> if errors
     *     will be printed normally, <code>false<code> otherwise.
     */
    void setPrintErrors(boolean printErrors);

    /**
     * Clears the output.
     */
    void clear();

    /**
     * Prints the specified <code>boolean</code>.
     *
     * @param value the <code>boolean</code> to be printed.
     */
    void print(boolean value);

    /**
     * Prints the specified char.
     *
     * @param value the <code>char</code> to be printed.
     */
    void print(char value);

    /**
     * Prints the specified <code>int</code>.
     *
     * @param value the <code>int</code> to be printed.
     */
    void print(int value);

    /**
     * Prints the specified <code>long</code>.
     *
     * @param value the <code>long</code> to be printed.
     */
    void print(long value);

    /**
     * Prints the specified <code>float</code>.
     *
     * @param value the <code>float</code> to be printed.
     */
    void print(float value);

    /**
     * Prints the specified <code>double</code>.
     *
     * @param value the <code>double</code> to be printed.
     */
    void print(double value);

    /**
     * Prints the specified <code>byte[]</code>.
     *
     * @param buf the <code>byte[]</code> to be printed.
     */
    void print(byte[] buf);

    /**
     * Prints slice of <code>byte[]</code> starting
     *  at off, with the number of bytes of len.
     *
     * @param buf the <code>byte[]</code> to be printed.
     * @param off the offset at which to start printing.
     * @param len the number of bytes to print.
     */
    void print(byte[] buf, int off, int len);

    /**
     * Prints the specified <code>char[]</code>.
     *
     * @param chars (pointer to) the character array to be printed.
     */
    void print(char[] chars);

    /**
     * Prints slice of <code>char[]</code> starting
     *  at off, with the number of chars of len.
     *
     * @param chars (pointer to) the <code>char[]</code> of
     *     characters to be printed.
     * @param off the offset at which to start printing.
     * @param len the number of chars to print.
     */
    void print(char[] chars, int off, int len);

    /**
     * Prints the specified <code>String</code>.
     *
     * @param text the <code>String</code> to be printed.
     */
    void print(String text);

    /**
     * Prints the <code>String</code> representation of the
     *  specified <code>Object</code>.
     *
     * @param obj the <code>Object</code> whose <code>String</code>
     *     representation will be printed.
     */
    void print(Object obj);

    /**
     * Prints the specified <code>boolean</code> marking it as an error.
     *
     * @param value the <code>boolean</code> to be printed to be
     *     printed as an error.
     */
    void printError(boolean value);

    /**
     * Prints the specified <code>char</code> marking it as an error.
     *
     * @param value the <code>char</code> to be printed as an error.
     */
    void printError(char value);

    /**
     * Prints the specified <code>int</code> marking it as an error.
     *
     * @param value the <code>int</code> to be printed as an error.
     */
    void printError(int value);

    /**
     * Prints the specified <code>long</code> marking it as an error.
     *
     * @param value the <code>long</code> to be printed as an error.
     */
    void printError(long value);

    /**
     * Prints the specified <code>float</code> marking it as an error.
     *
     * @param value the <code>float</code> to be printed as an error.
     */
    void printError(float value);

    /**
     * Prints the specified <code>double</code> marking it as an error.
     *
     * @param value the <code>double</code> to be printed as an error.
     */
    void printError(double value);

    /**
     * Prints the specified <code>byte[]</code> marking it as an error.
     *
     * @param buf the <code>byte[]</code> to be printed as an error.
     */
    void printError(byte[] buf);

    /**
     * Prints slice of <code>byte[]</code> starting at off,
     * with the number of bytes of len marking it as an error.
     *
     * @param buf the <code>byte[]</code> to be printed as an error.
     * @param off the offset at which to start printing.
     * @param len the number of bytes to print.
     */
    void printError(byte[] buf, int off, int len);

    /**
     * Prints the specified <code>char[]</code>
     * marking it as an error.
     *
     * @param chars (pointer to) the character array to be printed
     *     as an error.
     */
    void printError(char[] chars);

    /**
     * Prints slice of <code>char[]</code> starting at off,
     * with the number of chars of len marking it as an error.
     *
     * @param chars (pointer to) the <code>char[]</code> of
     *     characters to be printed as an error.
     * @param off the offset at which to start printing.
     * @param len the number of chars to print.
     */
    void printError(char[] chars, int off, int len);

    /**
     * Prints the specified <code>String</code> marking it as an error.
     *
     * @param text the <code>String</code> to be printed as an error.
     */
    void printError(String text);

    /**
     * Prints the <code>String</code> representation of the
     *  specified <code>Object</code> marking it
     *  as an error.
     *
     * @param obj the <code>Object</code> whose <code>String</code>
     *     representation will be printed as an error.
     */
    void printError(Object obj);

    /**
     * Prints a new line separator.
     */
    void println();

    /**
     * Prints the specified <code>boolean</code>
     *  followed by a new line separator.
     *
     * @param value the <code>boolean</code> to be printed.
     */
    void println(boolean value);

    /**
     * Prints the specified character
     *  followed by a new line separator.
     *
     * @param value the <code>char</code> to be printed.
     */
    void println(char value);

    /**
     * Prints the specified <code>int</code>
     *  followed by a new line separator.
     *
     * @param value the <code>int</code> to be printed.
     */
    void println(int value);

    /**
     * Prints the specified <code>long</code>
     *  followed by a new line separator.
     *
     * @param value the <code>long</code> to be printed.
     */
    void println(long value);

    /**
     * Prints the specified <code>float</code>
     *  followed by a new line separator.
     *
     * @param value the <code>float</code> to be printed.
     */
    void println(float value);

    /**
     * Prints the specified <code>double</code>
     *  followed by a new line separator.
     *
     * @param value the <code>double</code> to be printed.
     */
    void println(double value);

    /**
     * Prints the specified <code>char[]</code>
     *  followed by a new line separator.
     *
     * @param chars (pointer to) the character array to be printed.
     */
    void println(char[] chars);

    /**
     * Prints the specified <code>String</code>
     *  followed by a new line separator.
     *
     * @param text the <code>String</code> to be printed.
     */
    void println(String text);

    /**
     * Prints the <code>String</code> representation of
     *  the specified <code>Object</code> followed by a new
     *  line  separator.
     *
     * @param obj the <code>Object</code> whose <code>String</code>
     *     representation will be printed.
     */
    void println(Object obj);

    /**
     * Prints a new line separator marking it as an error.
     */
    void printlnError();

    /**
     * Prints the specified <code>boolean</code>
     *  followed by a new line separator
     *  marking it as an error.
     *
     * @param value the <code>boolean</code> to be printed
     *     as an error.
     */
    void printlnError(boolean value);

    /**
     * Prints the specified character
     *  followed by a new line separator
     *  marking it as an error.
     *
     * @param value the <code>char</code> to be printed
     *     as an error.
     */
    void printlnError(char value);

    /**
     * Prints the specified <code>int</code>
     *  followed by a new line separator
     *  marking it as an error.
     *
     * @param value the <code>int</code> to be printed
     *     as an error.
     */
    void printlnError(int value);

    /**
     * Prints the specified <code>long</code>
     *  followed by a new line separator
     *  marking it as an error.
     *
     * @param value the <code>long</code> to be printed
     *     as an error.
     */
    void printlnError(long value);

    /**
     * Prints the specified <code>float</code>
     *  followed by a new line separator
     *  marking it as an error.
     *
     * @param value the <code>float</code> to be printed
     *     as an error.
     */
    void printlnError(float value);

    /**
     * Prints the specified <code>double</code>
     *  followed by a new line separator
     *  marking it as an error.
     *
     * @param value the <code>double</code> to be printed
     *     as an error.
     */
    void printlnError(double value);

    /**
     * Prints the specified <code>char[]</code>
     *  followed by a new line separator
     *  marking it as an error.
     *
     * @param chars (pointer to) the character array to be printed
     *     as an error.
     */
    void printlnError(char[] chars);

    /**
     * Prints the specified <code>String</code>
     *  followed by a new line separator
     *  marking it as an error.
     *
     * @param text the <code>String</code> to be printed
     *     as an error.
     */
    void printlnError(String text);

    /**
     * Prints the <code>String</code> representation of
     *  the specified <code>Object</code> followed by
     *  a new line separator marking it as an error.
     *
     * @param obj the <code>Object</code> whose <code>String</code>
     *     representation will be printed as an error.
     */
    void printlnError(Object obj);
}
