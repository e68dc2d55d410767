/*
 * Reports the result of an action identified by a tag: onComplete carries a message, and onError
 * adds an error code.
 */
package ui.popup;

public interface ActionCallback {

    void onComplete(String tag, final String message);

    void onError(String tag,
                 int errorCode, String message);

}
