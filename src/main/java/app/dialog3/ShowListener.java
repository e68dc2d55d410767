/*
 * Callback the dialog fires once it is actually on screen.
 */
package app.dialog3;

public interface ShowListener {
    /**
     * 弹窗正式显示时的回调
     */
    void onShow();
}
