/*
 * Turns each rule reduction of an LR parse of assembler source into calls on the owning
 * MJAsmParser, and builds the java_cup Symbol that stands for the reduced nonterminal. The
 * lr_parser engine calls CUP$MJAsmParser$do_action with the number of the rule being reduced and
 * with its symbol stack. The matching case reads the rule's right-hand-side symbols from the top
 * of that stack. It passes their values and source positions to the parser's recording methods:
 * setCodeWordAt, setOrgLabel, declareLabel and the appendCode family. It then builds the result
 * through parser.getSymbolFactory(). The only state is the parser reference, so every effect lands
 * in the parser in the order the reductions happen, which follows the input from left to right;
 * action 0 reduces the start rule and ends the parse.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

import java_cup.runtime.lr_parser;

/** Cup generated class to encapsulate user supplied action code.*/
@SuppressWarnings({"rawtypes", "unchecked", "deprecation"})
class CUP$MJAsmParser$actions {
  
  // Owning parser. Every action gets its symbol factory from this parser and sends recorded
  // directives, labels and instruction operands to it. Because the field is final, one actions
  // object stays bound to a single parser for its whole life.
  private final MJAsmParser parser;

  /** Constructor */
  CUP$MJAsmParser$actions(MJAsmParser parser) {
    // Binds the parser that all actions call back into; do_action relies on this field being set,
    // since each case calls parser.getSymbolFactory().
    this.parser = parser;
  }
  
  /** Method with the actual generated action code. */
  public final java_cup.runtime.Symbol CUP$MJAsmParser$do_action(
    int                        CUP$MJAsmParser$act_num,
    lr_parser                  CUP$MJAsmParser$parser,
    java.util.Stack            CUP$MJAsmParser$stack,
    int                        CUP$MJAsmParser$top)
    throws java.lang.Exception {

    /* Symbol object for return from actions */
    java_cup.runtime.Symbol CUP$MJAsmParser$result;

    /* select the action based on the action number */
    switch (CUP$MJAsmParser$act_num) {
      // Stack convention used by every case: peek() is the same element as elementAt(top), the
      // last symbol of the rule's right-hand side, and elementAt(top-k) is k symbols before it.
      // Each result symbol spans from the leftmost right-hand-side symbol to peek(), so that span
      // shows the rule's length. Here it runs from top-1, which makes two symbols.
      case 0:  {
        // RESULT becomes the value of the new symbol; cases that never assign it hand a null value
        // up to the enclosing rule.
        Object RESULT = null;

        // The start value is copied from the symbol one below the top, the first of the two
        // right-hand-side symbols. Cases 1 to 3, the Program reductions, leave their RESULT null,
        // so when that symbol is a Program the parse finishes with a null value.
        int start_valleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).left;
        int start_valright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).right;
        Object start_val = (Object)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).value;
        RESULT = start_val;
        // Builds the start symbol with id 0, taking its left position from the first
        // right-hand-side symbol and its right position from the top one.
        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("$START",0, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
        /* ACCEPT */
        CUP$MJAsmParser$parser.done_parsing();
        // done_parsing is called before this return, so the engine's loop stops after this
        // reduction and returns this symbol as the result of the whole parse instead of reading
        // more input.
        return CUP$MJAsmParser$result;
      }

