/*
 * Contract a queued dialog implements: say whether it can show, show itself, accept a
 * pending-dismiss flag, and fire the show and dismiss callbacks it is given.
 */
package app.dialog3;

public interface Dialog2 {

    /**
     * 是否可以显示
     */
    boolean canShow();

    /**
     * 直接显示弹窗
     */
    void show();

    /**
     * 设置弹窗将要被dismiss
     */
    void setPendingDismiss(boolean pendingDismiss);

    /**
     * 实现方需要在合适的展示回调方法中 补充回调接口
     */
    void setOnShowListener(ShowListener showListener);

    /**
     * 实现方需要在合适的展示回调方法中 补充回调接口
     */
    void setOnDismissListener(DismissListener dismissListener);
}
