/*
 * Builds a pop-up option list at runtime: each option is a TextView tagged with an int and added
 * to the btn_layout container, and a separate cancel view carries CANCEL_TAG. Options can only be
 * added after onContentViewCreated has found buttonLayout. A click on any tagged view dismisses
 * the pop-up with animation and passes that tag to the OnPhotoChosenListener.
 */
package com.belrivex.tami.tami.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.res.R;
import app.common.ClickUtils;
import app.util.ScreenUtils;

public class PhotoChooserView extends BasePopView implements View.OnClickListener {

	/**
	 * Cancel is reported to the listener as 99, so options need other tags if the listener must
	 * tell them apart from cancel.
	 */
	public static final int CANCEL_TAG = 99;

	private LinearLayout buttonLayout;
	private TextView cancelView;

	private OnPhotoChosenListener listener;

	public PhotoChooserView(Context context) {
		super(context);
	}

	public PhotoChooserView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public PhotoChooserView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onContentViewCreated(View conentView) {
		buttonLayout = (LinearLayout) conentView.findViewById(R.id.btn_layout);
		cancelView = (TextView) conentView.findViewById(R.id.tv_cancel);
		cancelView.setTag(CANCEL_TAG);
		cancelView.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.home_photo_choose_pop_view;
	}

	public void addItem(int tag, String name) {
		int mColor = context.getResources().getColor(R.color.black);
		addItemWithColor(tag, name, mColor);
	}
	
	/**
	 * A tag already present is ignored. Every option whose tag is not 0 gets a 0.5dp divider,
	 * inset 15dp on each side, placed before it. Adding tags 0, 1, 2 therefore gives item, line,
	 * item, line, item. Each option is 48dp tall with 15sp text.
	 */
	public void addItemWithColor(int tag, String name, int mColor) {
		if (hasItem(tag))
			return;

		if (tag != 0) {
			View line = new View(context);
			line.setBackgroundResource(R.color.black_10);
			LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 0.5f));
			lineLp.leftMargin=ScreenUtils.dp2px(context, 15);
			lineLp.rightMargin=ScreenUtils.dp2px(context, 15);
			buttonLayout.addView(line, lineLp);
		}
		final TextView tv = new TextView(context);
		tv.setTag(tag);
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setTextColor(mColor);
		tv.setOnClickListener(this);
		tv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 48));

		buttonLayout.addView(tv, btnLp);

	}

	/**
	 * Removes the dividers along with the options.
	 */
	public void clearItems() {
		buttonLayout.removeAllViews();
	}

	/**
	 * findViewWithTag matches by equality, so the boxed int finds the option's Integer tag; it
	 * returns null when no such option exists.
	 */
	public TextView getItem(int tag) {
		return (TextView) buttonLayout.findViewWithTag(tag);
	}

	public boolean hasItem(int tag) {
		int len = buttonLayout.getChildCount();
		for (int i = 0; i < len; i++) {
			// Divider lines carry no tag and are skipped
			Object itemTag = buttonLayout.getChildAt(i).getTag();
			if (itemTag instanceof Integer && (Integer) itemTag == tag) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the first option with this tag is removed; the divider added before it stays in place.
	 */
	public void removeItem(int tag) {
		int len = buttonLayout.getChildCount();
		for (int i = 0; i < len; i++) {
			View view = buttonLayout.getChildAt(i);
			Object itemTag = view.getTag();
			if (itemTag instanceof Integer && (Integer) itemTag == tag) {
				buttonLayout.removeView(view);
				return;
			}
		}
	}

	public void setOptionSelectedListener(OnPhotoChosenListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		//防止快速点击的
		if(ClickUtils.isFastClick()){
			return;
		}
		// Views without a tag, such as the divider lines, return after the superclass handling
		// without dismissing or notifying.
		super.onClick(v);
		if (v.getTag() != null) {
			dismissWithAnimation(true);
		} else
			return;

		// The listener is told only after the dismiss animation has been started.
		if (listener != null)
			listener.onPhotoChosen((Integer) v.getTag());
	}

	public interface OnPhotoChosenListener {
		public void onPhotoChosen(int value);
	}

}
