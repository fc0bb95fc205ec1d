/*
 * Runs an LR parse over assembler tokens from an MJAsmScanner and encodes the result into an
 * MJBytecodeBuffer, then fixes up label references once the whole input has been read. The
 * java_cup lr_parser base class drives parsing from the three packed tables, calls scan for tokens
 * and do_action for reductions, and calls the error hooks overridden here. The package-private
 * append, label and error helpers share one buffer, one label table, one queue of label uses and
 * one optional error list. Each label use writes its instruction's own address as the operand and
 * is queued; each declaration records the current buffer size. After an error-free parse,
 * parse(boolean) patches every queued operand with a relative distance and writes a size-derived
 * word at offset 2. Construct with an MJAsmScanner, optionally set an error list or buffer, then
 * call parse(boolean).
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.SymbolFactory;
import java_cup.runtime.lr_parser;

/**
 * The lr_parser base supplies the shift-reduce loop; this class supplies the tables, the token
 * source, the reduction dispatch, error reporting and the encoding state that the reductions and
 * the post-parse fix-up share.
 */
public class MJAsmParser extends java_cup.runtime.lr_parser {

  /**
   * Packed rows that lr_parser.unpackFromStrings turns into a short matrix once, at class load;
   * the engine uses it during each reduction to know how many stack entries to pop and which
   * nonterminal to push.
   */
  protected final static short _production_table[][] = unpackFromStrings(new String[] {
    "\000\130\000\002\002\004\000\002\002\003\000\002\002" +
    "\004\000\002\002\003\000\002\003\003\000\002\003\003" +
    "\000\002\003\004\000\002\003\004\000\002\004\005\000" +
    "\002\005\005\000\002\005\005\000\002\006\003\000\002" +
    "\006\004\000\002\014\002\000\002\007\005\000\002\010" +
    "\004\000\002\010\005\000\002\010\005\000\002\010\006" +
    "\000\002\011\004\000\002\011\003\000\002\011\003\000" +
    "\002\011\003\000\002\011\003\000\002\011\004\000\002" +
    "\011\003\000\002\011\003\000\002\011\003\000\002\011" +
    "\003\000\002\011\004\000\002\011\004\000\002\011\004" +
    "\000\002\011\004\000\002\011\003\000\002\011\003\000" +
    "\002\011\003\000\002\011\003\000\002\011\003\000\002" +
    "\011\003\000\002\011\003\000\002\011\004\000\002\011" +
    "\003\000\002\011\003\000\002\011\003\000\002\011\003" +
    "\000\002\011\003\000\002\011\003\000\002\011\003\000" +
    "\002\011\003\000\002\011\006\000\002\011\004\000\002" +
    "\011\004\000\002\011\003\000\002\011\003\000\002\011" +
    "\003\000\002\011\003\000\002\011\003\000\002\011\003" +
    "\000\002\011\003\000\002\011\003\000\002\011\004\000" +
    "\002\011\004\000\002\011\004\000\002\011\004\000\002" +
    "\011\004\000\002\011\004\000\002\011\004\000\002\011" +
    "\004\000\002\011\004\000\002\011\004\000\002\011\004" +
    "\000\002\011\004\000\002\011\004\000\002\011\004\000" +
    "\002\011\004\000\002\011\004\000\002\011\003\000\002" +
    "\011\006\000\002\011\003\000\002\011\003\000\002\011" +
    "\003\000\002\011\003\000\002\011\003\000\002\011\004" +
    "\000\002\012\003\000\002\012\003\000\002\013\003\000" +
    "\002\013\003" });

