/*
 * Binds LiveProductItem purchase options to rows and marks one of them as selected. Row 1 gets its
 * own middle layout through getItemViewType and onCreateDefViewHolder, and its tv_off and
 * tv_title_color views change with RuntimeState.isMediaOverlayShown() and with selection.
 * selectPosition drives selection whenever a row is bound, while updateItemSelected restyles a
 * visible row directly, so callers changing the choice use both to keep on-screen and later-bound
 * rows in step.
 */
package com.belrivex.tami.tami.vip;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.service.pay.LiveProductItem;

import app.user.RuntimeState;
import app.ui2.R;

import java.util.List;

public class VipUsAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MIDDLE = 1;
    private int selectPosition;



    /**
     * selectPosition is a data index compared against mData.indexOf(item) during binding;
     * onCreateDefViewHolder below inflates its own layouts per view type.
     */
    public VipUsAdapter(List<LiveProductItem> data, int selectPosition) {
        super(R.layout.dateu_vip_us_normal, data);
        this.selectPosition = selectPosition;
    }

    @Override
    public void convert(BaseViewHolder holder, LiveProductItem item) {
        // Row 1 is bound only when its title is non-empty; with an empty title its texts are not
        // set.
        int position = holder.getAdapterPosition();
        if (position == 1) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                // With the overlay shown, the middle row shows tv_title_color at full opacity;
                // otherwise it is hidden and dimmed to 0.5, and tv_off is hidden at bind time in
                // both cases.
                if (RuntimeState.isMediaOverlayShown()){
                    // An empty name leaves tv_title empty. A name "A12" puts "12" in tv_title and
                    // "A" in tv_number.
                    holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getName()) ? "" : item.getName().substring(1));
                    // A non-empty gpPrice takes the place of the title in tv_name.
                    if (TextUtils.isEmpty(item.gpPrice)) {
                        holder.setText(R.id.tv_name, item.getTitle());
                    } else {
                        holder.setText(R.id.tv_name, item.gpPrice);
                    }
                    if (!TextUtils.isEmpty(item.getName())) {
                        String price = item.getName().substring(0,1);
                        holder.setText(R.id.tv_number,price);
                    }

                    holder.getView(R.id.tv_off).setVisibility(View.GONE);
                    holder.getView(R.id.tv_title_color).setAlpha(1f);
                    holder.getView(R.id.tv_title_color).setVisibility(View.VISIBLE);
                }else {
                    holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getName()) ? "" : item.getName().substring(1));
                    if (TextUtils.isEmpty(item.gpPrice)) {
                        holder.setText(R.id.tv_name, item.getTitle());
                    } else {
                        holder.setText(R.id.tv_name, item.gpPrice);
                    }
                    if (!TextUtils.isEmpty(item.getName())) {
                        String price = item.getName().substring(0,1);
                        holder.setText(R.id.tv_number,price);
                    }

                    holder.getView(R.id.tv_title_color).setAlpha(0.5f);
                    holder.getView(R.id.tv_title_color).setVisibility(View.GONE);
                    holder.getView(R.id.tv_off).setVisibility(View.GONE);
                }
            }
        } else {
            // Other rows set tv_title from the name every time but fill tv_name only when a title
            // exists.
            holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getName()) ? "" : item.getName().substring(1));
            if (!TextUtils.isEmpty(item.getTitle())) {

                if (TextUtils.isEmpty(item.gpPrice)) {
                    holder.setText(R.id.tv_name, item.getTitle());
                } else {
                    holder.setText(R.id.tv_name, item.gpPrice);
                }
            }
            if (!TextUtils.isEmpty(item.getName())){

                String price = item.getName().substring(0,1);
                holder.setText(R.id.tv_number,price);
            }
        }
        // indexOf uses equals and returns the first match, so an item equal to an earlier one is
        // checked against the earlier index; tv_number is marked here but not in
        // updateItemSelected.
        holder.itemView.setSelected(selectPosition == mData.indexOf(item));
        holder.getView(R.id.view_bg).setSelected(selectPosition == mData.indexOf(item));
        holder.getView(R.id.tv_title).setSelected(selectPosition == mData.indexOf(item));
        holder.getView(R.id.tv_name).setSelected(selectPosition == mData.indexOf(item));
        holder.getView(R.id.tv_number).setSelected(selectPosition == mData.indexOf(item));

    }

    /**
     * Restyles the row at a layout position without rebinding; an off-screen row has no holder and
     * is skipped, so selectPosition must also be updated for it to show as selected when bound.
     * Selected rows hide tv_off and show tv_title_color fully, unselected rows show tv_off and dim
     * to 0.5, and with the overlay not shown both views are then hidden anyway.
     */
    public void updateItemSelected(RecyclerView recyclerView, int position, boolean selected) {
        if (recyclerView != null) {
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder != null) {
                if (selected) {
                    if (viewHolder.getView(R.id.tv_title_color) != null){
                        viewHolder.getView(R.id.tv_off).setVisibility(View.GONE);
                        viewHolder.getView(R.id.tv_title_color).setAlpha(1f);
                    }

                } else {
                    if (viewHolder.getView(R.id.tv_title_color) != null){
                        viewHolder.getView(R.id.tv_off).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.tv_title_color).setAlpha(0.5f);

                    }


                }
                if (!RuntimeState.isMediaOverlayShown()){
                    if (viewHolder.getView(R.id.tv_off) != null){
                        viewHolder.getView(R.id.tv_off).setVisibility(View.GONE);
                        viewHolder.getView(R.id.tv_title_color).setVisibility(View.GONE);
                    }
                }
                viewHolder.itemView.setSelected(selected);
                viewHolder.getView(R.id.view_bg).setSelected(selected);
                viewHolder.getView(R.id.tv_title).setSelected(selected);
                viewHolder.getView(R.id.tv_name).setSelected(selected);
            }
        }
    }

    /**
     * 选中项改变
     */
    public void setSelectPosition(int position) {
        // Only stores the index; rows change when next bound or through updateItemSelected.
        this.selectPosition = position;
    }

    /**
     * Inflates the middle layout for TYPE_MIDDLE and the normal layout for anything else, without
     * attaching either to the parent, since RecyclerView adds the view itself.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MIDDLE) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dateu_vip_us_middle, parent, false);
            return new BaseViewHolder(inflate);
        }

        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dateu_vip_us_normal, parent, false);
        return new BaseViewHolder(inflate);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, so the second row uses the middle layout whatever its
        // data.
        if (position == 1) {
            return TYPE_MIDDLE;
        }
        return TYPE_NORMAL;
    }
}
