/*
 * Handles dismissal of a showcase guide: only a show task built with flag 2 schedules the next
 * guide step, 500 ms later, on the pop view's UI handler.
 */
package com.obnotro.app.room.gift;

import com.belrivex.tami.common.guideview.MaterialShowcaseView;

/**
 * 布局引导消失事件处理
 */
public class GuideDismissListener implements MaterialShowcaseView.DismissListener {

    public final GuideShowTask task;

    public GuideDismissListener(GuideShowTask guideShowTask) {
        this.task = guideShowTask;
    }

    @Override
    public void onDismiss() {
        if (task.flag == 2) {
            task.popView.uiHandler.postDelayed(new GuideResumeTask(this), 500L);
        }
    }
}
