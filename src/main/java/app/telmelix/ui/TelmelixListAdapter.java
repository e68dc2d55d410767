/*
 * Binds FindSweetiesBean rows into a grid whose last position is a footer that spans every column
 * and shows the load state. A full bind loads the avatar, nickname and affinity and colours the
 * online dot from the bean's state. It also wires taps to a chat conversation, to an intimacy
 * popup on the first row and to a video pager; a bind with a payload only recolours the dot.
 * Viewers who are not VIP always see state 0, and the bean's state is overwritten to match.
 * Load-state changes rebind just the footer, while setFakeMode redraws everything because the
 * count and every view type change.
 */
package app.telmelix.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.tami.home.VideoViewPagerActivity;
import com.belrivex.tami.tami.home.data.FindSweetiesBean;
import com.belrivex.tami.tami.home.data.QueryStatusListBean;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.base.AppContext;
import app.util.ScreenUtils;

import app.activity.ActivityTracker;
import app.service.ServiceLocator;
import app.ui2.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import ui.popup.WorkQinmiPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the telmelix list. In normal mode it shows one cell per bean plus a trailing
 * footer row for the load state. In fake mode it shows six placeholder cells and ignores the list.
 */
public class TelmelixListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public final static int TYPE_ITEM = 1;
    public final static int TYPE_FOOTER = 2;
    public final static int TYPE_FAKE = 3;

    /**
     * Load-state codes read by the footer; the footer switch also accepts 3, which shows the
     * no-more text.
     */
    private final int LOAD_STATE_LOADING = 1;
    private final int LOAD_STATE_NO_MORE = 2;

    private List<FindSweetiesBean> items;
    private  ItemActionListener listener;

    public TelmelixListAdapter(List<FindSweetiesBean> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
        // Field initialisers, including requestOptions near the bottom, run before this body, so
        // requestOptions is non-null here. It is reassigned to the result of adding a centre crop
        // and 6 dp rounded corners.
        requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(AppContext.getContext(), 6.0F)));

    }

    /**
     * Starts as NO_MORE, so a fresh footer shows neither spinner nor text but keeps the spinner's
     * space.
     */
    private int loadState = LOAD_STATE_NO_MORE;

    private boolean isFake = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cp_list_item, parent, false);
            return new ItemHolder(view);

        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FooterHolder(view);
        }else if(viewType==TYPE_FAKE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_list_fake_item, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // square placeholder: half of the screen width minus the margins
            lp.height = lp.width = (ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), 30.0F))/2;
            view.setLayoutParams(lp);

            return new FakeItemHolder(view);
        } else {
            // Any other view type yields null.
            return null;
        }
    }

    /**
     * Same value as TYPE_FAKE.
     */
    public static final int TYPE_FAKE_ALIAS = 3;

    public void setFakeMode(boolean fake) {
        this.isFake = fake;
        // A full refresh is needed because the count switches between 6 and items.size() + 1 and
        // every view type changes.
        notifyDataSetChanged();
    }

    public void updateLoadState(int loadState) {
        this.loadState = loadState;
        // In normal mode the last position is the footer; in fake mode it is the last placeholder,
        // whose bind does nothing.
        notifyItemChanged(getItemCount() - 1);
    }

    /*
    不刷新view
     */
    public void setLoadStateSilently(int loadState) {
        // The footer shows the new state only at its next bind, for example after updateLoadState
        // or a scroll that rebinds it.
        this.loadState = loadState;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans the full row; items and placeholders take one column each.
                    return (getItemViewType(position) == TYPE_FOOTER) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only the online dot is updated.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Any failure here is swallowed and the dot stays as it was. Examples are a holder
            // that is not an ItemHolder, a payload that is not a numeric String, or a position
            // outside items.
            try {

                ItemHolder holder_ = (ItemHolder) holder;
                FindSweetiesBean uInfo = items.get(position);
                // The first payload must be a numeric String, e.g. "2" selects the offline dot and
                // "1" the busy one.
                uInfo.state = Integer.parseInt(((String) payloads.get(0)));
                if (!UserInfoUtils2.isVip()) {
                    uInfo.state = 0;
                }

                // States 0 and 4 share the online drawable; any other value leaves the dot's
                // background unchanged.
                if (uInfo.state == 0) {
                    holder_.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
                } else if (uInfo.state == 1) {
                    holder_.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_busy);
                } else if (uInfo.state == 2) {
                    holder_.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_off);
                } else if (uInfo.state == 4) {
                    holder_.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
                }
            } catch (Exception ignored) {

            }

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder holder_ = (ItemHolder) holder;
            final FindSweetiesBean item = items.get(position);
            // A null bean returns before any view is set, so a recycled holder keeps the previous
            // row's content.
            if (item == null||isFake) return;

            ImageLoader.loadCircleUrl(holder_.headPic, item.headImg);
            holder_.nameText.setText(item.nickname);
            holder_.intimacyText.setText(String.valueOf(item.affinity));

            // Registers the bean's uid, nickname and head image with the IM service before opening
            // the conversation in the activity that ActivityTracker reports as current.
            holder_.messageButton.setOnClickListener(v-> {
                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(item.uid, item.nickname, item.headImg);
                ServiceLocator.getService(IRongIMService.class).startConversation(ActivityTracker.getInstance().getCurrentActivity(), item.uid, item.nickname);
            });
            if (!UserInfoUtils2.isVip()){
                item.state = 0;
            }
            if (item.state == 0) {
                holder_.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
            } else if (item.state == 1) {
                holder_.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_busy);
            } else if (item.state == 2) {
                holder_.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_off);
            } else if (item.state == 4) {
                holder_.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
            }

            // Only position 0 shows the question button, and on that row a tap on the background
            // view also opens the intimacy popup.
            if (position == 0) {
                holder_.questionButton.setVisibility(View.VISIBLE);
                holder_.bgView.setOnClickListener(v ->{WorkQinmiPopup.show(holder_.questionButton);});
            } else {
                holder_.questionButton.setVisibility(View.GONE);
                // Not clickable either, as on a fresh row, so a tap reaches the row itself.
                holder_.bgView.setOnClickListener(null);
                holder_.bgView.setClickable(false);
            }

            // Set on every row; on rows other than 0 the button is GONE, so it cannot be tapped.
            holder_.questionButton.setOnClickListener(v -> {
                WorkQinmiPopup.show(holder_.questionButton);
            });
            holder_.itemRoot.setOnClickListener(v -> openVideoPager(item));


        } else if (holder instanceof FooterHolder) {
            FooterHolder holder_ = (FooterHolder) holder;
            // Unknown states fall to default and leave both footer views as they were.
            switch (loadState) {
                case LOAD_STATE_LOADING:
                    holder_.progressBar.setVisibility(View.VISIBLE);
                    holder_.noMoreText.setVisibility(View.GONE);
                    break;
                case LOAD_STATE_NO_MORE:
                    holder_.progressBar.setVisibility(View.INVISIBLE);
                    holder_.noMoreText.setVisibility(View.GONE);
                    break;
                case 3:
                    holder_.progressBar.setVisibility(View.GONE);
                    holder_.noMoreText.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }

        }else if(holder instanceof FakeItemHolder){

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isFake) return TYPE_FAKE;
        // With an empty list the count is 1 and position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {

        if(isFake)return 6;

        // items must be non-null here; the extra position is the footer.
        return items.size() + 1;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public View bgView;
        public ImageView headPic;
        public TextView nameText;
        public TextView intimacyText;
        public ImageView messageButton;
        public ImageView callButton;
        public ImageView questionButton;
        public View onlineDot;

        public View itemRoot;

        public ItemHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            bgView = itemView.findViewById(R.id.viewbg);
            headPic = itemView.findViewById(R.id.iv_head_pic);
            nameText = itemView.findViewById(R.id.tv_name);
            messageButton = itemView.findViewById(R.id.iv_message);
            callButton = itemView.findViewById(R.id.iv_call);
            onlineDot = itemView.findViewById(R.id.view_onlie);
            intimacyText = itemView.findViewById(R.id.tv_qinmi);
            questionButton = itemView.findViewById(R.id.iv_question);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText;

        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pb_loading);
            noMoreText = itemView.findViewById(R.id.tv_no_more);
        }
    }

    public class FakeItemHolder extends RecyclerView.ViewHolder {

        public FakeItemHolder(View itemView) {
            super(itemView);

        }
    }

    public interface ItemActionListener {
        void onRetryClick();

        void onItemChanged(int pos, FindSweetiesBean item);
    }

    public  RequestOptions requestOptions = new RequestOptions();

    /**
     * Wraps the bean's userId, uid, headImg and appId in a QueryStatusListBean and passes it as
     * JSON twice: as the current item under nowItem, and as the only element of the list extra.
     * The activity from ActivityTracker is both the Intent's context and the one that launches it.
     * RuntimeState.draftText is set only after startActivity returns.
     */
    private void openVideoPager(FindSweetiesBean item) {
        QueryStatusListBean bean = new QueryStatusListBean();
        bean.userId = item.userId;
        bean.uid = item.uid;
        bean.headImg = item.headImg;
        bean.appId = item.appId;

        List<QueryStatusListBean> list = new ArrayList<>();
        list.add(bean);

        Intent intent = new Intent(ActivityTracker.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);

        intent.putExtra("nowItem", new Gson().toJson(bean));
        intent.putExtra("list", new Gson().toJson(list));
        ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);

        RuntimeState.draftText = "AnchorStarFragment";

    }

}
