package exception;

/**
 * Marks an error that no caller handled; its class name tags the crash reports in the log.
 */
public class UnCaughtException extends RuntimeException {

    private static final long serialVersionUID = 0L;
}
