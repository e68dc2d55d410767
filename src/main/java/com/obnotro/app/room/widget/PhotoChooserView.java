/*
 * A pop-up list of text buttons built at runtime, each identified by an int tag, above a fixed
 * cancel button. Each item added with a nonzero tag first gets an untagged thin divider view.
 * Removal relies on that layout to drop the divider along with its item. A tap on any tagged view
 * dismisses the pop-up and passes the tag to the listener. That includes cancel, whose tag is
 * CANCEL_TAG.
 */
package com.obnotro.app.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ClickUtils;
import app.util.ScreenUtils;
import app.room.R;

public class PhotoChooserView extends BasePopView implements View.OnClickListener {

    /**
     * Tag given to the cancel view, so the listener receives 99 when cancel is tapped.
     */
    public static final int CANCEL_TAG = 99;

    private LinearLayout buttonLayout;
    private TextView cancelView;

    private OnItemChosenListener listener;

    public PhotoChooserView(Context context) {
        super(context);
    }

    public PhotoChooserView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PhotoChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * buttonLayout is assigned here, so addItem, removeItem, hasItem and the other item methods
     * need this to have run first.
     */
    @Override public void onContentViewCreated(View conentView) {
        buttonLayout = conentView.findViewById(R.id.btn_layout);
        cancelView = conentView.findViewById(R.id.tv_cancel);
        cancelView.setTag(CANCEL_TAG);

        cancelView.setOnClickListener(this);
    }

    @Override public int getLayoutId() {
        return R.layout.a_photo_choose_pop_view;
    }

    public void addItem(int tag, String text) {
        // Uses black text unless a colour is given.
        addItem(tag, text, context.getResources().getColor(R.color.black));
    }

    public void addItem(int tag, String text, int textColor) {
        // A tag that is already present is ignored, so adding the same tag twice leaves one item.
        if (hasItem(tag)) return;

        // Tag 0 gets no divider, so it reads as the top item. Every other tag gets a 0.5dp line
        // with 15dp side margins placed just above it.
        if (tag != 0) {
            View view = new View(context);
            view.setBackgroundResource(R.color.black_10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(context, 0.5F));
            params.leftMargin = ScreenUtils.dp2px(context, 15);
            params.rightMargin = ScreenUtils.dp2px(context, 15);
            buttonLayout.addView(view, params);
        }

        TextView textView = new TextView(context);
        textView.setTag(tag);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(textColor);
        textView.setOnClickListener(this);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 48));
        buttonLayout.addView(textView, params);
    }

    public void clearItems() {
        buttonLayout.removeAllViews();
    }

    /**
     * The index counts every child view, dividers included. After adding tags 0 and 5, the
     * children are [item 0, divider, item 5], so item 5 is at index 2. Returns null only when the
     * layout is empty.
     */
    public TextView getItem(int index) {
        if (buttonLayout.getChildCount() > 0) {
            return ((TextView) buttonLayout.getChildAt(index));
        }

        return null;
    }

    /**
     * Linear scan over the children; dividers carry no tag and so never match.
     */
    public boolean hasItem(int tag) {
        boolean contains = false;
        int childCount = buttonLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            // dividers are plain views without a tag
            View childAt = buttonLayout.getChildAt(index);
            if (childAt.getTag() instanceof Integer && ((int) childAt.getTag()) == tag) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    public void removeItem(int tag) {
        int childCount = buttonLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = buttonLayout.getChildAt(index);
            if (childAt.getTag() instanceof Integer && ((int) childAt.getTag()) == tag) {
                buttonLayout.removeView(childAt);
                // After removeView, the preceding divider is still at index - 1. For [item 0,
                // divider, item 5], removing tag 5 at index 2 also removes the untagged child at
                // index 1.
                if (tag != 0 && index > 0 && buttonLayout.getChildAt(index - 1).getTag() == null) {
                    buttonLayout.removeViewAt(index - 1);
                }
                break;
            }
        }
    }

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Repeated fast taps are dropped before the base class sees the click. Only tagged views,
     * meaning items and cancel, dismiss the pop-up and notify the listener.
     */
    @Override public void onClick(View v) {
        // 快速点击的判断
        if (ClickUtils.isFastClick()) {
            return;
        }
        super.onClick(v);

        if (v.getTag() != null) {
            dismissWithAnimation(true);
            if (listener != null) listener.onChosen((int) v.getTag());
        }
    }

    /**
     * Receives the tag of the tapped view, which is CANCEL_TAG for the cancel button.
     */
    public interface OnItemChosenListener {
        void onChosen(int tag);
    }
}
