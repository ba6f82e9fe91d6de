/*
 * Checked exception for CSV loading that carries an ExceptionType, so callers can tell kinds of
 * failure apart beyond the message.
 */
package teltario;

public class CSVException extends Exception {
    public ExceptionType type;

    public enum ExceptionType
    {
        FILE_PROBLEM , UNABLE_TO_PARSE, INCORRECT_TYPE, INCORRECT_DELIMITER, INCORRECT_HEADER
    }
    public CSVException(String message, ExceptionType type)
    {
        super(message);
        this.type = type;
    }
}
