package app.util3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\r\u001a\u0015\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0\u00a2\u0006\u0004\b\u0003\u0010\u0004\u001a\u0019\u0010\u0007\u001a\u00020\u0006*\u00020\u00002\u0006\u0010\u0005\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0007\u0010\b\u001a\u0011\u0010\t\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\t\u0010\n\u001a\u0011\u0010\u000b\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\u000b\u0010\n\u001a\u0011\u0010\f\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\f\u0010\n\u001a\u0011\u0010\r\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\r\u0010\n\u001a\u0011\u0010\u000e\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\u000e\u0010\n\u001a\u0011\u0010\u000f\u001a\u00020\u0002*\u00020\0\u00a2\u0006\u0004\b\u000f\u0010\u0004\u001a\u001b\u0010\u0013\u001a\u00020\u0011*\u0004\u0018\u00010\u00102\u0006\u0010\u0012\u001a\u00020\u0011\u00a2\u0006\u0004\b\u0013\u0010\u0014\u001a\u001d\u0010\u0017\u001a\u0004\u0018\u00010\u0016*\u0004\u0018\u00010\u00102\u0006\u0010\u0015\u001a\u00020\u0011\u00a2\u0006\u0004\b\u0017\u0010\u0018\u001a%\u0010\u001b\u001a\u00020\u0006*\u00020\u00002\u0012\u0010\u001a\u001a\u000e\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u00060\u0019\u00a2\u0006\u0004\b\u001b\u0010\u001c\"(\u0010\u0005\u001a\u00020\u0002*\u00020\u00002\u0006\u0010\u001d\u001a\u00020\u00028F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u001e\u0010\u0004\"\u0004\b\u001f\u0010\b\"(\u0010\"\u001a\u00020\u0002*\u00020\u00002\u0006\u0010\u001d\u001a\u00020\u00028F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b \u0010\u0004\"\u0004\b!\u0010\b\"(\u0010%\u001a\u00020\u0002*\u00020\u00002\u0006\u0010\u001d\u001a\u00020\u00028F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b#\u0010\u0004\"\u0004\b$\u0010\b\u00a8\u0006&", d2 = {
        "Landroid/view/View;", "view", "", "j", "(Landroid/view/View;)Z", "isVisible", "Lh/Unit;", "s", "(Landroid/view/View;Z)V", "q", "(Landroid/view/View;)V", "e", "f", "r", "g", "l", "Landroid/content/Context;", "", "color", "c", "(Landroid/content/Context;I)I", "drawableId", "Landroid/graphics/drawable/Drawable;", "d", "(Landroid/content/Context;I)Landroid/graphics/drawable/Drawable;", "Lkotlin/Function1;", "action", "a", "(Landroid/view/View;Lh/m2/u/l;)V", "value", "k", "p", "h", "n", "isGone", "i", "o", "isInVisible", "common_release"}, k = 2, mv = {1, 5, 1})
public final class ViewUtils {

    public static final void setOnSingleClickListener(@org.jetbrains.annotations.NotNull final View view, @org.jetbrains.annotations.NotNull final Function1<? super View, Unit> action) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        view.setOnClickListener(clickedView -> onSingleClick(view, action, clickedView));
    }

    /**
     * <pre>
     *     防多连点
     * </pre>
     */
    private static final void onSingleClick(final View view, final Function1 action, final View clickedView) {
        Intrinsics.checkNotNullParameter(view, "$this_clickN");
        Intrinsics.checkNotNullParameter(action, "$action");
        if (view.hashCode() != ClickGuard.instance.getLastHash()) {
            ClickGuard.instance.setLastHash(view.hashCode());
            ClickGuard.instance.setLastTime(System.currentTimeMillis());
            final View it = clickedView;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            action.invoke(it);
            return;
        }
        if (System.currentTimeMillis() - ClickGuard.instance.getLastTime() > ClickGuard.instance.getInterval()) {
            ClickGuard.instance.setLastTime(System.currentTimeMillis());
            final View it = clickedView;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            action.invoke(it);
        }
    }

    public static final int getColorCompat(@org.jetbrains.annotations.Nullable final Context context, final int colorRes) {
        if (context == null) {
            return Color.BLACK;
        }
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }

    @org.jetbrains.annotations.Nullable
    public static final Drawable getDrawableCompat(@org.jetbrains.annotations.Nullable final Context context, final int drawableId) {
        if (context == null) {
            return new ColorDrawable();
        }
        return androidx.core.content.ContextCompat.getDrawable(context, drawableId);
    }

    public static final void hide(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(8);
    }

    /**
     * <pre>
     *     渐隐
     * </pre>
     */
    public static final void fadeOut(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (isGone(view)) {
            return;
        }
        view.setVisibility(8);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200L);
        view.startAnimation(alphaAnimation);
    }

    /**
     * <pre>
     *     不可见但占位
     * </pre>
     */
    public static final void invisible(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(4);
    }

    public static final boolean isGone(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getVisibility() == 8;
    }

    public static final boolean isViewGone(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getVisibility() == 8;
    }

    public static final boolean isVisible(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return isShown(view);
    }

    /**
     * <pre>
     *     view is displayed
     * </pre>
     */
    public static final boolean isShown(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getVisibility() == 0;
    }

    /**
     * <pre>
     *     view is displayed
     * </pre>
     */
    public static final boolean isDisplayed(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getVisibility() == 0;
    }

    public static final void setGoneIf(@org.jetbrains.annotations.NotNull final View view, final boolean condition) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (condition) {
            view.setVisibility(8);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static final void setInvisibleIf(@org.jetbrains.annotations.NotNull final View view, final boolean condition) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (condition) {
            view.setVisibility(4);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * <pre>
     *     visible or invisible
     * </pre>
     */
    public static final void setVisibleIf(@org.jetbrains.annotations.NotNull final View view, final boolean condition) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (condition) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(4);
        }
    }

    public static final void show(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * <pre>
     *     渐显
     * </pre>
     */
    public static final void fadeIn(@org.jetbrains.annotations.NotNull final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (isShown(view)) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200L);
        view.startAnimation(alphaAnimation);
    }

    public static final void setVisibleOrGone(@org.jetbrains.annotations.NotNull final View view, final boolean visible) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (visible) {
            show(view);
        } else {
            hide(view);
        }
    }
}
