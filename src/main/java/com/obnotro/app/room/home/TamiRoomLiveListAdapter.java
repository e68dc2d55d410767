package com.obnotro.app.room.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.room.data.RoomBean;

import app.room.util.R;
import app.util.ImageLoader;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0007\u00a2\u0006\u0004\b\r\u0010\u000eJ\u0017\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0005\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u0007\u0010\bJ\u001f\u0010\u000b\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u000b\u0010\f\u00a8\u0006\u000f", d2 = {"Lcom/obnotro/app/room/home/TamiRoomLiveListAdapter;", "Lcom/chad/library/adapter/base/BaseMultiItemQuickAdapter;", "Lcom/obnotro/app/room/room/data/RoomBean;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "Landroidx/recyclerview/widget/RecyclerView;", "recyclerView", "Lh/u1;", "onAttachedToRecyclerView", "(Landroidx/recyclerview/widget/RecyclerView;)V", "helper", "item", "c", "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/obnotro/app/room/room/data/RoomBean;)V", "<init>", "()V", "room_release"}, k = 1, mv = {1, 5, 1})
public final class TamiRoomLiveListAdapter extends BaseMultiItemQuickAdapter<RoomBean, BaseViewHolder> {


    public TamiRoomLiveListAdapter( ) {
        super(null);
        addItemType(RoomBean.ROOM_NORMAL, R.layout.item_room_live_list);
        addItemType(RoomBean.ROOM_FILTER, R.layout.item_room_filter_tips);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(@NotNull BaseViewHolder helper, @NotNull RoomBean item) {
        if (item.itemType == RoomBean.ROOM_FILTER) {
            TextView tipsTextView  = (TextView) helper.getView(R.id.no_users);

            if(helper.getAdapterPosition() != 0){
                tipsTextView.setVisibility(View.GONE);
            }else{
                tipsTextView.setVisibility(View.VISIBLE);
            }
        }else{
            ImageView hot_room_cover = (ImageView) helper.getView(R.id.hot_room_cover);
            UserLevelView user_level = (UserLevelView) helper.getView(R.id.user_level);
            ImageView iv_room_pk = (ImageView) helper.getView(R.id.iv_room_pk);
            long dailyIncome = item.dailyIncome;
            if (dailyIncome > 1000) {
                helper.setText(R.id.tv_coins, (item.dailyIncome / 1000) +"K");
            } else {
                helper.setText(R.id.tv_coins, String.valueOf(dailyIncome));
            }
            if (item.inPk || item.inLuckyWheel) {
                ((ImageView) helper.getView(R.id.iv_room_pk)).setVisibility(View.VISIBLE);
                if(item.inPk){
                    ImageLoader.loadResource(iv_room_pk, R.drawable.iv_room_pk);
                }else{
                    ImageLoader.loadResource(iv_room_pk, R.drawable.iv_room_luckwheel_new);
                }
            } else {
                ((ImageView) helper.getView(R.id.iv_room_pk)).setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_name, item.userName);
            ImageLoader.loadUrl(hot_room_cover, item.cover);
            user_level.setCharmLevel(item.charmLevel);
            ImageView iv_recommend = (ImageView) helper.getView(R.id.iv_recommend);
            if(item.recommendFlag){
                ((LinearLayout) helper.getView(R.id.ll_beans)).setVisibility(View.GONE);
                ImageLoader.loadResource(iv_recommend, R.drawable.ic_papular_card_recommend);
            }else{
                ((LinearLayout) helper.getView(R.id.ll_beans)).setVisibility(View.VISIBLE);
                iv_recommend.setImageDrawable(null);;
            }
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
                public int getSpanSize(int position) {
                    if (TamiRoomLiveListAdapter.this.getItemViewType(position) == RoomBean.ROOM_NORMAL) {
                        return 1;
                    }
                    return ((GridLayoutManager) layoutManager).getSpanCount();
                }
            });
        }
    }
}
