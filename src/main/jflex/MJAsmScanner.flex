package yu.ac.bg.etf.ri4pp.mjtools.asm;

import java.util.HashMap;

import java_cup.runtime.Symbol;

/**
 * Scanner asemblerskog koda (generise ga JFlex). Vraca tokene tipa {@link MJAsmToken}: left i
 * right su ukljucive pozicije karaktera od 0, linija i kolona takodje od 0. EOL zavrsava samo
 * liniju sa naredbom (ne praznu, ne liniju sa samo komentarom, ne liniju koja se zavrsava
 * dvotackom labele). Sa <code>comments</code> komentari se vracaju kao tokeni tipa
 * {@link MJAsmToken#COMMENT} a kraj kao jedan token tipa 0; bez toga se komentari preskacu, a
 * kraj je <code>null</code>.
 */
%%

%public
%class MJAsmScanner
%implements java_cup.runtime.Scanner, MJAsmSym
%function nextToken
%type MJAsmToken
%unicode
%char

%{
	/** Token codes of the mnemonics of MJVMInstructions: opcode + 3, as in MJAsmSym. */
	private static final HashMap<String, Integer> MNEMONICS = new HashMap<String, Integer>();

	static {
		for (int op = 1; MJVMInstructions.getInstruction(op).getOpcode() == op; op++) {
			MNEMONICS.put(MJVMInstructions.getInstruction(op).getName(), op + 3);
		}
	}

	private final MJAsmLineBreaks lineBreaks = new MJAsmLineBreaks();
	private boolean comments;
	/** The current line holds a statement, so its end gives an EOL. */
	private boolean statement;
	private boolean ended;
	private int line;
	private int lineStart;

	public MJAsmScanner(java.io.Reader in, boolean comments) {
		this(in);
		this.comments = comments;
	}

	public MJAsmLineBreaks getLineBreaks() {
		return lineBreaks;
	}

	public Symbol next_token() throws java.io.IOException {
		return nextToken();
	}

	private MJAsmToken token(int type, Object value, int left, int right) {
		return new MJAsmToken(type, left, right, value, line, left - lineStart);
	}

	private MJAsmToken token(int type, Object value) {
		int left = (int) yychar;
		return token(type, value, left, left + yylength() - 1);
	}

	private MJAsmToken statement(int type, Object value) {
		statement = true;
		return token(type, value);
	}
%}

%eofval{
	int end = (int) yychar;
	if (statement) {
		// the last line held a statement but no line end
		statement = false;
		return token(EOL, null, end, end - 1);
	}
	if (comments && !ended) {
		ended = true;
		return token(EOF, null, end, end - 1);
	}
	return null;
%eofval}

%%

[ \t\f]+		{ }

\r\n | \r | \n	{
					int end = (int) yychar + yylength() - 1;
					lineBreaks.breakLineAt(end);
					MJAsmToken eol = statement ? token(EOL, null) : null;
					statement = false;
					line++;
					lineStart = end + 1;
					if (eol != null) return eol;
				}

";" [^\r\n]*	{ if (comments) return token(MJAsmToken.COMMENT, null); }

":"				{ statement = false; return token(COLON, null); }
","				{ return statement(COMMA, null); }
".ds"			{ return statement(DS, null); }
".org"			{ return statement(ORG, null); }

-? [0-9]+		{
					try {
						return statement(NUMBER, Integer.valueOf(yytext()));
					} catch (NumberFormatException e) {
						return statement(INVALID, "Invalid number " + yytext());
					}
				}

' [^'\r\n] '	{ return statement(CHAR, Character.valueOf(yytext().charAt(1))); }
' [^'\r\n]* '?	{ return statement(INVALID, "Invalid character constant " + yytext()); }

[A-Za-z_] [A-Za-z0-9_]*	{
					Integer code = MNEMONICS.get(yytext());
					return code != null ? statement(code, null) : statement(LABEL, yytext());
				}

[^]				{ return statement(INVALID, "Invalid character " + yytext()); }
