/*
 * Shows one image full screen, opening it with an animation that grows it from a thumbnail's
 * on-screen rectangle and shrinking it back to that rectangle before the activity finishes.
 * initData measures the screen, creates the bitmap cache and calls initPhotoView. initPhotoView
 * reads the "path" extra, loads the image from the cache, from a local file or through Glide, and
 * waits for the first layout to turn the "left", "top", "width" and "height" extras into the scale
 * and translation fields that both return animations read. Saving goes from the download button or
 * the long-press sheet, through a storage-permission check, to a JPEG write on a background task,
 * and only writes a bitmap that the load has already put in the cache.
 */
package com.obnotro.app.room.widget.photoview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.obnotro.app.room.widget.dialog.ActionSheetDialog;

import app.base.core.common.permission.PermissionRequest;
import app.room.util.R;
import app.room.util.view.photo.PhotoViewListeners;
import app.util.BitmapUtils;
import app.util.PermissionConstants;
import app.util.ThreadUtils;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class BrowserImageActivity extends BaseActivity {
    private static final String ICON_FOLDER = "icon";
    private static final String ROOT_FOLDER = "hayya";
    private static final String TAG = "Room_FileUtils";
    public static final String APP_FOLDER = "hayya";
    private static final String CACHE_FOLDER = "cache";
    private DragPhotoView photoView;
    /**
     * Thumbnail rectangle in screen pixels, read from the intent once layout is done; each of them
     * stays 0 until then.
     */
    public int thumbTop, thumbLeft, thumbWidth, thumbHeight, thumbCenterY, thumbCenterX;
    /**
     * Keyed by imagePath and filled only by loadImage; saveImageToAlbum reads it back, so the
     * cache is also how the loaded bitmap reaches the save path.
     */
    private LruCache<String, Bitmap> bitmapCache;
    private int screenWidth, screenHeight;
    private String imagePath;
    /**
     * Set once in the global-layout callback. scaleX and scaleY shrink the full view to the
     * thumbnail size, and translationX and translationY move the view's centre onto the
     * thumbnail's centre; the enter and exit animations both use these values.
     */
    private float viewHeight, viewWidth, scaleX, scaleY, translationX, translationY;
    private ActionSheetDialog actionSheet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_browser;
    }

    @Override
    public void initData() {
        super.initData();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // LruCache's default sizeOf counts each entry as 1, so this limit is a number of entries
        // rather than bytes.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 4;
        bitmapCache = new LruCache<>(memoryCacheSize);
        initPhotoView();
    }

    @Override
    public void onBackPressed() {
        // The activity is not finished here; the animation's end listener calls finish, so Back
        // always plays the shrink first.
        animateBackToThumb();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator update listeners check photoView for null, so a frame that arrives after
        // destruction is skipped instead of touching a released view.
        photoView = null;
        bitmapCache = null;
    }

    /**
     * Reverses animateRestore: X and Y go from 0 to the stored translation and scale goes from 1
     * to the thumbnail scale. All four animators run 300 ms together.
     */
    private void animateBackToThumb() {
        int durationTime = 300;
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, translationX);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (photoView != null) {
                    photoView.setX((float) animation.getAnimatedValue());
                }
            }
        });
        animatorX.setDuration(durationTime);
        animatorX.start();
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, translationY);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (photoView != null) {
                    photoView.setY((float) animation.getAnimatedValue());
                }
            }
        });
        animatorY.setDuration(300);
        animatorY.start();
        ValueAnimator animatorScaleY = ValueAnimator.ofFloat(1f, scaleY);
        animatorScaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (photoView != null) {
                    photoView.setScaleY((float) animation.getAnimatedValue());
                }
            }
        });
        animatorScaleY.setDuration(300);
        animatorScaleY.start();
        ValueAnimator animatorScaleX = ValueAnimator.ofFloat(1f, scaleX);
        animatorScaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (photoView != null) {
                    photoView.setScaleX((float) animation.getAnimatedValue());
                }
            }
        });
        // Only the scaleX animator finishes the activity; it starts last with the same duration,
        // so the other three have reached the thumbnail by then.
        animatorScaleX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                finish();
                // Passing 0, 0 turns off the window transition, so the view's own shrink is the
                // only exit animation.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorScaleX.setDuration(300);
        animatorScaleX.start();
    }

    /**
     * Runs right after the layout callback has placed the view over the thumbnail. It starts from
     * the view's current X and Y, which already include that translation, and from the stored
     * thumbnail scale, and brings both back to full size.
     */
    private void animateRestore() {
        ValueAnimator animatorX = ValueAnimator.ofFloat(photoView.getX(), 0f);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (photoView != null) {
                    photoView.setX((float) animation.getAnimatedValue());
                }
            }
        });
        animatorX.setDuration(300);
        animatorX.start();
        ValueAnimator animatorY = ValueAnimator.ofFloat(photoView.getY(), 0f);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (photoView != null) {
                    photoView.setY((float) animation.getAnimatedValue());
                }
            }
        });
        animatorY.setDuration(300);
        animatorY.start();
        ValueAnimator animatorScaleY = ValueAnimator.ofFloat(scaleY, 1f);
        animatorScaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (photoView != null) {
                    photoView.setScaleY((float) animation.getAnimatedValue());
                }
            }
        });
        animatorScaleY.setDuration(300);
        animatorScaleY.start();
        ValueAnimator animatorScaleX = ValueAnimator.ofFloat(scaleX, 1f);
        animatorScaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (photoView != null) {
                    photoView.setScaleX((float) animation.getAnimatedValue());
                }
            }
        });
        animatorScaleX.setDuration(300);
        animatorScaleX.start();
    }

    /**
     * Handles a drag-to-exit. The photoView parameter shadows the field, so these listeners keep
     * updating the view even after onDestroy clears the field. The w and h arguments are not read.
     */
    private void animateDismissTo(final DragPhotoView photoView, float left, float top, float w, float h) {
        photoView.prepareExit();
        // Worked example: viewWidth 1080, scaleX 0.25 and left 100 give 540 + 100 - 135 = 505.
        float x = viewWidth / 2 + left - (viewWidth * scaleX) / 2;
        float y = viewHeight / 2 + top - (viewHeight * scaleY) / 2;
        photoView.setX(x);
        photoView.setY(y);
        // thumbWidth / 2 is integer division, so an odd width loses half a pixel here.
        float photoViewCenterX = photoView.getX() + thumbWidth / 2;
        float photoViewCenterY = photoView.getY() + thumbHeight / 2;
        int durationTime = 300;
        float transX = thumbCenterX - photoViewCenterX;
        float transY = thumbCenterY - photoViewCenterY;
        ValueAnimator animatorX = ValueAnimator.ofFloat(photoView.getX(), photoView.getX() + transX);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                photoView.setX((float) animation.getAnimatedValue());
            }
        });
        animatorX.setDuration(durationTime);
        animatorX.start();
        ValueAnimator animatorY = ValueAnimator.ofFloat(photoView.getY(), photoView.getY() + transY);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                photoView.setY((float) animation.getAnimatedValue());
            }
        });
        // Only the Y animator finishes the activity; X runs with the same duration, so both end
        // together.
        animatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorY.setDuration(durationTime);
        animatorY.start();
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, reads only the image size
     * into options. The second pass decodes with the sample size that
     * BitmapUtils.calculateInSampleSize derives from that size and the requested bounds.
     * BitmapFactory returns null if the file can't be decoded, and callers check for that.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean isExternalStorageMounted() {
        // A card mounted read-only reports MEDIA_MOUNTED_READ_ONLY, so it counts as not mounted
        // here.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void initPhotoView() {
        // Shown on every open and hidden again only after a successful save.
        findViewById(app.room.util.R.id.iv_download).setVisibility(View.VISIBLE);
        photoView = new DragPhotoView(this);
        photoView.setOnTapListener(new DragPhotoView.OnTapListener() {
            @Override
            public void onTap(DragPhotoView view) {
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewListeners.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                BrowserImageActivity.this.animateBackToThumb();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionSheet();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        photoView.setOnExitListener(new DragPhotoView.OnExitListener() {
            @Override
            public void onExit(DragPhotoView view, float x, float y, float w, float h) {
                BrowserImageActivity.this.animateDismissTo(view, x, y, w, h);
            }
        });
        // CENTER suits the small placeholder; loadImage switches to FIT_CENTER once a real bitmap
        // arrives.
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        photoView.setImageResource(app.room.util.R.drawable.aurora_picture_not_found);
        RelativeLayout browserView = (RelativeLayout) findViewById(app.room.util.R.id.image_browser_view);
        browserView.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must be read before loadImage, which takes the path from this field.
        imagePath = getIntent().getStringExtra("path");
        loadImage();
        findViewById(app.room.util.R.id.iv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    saveImageToAlbum();
                } else {
                    storagePermissionTask();
                }
            }
        });
        // Width, height and screen position are zero before the first layout, so the thumbnail
        // geometry is computed here instead of in initData.
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the callback run once; later layouts would
                // otherwise reset the view to the thumbnail.
                photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Missing extras default to 0, which gives scaleX and scaleY of 0 and collapses
                // the view to nothing.
                thumbLeft = getIntent().getIntExtra("left", 0);
                thumbTop = getIntent().getIntExtra("top", 0);
                thumbHeight = getIntent().getIntExtra("height", 0);
                thumbWidth = getIntent().getIntExtra("width", 0);
                thumbCenterX = thumbLeft + thumbWidth / 2;
                thumbCenterY = thumbTop + thumbHeight / 2;
                int[] screenLocation = new int[2];
                photoView.getLocationOnScreen(screenLocation);
                viewHeight = photoView.getHeight();
                viewWidth = photoView.getWidth();
                // thumbWidth is an int but viewWidth is a float, so this is float division.
                // Example: a 270x270 thumbnail at (100, 400) with a 1080x1920 view at (0, 0) gives
                // scale 0.25 by 0.140625, thumbnail centre (235, 535), view centre (540, 960) and
                // translation (-305, -425).
                scaleX = thumbWidth / viewWidth;
                scaleY = thumbHeight / viewHeight;
                float viewCenterX = screenLocation[0] + viewWidth / 2;
                float viewCenterY = screenLocation[1] + viewHeight / 2;
                translationX = thumbCenterX - viewCenterX;
                translationY = thumbCenterY - viewCenterY;
                // Place the view over the thumbnail, then animate it to full size
                photoView.setTranslationX(translationX);
                photoView.setTranslationY(translationY);
                photoView.setScaleX(scaleX);
                photoView.setScaleY(scaleY);
                animateRestore();
                photoView.setMinScale(scaleX);
            }
        });
    }

    private void loadImage() {
        if (imagePath != null && imagePath.startsWith("http") && !TextUtils.isEmpty(imagePath) && !imagePath.contains("?x-oss-process") && !imagePath.endsWith(".gif")) {

        }
        // Each source that delivers a real bitmap also caches it under imagePath, which is the
        // only way a later save can find it.
        if (imagePath != null) {
            Bitmap bitmap = bitmapCache.get(imagePath);
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            } else {
                File file = new File(imagePath);
                if (file.exists()) {
                    // Decoding is bounded by the screen size, so a large photo is sampled down
                    // rather than loaded at full resolution.
                    bitmap = decodeSampledBitmap(imagePath, screenWidth, screenHeight);
                    if (bitmap != null) {
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        photoView.setImageBitmap(bitmap);
                        bitmapCache.put(imagePath, bitmap);
                    } else {
                        // A file that exists but doesn't decode falls back to the placeholder, so
                        // nothing is cached and saving does nothing.
                        photoView.setImageResource(app.room.util.R.drawable.aurora_picture_not_found);
                    }
                } else {

                    // A path that isn't an existing local file, such as a URL, is loaded by Glide
                    // as a bitmap. Glide.with(this) ties the request to this activity's lifecycle.
                    com.bumptech.glide.Glide.with(this)
                            .asBitmap().load(imagePath)
                            .apply(new RequestOptions().fitCenter().placeholder(app.room.util.R.drawable.aurora_picture_not_found))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // onDestroy clears photoView and bitmapCache together, so this
                                    // check also keeps the cache put from running after
                                    // destruction.
                                    if (photoView != null) {
                                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        photoView.setImageBitmap(resource);
                                        bitmapCache.put(imagePath, resource);
                                    }
                                }
                            });

                }
            }
        } else {
            // A missing "path" extra leaves the placeholder in place.
            photoView.setImageResource(app.room.util.R.drawable.aurora_picture_not_found);
        }
    }

    /**
     * The 123 here matches the request code passed to PermissionRequest below.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    private void storagePermissionTask() {
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE, 123, "FillUserInfo", 1002),
                new XYPermissionProxyFragment.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        saveImageToAlbum();
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

                    }
                }
        );
        // commitNowAllowingStateLoss adds the proxy fragment at once and does not throw if the
        // activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }

    public static File saveBitmapToFile(final Bitmap bmp, File fileImage, String filename) {
        // Quality 100 keeps the most JPEG detail. FileOutputStream replaces any existing file with
        // the same name.
        int quality = 100;
        // The File is built before writing, so it is returned even when the write throws. A failed
        // write deletes the file, so exists() on the returned value shows whether it was written.
        File newFile = new File(fileImage, filename);
        try (FileOutputStream stream = new FileOutputStream(newFile)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            newFile.delete();
        }
        return newFile;
    }

    private void saveImageToAlbum() {
        // Only a bitmap already in the cache is saved. If the load is still running or has failed,
        // the method returns with no message to the user.
        Bitmap bitmap = imagePath == null ? null : bitmapCache.get(imagePath);
        if (bitmap == null) {
            return;
        }
        saveBitmapToGallery(context, bitmap);
    }

    private boolean checkStoragePermission() {
        // Both the download button and the action sheet check this first and fall back to
        // storagePermissionTask, which saves once permission is granted.
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(activity, PermissionConstants.STORAGE);
    }

    private void showActionSheet() {
        // The sheet can't be cancelled or dismissed by touching outside it, and it offers a single
        // save item that follows the same permission-then-save path as the download button.
        actionSheet = new ActionSheetDialog(context)
                .builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(context.getString(app.room.util.R.string.str_save_to_album),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (checkStoragePermission()) {
                                    saveImageToAlbum();
                                } else {
                                    storagePermissionTask();
                                }
                            }
                        });
        actionSheet.show();
    }

    public void saveBitmapToGallery(final Context context, final Bitmap bitmap) {
        // The file write runs in the task given to ThreadUtils.execute; view changes are posted
        // back through runOnUiThread because they must happen on the UI thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The millisecond timestamp makes names differ between saves made at different
                // times; two saves in the same millisecond would share a name.
                String filename = "mm_" + System.currentTimeMillis() + ".jpg";
                // Passing ROOT_FOLDER as dir gives a path like <storage root>/hayya/hayya.
                File file = saveBitmapToFile(bitmap, getAppSaveDirectory(ROOT_FOLDER), filename);
                // A failed write deletes the file in saveBitmapToFile, so this returns silently
                // with no toast and the download button stays visible.
                if (!file.exists()) {
                    return;
                }
                Uri uri = Uri.parse("file://" + file.getPath());
                // The media scanner broadcast asks the system to index the new file so it shows up
                // in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hiding the button after a success stops the same image being saved again
                        // from that button.
                        findViewById(app.room.util.R.id.iv_download).setVisibility(View.GONE);
                        ToastUtils.show(BrowserImageActivity.this.context, app.room.util.R.string
                                .str_success, Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    /**
     * Picks external storage when it is mounted writable, otherwise the app's internal files
     * directory. Either way the result is <base>/ROOT_FOLDER/dir.
     */
    public File getAppSaveDirectory(String dir) {
        StringBuilder sb = new StringBuilder();
        boolean useSdCard = isExternalStorageMounted();
        if (useSdCard) {
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append(File.separator);
            sb.append(ROOT_FOLDER);
            sb.append(File.separator);
            sb.append(dir);
        } else {
            sb.append(getFilesDir().getAbsolutePath());
            sb.append(File.separator);
            sb.append(ROOT_FOLDER);
            sb.append(File.separator);
            sb.append(dir);
        }
        File targetDir = new File(sb.toString());
        if (!targetDir.exists()) {
            if (!targetDir.isDirectory()) {
                // The result of mkdirs is not checked, so the File is returned even if creation
                // failed, and the write in saveBitmapToFile then fails and deletes its file.
                targetDir.mkdirs();
            }
        }
        return targetDir;
    }

}
