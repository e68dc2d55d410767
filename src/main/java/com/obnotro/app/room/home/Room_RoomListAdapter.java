/*
 * Binds a list of RoomBean items into RecyclerView rows of two kinds: room cards and a filter tip
 * row. convert picks the branch by view type. For a room card it sets every image, label and
 * visibility on the recycled holder from the bean's fields, and hands the category tag and its
 * live indicator to bindRoomTag. When the list sits in a GridLayoutManager,
 * onAttachedToRecyclerView makes the tip row span the full grid width, while room cards take one
 * cell each.
 */
package com.obnotro.app.room.home;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.RoomListFlagView;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.widget.RoomCoverView;

import app.room.util.R;
import app.effect.EffectRenderer;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.base.AppContext;

public class Room_RoomListAdapter extends BaseMultiItemQuickAdapter<RoomBean, BaseViewHolder> {

    /**
     * Starts with no data, and maps ROOM_NORMAL beans to the room card layout and ROOM_FILTER
     * beans to the tip layout.
     */
    public Room_RoomListAdapter() {
        super(null);
        addItemType(RoomBean.ROOM_NORMAL, R.layout.room_layout_room_list_item);
        addItemType(RoomBean.ROOM_FILTER, R.layout.item_room_filter_tips);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RoomBean item) {

        // Filter rows carry no room data, so they are handled before the null check. The tip text
        // shows only when the filter row is at adapter position 0, and is hidden at any other
        // position.
        if (holder.getItemViewType() == RoomBean.ROOM_FILTER) {
            TextView tvTip = (TextView) holder.getView(R.id.no_users);
            if (holder.getAdapterPosition() != 0) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            return;
        }
        // A null room item returns before any view is touched, so the recycled card keeps whatever
        // was bound to it last.
        if (item == null) {
            return;
        }
        ImageView ivRoomPk = holder.getView(R.id.iv_room_pk);
        ImageView ivBodyBg = holder.getView(R.id.iv_body_bg);
        RoomCoverView ivRoomThumb = holder.getView(R.id.iv_room_thumb);
        TextView tvRoomTitle = holder.getView(R.id.tv_room_title);
        TextView tvRoomOwner = holder.getView(R.id.tv_room_owner);
        TextView tvChatRoomTag = holder.getView(R.id.tv_chat_room_tag);
        TextView tvOnlineNumber = holder.getView(R.id.tv_online_number);
        CamdyImageView ivLivingGif = holder.getView(R.id.iv_living_gif);
        ImageView ivRoomLock = holder.getView(R.id.iv_room_lock);
        ImageView ivCountryImg = holder.getView(R.id.iv_country_img);
        RoomListFlagView roomListFlag = holder.getView(R.id.room_list_flag);
        TextView tvClose = holder.getView(R.id.tv_close);
        TextView tvGame = holder.getView(R.id.room_game_action);
        ImageView ivGame = holder.getView(R.id.room_game_sign);
        ImageView ivAvatarBg = holder.getView(R.id.iv_avatar_close_bg);
        ImageView imageView = holder.getView(R.id.room_list_item_decoration);

        // PK and lucky wheel share one badge view; when both flags are set, the PK image wins.
        if (item.inPk || item.inLuckyWheel) {
            ivRoomPk.setVisibility(View.VISIBLE);
            if (item.inPk) {
                ivRoomPk.setImageResource(R.drawable.iv_room_pk);
            } else {
                ivRoomPk.setImageResource(R.drawable.iv_room_luckwheel_new);
            }
        } else {
            ivRoomPk.setVisibility(View.GONE);
        }

        ImageLoader.loadThumbnailWithPlaceholder(ivRoomThumb, item.cover,R.drawable.create_room_icon);
        tvRoomTitle.setText(item.title);
        // Holders are reused, so each branch sets every view it touches both ways. Status 2 hides
        // the tag, live indicator, online count and game views, and shows the close label and
        // avatar overlay. Any other status reverses that and fills in the tag and game widgets.
        if (item.status == 2) {
            ivBodyBg.setBackgroundResource(R.drawable.iv_close_room_item_bg);
            tvChatRoomTag.setVisibility(View.GONE);
            ivLivingGif.setVisibility(View.GONE);
            tvOnlineNumber.setVisibility(View.GONE);
            tvGame.setVisibility(View.GONE);
            ivGame.setVisibility(View.GONE);
            ivAvatarBg.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.VISIBLE);
        } else {
            ivAvatarBg.setVisibility(View.GONE);
            tvClose.setVisibility(View.GONE);
            ivLivingGif.setVisibility(View.VISIBLE);
            tvOnlineNumber.setVisibility(View.VISIBLE);
            tvChatRoomTag.setVisibility(View.VISIBLE);
            bindRoomTag(mContext, item, tvChatRoomTag, ivLivingGif);
            // Game mode and the game icon test gameCover only for null, so an empty string still
            // counts as a game here, while bindRoomTag needs it non-empty. When gameCover is null,
            // an empty URL is loaded and the icon is hidden.
            ivRoomThumb.setGameMode(item.gameCover != null);
            ImageLoader.loadUrlResized(ivGame, item.gameCover == null ? "" : item.gameCover);
            ivGame.setVisibility(item.gameCover != null ? View.VISIBLE : View.GONE);
            // A ludoStatus of -1 hides the game button. 0 shows a filled "Join" button with white
            // text, and any other value shows an outlined "Watch" button.
            if (item.ludoStatus != -1) {
                tvGame.setVisibility(View.VISIBLE);
                if (item.ludoStatus == 0) {
                    tvGame.setBackgroundResource(R.drawable.shape_11r_349eff);
                    tvGame.setTextColor(Color.parseColor("#FFFFFF"));
                    tvGame.setText("Join");
                } else {
                    tvGame.setBackgroundResource(R.drawable.shape_11r_s_349eff);
                    tvGame.setTextColor(Color.parseColor("#349EFF"));
                    tvGame.setText("Watch");
                }
            } else {
                tvGame.setVisibility(View.GONE);
            }

        }
        // An empty announcement, or the literal text "null", falls back to the owner's user name.
        if (TextUtils.isEmpty(item.announcement) || TextUtils.equals("null", item.announcement)) {
            tvRoomOwner.setText(item.userName);
        } else {
            tvRoomOwner.setText(String.valueOf(item.announcement));
        }
        tvOnlineNumber.setText(String.valueOf(item.heat));
        // The avatar overlay is shared with the status branch above. A password room always shows
        // it. It is hidden only when the room needs no password and its status is not 2, so a
        // status-2 room keeps the overlay set earlier.
        if (item.isNeedPwd()) {
            ivAvatarBg.setVisibility(View.VISIBLE);
            ivRoomLock.setVisibility(View.VISIBLE);
        } else {
            if (item.status != 2) {
                ivAvatarBg.setVisibility(View.GONE);
            }
            ivRoomLock.setVisibility(View.GONE);
        }
        // Uses the same empty or "null" check as the announcement; the flag image loads only when
        // a usable value exists.
        if (!TextUtils.isEmpty(item.nationalFlag) && !TextUtils.equals("null", item.nationalFlag)) {
            ivCountryImg.setVisibility(View.VISIBLE);
            ImageLoader.loadThumbnail(ivCountryImg, item.nationalFlag);
        } else {
            ivCountryImg.setVisibility(View.GONE);
        }

