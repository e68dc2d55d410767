/*
 * Shows gift goods in a list, with each row showing the goods image and price. Taps on the image
 * go to one optional listener, along with the row position and the goods item.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.gift.util.R;

import whh.gift.bean.GoodsReleaseResult;

public class GiftAdapter extends BaseRecyclerAdapter<GoodsReleaseResult> {

    public GiftAdapter(List<GoodsReleaseResult> data, Context context) {
        super(data, context, R.layout.module_gift_layout_item_gift);
    }

    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, GoodsReleaseResult gift);
    }


    @Override
    public void convert(final CommonViewHolder holder, final GoodsReleaseResult gift) {
        holder.setImageUrl(R.id.iv_gift, gift.goodsDto.imgUrl);
        holder.setStringText(R.id.tv_price, gift.goodsDto.price);
        // A new listener replaces the old one on every bind. It reads the position stored at bind
        // time and the captured item, and does nothing until a listener is set.
        holder.getView(R.id.iv_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(holder.getItemPosition(), gift);
                }
            }
        });
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
