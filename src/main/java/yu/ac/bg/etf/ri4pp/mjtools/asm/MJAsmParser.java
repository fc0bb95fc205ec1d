package yu.ac.bg.etf.ri4pp.mjtools.asm;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.SymbolFactory;
import java_cup.runtime.lr_parser;

public class MJAsmParser extends java_cup.runtime.lr_parser {

  protected final static short _production_table[][] = unpackFromStrings(new String[] {""});

  protected final static short _action_table[][] = unpackFromStrings(new String[] {""});

  protected final static short _reduce_table[][] = unpackFromStrings(new String[] {""});
  
  protected CUP$MJAsmParser$actions action_obj;

  public MJAsmParser() {}

  public MJAsmParser(Scanner scanner) {
    super(scanner);
  }

  public MJAsmParser(Scanner scanner, SymbolFactory factory) {
    super(scanner, factory);
  }

  public short[][] production_table() { return _production_table; }

  public short[][] action_table() { return _action_table; }

  public short[][] reduce_table() { return _reduce_table; }

  protected void init_actions() {
    action_obj = new CUP$MJAsmParser$actions(this);
  }

  public Symbol do_action(int act_num, lr_parser parser, Stack stack, int top)
    throws Exception {
    return action_obj.CUP$MJAsmParser$do_action(act_num, parser, stack, top);
  }

  public int start_state() { return 0; }

  public int start_production() { return 0; }

  public int EOF_sym() { return 0; }

  public int error_sym() { return 1; }

  
  
  public void user_init() throws Exception {
		
		System.out.println("Encoding...");
		System.out.println();
	}
  
  public Symbol scan() throws Exception {

		Symbol t = mjAsmScanner.next_token();
		if (t == null) {
			if (atEOF) {
				return new Symbol(EOF_sym());
			}
			// first end of input yields the program-end token, then the real EOF
			atEOF = true;
			return new Symbol(66);
		}
    if (verbose)
      System.out.println(t);
		return t;
	}
  
  public MJAsmParser(MJAsmScanner mjAsmScanner) {
		super(mjAsmScanner);
		this.mjAsmScanner = mjAsmScanner;
		labelTable = new MJAsmLabelTable();
		unresolvedLabels = new MJAsmUnresolvedLabelQueue();
		lineBreaks = mjAsmScanner.getLineBreaks();
		bytecodeBuffer = new MJBytecodeBuffer();
	}

	public MJAsmScanner getMJAsmScanner() {
		return mjAsmScanner;
	}
	
	public void setErrorList(MJAsmErrorList errors) {
	  this.errors = errors;
	  logErrors = errors != null;
	}
	
	public MJAsmErrorList getErrors() {
		return errors;
	}
	
	public void setMJBytecodeBuffer(MJBytecodeBuffer buf) {
	  this.bytecodeBuffer = buf;
	}
	
	public MJBytecodeBuffer getMJBytecodeBuffer() {
		return bytecodeBuffer;
	}

	public boolean resolveLabels() {
		if (orgLabel != null) {
			int address = labelTable.getLabelAddress(orgLabel);
			if (address > 0)
				setCodeWordAt(10, address - 14);
			else 
				logSemanticError(1, orgLabelLeft, orgLabelRight);
		}
				
		for (int i = 0; i < unresolvedLabels.getSize(); i++) {
			int instrAddress = unresolvedLabels.getAddressAt(i);
			String name = unresolvedLabels.getLabelAt(i);
			int jumpAddress = unresolvedLabels.getLabelPositionAt(i);
			int labelAddress = labelTable.getLabelAddress(name);
			if (labelAddress > 0) {
				bytecodeBuffer.setShort(instrAddress + 1, labelAddress
					- instrAddress);
			} else {
				logSemanticError(1, jumpAddress, jumpAddress + name.length());
			}
		}
	return true;
	}
	