  /**
   * Per-state actions keyed by terminal number: the engine looks up the current state and the
   * lookahead symbol here to pick shift, reduce or error. The terminal numbers in this table have
   * to match the symbol numbers the scanner puts into its tokens and the numbers scan builds
   * itself.
   */
  protected final static short _action_table[][] = unpackFromStrings(new String[] {
    "\000\177\000\176\003\060\004\105\005\033\006\017\007" +
    "\102\010\101\011\077\012\076\013\020\014\015\015\012" +
    "\016\011\017\010\020\022\021\024\022\043\023\021\024" +
    "\051\025\047\026\045\027\044\030\036\031\034\032\074" +
    "\033\013\034\064\035\107\036\062\037\046\040\023\041" +
    "\070\042\014\043\006\044\042\045\057\046\050\047\031" +
    "\050\066\051\041\052\075\053\065\054\016\055\063\056" +
    "\053\057\055\060\007\061\026\062\072\063\100\064\040" +
    "\065\061\066\035\067\056\070\005\071\052\072\073\073" +
    "\110\074\067\075\004\076\106\101\103\105\025\001\002" +
    "\000\004\104\uffaf\001\002\000\006\077\122\100\123\001" +
    "\002\000\004\104\uffd1\001\002\000\006\077\176\101\175" +
    "\001\002\000\004\104\uffe5\001\002\000\004\104\uffe6\001" +
    "\002\000\004\104\uffe7\001\002\000\006\077\122\100\123" +
    "\001\002\000\004\104\uffd2\001\002\000\004\104\uffe8\001" +
    "\002\000\004\104\uffc8\001\002\000\006\077\122\100\123" +
    "\001\002\000\006\077\122\100\123\001\002\000\006\077" +
    "\122\100\123\001\002\000\006\077\122\100\123\001\002" +
    "\000\004\104\uffd4\001\002\000\006\077\122\100\123\001" +
    "\002\000\004\002\uffab\001\002\000\006\077\166\101\165" +
    "\001\002\000\170\004\105\006\ufffc\007\ufffc\010\ufffc\011" +
    "\ufffc\012\ufffc\013\ufffc\014\ufffc\015\ufffc\016\ufffc\017\ufffc" +
    "\020\ufffc\021\ufffc\022\ufffc\023\ufffc\024\ufffc\025\ufffc\026" +
    "\ufffc\027\ufffc\030\ufffc\031\ufffc\032\ufffc\033\ufffc\034\ufffc" +
    "\035\ufffc\036\ufffc\037\ufffc\040\ufffc\041\ufffc\042\ufffc\043" +
    "\ufffc\044\ufffc\045\ufffc\046\ufffc\047\ufffc\050\ufffc\051\ufffc" +
    "\052\ufffc\053\ufffc\054\ufffc\055\ufffc\056\ufffc\057\ufffc\060" +
    "\ufffc\061\ufffc\062\ufffc\063\ufffc\064\ufffc\065\ufffc\066\ufffc" +
    "\067\ufffc\070\ufffc\071\ufffc\072\ufffc\073\ufffc\074\ufffc\075" +
    "\ufffc\076\ufffc\101\ufffc\001\002\000\004\002\ufffe\001\002" +
    "\000\004\104\uffcd\001\002\000\170\005\033\006\ufffd\007" +
    "\ufffd\010\ufffd\011\ufffd\012\ufffd\013\ufffd\014\ufffd\015\ufffd" +
    "\016\ufffd\017\ufffd\020\ufffd\021\ufffd\022\ufffd\023\ufffd\024" +
    "\ufffd\025\ufffd\026\ufffd\027\ufffd\030\ufffd\031\ufffd\032\ufffd" +
    "\033\ufffd\034\ufffd\035\ufffd\036\ufffd\037\ufffd\040\ufffd\041" +
    "\ufffd\042\ufffd\043\ufffd\044\ufffd\045\ufffd\046\ufffd\047\ufffd" +
    "\050\ufffd\051\ufffd\052\ufffd\053\ufffd\054\ufffd\055\ufffd\056" +
    "\ufffd\057\ufffd\060\ufffd\061\ufffd\062\ufffd\063\ufffd\064\ufffd" +
    "\065\ufffd\066\ufffd\067\ufffd\070\ufffd\071\ufffd\072\ufffd\073" +
    "\ufffd\074\ufffd\075\ufffd\076\ufffd\101\ufffd\001\002\000\006" +
    "\077\160\101\157\001\002\000\004\104\uffdb\001\002\000" +
    "\006\077\156\101\155\001\002\000\004\104\uffdc\001\002" +
    "\000\170\002\000\006\017\007\102\010\101\011\077\012" +
    "\076\013\020\014\015\015\012\016\011\017\010\020\022" +
    "\021\024\022\043\023\021\024\051\025\047\026\045\027" +
    "\044\030\036\031\034\032\074\033\013\034\064\035\107" +
    "\036\062\037\046\040\023\041\070\042\014\043\006\044" +
    "\042\045\057\046\050\047\031\050\066\051\041\052\075" +
    "\053\065\054\016\055\063\056\053\057\055\060\007\061" +
    "\026\062\072\063\100\064\040\065\061\066\035\067\056" +
    "\070\005\071\052\072\073\073\110\074\067\075\004\076" +
    "\106\101\103\001\002\000\006\077\154\101\153\001\002" +
    "\000\004\104\uffcb\001\002\000\006\077\122\100\123\001" +
    "\002\000\006\077\122\100\123\001\002\000\004\104\uffdd" +
    "\001\002\000\004\104\uffde\001\002\000\004\104\uffd5\001" +
    "\002\000\004\104\uffdf\001\002\000\006\077\122\100\123" +
    "\001\002\000\004\104\uffe0\001\002\000\004\104\uffb3\001" +
    "\002\000\004\104\uffc6\001\002\000\004\104\116\001\002" +
    "\000\006\077\144\101\143\001\002\000\004\104\uffb5\001" +
    "\002\000\006\077\122\100\123\001\002\000\004\002\uffaa" +
    "\001\002\000\006\077\141\101\140\001\002\000\004\104" +
    "\uffd6\001\002\000\004\104\uffc7\001\002\000\004\104\uffd8" +
    "\001\002\000\004\104\uffc9\001\002\000\004\104\uffcc\001" +
    "\002\000\004\104\uffb0\001\002\000\004\104\uffd3\001\002" +
    "\000\164\006\017\007\102\010\101\011\077\012\076\013" +
    "\020\014\015\015\012\016\011\017\010\020\022\021\024" +
    "\022\043\023\021\024\051\025\047\026\045\027\044\030" +
    "\036\031\034\032\074\033\013\034\064\035\107\036\062" +
    "\037\046\040\023\041\070\042\014\043\006\044\042\045" +
    "\057\046\050\047\031\050\066\051\041\052\075\053\065" +
    "\054\016\055\063\056\053\057\055\060\007\061\026\062" +
    "\072\063\100\064\040\065\061\066\035\067\056\070\005" +
    "\071\052\072\073\073\110\074\067\075\004\076\106\001" +
    "\002\000\006\077\135\101\134\001\002\000\004\104\uffb2" +
    "\001\002\000\004\104\uffda\001\002\000\004\104\uffca\001" +
    "\002\000\004\104\uffea\001\002\000\004\104\uffeb\001\002" +
    "\000\006\077\133\101\132\001\002\000\004\104\uffec\001" +
    "\002\000\004\104\uffed\001\002\000\004\102\ufff4\001\002" +
    "\000\004\002\127\001\002\000\004\077\125\001\002\000" +
    "\006\077\122\100\123\001\002\000\004\104\uffd7\001\002" +
    "\000\004\104\uffb1\001\002\000\166\006\017\007\102\010" +
    "\101\011\077\012\076\013\020\014\015\015\012\016\011" +
    "\017\010\020\022\021\024\022\043\023\021\024\051\025" +
    "\047\026\045\027\044\030\036\031\034\032\074\033\013" +
    "\034\064\035\107\036\062\037\046\040\023\041\070\042" +
    "\014\043\006\044\042\045\057\046\050\047\031\050\066" +
    "\051\041\052\075\053\065\054\016\055\063\056\053\057" +
    "\055\060\007\061\026\062\072\063\100\064\040\065\061" +
    "\066\035\067\056\070\005\071\052\072\073\073\110\074" +
    "\067\075\004\076\106\101\103\001\002\000\170\002\uffff" +
    "\006\017\007\102\010\101\011\077\012\076\013\020\014" +
    "\015\015\012\016\011\017\010\020\022\021\024\022\043" +
    "\023\021\024\051\025\047\026\045\027\044\030\036\031" +
    "\034\032\074\033\013\034\064\035\107\036\062\037\046" +
    "\040\023\041\070\042\014\043\006\044\042\045\057\046" +
    "\050\047\031\050\066\051\041\052\075\053\065\054\016" +
    "\055\063\056\053\057\055\060\007\061\026\062\072\063" +
    "\100\064\040\065\061\066\035\067\056\070\005\071\052" +
    "\072\073\073\110\074\067\075\004\076\106\101\103\001" +
    "\002\000\004\104\116\001\002\000\164\006\017\007\102" +
    "\010\101\011\077\012\076\013\020\014\015\015\012\016" +
    "\011\017\010\020\022\021\024\022\043\023\021\024\051" +
    "\025\047\026\045\027\044\030\036\031\034\032\074\033" +
    "\013\034\064\035\107\036\062\037\046\040\023\041\070" +
    "\042\014\043\006\044\042\045\057\046\050\047\031\050" +
    "\066\051\041\052\075\053\065\054\016\055\063\056\053" +
    "\057\055\060\007\061\026\062\072\063\100\064\040\065" +
    "\061\066\035\067\056\070\005\071\052\072\073\073\110" +
    "\074\067\075\004\076\106\001\002\000\004\104\116\001" +
    "\002\000\176\002\ufff6\004\ufff6\005\ufff6\006\ufff6\007\ufff6" +
    "\010\ufff6\011\ufff6\012\ufff6\013\ufff6\014\ufff6\015\ufff6\016" +
    "\ufff6\017\ufff6\020\ufff6\021\ufff6\022\ufff6\023\ufff6\024\ufff6" +
    "\025\ufff6\026\ufff6\027\ufff6\030\ufff6\031\ufff6\032\ufff6\033" +
    "\ufff6\034\ufff6\035\ufff6\036\ufff6\037\ufff6\040\ufff6\041\ufff6" +
    "\042\ufff6\043\ufff6\044\ufff6\045\ufff6\046\ufff6\047\ufff6\050" +
    "\ufff6\051\ufff6\052\ufff6\053\ufff6\054\ufff6\055\ufff6\056\ufff6" +
    "\057\ufff6\060\ufff6\061\ufff6\062\ufff6\063\ufff6\064\ufff6\065" +
    "\ufff6\066\ufff6\067\ufff6\070\ufff6\071\ufff6\072\ufff6\073\ufff6" +
    "\074\ufff6\075\ufff6\076\ufff6\101\ufff6\104\ufff6\001\002\000" +
    "\172\002\uffef\006\uffef\007\uffef\010\uffef\011\uffef\012\uffef" +
    "\013\uffef\014\uffef\015\uffef\016\uffef\017\uffef\020\uffef\021" +
    "\uffef\022\uffef\023\uffef\024\uffef\025\uffef\026\uffef\027\uffef" +
    "\030\uffef\031\uffef\032\uffef\033\uffef\034\uffef\035\uffef\036" +
    "\uffef\037\uffef\040\uffef\041\uffef\042\uffef\043\uffef\044\uffef" +
    "\045\uffef\046\uffef\047\uffef\050\uffef\051\uffef\052\uffef\053" +
    "\uffef\054\uffef\055\uffef\056\uffef\057\uffef\060\uffef\061\uffef" +
    "\062\uffef\063\uffef\064\uffef\065\uffef\066\uffef\067\uffef\070" +
    "\uffef\071\uffef\072\uffef\073\uffef\074\uffef\075\uffef\076\uffef" +
    "\101\uffef\104\120\001\002\000\176\002\ufff5\004\ufff5\005" +
    "\ufff5\006\ufff5\007\ufff5\010\ufff5\011\ufff5\012\ufff5\013\ufff5" +
    "\014\ufff5\015\ufff5\016\ufff5\017\ufff5\020\ufff5\021\ufff5\022" +
    "\ufff5\023\ufff5\024\ufff5\025\ufff5\026\ufff5\027\ufff5\030\ufff5" +
    "\031\ufff5\032\ufff5\033\ufff5\034\ufff5\035\ufff5\036\ufff5\037" +
    "\ufff5\040\ufff5\041\ufff5\042\ufff5\043\ufff5\044\ufff5\045\ufff5" +
    "\046\ufff5\047\ufff5\050\ufff5\051\ufff5\052\ufff5\053\ufff5\054" +
    "\ufff5\055\ufff5\056\ufff5\057\ufff5\060\ufff5\061\ufff5\062\ufff5" +
    "\063\ufff5\064\ufff5\065\ufff5\066\ufff5\067\ufff5\070\ufff5\071" +
    "\ufff5\072\ufff5\073\ufff5\074\ufff5\075\ufff5\076\ufff5\101\ufff5" +
    "\104\ufff5\001\002\000\172\002\ufff0\006\ufff0\007\ufff0\010" +
    "\ufff0\011\ufff0\012\ufff0\013\ufff0\014\ufff0\015\ufff0\016\ufff0" +
    "\017\ufff0\020\ufff0\021\ufff0\022\ufff0\023\ufff0\024\ufff0\025" +
    "\ufff0\026\ufff0\027\ufff0\030\ufff0\031\ufff0\032\ufff0\033\ufff0" +
    "\034\ufff0\035\ufff0\036\ufff0\037\ufff0\040\ufff0\041\ufff0\042" +
    "\ufff0\043\ufff0\044\ufff0\045\ufff0\046\ufff0\047\ufff0\050\ufff0" +
    "\051\ufff0\052\ufff0\053\ufff0\054\ufff0\055\ufff0\056\ufff0\057" +
    "\ufff0\060\ufff0\061\ufff0\062\ufff0\063\ufff0\064\ufff0\065\ufff0" +
    "\066\ufff0\067\ufff0\070\ufff0\071\ufff0\072\ufff0\073\ufff0\074" +
    "\ufff0\075\ufff0\076\ufff0\101\ufff0\104\120\001\002\000\006" +
    "\103\uffad\104\uffad\001\002\000\006\103\uffac\104\uffac\001" +
    "\002\000\004\104\uffae\001\002\000\004\104\116\001\002" +
    "\000\172\005\ufff9\006\ufff9\007\ufff9\010\ufff9\011\ufff9\012" +
    "\ufff9\013\ufff9\014\ufff9\015\ufff9\016\ufff9\017\ufff9\020\ufff9" +
    "\021\ufff9\022\ufff9\023\ufff9\024\ufff9\025\ufff9\026\ufff9\027" +
    "\ufff9\030\ufff9\031\ufff9\032\ufff9\033\ufff9\034\ufff9\035\ufff9" +
    "\036\ufff9\037\ufff9\040\ufff9\041\ufff9\042\ufff9\043\ufff9\044" +
    "\ufff9\045\ufff9\046\ufff9\047\ufff9\050\ufff9\051\ufff9\052\ufff9" +
    "\053\ufff9\054\ufff9\055\ufff9\056\ufff9\057\ufff9\060\ufff9\061" +
    "\ufff9\062\ufff9\063\ufff9\064\ufff9\065\ufff9\066\ufff9\067\ufff9" +
    "\070\ufff9\071\ufff9\072\ufff9\073\ufff9\074\ufff9\075\ufff9\076" +
    "\ufff9\101\ufff9\104\120\001\002\000\004\002\001\001\002" +
    "\000\004\102\131\001\002\000\164\006\ufff3\007\ufff3\010" +
    "\ufff3\011\ufff3\012\ufff3\013\ufff3\014\ufff3\015\ufff3\016\ufff3" +
    "\017\ufff3\020\ufff3\021\ufff3\022\ufff3\023\ufff3\024\ufff3\025" +
    "\ufff3\026\ufff3\027\ufff3\030\ufff3\031\ufff3\032\ufff3\033\ufff3" +
    "\034\ufff3\035\ufff3\036\ufff3\037\ufff3\040\ufff3\041\ufff3\042" +
    "\ufff3\043\ufff3\044\ufff3\045\ufff3\046\ufff3\047\ufff3\050\ufff3" +
    "\051\ufff3\052\ufff3\053\ufff3\054\ufff3\055\ufff3\056\ufff3\057" +
    "\ufff3\060\ufff3\061\ufff3\062\ufff3\063\ufff3\064\ufff3\065\ufff3" +
    "\066\ufff3\067\ufff3\070\ufff3\071\ufff3\072\ufff3\073\ufff3\074" +
    "\ufff3\075\ufff3\076\ufff3\001\002\000\004\104\uffbc\001\002" +
    "\000\004\104\uffbd\001\002\000\004\104\uffbe\001\002\000" +
    "\004\104\uffbf\001\002\000\004\104\116\001\002\000\172" +
    "\002\ufff1\006\ufff1\007\ufff1\010\ufff1\011\ufff1\012\ufff1\013" +
    "\ufff1\014\ufff1\015\ufff1\016\ufff1\017\ufff1\020\ufff1\021\ufff1" +
    "\022\ufff1\023\ufff1\024\ufff1\025\ufff1\026\ufff1\027\ufff1\030" +
    "\ufff1\031\ufff1\032\ufff1\033\ufff1\034\ufff1\035\ufff1\036\ufff1" +
    "\037\ufff1\040\ufff1\041\ufff1\042\ufff1\043\ufff1\044\ufff1\045" +
    "\ufff1\046\ufff1\047\ufff1\050\ufff1\051\ufff1\052\ufff1\053\ufff1" +
    "\054\ufff1\055\ufff1\056\ufff1\057\ufff1\060\ufff1\061\ufff1\062" +
    "\ufff1\063\ufff1\064\ufff1\065\ufff1\066\ufff1\067\ufff1\070\ufff1" +
    "\071\ufff1\072\ufff1\073\ufff1\074\ufff1\075\ufff1\076\ufff1\101" +
    "\ufff1\104\120\001\002\000\004\104\uffba\001\002\000\004" +
    "\104\uffbb\001\002\000\004\104\uffcf\001\002\000\004\104" +
    "\uffc4\001\002\000\004\104\uffc5\001\002\000\172\002\ufff2" +
    "\006\ufff2\007\ufff2\010\ufff2\011\ufff2\012\ufff2\013\ufff2\014" +
    "\ufff2\015\ufff2\016\ufff2\017\ufff2\020\ufff2\021\ufff2\022\ufff2" +
    "\023\ufff2\024\ufff2\025\ufff2\026\ufff2\027\ufff2\030\ufff2\031" +
    "\ufff2\032\ufff2\033\ufff2\034\ufff2\035\ufff2\036\ufff2\037\ufff2" +
    "\040\ufff2\041\ufff2\042\ufff2\043\ufff2\044\ufff2\045\ufff2\046" +
    "\ufff2\047\ufff2\050\ufff2\051\ufff2\052\ufff2\053\ufff2\054\ufff2" +
    "\055\ufff2\056\ufff2\057\ufff2\060\ufff2\061\ufff2\062\ufff2\063" +
    "\ufff2\064\ufff2\065\ufff2\066\ufff2\067\ufff2\070\ufff2\071\ufff2" +
    "\072\ufff2\073\ufff2\074\ufff2\075\ufff2\076\ufff2\101\ufff2\104" +
    "\120\001\002\000\004\104\uffce\001\002\000\004\104\uffe2" +
    "\001\002\000\004\103\151\001\002\000\006\077\122\100" +
    "\123\001\002\000\004\104\uffd0\001\002\000\004\104\uffb8" +
    "\001\002\000\004\104\uffb9\001\002\000\004\104\uffb6\001" +
    "\002\000\004\104\uffb7\001\002\000\004\104\116\001\002" +
    "\000\004\104\116\001\002\000\172\004\ufff8\006\ufff8\007" +
    "\ufff8\010\ufff8\011\ufff8\012\ufff8\013\ufff8\014\ufff8\015\ufff8" +
    "\016\ufff8\017\ufff8\020\ufff8\021\ufff8\022\ufff8\023\ufff8\024" +
    "\ufff8\025\ufff8\026\ufff8\027\ufff8\030\ufff8\031\ufff8\032\ufff8" +
    "\033\ufff8\034\ufff8\035\ufff8\036\ufff8\037\ufff8\040\ufff8\041" +
    "\ufff8\042\ufff8\043\ufff8\044\ufff8\045\ufff8\046\ufff8\047\ufff8" +
    "\050\ufff8\051\ufff8\052\ufff8\053\ufff8\054\ufff8\055\ufff8\056" +
    "\ufff8\057\ufff8\060\ufff8\061\ufff8\062\ufff8\063\ufff8\064\ufff8" +
    "\065\ufff8\066\ufff8\067\ufff8\070\ufff8\071\ufff8\072\ufff8\073" +
    "\ufff8\074\ufff8\075\ufff8\076\ufff8\101\ufff8\104\120\001\002" +
    "\000\172\004\ufff7\006\ufff7\007\ufff7\010\ufff7\011\ufff7\012" +
    "\ufff7\013\ufff7\014\ufff7\015\ufff7\016\ufff7\017\ufff7\020\ufff7" +
    "\021\ufff7\022\ufff7\023\ufff7\024\ufff7\025\ufff7\026\ufff7\027" +
    "\ufff7\030\ufff7\031\ufff7\032\ufff7\033\ufff7\034\ufff7\035\ufff7" +
    "\036\ufff7\037\ufff7\040\ufff7\041\ufff7\042\ufff7\043\ufff7\044" +
    "\ufff7\045\ufff7\046\ufff7\047\ufff7\050\ufff7\051\ufff7\052\ufff7" +
    "\053\ufff7\054\ufff7\055\ufff7\056\ufff7\057\ufff7\060\ufff7\061" +
    "\ufff7\062\ufff7\063\ufff7\064\ufff7\065\ufff7\066\ufff7\067\ufff7" +
    "\070\ufff7\071\ufff7\072\ufff7\073\ufff7\074\ufff7\075\ufff7\076" +
    "\ufff7\101\ufff7\104\120\001\002\000\166\006\ufffb\007\ufffb" +
    "\010\ufffb\011\ufffb\012\ufffb\013\ufffb\014\ufffb\015\ufffb\016" +
    "\ufffb\017\ufffb\020\ufffb\021\ufffb\022\ufffb\023\ufffb\024\ufffb" +
    "\025\ufffb\026\ufffb\027\ufffb\030\ufffb\031\ufffb\032\ufffb\033" +
    "\ufffb\034\ufffb\035\ufffb\036\ufffb\037\ufffb\040\ufffb\041\ufffb" +
    "\042\ufffb\043\ufffb\044\ufffb\045\ufffb\046\ufffb\047\ufffb\050" +
    "\ufffb\051\ufffb\052\ufffb\053\ufffb\054\ufffb\055\ufffb\056\ufffb" +
    "\057\ufffb\060\ufffb\061\ufffb\062\ufffb\063\ufffb\064\ufffb\065" +
    "\ufffb\066\ufffb\067\ufffb\070\ufffb\071\ufffb\072\ufffb\073\ufffb" +
    "\074\ufffb\075\ufffb\076\ufffb\101\ufffb\001\002\000\166\006" +
    "\ufffa\007\ufffa\010\ufffa\011\ufffa\012\ufffa\013\ufffa\014\ufffa" +
    "\015\ufffa\016\ufffa\017\ufffa\020\ufffa\021\ufffa\022\ufffa\023" +
    "\ufffa\024\ufffa\025\ufffa\026\ufffa\027\ufffa\030\ufffa\031\ufffa" +
    "\032\ufffa\033\ufffa\034\ufffa\035\ufffa\036\ufffa\037\ufffa\040" +
    "\ufffa\041\ufffa\042\ufffa\043\ufffa\044\ufffa\045\ufffa\046\ufffa" +
    "\047\ufffa\050\ufffa\051\ufffa\052\ufffa\053\ufffa\054\ufffa\055" +
    "\ufffa\056\ufffa\057\ufffa\060\ufffa\061\ufffa\062\ufffa\063\ufffa" +
    "\064\ufffa\065\ufffa\066\ufffa\067\ufffa\070\ufffa\071\ufffa\072" +
    "\ufffa\073\ufffa\074\ufffa\075\ufffa\076\ufffa\101\ufffa\001\002" +
    "\000\004\104\uffc0\001\002\000\004\104\uffc1\001\002\000" +
    "\004\104\uffe3\001\002\000\004\104\uffe4\001\002\000\004" +
    "\104\uffe1\001\002\000\004\104\uffe9\001\002\000\004\104" +
    "\uffee\001\002\000\004\104\uffd9\001\002\000\004\104\uffc2" +
    "\001\002\000\004\104\uffc3\001\002\000\004\103\200\001" +
    "\002\000\006\077\122\100\123\001\002\000\004\104\uffb4" +
    "\001\002" });

