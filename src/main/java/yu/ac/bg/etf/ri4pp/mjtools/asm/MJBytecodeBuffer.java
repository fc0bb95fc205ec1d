/*
 * Growable byte array that collects encoded output, with every multi-byte value written high byte
 * first. A new buffer already holds a 14-byte header: the two magic bytes followed by three zero
 * words, which setWord can overwrite in place later. The append methods grow the array on demand
 * and advance size, and size, not capacity, marks how many bytes are real.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

import yu.ac.bg.etf.ri4pp.mjtools.utils.MJByteArrayByteIterator;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJByteIterator;

public final class MJBytecodeBuffer {
	private byte[] bytes;
	private int size;
	
	public MJBytecodeBuffer() {
		bytes = new byte[1024];
		// Two magic bytes plus three 4-byte words, which decodeHeader reads as code size, data
		// size and main PC.
		size = 14;
		
		// Magic code
		bytes[0] = 0x4d;
		bytes[1] = 0x4a;
	}
	
	public int getSize() {
		return size;
	}
	
	public int getCapacity() {
		return bytes.length;
	}
	
	/**
	 * Keeps only the low 8 bits, so 300 is stored as 44 and -1 as 0xFF.
	 */
	public void appendByte(int value) {
		ensureCapacity(size + 1);
		
		bytes[size++] = (byte) value;
	}
	
	public void appendShort(int value) {
		ensureCapacity(size + 2);
		
		// 0x1234 is stored as 0x12 followed by 0x34.
		bytes[size++] = (byte) (value >>> 8);
		bytes[size++] = (byte) value;
	}
	
	public void append2Bytes(int oc, int oo) {
		ensureCapacity(size + 2);
		
		bytes[size++] = (byte) oc;
		bytes[size++] = (byte) oo;
	}
	
	public void append3Bytes(int oc, int ol, int oh) {
		ensureCapacity(size + 3);
		
		bytes[size++] = (byte) oc;
		bytes[size++] = (byte) ol;
		bytes[size++] = (byte) oh;
	}
	
	public void appendByteAndShort(int oc, int oos) {
		ensureCapacity(size + 3);
		
		bytes[size++] = (byte) oc;
		bytes[size++] = (byte) (oos >>> 8);
		bytes[size++] = (byte) oos;
	}
	
	public void appendByteAndWord(int oc, int oow) {
		ensureCapacity(size + 5);
		
		bytes[size++] = (byte) oc;
		bytes[size++] = (byte) (oow >>> 24);
		bytes[size++] = (byte) (oow >>> 16);
		bytes[size++] = (byte) (oow >>> 8);
		bytes[size++] = (byte) oow;
	}
	
	public void setShort(int i, int oos) {
		// Both bytes must lie inside the written region, so i may be at most size - 2.
		if(i < 0 || i >= size - 1) throw new IllegalArgumentException("Invalid bytecode index");
		
		bytes[i++] = (byte) (oos >>> 8);
		bytes[i] = (byte) oos;
	}
	
	public void setWord(int i, int oow) {
		// With size 14, i may be at most 10, which writes bytes 10 to 13.
		if(i < 0 || i >= size - 3) throw new IllegalArgumentException("Invalid bytecode index");
		
		bytes[i++] = (byte) (oow >>> 24);
		bytes[i++] = (byte) (oow >>> 16);
		bytes[i++] = (byte) (oow >>> 8);
		bytes[i] = (byte) oow;
	}
	
	public MJByteIterator getByteIterator() {
		return new MJByteArrayByteIterator(bytes, size);
	}
	
	/**
	 * Returns the backing array itself, which may be longer than size.
	 */
	byte[] getBytes() {
		return bytes;
	}
	
	void trimToSize() {
		int oldCapacity = bytes.length;
		if (size < oldCapacity) {
			byte oldData[] = bytes;
			bytes = new byte[size];
			System.arraycopy(oldData, 0, bytes, 0, size);
		}
	}
	
	private void ensureCapacity(int minCapacity) {
		int oldCapacity = bytes.length;
		if (minCapacity > oldCapacity) {
			byte oldData[] = bytes;
			// Grows by half plus one, so 1024 becomes 1537. If that is still short it jumps
			// straight to minCapacity, and only the first size bytes are carried over.
			int newCapacity = (oldCapacity * 3) / 2 + 1;
			if (newCapacity < minCapacity) newCapacity = minCapacity;
			bytes = new byte[newCapacity];
			System.arraycopy(oldData, 0, bytes, 0, size);
		}
	}
}
