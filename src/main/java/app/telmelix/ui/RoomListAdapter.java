/*
 * Feeds a RecyclerView with room cards followed by one footer row that shows the load state. In
 * fake mode it shows six placeholder cells and no footer. The rooms list is held by reference, and
 * getItemCount and getItemViewType both derive from it, so outside fake mode the last position is
 * the footer. A full bind fills a card from its TamiRoomBean, while a bind with a payload only
 * refreshes the status visuals. Taps on cards, call buttons and the footer go to
 * OnRoomActionListener, which falls back to onLoadMore when the tapped position holds no room.
 */
package app.telmelix.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.Utils;
import com.belrivex.tami.tami.home.data.TamiRoomBean;

import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.util.ScreenUtils;
import app.ui2.R;
import app.user.UserInfoUtils2;

import java.util.HashMap;
import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ROOM = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_FAKE = 3;

    /**
     * Has the same value 3 as TYPE_FAKE, so either constant matches the placeholder cells.
     */
    public static final int TYPE_PLACEHOLDER = 3;

    private final int SPAN_COUNT = 3;
    /**
     * These private constants equal TYPE_ROOM and TYPE_FOOTER. getItemViewType and
     * onCreateViewHolder mix them with the public ones, so the values must stay equal.
     */
    private final int ROOM_ITEM_VIEW_TYPE = 1;
    private final int FOOTER_VIEW_TYPE = 2;
    /**
     * The footer reads 1 as loading, 2 as idle and 3 as nothing more to load. It starts idle, so
     * the footer shows nothing until a caller sets another state.
     */
    private int loadState = 2;
    /**
     * The list is shared with the caller: additions must be followed by a notify call, and payload
     * binds write status changes back into it.
     */
    private List<TamiRoomBean> rooms;
    private OnRoomActionListener listener;

    /**
     * Set in the constructor to center-crop and round the corners; it is public, so a caller can
     * swap it before binding.
     */
    public RequestOptions imageOptions = new RequestOptions();
    private boolean isFake = false;

    public interface OnRoomActionListener {

        void onItemClick(int position, TamiRoomBean roomBean);

        void onCallClick(int position, TamiRoomBean roomBean);

        void onLoadMore();
    }

    public RoomListAdapter(List<TamiRoomBean> dataList, final OnRoomActionListener listener) {
        this.rooms = dataList;
        this.listener = listener;
        // Cropping runs before rounding, so the corners are cut from the already cropped image.
        // The radius is 6 dp converted to pixels.
        imageOptions = imageOptions.transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(AppContext.getContext(), 6.0F)));
    }

    public void setFakeMode(boolean isFakeInner) {
        isFake = isFakeInner;
        // A full refresh is needed because entering or leaving fake mode changes both the item
        // count and every view type.
        notifyDataSetChanged();
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Only the last position is rebound; outside fake mode that is the footer. For example,
        // with 4 rooms it refreshes position 4.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setLoadStateSilently(int loadState) {
        // No notify is sent, so the footer shows the new state only at its next bind.
        this.loadState = loadState;
    }

    @Override
    public int getItemCount() {
        if (isFake) {
            // A fixed six placeholder cells, independent of rooms, and no footer.
            return 6;
        }
        // One extra position for the footer: 4 rooms give 5 items, and 0 rooms give a footer
        // alone.
        return rooms.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFake) {
            return TYPE_FAKE;
        }
        if (position + 1 == getItemCount()) {
            return FOOTER_VIEW_TYPE;
        }

        return TYPE_ROOM;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // the footer takes the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == FOOTER_VIEW_TYPE ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> paloads) {
        // An empty payload list means a full bind. Otherwise only the online state is refreshed,
        // which avoids reloading the image and text.
        if (paloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Assumes the position holds a room card and that the first payload is a String
            // holding an integer status, such as "1" for busy; Integer.parseInt throws on anything
            // else.
            TamiRoomBean bean = rooms.get(position);
            RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
            bean.status = Integer.parseInt((String) paloads.get(0));
            // Users who are not VIP always see every room as online, whatever the payload said.
            if (!UserInfoUtils2.isVip()) {
                bean.status = 0;
            }
            rooms.set(position, bean);
            if (bean.level == 1) {
                roomViewHolder.backgroundView.setVisibility(View.VISIBLE);
            } else {
                roomViewHolder.backgroundView.setVisibility(View.GONE);
            }

            // Statuses 0, 1, 2 and 4 set the label, dot, live icon and call button together; any
            // other value leaves them as the recycled view last had them.
            switch (bean.status) {
                case 0:
                    roomViewHolder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_online));
                    roomViewHolder.onlineDot.setVisibility(View.VISIBLE);
                    roomViewHolder.liveIcon.setVisibility(View.GONE);
                    roomViewHolder.onlineDot.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot));
                    roomViewHolder.callButton.setBackground(AppContext.getContext().getDrawable(R.drawable.live_home_room_call_on));
                    break;
                case 1:
                    roomViewHolder.onlineDot.setVisibility(View.VISIBLE);
                    roomViewHolder.liveIcon.setVisibility(View.GONE);
                    roomViewHolder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_busy));
                    roomViewHolder.onlineDot.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot_busy));
                    roomViewHolder.callButton.setBackground(AppContext.getContext().getDrawable(R.drawable.live_home_room_call_off));
                    break;
                case 2:
                    roomViewHolder.onlineDot.setVisibility(View.VISIBLE);
                    roomViewHolder.liveIcon.setVisibility(View.GONE);
                    roomViewHolder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_offline));
                    roomViewHolder.onlineDot.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot_off));
                    roomViewHolder.callButton.setBackground(AppContext.getContext().getDrawable(R.drawable.live_home_room_call_off));
                    break;
                case 4:
                    roomViewHolder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_live));
                    roomViewHolder.onlineDot.setVisibility(View.GONE);
                    roomViewHolder.liveIcon.setVisibility(View.VISIBLE);
                    roomViewHolder.onlineDot.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot));
                    roomViewHolder.callButton.setBackground(AppContext.getContext().getDrawable(R.drawable.live_home_room_call_on));
                    break;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ROOM_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_list_item, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Each card is half the screen width minus 30 dp. At 1080 px wide, with 30 dp coming
            // to 90 px, that is (1080 - 90) / 2 = 495 px.
            params.width = (ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), 30.0F)) / 2;
            // Keeps a 164:216 width-to-height ratio: 495 * 216 / 164 = 651 px after integer
            // division.
            params.height = params.width * 216 / 164;
            view.setLayoutParams(params);
            return new RoomViewHolder(view);
        } else if (viewType == FOOTER_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_FAKE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_list_fake_item, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), 30.0F)) / 2;
            // Placeholder cells use the same width but are square.
            params.height = params.width;
            view.setLayoutParams(params);
            return new FakeViewHolder(view);
        }

        // getItemViewType produces only the three handled types, so this branch is not reached by
        // the adapter's own view types.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RoomViewHolder) {
            RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
            final TamiRoomBean bean = rooms.get(position);

            // Card content is filled only for a non-null bean outside fake mode.
            if (bean != null && !isFake) {
                // The head image is preferred, and the cover is used when headImg is empty.
                String url = Utils.isEmpty(bean.headImg) ? bean.cover : bean.headImg;
                // Adds a resize-to-width-400 WebP processing query unless the URL already carries
                // a processing query.
                if (!url.contains("?x-oss-process")) {
                    url += "?x-oss-process=image/resize,w_400/format,webp";
                }

                // An empty price leaves the text the recycled view showed before.
                if (!TextUtils.isEmpty(bean.price)) {
                    roomViewHolder.priceText.setText(bean.price + "/min");
                }

                Glide.with(AppContext.getContext()).load(url).apply(imageOptions)
                        .placeholder(R.drawable.daldelor_pic_place_holder)
                        .error(R.drawable.daldelor_pic_place_holder)
                        .fallback(R.drawable.daldelor_pic_place_holder).into(roomViewHolder.thumbImage);

                HashMap<String, String> map = new HashMap<>();
                map.put("anchor_id", bean.userId);
                map.put("anchorname", bean.nickName);

                // Sent on every full bind, so scrolling a card back into view logs it again.
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_pageview", map);

                String landName = bean.regionName;
                // Both an empty region and the literal text "null" fall back to a fixed default
                // label.
                if (TextUtils.isEmpty(landName) || "null".equals(landName)) {
                    landName = "India";
                }
                roomViewHolder.titleText.setText(landName);
                roomViewHolder.nameAndAgeText.setText(bean.nickName + "," + bean.age);

                roomViewHolder.hotText.setVisibility(bean.hotFlag == 1 ? View.VISIBLE : View.GONE);

                // Level 1 cards show the background view, which the 3 dp inset of the thumbnail
                // below leaves visible around the image.
                if (bean.level == 1) {
                    roomViewHolder.backgroundView.setVisibility(View.VISIBLE);
                } else {
                    roomViewHolder.backgroundView.setVisibility(View.GONE);
                }

                // Fresh params on each bind replace whatever the recycled thumbnail had;
                // MATCH_PARENT with margins sets how far the image is inset inside the card.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                // Levels 1 to 3 show a level badge and level 0 hides it. Any other level leaves
                // the badge and the thumbnail margins as the recycled view had them.
                switch (bean.level) {
                    case 0:
                        roomViewHolder.levelIcon.setVisibility(View.GONE);

                        layoutParams.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);
                        layoutParams.rightMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);
                        layoutParams.topMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);
                        layoutParams.bottomMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);

                        roomViewHolder.thumbImage.setLayoutParams(layoutParams);
                        break;
                    case 1:
                        layoutParams.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 3);
                        layoutParams.rightMargin = ScreenUtils.dp2px(AppContext.getContext(), 3);
                        layoutParams.topMargin = ScreenUtils.dp2px(AppContext.getContext(), 3);
                        layoutParams.bottomMargin = ScreenUtils.dp2px(AppContext.getContext(), 3);

                        roomViewHolder.thumbImage.setLayoutParams(layoutParams);

                        roomViewHolder.levelIcon.setVisibility(View.VISIBLE);
                        roomViewHolder.levelIcon.setImageResource(R.drawable.iv_level_s);
                        break;
                    case 2:
                        roomViewHolder.levelIcon.setVisibility(View.VISIBLE);
                        roomViewHolder.levelIcon.setImageResource(R.drawable.iv_level_a);

                        layoutParams.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);
                        layoutParams.rightMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);
                        layoutParams.topMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);
                        layoutParams.bottomMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);

                        roomViewHolder.thumbImage.setLayoutParams(layoutParams);
                        break;
                    case 3:
                        roomViewHolder.levelIcon.setVisibility(View.VISIBLE);
                        roomViewHolder.levelIcon.setImageResource(R.drawable.iv_level_b);
                        layoutParams.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);
                        layoutParams.rightMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);
                        layoutParams.topMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);
                        layoutParams.bottomMargin = ScreenUtils.dp2px(AppContext.getContext(), 0);

                        roomViewHolder.thumbImage.setLayoutParams(layoutParams);
                        break;
                    default:
                        break;
                }

                // This overwrites the bean itself, so the call button and later binds also treat
                // the room as online for users who are not VIP.
                if (!UserInfoUtils2.isVip()) {
                    bean.status = 0;
                }

                switch (bean.status) {
                    case 0:
                        roomViewHolder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_online));
                        roomViewHolder.onlineDot.setVisibility(View.VISIBLE);
                        roomViewHolder.liveIcon.setVisibility(View.GONE);
                        roomViewHolder.onlineDot.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot));
                        roomViewHolder.callButton.setBackground(AppContext.getContext().getDrawable(R.drawable.live_home_room_call_on));
                        break;
                    case 1:
                        roomViewHolder.onlineDot.setVisibility(View.VISIBLE);
                        roomViewHolder.liveIcon.setVisibility(View.GONE);
                        roomViewHolder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_busy));
                        roomViewHolder.onlineDot.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot_busy));
                        roomViewHolder.callButton.setBackground(AppContext.getContext().getDrawable(R.drawable.live_home_room_call_off));
                        break;
                    case 2:
                        roomViewHolder.onlineDot.setVisibility(View.VISIBLE);
                        roomViewHolder.liveIcon.setVisibility(View.GONE);
                        roomViewHolder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_offline));
                        roomViewHolder.onlineDot.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot_off));
                        roomViewHolder.callButton.setBackground(AppContext.getContext().getDrawable(R.drawable.live_home_room_call_off));
                        break;
                    case 4:
                        roomViewHolder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_live));
                        roomViewHolder.onlineDot.setVisibility(View.GONE);
                        roomViewHolder.liveIcon.setVisibility(View.VISIBLE);
                        roomViewHolder.onlineDot.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot));
                        roomViewHolder.callButton.setBackground(AppContext.getContext().getDrawable(R.drawable.live_home_room_call_on));
                        break;
                }

                // The bean's status is read at tap time, so a later payload bind that changes it
                // also changes what the tap does. Online (0) and live (4) start a call; busy and
                // offline only show a toast.
                roomViewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (bean.status) {
                            case 0:
                            case 4:
                                //tami 在线 聊天
                                if (listener != null) {
                                    // The position is fixed at bind time but compared with the
                                    // item count at tap time; when it no longer falls before the
                                    // footer, the tap requests more data instead.
                                    if (position < getItemCount() - 1 && rooms != null && !rooms.isEmpty()) {
                                        listener.onCallClick(position, rooms.get(position));
                                    } else {
                                        listener.onLoadMore();
                                    }
                                }
                                break;
                            case 1:
                                ToastUtils.show("The anchor is busy, please choose another one.");
                                break;
                            case 2:
                                ToastUtils.show("The anchor is offline, please choose another one.");
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (loadState) {
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    // INVISIBLE keeps the progress bar's space, so the footer height does not jump
                    // between the idle and loading states.
                    footerViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 3:
                    // GONE lets the no-more text take the progress bar's place.
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            boolean isFakeHolder = holder instanceof FakeViewHolder;
        }

        // Set on every holder, footer included. Tapping the footer, any cell while rooms is empty,
        // or a fake cell past the end of rooms triggers onLoadMore. Room cells report the bean at
        // the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The check against rooms.size keeps fake cells, whose positions run to 5,
                    // from reading past the end of a shorter rooms list.
                    if (position < getItemCount() - 1 && rooms != null && !rooms.isEmpty() && position < rooms.size()) {
                        listener.onItemClick(position, rooms.get(position));
                    } else {
                        listener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Looks up every child view once when the holder is created, so binds only set values on them.
     */
    public class RoomViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public TextView titleText;
        public TextView nameAndAgeText;
        public TextView onlineText;
        public TextView onlineDot;
        public TextView hotText;
        public TextView priceText;
        public ImageView callButton;
        public ImageView liveIcon;
        public View backgroundView;
        public ImageView levelIcon;

        public RoomViewHolder(View itemView) {
            super(itemView);

            thumbImage = itemView.findViewById(R.id.iv_room_thumb);
            titleText = itemView.findViewById(R.id.tv_room_title);
            onlineText = itemView.findViewById(R.id.tv_online);
            onlineDot = itemView.findViewById(R.id.tv_online_dot);
            nameAndAgeText = itemView.findViewById(R.id.tv_name_and_age);
            hotText = itemView.findViewById(R.id.tv_hot);
            callButton = itemView.findViewById(R.id.iv_call);
            liveIcon = itemView.findViewById(R.id.iv_live);
            priceText = itemView.findViewById(R.id.tv_price);

            backgroundView = itemView.findViewById(R.id.view_bg_s);

            levelIcon = itemView.findViewById(R.id.iv_anchor_level);
        }
    }

    /**
     * Holds the two footer views that loadState switches between.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView noMoreText;

        public FooterViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.pb_loading);
            noMoreText = itemView.findViewById(R.id.tv_no_more);
        }
    }

    /**
     * Nothing is bound to placeholder cells; only the item click set in onBindViewHolder applies
     * to them.
     */
    public class FakeViewHolder extends RecyclerView.ViewHolder {

        public FakeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
