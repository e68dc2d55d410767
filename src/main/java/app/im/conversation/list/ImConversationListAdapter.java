/*
 * Adapts the Rong IM conversation list for this app. Rows are inflated with extra views for a
 * presence dot, last-seen text and party or live badges, and the list is reordered and filtered
 * before each refresh. notifyDataSetChanged moves the conversation whose target id matches
 * mTamiServiceId to the top, seeds default presence codes in RuntimeState.cachedUsers, and drops
 * conversations whose target ids are stored under PrefKeys.reportVsIdList. bindView then reads the
 * shared RuntimeState maps anchorStatusMap and cachedUsers to set each row's badges, so those maps
 * must be filled before a refresh for rows to show status. Each bind also sends an exposure event.
 */
package app.im.conversation.list;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;

import app.rong.imkit.config.R;
import app.message.ExtraCache;

import app.analytics.events.UserBehaviorTracker;
import app.effect.EffectRenderer;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.widget.CamdyImageView;

import app.common.SpUtils;
import app.base.AppContext;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImConversationListAdapter extends ConversationListAdapter {

    /**
     * Kept so the party click handler can cast it to Activity when entering a room; a context that
     * is not an Activity makes that cast throw, and the handler answers by hiding the party
     * layout.
     */
    public Context context;

    public ImConversationListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 会话：上报曝光事件
     *
     * @param data 会话
     */
    private void reportConversationView(UIConversation data) {
        // The target id goes in as anchorid; anchorname is added only when both the message
        // content and its user info are non-null, so rows whose last message has no attached user
        // still report.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("anchorid", data.getConversationTargetId());
        if (data.getMessageContent() != null
                && data.getMessageContent().getUserInfo() != null) {
            dataMap.put("anchorname", data.getMessageContent().getUserInfo().getName());
        }
        dataMap.put("exposure", "1");
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_im_message_view", dataMap);
    }

    /**
     * Left empty so the base adapter's unread-badge layout adjustment is skipped and the unread
     * views keep the positions set in rc_item_conversation.
     */
    @Override
    public void setUnReadViewLayoutParams(View unReadView, UIConversation.UnreadRemindType type) {

    }
    
    /**
     * Returns the adapter's own backing list, so changes made through it take effect at the next
     * notifyDataSetChanged, which also reorders and filters it.
     */
    public List<UIConversation> getConversations() {
        return mList;
    }

    @Override
    public View newView(Context context, int position, ViewGroup group) {
        // Inflated with the application context and a null parent, so the root's layout_
        // attributes from the XML are not applied at this point.
        View result = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.rc_item_conversation, null);

        ItemViewHolder holder = new ItemViewHolder();
        holder.layout = findViewById(result, R.id.rc_item_conversation);
        holder.leftImageLayout = findViewById(result, R.id.rc_item1);
        holder.rightImageLayout = findViewById(result, R.id.rc_item2);
        holder.leftUnReadView = findViewById(result, R.id.rc_unread_view_left);
        holder.rightUnReadView = findViewById(result, R.id.rc_unread_view_right);

        holder.leftImageView = (AsyncImageView) findViewById(result, R.id.rc_left);
        holder.rightImageView = (AsyncImageView) findViewById(result, R.id.rc_right);
        holder.contentView = (ProviderContainerView) findViewById(result, R.id.rc_content);
        holder.unReadMsgCount = (TextView) findViewById(result, R.id.rc_unread_message);
        holder.unReadMsgCountRight = (TextView) findViewById(result, R.id.rc_unread_message_right);
        //添加小圆点未读数目
        holder.unReadMsgCountIcon = (ImageView) findViewById(result, R.id.rc_unread_message_icon);
        holder.unReadMsgCountRightIcon = (ImageView) findViewById(result, R.id.rc_unread_message_icon_right);

        // 在线/忙绿点
        holder.onlineDot = findViewById(result, R.id.iv_live_onlie);
        // 多久前在线
        holder.timeAgoText = (TextView) findViewById(result, R.id.tv_time_ago);
        holder.timeAgoParent = findViewById(result, R.id.parent_time_ago);
        // 是否在party房间里
        holder.inPartyIcon = (CamdyImageView) findViewById(result, R.id.iv_in_party);
        holder.inPartyLayout = (LinearLayout) findViewById(result, R.id.ll_in_party);
        // 是否在直播中的布局
        holder.inLiveLayout = (LinearLayout) findViewById(result, R.id.ll_in_live);

        // bindView casts this tag back to ItemViewHolder, so every row it binds must come from
        // this method.
        result.setTag(holder);
        return result;
    }

    /**
     * Compared with the target id in notifyDataSetChanged and with the sender id in bindView; its
     * conversation is pinned to index 0 and is left out of the presence seeding.
     */
    private static final String mTamiServiceId = "999999999";
    
    @Override
    public void notifyDataSetChanged() {
        // Walks the list by index while moving items: a match at index i > 0 is removed and
        // reinserted at 0, which shifts entries 0..i-1 down by one. Example: ids [a, b, svc]
        // become [svc, a, b] at i = 2, and the loop ends at i = 3 after a and b were already
        // seeded.
        for (int i = 0; i < mList.size(); i++) {
            if (mTamiServiceId.equals(mList.get(i).getConversationTargetId())) {
                if (i != 0) {
                    UIConversation conversation = mList.remove(i);
                    mList.add(0, conversation);
                }
            } else {
                // Every other target id is marked in ExtraCache and gets a default presence code
                // only when cachedUsers has none yet: "0" for a non-VIP viewer and "2" for a VIP
                // viewer. An existing entry is never overwritten here.
                ExtraCache.cache.put(mList.get(i).getConversationTargetId(), "ok");
                if (TextUtils.isEmpty(RuntimeState.cachedUsers.get(mList.get(i).getConversationTargetId()))) {
                    if (!UserInfoUtils2.isVip()) {
                        RuntimeState.cachedUsers.put(mList.get(i).getConversationTargetId(), "0");
                    } else {
                        RuntimeState.cachedUsers.put(mList.get(i).getConversationTargetId(), "2");
                    }
                }
            }
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // The preference holds a JSON array of target ids; a null parse result is treated as
        // nothing to filter.
        List<String> jsonList = gson.fromJson(SpUtils.getString(AppContext.getContext(), PrefKeys.reportVsIdList, ""), type);
        if (jsonList != null && jsonList.size() > 0 && mList.size() > 0) {
            // Iterates from the end so removing index i does not shift positions still to be
            // visited; the size check stops the inner loop from reading past the end after a
            // removal at the last index.
            int i = mList.size() - 1;
            for (; i >= 0; i--) {
                for (String uid : jsonList) {
                    if (mList.size() > i && TextUtils.equals(mList.get(i).getConversationTargetId(), uid)) {
                        mList.remove(i);
                    }
                }
            }
        }
        // Reordering and filtering finish before the base refresh so the list view is drawn from
        // the final list.
        super.notifyDataSetChanged();
    }

    /**
     * Adds the app-specific views to the base holder; the fields are filled once in newView and
     * reused for every bind of a recycled row.
     */
    public class ItemViewHolder extends ViewHolder {
        public View onlineDot;
        public TextView timeAgoText;
        public View timeAgoParent;
        public CamdyImageView inPartyIcon;
        public LinearLayout inPartyLayout;
        public LinearLayout inLiveLayout;

    }

    @Override
    public void bindView(View v, int position, final UIConversation data) {
        // The system avatar from IRongIMService is set on the data before super.bindView, so the
        // change is already there when the base binding runs.
        if (TextUtils.equals(data.getConversationSenderId(), mTamiServiceId)) {
            data.setIconUrl(Uri.parse(ServiceLocator.getService(IRongIMService.class).getSysPic()));
        }
        super.bindView(v, position, data);

        // Hidden on every bind because rows are recycled; only the offline branch below shows it
        // again.
        final ItemViewHolder holder = (ItemViewHolder) v.getTag();
        // 多久前在线的布局
        holder.timeAgoParent.setVisibility(View.GONE);


        // Party and live badges are handled only when sessionVersion is 2; otherwise this block
        // leaves the badge layouts as they are.
        if (RuntimeState.sessionVersion == 2) {
            // 此处开始：是否在party中的布局
            if (RuntimeState.anchorStatusMap != null) {
                AnchorInRoomStatus status = RuntimeState.anchorStatusMap.get(data.getConversationTargetId());
                // A status with a non-empty type shows exactly one of the two badges: live when
                // isLive() is true, party otherwise.
                if (status != null && !TextUtils.isEmpty(status.type)) {
                    // status类型的话，展示party或者直播
                    if (status.isLive()) {
                        holder.inPartyLayout.setVisibility(View.GONE);
                        holder.inLiveLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.inLiveLayout.setVisibility(View.GONE);
                        holder.inPartyLayout.setVisibility(View.VISIBLE);
                    }
                    // 此处加载图片
                    EffectRenderer.loadResourceInto(R.drawable.icon_in_party_list, holder.inPartyIcon);
                } else {
                    // status为空或者是类型是空
                    holder.inPartyLayout.setVisibility(View.GONE);
                    holder.inLiveLayout.setVisibility(View.GONE);
                }
                // party/live布局点击：进入房间
                // party布局点击
                holder.inPartyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnchorInRoomStatus status = RuntimeState.anchorStatusMap.get(data.getConversationTargetId());
                            if (status == null || TextUtils.isEmpty(status.type)) {
                                holder.inPartyLayout.setVisibility(View.GONE);
                                return;
                            }
                            // Passes 1 as the third argument and a password flag that is true only
                            // when needPassword equals "1".
                            ServiceLocator.getService(RoomService.class).enterRoom((Activity) context, status.roomId, 1, status.needPassword.equals(
                                    "1"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.inPartyLayout.setVisibility(View.GONE);
                        }
                    }
                });
                // live布局点击
                holder.inLiveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The live badge reuses the party click path, so both badges enter the
                        // same room the same way.
                        holder.inPartyLayout.performClick();
                    }
                });
            }
        }
            // 此处开始：在线/忙/请勿打扰的布局
            if (RuntimeState.cachedUsers != null) {
                // 在线、忙等
                String onlineStatus = RuntimeState.cachedUsers.get(data.getConversationTargetId());
                // Presence codes map to drawables: "0" and "4" use live_dateu_online_dot, "1" the
                // busy dot and "2" the off dot; any other value, null included, hides the dot.
                if (TextUtils.equals("0", onlineStatus)) {
                    holder.onlineDot.setVisibility(View.VISIBLE);
                    holder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
                } else if (TextUtils.equals("1", onlineStatus)) {
                    holder.onlineDot.setVisibility(View.VISIBLE);
                    holder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_busy);
                } else if (TextUtils.equals("2", onlineStatus)) {
                    holder.onlineDot.setVisibility(View.VISIBLE);
                    holder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_off);
                    // 离线用户：获取多久前在线，显示
                    String extra = data.getExtra();
                    // For "2", the conversation extra is parsed as BatchQueryRoleAndStateInfoBean,
                    // and a non-empty timeStr replaces the dot with the last-seen text.
                    if (!TextUtils.isEmpty(extra)) {
                        BatchQueryRoleAndStateInfoBean
                            stateDataBean = JsonUtils.fromJson(extra, BatchQueryRoleAndStateInfoBean.class);
                        if (!TextUtils.isEmpty(stateDataBean.timeStr)) {
                            holder.onlineDot.setVisibility(View.GONE);
                            holder.timeAgoParent.setVisibility(View.VISIBLE);
                            holder.timeAgoText.setText(stateDataBean.timeStr);
                        }
                    }
                } else if (TextUtils.equals("4", onlineStatus)) {
                    holder.onlineDot.setVisibility(View.VISIBLE);
                    holder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
                } else {
                    holder.onlineDot.setVisibility(View.GONE);
                }
            }
            
            // The exposure event fires on every bind, so scrolling a row back into view reports it
            // again.
            reportConversationView(data);

    }
}
