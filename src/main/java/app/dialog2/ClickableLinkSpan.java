/*
 * Text span that passes taps to an OnLinkClickListener, drops taps that ClickUtils reports as too
 * quick, and draws the linked text in a fixed resource color.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.room.util.R;
import app.common.ClickUtils;

/**
 * 可点击的文字片段<br/>
 */
public class ClickableLinkSpan extends ClickableSpan {

	private OnLinkClickListener listener;

	private Context context;

	public ClickableLinkSpan(Context context, OnLinkClickListener onItemClickListener) {
		super();
		this.context = context;
		listener = onItemClickListener;
	}

	@Override
	public void onClick(View widget) {
		if (ClickUtils.isFastClick()) {
			return;
		}
		// A null listener is allowed; taps then do nothing and the span only changes how the text
		// looks.
		if (listener != null) {
			listener.onClick2();
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Replaces the link color and underline that the superclass call just applied, reading the
		// color through the span's context.
		ds.setColor(context.getResources().getColor(R.color.color_FFF0BD));
		ds.setUnderlineText(false); // 设置是否需要下划线
	}

	public interface OnLinkClickListener {
		void onClick2();
	}
}
