/*
 * Lets an activity get an image from the camera or the gallery, pass it through a crop or
 * compression step, and save the result as an image file under the app's external pictures path.
 * The owner then receives the saved path and the image size through UploadImageListener.
 * onPickOption starts the camera or the gallery (after a read-permission check), and the host
 * activity must forward its results to onActivityResult, which routes them by request code. Camera
 * and album results go to a crop activity, and the crop result is decoded and saved by
 * uploadBitmap. The compress album option is saved by processBitmap, either after BitmapUtils
 * compression or after decoding and rotating by EXIF. The fields bitmap, uploadPath and cropUri
 * are shared across these calls, so a crop result can only be read after startCrop or the album
 * branch has set cropUri.
 */
package app.photo.crop;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.util.BitmapUtils;

import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.firebase.remote.config.RemoteConfig;
import app.base.lib.io.file.FileUtils2;
import app.base.lib.io.file.UriHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

public class AvatarPicker {

    /**
     * Four distinct request codes let onActivityResult tell which launched activity is returning;
     * the host must pass requestCode through unchanged.
     */
    public static final int requestCamera = 0x0000fec2;
    public static final int requestAlbum = 0x0000fec1;
    public static final int requestCrop = 0x0000fec3;
    public static final int requestAlbumCompress = 0x0000fec4;

    /**
     * Both album options request permission with this same code, so a permission result alone does
     * not show which album mode was chosen.
     */
    private static final int permissionRequestCode = 4;

    private Activity activity;

    private UploadImageListener uploadListener;

    //图片上传路径
    private String uploadPath = null;

    //被截切图片
    private Bitmap bitmap = null;

    /**
     * Written by startCrop and by the album branch of onActivityResult, then read when the crop
     * activity returns with requestCrop.
     */
    private Uri cropUri;
    /**
     * Set when album-then-crop is chosen in onPickOption, and created lazily in the album branch
     * if still null.
     */
    private File cropFile;

    /**
     * Default crop output of 600 by 600; with the crop aspect fixed at 1:1, the size the caller
     * passes to the second constructor sets the final pixel size.
     */
    private int outputX = 600;
    private int outputY = 600;

    public AvatarPicker(Activity activity) {
        this.activity = activity;
        // uploadPath starts as the fixed upload_bg.jpg file that uploadBitmap overwrites;
        // processBitmap later replaces it with a timestamped path.
        initUploadPath();
    }

    public AvatarPicker(Activity activity, int width, int height) {
        this.activity = activity;
        this.outputX = width;
        this.outputY = height;
        initUploadPath();
    }

    /**
     * 动态申请相册读取权限
     */
    private void checkAlbumPermission() {
        // If READ_EXTERNAL_STORAGE is not granted, this call only asks for it with
        // permissionRequestCode and does not open the album; otherwise the album opens with
        // requestAlbum, which leads on to cropping.
        int permission = androidx.core.content.ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 请求相册权限
            androidx.core.app.ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else {
            ImageUtils.openAlbum(activity, requestAlbum);
        }
    }

    /**
     * Same check as checkAlbumPermission, but the album opens with requestAlbumCompress, so the
     * picked image skips cropping.
     */
    private void checkAlbumCompressPermission() {
        int permission = androidx.core.content.ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 请求相册权限
            androidx.core.app.ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else {
            ImageUtils.openAlbum(activity, requestAlbumCompress);

        }
    }
    /**
     * Keeps only the read-grant bit of the returned intent's flags before taking a persistable
     * grant. If the picker granted no read access, takeFlags is 0.
     */
    @TargetApi(19)
    public static Uri takePersistableUri(Context c, Intent data) {
        Uri result = data.getData();
        int takeFlags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
        c.getContentResolver().takePersistableUriPermission(result, takeFlags);
        return result;
    }

