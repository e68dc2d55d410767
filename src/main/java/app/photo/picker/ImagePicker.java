/*
 * Lets an activity get an image or video from the camera, the gallery, a content picker or a crop
 * screen, and turns the result into a file path handed to registered listeners. startPicker
 * chooses and sends the intent. The host activity must pass its onActivityResult arguments to
 * handleActivityResult, which routes on the request code and often chains into cropImage, whose
 * result comes back through the REQUEST_CROP case. Cropped bitmaps go to processBitmap, which
 * saves them to imagePath on an io thread and then reports that path. The fields imagePath,
 * outputUri, tempFile and bitmap carry state between these separate calls.
 */
package app.photo.picker;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.base.lib.io.file.FileUtils2;
import app.base.lib.io.file.UriHelper;
import app.util.BitmapUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;

public class ImagePicker {

    /**
     * Request codes given to startActivityForResult; handleActivityResult switches on them, so the
     * host must forward results with these codes unchanged and they must stay distinct.
     */
    public static final int REQUEST_GALLERY = 0xfec1;
    public static final int REQUEST_CAMERA = 0xfec2;
    public static final int REQUEST_CROP = 0xfec3;
    public static final int REQUEST_PICK_VIDEO = 0xfec4;
    public static final int REQUEST_PICK_IMAGE = 0xfec5;

    /**
     * Nothing in this class reacts to the permission result, so after a grant the gallery opens
     * only on a later startPicker(1) call.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 0x04;
    /**
     * Fixed file that processBitmap writes and notifyImageCallback reports; set once by the
     * constructor.
     */
    private String imagePath = null;
    /**
     * Set only in the gallery path below API 29 and never cleared, so every later REQUEST_CROP
     * result below API 29 is decoded from it rather than from the crop path.
     */
    private Uri outputUri;
    /**
     * Last cropped bitmap, recycled when processBitmap receives a newer one.
     */
    private Bitmap bitmap = null;
    private Activity activity;
    /**
     * Set by startPicker(1) to the crop path; a gallery result below API 29 that arrives while it
     * is still null throws inside the try and is dropped.
     */
    private File tempFile;
    //裁剪的长宽
    private int outputX = 600;
    private int outputY = 600;

    /**
     * Public, so they can be set directly as well as through the setters; a null listener means
     * its result is silently skipped.
     */
    public OnPathSelectedListener imageCallback;
    public OnPathSelectedListener videoCallback;
    /**
     * Set while handling REQUEST_PICK_VIDEO; if classifying the path throws, it keeps the value
     * from the previous pick.
     */
    public boolean isVideo;

    /**
     * Resolves imagePath at once, which also creates the storage folder, so the activity must be
     * non-null here.
     */
    public ImagePicker(Activity activity) {
        this.activity = activity;
        initImagePath();
    }

    public ImagePicker(Activity activity, int outputX, int outputY) {
        this.activity = activity;
        this.outputX = outputX;
        this.outputY = outputY;
        initImagePath();
    }

