/*
 * Declares a single no-argument hook with no result, for signalling that some piece of work has
 * finished.
 */
package app.callback;

public interface Callback {
    void onComplete();
}
