/*
 * Declares a single callback that receives any number of arbitrary values.
 */
package framework;

public interface FrameworkParameterCallback {
    void onParameters(Object... objects);
}
