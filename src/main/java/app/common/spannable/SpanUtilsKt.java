package app.common.spannable;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Appends text to a char sequence, optionally covered by a span.
 */
public final class SpanUtilsKt {

    public static CharSequence addSpan(CharSequence receiver, CharSequence text) {
        return addSpan(receiver, text, null);
    }

    /**
     * Appends in place when the receiver is already a builder, so callers may ignore the result.
     */
    public static CharSequence addSpan(CharSequence receiver, CharSequence text, Object what) {
        SpannableStringBuilder builder = receiver instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) receiver : new SpannableStringBuilder(receiver);
        int start = builder.length();
        builder.append(text);
        if (what != null) {
            builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
