/*
 * Shows a rating dialog that asks whether the user likes a given person, with five checkboxes used
 * as a rating scale. Tapping a box keeps the checked boxes a run from the first one, and Submit
 * counts the checked children of checkboxContainer and passes that count to the SubmitListener.
 * Cancel only notifies the CancelListener, and neither button closes the dialog itself. show()
 * refuses to open over a finishing or destroyed activity and then plays a 200 ms scale-and-fade
 * entry. Every dismiss() call goes through animateDismiss, which plays the reverse animation
 * before the window really closes.
 */
package app.chat.dialog;

import app.util.ImageLoader;
import app.util.RtlLayoutUtils;
import app.config.R;

import app.common.ClickUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LikeScoreDialog extends Dialog implements View.OnClickListener {
    /**
     * Set only by the three-argument constructor, and read once by initViews to build the title
     * and load the avatar.
     */
    private String nickname;
    private String avatarUrl;
    public LinearLayout checkboxContainer;
    public TextView cancelButton;
    public TextView submitButton;
    public TextView titleView;
    private View dialogContainer;
    private View contentView;

    private CancelListener cancelListener;
    private SubmitListener submitListener;
    /**
     * True from the start of the exit animation until it ends, so a second animateDismiss call
     * during that time is ignored.
     */
    private boolean dismissing;

    /**
     * The fields must be assigned before initViews runs, because initViews reads them straight
     * away.
     */
    public LikeScoreDialog(@NonNull Context context,String nickname,String avatarUrl) {
        super(context);
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        initViews();
    }

    private void initViews(){
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_likescore, null, false);
        setContentView(contentView);
        // A fully transparent window background, so only the inflated layout's own shapes are
        // drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Back presses and outside touches do not close the dialog, so only code that calls
        // dismiss() closes it.
        setCancelable(false);
        dialogContainer = contentView.findViewById(R.id.ll_dialog);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        submitButton = (TextView) contentView.findViewById(R.id.tv_submit);
        titleView = (TextView) contentView.findViewById(R.id.title);

        // Both buttons route to this class's onClick, which tells them apart by comparing the
        // view.
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // onClick reads this container to count the checked boxes, so it must hold only CheckBox
        // children.
        checkboxContainer = (LinearLayout) contentView.findViewById(R.id.ll);

        // In a right-to-left layout the question mark comes first and the nickname comes before
        // the prompt, which reverses the left-to-right order.
        if (RtlLayoutUtils.isRtlLayout(getContext())) {
            titleView.setText("؟"+nickname+" "+ getContext().getResources().getString(R.string.rc_do_you_like));
        } else {
            titleView.setText(getContext().getResources().getString(R.string.rc_do_you_like) + " " + nickname + "?");
        }

        ImageLoader.loadUrlResized((ImageView) contentView.findViewById(R.id.iv_avatar),avatarUrl);

        final CheckBox checkbox0 = (CheckBox) contentView.findViewById(R.id.checkbox0);
        final CheckBox checkbox1 = (CheckBox) contentView.findViewById(R.id.checkbox1);
        final CheckBox checkbox2 = (CheckBox) contentView.findViewById(R.id.checkbox2);
        final CheckBox checkbox3 = (CheckBox) contentView.findViewById(R.id.checkbox3);
        final CheckBox checkbox4 = (CheckBox) contentView.findViewById(R.id.checkbox4);

        // Tapping a box checks it and every box before it, and clears the ones after it.
        checkbox0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox)v).setChecked(true);
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
            }
        });

        // Example: tapping the second box leaves boxes one and two checked and three to five
        // clear, whatever they held before. A box that was already checked stays checked, because
        // the handler sets it true again after the click's own toggle.
        checkbox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox0.setChecked(true);
                ((CheckBox)v).setChecked(true);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
            }
        });

        checkbox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox0.setChecked(true);
                checkbox1.setChecked(true);
                ((CheckBox)v).setChecked(true);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
            }
        });

        checkbox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox0.setChecked(true);
                checkbox1.setChecked(true);
                checkbox2.setChecked(true);
                ((CheckBox)v).setChecked(true);
                checkbox4.setChecked(false);
            }
        });

        // The last box checks all five, and there is nothing after it to clear.
        checkbox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox0.setChecked(true);
                checkbox1.setChecked(true);
                checkbox2.setChecked(true);
                checkbox3.setChecked(true);
                ((CheckBox)v).setChecked(true);
            }
        });
    }

    /**
     * Plays the exit animation and closes the window only when the fade ends, then runs
     * finishAction if it is not null. The dialog stays open during the 200 ms animation, and the
     * dismissing flag stops a repeat call from restarting the animation.
     */
    public void animateDismiss(final Runnable finishAction){
        if (dismissing){
            return;
        }
        dismissing = true;
        // Shrinks from full size to 0.8, pivoting on the centre (0.5 of its own width and height).
        // It shares the 200 ms duration with the fade, so both end together.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1,0.8f,1,0.8f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(200);
        dialogContainer.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        // Only the fade carries a listener, and its end closes the window. It must call
        // super.dismiss(), because this class's dismiss() would start the animation again once the
        // flag is cleared.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared before closing, so a later show and dismiss cycle animates
                // again.
                dismissing = false;
                LikeScoreDialog.super.dismiss();
                if (finishAction != null){
                    finishAction.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void dismiss() {
       animateDismiss(null);
    }

    public void setCancelListener(CancelListener listener){
        this.cancelListener = listener;
    }

    public void setSubmitListener(SubmitListener listener){
        this.submitListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(submitButton)){
            // Example: if the five boxes are the container's children and the user tapped the
            // third, boxes one to three are checked and likeNum is 3. With no box tapped, it is 0.
            int likeNum = 0;
            for (int i = 0; i< checkboxContainer.getChildCount(); i++){
                CheckBox checkBox = (CheckBox) checkboxContainer.getChildAt(i);
                if (checkBox.isChecked()){
                    likeNum++;
                }
            }
            // With no listener set, the tap has no effect.
            if (submitListener != null){
                submitListener.onClick(likeNum);
            }
        }else if (v.equals(cancelButton)){
            if (cancelListener != null){
                cancelListener.onClick();
            }
        }
    }

    @Override
    public void show() {
        // A second show() while the dialog is visible is ignored, so the entry animation does not
        // replay. getContext() must be a ContextWrapper or the cast below throws.
        if (isShowing()){
            return;
        }
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity){
            Activity activity = (Activity) owner;
            if (activity.isFinishing()){
                return;
            }
        }
        // Activity.isDestroyed exists only from API 17, so this check runs only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (owner instanceof Activity)){
            Activity activity = (Activity) owner;
            if (activity.isDestroyed()){
                return;
            }
        }
        // The window is shown before the animations start, so the views they run on are attached.
        super.show();
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f,1f,0.8f,1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(200);
        dialogContainer.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
    }

    public interface CancelListener{
        public void onClick();
    }

    /**
     * Receives the number of checked boxes in the container, from 0 up to its child count.
     */
    public interface SubmitListener{
        public void onClick(int likeNum);
    }

    /**
     * These constructors leave nickname and avatarUrl null when initViews builds the title and
     * loads the avatar.
     */
    public LikeScoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public LikeScoreDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }
}
