/*
 * A title bar view that inflates a layout holding a back button and a title text into itself. It
 * sets the title from the title_text XML attribute and passes back-button clicks to an optional
 * BackListener.
 */
package com.obnotro.app.room.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.room.util.R;

public class TitleBarLayout extends RelativeLayout {

    /**
     * Overwritten in the constructor with the attribute value, which is null when the attribute is
     * absent.
     */
    private String titleText = "";

    private ImageView backButton;
    private TextView titleView;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.titleBarLayout);
        titleText = ta.getString(R.styleable.titleBarLayout_title_text);
        // The attribute array is recycled once the title is read, before any views are built.
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then attached to this layout by addView.
        View root = inflater.inflate(R.layout.title_bar_layout, null);
        backButton = root.findViewById(R.id.title_bar_back);
        titleView = root.findViewById(R.id.title_bar_text);
        // Only a present attribute replaces the text the layout already has.
        if (titleText != null) {
            titleView.setText(titleText);
        }
        addView(root);


        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so setBackListener may be called after
                // construction. With none set, clicks do nothing.
                if (backListener != null) {
                    backListener.onBackClick(v);
                }
            }
        });
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    private BackListener backListener;

    public interface BackListener {
        void onBackClick(View v);
    }
}
