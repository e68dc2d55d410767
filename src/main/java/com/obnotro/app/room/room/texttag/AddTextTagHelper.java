/*
 * Keeps one centered white TextView in the root layout and derives its visibility from two flags
 * and its text. Each public method changes one input and then calls refresh, so the hide state and
 * the PK state combine instead of overriding each other, and the order of calls does not matter.
 */
package com.obnotro.app.room.room.texttag;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows the anchor's text tag over the live room's video. It is hidden while the seat has no
 * anchor and during a PK, and comes back afterwards.
 */
public class AddTextTagHelper {
    private final TextView tagView;
    private boolean hidden;
    private boolean pking;

    public AddTextTagHelper(RelativeLayout rootView) {
        tagView = new TextView(rootView.getContext());
        tagView.setTextColor(Color.WHITE);
        tagView.setGravity(Gravity.CENTER);
        tagView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(tagView, params);
    }

    /**
     * A null or empty text keeps the tag hidden whatever the flags are, because refresh checks the
     * text the view now holds.
     */
    public void setTextTag(TextTagBean textTag) {
        tagView.setText(textTag.text);
        refresh();
    }

    public void showTextTag() {
        hidden = false;
        refresh();
    }

    public void hideTextTag() {
        hidden = true;
        refresh();
    }

    public void onPkStart() {
        pking = true;
        refresh();
    }

    /**
     * The two flags are independent: ending a PK while the tag is hidden keeps it hidden until
     * showTextTag runs.
     */
    public void onPkEnd() {
        pking = false;
        refresh();
    }

    private void refresh() {
        // The tag shows only when neither flag is set and the view holds some text.
        boolean show = !hidden && !pking && !TextUtils.isEmpty(tagView.getText());
        tagView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
