/*
 * Drives ImagePicker through its activity-result steps in Robolectric. In the two camera tests,
 * startPicker(0) launches a capture. The test writes a JPEG at the picker's temp path and hands
 * back the camera result. The picker then starts a crop, and the test writes the crop output where
 * the intent's "output" extra points: a file path below API 29, a granted content Uri from 29.
 * After the crop result, the test polls until the listener reports the background image path. The
 * third test checks that the startPicker(2) intent resolves to an image-only GET_CONTENT app.
 */
package app.photo.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A camera photo's crop: the crop app writes its result where the crop intent asks, and the picker
 * reads it from there and reports the saved image. The image-or-video pick reaches picker apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickerTest {

    /**
     * Runs before each test and clears the private static cache through reflection, so roots are
     * read again for this test's storage folder.
     */
    @Before
    public void forgetFileProviderRoots() {
        // FileProvider keeps the roots it read first, but each test has its own storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void aCameraPhotoBelowApi29IsCroppedAndReported() throws Exception {
        // Overwriting SDK_INT makes the picker take its pre-29 branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker picker = new ImagePicker(activity);
        // Synchronized because the test polls the list while the picker may add to it from another
        // thread.
        List<String> picked = Collections.synchronizedList(new ArrayList<>());
        picker.setImageListener(picked::add);

        picker.startPicker(0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera app runs, so the test writes the photo to the path the picker handed the
        // camera.
        writeJpeg(picker.getTempImagePath());
        picker.handleActivityResult(ImagePicker.REQUEST_CAMERA, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Below API 29 the output extra is a file Uri, so getPath gives the file path to write.
        writeJpeg(((Uri) crop.getParcelableExtra("output")).getPath());
        // An empty result Intent: the picker has to find the crop in the output location, not in
        // the result's data.
        picker.handleActivityResult(ImagePicker.REQUEST_CROP, Activity.RESULT_OK, new Intent());

        // Up to 250 rounds of 20 ms; idling the main looper delivers a listener call posted there.
        for (int i = 0; i < 250 && picked.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one report, and it is the background image path.
        assertEquals(List.of(picker.getBackgroundImagePath()), picked);
    }

    @Test
    public void anImageOnlyPickerAppIsOfferedForImageOrVideo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addDataType("image/*");
        // The activity is registered first so the filter has a component to attach to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);

        new ImagePicker(activity).startPicker(2);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

        // One match shows the image-only app is offered.
        assertEquals(1, activity.getPackageManager().queryIntentActivities(pick, 0).size());
    }

    @Test
    public void aCameraPhotoFromApi29IsCroppedThroughAGrantedUriAndReported() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker picker = new ImagePicker(activity);
        List<String> picked = Collections.synchronizedList(new ArrayList<>());
        picker.setImageListener(picked::add);

        picker.startPicker(0);
        // Consumes the camera intent so the next call returns the crop intent.
        shadowOf(activity).getNextStartedActivityForResult();
        writeJpeg(picker.getTempImagePath());
        picker.handleActivityResult(ImagePicker.REQUEST_CAMERA, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop app may write only to a content Uri it was granted write access to.
        Uri output = crop.getParcelableExtra("output");
        List<Uri> granted = new ArrayList<>();
        // Gathers the Uris the write grant covers (the data Uri plus each ClipData item), and only
        // when the write flag is set.
        if ((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0) {
            granted.add(crop.getData());
            for (int i = 0; crop.getClipData() != null && i < crop.getClipData().getItemCount(); i++) {
                granted.add(crop.getClipData().getItemAt(i).getUri());
            }
        }
        assertTrue(granted.contains(output));
        assertEquals(ContentResolver.SCHEME_CONTENT, output.getScheme());
        // Written as the crop app writes it, through the descriptor the provider opens.
        ParcelFileDescriptor file = activity.getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream out = new FileOutputStream(file.getFileDescriptor())) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        picker.handleActivityResult(ImagePicker.REQUEST_CROP, Activity.RESULT_OK, new Intent());

        for (int i = 0; i < 250 && picked.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(picker.getBackgroundImagePath()), picked);
    }

    /**
     * Writes a 20x20 JPEG at quality 90; the folder in the path has to exist already.
     */
    private static void writeJpeg(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