        // A decoration prop takes precedence over the corner flag. Only the first entry of
        // propDetails is drawn, flipped, and the flag is hidden.
        if (item.propDetails != null && item.propDetails.size() > 0) {
            imageView.setVisibility(View.VISIBLE);
            roomListFlag.setVisibility(View.GONE);
            RoomBean.PropDetailsBean propDetailsBean = item.propDetails.get(0);
            ImageLoader.loadBitmapFlipped(mContext, propDetailsBean.propUrl, imageView);
        } else {
            imageView.setVisibility(View.GONE);
            // Without a prop, the official check comes first and shows the flag with the app name.
            // Next, a room whose userId equals the signed-in user's id string gets the mine flag.
            // Otherwise no flag is shown.
            if (item.official) {
                roomListFlag.setVisibility(View.VISIBLE);
                roomListFlag.setBitmapDrawable(R.drawable.room_list_flag_hayya, AppContext.getContext().getString(R.string.app_name));
            } else if (TextUtils.equals(item.userId, UserInfoUtils2.getUserIdString())) {
                roomListFlag.setVisibility(View.VISIBLE);
                roomListFlag.setBitmapDrawable(R.drawable.room_list_flag_mine, AppContext.getContext().getString(R.string.str_mine));
            } else {
                roomListFlag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the category label, its background and left icon, and the live indicator image. A
     * non-empty gameCover labels the room Game whatever its type. Otherwise type 1 is Dating, 2 is
     * CP, 3 uses the localized live string, and any other value, 0 included, falls to Chat.
     */
    public void bindRoomTag(Context mContext, RoomBean item, TextView tv_chat_room_tag, CamdyImageView ivLiving) {
        if (!TextUtils.isEmpty(item.gameCover)) {
            tv_chat_room_tag.setText("Game");
            tv_chat_room_tag.setBackgroundResource(R.drawable.shape_10r_389fff_295cff);
            Drawable drawableImage = mContext.getResources().getDrawable(R.drawable.icon_game);
            // setCompoundDrawables draws with the drawable's own bounds, which start empty. The
            // bounds are therefore set to the minimum size first, or the icon would not appear.
            // Every branch below repeats this.
            drawableImage.setBounds(0, 0, drawableImage.getMinimumWidth(), drawableImage.getMinimumHeight());
            tv_chat_room_tag.setCompoundDrawables(drawableImage, null, null, null);
            // With positive heat, the indicator drawable goes through
            // EffectRenderer.loadResourceInto. At zero or below, the same drawable is set
            // directly. Each branch uses this rule.
            if (item.heat > 0) {
                EffectRenderer.loadResourceInto(R.drawable.icon_in_party_list, ivLiving);
            } else {
                ivLiving.setImageResource(R.drawable.icon_in_party_list);
            }
        } else {
            switch (item.type) {
                case 1:
                    tv_chat_room_tag.setText("Dating");
                    tv_chat_room_tag.setBackgroundResource(R.drawable.shape_10r_ff438b_ff45bf);
                    Drawable drawableDating = mContext.getResources().getDrawable(R.drawable.icon_dating);
                    drawableDating.setBounds(0, 0, drawableDating.getMinimumWidth(), drawableDating.getMinimumHeight());
                    tv_chat_room_tag.setCompoundDrawables(drawableDating, null, null, null);
                    if (item.heat > 0) {
                        EffectRenderer.loadResourceInto(R.drawable.icon_in_party_list, ivLiving);
                    } else {
                        ivLiving.setImageResource(R.drawable.icon_in_party_list);
                    }
                    break;
                case 2:
                    tv_chat_room_tag.setText("CP");
                    tv_chat_room_tag.setBackgroundResource(R.drawable.shape_10r_ff50e3);
                    Drawable drawableCP = mContext.getResources().getDrawable(R.drawable.icon_cp);
                    drawableCP.setBounds(0, 0, drawableCP.getMinimumWidth(), drawableCP.getMinimumHeight());
                    tv_chat_room_tag.setCompoundDrawables(drawableCP, null, null, null);
                    if (item.heat > 0) {
                        EffectRenderer.loadResourceInto(R.drawable.icon_in_party_list, ivLiving);
                    } else {
                        ivLiving.setImageResource(R.drawable.icon_in_party_list);
                    }
                    break;
                case 3:
                    tv_chat_room_tag.setText(mContext.getString(R.string.str_live));
                    tv_chat_room_tag.setBackgroundResource(R.drawable.shape_10r_ff5b96);
                    Drawable drawableLive = mContext.getResources().getDrawable(R.drawable.icon_live);
                    drawableLive.setBounds(0, 0, drawableLive.getMinimumWidth(), drawableLive.getMinimumHeight());
                    tv_chat_room_tag.setCompoundDrawables(drawableLive, null, null, null);
                    if (item.heat > 0) {
                        EffectRenderer.loadResourceInto(R.drawable.icon_in_party_list, ivLiving);
                    } else {
                        ivLiving.setImageResource(R.drawable.icon_in_party_list);
                    }
                    break;
                default:
                    tv_chat_room_tag.setText("Chat");
                    tv_chat_room_tag.setBackgroundResource(R.drawable.shape_10r_438eff);
                    Drawable drawableChat = mContext.getResources().getDrawable(R.drawable.icon_chat);
                    drawableChat.setBounds(0, 0, drawableChat.getMinimumWidth(), drawableChat.getMinimumHeight());
                    tv_chat_room_tag.setCompoundDrawables(drawableChat, null, null, null);
                    if (item.heat > 0) {
                        EffectRenderer.loadResourceInto(R.drawable.icon_in_party_list, ivLiving);
                    } else {
                        ivLiving.setImageResource(R.drawable.icon_in_party_list);
                    }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only a GridLayoutManager gets a span lookup; any other layout manager lays out rows
        // unchanged.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 2, a ROOM_FILTER position returns 2 and fills
                    // a whole row, while a room card returns 1 and fills half a row.
                    return getItemViewType(position) == RoomBean.ROOM_FILTER ? gridLayoutManager.getSpanCount() : 1;/*设置GridLayoutManager的每个item占据的位置，这样FILTER将会占据位置的列数的宽度*/
                }
            });
        }
    }
}
