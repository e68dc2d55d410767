/*
 * Adapter for bag props that shows each prop's icon, count, name and EXP gain, and runs an endless
 * shrink-and-return pulse on the icon of the selected prop. convert starts or clears the pulse
 * from the item's isSelected flag. pulseAnimators remembers the running set for each icon view so
 * that it can be cancelled later.
 */
package com.obnotro.app.room.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.bean.PropDetailBean;

import app.room.util.R;
import app.util.ImageLoader;
import app.util.RtlLayoutUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Room_BagViewAdapterNew extends BaseQuickAdapter<PropDetailBean, BaseViewHolder> {

    /**
     * Holds the running pulse for each icon view. Weak keys let an entry go once the view itself
     * is no longer referenced.
     */
    private final Map<View, AnimatorSet> pulseAnimators = new WeakHashMap<>();

    public Room_BagViewAdapterNew(int dataLayoutId, List<PropDetailBean> data) {
        super(dataLayoutId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PropDetailBean item) {
        // A null item is bound as an empty cell with no selector background.
        if (item == null) {
            helper.itemView.setBackground(null);
            return;
        }
        helper.itemView.setBackground(mContext.getDrawable(R.drawable.room_a_gift_selector));
        // Holders are kept out of recycling, so a pulse started on an icon stays tied to that
        // item's view.
        helper.setIsRecyclable(false);


        ImageLoader.loadThumbnail((ImageView) helper.getView(R.id.gift_image), item.propUrl);
        // A zero count hides the count label.
        if (item.num == 0) {
            helper.getView(R.id.tv_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
        }

        // In right-to-left layouts the x follows the number, so a count of 5 shows "5x" instead of
        // "x5".
        if (RtlLayoutUtils.isRtlLayout(mContext)) {
            helper.setText(R.id.tv_num, item.num + "x");
        } else {
            helper.setText(R.id.tv_num, "x" + item.num);
        }

        helper.setText(R.id.gift_name, item.propTitle);
        // Charm is shown as an EXP gain, so charm 10 reads "+10 EXP".
        helper.setText(R.id.gift_exp, "+" + item.charm + " EXP");

        View selectedView = helper.itemView.findViewById(R.id.gift_image);
        helper.itemView.setSelected(item.isSelected);

        if (item.isSelected) {
            startPulseAnimation(selectedView);
        } else {
            clearScaleAnimation(selectedView);
        }
    }

    /**
     * Clears any earlier pulse on the view first, so rebinding a selected item does not stack two
     * animators. Each cycle scales both axes from 1.0 to 0.8 and back over 900 ms with
     * deceleration. The cycle repeats until clearScaleAnimation cancels it.
     */
    private void startPulseAnimation(View view) {
        clearScaleAnimation(view);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f, 1.0f);

        scaleUpX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleUpY.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(900);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleUpX).with(scaleUpY);
        pulseAnimators.put(view, animatorSet);
        animatorSet.start();
    }

    /**
     * Cancels the tracked pulse, if there is one, and resets the scale to 1. This keeps a
     * deselected icon from being left mid-pulse, for example at 0.9.
     */
    private void clearScaleAnimation(View view) {
        view.clearAnimation();
        AnimatorSet running = pulseAnimators.remove(view);
        if (running != null) {
            running.cancel();
        }
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }
}
