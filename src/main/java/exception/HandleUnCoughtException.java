package exception;

/**
 * Carries a caught exception's cause and its full report to the "onCreateNewException" event.
 */
public class HandleUnCoughtException extends Exception {

    private static final long serialVersionUID = 0L;

    public HandleUnCoughtException(String cause, String exceptionReport) {
        super(cause + "\n" + exceptionReport);
    }
}
