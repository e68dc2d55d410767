/*
 * Single-method listener for passing plain text messages.
 */
package pay;

public interface PayMessageListener {
    void onMessage(String message);
}
