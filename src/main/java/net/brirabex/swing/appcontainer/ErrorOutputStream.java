/*
 * Holds error output in memory and calls AppContainer.fireError on the first write after
 * construction or reset. Each write is checked against MAX_SIZE only before it starts, so with
 * 1000 bytes held a 100-byte write is stored whole, leaving 1100, and every later write is
 * dropped. toString caches the decoded text until the next write or reset.
 */
package net.brirabex.swing.appcontainer;

import java.io.ByteArrayOutputStream;

final class ErrorOutputStream extends ByteArrayOutputStream {
	private static final int MAX_SIZE = 1024;

	private String toStr;
	private boolean errorOccurred;
	
	public ErrorOutputStream() {
		super(ErrorOutputStream.MAX_SIZE);
	}
	
	public void write(int b) {
		synchronized (this) {
			if (count < ErrorOutputStream.MAX_SIZE) {
				if (toStr != null) {
					toStr = null;
				}
				
				// In bounds because buf starts with MAX_SIZE bytes and count is below that.
				buf[count++] = (byte) b;
				if (!errorOccurred) {
					errorOccurred = true;
					fireError();
				}
			}
		}
	}
	
	public void write(byte[] b, int off, int len) {
		synchronized (this) {
			if (count < ErrorOutputStream.MAX_SIZE) {
				if (toStr != null) {
					toStr = null;
				}
				
				super.write(b, off, len);
				if (!errorOccurred) {
					errorOccurred = true;
					fireError();
				}
			}
		}
	}
	
	public void reset() {
		synchronized (this) {
			count = 0;
			toStr = null;
			errorOccurred = false;
		}
	}

	public String toString() {
		synchronized (this) {
			if (toStr == null) {
				// Decoded with the platform default charset and cached until the next write or
				// reset.
				toStr = new String(buf, 0, count);
			}

			return toStr;
		}
	}
	
	private void fireError() {
		AppContainer.fireError();
	}
}
