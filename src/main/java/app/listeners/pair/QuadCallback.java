package app.listeners.pair;

/**
 * Callback that delivers four strings together in one call.
 */
public interface QuadCallback {
    public void onQuad(String one,String two,String three,String four);
}
