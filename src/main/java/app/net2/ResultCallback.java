/*
 * Delivers an asynchronous outcome as typed data or as a Throwable.
 */
package app.net2;

public interface ResultCallback<T> {

    void onSuccess(T data);
    void onError(Throwable error);
}
