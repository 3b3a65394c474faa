package framework;

/**
 * Single-method listener that the framework uses to send user actions back to the screen that
 * asked for them.
 */
public interface FrameworkCallback {
    /**
     * To trigger or perform event on click of any view
     *
     * @param frameworkActionEvents Type of the action to be performed
     * @param args                  Params to perform action
     */
    void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvents, Object... args);
}