  /**
   * Goto rows: after a reduction, the engine looks up the uncovered state and the reduced
   * nonterminal here to find the state to push.
   */
  protected final static short _reduce_table[][] = unpackFromStrings(new String[] {
    "\000\177\000\022\002\103\003\110\004\031\005\026\007" +
    "\070\010\036\011\053\013\027\001\001\000\002\001\001" +
    "\000\004\012\176\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\004\012\173\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\004\012\172\001\001\000\004" +
    "\012\171\001\001\000\004\012\170\001\001\000\004\012" +
    "\167\001\001\000\002\001\001\000\004\012\166\001\001" +
    "\000\002\001\001\000\002\001\001\000\004\004\163\001" +
    "\001\000\002\001\001\000\002\001\001\000\004\005\162" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\006\007\113\011\112\001\001" +
    "\000\002\001\001\000\002\001\001\000\004\012\147\001" +
    "\001\000\004\012\146\001\001\000\002\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\004\012" +
    "\145\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\004\006\144\001\001\000\002\001\001\000" +
    "\002\001\001\000\004\012\141\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\002\001\001\000\004\011\135\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\004\014\127" +
    "\001\001\000\002\001\001\000\002\001\001\000\004\012" +
    "\123\001\001\000\002\001\001\000\002\001\001\000\010" +
    "\007\070\010\111\011\053\001\001\000\006\007\113\011" +
    "\112\001\001\000\004\006\120\001\001\000\004\011\114" +
    "\001\001\000\004\006\116\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\004\006" +
    "\125\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\004\006\136" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\004\012\151\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\004\006\161\001\001\000\004\006\160" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\004\012" +
    "\200\001\001\000\002\001\001" });
  