    /**
     * 获取保存文件
     */
    private String getLogoPath() {
        // The ".logo" suffix is appended to the directory string itself; for example /x/Pictures
        // becomes /x/Pictures.logo, a sibling folder. It is created on first use.
        String path = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + ".logo";
        if (!FileUtils2.exists(path)) {
            FileUtils2.mkdirs(path);
        }
        return path;
    }

    private void initUploadPath() {
        uploadPath = getUploadBgPath();
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees 0, 90, 180 or 270. Flipped or transposed
     * tags, and any file that cannot be read, give 0, so the image is left unrotated.
     */
    public static int readExifRotation(String jpegPath) {
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(jpegPath);
            int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (tag) {
                case ExifInterface.ORIENTATION_NORMAL:
                    orientation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * Returns a new bitmap drawn through a rotation matrix with filtering; the input is not
     * recycled here. For 90 or 270 degrees the size swaps, e.g. 400x300 becomes 300x400.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);
        return bitmap;
    }

    /**
     * Returns false only if the file cannot be opened or the flush or close fails; the boolean
     * returned by compress is not checked.
     */
    public static boolean saveBitmap(Bitmap bitmap, final String strSaveFile) {
        File f = new File(strSaveFile);
        FileOutputStream fOut;
        BufferedOutputStream bOut;
        try {
            fOut = new FileOutputStream(f);
            bOut = new BufferedOutputStream(fOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // PNG is chosen whenever ".PNG" appears anywhere in the upper-cased path, so "a.png.jpg"
        // is written as PNG. Every other path is written as JPEG at quality 80; PNG ignores the
        // quality value.
        if (strSaveFile.toUpperCase(Locale.US).lastIndexOf(".PNG") != -1) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bOut);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bOut);
        }
        try {
            bOut.flush();
            bOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Recycles the previously held bitmap, then saves the new one on an io thread to a new
     * timestamped path that also becomes uploadPath. The listener is told only when saveBitmap
     * returns true.
     */
    private void processBitmap(final Bitmap image) {
        synchronized (this) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
        }
        this.bitmap = image;
        Flowable.just(image)
                .map(new Function<Bitmap, Boolean>() {
                    @Override
                    public Boolean apply(Bitmap bitmap) throws Exception {
                        // Holding the instance monitor while saving means a later call cannot
                        // recycle this bitmap mid-write; if it was recycled first, the save is
                        // skipped and no success is reported.
                        synchronized (AvatarPicker.this) {
                            if (bitmap.isRecycled()) {
                                return false;
                            }
                            uploadPath = getUploadFilePath();
                            return saveBitmap(bitmap, uploadPath);
                        }
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // There is no observeOn, so the listener runs on the io scheduler thread,
                        // not the main thread.
                        dispatchUploadSuccess(image.getWidth(), image.getHeight());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    //起启动activity
    private void startActivityForResultSafe(Intent intent, int code) {
        if (activity != null) {
            activity.startActivityForResult(intent, code);
        }else
        {
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * A null argument is ignored, and a close failure is printed rather than thrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports whatever uploadPath holds at call time, which processBitmap set just before saving.
     */
    private void dispatchUploadSuccess(int width, int height) {
        if (uploadListener != null) {
            uploadListener.onSuccess(uploadPath, width, height);
        }
    }

    /**
     * 压缩图片后保存
     */
    public void compressImage(String srcImgUrl)  {
        //图片压缩的路径
        File compressDir = new File(getCompressDir(), "compress_"+System.currentTimeMillis()+".jpg");
        // Writes a compressed copy to PicCompress/pic/compress_<millis>.jpg, decodes that file,
        // and hands it to processBitmap, so the final upload is a second re-encoded copy.
        BitmapUtils.compressImageWithDefaultQuality(activity, srcImgUrl, compressDir.getAbsolutePath());
        File compressedFile = new File(compressDir.getAbsolutePath());
        Bitmap bitmap = BitmapFactory.decodeFile(compressDir.getAbsolutePath());
        processBitmap(bitmap);
    }

    public void startCrop(Uri uri) {
        // Launches the generic crop action at a 1:1 aspect and outputX by outputY size. The result
        // is written to temp_crop.jpg through a file Uri kept in cropUri for the requestCrop
        // branch.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //该uri保存的是裁剪后的内容
        cropUri = Uri.fromFile(new File(getCropFilePath()));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // From API 24 the crop activity is given read and write grants on the passed Uris.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResultSafe(intent, requestCrop);
    }

    /**
     * Returns <external storage>/PicCompress/pic, creating it if needed, or an empty string when
     * external storage is not mounted.
     */
    public String getCompressDir() {
        StringBuilder picDir = new StringBuilder();
        String externalRoot = getExternalRoot();
        if (TextUtils.isEmpty(externalRoot)) {
            externalRoot = "";
        } else {
            externalRoot = picDir.append(externalRoot).append(File.separator).append("PicCompress").append(File.separator).append("pic").toString();
        }
        File picFile = new File(externalRoot);
        if (!picFile.exists()) {
            picFile.mkdirs();
        }
        return externalRoot;
    }

    public String getExternalRoot() {
        // Only a mounted state counts; read-only or removed storage yields an empty string.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return "";
    }

    public String getTempPhotoPath() {
        return getLogoPath() + "/temp.jpg";
    }

    public String getCropFilePath() {
        String path = getUploadBgPath();
        // Keeps the upload_bg.jpg folder and swaps the file name, e.g.
        // /x/Pictures.logo/upload_bg.jpg becomes /x/Pictures.logo/temp_crop.jpg.
        return path.subSequence(0, path.lastIndexOf("/")) + "/temp_crop.jpg";
    }

    public String getUploadFilePath() {
        // The millisecond timestamp gives each processBitmap save its own file name.
        return getLogoPath() + "/upload" + System.currentTimeMillis() + ".jpg";
    }

    public String getUploadBgPath() {
        return getLogoPath() + "/upload_bg.jpg";
    }


    /**
     * Only the crop branch checks resultCode. The album branches rely on data being non-null, and
     * the camera branch relies on the temp photo file being valid.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestAlbum:

                if (data != null) {
                    Uri uri = data.getData();
                    // From Android Q the picked content Uri is sent straight to startCrop. If that
                    // throws, a failure event with the message is tracked and the file-path route
                    // below runs instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            startCrop(uri);
                            return;
                        }catch (Exception e){
                            e.printStackTrace();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("reason", e.getMessage());
                            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_modify_head_image_failed", params);
                        }

                    }
                    // This fallback crops through ImageUtils.cropImage using the file path behind
                    // the picked Uri; if no path resolves, the original content Uri is used.
                    if (cropFile == null) {
                        cropFile = new File(getCropFilePath());
                    }
                    cropUri = Uri.fromFile(cropFile);
                    Uri originUri = data.getData();
                    try {
                        String path = ImageUtils.getPathFromUri(
                                activity, uri);
                        if (path != null) {
                            originUri = Uri.parse(path);
                        }
                    } catch (Exception e) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("reason", e.getMessage());
                        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_modify_head_image_failed", params);
                      e.printStackTrace();
                    }
                    // From API 24 both the source file and the crop target are wrapped as
                    // FileProvider content Uris so the crop activity can open them.
                    if (Build.VERSION.SDK_INT >= 24) {
                        if (originUri != null) {
                            originUri = FileProvider.getUriForFile(activity,
                                    "com.belrivex.tami.provider",
                                    new File(originUri.getPath()));
                        }
                        cropUri = FileProvider.getUriForFile(activity,
                                "com.belrivex.tami.provider",
                                new File(cropUri.getEncodedPath()));
                    }
                    try {
                        ImageUtils.cropImage(activity, originUri, cropUri, 1, 1, outputX, outputY, requestCrop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case requestCamera:
                String dir = getTempPhotoPath();
                // Returns early when the capture did not leave a valid temp.jpg, for example after
                // the camera was cancelled.
                if (!FileUtils2.isFileValid(activity, dir)) {
                    return;
                }
                Uri captureUri = UriHelper.getUri(activity, dir);
                try {
                    startCrop(captureUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case requestCrop:
                // Any result other than RESULT_OK, including a cancelled crop, leaves the current
                // state untouched.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                Bitmap bmp = null;
                try {
                    InputStream cropIn = activity.getContentResolver()
                                    .openInputStream(cropUri);
                    bmp = BitmapFactory.decodeStream(cropIn);
                    closeQuietly(cropIn);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // If the crop Uri cannot be opened as a stream, decoding is retried through
                    // ImageUtils.decodeUriAsBitmap.
                    bmp = ImageUtils.decodeUriAsBitmap(cropUri, activity);
                }

                if (bmp != null) {
                    // A null or zero-byte bitmap is dropped, so the listener is not called.
                    if (bmp.getByteCount() > 0) {
                        uploadBitmap(bmp);
                    }
                }
                break;
            case requestAlbumCompress:
                if (data != null) {
                    Uri uri = data.getData();
                    // A remote config value of exactly "A" selects native compression; any other
                    // value, including empty, decodes the picked image directly.
                    String type = RemoteConfig.getInstance().getString("RELEASE_COMPRESS_PIC_TEST");
                    try {
                        String path = FilePathResolver.getPath(activity, uri);
                        if (uri != null) {
                            if("A".equals(type)){
                               compressImage(path);
                            }else {
                                InputStream pickIn = activity.getContentResolver().openInputStream(uri);
                                Bitmap bitmap = BitmapFactory.decodeStream(pickIn);
                                closeQuietly(pickIn);
                                // EXIF is read from the resolved file path because the stream
                                // decode loses orientation; a photo tagged ROTATE_90 is turned 90
                                // degrees before saving.
                                processBitmap(rotateBitmap(readExifRotation(path), bitmap));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * which 0 captures a photo into temp.jpg, which 1 picks from the album and then crops, and
     * which 2 picks from the album and compresses without cropping; any other value does nothing.
     */
    public void onPickOption(int which) {
        if (which == 0) {
            try {
                String dir = getTempPhotoPath();
                // The capture target is prepared before launch so the camera app can write to the
                // Uri from UriHelper, with read and write grants added to the intent.
                FileUtils2.prepareFile(dir);
                Uri uri = UriHelper.getUri(activity, dir);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResultSafe(intent, requestCamera);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (1 == which) {
            // Sets the crop target file before the album opens, so the album branch can reuse it.
            cropFile = new File(getCropFilePath());
            checkAlbumPermission();
        } else if (2 == which) {
            /*压缩策略：
             * 1、通过RemoteConfig获取动态下发的key
             * 2、如果对应的key为A，图片通过NativeUtil进行压缩
             * 3、否则直接解码图片并按EXIF方向旋转
             */
            checkAlbumCompressPermission();
        }
    }


    public void setUploadImageListener(UploadImageListener uploadListener) {
        this.uploadListener = uploadListener;
    }


    /**
     * Receives the saved file path and the saved bitmap's pixel width and height; it is called on
     * a background thread.
     */
    public interface UploadImageListener {
        void onSuccess(String path, int width, int height);
    }

    /**
     * Like processBitmap, but always saves to the fixed uploadPath, so each crop overwrites
     * upload_bg.jpg unless processBitmap has since changed the path.
     */
    public void uploadBitmap(final Bitmap image) {
        synchronized (this) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
        }
        this.bitmap = image;
        Flowable.just(image)
                .map(new Function<Bitmap, Boolean>() {
                    @Override
                    public Boolean apply(Bitmap bitmap) throws Exception {
                        synchronized (AvatarPicker.this) {
                            if (bitmap.isRecycled()) {
                                return false;
                            }
                            // Uses the current uploadPath, which may be a timestamped path left by
                            // an earlier processBitmap call.
                            return saveBitmap(bitmap, uploadPath);
                        }
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        dispatchUploadSuccess(image.getWidth(), image.getHeight());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
