/*
 * Notified when a connection opens, closes, or finishes authenticating.
 */
package app.net2;

public interface ConnectionListener {
    void onConnected();
    void onDisconnected();
    void onAuthResult(boolean success, String message);
}