  /**
   * Created by init_actions, not by the constructors, so do_action only works once lr_parser.parse
   * has started.
   */
  protected CUP$MJAsmParser$actions action_obj;

  /**
   * These constructors only pass through to lr_parser and set up none of the label, buffer or
   * line-break fields. Only the MJAsmScanner constructor creates those, and the encoding helpers
   * and parse(boolean) depend on them.
   */
  public MJAsmParser() {}

  public MJAsmParser(Scanner scanner) {
    super(scanner);
  }

  public MJAsmParser(Scanner scanner, SymbolFactory factory) {
    super(scanner, factory);
  }

  /**
   * The three accessors hand the shared static tables to the engine; callers must not modify the
   * arrays, since every parser instance reads the same ones.
   */
  public short[][] production_table() { return _production_table; }

  public short[][] action_table() { return _action_table; }

  public short[][] reduce_table() { return _reduce_table; }

  /**
   * lr_parser.parse calls this before reading any token, so each parse gets a fresh actions object
   * bound to this parser.
   */
  protected void init_actions() {
    action_obj = new CUP$MJAsmParser$actions(this);
  }

  /**
   * The engine passes the production's action number together with the symbol stack and its top
   * index. The actions object runs that production's code and returns the symbol that is pushed
   * for the nonterminal.
   */
  public Symbol do_action(int act_num, lr_parser parser, Stack stack, int top)
    throws Exception {
    return action_obj.CUP$MJAsmParser$do_action(act_num, parser, stack, top);
  }

