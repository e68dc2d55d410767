/*
 * Measures the soft keyboard's height with a zero-width, full-height popup window that resizes
 * when the keyboard opens. A global layout listener on the popup's content view compares the
 * display height with the bottom of the visible frame after each layout and passes changes to the
 * observer. show only works once the activity's content has a window token; dismissAndDetach stops
 * notifications, while release also removes the listener and drops the activity and view
 * references.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.activity.R;

public class KeyboardHeightPopup extends PopupWindow {
	private static final String TAG = "sample_KeyboardHeightProvider";
	private Activity activity;
	private View contentView, anchorView;
	private int portraitHeight, landscapeHeight;
	private KeyboardHeightObserver observer;
	/**
	 * Last computed height; a repeat of the same value is skipped, so the observer hears only
	 * changes.
	 */
	private int cachedHeight = 0;
	public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener
			= new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {

			// release nulls contentView, so a layout pass arriving afterwards does nothing.
			if (contentView != null) {
				computeKeyboardHeight();
			}
		}
	};

	public KeyboardHeightPopup(Activity activity) {
		super(activity);
		this.activity = activity;

		//配置全屏弹出窗体布局
		LayoutInflater inflate = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflate.inflate(
                R.layout.popupwindow, null, false);
		setContentView(contentView);

		//控制键盘是否遮住我们布局
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		//控制键盘是否覆盖在我们窗体上
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		//给父布局
		anchorView = activity.findViewById(android.R.id.content);

		//配置尺寸，宽度必须是0，像素
		setWidth(0);
		//高度填充整个屏幕。
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		//监听键盘弹出位置变化问题
		contentView.getViewTreeObserver()
				.addOnGlobalLayoutListener(globalLayoutListener);
	}

	private int getOrientation() {
		return activity.getResources().getConfiguration().orientation;
	}

	private void computeKeyboardHeight() {

		Point screenSize = new Point();
		activity.getWindowManager()
				.getDefaultDisplay()
				.getSize(screenSize);
		Rect rect = new Rect();
		contentView.getWindowVisibleDisplayFrame(rect);

		int orientation = getOrientation();
		// Example: screen height 1920 and visible bottom 1120 give 800; with the keyboard closed
		// the bottom reaches the screen height and the result is 0.
		int keyboardHeight = screenSize.y - rect.bottom;

		if (cachedHeight == keyboardHeight) {
			return;
		}
		cachedHeight = keyboardHeight;

		// A zero height is reported without touching the stored portrait or landscape heights.
		if (keyboardHeight == 0) {
			notifyObserver(0, orientation);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			portraitHeight = keyboardHeight;
			notifyObserver(keyboardHeight, orientation);

		} else {
			landscapeHeight = keyboardHeight;
			notifyObserver(keyboardHeight, orientation);
		}
	}

	private void notifyObserver(int keyboardHeight, int orientation) {
		if (observer != null) {
			observer.onHeightChanged(keyboardHeight, orientation);
		}
	}

	public void dismissAndDetach() {
		observer = null;
		dismiss();
	}

	public void release() {
		dismiss();
		ViewTreeObserver vto = contentView.getViewTreeObserver();
		vto.removeOnGlobalLayoutListener(globalLayoutListener);

		observer = null;
		activity = null;
		anchorView = null;
		contentView = null;
	}

	public void setObserver(KeyboardHeightObserver observer) {
		this.observer = observer;
	}

	/**
	 * 如果当前窗口没有显示，则显示
	 */
	public void show() {
		// Before the content view is attached its window token is null, so showing is skipped; the
		// transparent background keeps the popup invisible.
		if (!isShowing() && anchorView.getWindowToken() != null) {
			setBackgroundDrawable(new ColorDrawable(0));
			showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
		}
	}
}
