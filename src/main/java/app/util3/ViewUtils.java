package app.util3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import h.b0;
import h.m2.u.l_2;
import h.m2.v.f0;
import h.u1;

@b0(bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\r\u001a\u0015\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0\u00a2\u0006\u0004\b\u0003\u0010\u0004\u001a\u0019\u0010\u0007\u001a\u00020\u0006*\u00020\u00002\u0006\u0010\u0005\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0007\u0010\b\u001a\u0011\u0010\t\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\t\u0010\n\u001a\u0011\u0010\u000b\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\u000b\u0010\n\u001a\u0011\u0010\f\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\f\u0010\n\u001a\u0011\u0010\r\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\r\u0010\n\u001a\u0011\u0010\u000e\u001a\u00020\u0006*\u00020\0\u00a2\u0006\u0004\b\u000e\u0010\n\u001a\u0011\u0010\u000f\u001a\u00020\u0002*\u00020\0\u00a2\u0006\u0004\b\u000f\u0010\u0004\u001a\u001b\u0010\u0013\u001a\u00020\u0011*\u0004\u0018\u00010\u00102\u0006\u0010\u0012\u001a\u00020\u0011\u00a2\u0006\u0004\b\u0013\u0010\u0014\u001a\u001d\u0010\u0017\u001a\u0004\u0018\u00010\u0016*\u0004\u0018\u00010\u00102\u0006\u0010\u0015\u001a\u00020\u0011\u00a2\u0006\u0004\b\u0017\u0010\u0018\u001a%\u0010\u001b\u001a\u00020\u0006*\u00020\u00002\u0012\u0010\u001a\u001a\u000e\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u00060\u0019\u00a2\u0006\u0004\b\u001b\u0010\u001c\"(\u0010\u0005\u001a\u00020\u0002*\u00020\u00002\u0006\u0010\u001d\u001a\u00020\u00028F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u001e\u0010\u0004\"\u0004\b\u001f\u0010\b\"(\u0010\"\u001a\u00020\u0002*\u00020\u00002\u0006\u0010\u001d\u001a\u00020\u00028F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b \u0010\u0004\"\u0004\b!\u0010\b\"(\u0010%\u001a\u00020\u0002*\u00020\u00002\u0006\u0010\u001d\u001a\u00020\u00028F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b#\u0010\u0004\"\u0004\b$\u0010\b\u00a8\u0006&", d2 = {
        "Landroid/view/View;", "view", "", "j", "(Landroid/view/View;)Z", "isVisible", "Lh/u1;", "s", "(Landroid/view/View;Z)V", "q", "(Landroid/view/View;)V", "e", "f", "r", "g", "l", "Landroid/content/Context;", "", "color", "c", "(Landroid/content/Context;I)I", "drawableId", "Landroid/graphics/drawable/Drawable;", "d", "(Landroid/content/Context;I)Landroid/graphics/drawable/Drawable;", "Lkotlin/Function1;", "action", "a", "(Landroid/view/View;Lh/m2/u/l;)V", "value", "k", "p", "h", "n", "isGone", "i", "o", "isInVisible", "common_release"}, k = 2, mv = {1, 5, 1})
public final class ViewUtils {

    public static final void setOnSingleClickListener(@p.e.a.c_2 final View view, @p.e.a.c_2 final l_2<? super View, u1> action) {
        f0.p(view, "<this>");
        f0.p(action, "action");
        view.setOnClickListener(clickedView -> onSingleClick(view, action, clickedView));
    }

    /**
     * <pre>
     *     防多连点
     * </pre>
     */
    private static final void onSingleClick(final View view, final l_2 action, final View clickedView) {
        f0.p(view, "$this_clickN");
        f0.p(action, "$action");
        if (view.hashCode() != ClickGuard.instance.getLastHash()) {
            ClickGuard.instance.setLastHash(view.hashCode());
            ClickGuard.instance.setLastTime(System.currentTimeMillis());
            final View it = clickedView;
            f0.o(it, "it");
            action.invoke(it);
            return;
        }
        if (System.currentTimeMillis() - ClickGuard.instance.getLastTime() > ClickGuard.instance.getInterval()) {
            ClickGuard.instance.setLastTime(System.currentTimeMillis());
            final View it = clickedView;
            f0.o(it, "it");
            action.invoke(it);
        }
    }

    public static final int getColorCompat(@p.e.a.d_2 final Context context, final int colorRes) {
        if (context == null) {
            return Color.BLACK;
        }
        return a.k.d.d_2.getColor(context, colorRes);
    }

    @p.e.a.d_2
    public static final Drawable getDrawableCompat(@p.e.a.d_2 final Context context, final int drawableId) {
        if (context == null) {
            return new ColorDrawable();
        }
        return a.k.d.d_2.getDrawable(context, drawableId);
    }

    public static final void hide(@p.e.a.c_2 final View view) {
        f0.p(view, "<this>");
        view.setVisibility(8);
    }

    /**
     * <pre>
     *     渐隐
     * </pre>
     */
    public static final void fadeOut(@p.e.a.c_2 final View view) {
        f0.p(view, "<this>");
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
    public static final void invisible(@p.e.a.c_2 final View view) {
        f0.p(view, "<this>");
        view.setVisibility(4);
    }

    public static final boolean isGone(@p.e.a.c_2 final View view) {
        f0.p(view, "<this>");
        return view.getVisibility() == 8;
    }

    public static final boolean isViewGone(@p.e.a.c_2 final View view) {
        f0.p(view, "<this>");
        return view.getVisibility() == 8;
    }

    public static final boolean isVisible(@p.e.a.c_2 final View view) {
        f0.p(view, "view");
        return isShown(view);
    }

    /**
     * <pre>
     *     view is displayed
     * </pre>
     */
    public static final boolean isShown(@p.e.a.c_2 final View view) {
        f0.p(view, "<this>");
        return view.getVisibility() == 0;
    }

    /**
     * <pre>
     *     view is displayed
     * </pre>
     */
    public static final boolean isDisplayed(@p.e.a.c_2 final View view) {
        f0.p(view, "<this>");
        return view.getVisibility() == 0;
    }

    public static final void setGoneIf(@p.e.a.c_2 final View view, final boolean condition) {
        f0.p(view, "<this>");
        if (condition) {
            view.setVisibility(8);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static final void setInvisibleIf(@p.e.a.c_2 final View view, final boolean condition) {
        f0.p(view, "<this>");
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
    public static final void setVisibleIf(@p.e.a.c_2 final View view, final boolean condition) {
        f0.p(view, "<this>");
        if (condition) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(4);
        }
    }

    public static final void show(@p.e.a.c_2 final View view) {
        f0.p(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * <pre>
     *     渐显
     * </pre>
     */
    public static final void fadeIn(@p.e.a.c_2 final View view) {
        f0.p(view, "<this>");
        if (isShown(view)) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200L);
        view.startAnimation(alphaAnimation);
    }

    public static final void setVisibleOrGone(@p.e.a.c_2 final View view, final boolean visible) {
        f0.p(view, "<this>");
        if (visible) {
            show(view);
        } else {
            hide(view);
        }
    }
}
