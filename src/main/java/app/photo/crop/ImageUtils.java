/*
 * Static wrappers that pass the avatar flow's album, path, crop and decode steps unchanged to
 * PickerIntentHelper and UriPathResolver, so this package shares the picker's behaviour. Results
 * of the album and crop screens come back to the activity's onActivityResult under the request
 * codes given here.
 */
package app.photo.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;


import app.photo.picker.PickerIntentHelper;
import app.photo.picker.UriPathResolver;

/**
 * Album, crop and decoding steps of the avatar picker, as the image picker does them.
 */
public class ImageUtils {

    public static void openAlbum(Activity activity, int requestCode) {
        PickerIntentHelper.openGallery(activity, requestCode);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return UriPathResolver.getPath(context, uri);
    }

    public static void cropImage(Activity activity, Uri source, Uri output, int aspectX, int aspectY,
                                 int outputX, int outputY, int requestCode) {
        PickerIntentHelper.startCrop(activity, source, output, aspectX, aspectY, outputX, outputY, requestCode);
    }

    public static Bitmap decodeUriAsBitmap(Uri uri, Activity activity) {
        return PickerIntentHelper.decodeBitmap(uri, activity);
    }
}
