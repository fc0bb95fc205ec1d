/*
 * Lets code that writes through the OutputStream API send its bytes to an MJAsmOutput's print
 * methods. Each call locks the output object, so the bytes of one call are handed over in a single
 * print.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.io.OutputStream;

public class MJAsmStandardOutputStream
    extends OutputStream
{
    private final MJAsmOutput mjamo;


    public MJAsmStandardOutputStream(MJAsmOutput mjamo)
    {
        if (mjamo == null) {
            throw new IllegalArgumentException("Null MJAsmMessegesOutput");
        }
        this.mjamo = mjamo;
    }


    @Override
    public void write(int b)
    {
        // The cast keeps only the low eight bits, so 321 arrives as the byte 65.
        synchronized (mjamo) {
            // the argument is a single byte, not a number to print
            mjamo.print(new byte[] { (byte) b });
        }
    }

    @Override
    public void write(byte[] buffer)
    {
        synchronized (mjamo) {
            mjamo.print(buffer);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length)
    {
        synchronized (mjamo) {
            mjamo.print(buffer,offset,length);
        }
    }
}
