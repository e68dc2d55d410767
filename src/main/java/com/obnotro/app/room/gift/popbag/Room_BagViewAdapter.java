/*
 * Binds each bag item to a cell of fixed width showing its thumbnail, name, count, price and tag
 * icon, plus an extra-time badge for boss gifts whose JSON extra parses. The selection highlight
 * comes from comparing selectedPosition with the item's index in the data, so the setter only
 * records an index and rows show it when next bound.
 */
package com.obnotro.app.room.gift.popbag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.gift.Room_GiftBeanExtra;
import com.obnotro.app.room.utils.GiftUtils;

import app.room.R;
import app.base.AppContext;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.RtlLayoutUtils;

import java.util.List;

public class Room_BagViewAdapter extends BaseQuickAdapter<PropDetailBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first item shows as selected until another index is set.
     */
    private int selectedPosition;

    /**
     * Pixel width written into every bound row's layout params, whose height is always wrap
     * content.
     */
    private int itemWidth;

    public Room_BagViewAdapter(int layoutResId, List<PropDetailBean> data,int itemWidth) {
        super(layoutResId, data);
        this.itemWidth = itemWidth;
    }

    @Override
    public void convert(BaseViewHolder helper, PropDetailBean item) {
        // A null item only loses its background; its other views keep whatever they last showed.
        if (item == null) {
            helper.itemView.setBackground(null);
            return;
        }
        helper.itemView.setBackground(mContext.getDrawable(R.drawable.room_a_gift_selector));
        // Marks the holder so RecyclerView will not recycle it for another position.
        helper.setIsRecyclable(false);


        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        lp.width  = itemWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        helper.getConvertView().setLayoutParams(lp);


        ImageLoader.loadThumbnail((ImageView) helper.getView(R.id.gift_image), item.propUrl);
        // A zero count hides the label, though its text is still set below.
        if (item.num==0){
            helper.getView(R.id.tv_num).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
        }
        // Right-to-left layouts put the x after the number, so a count of 3 shows as "3x" rather
        // than "x3".
        if (RtlLayoutUtils.isRtlLayout(mContext)) {
            helper.setText(R.id.tv_num, item.num + "x");
        } else {
            helper.setText(R.id.tv_num, "x" + item.num);
        }

        // indexOf uses equals, so if two items are equal only the first one's position can match.
        helper.itemView.setSelected(selectedPosition == mData.indexOf(item));
        helper.setText(R.id.gift_name, item.propTitle);

        View bossParentView = helper.getView(R.id.ll_boss_parent);
        // Hidden first on every bind, then shown only for a boss gift whose giftExtra is non-null
        // and parses to an extra.
        bossParentView.setVisibility(View.GONE);
        if (item.isBossGift()) {
            String appendExtra = item.giftExtra;
            if (appendExtra != null) {
                Room_GiftBeanExtra giftBeanExtra = JsonUtils.fromJson(appendExtra, Room_GiftBeanExtra.class);
                if (giftBeanExtra != null) {
                    TextView bossTimeTextView = helper.getView(R.id.tv_boss_gift_addtime);
                    bossTimeTextView.setText(AppContext.getContext().getString(R.string.str_time_s, String.valueOf(giftBeanExtra.appendDuration)));
                    bossParentView.setVisibility(View.VISIBLE);
                }
            }
        }


        ImageView specialImageView = helper.getView(R.id.float_screen_im_icon);
        // A throwaway Room_GiftBean carries the item's extend type, extra and sub type into
        // GiftUtils to set the tag icon.
        Room_GiftBean giftBean = new Room_GiftBean();
        giftBean.extendType = item.giftExtendType;
        giftBean.extra = item.giftExtra;
        giftBean.subType = item.subType;
        GiftUtils.setGiftTagIcon(specialImageView, giftBean);

        ((ImageView) helper.getView(R.id.gift_iv_coins)).setImageResource(R.drawable.live_gift_small_coins_new);
        // The int cast drops any fraction before the price becomes text.
        helper.setText(R.id.gift_money, (int) item.price + "");
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectGiftPosition) {
        this.selectedPosition = selectGiftPosition;
    }

}