  /**
   * Parsing starts in state 0 with production 0. EOF_sym and error_sym give the terminal numbers
   * the tables reserve for end of input and for error recovery. These values are tied to the
   * tables above.
   */
  public int start_state() { return 0; }

  public int start_production() { return 0; }

  public int EOF_sym() { return 0; }

  public int error_sym() { return 1; }

  
  
  /**
   * Called by lr_parser.parse after init_actions and before the first token is read, so the banner
   * prints even when the input is empty.
   */
  public void user_init() throws Exception {
		
		System.out.println("Encoding...");
		System.out.println();
	}
  
  /**
   * Reads straight from the scanner stored by the MJAsmScanner constructor, not from the base
   * class scanner. A null token means the input is used up.
   */
  public Symbol scan() throws Exception {

		Symbol t = mjAsmScanner.next_token();
		if (t == null) {
			// The atEOF flag makes the end sequence two steps. The first null returns symbol 66,
			// and every later null returns EOF_sym (0). This lets the grammar see its closing
			// symbol before the engine sees end of input.
			if (atEOF) {
				return new Symbol(EOF_sym());
			}
			// first end of input yields the program-end token, then the real EOF
			atEOF = true;
			return new Symbol(66);
		}
    // Only real tokens are echoed; the two synthetic end symbols are never printed.
    if (verbose)
      System.out.println(t);
		return t;
	}
  
