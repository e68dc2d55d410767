/*
 * Shows gift options from a list of GiftChooseBean in RecyclerView cells. It highlights each cell
 * whose check flag is set, and draws either a free label or a chip icon with its count. The
 * adapter only draws the check flags: a tap passes the whole list and the position to a
 * GiftSelectListener, which is expected to change the flags and refresh. That listener is added
 * after construction through setClickListener, and taps before then do nothing.
 */
package app.activity.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.room.R;
import app.util.ImageLoader;
import app.util.RtlLayoutUtils;

import com.app.activitylib.luckybox.bean.GiftChooseBean;

import java.util.List;

public class GiftChooseAdapter extends RecyclerView.Adapter {

    private List<GiftChooseBean> gifts;
    private Context context;
    private GiftSelectListener clickListener;

    public GiftChooseAdapter(Context context, List<GiftChooseBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }



    @Override
    public int getItemCount() {
        // A null list yields no cells.
        return gifts != null ? gifts.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GiftChooseBean bean = gifts.get(position);
        // The background is set in both branches, so a recycled cell never keeps the highlight of
        // the gift it showed before.
        if (bean.isCheck()) {
            holder.itemView.setBackgroundResource(R.drawable.gift_choose_item_select);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.gift_choose_item_select_no);
        }
        // The shared list is passed on, not a copy, so the listener can change check flags on the
        // same beans this adapter draws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onGiftSelected(gifts,position);
                }

            }
        });
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        viewHolder.bind(bean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_choose_item, parent, false);
        return new GiftViewHolder(view);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView numView;
        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.gift_choose_item_img);
            nameView = itemView.findViewById(R.id.gift_choose_item_text);
            numView = itemView.findViewById(R.id.gift_choose_item_num);
        }
        /**
         * Chip type 0 shows only the free label. Any other type hides the label and shows the icon
         * loaded from the chip URL plus the count. A null bean leaves the cell unchanged.
         */
        public void bind(GiftChooseBean giftChooseBean) {
            if (giftChooseBean != null) {
                if (giftChooseBean.getChipType() == 0) {
                    nameView.setVisibility(View.VISIBLE);
                    nameView.setText(context.getString(R.string.gift_choose_free));
                    iconView.setVisibility(View.GONE);
                    numView.setVisibility(View.GONE);
                } else {
                    nameView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    numView.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlResized(iconView, giftChooseBean.getChipUrl());
                    // A count of 5 shows as "x5", or as "5x" when RtlLayoutUtils.isRtlLayout
                    // returns true for this context.
                    if (RtlLayoutUtils.isRtlLayout(context)) {
                        numView.setText(giftChooseBean.getChipNum() + "x");
                    } else {
                        numView.setText("x" + giftChooseBean.getChipNum());
                    }
                }
            }
        }
    }

    public void setClickListener(GiftSelectListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives the adapter's list and the tapped position; the adapter itself changes no selection
     * state.
     */
    public interface GiftSelectListener{
        void onGiftSelected(List<GiftChooseBean> gifts,int position);
    }

}
