package app.util;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrivex.tami.common.widget.CamdyImageView;

import app.activity.R;
import app.base.AppContext;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Future;

/**
 * Static helpers that load images into views through Glide or Fresco. Most Glide helpers first
 * skip views whose Activity is gone, and the url helpers append an image-processing query unless
 * the url already has one.
 */
public class ImageLoader {

    /**
     * load file with a default place holder
     * @param img the image view to load the image
     * @param file the file to be loaded
     */
    public static void loadFileWithPlaceholder(ImageView img, File file) {
        if (isActivityDestroyed(img)) return;
        Glide.with(AppContext.getContext()).load(file)
                .error(R.drawable.daldelor_pic_place_holder)
                .placeholder(R.drawable.daldelor_pic_place_holder)
                .fallback(R.drawable.daldelor_pic_place_holder)
                .into(img);
    }

    /**
     * load resource into an ImageView directly
     * @param img the image view to load the image
     * @param res the resource
     */
    public static void loadResource(ImageView img, @Nullable @RawRes @DrawableRes Integer res) {
        if (isActivityDestroyed(img)) return;
        Glide.with(AppContext.getContext())
                .load(res)
                .into(img);
    }

    /**
     * load url with default placeholder and max width of 600 pixels
     * @param img the image view to load the image
     * @param url the url to be loaded
     */
    public static void loadUrlResized(ImageView img, String url) {
        // Every exception is swallowed. A null url loads nothing and leaves the view unchanged.
        try {
            if (isActivityDestroyed(img)) return;
            if (url != null) {
                // The query is appended only once; a url that already contains it is loaded as
                // given. Example: "a.jpg" becomes
                // "a.jpg?x-oss-process=image/resize,w_600/format,webp".
                if (!url.contains("?x-oss-process"))
                        url += "?x-oss-process=image/resize,w_600/format,webp";
                Glide.with(AppContext.getContext())
                        .load(url)
                        .error(R.drawable.daldelor_pic_place_holder)
                        .placeholder(R.drawable.daldelor_pic_place_holder)
                        .fallback(R.drawable.daldelor_pic_place_holder)
                        .into(img);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * load File into an ImageView with center crop and rounded corner
     * @param img the image view to load the image
     * @param file the file to be loaded
     */
    public static void loadFileRounded(ImageView img, File file) {
        if (isActivityDestroyed(img)) return;
        // Corners are 6 dp, cut after the center crop.
        int radius = ScreenUtils.dp2px(img.getContext(),6);
        RequestOptions options = new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(radius));
        Glide.with(AppContext.getContext())
                .load(file)
                .apply(options)
                .error(R.drawable.vidstatus_user_personal_default_no_gender)
                .into(img);
    }

    /**
     * load url into an ImageView with center crop and rounded corner
     * @param img the image view to load the image
     * @param url the url to be loaded
     */
    public static void loadRoundedUrl(ImageView img, String url) {
        loadRoundedUrlWithDp(img, url, 16);
    }

    /**
     * load url into an ImageView with center crop and rounded corner
     * @param img the image view to load the image
     * @param url the url to be loaded
     * @param dpvalue rounded corner value in dp
     */
    public static void loadRoundedUrlWithDp(ImageView img, String url, int dpvalue) {
        if (isActivityDestroyed(img)) return;
        int radius = ScreenUtils.dp2px(img.getContext(),dpvalue);
        RequestOptions options = new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(radius));

        Glide.with(AppContext.getContext())
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * load url into an ImageView with a width of 200 pixels
     * @param img the image view to load the image
     * @param url the url to be loaded
     */
    public static void loadThumbnail(ImageView img, String url) {
        if (isActivityDestroyed(img)) return;
        url = toThumbnailUrl(url);
        Glide.with(AppContext.getContext())
                .load(url)
                .into(img);
    }

    /**
     * load url into an ImageView with a width of 200 pixels with a placeholder
     * @param img the image view to load the image
     * @param url the url to be loaded
     * @param placeHolderId the resource id for the placeholder
     */
    public static void loadThumbnailWithPlaceholder(ImageView img, String url, int placeHolderId) {
        if (isActivityDestroyed(img)) return;
        url = toThumbnailUrl(url);
        Glide.with(AppContext.getContext())
                .load(url)
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .into(img);
    }

    /**
     * load a resource into an ImageView with rounded corner
     * @param img the image view to load the image
     * @param resId the resource id to use
     * @param radius the corner's radius
     */
    public static void loadResourceRounded(ImageView img, int resId, int radius) {

        // radius goes to RoundedCorners as-is, in pixels, unlike loadRoundedUrlWithDp, which
        // converts from dp.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(radius));

        // Glide.with(img) scopes the request to the view's host, so it stops together with that
        // host.
        Glide.with(img)
                .load(resId)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }

    /**
     * load url into an ImageView with rounded corner
     * @param img the image view to load the image
     * @param imageUrl the url to be loaded
     * @param radius the corner's radius
     */
    public static void loadUrlRounded(ImageView img, String imageUrl, int radius) {

        // radius is in pixels here too, with no dp conversion.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(radius));

        Glide.with(img)
                .load(imageUrl)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }

    /**
     * load url into an ImageView with a placeholder resource
     * @param img the image view to load the image
     * @param imageUrl the url to be loaded
     * @param preLoadImage the id of resource to use as placeholder
     */
    public static void loadUrlWithPlaceholder(ImageView img, String imageUrl, int preLoadImage) {
        if (img.getContext() instanceof Activity) {
            if (((Activity) img.getContext()).isDestroyed() || ((Activity) img.getContext()).isFinishing()) return;
        }
        if (isActivityDestroyed(img)) return;
        // A null url gets no query and is still handed to Glide.
        if (imageUrl != null && !imageUrl.contains("?x-oss-process")) {
            imageUrl += "?x-oss-process=image/resize,w_600/format,webp";
        }
        Glide.with(AppContext.getContext())
                .load(imageUrl)
                .error(preLoadImage)
                .placeholder(preLoadImage)
                .fallback(preLoadImage)
                .into(img);

    }

    /**
     * load url into an ImageView
     * @param img the image view to load the image
     * @param imageUrl the url to be loaded
     */
    public static void loadUrl(ImageView img, String imageUrl) {
        if (isActivityDestroyed(img)) return;
        Glide.with(AppContext.getContext())
                .load(imageUrl)
                .into(img);
    }




    /**
     * load file into a fresco image view
     * @param img the image view to load the image
     * @param filePath the file to be loaded
     */
    public static void loadFrescoFile(SimpleDraweeView img, String filePath) {
        img.setImageURI("file://" + filePath);
    }

    /**
     * load project resource into a fresco image view
     * @param resourceId the resource id to be loaded
     * @param dv the image view to load the resource
     */
    public static void loadFrescoResource(int resourceId, DraweeView dv) {
        // A null view is ignored.
        if (dv == null) {
            return;
        }
        Uri uri = Uri.parse("res://"
                + dv.getContext().getPackageName()
                + "/"
                + resourceId);
        // setOldController lets Fresco reuse the view's existing controller instead of creating
        // another. Animated resources start playing on their own.
        DraweeController controller =
                Fresco.newDraweeControllerBuilder().setUri(uri)
                        .setOldController(dv.getController())
                        .setAutoPlayAnimations(true)
                        .build();
        dv.setController(controller);
    }

    /**
     * load project resource into a fresco image view
     * @param resourceId the resource id to be loaded
     * @param dv the image view to load the resource
     */
    public static void loadFrescoResourceId(SimpleDraweeView dv, int resourceId) {
        Uri uri = Uri.parse("res://"
                + dv.getContext().getPackageName()
                + "/"
                + resourceId);
        dv.setImageURI(uri);
    }


    /**
     * load url into a fresco image view
     * @param img the fresco image view to load the image
     * @param url the url to be loaded
     */
    public static void loadFrescoUrl(SimpleDraweeView img, String url) {
        img.setImageURI(url);
    }

    /**
     * load resource into an ImageView
     * @param img the image view to load the image
     * @param resourceId the id of resource to be loaded
     */
    public static void loadResourceWithPlaceholder(ImageView img, @Nullable @RawRes @DrawableRes Integer resourceId) {
        if (isActivityDestroyed(img)) return;
        Glide.with(AppContext.getContext())
                .load(resourceId)
                .into(img);
    }

    /**
     * load url into an ImageView as the background for live rooms
     * @param iv the image view to load the background
     * @param url the url to be loaded
     */
    public static void loadLiveRoomBg(ImageView iv, String url) {
        if (isActivityDestroyed(iv)) return;
        // A null url loads nothing, and the view keeps its current image.
        if (url != null) {
            if (!url.contains("?x-oss-process")) {
                url += "?x-oss-process=image/resize,w_600/format,webp";
            }
            Glide.with(AppContext.getContext()).load(url)
                    .error(R.drawable.live_room_bg_default)
                    .placeholder(R.drawable.live_room_bg_default)
                    .fallback(R.drawable.live_room_bg_default)
                    .into(iv);
        }
    }

    /**
     * load an animated resource into ImageView with circle crop
     * @param imageView the ImageView to load the resource
     * @param resourceId the animated resource id
     */
    public static void loadGifResource(ImageView imageView, @Nullable @RawRes @DrawableRes Integer resourceId) {
        if (isActivityDestroyed(imageView)) return;
        CircleCrop transformation = new CircleCrop();

        Glide.with(AppContext.getContext())
                .load(resourceId)
                .optionalTransform(transformation)
                .optionalTransform(com.bumptech.glide.integration.webp.decoder.WebpDrawable.class, new com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation(transformation))
                .into(imageView);
    }

    /**
     * load Uri into an ImageView with circle crop
     * @param imageView the image view to load the uri
     * @param uri Uri to be loaded
     * @param gender gender of the avatar, 0 for girl, otherwise boy
     */
    public static void loadAvatarUri(ImageView imageView, Uri uri, int gender) {
        if (isActivityDestroyed(imageView)) return;
        Glide.with(AppContext.getContext())
                .load(uri)
                .error((gender == 0) ? R.drawable.live_room_avatar_girl
                        : R.drawable.live_room_avatar_boy)
                .placeholder((gender == 0) ? R.drawable.live_room_avatar_girl
                        : R.drawable.live_room_avatar_boy)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }


    /**
     * load url into a fresco image view and convert the resource into a blurred image
     * @param url the url to be loaded
     * @param imageView the fresco image view to load the image
     */
    public static void loadBlurredImage(String url, CamdyImageView imageView) {
        // Defaults are 3 blur passes with radius 15.
        loadBlurredImageWith(url, imageView, 3, 15);
    }

    /**
     * load url into a fresco image view and convert the resource into a blurred image
     * @param url the url to be loaded
     * @param imageView the fresco image view to load the image
     * @param num the number of iterations to run the blur algorithm
     * @param radius radius for box blur
     */
    public static void loadBlurredImageWith(
            String url,
            CamdyImageView imageView,
            int num,
            int radius) {
        // A null or empty url does nothing and leaves the view as it was. Otherwise the url gets a
        // 400-pixel-wide webp query, so "a.jpg" becomes
        // "a.jpg?x-oss-process=image/resize,w_400/format,webp".
        if (TextUtils.isEmpty(url)) return;
        if (!url.contains("?x-oss-process")) {
            url += "?x-oss-process=image/resize,w_400/format,webp";
        }
        imageView.setImageURI(url);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(num, radius))
                .build();

        // setOldController reuses the controller that setImageURI just installed. The new
        // controller replaces it, so what ends up shown is the blurred request.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                            .setImageRequest(request)
                                            .setOldController(imageView.getController())
                                            .build();
        imageView.setController(controller);
    }

    public static Bitmap flipHorizontal(Bitmap bm) {
        int w = bm.getWidth();
        int h = bm.getHeight();
        Matrix m = new Matrix();
        // Mirrors around x = 0, and createBitmap shifts the result back into bounds. For a
        // 100-pixel-wide bitmap, column 0 ends up at column 99. A new bitmap is returned and bm is
        // left unchanged.
        m.postScale(-1, 1);
        return Bitmap.createBitmap(bm, 0, 0, w, h, m, true);
    }

    public static void loadBitmapFlipped(final Context context, String avatarUrl, final ImageView imageView) {
        // The target is not bound to imageView, so the bitmap is applied whenever this load
        // finishes, even if the view has been given another image in the meantime. A SimpleTarget
        // built without a size loads at the original size.
        Glide.with(context).asBitmap().load(avatarUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Flips only in a left-to-right layout. In a right-to-left layout the bitmap is
                // shown as loaded.
                Bitmap resultBitmap = !RtlLayoutUtils.isRtlLayout(context) ? flipHorizontal(bitmap) : bitmap;
                imageView.setImageBitmap(resultBitmap);
            }
        });
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        // 获取图片的宽度
        int width = bitmap.getWidth();
        // 获取图片的高度
        int height = bitmap.getHeight();
        float middle = width;
        float pivotX = 0;
        float right = width;
        float pivotY = 0;
        float bottom = height;
        // Crops to a square the size of the shorter side. Portrait images keep the top square;
        // landscape images keep the centered square. For 200x100: pivotX = 50, src =
        // (50,0,150,100), dst = (0,0,100,100), and the output is 100x100.
        if (width <= height) {
            middle = width / 2;
            right = width;
            pivotY = 0;
            bottom = width;
            height = width;
            pivotX = 0;
        } else {
            middle = height / 2;
            pivotX = (width - height) / 2;
            bottom = height;
            right = width - pivotX;
            width = height;
        }
        // The output uses ARGB_4444, 4 bits per channel, and starts fully transparent, so the area
        // outside the circle stays transparent.
        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        Rect src = new Rect((int) pivotX, (int) pivotY, (int) right, (int) bottom);
        Rect dst = new Rect(0, 0, (int) bottom, (int) bottom);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // A rounded rect whose corner radius is half the side is a circle. With SRC_IN, the bitmap
        // drawn next is kept only where that circle was painted.
        canvas.drawRoundRect(rectF, middle, middle, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return circleBitmap;
    }

