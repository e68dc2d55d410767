package app.event;

/**
 * Generic single-method callback delivering one value of type T.
 */
public interface ValueCallback<T> {
    public void onValue(T v);
}
