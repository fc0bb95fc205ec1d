/*
 * Loads bytecode and runs it one instruction at a time with interpretInstruction, using an
 * expression stack, a procedure stack, a heap and static data memory. The bytecode has the two
 * header bytes 77 and 74, then the code size, data size and main entry PC as big-endian ints, then
 * exactly that many code bytes. Programs run on a daemon thread. The interpreter runs straight
 * through, while the debugger checks for a pause request, a single step or a breakpoint before
 * each instruction. run, runNext and debug start a thread only when no interpreter is set, and run
 * and debug also require no debugger. Each thread clears its own field when it ends, which allows
 * load and new runs again. Listeners hear of loads, starts, pauses and ends, and all program I/O
 * goes through inout.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

import static yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMInstructionCodes.*;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import yu.ac.bg.etf.ri4pp.mjtools.utils.MJByteIterator;
import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMConsoleFrame;

public final class MJVM {

	private static final String INVLID_CODE_SIZE = "Invlid code size";
	private static final String NOT_LOADED = "No bytecode loaded";

	/**
	 * Created by the first successful load and reused by later loads; while it is null, run,
	 * runNext and debug throw.
	 */
	MJVMCodeMemory code;

	MJVMDataMemory data;

	MJVMHeapMemory heap;

	MJVMPStack pstack;

	MJVMEStack estack;

	MJVMInputOutput inout;

	MJVMBreakPoints breakPoints;

	MJVMListenerList listeners;

	/**
	 * Set by run and cleared by the thread itself when it stops or finishes, so non-null means a
	 * plain run is active.
	 */
	volatile MJVMInterpreter interpreter;

	/**
	 * Set by runNext or debug and cleared by the thread when it ends; while set, load is refused
	 * and run does nothing.
	 */
	volatile MJVMDebuger debuger;

	/**
	 * Holds the start time in milliseconds while a thread runs, and is then overwritten with the
	 * run's duration.
	 */
	volatile long elapsedTime;

	public MJVM() {
		// Default sizes: heap 1024, procedure stack 256, expression stack 32.
		this(1024, 256, 32);
	}

	public MJVM(File file) throws IOException {
		this();
		load(file);
	}

	public MJVM(InputStream is) throws IOException {
		this(is, true);
	}

	public MJVM(InputStream is, boolean close) throws IOException {
		this();
		load(is, close);
	}

	public MJVM(MJVMInputOutput inout) {
		this(1024, 256, 32, inout);
	}

	public MJVM(int heapSize, int pSize, int eSize) {
		this(heapSize, pSize, eSize, new MJVMBreakPoints());
		// The console window serves as the I/O and is also registered as a listener, so it sees
		// load, run and debug events.
		MJVMConsoleFrame frame = new MJVMConsoleFrame(this);
		this.inout = frame;
		addMJVMListener(frame);	
	}

	public MJVM(int heapSize, int pSize, int eSize, MJVMInputOutput inout) {
		this(heapSize, pSize, eSize, new MJVMBreakPoints());
		if (inout == null) {
			throw new IllegalArgumentException("Null MJVMInputOutput");
		}
		this.inout = inout;
	}

	/**
	 * Shared setup for the public constructors, which must each assign inout afterwards.
	 */
	private MJVM(int heapSize, int pSize, int eSize, MJVMBreakPoints breakPoints) {
		heap = new MJVMHeapMemory(heapSize);
		pstack = new MJVMPStack(pSize);
		estack = new MJVMEStack(eSize);
		this.breakPoints = breakPoints;
		listeners = new MJVMListenerList();
	}

	public boolean getEcho() {
		return inout.getEcho();
	}

	public void setEcho(boolean echo) {
		inout.setEcho(echo);
	}

	public void addMJVMListener(MJVMListener listener) {
		listeners.addMJVMListener(listener);
	}

	public void removeMJVMListener(MJVMListener listener) {
		listeners.removeMJVMListener(listener);
	}

	public void removeAllMJVMListeners() {
		listeners.removeAllMJVMListeners();
	}

	public MJVMBreakPoints getBreakPoints() {
		return breakPoints;
	}

	public void setBreakPoints(int[] breakPoints) {
		// Installs a new set, so a set obtained earlier from getBreakPoints no longer affects this
		// machine.
		this.breakPoints = new MJVMBreakPoints(breakPoints);
	}

	public void setBreakPoints(MJVMBreakPoints breakPoints) {
		if (breakPoints == null) {
			// A null argument clears the current set rather than installing null.
			this.breakPoints.removeAllBreakPoints();
		} else {
			this.breakPoints = breakPoints;
		}
	}

	public void addBreakPoint(int address) {
		breakPoints.addBreakPoint(address);
	}

	public void addBreakPoints(int[] addresses) {
		breakPoints.addBreakPoints(addresses);
	}

	public void addBreakPoints(MJVMBreakPoints breakPoints) {
		this.breakPoints.addBreakPoints(breakPoints);
	}

	public void removeBreakPoint(int address) {
		breakPoints.removeBreakPoint(address);
	}

	public void removeAllBreakPoints() {
		breakPoints.removeAllBreakPoints();
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void load(InputStream is, boolean close) throws IOException {
		if (is == null) {
			throw new IllegalArgumentException("Null input stream");
		}
		// Refused while a thread runs, since that thread reads the code and memories being
		// replaced here.
		if (interpreter != null) {
			throw new MJVMStateException("MJVM is interpreting");
		}
		if (debuger != null) {
			throw new MJVMStateException("MJVM is debugging");
		}
		DataInputStream dis = null;
		byte[] sbyte = new byte[2];
		try {
			dis = new DataInputStream(is);
			// An empty stream also fails here: read returns -1 and the array keeps its zeros,
			// which do not match the header.
			if (dis.read(sbyte, 0, 2) >= 0 && sbyte[0] == 77 && sbyte[1] == 74) {
				int codeSize = dis.readInt();
				if (codeSize <= 0) {
					throw new MJBytecodeFormatException("CodeSize <= 0");
				}
				int dataSize = dis.readInt();
				if (dataSize < 0) {
					throw new MJBytecodeFormatException("DataSize < 0");
				}
				int mainPC = dis.readInt();
				// The entry point must index a code byte; for example, a codeSize of 10 allows 0
				// to 9.
				if (mainPC < 0 || mainPC >= codeSize) {
					throw new MJBytecodeFormatException("mainPC out of code area");
				}
				if (data == null) {
					data = new MJVMDataMemory(dataSize);
				} else {
					// A fresh array gives zeroed static data for the new program.
					data.setMemory(new int[dataSize]);
				}
				int read;
				if (code == null) {
					code = new MJVMCodeMemory(codeSize, mainPC);
					// The first load reads straight into the new memory's buffer; later loads fill
					// a new array and install it with the new entry point.
					read = dis.readNBytes(code.getCodeMemory(), 0, codeSize);
				} else {
					byte[] bytes = new byte[codeSize];
					read = dis.readNBytes(bytes, 0, codeSize);
					code.setCodeMemory(bytes);
					code.setMainPC(mainPC);
				}
				// readNBytes returns fewer than codeSize bytes only at end of stream, so truncated
				// code is rejected.
				if (read != codeSize) {
					throw new MJBytecodeFormatException(INVLID_CODE_SIZE);
				}
				// The runtime memories are reset and the breakpoints dropped, because those
				// addresses belonged to the previous code.
				heap.reset();
				pstack.reset();
				estack.reset();
				breakPoints.removeAllBreakPoints();
				listeners.fireBytecodeLoaded();
				return;
			}
			throw new MJBytecodeFormatException("Invalid bytecode stream");
		} catch (IOException e) {
			throw e;
		} finally {
			// Closing the DataInputStream also closes the stream it wraps. With close set to
			// false, the caller keeps ownership of is.
			if (close && dis != null) {
				dis.close();
			}
		}
	}

	public void load(InputStream is) throws IOException {
		load(is, true);
	}

	public void load(File file) throws IOException {
		if (file == null) {
			throw new IllegalArgumentException("Null object file");
		}
		FileInputStream fis = new FileInputStream(file);
		try {
			load(fis, true);
		} catch (IOException e) {
			throw e;
		} finally {
			fis.close();
		}
	}

	public void load(String file) throws IOException {
		if (file == null) {
			throw new IllegalArgumentException("Null object file name");
		}
		FileInputStream fis = new FileInputStream(file);
		try {
			load(fis, true);
		} catch (IOException e) {
			throw e;
		} finally {
			fis.close();
		}
	}

	/**
	 * Reads the same format as the stream loader, assembling each int with nextWord, and
	 * additionally rejects any bytes left after the code.
	 */
	public void load(MJByteIterator iter) throws MJBytecodeFormatException {
		int codeSize, dataSize, mainPC;
		if (iter == null) {
			throw new IllegalArgumentException("Null bytecode iterator");
		}
		if (interpreter != null) {
			throw new MJVMStateException("MJVM is running");
		}
		if (debuger != null) {
			throw new MJVMStateException("MJVM is debugging");
		}
		// Each nextByte runs only after hasNext succeeds, so a one-byte or empty source fails
		// cleanly.
		if (iter.hasNext() && iter.nextByte() == 77 && iter.hasNext() && iter.nextByte() == 74) {
			int word = nextWord(iter);
			if (word <= 0) {
				throw new MJBytecodeFormatException("CodeSize <= 0");
			}
			codeSize = word;
			word = nextWord(iter);
			if (word < 0) {
				throw new MJBytecodeFormatException("DataSize < 0");
			}
			dataSize = word;
			word = nextWord(iter);
			if (word < 0 || word >= codeSize) {
				throw new MJBytecodeFormatException("mainPC out of code area");
			}
			mainPC = word;
			if (data == null) {
				data = new MJVMDataMemory(dataSize);
			} else {
				data.setMemory(new int[dataSize]);
			}
			if (code == null) {
				code = new MJVMCodeMemory(codeSize, mainPC);
				byte[] bytes = code.getCodeMemory();
				for (int i = 0, n = bytes.length; i < n; i++) {
					if (!iter.hasNext()) {
						throw new MJBytecodeFormatException(INVLID_CODE_SIZE);
					}
					bytes[i] = iter.nextByte();
				}
				if (iter.hasNext()) {
					throw new MJBytecodeFormatException(INVLID_CODE_SIZE);
				}
			} else {
				byte[] bytes = new byte[codeSize];
				for (int i = 0, n = bytes.length; i < n; i++) {
					if (!iter.hasNext()) {
						throw new MJBytecodeFormatException(INVLID_CODE_SIZE);
					}
					bytes[i] = iter.nextByte();
				}
				if (iter.hasNext()) {
					throw new MJBytecodeFormatException(INVLID_CODE_SIZE);
				}
				code.setCodeMemory(bytes);
				code.setMainPC(mainPC);				
			}
			heap.reset();
			pstack.reset();
			estack.reset();
			breakPoints.removeAllBreakPoints();
			listeners.fireBytecodeLoaded();
		} else {
			throw new MJBytecodeFormatException("Invalid bytecode");
		}
	}

	/**
	 * Does nothing if an interpreter or debugger is already active. Refused before the first
	 * successful load, as are runNext and debug.
	 */
	public void run() {
		if (code == null) {
			throw new MJVMStateException(NOT_LOADED);
		}
		if (interpreter == null && debuger == null) {
			interpreter = new MJVMInterpreter();
			interpreter._start();
		}
	}

	/**
	 * Single steps. The first call starts a debugger in step mode, which pauses before the first
	 * instruction. Each later call lets exactly one instruction run and then pauses again. It does
	 * nothing while a plain run is active.
	 */
	public void runNext() {
		if (code == null) {
			throw new MJVMStateException(NOT_LOADED);
		}
		if (interpreter == null) {
			MJVMDebuger d = debuger;
			if (d == null) {
				d = new MJVMDebuger(true);
				debuger = d;
				d._start();
			} else {
				d._next();
			}
		}
	}

	/**
	 * Starts a debugger that runs until a breakpoint or pause request, or resumes a debugger that
	 * is already paused.
	 */
	public void debug() {
		if (code == null) {
			throw new MJVMStateException(NOT_LOADED);
		}
		if (interpreter == null) {
			MJVMDebuger d = debuger;
			if (d == null) {
				d = new MJVMDebuger(false);
				debuger = d;
				d._start();
			} else {
				d._resume();
			}
		}
	}

	public void stop() {
		// Both fields are read once into locals, because the thread may set them to null at any
		// moment.
		MJVMInterpreter i = interpreter;
		MJVMDebuger d = debuger;
		if (i != null) {
			// _stop joins the thread, so this call blocks until the thread has ended.
			i._stop();
		} else if (d != null) {
			d._stop();
		}
	}

	public void pause() {
		MJVMDebuger d = debuger;
		if (d != null) {
			// Affects only a debugger; the pause takes effect before the next instruction.
			d._pause();
		}
	}

	public void resume() {
		MJVMDebuger d = debuger;
		if (d != null) {
			d._resume();
		}
	}

	/**
	 * Blocks until the active thread ends, and returns at once when none is active.
	 */
	public void waitFor() {
		MJVMInterpreter i = interpreter;
		MJVMDebuger d = debuger;
		if (i != null) {
			i._join();
		} else if (d != null) {
			d._join();
		}
	}

	public void shutdown() {
		stop();
		listeners.fireMachineShutdown();
	}

	public MJVMCodeMemory getCodeMemory() {
		return code;
	}

	public MJVMDataMemory getDataMemory() {
		return data;
	}

	public MJVMHeapMemory getHeapMemory() {
		return heap;
	}

	public MJVMPStack getPStackMemory() {
		return pstack;
	}

	public MJVMEStack getEStackMemory() {
		return estack;
	}

	/**
	 * Builds a big-endian int from four bytes. The mask stops a negative byte from spreading its
	 * sign bits. For example, bytes 0,0,1,2 give ((1<<8)|2) = 258, and byte -1 contributes 255.
	 */
	int nextWord(MJByteIterator iter) throws MJBytecodeFormatException {
		int word = 0;
		for (int i = 3; i >= 0; i--) {
			if (!iter.hasNext()) {
				throw new MJBytecodeFormatException("Invalid bytecode");
			}
			word = (word << 8) | (iter.nextByte() & 0xFF);
		}
		return word;
	}

	/**
	 * Called by _start before each thread begins, so every run starts from reset memories.
	 */
	void reset() {
		code.reset();
		data.reset();
		heap.reset();
		pstack.reset();
		estack.reset();
	}

	/**
	 * Runs the instruction at the current PC. It returns false only when RETURN finds an empty
	 * procedure stack, which means the outermost procedure has returned. Runtime faults throw
	 * MJVMRuntimeError.
	 */
	boolean interpretInstruction() throws MJVMRuntimeError {
		int a, b;
		byte instruction = code.nextByte();
		switch (instruction) {
			case LOAD:
				estack.push(pstack.getLocal(code.nextByte()));
				break;
			case LOAD_0:
				estack.push(pstack.getLocal(0));
				break;
			case LOAD_1:
				estack.push(pstack.getLocal(1));
				break;
			case LOAD_2:
				estack.push(pstack.getLocal(2));
				break;
			case LOAD_3:
				estack.push(pstack.getLocal(3));
				break;
			case STORE:
				pstack.setLocal(code.nextByte(), estack.pop());
				break;
			case STORE_0:
				pstack.setLocal(0, estack.pop());
				break;
			case STORE_1:
				pstack.setLocal(1, estack.pop());
				break;
			case STORE_2:
				pstack.setLocal(2, estack.pop());
				break;
			case STORE_3:
				pstack.setLocal(3, estack.pop());
				break;
			case GETSTATIC:
				// The two-byte operand is the static data address.
				estack.push(data.getValueAt(code.nextShort()));
				break;
			case PUTSTATIC:
				data.setValueAt(code.nextShort(), estack.pop());
				break;
			case GETFIELD:
				estack.push(heap.getObjectField(estack.pop(), code.nextShort()));
				break;
			case PUTFIELD:
				// Java evaluates arguments left to right, so the first argument receives the top
				// of the stack. The same holds for the array instructions below.
				heap.setObjectField(estack.pop(), estack.pop(), code.nextShort());
				break;
			case CONST_0:
				estack.push(0);
				break;
			case CONST_1:
				estack.push(1);
				break;
			case CONST_2:
				estack.push(2);
				break;
			case CONST_3:
				estack.push(3);
				break;
			case CONST_4:
				estack.push(4);
				break;
			case CONST_5:
				estack.push(5);
				break;
			case CONST_M1:
				estack.push(-1);
				break;
			case CONST:
				estack.push(code.nextWord());
				break;
			case ADD:
				estack.push(estack.pop() + estack.pop());
				break;
			case SUB:
				// The first pop is the right operand. For example, pushing 7 then 3 gives -3 + 7 =
				// 4.
				estack.push(-estack.pop() + estack.pop());
				break;
			case MUL:
				estack.push(estack.pop() * estack.pop());
				break;
			case DIV:
				// The divisor is on top, so it is popped first and checked before the dividend.
				b = estack.pop();
				if (b == 0) {
					throw new MJVMRuntimeError("Division by zero");
				}
				estack.push(estack.pop() / b);
				break;
			case REM:
				b = estack.pop();
				if (b == 0) {
					throw new MJVMRuntimeError("Division by zero");
				}
				estack.push(estack.pop() % b);
				break;
			case NEG:
				estack.push(-estack.pop());
				break;
			case SHL:
				b = estack.pop();
				estack.push(estack.pop() << b);
				break;
			case SHR:
				b = estack.pop();
				estack.push(estack.pop() >> b);
				break;
			case INC:
				// Takes a local index and a signed byte delta, so a local can change by -128 to
				// 127 in one step.
				a = code.nextByte();
				b = pstack.getLocal(a);
				pstack.setLocal(a, b + code.nextByte());
				break;
			case NEW:
				estack.push(heap.alloc(code.nextShort()));
				break;
			case NEWARRAY:
				a = code.nextByte();
				b = estack.pop();
				// the operand byte selects the element size
				if (a == 0) {
					a = heap.alloc(b + 4);
				} else {
					a = heap.alloc(b * 4 + 4);
				}
				// The length is stored in the first allocated slot, and the reference pushed is
				// one past it.
				heap.setValueAt(a, b);
				estack.push(a + 1);
				break;
			case ALOAD:
				estack.push(heap.getWordArrayField(estack.pop(), estack.pop()));
				break;
			case ASTORE:
				heap.setWordArrayField(estack.pop(), estack.pop(), estack.pop());
				break;
			case BALOAD:
				estack.push(heap.getByteArrayField(estack.pop(), estack.pop()));
				break;
			case BASTORE:
				// The top value is narrowed to a byte before it is stored.
				heap.setByteArrayField((byte) estack.pop(), estack.pop(), estack.pop());
				break;
			case ARRAYLENGTH:
				estack.push(heap.getArrayLength(estack.pop()));
				break;
			case POP:
				estack.pop();
				break;
			case DUP:
				a = estack.pop();
				estack.push(a);
				estack.push(a);
				break;
			case DUP2:
				a = estack.pop();
				b = estack.pop();
				estack.push(b);
				estack.push(a);
				estack.push(b);
				estack.push(a);
				break;
			case JMP:
				// The PC is already three bytes past the instruction start, after the opcode and
				// the two-byte offset, so subtracting 3 makes the offset relative to the opcode.
				// For example, JMP at 10 with offset 5 lands at 15.
				code.jumpRelative(code.nextShort() - 3);
				break;
			case JEQ:
				a = code.nextShort();
				if (estack.pop() == estack.pop()) {
					code.jumpRelative(a - 3);
				}
				break;
			case JNE:
				a = code.nextShort();
				if (estack.pop() != estack.pop()) {
					code.jumpRelative(a - 3);
				}
				break;
			case JLT:
				a = code.nextShort();
				// The right operand comes off first, so this jumps when left < right. For example,
				// pushing 2 then 5 tests 5 > 2 and jumps.
				if (estack.pop() > estack.pop()) {
					code.jumpRelative(a - 3);
				}
				break;
			case JLE:
				a = code.nextShort();
				if (estack.pop() >= estack.pop()) {
					code.jumpRelative(a - 3);
				}
				break;
			case JGT:
				a = code.nextShort();
				if (estack.pop() < estack.pop()) {
					code.jumpRelative(a - 3);
				}
				break;
			case JGE:
				a = code.nextShort();
				if (estack.pop() <= estack.pop()) {
					code.jumpRelative(a - 3);
				}
				break;
			case CALL:
				a = code.nextShort();
				// The saved return address is the PC after the offset operand, which is where
				// RETURN resumes.
				pstack.push(code.getPC());
				code.jumpRelative(a - 3);
				break;
			case RETURN:
				if (pstack.getPSP() == 0) {
					return false;
				}
				code.setPC(pstack.pop());
				break;
			case ENTER:
				// a is taken from estack into locals and b is the number of zeroed slots. The
				// instruction saves the old frame pointer and starts the frame at the current top.
				// It reserves b zeroed slots and then a more, and moves a values from estack into
				// locals a-1 down to 0.
				a = code.nextByte();
				b = code.nextByte();
				pstack.push(pstack.getFP());
				pstack.setFP(pstack.getPSP());
				for (int i = b - 1; i >= 0; i--) {
					pstack.push(0);
				}
				pstack.setPSP(pstack.getPSP() + a);
				for (int i = a - 1; i >= 0; i--) {
					pstack.setLocal(i, estack.pop());
				}
				break;
			case EXIT:
				// Drops the frame and restores the caller's frame pointer saved by ENTER.
				pstack.setPSP(pstack.getFP());
				pstack.setFP(pstack.pop());
				break;
			case READ:
				estack.push(inout.readInt());
				break;
			case PRINT:
				// The top value is passed as print's second argument, and the value beneath it is
				// printed.
				a = estack.pop();
				inout.print(estack.pop(), a);
				break;
			case BREAD:
				estack.push(inout.readByte());
				break;
			case BPRINT:
				a = estack.pop();
				inout.print((char) estack.pop(), a);
				break;
			case TRAP:
				StringBuffer buffer = new StringBuffer("Trap(");
				buffer.append(code.nextByte());
				buffer.append(')');
				throw new MJVMRuntimeError(buffer.toString());
			default:
				buffer = new StringBuffer("Illegal opcode: ");
				buffer.append(instruction);
				throw new MJVMRuntimeError(buffer.toString());
		}
		return true;
	}

	/**
	 * Runs instructions with no breakpoint checks. It clears its field before notifying listeners,
	 * so a listener can start a new run.
	 */
	final class MJVMInterpreter extends MJVMThread {

		public MJVMInterpreter() {
			super("MJVMInterpreter");
		}

		protected boolean loop() throws MJVMRuntimeError {
			return interpretInstruction();
		}

		protected void fireStarted() {
			listeners.fireInterpretationStarted();
		}

		protected void fireFinished() {
			interpreter = null;
			listeners.fireInterpretationFinished();
		}

		protected void fireStopped() {
			interpreter = null;
			listeners.fireInterpretationStopped();
		}
	}

	final class MJVMDebuger extends MJVMThread {

		/**
		 * pause is held while execution should wait; next requests one more instruction and then
		 * another pause. Both are read and written only under this object's monitor.
		 */
		private boolean pause;
		private boolean next;

		public MJVMDebuger(boolean next) {
			super("MJVMDebuger");
			this.next = next;
		}

		protected boolean loop() throws MJVMRuntimeError {
			int pc = code.getPC();
			synchronized (this) {
				// Checking and waiting under the monitor keeps a _resume or _next from being lost
				// between the test and the wait.
				pause = pause || next || breakPoints.isBreakPoint(pc);
				if (pause) {
					// This pause takes the step request, so a later resume runs on.
					next = false;
					listeners.fireDebuggingPaused(pc);
					try {
						while (pause) {
							// Looping rechecks the flag after every wakeup, so only a _resume or
							// _next that cleared it lets execution continue.
							wait();
						}
					} catch (InterruptedException e) {
						// The interrupt sent by _stop ends the debugger while it waits.
						return false;
					}
					listeners.fireDebuggingResumed();
					// If _next caused the wakeup, the machine pauses again before the following
					// instruction, so exactly one instruction runs.
					pause = next;
					next = false;
				}
			}
			return interpretInstruction();
		}

		public void _pause() {
			synchronized (this) {
				pause = true;
			}
		}

		public void _resume() {
			synchronized (this) {
				pause = false;
				notify();
			}
		}

		public void _next() {
			synchronized (this) {
				next = true;
				pause = false;
				notify();
			}
		}

		protected void fireStarted() {
			listeners.fireDebuggingStarted();
		}

		protected void fireFinished() {
			debuger = null;
			listeners.fireDebuggingFinished();
		}

		protected void fireStopped() {
			debuger = null;
			listeners.fireDebuggingStopped();
		}
	}

	/**
	 * Runs a loop step until stop is set, the step returns false, or an error is thrown, and
	 * reports the outcome to listeners. It is a daemon thread, so it does not keep the JVM alive.
	 */
	abstract class MJVMThread extends Thread {

		volatile boolean stop;

		protected MJVMThread(String name) {
			super(name);
			setDaemon(true);
		}

		public void run() {
			elapsedTime = System.currentTimeMillis();
			try {
				while (!stop && loop());
			} catch (MJVMRuntimeError e) {
				inout.println();
				inout.printError("Exception at address ");
				// The PC has already moved past the opcode byte, so subtracting one points back to
				// it for instructions that read no operand.
				inout.printError(code.getPC() - 1);
				inout.printlnError(": ");
				inout.printlnError(e.getMessage());
				inout.println();
			} catch (IllegalArgumentException e) {
				inout.println();
				inout.printError("Exception at address ");
				inout.printError(code.getPC() - 1);
				inout.printlnError(": ");
				inout.printlnError(e.getMessage());
				inout.println();
			} catch (Throwable t) {
				inout.println();
				inout.printlnError("MJVM Internal Error");
				inout.println();
				inout.printlnError(t.getMessage());
			}
			elapsedTime = System.currentTimeMillis() - elapsedTime;
			// A set stop flag means the user stopped the run; a normal end or a runtime error
			// counts as finished.
			if (stop) {
				fireStopped();
			} else {
				fireFinished();
			}
		}

		/**
		 * Clears the I/O, resets memory and notifies listeners on the caller's thread before the
		 * new thread starts.
		 */
		public void _start() {
			inout.clear();
			reset();
			fireStarted();
			start();
		}

		public void _stop() {
			stop = true;
			// abortInput and interrupt wake a thread that is blocked on a read or waiting in a
			// debugger pause, so the join that follows can return.
			inout.abortInput();
			interrupt();
			_join();
		}

		/**
		 * If the waiting thread is interrupted, join returns early and the interruption is
		 * ignored.
		 */
		public void _join() {
			try {
				join();
			} catch (InterruptedException e) {
			}
		}

		protected abstract boolean loop() throws MJVMRuntimeError;

		protected abstract void fireStarted();

		protected abstract void fireFinished();

		protected abstract void fireStopped();
	}
}
