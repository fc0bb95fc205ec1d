/*
 * Gives PrintStream formatting over an MJAsmOutput; a null output is rejected by the wrapped
 * stream.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.io.PrintStream;

public class MJAsmStandardPrintStream
    extends PrintStream
{
    public MJAsmStandardPrintStream(MJAsmOutput mjaout)
    {
        super(new MJAsmStandardOutputStream(mjaout));
    }
}
