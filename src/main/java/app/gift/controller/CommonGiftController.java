/*
 * Schedules gift banners across a fixed set of AnimationGiftItemView slots. A gift matching a
 * banner already on screen updates that banner's count; otherwise it joins the pendingGifts queue,
 * merged with an equal queued entry when allowed. showNextGift hands queued gifts to idle slots,
 * and each slot's show-end callback starts its hide animation, whose end frees the slot and pulls
 * the next gift, so the queue drains through that callback chain. setItemViews must run before
 * gifts are submitted.
 */
package app.gift.controller;

import androidx.annotation.NonNull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.List;
import java.util.Vector;

import app.gift.GiftModel;
import whh.gift.widget.AnimationGiftItemView;

public class CommonGiftController implements AnimationGiftItemView.GiftAnimationListener {
    private String TAG = "CommonGiftController";

    /**
     * Returning false keeps findItemIndex looping, so visitors that always return false act as a
     * for-each over every slot.
     */
    public interface ItemVisitor {
        // whether break out of visiting (return true)
        boolean visit(AnimationGiftItemView item, int index);
    }

    private AnimationGiftItemView[] itemViews;

    private List<GiftModel> pendingGifts = new Vector<>();

    public CommonGiftController() {
    }

    private void enqueueGift(final GiftModel gift, boolean mergeable) {
        String json = new Gson().toJson(gift);
        String message = "add gift  " + json;
        // With an empty queue the gift is queued and showNextGift runs at once; otherwise it waits
        // until a slot's hide animation ends and calls showNextGift.
        if (pendingGifts.size() == 0) {
            pendingGifts.add(gift);
            showNextGift();
            return;
        }

        if (mergeable) {
            boolean isCombo = false;
            for (GiftModel model : pendingGifts) {
                boolean sameGift = model.giftId.equals(gift.giftId);
                boolean sameSender = model.sendUserId.equals(gift.sendUserId);
                // Merging adds counts into the first queued entry with the same giftId and
                // sendUserId, e.g. queued count 3 plus incoming 2 gives one entry of 5.
                if (sameGift && sameSender) {
                    model.count += gift.count;
                    isCombo = true;
                    break;
                }
            }
            if (!isCombo) {
                pendingGifts.add(gift);
            }
        } else {
            pendingGifts.add(gift);
        }
    }

    /**
     * visit views in order.
     * returns the index at which the visitor returned true, or -1 if it never did.
     */
    private int findItemIndex(ItemVisitor visitor) {
        int i = 0;
        for (; i < itemViews.length; i++) {
            boolean ret = visitor.visit(itemViews[i], i);
            if (ret) {
                return i;
            }
        }
        return -1;
    }

    private GiftModel removeNextGift() {
        if (pendingGifts.size() == 0) {
            return null;
        }
        return pendingGifts.remove(0);
    }

    private boolean tryCombineOnScreen(final GiftModel gift) {
        int pos = findItemIndex(new ItemVisitor() {
            @Override
            public boolean visit(AnimationGiftItemView item, int index) {
                // only mergeable when gift id & sender are the same
                if (item.isShowing() && TextUtils.equals(item.getCurrentGiftId(), gift.giftId)
                        && TextUtils.equals(item.getCurrentSendUserId(), gift.sendUserId)) {
                    // Passes the incoming gift's count to the showing banner; the gift is then not
                    // queued.
                    item.setGiftCount(gift.count);
                    return true;
                }
                return false;
            }
        });
        return pos > -1;
    }


    private void bindItemAnimationEnd(final AnimationGiftItemView item) {
        // Marking the slot not showing first stops tryCombineOnScreen from merging new gifts into
        // a banner that is leaving.
        item.setCurrentShowStatus(false);
        AnimatorSet set = item.startHideAnimation();
        // When startHideAnimation returns null, no listener is attached, so this slot neither
        // resets nor pulls the next gift here.
        if (set != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    item.resetView(true);
                    showNextGift();
                }
            });
        }
    }

    private void showNextGift() {
        if (isQueueEmpty()) {
            return;
        }
        findItemIndex(new ItemVisitor() {
            @Override
            public boolean visit(AnimationGiftItemView item, int index) {
                // Each idle and available slot takes the next queued gift in FIFO order, so with
                // two free slots and three queued gifts the first two start and the third stays
                // queued.
                if (!item.isShowing() && item.isAvailable()) {
                    GiftModel queued = removeNextGift();
                    if (item.bindGift(queued)) {
                        item.startShowAnimation();
                    }
                }
                return false; // find all available slots
            }
        });

    }

    @Override
    public void onShowEnd(int index) {
        bindItemAnimationEnd(itemViews[index]);
    }


    public void clearAll() {
        findItemIndex(new ItemVisitor() {
            @Override
            public boolean visit(AnimationGiftItemView item, int index) {
                item.clearAnimations();
                item.resetState();
                item.setVisibility(View.GONE);
                item.setCurrentShowStatus(false);
                item.resetView(true);
                return false;
            }
        });
        if (pendingGifts != null) {
            pendingGifts.clear();
        }
    }

    public static GiftModel pollNextGift(CommonGiftController controller) {
        return controller.removeNextGift();
    }

    public static void flushPending(CommonGiftController controller) {
        controller.showNextGift();
    }

    public boolean isQueueEmpty() {
        return pendingGifts.size() == 0;
    }

    public void submitGift(GiftModel gift) {
        // Gifts arriving before setItemViews are dropped, not queued.
        if (itemViews == null) {
            return;
        }
        addGift(gift, true);
    }

    public void addGift(GiftModel gift, boolean mergeable) {
        // Non-mergeable gifts skip the on-screen check and are always queued as separate entries.
        if (mergeable && tryCombineOnScreen(gift)) {
            return;
        }
        enqueueGift(gift, mergeable);
    }

    public void release() {
        clearAll();
    }


    public void setItemViews(@NonNull AnimationGiftItemView... views) {
        itemViews = views;

        findItemIndex(new ItemVisitor() {
            @Override
            public boolean visit(AnimationGiftItemView item, int index) {
                item.setIndex(index);
                item.initView();
                item.setGiftAnimationListener(CommonGiftController.this);
                return false;
            }
        });
    }
}
