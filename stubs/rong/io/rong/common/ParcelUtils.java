package io.rong.common;

import android.os.Parcel;

/**
 * Stand-in for the Rong IM SDK's parcel helper: writes a string field of a message content and
 * reads it back in the same order.
 */
public class ParcelUtils {
    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
