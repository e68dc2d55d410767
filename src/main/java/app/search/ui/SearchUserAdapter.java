/*
 * Shows user search results in a RecyclerView as user rows followed by one footer that reports
 * paging state, or, while fake mode is on, as six placeholder rows. getItemCount and
 * getItemViewType decide the layout from isFake and dataList, and onCreateViewHolder inflates one
 * holder kind per view type. onBindViewHolder fills user rows from each SearchUserBean plus the
 * shared RuntimeState maps of unread counts and anchor room status. The footer shows loadState,
 * which updateLoadState changes and redraws; in a GridLayoutManager the footer spans the full row.
 * Tapping a user enters their room if one is set, otherwise it opens their profile.
 */
package app.search.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.UserLevelView;
import com.belrivex.tami.tami.ActivityMgr;
import com.obnotro.app.room.room.data.SearchUserBean;

import app.service.ServiceLocator;
import app.effect.EffectRenderer;
import app.user.RuntimeState;
import app.util.ImageLoader;
import app.ui2.R;

import java.util.List;
import java.util.Objects;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    /**
     * TYPE_FAKE and TYPE_FAKE_ALT share the value 3, so the literal 3 in getItemViewType and the
     * TYPE_FAKE_ALT check in onCreateViewHolder refer to the same placeholder type.
     */
    public static final int TYPE_FAKE = 3;
    public static final int TYPE_FAKE_ALT = 3;

    private final int itemType = TYPE_ITEM;
    private final int footerType = TYPE_FOOTER;
    /**
     * Footer state read by onBindViewHolder: 1 shows the spinner, 2 (the start value) hides it but
     * keeps its space, and 3 shows the no-more text; any other value leaves the footer views as
     * they were.
     */
    private int loadState = 2;
    private boolean isFake = false;

    /**
     * The list is kept by reference, so callers that change it must notify the adapter themselves.
     */
    private List<SearchUserBean> dataList;

    private Activity activity;

    public SearchUserAdapter(List<SearchUserBean> dataList, Activity activity) {
        this.dataList = dataList;
        this.activity = activity;
    }

    /**
     * Fake mode changes both the item count and every view type, so a full data-set refresh is
     * needed rather than a per-item one.
     */
    public void setFake(boolean fake) {
        isFake = fake;
        notifyDataSetChanged();
    }

    /**
     * Redraws only the last position, which is the footer outside fake mode; for example, with 5
     * users the count is 6 and position 5 is refreshed.
     */
    public void updateLoadState(int loadState) {
        this.loadState = loadState;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Stores the state without notifying, so the footer shows it only on its next bind.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    @Override
    public int getItemCount() {
        // Fake mode always yields six placeholders; otherwise one extra slot is added for the
        // footer, so an empty list still has count 1, the footer alone.
        if (isFake) {
            return 6;
        }
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFake) {
            return 3;
        }
        // The last position is the footer; for example, with 3 users the count is 4 and position 3
        // is the footer.
        if (position + 1 == getItemCount()) {
            return footerType;
        }
        return itemType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Gives the footer every span so it sits on its own row, while user and placeholder
            // cells take one span each.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == footerType) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            // Only positions below dataList.size() reach here, since the footer and placeholders
            // never get a UserViewHolder.
            final SearchUserBean user = dataList.get(position);
            if (user == null || isFake) {
                return;
            }
            ImageLoader.loadCircleUrl(userHolder.headImage, user.headImg);
            userHolder.nameText.setText(user.nickName);
            // The level badge shows only for role 3 users that have a grade; otherwise it is
            // hidden.
            if (user.grade != null && user.role == 3) {
                userHolder.levelView.setVisibility(View.VISIBLE);
                userHolder.levelView.setUserLevel(user.grade);
            } else {
                userHolder.levelView.setVisibility(View.GONE);
            }
            // A count stored in RuntimeState.roomTitleMap under the uid's string form overwrites
            // the bean's unread count; the stored text must be a decimal integer or parseInt
            // throws.
            if (RuntimeState.roomTitleMap.containsKey("" + user.uid)) {
                user.unReadMessageCount = Integer.parseInt(RuntimeState.roomTitleMap.get("" + user.uid));
            }

            if (user.unReadMessageCount > 0) {
                userHolder.unreadText.setVisibility(View.VISIBLE);
                userHolder.unreadText.setText("" + user.unReadMessageCount);
            } else {
                userHolder.unreadText.setVisibility(View.GONE);
            }

            // Statuses 0 and 4 both use the online dot, 1 the busy dot and 2 the off dot; any
            // other status leaves the dot's current background unchanged.
            if (user.status == 0) {
                userHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
            } else if (user.status == 1) {
                userHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_busy);
            } else if (user.status == 2) {
                userHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_off);
            } else if (user.status == 4) {
                userHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
            }

            EffectRenderer.loadResourceInto(R.drawable.icon_in_party, userHolder.inPartyIcon);
            AnchorInRoomStatus anchorStatus = RuntimeState.anchorStatusMap.get("" + user.uid);
            // No status entry, or one with an empty type, hides both badges; otherwise isLive
            // picks the live badge and any other type shows the party badge, so at most one is
            // visible.
            if (anchorStatus == null || TextUtils.isEmpty(anchorStatus.type)) {
                userHolder.inPartyLayout.setVisibility(View.GONE);
                userHolder.inLiveLayout.setVisibility(View.GONE);
            } else {
                if (anchorStatus.isLive()) {
                    userHolder.inPartyLayout.setVisibility(View.GONE);
                    userHolder.inLiveLayout.setVisibility(View.VISIBLE);
                } else {
                    userHolder.inLiveLayout.setVisibility(View.GONE);
                    userHolder.inPartyLayout.setVisibility(View.VISIBLE);
                }
            }

            // The separator is visible when both region and city are set, gone when neither is,
            // and invisible, keeping its space, when only one is.
            if (!TextUtils.isEmpty(user.regionName) && !TextUtils.isEmpty(user.city)) {
                userHolder.betweenCityView.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(user.regionName) && TextUtils.isEmpty(user.city)) {
                userHolder.betweenCityView.setVisibility(View.GONE);
            } else {
                userHolder.betweenCityView.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(user.regionName)) {
                userHolder.flagImage.setVisibility(View.GONE);
                userHolder.countryText.setVisibility(View.GONE);
            } else {
                // Without a flag URL only the flag is hidden; the country text keeps the
                // visibility it had before.
                if (!TextUtils.isEmpty(user.flagUrl)) {
                    userHolder.flagImage.setVisibility(View.VISIBLE);
                    userHolder.countryText.setVisibility(View.VISIBLE);
                    userHolder.countryText.setText(user.getRegionName());
                    ImageLoader.loadUrl(userHolder.flagImage, user.flagUrl);
                } else {
                    userHolder.flagImage.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(user.city)) {
                userHolder.cityText.setVisibility(View.GONE);
            } else {
                userHolder.cityText.setVisibility(View.VISIBLE);
                userHolder.cityText.setText(user.city);
            }

            userHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty roomId takes priority over the profile page; requireNonNull
                    // makes a missing RoomService throw a NullPointerException instead of the tap
                    // doing nothing.
                    if (!TextUtils.isEmpty(user.roomId)) {
                        RoomService service = ServiceLocator.getService(RoomService.class);
                        Objects.requireNonNull(service);
                        service.enterRoom(activity, user.roomId, 1, user.needPassword == 1);
                        return;
                    }
                    ActivityMgr.startPersonal(activity, user.userId, false, user.appId, "SearchUserListAdapter");
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            switch (loadState) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;

                case 2:
                    // INVISIBLE rather than GONE keeps the footer's height while idle.
                    footerHolder.progressBar.setVisibility(View.INVISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;

                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof FakeViewHolder) {
            // placeholder items need no binding
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The literal 1 equals TYPE_ITEM; a type matching none of the three branches returns null.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_user_item, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == footerType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_FAKE_ALT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_user_item_fake, parent, false);
            return new FakeViewHolder(view);
        }
        return null;
    }

    public class UserViewHolder
        extends RecyclerView.ViewHolder {

        public UserLevelView levelView;
        public ImageView headImage;
        public TextView nameText;
        public View onlineDot;
        public TextView unreadText;
        public View betweenCityView;
        public TextView countryText;
        public ImageView flagImage;
        public TextView cityText;
        public CamdyImageView inPartyIcon;
        public LinearLayout inPartyLayout;
        public LinearLayout inLiveLayout;
        /**
         * Holds the same view passed to the superclass constructor, shadowing ViewHolder.itemView.
         */
        public View itemView;

        public UserViewHolder(View view) {
            super(view);
            itemView = view;
            levelView = (UserLevelView) view.findViewById(R.id.list_item_user_level);
            headImage = (ImageView) view.findViewById(R.id.iv_head_pic);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            onlineDot = view.findViewById(R.id.view_onlie);
            unreadText = (TextView) view.findViewById(R.id.tv_unread_message);
            betweenCityView = view.findViewById(R.id.view_between_city);
            countryText = (TextView) view.findViewById(R.id.tv_country);
            flagImage = (ImageView) view.findViewById(R.id.iv_country);
            cityText = (TextView) view.findViewById(R.id.tv_city);
            inPartyIcon = (CamdyImageView) view.findViewById(R.id.iv_in_party);
            inPartyLayout = (LinearLayout) view.findViewById(R.id.ll_in_party);
            inLiveLayout = (LinearLayout) view.findViewById(R.id.ll_in_live);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView noMoreText;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
            noMoreText = (TextView) view.findViewById(R.id.tv_no_more);
        }
    }

    /**
     * Placeholder rows look up no child views, so there is nothing to bind.
     */
    public class FakeViewHolder extends RecyclerView.ViewHolder {

        public FakeViewHolder(View view) {
            super(view);
        }
    }

}