    /**
     * Opens the gallery only when read permission is already held; otherwise it just asks for it
     * and returns without opening anything.
     */
    private void checkStoragePermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else {
            PickerIntentHelper.openGallery(activity, REQUEST_GALLERY);
        }
    }

    /**
     * The suffix is appended to the path string, so it names a sibling folder, for example
     * ".../files/Pictures" becomes ".../files/Pictures.logo". Every path getter calls this, so the
     * folder is re-created if it was deleted.
     */
    private String getLogoDirectory() {
        String storageDirectory =
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + ".logo";
        if (!FileUtils2.exists(storageDirectory)) {
            FileUtils2.mkdirs(storageDirectory);
        }
        return storageDirectory;
    }

    private void initImagePath() {
        imagePath = getBackgroundImagePath();
    }

    private void launchIntent(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Sends the generic crop action for a square JPEG of outputX by outputY; the result arrives as
     * REQUEST_CROP. If sending fails, for example when no app handles the action, the exception is
     * printed and no result ever follows.
     */
    public void cropImage(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // Below API 29 the crop app gets a plain file Uri for the crop path.
            Uri output = Uri.fromFile(new File(getCropImagePath()));
            // From API 29 the crop app can't write a plain file in this app's folder, so it is
            // handed the FileProvider Uri of the same file, listed in the clip data to be granted.
            if (Build.VERSION.SDK_INT >= 29) {
                output = UriHelper.getUriForFile(activity, getCropImagePath());
                intent.setClipData(ClipData.newRawUri("output", output));
            }
            intent.putExtra("output", output);
            // From API 24 (N) the crop app also needs read and write grants on the Uris it
            // receives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // A 1:1 aspect with the default 600 by 600 output yields a 600-pixel square.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);//黑边
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            launchIntent(intent, REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera output; deleted before each capture and after each successful crop.
     */
    public String getTempImagePath() {
        return getLogoDirectory() + "/temp.jpg";
    }

    /**
     * Keeps the folder of the background path and swaps the name, e.g.
     * ".../Pictures.logo/upload_bg.jpg" becomes ".../Pictures.logo/temp_crop.jpg".
     */
    public String getCropImagePath() {
        String tempImagePath = getBackgroundImagePath();
        return tempImagePath.subSequence(0, tempImagePath.lastIndexOf("/")) + "/temp_crop.jpg";
    }

    /**
     * Fixed name, so each saved crop overwrites the previous one.
     */
    public String getBackgroundImagePath() {
        return getLogoDirectory() + "/upload_bg.jpg";
    }

    /**
     * resultCode is never checked; a cancelled pick is detected only through null data, or for the
     * camera through an invalid temp file.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // On API 29+ the picked Uri goes straight to cropImage. Below that, the Uri is
            // resolved to a file path, and from API 24 both source and tempFile are wrapped as
            // FileProvider Uris before the helper starts the crop. Errors, including
            // out-of-memory, are swallowed.
            case REQUEST_GALLERY:
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        if (Build.VERSION.SDK_INT >= 29) {
                            cropImage(uri);
                            return;
                        }
                        outputUri = Uri.fromFile(tempFile);
                        String path = PickerIntentHelper.getImagePath(activity, uri);
                        Uri sourceUri = Uri.parse(path);
                        if (Build.VERSION.SDK_INT >= 24) {
                            sourceUri = UriHelper.getUriForFile
                                    (activity, sourceUri.getPath());
                            outputUri = UriHelper.getUriForFile(activity, outputUri.getEncodedPath());
                        }
                        PickerIntentHelper.startCrop(activity, sourceUri,
                                outputUri, 1, 1, outputX,
                                outputY, REQUEST_CROP);
                    } catch (OutOfMemoryError outOfMemoryError) {
                    } catch (Exception ignored) {
                    }
                }
                break;
            // Resolves the picked Uri to a local path, compresses it into imagePath and reports
            // the path the compressor returns; no crop is offered here.
            case REQUEST_PICK_IMAGE:
                if (data == null) return;

                try {
                    Uri uri = data.getData();
                    String localPath = UriPathResolver.getPath(activity, uri);
                    notifyImageSelected(BitmapUtils.compressImageWithDefaultQuality(activity, localPath, this.imagePath));
                } catch (OutOfMemoryError outOfMemoryError) {
                } catch (Exception e) {
                }
                break;
            // The picker may return either an image or a video; the path decides which listener
            // hears about it.
            case REQUEST_PICK_VIDEO:
                if (data == null) return;

                try {
                    Uri uri = data.getData();
                    String path = UriPathResolver.getPath(activity, uri);
                    //判断是否是视频
                    try {
                        // A null path makes this throw, leaving isVideo as it was; a video whose
                        // file is missing ends handling with no callback.
                        uri = Uri.fromFile(new File(path));
                        if (VideoPathChecker.isVideo(path)) {
                            File file = new File(path);
                            if (!file.exists()) {
                                return;
                            }
                            isVideo = true;
                        } else {
                            isVideo = false;
                        }
                    } catch (Exception e) {
                    }

                    if (Build.VERSION.SDK_INT >= 24) {
                        UriHelper.getUriForFile(activity, uri.getPath());
                        // Videos report their original path; images are cropped on API 29+
                        // (reported later via REQUEST_CROP) or compressed and reported at once on
                        // API 24 to 28.
                        if (isVideo) {
                            notifyVideoSelected(path);
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            cropImage(data.getData());
                            return;
                        } else {
                            String compressPath = BitmapUtils.compressImageWithDefaultQuality(activity, path, this.imagePath);
                            notifyImageSelected(compressPath);
                        }
                    } else {
                        if (isVideo) {
                            notifyVideoSelected(path);
                        } else {
                            // Below API 24 an image both starts a crop and is compressed and
                            // reported now, so the image listener can fire twice: once here and
                            // once with imagePath when the crop completes.
                            cropImage(uri);
                            String compressPath = BitmapUtils.compressImageWithDefaultQuality(activity, path, this.imagePath);
                            notifyImageSelected(compressPath);
                        }
                    }
                } catch (OutOfMemoryError outOfMemoryError) {
                } catch (Exception e) {
                }
                break;
            // Reached only when a camera capture was started; a missing or invalid temp file, as
            // after a cancel, ends handling quietly.
            case REQUEST_CAMERA:
                String path = getTempImagePath();
                if (!FileUtils2.isFileValid(activity, path)) return;
                cropImage(UriHelper.getUriForFile(activity, path));
                break;
            case REQUEST_CROP:
                if (data == null) return;

                Bitmap bmp;
                // On API 29+ cropImage wrote to getCropImagePath(). Below that, the outputUri set
                // in the gallery case is read, or the crop path when none was set.
                if (Build.VERSION.SDK_INT >= 29) {
                    bmp = BitmapFactory.decodeFile(getCropImagePath());
                } else {
                    bmp = outputUri != null ? PickerIntentHelper.decodeBitmap(outputUri, activity)
                            : BitmapFactory.decodeFile(getCropImagePath());
                }
                // A bitmap that fails to decode reports nothing; otherwise the camera temp file is
                // removed once the bitmap is handed off.
                if (bmp != null) {
                    processBitmap(bmp);
                    FileUtils2.deleteFile(getTempImagePath());
                }
                break;
        }
    }

    /**
     * type 0 captures with the camera, 1 opens the gallery, 2 picks an image or video, 3 picks an
     * image only; any other value does nothing.
     */
    public void startPicker(int type) {
        if (type == 0) {
            try {
                final String path = getTempImagePath();
                // Removing the old capture first lets the validity check in the REQUEST_CAMERA
                // case reflect only the new photo.
                FileUtils2.deleteFile(path);
                Uri imageUri;
                imageUri = UriHelper.getUriForFile(activity, path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                launchIntent(intent, REQUEST_CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (1 == type) {//从相册选取
            // Must be set before the gallery result arrives, since that case turns it into the
            // crop output Uri.
            tempFile = new File(getCropImagePath());
            checkStoragePermission();
        } else {
            try {
                if (2 == type) {//交互选择图片与视频+
                    Intent intent = new Intent();
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    launchIntent(intent, REQUEST_PICK_VIDEO);
                } else if (3 == type) {//直接选择图片文件
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    launchIntent(intent, REQUEST_PICK_IMAGE);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public interface OnPathSelectedListener {
        void onPathSelected(String path);
    }

    public void setImageListener(OnPathSelectedListener callback) {
        this.imageCallback = callback;
    }

    public void setVideoListener(OnPathSelectedListener callback) {
        this.videoCallback = callback;
    }

    /**
     * Reports whatever path it is given, such as a compressed copy, unlike notifyImageCallback,
     * which always reports imagePath.
     */
    private void notifyImageSelected(String path) {
        OnPathSelectedListener callback = this.imageCallback;
        if (callback != null) {
            callback.onPathSelected(path);
        }
    }

    private void notifyImageCallback() {
        OnPathSelectedListener callback = this.imageCallback;
        if (callback != null) {
            callback.onPathSelected(imagePath);
        }
    }

    private void notifyVideoSelected(String path) {
        OnPathSelectedListener callback = this.videoCallback;
        if (callback != null) {
            callback.onPathSelected(path);
        }
    }

    /**
     * Recycles the previous bitmap, keeps the new one, saves it to imagePath on an io thread and
     * reports imagePath only after a successful save. The recycle and the save both lock this
     * instance, so a recycle cannot run mid-save; if a newer call recycles this bitmap before its
     * save starts, the save is skipped and no callback fires for it.
     */
    public void processBitmap(Bitmap bitmap) {
        synchronized (this) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
        }
        this.bitmap = bitmap;
        Flowable.just(bitmap)
                .map(new io.reactivex.functions.Function<Bitmap, Boolean>() {
                    @Override
                    public Boolean apply(Bitmap bitmap) throws Exception {
                        synchronized (ImagePicker.this) {
                            return !bitmap.isRecycled() && FileUtils2
                                    .saveBitmap(bitmap, imagePath);
                        }
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        notifyImageCallback();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
