package app.room.caltedex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.belrivex.tami.message.pojo.ComFloatBean;
import com.obnotro.app.room.room.float_screen.BarrageView;

import app.util.ScreenUtils;
import app.util.ThreadUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0017\u0012\u0006\u0010\u0013\u001a\u00020\u000f\u0012\u0006\u0010\u0007\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0014\u0010\u0015R\u0019\u0010\u0007\u001a\u00020\u00028\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006R\u0016\u0010\n\u001a\u00020\b8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\tR\u0016\u0010\u000e\u001a\u00020\u000b8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\f\u0010\rR\u0019\u0010\u0013\u001a\u00020\u000f8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0010\u0010\u0011\u001a\u0004\b\f\u0010\u0012\u00a8\u0006\u0016", d2 = {"Ld/g0/a/a/r/p/e;", "", "Lcom/belrivex/tami/message/pojo/ComFloatBean;", "b", "Lcom/belrivex/tami/message/pojo/ComFloatBean;", "c", "()Lcom/belrivex/tami/message/pojo/ComFloatBean;", "bean", "Landroid/view/ViewGroup;", "Landroid/view/ViewGroup;", "decorView", "Lcom/obnotro/app/room/room/float_screen/BarrageView;", "d", "Lcom/obnotro/app/room/room/float_screen/BarrageView;", "barrageView", "Landroid/app/Activity;", "a", "Landroid/app/Activity;", "()Landroid/app/Activity;", "curActivity", "<init>", "(Landroid/app/Activity;Lcom/belrivex/tami/message/pojo/ComFloatBean;)V", "room_release"}, k = 1, mv = {1, 5, 1})
public final class BarrageOverlay {

    @NotNull
    private final Activity activity;

    @NotNull
    private final ComFloatBean bean;

    @NotNull
    private final ViewGroup decorView;

    @NotNull
    private final BarrageView barrageView;


    public BarrageOverlay(@NotNull Activity curActivity, @NotNull ComFloatBean bean) {
        Intrinsics.checkNotNullParameter(curActivity, "curActivity");
        Intrinsics.checkNotNullParameter(bean, "bean");
        activity = curActivity;
        this.bean = bean;
        View view = curActivity.getWindow().getDecorView();
        this.decorView = (ViewGroup) view;
        barrageView = new BarrageView(curActivity, bean);

        try {
            int topMargin = 100;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ScreenUtils.dp2px(topMargin);
            barrageView.setLayoutParams(layoutParams);
            this.decorView.addView((View) this.barrageView);


            int width = ScreenUtils.getScreenWidth(curActivity);

            TranslateAnimation trans1 = new TranslateAnimation(width, 0, 0, 0);
            trans1.setDuration(400L);
            trans1.setFillAfter(true);
            trans1.setInterpolator(new LinearInterpolator());

            TranslateAnimation trans2 = new TranslateAnimation(0, -width, 0, 0);
            trans2.setDuration(400L);
            trans2.setFillAfter(true);
            trans2.setInterpolator(new LinearInterpolator());

            trans1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(@Nullable Animation animation) {

                }

                @Override
                public void onAnimationRepeat(@Nullable Animation animation) {

                }

                @Override
                public void onAnimationEnd(@Nullable Animation animation) {
                    Runnable r = () -> {
                        BarrageOverlay.this.barrageView.clearAnimation();
                        BarrageOverlay.this.barrageView.startAnimation(trans2);
                    };
                    ThreadUtils.postDelayed(r, 3000L);
                }

            });

            trans2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(@Nullable Animation animation) {

                }

                @Override
                public void onAnimationRepeat(@Nullable Animation animation) {

                }

                @Override
                public void onAnimationEnd(@Nullable Animation animation) {
                    BarrageOverlay.this.decorView.removeView(BarrageOverlay.this.barrageView);
                }

            });
            barrageView.startAnimation(trans1);
        } catch (Exception e) {
        }

    }


    @NotNull
    public final ComFloatBean getBean() {
        return bean;
    }


    @NotNull
    public final Activity getActivity() {
        return activity;
    }
}
