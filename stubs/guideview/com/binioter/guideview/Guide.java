// Stand-in for com.binioter.guideview.Guide (GuideView, not served): a dimmed layer over the
// activity with each component placed by its anchor and fit position around the target; a tap on
// the mask dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private FrameLayout mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        mask = new FrameLayout(activity);
        // Dims the whole layer, the target included; GuideView's own mask cuts a clear hole over
        // the target so that it stays highlighted.
        mask.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        mask.setClickable(true);
        // Any tap on the mask dismisses it here; GuideView lets the builder turn automatic
        // dismissal off.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Rect target = new Rect();
        if (builder.targetView != null) {
            builder.targetView.getGlobalVisibleRect(target);
            Rect offset = new Rect();
            content.getGlobalVisibleRect(offset);
            target.offset(-offset.left, -offset.top);
            target.inset(-builder.padding, -builder.padding);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int left;
            int top;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    left = target.left - width;
                    top = fit(component.getFitPosition(), target.top, target.bottom, height);
                    break;
                case Component.ANCHOR_RIGHT:
                    left = target.right;
                    top = fit(component.getFitPosition(), target.top, target.bottom, height);
                    break;
                case Component.ANCHOR_TOP:
                    left = fit(component.getFitPosition(), target.left, target.right, width);
                    top = target.top - height;
                    break;
                case Component.ANCHOR_BOTTOM:
                    left = fit(component.getFitPosition(), target.left, target.right, width);
                    top = target.bottom;
                    break;
                default:
                    left = fit(component.getFitPosition(), target.left, target.right, width);
                    top = fit(component.getFitPosition(), target.top, target.bottom, height);
            }
            float density = activity.getResources().getDisplayMetrics().density;
            params.leftMargin = left + (int) (component.getXOffset() * density);
            params.topMargin = top + (int) (component.getYOffset() * density);
            mask.addView(view, params);
        }
        content.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    private static int fit(int fitPosition, int start, int end, int size) {
        if (fitPosition == Component.FIT_END) {
            return end - size;
        }
        if (fitPosition == Component.FIT_CENTER) {
            return (start + end - size) / 2;
        }
        return start;
    }

    public void dismiss() {
        if (mask == null || mask.getParent() == null) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }
}
