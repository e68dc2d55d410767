/*
 * Loads a Drawable through Glide at a View's measured size and sets the result as that View's
 * background, either with per-corner rounding or centre-cropped with uniform rounding. Each method
 * picks a transformation by whether its radii are zero, then starts up to two loads. One comes
 * from a layout-change listener that removes itself and fires at the next layout; the other starts
 * at once if the view already has a measured size. Listener loads apply their result only while
 * the view's tag under R.id.action_container still equals tag. Of the immediate loads, only the
 * rounded-corner one in loadCornersBackground checks the tag.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import app.activity.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ViewBackgroundUtil {

    /**
     * Radii end up in view pixels. override passes the measured size to RoundedCornersTransform as
     * outWidth and outHeight, and the transform scales radii by crop height over outHeight.
     * Example: a 300x150 view with radius 20 shows corners 20 px round.
     */
    public static void loadCornersBackground(final View view, final Drawable drawable, final float leftTopCorner, final float leftBottomCorner,
                         final float rightTopCorner, final float rightBottomCorner, final String tag) {
        // With every radius zero, the drawable is only resized and no corner transform runs.
        if (leftTopCorner == 0 && leftBottomCorner == 0 && rightTopCorner == 0 && rightBottomCorner == 0) {
            // 布局完成后按View的大小加载, 只在View的tag仍与tag相同时设置背景
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing itself first makes the listener one-shot, so later layouts do not
                    // start new loads.
                    view.removeOnLayoutChangeListener(this);
                    ((RequestBuilder) Glide.with(view).load(drawable).override(view.getMeasuredWidth(), view.getMeasuredHeight()))
                            .into(new CustomTarget<Drawable>() {
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // The tag is read when the load finishes, not when it starts.
                                    // Callers must set it to tag beforehand. A view given a
                                    // different tag in the meantime keeps its current background.
                                    String current = (String) view.getTag(R.id.action_container);
                                    if (current.equals(tag)) {
                                        // setBackground exists from API 16 (JELLY_BEAN), and
                                        // setBackgroundDrawable covers earlier levels. Because the
                                        // test is inclusive, level 16 itself also uses
                                        // setBackgroundDrawable.
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                                            view.setBackgroundDrawable(resource);
                                        } else {
                                            view.setBackground(resource);
                                        }
                                    }
                                }

                                // Nothing is undone when Glide clears the request, so the
                                // background set earlier stays on the view.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            });

            // Runs only when the view already has a measured size, so a laid-out view starts
            // loading now instead of waiting. The listener's load may still follow at the next
            // layout and set the background again. This path applies its result without the tag
            // check.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                ((RequestBuilder) Glide.with(view).load(drawable).override(view.getMeasuredWidth(), view.getMeasuredHeight()))
                        .into(new CustomTarget<Drawable>() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                                    view.setBackgroundDrawable(resource);
                                } else {
                                    view.setBackground(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        } else {
            // One transform instance, built with the view's context, serves both the listener load
            // and the immediate load.
            final RoundedCornersTransform transform = new RoundedCornersTransform(view.getContext(),
                    leftTopCorner, leftBottomCorner,
                    rightTopCorner, rightBottomCorner);

            // 布局完成后按View的大小加载, 只在View的tag仍与tag相同时设置背景
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(view).load(drawable).transform(transform)).override(view.getMeasuredWidth(), view.getMeasuredHeight()))
                            .into(new CustomTarget<Drawable>() {
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    String current = (String) view.getTag(R.id.action_container);
                                    if (current.equals(tag)) {
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                                            view.setBackgroundDrawable(resource);
                                        } else {
                                            view.setBackground(resource);
                                        }
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            });


            // Unlike the other immediate loads in this class, this one checks the tag before
            // applying the result.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(view).load(drawable).transform(transform)).override(view.getMeasuredWidth(), view.getMeasuredHeight()))
                        .into(new CustomTarget<Drawable>() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                String current = (String) view.getTag(R.id.action_container);
                                if (current.equals(tag)) {
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                                        view.setBackgroundDrawable(resource);
                                    } else {
                                        view.setBackground(resource);
                                    }
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }
    }

    /**
     * CenterCrop scales and crops the drawable to fill the view's measured size. A nonzero
     * cornerDipValue adds Glide's RoundedCorners, with the value truncated to an int, so 12.7
     * becomes 12.
     */
    public static void loadCenterCropBackground(final View view, final Drawable drawable, final float cornerDipValue, final String tag) {
        if (cornerDipValue == 0) {
            // 布局完成后按View的大小加载, 只在View的tag仍与tag相同时设置背景
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(view).asDrawable().load(drawable).transform(new CenterCrop())).override(view.getMeasuredWidth(), view.getMeasuredHeight()))
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    String current = (String) view.getTag(R.id.action_container);
                                    if (current.equals(tag)) {
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                                            view.setBackgroundDrawable(resource);
                                        } else {
                                            view.setBackground(resource);
                                        }
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            });

            // Immediate load that applies its result without the tag check, like the
            // square-cornered branch of loadCornersBackground.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(view).asDrawable().load(drawable).transform(new CenterCrop())).override(view.getMeasuredWidth(), view.getMeasuredHeight()))
                        .into(new CustomTarget<Drawable>() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                                    view.setBackgroundDrawable(resource);
                                } else {
                                    view.setBackground(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        } else {
            // 布局完成后按View的大小加载, 只在View的tag仍与tag相同时设置背景
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The two transformations run in the order given, so the corners are cut on
                    // the already cropped bitmap.
                    view.removeOnLayoutChangeListener(this);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(view).load(drawable).transform(new CenterCrop(), new RoundedCorners((int) cornerDipValue)))
                            .override(view.getMeasuredWidth(), view.getMeasuredHeight())).into(new CustomTarget<Drawable>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            String current = (String) view.getTag(R.id.action_container);
                            if (current.equals(tag)) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                                    view.setBackgroundDrawable(resource);
                                } else {
                                    view.setBackground(resource);
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
            });

            // Immediate load for the rounded case. Like the other centre-crop path, it sets the
            // background without comparing the tag.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(view).load(drawable).transform(new CenterCrop(), new RoundedCorners((int) cornerDipValue)))
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())).into(new CustomTarget<Drawable>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackgroundDrawable(resource);
                        } else {
                            view.setBackground(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }
    }
}
