/*
 * RecyclerView adapter for PK room cards followed by one load-state footer. It keeps its own copy
 * of the room list and reports one extra position for the footer. Rooms are bound through
 * RoomPkViewHolder, whose action button invites or agrees depending on listType and passes the
 * tapped room to the OnChooseListener. Callers refresh rooms with setItems and drive the footer
 * through setLoadState, which redraws only the last position.
 */
package app.room.pk.choose;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.room.util.R;
import app.util.ImageLoader;

import com.obnotro.app.room.rook_pk.bean.RoomPkListBean;

import app.base.AppContext;

import java.util.ArrayList;
import java.util.List;

public class RoomPkChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "a";

    /**
     * Never reassigned, only cleared and refilled, so it stays non-null for the adapter's
     * lifetime.
     */
    private List<RoomPkListBean> items = new ArrayList<>();

    //加载中
    private final int defaultLoadState = 1;
    //加载结束
    private final int endLoadState = 2;

    /**
     * Footer state read by onBindViewHolder: 1 shows the spinner, 2 hides it but keeps its space,
     * and 3 shows the no-more text. Any other value leaves the footer views as they were last
     * bound.
     */
    private int loadState = endLoadState;

    /**
     * Fixed at construction; RoomPkViewHolder reads it both for the button label and when a click
     * arrives.
     */
    private int listType = 0;

    private OnChooseListener listener;

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_EMPTY = 3;

    @Override
    public int getItemCount() {
        // One slot beyond the rooms is always counted for the footer: 3 rooms give 4, and an empty
        // list gives 1, just the footer.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 rooms, position 3 is the footer and 0 to 2
        // are rooms, so only TYPE_ITEM and TYPE_FOOTER are produced.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public RoomPkChooseAdapter(List<RoomPkListBean> items, int listType) {
        if (items != null) {
            // Copies the entries into the adapter's own list, so later changes to the caller's
            // list don't show until setItems.
            this.items.addAll(items);
        }

        this.listType = listType;
    }

    public void setItems(List<RoomPkListBean> listBeans) {
        items.clear();
        if (listBeans != null) {
            items.addAll(listBeans);
        }
        notifyDataSetChanged();
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Redraws just the footer, which sits at getItemCount() - 1.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Stores the state without notifying; the footer shows it on its next bind, for example after
     * setItems.
     */
    public void setLoadStateQuietly(int loadState) {
        this.loadState = loadState;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans the whole row, while each room takes one cell.
                    return getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RoomPkViewHolder) {
            RoomPkViewHolder roomPkViewHolder = (RoomPkViewHolder) holder;
            // Positions below items.size() land here because getItemViewType marks them TYPE_ITEM.
            roomPkViewHolder.bind(items.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (loadState) {
                case 1:
                    footerViewHolder.loadingBar.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.loadingBar.setVisibility(View.INVISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 3:
                    footerViewHolder.loadingBar.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_pk_choose_item_layout, parent, false);
            return new RoomPkViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            return null;
        }

    }

    /**
     * Non-static, so bind can read the adapter's listType and listener.
     */
    public class RoomPkViewHolder extends RecyclerView.ViewHolder {
        //listType为0时为Invite，否则为Agree
        public TextView actionButton;

        public ImageView thumb;

        public TextView nameText;

        public TextView numberText;

        public LinearLayout friendsLayout;

        public RoomPkViewHolder(View itemView) {
            super(itemView);
            actionButton = itemView.findViewById(R.id.pk_room_action);
            thumb = itemView.findViewById(R.id.pk_room_choose_thumb);
            nameText = itemView.findViewById(R.id.pk_room_name);
            numberText = itemView.findViewById(R.id.pk_room_number);
            friendsLayout = itemView.findViewById(R.id.pk_choose_firends_layout);
        }

        public void bind(final RoomPkListBean bean) {
            // The cover is drawn with corners rounded by 10 dp.
            ImageLoader.loadRoundedUrlWithDp(thumb, bean.getCover(), 10);

            // A null title becomes empty text, and the online count is shown as a plain decimal
            // string.
            nameText.setText(bean.getTitle() != null ? bean.getTitle() : "");
            numberText.setText(String.valueOf(bean.getOnlineUserNum()));

            if (bean.getType() == 1) { //挑战好友房间
                friendsLayout.setVisibility(View.VISIBLE);
            } else {
                friendsLayout.setVisibility(View.GONE);
            }

            if (listType == 0) {
                actionButton.setText(AppContext.getContext().getString(R.string.str_invite));
            } else {
                actionButton.setText(AppContext.getContext().getString(R.string.str_agree));
            }

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener and listType are read when the button is tapped, so a listener set
                    // after binding still gets clicks; with no listener set, taps do nothing.
                    if (listener != null) {
                        if (listType == 0) {
                            listener.onInvite(bean);
                        } else {
                            listener.onAgree(bean);
                        }
                    }
                }
            });

        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar loadingBar;
        public TextView noMoreText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingBar = itemView.findViewById(R.id.pb_loading);
            noMoreText = itemView.findViewById(R.id.tv_no_more);
        }
    }

    public void setListener(OnChooseListener onItemChildClickListener) {
        listener = onItemChildClickListener;
    }

    public interface OnChooseListener {
        void onInvite(RoomPkListBean bean);

        void onAgree(RoomPkListBean bean);
    }
}
