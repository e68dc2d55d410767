package io.rong.imkit.utilities;

import android.content.Context;

import java.util.Locale;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the Rong IM SDK's language settings: remembers the push language and the locale of
 * the kit's texts.
 */
public class LangUtils {
    public static RongIMClient.PushLanguage pushLanguage;
    public static Locale systemLocale;

    public static void setPushLanguage(Context context, RongIMClient.PushLanguage language) {
        pushLanguage = language;
    }

    public static void setSystemLocale(Locale locale) {
        systemLocale = locale;
    }
}
