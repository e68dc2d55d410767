/*
 * Fills each row of a room PK supporter list with the supporter's rank, nickname, vote count and
 * round avatar. The adapter is created empty and gets its rows later through the base adapter's
 * data methods.
 */
package com.obnotro.app.room.rook_pk.bean;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.ImageLoader;
import com.obnotro.app.room.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomSupportDetailsAdapter extends BaseQuickAdapter<Supporter, BaseViewHolder> {


    public RoomSupportDetailsAdapter() {
        // The null data list means the adapter starts with no rows until data is supplied.
        super(R.layout.supporter_details_item, null);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable Supporter item ) {
        TextView  rankSort = helper.getView(R.id.support_rank_sort);
        TextView  fans = helper.getView(R.id.support_rank_name);
        TextView  earn = helper.getView(R.id.support_rank_num);
        ImageView    head = helper.getView(R.id.support_rank_avatar);

        // A null item returns after the views are looked up, so that row keeps whatever text and
        // image it held before.
        if (item == null) {
            return;
        }
        Integer rank = item.getRank();
        // Rank and poll are boxed; a missing value sets null text, which clears the field rather
        // than showing "null".
        rankSort.setText(rank == null ? null : rank.toString());
        fans.setText(item.getNickname());
        Integer poll = item.getPoll();
        earn.setText(poll != null ? poll.toString() : null);

        ImageLoader.loadCircleUrl(head, item.getHeadImg());
    }


}
