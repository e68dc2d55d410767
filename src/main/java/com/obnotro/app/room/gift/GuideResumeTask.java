/*
 * Runnable posted after a dismissed guide; it shows the CP guide for the pop view reached through
 * the listener's show task.
 */
package com.obnotro.app.room.gift;

/**
 * 布局引导恢复处理
 */
public class GuideResumeTask implements Runnable {

    public final GuideDismissListener listener;

    public GuideResumeTask(GuideDismissListener dismissListener) {
        this.listener = dismissListener;
    }

    @Override
    public void run() {
        try {
            Room_GiftPopView.showCpGuideFor(listener.task.popView);
        } catch (Exception e) {
        }

    }
}
