package io.rong.imkit.utils;

import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

import io.rong.imkit.emoticon.AndroidEmoji;

/**
 * Stand-in for the Rong IM SDK's text helper: turns a message text into a spannable with its links
 * marked; the callback gets the finished spannable.
 */
public class TextViewUtils {
    public interface RegularCallBack {
        void finish(SpannableStringBuilder spannable);
    }

    public static SpannableStringBuilder getSpannable(String content, RegularCallBack callBack) {
        SpannableStringBuilder spannable = AndroidEmoji.ensure(content);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        if (callBack != null) {
            callBack.finish(spannable);
        }
        return spannable;
    }
}
