/*
 * Declares two argument-free hooks for reporting that an operation succeeded or failed.
 */
package app.callback;

public interface ResultCallback {

    void onSuccess();

    void onFailure();

}