  /**
   * The line-break map comes from the scanner, so error line and column numbers use the same
   * character offsets that the scanner stores in token left and right.
   */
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
	
	/**
	 * A null list switches logging off: logSyntaxError and logSemanticError then do nothing,
	 * syntax_error prints to standard error instead, and parse(boolean) treats the run as
	 * error-free.
	 */
	public void setErrorList(MJAsmErrorList errors) {
	  this.errors = errors;
	  logErrors = errors != null;
	}
	
	public MJAsmErrorList getErrors() {
		return errors;
	}
	
	/**
	 * Replacing the buffer after encoding has begun leaves already recorded label addresses and
	 * queued operand positions pointing at offsets in the old buffer. Set it before calling
	 * parse(boolean).
	 */
	public void setMJBytecodeBuffer(MJBytecodeBuffer buf) {
	  this.bytecodeBuffer = buf;
	}
	
	public MJBytecodeBuffer getMJBytecodeBuffer() {
		return bytecodeBuffer;
	}

	/**
	 * Called after parsing, when every label declaration has been seen, so that forward references
	 * resolve. It first handles the org label, if one was set, and then patches each queued label
	 * use in queue order.
	 */
	public boolean resolveLabels() {
		if (orgLabel != null) {
			int address = labelTable.getLabelAddress(orgLabel);
			// Only a positive address is accepted. For example, an org label at 40 stores the word
			// 26 at offset 10. Any other address logs semantic error type 1 over the org label's
			// recorded source span.
			if (address > 0)
				setCodeWordAt(10, address - 14);
			else 
				logSemanticError(1, orgLabelLeft, orgLabelRight);
		}
				
		// For each use, the instruction address, the label name and the label's source offset are
		// read at the same queue index.
		for (int i = 0; i < unresolvedLabels.getSize(); i++) {
			int instrAddress = unresolvedLabels.getAddressAt(i);
			String name = unresolvedLabels.getLabelAt(i);
			int jumpAddress = unresolvedLabels.getLabelPositionAt(i);
			int labelAddress = labelTable.getLabelAddress(name);
			if (labelAddress > 0) {
				// Overwrites the short that follows the opcode byte with the distance from the
				// instruction to the label. For example, an instruction at 20 jumping to a label
				// at 8 gets -12 at offset 21.
				bytecodeBuffer.setShort(instrAddress + 1, labelAddress
					- instrAddress);
			} else {
				// The error span covers the label name in the source. For example, the name "loop"
				// at offset 40 gives left 40 and right 43, which logSemanticError turns into
				// length 4.
				logSemanticError(1, jumpAddress, jumpAddress + name.length() - 1);
			}
		}
	return true;
	}
	