    /**
     * Checks if the view or its context is missing, or its activity is destroyed or finishing
     * @return true if the image should not be loaded
     */
    private static boolean isActivityDestroyed(ImageView imageView) {
        if (imageView != null && imageView.getContext() != null) {
            // AppCompatActivity is an Activity, so this branch gives the same answer as the next
            // one.
            if (imageView.getContext() instanceof AppCompatActivity) {
                if (((AppCompatActivity) imageView.getContext()).isDestroyed()) return true;
                else return ((AppCompatActivity) imageView.getContext()).isFinishing();
            } else if (imageView.getContext() instanceof Activity) {
                if (((Activity) imageView.getContext()).isDestroyed()) return true;
                else return ((Activity) imageView.getContext()).isFinishing();
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static void clearImage(ImageView imageView) {
        // Cancels any pending request for this view and frees the resource it was showing.
        Glide.with(AppContext.getContext().getApplicationContext()).clear(imageView);
    }

    public static String toWebpUrl(String url) {
        // Null, empty and .gif urls, and urls already carrying the processing query, come back
        // unchanged, except that null comes back as the text "null". Example: "a.jpg" becomes
        // "a.jpg?x-oss-process=image/format,webp".
        if (!TextUtils.isEmpty(url) && !url.contains("?x-oss-process") && !url.endsWith(".gif"))
            url += "?x-oss-process=image/format,webp";
        return String.valueOf(url);
    }

    public static String toThumbnailUrl(String url) {
        // Same rules as toWebpUrl, with a 200-pixel width. Example: "a.jpg" becomes
        // "a.jpg?x-oss-process=image/resize,w_200/format,webp".
        if (!TextUtils.isEmpty(url) && !url.contains("?x-oss-process") && !url.endsWith(".gif"))
            url += "?x-oss-process=image/resize,w_200/format,webp";
        return String.valueOf(url);
    }

    private static String toSmallThumbnailUrl(String url) {
        // Same rules as toWebpUrl, with an 80-pixel width. Example: "a.jpg" becomes
        // "a.jpg?x-oss-process=image/resize,w_80/format,webp".
        if (!TextUtils.isEmpty(url) && !url.contains("?x-oss-process") && !url.endsWith(".gif"))
            url += "?x-oss-process=image/resize,w_80/format,webp";
        return String.valueOf(url);
    }

    /**
     * load a circle image url into a Bitmap synchronously
     * @param context Context
     * @param url url to be loaded
     * @return A Bitmap converted from url
     */
    public static Bitmap loadBitmapSync(Context context, String url) {
        // Requests the 80-pixel-wide thumbnail url, then asks Glide for a 500x500 result.
        url = toSmallThumbnailUrl(url);
        try {
            Future<Bitmap> future = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .centerCrop()
                    .submit(500, 500);
            // Blocks until the load ends. Glide refuses get() on the main thread; that error, like
            // any load failure, is caught and null is returned.
            Bitmap croppedBmp = future.get();
            croppedBmp = BitmapUtils.toCircleBitmap(croppedBmp);
            return croppedBmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /** Load a Nine Patch Drawable from File */
    public static Drawable loadNinePatch(File file, Context context) {
        try {
            // decodeFile returns null for a missing or undecodable file. The NullPointerException
            // that follows is caught, and the method returns null.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            byte[] chunks = bitmap.getNinePatchChunk();
            // A PNG carries a nine-patch chunk only when it was compiled as a nine-patch. A plain
            // downloaded file has none, so the fixed chunk below is used instead.
            if (chunks == null) {
                // fall back to a default nine-patch chunk
                chunks = new byte[] {
                        0x01, 0x02, 0x02, 0x09, 0x20, 0x00, 0x00, 0x00, 0x28, 0x00, 0x00, 0x00, 0x36, 0x00, 0x00, 0x00, 0x36, 0x00, 0x00, 0x00, 0x36, 0x00,
                        0x00, 0x00, 0x36, 0x00, 0x00, 0x00, 0x30, 0x00, 0x00, 0x00, 0x42, 0x00, 0x00, 0x00, 0x45, 0x00, 0x00, 0x00, 0x42, 0x00, 0x00, 0x00,
                        0x45, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x00,
                        0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00 };
            }

            // A chunk that fails validation yields null rather than a drawable. The padding Rect
            // passed here is empty.
            if (NinePatch.isNinePatchChunk(chunks)) {
                return new NinePatchDrawable(context.getResources(), bitmap, chunks,
                        new Rect(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * load file image into an Animated Fresco controller
     * @param imageView the fresco image view to load the image
     * @param file the file to be loaded
     */
    public static void loadAnimatedFile(final SimpleDraweeView imageView, final File file) {
        // Plays the animation once.
        loadAnimatedFileWithLoops(imageView, file, 1);
    }

    /**
     * load file image into an Animated Fresco controller
     * @param imageView the fresco image view to load the image
     * @param file the file to be loaded
     * @param number number of loops for the image
     */
    public static void loadAnimatedFileWithLoops(final SimpleDraweeView imageView, final File file, final int number) {
        // A missing file does nothing, and the view keeps its current image.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                                .setUri(uri)
                                                .setOldController(imageView.getController())
                                                .setAutoPlayAnimations(true)
                                                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                                    @Override
                                                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                                        if (anim != null) {
                                                            try {
                                                                // Sets the loop count by wrapping the animation
                                                                // backend. This happens only
                                                                // once the final image has arrived, and only for
                                                                // animated results. Any failure is caught
                                                                // and logged, and playback keeps the loop count it
                                                                // already had.
                                                                setLoopCount(anim, number);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }).build();

            imageView.setController(controller);
        }
    }

    private static void setLoopCount(Animatable anim, final int number) {
        if (anim instanceof AnimatedDrawable2) {
            AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
            drawable.setAnimationBackend(new AnimationBackendDelegate<AnimationBackend>(drawable.getAnimationBackend()) {
                @Override
                public int getLoopCount() {
                    return number;
                }
            });
        }
    }

    /**
     * load url into Fresco View with animation using Fresco
     * @param url the url to be loaded
     * @param overlay overlay color used when rounding, -1 for none
     * @param rounded whether the image should be rounded as a circle
     * @param iv the Fresco View to display image
     * @param number number of loops for the image
     */
    public static void loadFrescoUrlWithLoops(String url, @ColorInt int overlay, boolean rounded,
                                              SimpleDraweeView iv, final int number) {
        // Rounding is written into the view's hierarchy and stays for later loads. Passing false
        // does not remove rounding set earlier. An existing RoundingParams is reused with circle
        // mode switched on, so its other settings survive.
        if (rounded) {
            GenericDraweeHierarchy hierarchy = iv.getHierarchy();
            RoundingParams roundingParams = hierarchy.getRoundingParams();
            if (roundingParams == null) {
                roundingParams = RoundingParams.asCircle();
            } else {
                roundingParams.setRoundAsCircle(true);
            }
            // -1 is the int form of opaque white (0xFFFFFFFF), so an opaque white overlay cannot
            // be requested. Any other color is applied.
            if (overlay != -1) {
                roundingParams.setOverlayColor(overlay);
            }
            hierarchy.setRoundingParams(roundingParams);
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                            .setImageRequest(request)
                                            .setOldController(iv.getController())
                                            .setAutoPlayAnimations(true)
                                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                                    @Override
                                                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                                        if (anim == null) return;
                                                        try {
                                                            // Same loop-count setting as in
                                                            // loadAnimatedFileWithLoops. A still image has
                                                            // already returned above.
                                                            setLoopCount(anim, number);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }


                                                    }
                                                }).build();
        iv.setController(controller);
    }
    /**
     * load animated url into a Fresco View
     * @param url the url to be loaded
     * @param iv the Fresco View to load the animated url into
     */
    public static void loadAnimatedUrl(String url, CamdyImageView iv) {
        // Plays once, with no rounding and no overlay.
        loadFrescoUrlWithLoops(url, -1, false, iv, 1);
    }

    /**
     * load animated url into a Fresco View
     * @param url the url to be loaded
     * @param iv the Fresco View to load the animated url into
     * @param time number of loops to play the image
     */
    public static void loadAnimatedUrlWithLoops(String url, CamdyImageView iv, int time) {
        // No rounding and no overlay. time is the loop count.
        loadFrescoUrlWithLoops(url, -1, false, iv, time);
    }

    public static void loadRoundedCornerUrl(ImageView img, String url, int radius) {
        if (isActivityDestroyed(img)) return;
        RequestOptions options = new RequestOptions();
        // A radius of 0 or less loads with no crop and no rounding. The radius is given in dp.
        if (radius > 0){
            options = options.transform(new CenterCrop(),
                    new RoundedCorners(ScreenUtils.dp2px(img.getContext(), radius)));
        }

        Glide.with(AppContext.getContext())
                .load(url)
                .apply(options)
                .error(R.drawable.vidstatus_user_personal_default_no_gender)
                .into(img);
    }

    public static void loadBoyAvatarUri(ImageView avatar, Uri path) {
        if (isActivityDestroyed(avatar)) return;
        Glide.with(AppContext.getContext())
                .load(path)
                .error(R.drawable.live_room_avatar_boy)
                .placeholder(R.drawable.live_room_avatar_boy)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatar);
    }

    public static void loadCircleResource(ImageView avatar, @Nullable @RawRes @DrawableRes Integer resourceId) {
        if (isActivityDestroyed(avatar)) return;
        Glide.with(AppContext.getContext())
                .load(resourceId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatar);
    }

    public static void loadCircleUrl(ImageView img, String url){
        if(isActivityDestroyed(img)) return;
        Glide.with(AppContext.getContext())
                .load(url)
                .error(R.drawable.live_room_avatar_boy)
                .placeholder(R.drawable.live_room_avatar_boy)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img);
    }

    public static void loadGenderAvatarUrl(ImageView img, String url, int Gender){
        if(isActivityDestroyed(img)) return;
        // Gender 0 selects the girl avatar; any other value selects the boy avatar.
        Glide.with(AppContext.getContext())
                .load(url)
                .error((Gender == 0) ? R.drawable.live_room_avatar_girl
                                : R.drawable.live_room_avatar_boy)
                .placeholder((Gender == 0) ? R.drawable.live_room_avatar_girl
                                : R.drawable.live_room_avatar_boy)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img);
    }

    public static void loadFillAvatarUrl(ImageView img, String imgPath, int gender){
        if (isActivityDestroyed(img)) return;
        // Loads the 80-pixel-wide thumbnail rather than the full image.
        String url = toSmallThumbnailUrl(imgPath);
        Glide.with(AppContext.getContext())
                .load(url)
                .error(R.drawable.live_fill_avatar)
                .placeholder(R.drawable.live_fill_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img);
    }

    public static void loadCircleUrlWithPlaceholder(ImageView img, String url, int placeholdId){
        if(isActivityDestroyed(img)) return;
        // Scoped to the view's host through Glide.with(img), unlike the helpers that pass
        // AppContext.getContext().
        Glide.with(img)
                .load(url)
                .error(placeholdId)
                .placeholder(placeholdId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img);
    }

    public static void loadThumbnailCircle(ImageView img, String url){
        if(isActivityDestroyed(img)) return;
        url = toThumbnailUrl(url);
        Glide.with(AppContext.getContext())
                .load(url)
                .error(R.drawable.live_room_avatar_boy)
                .placeholder(R.drawable.live_room_avatar_girl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img);
    }

    public static void loadBitmapInto(ImageView img, String url){
        if(isActivityDestroyed(img)) return;
        Glide.with(AppContext.getContext())
                .asBitmap()
                .load(url)
                .into(new BitmapImageViewTarget(img) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap,
                                                @Nullable Transition<? super Bitmap> transition) {
                        img.setImageBitmap(bitmap);
                    }
                });
    }

    /** Load a Nine Patch Background @param imgUrl - img url
     * @param context - context or applicationcontext
     * @param view - background view */
    public static void loadBackgroundWithPadding(final Context context, final View view, String imgUrl) {
        if(TextUtils.isEmpty(imgUrl)) return;
        if(context == null) return;
        // Only a destroyed Activity stops the load here; a finishing one still loads. The
        // downloaded File is turned into a nine-patch drawable by loadNinePatch, and a null
        // drawable leaves the background untouched.
        if ((context instanceof Activity) && ((Activity) context).isDestroyed()) return;
        Glide.with(context)
                .downloadOnly()
                .load(imgUrl)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        try {
                            FileInputStream inStream = new FileInputStream(resource);
                            Drawable drawable = ImageLoader.loadNinePatch(resource, context);
                            if (drawable != null) {
                                // Keep the padding call below after setBackground. Setting a
                                // background can replace the view's padding with the drawable's,
                                // so the fixed 20 dp by 10 dp padding must be applied last.
                                view.setBackground(drawable);
                                //設置nine patch的padding
                                view.setPadding(ScreenUtils.dp2px(20), ScreenUtils.dp2px(10), ScreenUtils.dp2px(20), ScreenUtils.dp2px(10));
                            }
                            inStream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Nothing to release. The view keeps the background that was set.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
    }

    /** Load a Nine Patch Background @param imgUrl - img url
     * @param context - context or applicationcontext
     * @param view - background view */
    public static void loadBackground(final Context context, final View view, String imgUrl) {
        if(TextUtils.isEmpty(imgUrl)) return;
        if(context == null) return;
        // Same checks and flow as loadBackgroundWithPadding, but the view's padding is left as it
        // is.
        if ((context instanceof Activity) && ((Activity) context).isDestroyed()) return;
        Glide.with(context)
                .downloadOnly()
                .load(imgUrl)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        try {
                            FileInputStream in = new FileInputStream(resource);
                            Drawable drawable = ImageLoader.loadNinePatch(resource, context);
                            if (drawable != null) {
                                view.setBackground(drawable);
                            }
                            in.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
    }


    public static void loadWebpUrl(CamdyImageView imageView, String url){
        // url must not be null, since contains() is called on it.
        if (!url.contains("?x-oss-process")) {
            url += "?x-oss-process=image/format,webp";
        }
        imageView.setImageURI(url);
    }

    public static void loadResizedUrl(CamdyImageView imageView, String url){
        // url must not be null. A url without the query gets the 400-pixel-wide webp variant.
        if (!url.contains("?x-oss-process")) {
            url += "?x-oss-process=image/resize,w_400/format,webp";
        }
        imageView.setImageURI(url);
    }

    public static void loadUriWithPlaceholder(ImageView img, Uri uri){
        if(isActivityDestroyed(img)) return;
        Glide.with(AppContext.getContext())
                .load(uri)
                .error(R.drawable.daldelor_pic_place_holder)
                .placeholder(R.drawable.daldelor_pic_place_holder)
                .fallback(R.drawable.daldelor_pic_place_holder)
                .into(img);
    }
}
