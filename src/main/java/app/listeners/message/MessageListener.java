package app.listeners.message;

/**
 * Listener for tagged string messages, tagged results with a status code, and code changes.
 */
public interface MessageListener {
    void onMessage(String tag,String result);

    void onEventWithCode(String tag, int statusCode, String result);

    void onCodeChanged(int code);
}
