package net.brirabex.xml.simple.sax;

/**
 * ParsingException is general-purpose exception type thrown by
 * XML parsers when any of several grammar conditions are not met
 * during parsing of an XML document.
 *
 */
public class ParsingException extends Exception {

    private static final long serialVersionUID = 7285761730641282304L;

    private int line;
    private int position;


    /**
     * Creates parsing exception with default message.
     */
    public ParsingException() {
        this ("XML parsing failed");
    }

    /**
     * Creates ParsingException with specified message.
     * @param  message Exception message
     */
    public ParsingException(String message) {
        super (message);
        // -1 marks an unknown line and position.
        line = -1;
        position = -1;
    }

    /**
     * Creates ParsingException with specified line number
     * and position.
     *
     * @param  line     line number
     * @param  position position in the line
     */
    public ParsingException(int line, int position) {
        super ("Error at line: " + line + " position: " + position);
        this.line = line;
        this.position = position;
    }

    /**
     * Creates ParsingException with specified message and line number and position
     * values.
     *
     * @param  message  exception message
     * @param  line     line number
     * @param  position position in the line
     */
    public ParsingException(String message, int line, int position) {
        // The location is fixed into the message here; setLine and setPosition change only the
        // fields, not this text.
        super (message + " at line: " + line + " position: " + position);
        this.line = line;
        this.position = position;
    }

    /**
     * Creates ParsingException with non-parser cause.
     *
     * @param  cause the original cause
     */
    public ParsingException(Exception cause) {
        // The message is null rather than taken from the cause, because a message argument is
        // passed explicitly.
        super (null, cause);
        line = -1;
        position = -1;
    }




    /**
     * Returns line number near to the error location.
     *
     * @return line number
     */
    public int getLine() {
        return line;
    }

    /**
     * Sets line number near to the error location.
     *
     * @param   line     line number
     */
    public void setLine(int line) {
        this.line = line;
    }


    /**
     * Returns actual position of errouneous input.
     *
     * @return position
     */
    public int getPosition() {
        return position;
    }

    /**
     * Sets actual position of errouneous input.
     *
     * @param  position position
     */
    public void setPosition(int position) {
        this.position = position;
    }


}
