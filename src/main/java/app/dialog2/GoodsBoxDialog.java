/*
 * Dialog announcing a box reward whose count and kind are fixed at construction and rendered once
 * by initViews. A goodsType of 1 shows the diamond row, and any other value shows the card row.
 * The close icon and the get row pass taps to listeners the caller sets. show() and dismiss() run
 * a 200 ms scale-and-fade, and the end of the dismiss animation also clears the public handler's
 * queue.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.room.util.R;
import app.common.ClickUtils;

/**
 * 开箱领取物品弹窗
 */
public class GoodsBoxDialog extends Dialog implements View.OnClickListener {

    private boolean animating;

    private View llDialog;
    private View rootView;
    /**
     * Public main-thread handler that callers may post to; its pending work is removed when the
     * dismiss animation ends.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public int goodsNum;
    public int goodsType;
    public GoodsBoxDialog(@NonNull Context context, int goodsType, int goodsNum) {
        super(context);
        // Both fields are set before initViews because it reads them to choose and fill the
        // layout.
        this.goodsNum = goodsNum;
        this.goodsType = goodsType;

        initViews();

    }

    public interface CloseListener {
        void onClick();
    }

    public interface GetListener {
        void onClick();
    }

    private CloseListener closeListener;
    private GetListener getListener;

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_box_open, null, false);
        setContentView(rootView);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Cancelable, so a back press goes through cancel(), which calls the overridden dismiss()
        // and therefore animates too.
        setCancelable(true);

        llDialog = rootView.findViewById(R.id.ll_dialog);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon does not dismiss on its own, and the listener is called directly,
                // so setCloseListener and setGetListener must be called before the user can tap.
                closeListener.onClick();
            }
        });
        rootView.findViewById(R.id.ll_get).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener.onClick();
            }
        });

        ImageView iv_get_pic = (ImageView) rootView.findViewById(R.id.iv_get_pic);
        TextView tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        TextView tv_get_text = (TextView) rootView.findViewById(R.id.tv_get_text);
        TextView tv_diamonds_num = (TextView) rootView.findViewById(R.id.tv_diamonds_num);
        TextView tv_cards_num = (TextView) rootView.findViewById(R.id.tv_cards_num);
        // Example: goodsType 1 with goodsNum 50 shows the diamond row reading "50"; goodsType 2
        // with goodsNum 3 shows the card row reading "×3".
        if (goodsType == 1) {
            rootView.findViewById(R.id.ll_diamonds).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_cards).setVisibility(View.GONE);
            iv_get_pic.setBackgroundResource(R.drawable.icon_greedy_game_20);
            tv_get_text.setText(getContext().getText(R.string.str_play_game));
            tv_content.setText(getContext().getText(R.string.str_play_tp_battle_earn_gems));
            // Concatenating with "" turns the int into text, so setText does not treat it as a
            // resource id.
            tv_diamonds_num.setText("" + goodsNum);
        } else {
            rootView.findViewById(R.id.ll_diamonds).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_cards).setVisibility(View.VISIBLE);
            iv_get_pic.setBackgroundResource(R.drawable.iv_live_freecard_left);
            tv_get_text.setText(getContext().getText(R.string.str_find_girls));
            tv_content.setText(getContext().getText(R.string.str_free_video_with_girls));
            tv_cards_num.setText("×" + goodsNum);
        }
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    public void dismissWithAnimation(final Runnable completion) {
        if (animating) {
            return;
        }
        // When the dialog is not on screen there is nothing to animate, so it closes at once and
        // still runs the completion.
        if (!isShowing()) {
            super.dismiss();
            if (completion != null) {
                completion.run();
            }
            return;
        }
        // Set only once an animation really starts, so the early return above never leaves the
        // flag stuck at true.
        animating = true;

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        llDialog.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                GoodsBoxDialog.super.dismiss();
                // Runs after the window is gone and drops any callbacks and messages still queued
                // on the handler.
                handler.removeCallbacksAndMessages(null);
                if (completion != null) {
                    completion.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public void setGetListener(GetListener listener) {
        getListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }


    @Override
    public void show() {
        // Everything is inside the try, so an exception from the checks, super.show() or the
        // animations is printed rather than thrown to the caller.
        try {
            if (isShowing()) {
                return;
            }

            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A finishing or destroyed activity cannot host a new window, so the dialog stays
            // hidden; isDestroyed is called only on API 17 and later, where it exists.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= 17 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                return;
            }
            super.show();
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            llDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