	/**
	 * Stores the verbose flag before parsing so that scan can read it. The symbol from
	 * lr_parser.parse is returned on both the success path and the failure path, so callers must
	 * check the error list or the output to tell them apart.
	 */
	public Symbol parse(boolean verbose) throws Exception {
		this.verbose = verbose;
	  // Syntax errors that the engine can recover from are logged through syntax_error and do not
	  // stop this call. report_fatal_error throws, and that exception passes out of here.
	  Symbol ret = parse();
		// Without an error list nothing is logged, so the program counts as error-free.
		if (!logErrors || errors.isEmpty()) {
			// Label resolution is skipped when no label was used, declared or set as org, so a
			// label-free program does no table lookups.
			if (hasLabels)
				resolveLabels();
			// Checked again because resolveLabels can log semantic errors for labels it cannot
			// find. A program whose syntax was clean can still fail here.
			if (!logErrors || errors.isEmpty()) {
				int size = bytecodeBuffer.getSize();
				// Writes the buffer size minus 14 as a word at offset 2. For example, a 64-byte
				// buffer gets 50. This runs last, after all patching, and only on the success
				// path.
				bytecodeBuffer.setWord(2, size - 14);
				if (verbose)
					System.out.println();
				System.out.println("Done.");
			  return ret;
			}
		}
		// The failure message goes to standard error, while progress messages go to standard
		// output.
		if (verbose)
			System.err.println();
		System.err.println("Failed!");
		return ret;
	}

	/**
	 * The engine calls this hook each time it meets an unexpected token, before it tries to
	 * recover.
	 */
	public void syntax_error(Symbol cur_token) {
		if (logErrors) { 
			Object value = cur_token.value;
			// A token without a value has no text to quote, so it is logged as semantic error type
			// 0 over its span. A token with a value is logged as syntax error type 0 with the
			// value's text.
			if (value == null)
				logSemanticError(0, cur_token.left, cur_token.right);
			else 
				logSyntaxError(0, value.toString(), cur_token.left, cur_token.right);
		} else
			report_error("Syntax error", cur_token);
	}
	
