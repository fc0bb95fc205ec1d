package net.brirabex.swing.components.text.code;

import java.util.regex.Matcher;

 /**
  * Splits text into typed tokens. Text that no type matches is skipped.
  */
 final class RegExTokenizer
 {

     /** Container class for a token returned by the tokenizer. */
	static final class Token {

		/** The token text */
		String text;

		/** The type of the token */
		String type;

		/** The offset in the associated character sequence matched by the start of the token */
		int pos;

		/**
		 * Creates a new token.
		 * @param text the token text
		 * @param type the token type
		 * @param pos the token position
		 */
		public Token(final String text, final String type, final int pos) {
			this.text = text;
			this.type = type;
			this.pos = pos;
		}

		public String toString() {
			// Example output: "keyword(class, 12)".
			final StringBuffer buffer = new StringBuffer(type);
			
			buffer.append('(');
			buffer.append(text);
			buffer.append(", ");
			buffer.append(pos);
			buffer.append(')');
			
			return buffer.toString();
		}
	}

     private final RegExTypes regExTypes;

     private final Matcher matcher;

     /**
      * Creates a new instance of the tokenizer object.
      */
     public RegExTokenizer(final RegExTypes regExTypes, final CharSequence charSequence) {
         this.regExTypes = regExTypes;
         this.matcher = regExTypes.getMatcher(charSequence);
     }

     /**
      * Gets the next token from the associated character sequence. If no more tokens are available,
      * returns null.
      */
     public Token nextToken() {
         // Each find resumes after the previous match.
         if (matcher.find()) {
             return getToken(matcher.start());
         } else {
             return null;
         }
     }

     // the first non-null group identifies the matched token type
     private Token getToken(final int startPosition) {
         final int expressionCount = regExTypes.getTypeCount();
         final RegExTypes regularExpressions = this.regExTypes;
         final Matcher localTokenMatcher = this.matcher;
         // Group i belongs to type i-1, because getExpression wraps each type in exactly one
         // group, in order. A type expression with capturing groups of its own shifts this
         // mapping, so such expressions need non-capturing groups. Alternatives are tried in
         // order, so an earlier type wins where several match at the same position.
         for (int i = 1; i <= expressionCount; i++) {
             final String tokenText = localTokenMatcher.group(i);
             if (tokenText != null) {
                 return new Token(tokenText, regularExpressions.getTypeName(i - 1), startPosition);
             }
         }
         return null;
     }

}