	public Symbol parse(boolean verbose) throws Exception {
		this.verbose = verbose;
	  Symbol ret = parse();
		if (errors.isEmpty()) {
			if (hasLabels)
				resolveLabels();
			if (errors.isEmpty()) {
				int size = bytecodeBuffer.getSize();
				bytecodeBuffer.setWord(2, size - 14);
				if (verbose)
					System.out.println();
				System.out.println("Done.");
			  return ret;
			}
		}
		if (verbose)
			System.err.println();
		System.err.println("Failed!");
		return ret;
	}

	public void syntax_error(Symbol cur_token) {
		if (logErrors) { 
			Object value = cur_token.value;
			if (value == null)
				logSemanticError(0, cur_token.left, cur_token.right);
			else 
				logSyntaxError(0, value.toString(), cur_token.left, cur_token.right);
		} else
			report_error("Syntax error", cur_token);
	}
	
	public void report_error(String message, Object info) {
		StringBuffer m = new StringBuffer(message);

		if (info instanceof MJAsmToken) {
			MJAsmToken token = (MJAsmToken)info;
			m.append(" at line: ");
			m.append(token.getLine() + 1);
			m.append(", column: ");
			m.append(token.getColumn() + 1);
			if (token.value != null) {
				m.append("; ");
				m.append(token.value);
			};

		} else {
			m.append(' ');
			m.append(info);
		}
		System.err.println(m);
	}

	public void report_fatal_error(String message, Object info)
			throws Exception {
		done_parsing();
		throw new MJAsmParserException("Unrecoverable syntax error.");
	}

	void logSyntaxError(int type, String message, int left, int right) {
		if (logErrors)
			errors.addError(new MJAsmSyntaxError(type, message, left, right - left + 1, 
					lineBreaks.getLine(left) + 1, lineBreaks.getColumn(left) + 1));
	}

	void logSemanticError(int type, int left, int right) {
		if (logErrors)
			errors.addError(new MJAsmSemanticError(type, left, right - left + 1, 
				lineBreaks.getLine(left) + 1, lineBreaks.getColumn(left) + 1));
	}
	
	void setCodeWordAt(int at, int word) {
		bytecodeBuffer.setWord(at, word);
	}
	
	void appendCodeInstruction(int op) {
		bytecodeBuffer.appendByte(op);
	}
	
	void appendCodeInstByte(int op, Integer arg, int expLeft, int expRight) {
		bytecodeBuffer.append2Bytes(op, arg);
	}
	
	void appendCodeInst2Byte(int op, Integer arg1, Integer arg2, int exp1Left, int exp1Right, int exp2Left, int exp2Right) {
		bytecodeBuffer.append3Bytes(op, arg1, arg2);
	}
	
	void appendCodeInstShort(int op, Integer arg, int left, int right) {
		bytecodeBuffer.appendByteAndShort(op, arg);
	}
	
	void appendCodeInstWord(int op, Integer arg, int left, int right) {
		bytecodeBuffer.appendByteAndWord(op, arg);
	}
	
	void appendCodeInstLabel(int op, String label, int left, int right) {
    hasLabels = true;
		int operandAddress = bytecodeBuffer.getSize();
		unresolvedLabels.insert(operandAddress, label, left);
		bytecodeBuffer.appendByteAndShort(op, operandAddress);
	}
	
	void declareLabel(String label, int left, int right) {
    hasLabels = true;
		if (!labelTable.insertLabel(label, bytecodeBuffer.getSize()))
			logSemanticError(2, left, right);
	}

	void setOrgLabel(String label, int left, int right) {
	 hasLabels = true;
	 orgLabel = label;
	 orgLabelLeft = left;
	 orgLabelRight = right;
	}
	
	private MJBytecodeBuffer bytecodeBuffer;
	private MJAsmScanner mjAsmScanner;
	private MJAsmLabelTable labelTable;
	private MJAsmUnresolvedLabelQueue unresolvedLabels;
	private MJAsmLineBreaks lineBreaks;
	private MJAsmErrorList errors;
	private boolean logErrors;
	private boolean verbose;
	private boolean atEOF;
  private String orgLabel;
  private int orgLabelLeft;
  private int orgLabelRight;
  private boolean hasLabels;
}
