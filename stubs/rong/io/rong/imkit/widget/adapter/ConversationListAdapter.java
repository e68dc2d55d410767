package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Stand-in for the Rong IM SDK's conversation list adapter: one row per conversation (layout
 * rc_item_conversation) with the portrait, the unread count and the body drawn by the conversation
 * provider the app registered for the conversation's type.
 */
public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    protected List<UIConversation> mList = new ArrayList<>();
    private OnPortraitItemClick mOnPortraitItemClick;

    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);
    }

    public class ViewHolder {
        public View layout;
        public View leftImageLayout;
        public View rightImageLayout;
        public View leftUnReadView;
        public View rightUnReadView;
        public AsyncImageView leftImageView;
        public AsyncImageView rightImageView;
        public ProviderContainerView contentView;
        public TextView unReadMsgCount;
        public TextView unReadMsgCountRight;
        public ImageView unReadMsgCountIcon;
        public ImageView unReadMsgCountRightIcon;
    }

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setOnPortraitItemClick(OnPortraitItemClick onPortraitItemClick) {
        mOnPortraitItemClick = onPortraitItemClick;
    }

    public void clear() {
        mList.clear();
    }

    public void addCollection(List<UIConversation> collection) {
        mList.addAll(collection);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? newView(mContext, position, parent) : convertView;
        bindView(view, position, getItem(position));
        return view;
    }

    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    protected View newView(Context context, int position, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, null);
        ViewHolder holder = new ViewHolder();
        holder.layout = findViewById(result, R.id.rc_item_conversation);
        holder.leftImageLayout = findViewById(result, R.id.rc_item1);
        holder.rightImageLayout = findViewById(result, R.id.rc_item2);
        holder.leftUnReadView = findViewById(result, R.id.rc_unread_view_left);
        holder.leftImageView = findViewById(result, R.id.rc_left);
        holder.contentView = findViewById(result, R.id.rc_content);
        holder.unReadMsgCount = findViewById(result, R.id.rc_unread_message);
        result.setTag(holder);
        return result;
    }

    public void setUnReadViewLayoutParams(View unReadView, UIConversation.UnreadRemindType type) {
    }

    protected void bindView(View v, int position, final UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder.rightImageLayout != null) {
            holder.rightImageLayout.setVisibility(View.GONE);
        }
        holder.leftImageView.setAvatar(data.getIconUrl() == null ? null : data.getIconUrl().toString(), 0);
        holder.leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPortraitItemClick != null) {
                    mOnPortraitItemClick.onPortraitItemClick(view, data);
                }
            }
        });
        int unread = data.getUnReadMessageCount();
        holder.leftUnReadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unReadMsgCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
        setUnReadViewLayoutParams(holder.leftUnReadView, data.getUnReadType());
        IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        if (provider != null) {
            provider.bindView(holder.contentView.inflate(provider), position, data);
        }
    }
}
