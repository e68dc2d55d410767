/*
 * Generic result callback with one success path carrying data and one failure path carrying the
 * error.
 */
package pay;

public interface PayCallback<T> {
    void onSuccess(T data);
    void onError(Throwable t);
}
