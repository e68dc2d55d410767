/*
 * Provides a TextView that turns web addresses, emails and phone numbers into links. It also sizes
 * itself to its widest text line instead of the width offered by its parent. The constructors that
 * take attributes compute maxWidth from the screen width and set the auto-link mask. onMeasure
 * then lets TextView lay out the text, measures the longest line, adds padding, and caps the
 * result at maxWidth. The one-argument constructor skips both steps, so maxWidth stays 0 and no
 * cap or links apply.
 */
package app.rong.imkit.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.ScreenUtils;
import app.rong.imkit.config.R;

public class AutoLinkTextViewCopy extends TextView {
    private int maxWidth;

    /**
     * Used from code. This constructor leaves maxWidth at 0, which onMeasure treats as "no cap".
     */
    public AutoLinkTextViewCopy(Context context) {
        super(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The styled attribute array is obtained and recycled, but no attribute is read from it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoLinkTextViewCopy);
        // Limit the width to the screen width minus a 104dp margin.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // For example, a 1080 px screen at density 3 gives 1080 - 312 = 768 px for maxWidth.
        maxWidth = screenWidth - ScreenUtils.dp2px(context, 104.0F);
        setMaxWidth(maxWidth);
        array.recycle();
    }

    public AutoLinkTextViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }

    public AutoLinkTextViewCopy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoLinkTextViewCopy(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Wrap the width to the widest text line, capped at maxWidth.
        Layout layout = getLayout();
        float max = 0;
        // The line widths come from the layout built by super.onMeasure. The view is narrowed
        // afterwards, but the text is not laid out again.
        for (int i = 0; i < layout.getLineCount();i ++) {
            max = Math.max(max, layout.getLineWidth(i));
        }

        max += getCompoundPaddingLeft() + getCompoundPaddingRight();
        if (getBackground() != null) {
            // A background with an intrinsic width, such as a bubble image, sets a minimum.
            // getIntrinsicWidth returns -1 when there is none, which then has no effect.
            max = Math.max(max, getBackground().getIntrinsicWidth());
        }
        // With lines of 500 and 620 px and 20 px padding on each side, max is 660, which stays
        // under 768. A 800 px line would give 840, which is capped to 768.
        max = maxWidth != 0 ? Math.min(max, maxWidth) : max;

        // The extra 6 dp is added after the cap. In the 768 px case at density 3, the final width
        // is 786 px.
        setMeasuredDimension((int) Math.ceil(max) + ScreenUtils.dp2px(getContext(), 6.0F), getMeasuredHeight());
    }
}
