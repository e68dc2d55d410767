/*
 * Builds one horizontal combo row in code and drives it through a slide-in, a stay timer and a
 * fade-out. Callers run initView first, then bindGift and startShowAnimation, and call
 * setGiftCount for repeated combos. While the row is showing, each count change reposts the
 * showEnd runnable, so the row stays SHOW_TIME after the last combo. When the timer fires, the
 * view only tells the listener its index and hides nothing itself. startHideAnimation returns its
 * set so a caller can wait for the fade, and resetState and resetView then clear the row, which
 * isAvailable reports as free.
 */
package whh.gift.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gift.GiftModel;
import app.gift.util.R;
import app.util.ImageLoader;

/**
 * One combo row of the gift area: sender avatar and name, gift picture and "x count". It slides
 * in, stays while combos for the same gift and sender raise the count, then fades out and tells
 * the listener its slot is free.
 */
public class AnimationGiftItemView extends LinearLayout {

    /**
     * Stay time in ms after a show starts or after the last count change while showing; a combo at
     * 2.5 s moves the end from 3 s to 5.5 s.
     */
    private static final long SHOW_TIME = 3000L;

    private ImageView avatarView;
    private TextView nameView;
    private ImageView giftView;
    private TextView countView;

    /**
     * Slot number handed back to onShowEnd so the listener knows which row's stay ended; it is 0
     * until setIndex is called.
     */
    private int index;
    /**
     * True from startShowAnimation until resetState. setGiftCount restarts the timer only while
     * this is set, so the count set inside bindGift before showing posts nothing.
     */
    private boolean showing;
    /**
     * The bound gift, which is also the object setGiftCount writes counts into; null means
     * unbound, which isAvailable and the id getters rely on.
     */
    private GiftModel currentGift;
    /**
     * The current or last animation; each new start cancels the previous one so a fade and a slide
     * never overlap.
     */
    private AnimatorSet animatorSet;
    private GiftAnimationListener giftAnimationListener;

    /**
     * Posted only through postDelayed on this view, and each post is preceded by removeCallbacks,
     * so at most one end is pending per row.
     */
    private final Runnable showEnd = new Runnable() {
        @Override
        public void run() {
            if (giftAnimationListener != null) {
                giftAnimationListener.onShowEnd(index);
            }
        }
    };

    public AnimationGiftItemView(Context context) {
        super(context);
    }

    public AnimationGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before bindGift or setGiftCount, which use the child views created here;
     * removeAllViews lets a second call rebuild the row instead of adding duplicate children.
     */
    public void initView() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 36 dp in pixels: at density 3, size is 108, so the padding below is 18 px on the left,
        // top and bottom and 36 px on the right.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // a pill the row's white text reads on over the room or the call
        setBackgroundResource(R.drawable.banner_gift_line_bg);
        setPadding(size / 6, size / 6, size / 3, size / 6);
        avatarView = new ImageView(getContext());
        addView(avatarView, new LayoutParams(size, size));
        nameView = new TextView(getContext());
        nameView.setTextColor(Color.WHITE);
        nameView.setPadding(size / 6, 0, size / 6, 0);
        addView(nameView);
        giftView = new ImageView(getContext());
        addView(giftView, new LayoutParams(size, size));
        countView = new TextView(getContext());
        countView.setTextColor(Color.WHITE);
        addView(countView);
        // Starts hidden; startShowAnimation makes it visible.
        setVisibility(View.GONE);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGiftAnimationListener(GiftAnimationListener giftAnimationListener) {
        this.giftAnimationListener = giftAnimationListener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setCurrentShowStatus(boolean showing) {
        this.showing = showing;
    }

    /**
     * Free when nothing is bound and no animation runs.
     */
    public boolean isAvailable() {
        // A row whose gift was unbound but whose fade is still running is reported busy until the
        // set ends or clearAnimations drops it.
        return currentGift == null && (animatorSet == null || !animatorSet.isRunning());
    }

    public String getCurrentGiftId() {
        return currentGift == null ? null : currentGift.giftId;
    }

    public String getCurrentSendUserId() {
        return currentGift == null ? null : currentGift.sendUserId;
    }

    /**
     * Returns false and changes nothing on null; otherwise it keeps the caller's object itself, so
     * later setGiftCount calls write into that same model.
     */
    public boolean bindGift(GiftModel gift) {
        if (gift == null) {
            return false;
        }
        currentGift = gift;
        ImageLoader.loadCircleUrl(avatarView, gift.sendUserPic);
        nameView.setText(gift.sendUserName);
        ImageLoader.loadUrl(giftView, gift.giftPicture);
        setGiftCount(gift.count);
        return true;
    }

    /**
     * A new combo count also restarts the stay time.
     */
    public void setGiftCount(int count) {
        // Writing back into the bound model keeps its count equal to what is displayed; with no
        // gift bound, only the text changes.
        if (currentGift != null) {
            currentGift.count = count;
        }
        // A count of 5 shows as "x5".
        countView.setText("x" + count);
        if (showing) {
            removeCallbacks(showEnd);
            postDelayed(showEnd, SHOW_TIME);
        }
    }

    public void startShowAnimation() {
        // Set before the timer is posted so that setGiftCount calls from here on extend the stay.
        showing = true;
        setVisibility(View.VISIBLE);
        clearAnimations();
        animatorSet = new AnimatorSet();
        // Slides in from half a screen width to the left while fading in over 300 ms; on a 1080 px
        // wide screen it starts at -540.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, "translationX", -getResources().getDisplayMetrics().widthPixels / 2f, 0f),
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f));
        animatorSet.setDuration(300);
        animatorSet.start();
        // A re-shown row gets a fresh full stay rather than the remainder of an older timer.
        removeCallbacks(showEnd);
        postDelayed(showEnd, SHOW_TIME);
    }

    /**
     * Returns the set so the caller can wait for the fade to end; the row stays VISIBLE at alpha 0
     * until resetView(true) hides it.
     */
    public AnimatorSet startHideAnimation() {
        clearAnimations();
        animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this, "alpha", 1f, 0f));
        animatorSet.setDuration(300);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Setting the field to null lets isAvailable treat the row as idle once the set is cancelled.
     */
    public void clearAnimations() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Cancels the pending end and clears the showing flag but leaves the gift bound; resetView
     * does the unbinding.
     */
    public void resetState() {
        removeCallbacks(showEnd);
        showing = false;
    }

    /**
     * Unbinds the gift; hide also takes the row off the screen.
     */
    public void resetView(boolean hide) {
        // Unbinds the gift and undoes the alpha and offset left by a fade or an interrupted slide,
        // so the row is back in its normal state.
        currentGift = null;
        setAlpha(1f);
        setTranslationX(0f);
        if (hide) {
            setVisibility(View.GONE);
        }
    }

    /**
     * onShowEnd runs on the view's main-thread queue with the index from setIndex once the stay
     * time runs out.
     */
    public interface GiftAnimationListener {
        void onShowEnd(int index);
    }
}
