package d.i0.a.a;

/**
 * Told whether a remote-config fetch succeeded.
 */
public interface OnFetchListener {

    void onFetched(boolean isSuccessful);
}
