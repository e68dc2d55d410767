/*
 * Dismiss callback; the flag marks a dismissal caused by preemption.
 */
package app.dialog3;

public interface DismissListener {
    /**
     * 弹窗被dismiss时的回调，注意实现方必须保证dismiss是跟show一一对应的
     *
     * @param isCrowdOut：已被抢占的dismiss
     */
    void onDismiss(boolean isCrowdOut);
}
