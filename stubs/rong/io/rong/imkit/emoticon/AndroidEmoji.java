package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

/**
 * Stand-in for the Rong IM SDK's emoji helper. The platform draws emoji itself, so the text is
 * returned as it is.
 */
public class AndroidEmoji {
    public static SpannableStringBuilder ensure(String input) {
        return new SpannableStringBuilder(input == null ? "" : input);
    }
}
