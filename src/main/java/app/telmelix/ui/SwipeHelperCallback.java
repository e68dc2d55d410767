/*
 * Drives a stack of cards in a RecyclerView through ItemTouchHelper. While onChildDraw runs, a
 * finger swipe tilts the top child in proportion to how far it has been dragged, and onSwiped then
 * reports the swipe. swipeLeft and swipeRight dismiss a card from code by animating the item at
 * the last adapter position off screen, and they report through the same SwipeListener. isActive
 * and isStopped link the two paths: a starting gesture sets isActive, a button animation that ends
 * while it is set raises isStopped so onChildDraw stops tilting, and clearView resets both when
 * the gesture ends.
 */
package app.telmelix.ui;

import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppContext;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;

public class SwipeHelperCallback extends ItemTouchHelper.SimpleCallback {
    private static final int DEFAULT_LIMIT = 10;
    /**
     * True from the moment ItemTouchHelper reports a swipe or drag selection until onSwiped or
     * clearView runs; it is read when a programmatic swipe animation ends.
     */
    private boolean isActive;
    /**
     * Set only when a programmatic swipe animation ends while isActive is true; while it is set,
     * onChildDraw returns right after the default drawing and skips the tilt and the listener
     * updates.
     */
    public boolean isStopped;

    private RecyclerView recyclerView;
    private static final String TAG = "RenRen";

    private boolean isSwiped = false;

    public SwipeHelperCallback(RecyclerView recyclerView) {
        super(0, 15);
        this.recyclerView = recyclerView;
    }


    /**
     * Called when the gesture's interaction with the item is over; it clears all three flags so
     * that the next gesture starts with tilt handling enabled again.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        isStopped = false;
        isActive = false;
        isSwiped = false;
        StackTraceLogger.logTagged(TAG, "clearView  " + isStopped);
    }

    /**
     * These flags, not the ones given to the constructor, decide the directions ItemTouchHelper
     * allows: cards can be dragged up or down and swiped left or right.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;


        int swipeFlags = 0;
        swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;


        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * A card counts as swiped once it has moved 30% of its width; for example, a 1000 px wide card
     * must travel 300 px before a release dismisses it.
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return 0.3f;
    }

    /**
     * The tilt reaches its maximum at half the RecyclerView width; for a 1080 px wide list that is
     * 540 px.
     */
    public float getMaxSwipeDistance(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        float distance = recyclerView.getWidth() * 0.5f;

        return distance;
    }

    /**
     * Returning false means a vertical drag never reorders items, even though drag directions are
     * enabled.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        StackTraceLogger.logTagged(TAG, "onMove  ");
        return false;
    }


    /**
     * Marks a gesture as active when a swipe or drag begins; the idle state leaves the flag
     * unchanged, because clearView does the resetting.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE || actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            StackTraceLogger.logTagged(TAG, "onSelectedChanged");
            this.isActive = true;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Straightens the card and sends the listener an offset of 0 for this holder so that
     * swipe-driven feedback returns to rest. It then clears isActive and isStopped and reports the
     * holder's adapter position and direction.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        StackTraceLogger.logTagged("position", "onSwiped  " + direction);
        isSwiped = true;
        viewHolder.itemView.setRotation(0);
        if (listener != null) {
            listener.onItemMoved(viewHolder, 0);
        }
        isActive = false;
        isStopped = false;


        notifySwipeListener(viewHolder, viewHolder.getAdapterPosition(), direction);
    }


    /**
     * Receives swipe and movement events; it may be null, which simply suppresses them.
     */
    public SwipeListener listener;

    /**
     * onItemSwiped gets an adapter position and an ItemTouchHelper LEFT or RIGHT direction;
     * onItemMoved gets a card's holder and its horizontal offset, which is 0 once a swipe
     * completes.
     */
    public interface SwipeListener {
        void onItemSwiped(int position, int direction);
        void onItemMoved(RecyclerView.ViewHolder viewHolder, float dX);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }




    /**
     * ItemTouchHelper calls this on every frame while a card is dragged or settling; super applies
     * the translation first, and the tilt below is layered on top of it.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);


        if (isStopped) {
            StackTraceLogger.logTagged(TAG, "onchildlay  " + isStopped);
            return;
        }

        // Ignore frames where the card sits a full screen width away
        if (dX != ScreenUtils.getScreenWidth(AppContext.getContext()) && dX != -ScreenUtils.getScreenWidth(AppContext.getContext())) {

            // Tilt strength is the straight-line drag distance divided by getMaxSwipeDistance; for
            // example, width 1080, dX = 270 and dY = 0 give 270 / 540 = 0.5.
            float sqrt = (float) Math.sqrt(dX * dX + dY * dY);
            float ratio = sqrt / getMaxSwipeDistance(recyclerView, viewHolder);


            // The ratio is capped at 1, so the tilt never exceeds 10 degrees however far the card
            // travels.
            if (ratio > 1) {
                ratio = 1f;
            } else if (ratio < -1) {
                ratio = -1f;
            }

            int length = recyclerView.getChildCount();

            for (int i = 0; i < length; i++) {
                View view = recyclerView.getChildAt(i);

                // Only the top-most card is tilted
                if (length - i - 1 <= 0) {
                    // Within 50 px of the start the card stays upright; beyond that the sign
                    // follows the direction, so with ratio 0.5, dX = -270 gives -5 degrees and dX
                    // = 270 gives 5.
                    if (dX < -50) {


                        view.setRotation(-(ratio * 10));
                    } else if (dX > 50) {
                        view.setRotation(ratio * 10);
                    } else {
                        view.setRotation(0);
                    }

                    if (dX == -ScreenUtils.getScreenWidth(AppContext.getContext()) || dX == ScreenUtils.getScreenWidth(AppContext.getContext())) {
                        StackTraceLogger.logTagged("onChildDraw", "dX  ss  " + dX + "  " + ScreenUtils.getScreenWidth(AppContext.getContext()));
                        view.setRotation(0);
                        dX = 0;
                    }

                    // The listener receives the holder found through this child's adapter
                    // position, together with the raw dX of the current frame.
                    if (listener != null) {
                        RecyclerView.ViewHolder childViewHolder = recyclerView.findViewHolderForAdapterPosition(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition());

                        listener.onItemMoved(childViewHolder, dX);

                    }


                }


            }
        }


    }


    /**
     * Button-driven left swipe: it does nothing when there is no adapter or no item, and otherwise
     * animates the item at the last adapter position off to the left.
     */
    public void swipeLeft(RecyclerView recyclerView) {
        if (!hasItems(recyclerView)) {
            return;
        }


        resetLastChild(recyclerView, false);

    }