	/**
	 * Builds the message in a StringBuffer. For an MJAsmToken it adds one-based line and column
	 * numbers and, when present, the token's value. For anything else it adds a space and the
	 * object's text, which is "null" for a null info.
	 */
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

	/**
	 * done_parsing tells the lr_parser loop to stop, and the exception then carries a fixed
	 * message out through parse and parse(boolean).
	 */
	public void report_fatal_error(String message, Object info)
			throws Exception {
		done_parsing();
		throw new MJAsmParserException("Unrecoverable syntax error.");
	}

	/**
	 * The stored length is right - left + 1 because both ends are inclusive. For example, left 12
	 * and right 15 give length 4. Line and column come from left and are raised by one.
	 */
	void logSyntaxError(int type, String message, int left, int right) {
		if (logErrors)
			errors.addError(new MJAsmSyntaxError(type, message, left, right - left + 1, 
					lineBreaks.getLine(left) + 1, lineBreaks.getColumn(left) + 1));
	}

	/**
	 * Works like logSyntaxError but without message text, so the error type and the span have to
	 * identify the problem.
	 */
	void logSemanticError(int type, int left, int right) {
		if (logErrors)
			errors.addError(new MJAsmSemanticError(type, left, right - left + 1, 
				lineBreaks.getLine(left) + 1, lineBreaks.getColumn(left) + 1));
	}
	
	/**
	 * Overwrites a word at a fixed buffer offset; resolveLabels and parse(boolean) use it for the
	 * two header-area patches.
	 */
	void setCodeWordAt(int at, int word) {
		bytecodeBuffer.setWord(at, word);
	}
	
	/**
	 * The append helpers each add one opcode byte plus its operand bytes at the end of the buffer.
	 * This in turn moves the address that the next declareLabel or appendCodeInstLabel will
	 * record.
	 */
	void appendCodeInstruction(int op) {
		bytecodeBuffer.appendByte(op);
	}
	
	/**
	 * Adds the opcode followed by a one-byte operand.
	 */
	void appendCodeInstByte(int op, Integer arg, int expLeft, int expRight) {
		bytecodeBuffer.append2Bytes(op, arg);
	}
	
	/**
	 * Adds the opcode followed by two one-byte operands, in argument order.
	 */
	void appendCodeInst2Byte(int op, Integer arg1, Integer arg2, int exp1Left, int exp1Right, int exp2Left, int exp2Right) {
		bytecodeBuffer.append3Bytes(op, arg1, arg2);
	}
	
	/**
	 * Adds the opcode followed by a short operand.
	 */
	void appendCodeInstShort(int op, Integer arg, int left, int right) {
		bytecodeBuffer.appendByteAndShort(op, arg);
	}
	
	/**
	 * Adds the opcode followed by a word operand.
	 */
	void appendCodeInstWord(int op, Integer arg, int left, int right) {
		bytecodeBuffer.appendByteAndWord(op, arg);
	}
	
	/**
	 * Used for instructions whose short operand names a label that may not be declared yet.
	 */
	void appendCodeInstLabel(int op, String label, int left, int right) {
    hasLabels = true;
		// The current size is where the opcode byte will go, so the queued address is the
		// instruction's start, and resolveLabels writes to that address + 1.
		int operandAddress = bytecodeBuffer.getSize();
		// Queues the label with the token's left offset, so a missing label can be reported at its
		// use site.
		unresolvedLabels.insert(operandAddress, label, left);
		// The instruction's own address goes into the short for now. resolveLabels overwrites it
		// with the relative distance once the whole program is read.
		bytecodeBuffer.appendByteAndShort(op, operandAddress);
	}
	
	/**
	 * A label's address is the buffer size at the point it is declared, which is the address of
	 * the next byte appended.
	 */
	void declareLabel(String label, int left, int right) {
    hasLabels = true;
		// When the label table rejects the insert, semantic error type 2 is logged over the
		// declaration's span, and the earlier entry stays in the table.
		if (!labelTable.insertLabel(label, bytecodeBuffer.getSize()))
			logSemanticError(2, left, right);
	}

	/**
	 * Only the last call is kept, since each call overwrites the name and span. The address is
	 * looked up later in resolveLabels, so the org label may be declared after this call.
	 */
	void setOrgLabel(String label, int left, int right) {
	 hasLabels = true;
	 orgLabel = label;
	 orgLabelLeft = left;
	 orgLabelRight = right;
	}
	
	/**
	 * Every offset stored in the label table and the queue refers to this buffer.
	 */
	private MJBytecodeBuffer bytecodeBuffer;
	private MJAsmScanner mjAsmScanner;
	private MJAsmLabelTable labelTable;
	private MJAsmUnresolvedLabelQueue unresolvedLabels;
	/**
	 * Maps character offsets to line and column numbers for error reports; it is taken from the
	 * scanner in the constructor.
	 */
	private MJAsmLineBreaks lineBreaks;
	private MJAsmErrorList errors;
	/**
	 * True exactly when errors is non-null; every logging path and parse(boolean) test this flag
	 * before touching the list.
	 */
	private boolean logErrors;
	private boolean verbose;
	/**
	 * Becomes true at the first null token and stays true, so scan produces symbol 66 only once
	 * per parser.
	 */
	private boolean atEOF;
  private String orgLabel;
  private int orgLabelLeft;
  private int orgLabelRight;
  /**
   * Set by any label use, label declaration or org label; it lets parse(boolean) skip
   * resolveLabels when none occurred.
   */
  private boolean hasLabels;
}
