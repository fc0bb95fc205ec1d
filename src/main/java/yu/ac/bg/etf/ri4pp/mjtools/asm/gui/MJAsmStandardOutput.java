package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Class for providing a standard output on the system
 *  output and system error streams.
 */
public final class MJAsmStandardOutput
    extends MJAsmAbstractOutput
{
    /**
     * Gates every write; starts true and is the only check made before writing.
     */
    private boolean enabled;

    /**
     * True while ps is errorps: set by setPrintErrors and reset to false by clear().
     */
    private boolean printErrors;

    /** The stream currently written to. */
    private PrintStream ps;

    /**
     * Fixed at construction; ps points at this while errors are printed.
     */
    private PrintStream errorps;

    /**
     * Fixed at construction; ps starts here and returns here on clear().
     */
    private PrintStream normalps;



    /**
     * Constructs a new <code>MJAsmStandardOutput</code> using the
     *  system output, and system error streams.
     */
    public MJAsmStandardOutput()
    {
        this(System.out,System.err);
    }

    /**
     * Constructs a new <code>MJAsmStandardOutput</code> using the
     *  specified output streams.
     *
     * @param ps the <code>PrintStream</code> to write text to;
     *     must not be <code>null</code>.
     *
     * @param errorps the error <code>PrintStream</code> to write
     *     text to; must not be <code>null</code>.
     *
     * @throws IllegalArgumentException if the specified
     *     <code>PrintStream</code> is <code>null</code>.
     *
     * @throws IllegalArgumentException if the specified
     *     error <code>PrintStream</code> is <code>null</code>.
     */
    public MJAsmStandardOutput(PrintStream ps, PrintStream errorps)
    {
        if (ps == null) {
            throw new IllegalArgumentException("Invalid PrintStream");
        }
        if (errorps == null) {
            throw new IllegalArgumentException("Invalid ErrorPrintStream");
        }

        enabled = true;
        this.ps = ps;
        this.normalps = ps;
        this.errorps = errorps;
    }

    /**
     * Constructs a new <code>MJAsmStandardOutput</code> using the
     *  specified output streams.
     *
     * @param os the <code>OutputStream</code> to write data to.
     *
     * @param errorOs the error <code>OutputStream</code> to write
     *     data to.
     */
    public MJAsmStandardOutput(OutputStream os, OutputStream errorOs)
    {
        // A null stream already fails inside the PrintStream constructor, so the null checks of
        // the other constructor are never reached from here.
        this(new PrintStream(os),new PrintStream(errorOs));
    }



    /**
     * Writes the <code>String</code> representation of
     *  the specified <code>String</code>.
     *
     * @param s the <code>String</code> representation
     *     of the specified <code>String</code> to write.
     *
     * @see #writeln(String)
     * @see #writeln()
     */
    protected void write(String s)
    {
        if (enabled) {
            ps.print(s);
        }
    }



    /**
     * Writes the new line separator.
     *
     * @see #write(String)
     * @see #writeln(String)
     */
    protected void writeln()
    {
        if (enabled) {
            ps.println();
        }
    }

    /**
     * Writes the <code>String</code> representation of
     *  the specified <code>String</code> followed by
     *  a new line separator.
     *
     * @param s a <code>String</code> object to write.
     *
     * @see #write(String)
     * @see #writeln()
     */
    protected void writeln(String s)
    {
        if (enabled) {
            ps.println(s);
        }
    }



    /**
     * Checks whether this <code>MJAsmStandardOutput</code>
     *  is enabled, i.e. whether anything will be displayed.
     *
     * @return <code>true</code> if the output is enabled,
     *     <code>false<code> otherwise.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Sets this <code>MJAsmStandardOutput</code> enabled.
     *
     * @param enabled the value of <code>true</code> if the
     *     output is enabled, <code>false<code> otherwise.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Checks whether errors will be printed normally,
     *  or not.
     *
     * @return <code>true</code> if errors will be
     *     printed normally, <code>false<code> otherwise.
     */
    public boolean isPrintingErrors()
    {
        return printErrors;
    }

    /**
     * Sets whether to print errors normally, or not.
     *
     * @param printErrors the value of <code>true</code>
     *     if errors will be printed normally,
     *     <code>false<code> otherwise.
     */
    public void setPrintErrors(boolean printErrors)
    {
        this.printErrors = printErrors;

        // Every later write, normal or error, goes to the stream chosen here until the flag is
        // changed again.
        if (printErrors) {
            ps = errorps;
        }
        else {
            ps = normalps;
        }
    }

    /**
     * Clears this <code>MJAsmStandardOutput</code>.
     * Switches back to the normal stream and writes
     *    a new line separator to it.
     */
    public void clear()
    {
        // A console stream cannot be erased, so clearing only switches back to the normal stream
        // and ends the line. The printErrors flag is reset to match. When disabled, nothing
        // happens and the stream stays as chosen.
        if (enabled) {
            ps = normalps;
            printErrors = false;
            ps.println();
        }
    }
}