    /**
     * Same as swipeLeft, but the card moves off to the right.
     */
    public void swipeRight(RecyclerView recyclerView) {
        if (!hasItems(recyclerView)) {
            return;
        }
        resetLastChild(recyclerView, true);
    }


    /**
     * Works on the item at the last adapter position; if that item has no view holder on screen,
     * the call ends without notifying anyone.
     */
    private void resetLastChild(final RecyclerView recyclerView, final boolean toRight) {
        if (recyclerView == null) return;

        final int position = recyclerView.getAdapter().getItemCount() - 1;
        final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);

        if (viewHolder == null) {
            return;
        }

        final View view = viewHolder.itemView;

        // Rotate a tilted card back before swiping it away
        if (view.getRotation() > 0) {
            // The unwinding rotation pivots at the horizontal centre of the card's bottom edge
            // (0.5 and 1.0 relative to itself) and lasts 300 ms; only a positive rotation is
            // unwound, and any other angle goes straight to animateSwipe.
            RotateAnimation rotateAnimation = new RotateAnimation(view.getRotation(), 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1f);

            rotateAnimation.setDuration(300L);
            view.startAnimation(rotateAnimation);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The swipe animation starts only after the unwind has finished, so the two
                    // never overlap.
                    animateSwipe(recyclerView, toRight, position, viewHolder, view);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Returning here keeps animateSwipe from being started a second time below.
            return;
        }

        animateSwipe(recyclerView, toRight, position, viewHolder, view);
    }

    /**
     * isDown true means a swipe to the right. The card slides one full width of its own sideways
     * while turning from its current angle to 20 or -20 degrees about the same bottom-centre
     * pivot, both over 300 ms.
     */
    private void animateSwipe(RecyclerView recyclerView, boolean isDown, int position, RecyclerView.ViewHolder viewHolder, View view) {
        TranslateAnimation translateAnimation;
        if (isDown) {
            translateAnimation = new TranslateAnimation(RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 1f, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 0f);
        } else {
            translateAnimation = new TranslateAnimation(RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, -1f, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 0f);

        }

        AnimationSet animationSet;
        if (isDown) {
            RotateAnimation rotate = new RotateAnimation(view.getRotation(), 20f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1f);
            // AnimationSet(false) lets the translation keep its own DecelerateInterpolator instead
            // of sharing a single one across the set.
            animationSet = new AnimationSet(false);
            StackTraceLogger.logTagged(TAG, "rotation  " + view.getRotation());
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(rotate);
            animationSet.setDuration(300);


        } else {

            RotateAnimation rotate = new RotateAnimation(view.getRotation(), -20f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1f);
            animationSet = new AnimationSet(false);
            StackTraceLogger.logTagged(TAG, "rotation  " + view.getRotation());
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(rotate);
            animationSet.setDuration(300);


        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener learns of the swipe only after the animation, with the position
                // captured before it started and RIGHT or LEFT chosen from isDown.
                notifySwipeListener(viewHolder, position, isDown ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT);

                // If a finger gesture is still in progress, isStopped keeps onChildDraw from
                // tilting the card any further until clearView resets it.
                if (isActive) {
                    isStopped = true;


                }
                StackTraceLogger.logTagged(TAG, "isDown  " + isActive + " isStop " + isStopped);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSet);
    }

    /**
     * Returns false for a null RecyclerView, a missing adapter or an empty adapter; resetLastChild
     * relies on this check because it reads the adapter's item count without checking it again.
     */
    private boolean hasItems(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            StackTraceLogger.logTagged("goLeft", "tamiRenRen  check 2");
            return false;
        }

        if (recyclerView.getAdapter().getItemCount() == 0) {
            StackTraceLogger.logTagged("goLeft", "tamiRenRen  check 3");
            return false;
        }
        StackTraceLogger.logTagged("goLeft", "tamiRenRen  check 4");
        return true;
    }

    /**
     * Single channel for swipe reports from both finger gestures and button animations; a null
     * listener makes it a no-op.
     */
    private void notifySwipeListener(RecyclerView.ViewHolder viewHolder, int position, int direction) {

        if (listener != null) {
            listener.onItemSwiped(position, direction);
        }

    }

}
