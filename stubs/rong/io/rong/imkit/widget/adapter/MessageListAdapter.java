package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the Rong IM SDK's chat adapter: the messages of one conversation in send order, each
 * row drawn by the provider the app registered for its content (portrait left for received, right
 * for sent, or centred, as the provider's tag says).
 */
public class MessageListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIMessage> mList = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public static class ViewHolder {
        public LinearLayout layout;
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public ProviderContainerView contentView;
    }

    public void add(UIMessage message) {
        mList.add(message);
    }

    public void add(UIMessage message, int position) {
        mList.add(position, message);
    }

    public void remove(int position) {
        mList.remove(position);
    }

    public void removeAll() {
        mList.clear();
    }

    public int findPosition(long messageId) {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index after the last message sent no later than sentTime.
     */
    public int getPositionBySendTime(long sentTime) {
        int position = mList.size();
        while (position > 0 && mList.get(position - 1).getSentTime() > sentTime) {
            position--;
        }
        return position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIMessage getItem(int position) {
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

    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder holder = new ViewHolder();
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        holder.layout = new LinearLayout(context);
        holder.layout.setPadding(size / 4, size / 4, size / 4, size / 4);
        holder.leftIconView = new AsyncImageView(context);
        holder.rightIconView = new AsyncImageView(context);
        holder.contentView = new ProviderContainerView(context);
        holder.layout.addView(holder.leftIconView, new LinearLayout.LayoutParams(size, size));
        holder.layout.addView(holder.contentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.layout.addView(holder.rightIconView, new LinearLayout.LayoutParams(size, size));
        holder.layout.setTag(holder);
        return holder.layout;
    }

    protected void bindView(View v, final int position, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        final IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null || tag.hide()) {
            holder.layout.setVisibility(View.GONE);
            return;
        }
        holder.layout.setVisibility(View.VISIBLE);
        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        boolean portrait = tag.showPortrait() && !tag.centerInHorizontal();
        holder.leftIconView.setVisibility(portrait && !send ? View.VISIBLE : View.GONE);
        holder.rightIconView.setVisibility(portrait && send ? View.VISIBLE : View.GONE);
        UserInfo userInfo = data.getUserInfo();
        if (portrait && userInfo != null && userInfo.getPortraitUri() != null) {
            (send ? holder.rightIconView : holder.leftIconView).setAvatar(userInfo.getPortraitUri().toString(), 0);
        }
        final View child = holder.contentView.inflate(provider);
        ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity =
                tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START;
        provider.bindView(child, position, data.getContent(), data);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provider.onItemClick(view, position, data.getContent(), data);
            }
        });
        child.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                provider.onItemLongClick(view, position, data.getContent(), data);
                return true;
            }
        });
    }
}
