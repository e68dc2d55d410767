/*
 * Plays gift effect URLs one at a time through AppImageScreenDialog. show appends a URL and starts
 * playback only when no dialog is active, so dialog doubles as the playing flag. Each dialog's
 * finish listener dismisses it and polls the next URL. release empties the queue, dismisses the
 * current dialog and drops the activity.
 */
package com.obnotro.app.room.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.obnotro.app.room.widget.AppImageScreenDialog;

import java.util.LinkedList;

import app.gift.GiftModel;

/**
 * Plays the full-screen effects of received gifts one after another in AppImageScreenDialog.
 */
public class GiftScreenHelper {

    private final LinkedList<String> effectUrls = new LinkedList<>();
    private FragmentActivity activity;
    private AppImageScreenDialog dialog;

    public void show(FragmentActivity activity, ViewGroup viewGroup, View targetView, GiftModel giftModel) {
        // A gift with no effect URL is dropped before it reaches the queue.
        if (activity == null || giftModel == null || TextUtils.isEmpty(giftModel.goodsSpeUrl)) {
            return;
        }
        this.activity = activity;
        effectUrls.add(giftModel.goodsSpeUrl);
        if (dialog == null) {
            showNext();
        }
    }

    private void showNext() {
        String url = effectUrls.poll();
        // An empty queue or a finishing activity ends the chain, and clearing dialog lets the next
        // show call start playback again.
        if (url == null || activity == null || activity.isFinishing()) {
            dialog = null;
            return;
        }
        final AppImageScreenDialog next = new AppImageScreenDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        next.setArguments(bundle);
        next.setShowFinishListener(() -> {
            next.dismissAllowingStateLoss();
            showNext();
        });
        dialog = next;
        next.show(activity.getSupportFragmentManager(), "AppImageScreenDialog");
    }

    public void release() {
        effectUrls.clear();
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
        activity = null;
    }
}