      // Program has three alternatives (cases 1 to 3), none with an action. Cases 1 and 3 take
      // both ends from the top symbol, which matches either a one-symbol or an empty right-hand
      // side; case 2 spans two symbols.
      case 1:  {
        Object RESULT = null;

        // Uses peek for both ends, so the Program symbol's position is that of the top stack
        // symbol alone.
        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Program",0, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 2:  {
        Object RESULT = null;

        // Two-symbol Program alternative: left position from top-1, right from the top, so the
        // reduced symbol covers both parts.
        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Program",0, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 3:  {
        Object RESULT = null;

        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Program",0, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // AsmDirctives uses nonterminal id 1 and has four alternatives. Cases 4 and 5 span only the
      // top symbol, and cases 6 and 7 span two symbols, which lets a directive list grow one
      // element per reduction. None of them records anything; the directive rules below do that.
      case 4:  {
        Object RESULT = null;

        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("AsmDirctives",1, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 5:  {
        Object RESULT = null;

        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("AsmDirctives",1, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 6:  {
        Object RESULT = null;

        // Two-symbol AsmDirctives form: the span starts at top-1, so the reduced list symbol keeps
        // the position of its first part.
        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("AsmDirctives",1, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 7:  {
        Object RESULT = null;

        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("AsmDirctives",1, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // DsDirctive spans three symbols, and its number sits in the middle, at top-1. The number
      // goes to setCodeWordAt with a fixed first argument of 6. For example, a middle token
      // carrying 100 gives setCodeWordAt(6, 100).
      case 8:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).right;
      // The middle token's value must be an Integer; any other type throws ClassCastException
      // here, and that propagates out of do_action to the engine.
      Integer num = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).value;
        
                // Runs during the reduction, so the call happens as soon as the directive's last
                // symbol is on the stack, before any later line is read.
                parser.setCodeWordAt(6, num);
      
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("DsDirctive",2, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Same three-symbol shape as case 8, with 10 as the fixed first argument of setCodeWordAt.
      // For example, a middle value of 512 gives setCodeWordAt(10, 512).
      case 9:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).right;
      Integer num = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).value;
        
                parser.setCodeWordAt(10, num);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("OrgDirctive",3, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // OrgDirctive has two alternatives under nonterminal id 3: case 9 takes a number and case 10
      // takes a label. Both read the middle of three symbols. Here the String label and its two
      // positions go to setOrgLabel rather than to setCodeWordAt.
      case 10:  {
        Object RESULT = null;
      int lblleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).left;
      int lblright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).right;
      // The middle token's value is cast to String, so this alternative needs a label token there,
      // whereas case 9 needs an Integer.
      String lbl = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).value;
        
                parser.setOrgLabel(lbl, lblleft, lblright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("OrgDirctive",3, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // EOLs has two alternatives: case 11 spans the top symbol alone and case 12 spans two
      // symbols. Case 12 lets consecutive line ends gather into one EOLs symbol; neither case
      // records anything.
      case 11:  {
        Object RESULT = null;

        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("EOLs",4, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 12:  {
        Object RESULT = null;

        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("EOLs",4, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // NT$0 stands for an action placed inside the LabelDeclaration rule. Its right-hand side is
      // empty, so peek is the label token that was just shifted, not a child of NT$0. Reducing it
      // runs declareLabel with the label and its position before the symbol that follows the label
      // in LabelDeclaration is shifted.
      case 13:  {
        Object RESULT = null;
      int lbleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int lbright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String lb = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
      // This is the only place a label declaration reaches the parser. Case 14 does not call
      // declareLabel again, so moving or removing this call changes when, or whether, labels are
      // declared.
      parser.declareLabel(lb, lbleft, lbright);
      // NT$0 gets symbol id 10 and a null value, and both its ends are at the label token's
      // position.
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("NT$0",10, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Completes LabelDeclaration over three symbols: the label at top-2, NT$0 at top-1 and one
      // more symbol on top. The value taken from NT$0 is the null that case 13 built, so the
      // LabelDeclaration value is null too.
      case 14:  {
        Object RESULT = null;
      // propagate the value of the embedded action
      RESULT = (Object)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)).value;
      int lbleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)).left;
      int lbright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)).right;
      String lb = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)).value;
      
      // The span starts at the label at top-2, so the declaration symbol's left position is the
      // label's position.
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("LabelDeclaration",5, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Instructions alternatives span two symbols (case 15), three symbols (cases 16 and 17) and
      // four symbols (case 18). They carry no action, because operands are emitted only by the
      // Instruction reductions that follow; these rules only join the pieces.
      case 15:  {
        Object RESULT = null;

        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instructions",6, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 16:  {
        Object RESULT = null;

        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instructions",6, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 17:  {
        Object RESULT = null;

        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instructions",6, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 18:  {
        Object RESULT = null;

        // The widest Instructions form starts at top-3, four symbols down, so its left position is
        // that of its first element.
        CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instructions",6, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-3)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // One-operand Instruction rules span two symbols: a leading token at top-1 and the operand
      // at peek. The operand's value and its left and right positions go to appendCodeInstByte
      // with a fixed first argument. For example, a top value of 5 gives appendCodeInstByte(1, 5,
      // left, right).
      case 19:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer num = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                // The parser receives the operand's position together with its value, so it knows
                // the source location of exactly this operand.
                parser.appendCodeInstByte(1, num, numleft, numright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Operand-less instructions span only the top symbol and pass just a fixed number to
      // appendCodeInstruction. Cases 20 to 23, 25 to 28, 33 to 39, 41 to 48, 52 to 59, 76 and 78
      // to 82 all follow this form, each with its own number.
      case 20:  {
        Object RESULT = null;

                parser.appendCodeInstruction(2);
              
      // With a single symbol, both ends of the Instruction symbol come from peek, the instruction
      // token itself.
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 21:  {
        Object RESULT = null;

                parser.appendCodeInstruction(3);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 22:  {
        Object RESULT = null;

                parser.appendCodeInstruction(4);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 23:  {
        Object RESULT = null;

                parser.appendCodeInstruction(5);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Same two-symbol shape as case 19, with appendCodeInstByte and 6 as the fixed first
      // argument; the operand variable is named op here, but it is handled like num.
      case 24:  {
        Object RESULT = null;
      int opleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int opright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer op = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstByte(6, op, opleft, opright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 25:  {
        Object RESULT = null;

                parser.appendCodeInstruction(7);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 26:  {
        Object RESULT = null;

                parser.appendCodeInstruction(8);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 27:  {
        Object RESULT = null;

                parser.appendCodeInstruction(9);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 28:  {
        Object RESULT = null;

                parser.appendCodeInstruction(10);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Cases 29 to 32 use appendCodeInstShort rather than the Byte variant, with fixed first
      // arguments 11, 12, 13 and 14. For example, case 30 with an operand of 300 calls
      // appendCodeInstShort(12, 300, left, right).
      case 29:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer num = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(11, num, numleft, numright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 30:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer num = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(12, num, numleft, numright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 31:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer num = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(13 , num, numleft, numright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 32:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer num = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(14 , num, numleft, numright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // The number each operand-less case passes is fixed in code and is not taken from the
      // token's value, so the token itself supplies only its position in the span.
      case 33:  {
        Object RESULT = null;

                parser.appendCodeInstruction(15);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 34:  {
        Object RESULT = null;

                parser.appendCodeInstruction(16);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 35:  {
        Object RESULT = null;
 
                parser.appendCodeInstruction(17);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 36:  {
        Object RESULT = null;

                parser.appendCodeInstruction(18);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 37:  {
        Object RESULT = null;

                parser.appendCodeInstruction(19);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 38:  {
        Object RESULT = null;

                parser.appendCodeInstruction(20);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 39:  {
        Object RESULT = null;

                parser.appendCodeInstruction(21);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Case 40 is the only rule in this switch that calls appendCodeInstWord; it passes 22 and
      // the Integer operand at the top of a two-symbol right-hand side.
      case 40:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer num = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstWord(22, num, numleft, numright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 41:  {
        Object RESULT = null;

                parser.appendCodeInstruction(23);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 42:  {
        Object RESULT = null;

                parser.appendCodeInstruction(24);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 43:  {
        Object RESULT = null;

                parser.appendCodeInstruction(25);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 44:  {
        Object RESULT = null;

                parser.appendCodeInstruction(26);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 45:  {
        Object RESULT = null;

                parser.appendCodeInstruction(27);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 46:  {
        Object RESULT = null;

                parser.appendCodeInstruction(28);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 47:  {
        Object RESULT = null;

                parser.appendCodeInstruction(29);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 48:  {
        Object RESULT = null;

                parser.appendCodeInstruction(30);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Two-operand rule over four symbols: cond at top-2, add at peek and another symbol between
      // them at top-1. Both values and both position pairs go to appendCodeInst2Byte. For example,
      // values 3 and 7 give appendCodeInst2Byte(31, 3, 7, condleft, condright, addleft, addright).
      case 49:  {
        Object RESULT = null;
      int condleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)).left;
      int condright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)).right;
      Integer cond = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)).value;
      int addleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int addright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer add = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                // The argument order follows source order, so the first operand goes before the
                // second; swapping them would change what the parser records for this instruction.
                parser.appendCodeInst2Byte(31, cond , add, condleft, condright, addleft, addright);
              
      // The span starts at top-3 so that it covers the leading token as well as both operands.
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-3)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Cases 50 and 51 both name their operand pop but call different variants: case 50 calls
      // appendCodeInstShort with 32, and case 51 calls appendCodeInstByte with 33.
      case 50:  {
        Object RESULT = null;
      int popleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int popright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer pop = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(32, pop, popleft, popright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 51:  {
        Object RESULT = null;
      int popleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int popright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer pop = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstByte(33, pop, popleft, popright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 52:  {
        Object RESULT = null;

                parser.appendCodeInstruction(34);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 53:  {
        Object RESULT = null;

                parser.appendCodeInstruction(35);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 54:  {
        Object RESULT = null;

                parser.appendCodeInstruction(36);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 55:  {
        Object RESULT = null;

                parser.appendCodeInstruction(37);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 56:  {
        Object RESULT = null;

                parser.appendCodeInstruction(38);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 57:  {
        Object RESULT = null;

                parser.appendCodeInstruction(39);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 58:  {
        Object RESULT = null;

                parser.appendCodeInstruction(40);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 59:  {
        Object RESULT = null;

                parser.appendCodeInstruction(41);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Cases 60 to 75 come in pairs that share a fixed first argument. The even case casts its
      // operand to Integer and calls appendCodeInstShort; the odd case casts it to String and
      // calls appendCodeInstLabel with the same number. Cases 60 and 61, for example, both pass
      // 42.
      case 60:  {
        Object RESULT = null;
      int __add_12_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_12_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer __add_12_left = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(42 , __add_12_left, __add_12_leftleft, __add_12_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Label form of case 60: the top value is a String and is handed to appendCodeInstLabel as
      // it stands, with its position, rather than as a number.
      case 61:  {
        Object RESULT = null;
      int __add_14_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_14_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String __add_14_left = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstLabel(42, __add_14_left, __add_14_leftleft, __add_14_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Numeric half of the pair with 43. A label in this position takes case 63 instead, because
      // the grammar picks the alternative by the token type.
      case 62:  {
        Object RESULT = null;
      int __add_16_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_16_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer __add_16_left = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(43 , __add_16_left, __add_16_leftleft, __add_16_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 63:  {
        Object RESULT = null;
      int __add_18_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_18_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String __add_18_left = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstLabel(43, __add_18_left, __add_18_leftleft, __add_18_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Numeric half of the pair with 44; case 65 is its label counterpart.
      case 64:  {
        Object RESULT = null;
      int __add_20_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_20_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer __add_20_left = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(44 , __add_20_left, __add_20_leftleft, __add_20_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 65:  {
        Object RESULT = null;
      int __add_22_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_22_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String __add_22_left = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstLabel(44, __add_22_left, __add_22_leftleft, __add_22_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Numeric half of the pair with 45; case 67 is its label counterpart.
      case 66:  {
        Object RESULT = null;
      int __add_24_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_24_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer __add_24_left = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(45 , __add_24_left, __add_24_leftleft, __add_24_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 67:  {
        Object RESULT = null;
      int __add_26_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_26_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String __add_26_left = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstLabel(45, __add_26_left, __add_26_leftleft, __add_26_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Numeric half of the pair with 46; case 69 is its label counterpart.
      case 68:  {
        Object RESULT = null;
      int __add_28_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_28_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer __add_28_left = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(46, __add_28_left, __add_28_leftleft, __add_28_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 69:  {
        Object RESULT = null;
      int __add_30_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_30_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String __add_30_left = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstLabel(46, __add_30_left, __add_30_leftleft, __add_30_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Cases 70 and 71 pass 48, and cases 72 and 73 pass 47, so the numbers don't follow case
      // order at this point. When editing, keep the number of each numeric and label pair the
      // same.
      case 70:  {
        Object RESULT = null;
      int __add_32_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_32_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer __add_32_left = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(48, __add_32_left, __add_32_leftleft, __add_32_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 71:  {
        Object RESULT = null;
      int __add_34_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_34_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String __add_34_left = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstLabel(48, __add_34_left, __add_34_leftleft, __add_34_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Numeric half of the pair with 47; case 73 must pass the same number for the label form of
      // this instruction.
      case 72:  {
        Object RESULT = null;
      int __add_36_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_36_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer __add_36_left = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(47, __add_36_left, __add_36_leftleft, __add_36_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 73:  {
        Object RESULT = null;
      int __add_38_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_38_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String __add_38_left = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstLabel(47, __add_38_left, __add_38_leftleft, __add_38_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Last numeric and label pair, with 49 in both case 74 and case 75.
      case 74:  {
        Object RESULT = null;
      int __add_40_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_40_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer __add_40_left = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstShort(49, __add_40_left, __add_40_leftleft, __add_40_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 75:  {
        Object RESULT = null;
      int __add_42_leftleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int __add_42_leftright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String __add_42_left = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstLabel(49, __add_42_left, __add_42_leftleft, __add_42_leftright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Operand-less instruction: passes 50 to appendCodeInstruction and spans only the top
      // symbol.
      case 76:  {
        Object RESULT = null;

                parser.appendCodeInstruction(50);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Second two-operand rule, with the same four-symbol layout as case 49: localCnt at top-2
      // and paramCnt at peek. For example, values 2 and 1 give appendCodeInst2Byte(51, 2, 1, and
      // then their positions).
      case 77:  {
        Object RESULT = null;
      int localCntleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)).left;
      int localCntright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)).right;
      Integer localCnt = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-2)).value;
      int paramCntleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int paramCntright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer paramCnt = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInst2Byte(51, localCnt, paramCnt, localCntleft, localCntright, paramCntleft, paramCntright);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-3)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 78:  {
        Object RESULT = null;

                parser.appendCodeInstruction(52);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 79:  {
        Object RESULT = null;

                parser.appendCodeInstruction(53);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 80:  {
        Object RESULT = null;

                parser.appendCodeInstruction(54);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 81:  {
        Object RESULT = null;

                parser.appendCodeInstruction(55);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      case 82:  {
        Object RESULT = null;

                parser.appendCodeInstruction(56);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Last operand rule: a two-symbol right-hand side whose top Integer goes to
      // appendCodeInstByte with 57.
      case 83:  {
        Object RESULT = null;
      int num08_1left = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int num08_1right = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer num08_1 = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        
                parser.appendCodeInstByte(57, num08_1, num08_1left, num08_1right);
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Instruction",7, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.elementAt(CUP$MJAsmParser$top-1)), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Operand with a numeric token: the token's Integer passes through unchanged as RESULT, so
      // any rule that contains Operand receives a plain Integer value.
      case 84:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Integer num = (Integer)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
         RESULT = num;
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Operand",8, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Operand with a character literal: the Character is widened to its char code and boxed as
      // an Integer. For example, 'A' becomes 65, so after this reduction a character operand and a
      // number operand look the same.
      case 85:  {
        Object RESULT = null;
      int clitleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int clitright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Character clit = (Character)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
        // new Integer(int) is deprecated, and the deprecation warning is silenced by the
        // SuppressWarnings annotation on the class.
        Integer INT_VAL = new Integer(clit.charValue());
        			RESULT = INT_VAL;
              
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Operand",8, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Error with a String token: the token's text becomes the Error symbol's value, which keeps
      // it available to whatever rule contains Error.
      case 86:  {
        Object RESULT = null;
      int numleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int numright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      String num = (String)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
      RESULT = num;
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Error",9, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Error at the end of input: nothing is assigned to RESULT, so this Error symbol carries a
      // null value, unlike the String case in case 86.
      case 87:  {
        Object RESULT = null;
      int eofleft = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).left;
      int eofright = ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).right;
      Object eof = (Object)((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()).value;
      
      CUP$MJAsmParser$result = parser.getSymbolFactory().newSymbol("Error",9, ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), ((java_cup.runtime.Symbol)CUP$MJAsmParser$stack.peek()), RESULT);
      }
      return CUP$MJAsmParser$result;

      // Reached only when the engine's tables name an action number that this switch has no case
      // for; the exception propagates out of the parse.
      default:
        throw new Exception(
           "Invalid action number found in internal parse table");

    }
  }
}
