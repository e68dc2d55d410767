/*
 * Extends the IM kit's conversation list adapter to add an online-state dot or a "time ago" label
 * to each row, to pin the system account's conversation to the top, and to log an exposure
 * analytics event per bind. Row state comes from the shared UserHolder.onlineStateMap. It also
 * comes from each conversation's extra JSON, which MyConversationListFragment fills from the
 * server. notifyDataSetChanged records every non-system target id in IMDataHelper.imListHashMap.
 * Before calling the base refresh, it seeds a default state for ids that have none.
 */
package io.rong.imkit.rongim;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynamicload.framework.util.FrameworkUtil;
import app.service.ServiceLocator;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.util.JsonUtil;
import com.belrivex.tami.common.user.UserHolder;
import com.belrivex.tami.common.user.UserManager;

import io.rong.imkit.R;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import io.rong.imkit.helper.IMDataHelper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConversationListAdapter extends ConversationListAdapter {
    Context mContext;
    public MyConversationListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {

        // Inflates with FrameworkUtil.getContext() rather than the passed context, and with no
        // parent, so the row gets no layout params from the list.
        View result = LayoutInflater.from(FrameworkUtil.getContext()).inflate(R.layout.rc_item_conversation, null);
        ViewHolder holder = new ViewHolder();
        holder.layout = findViewById(result, R.id.rc_item_conversation);
        holder.leftImageLayout = findViewById(result, R.id.rc_item1);
        holder.rightImageLayout = findViewById(result, R.id.rc_item2);
        holder.leftUnReadView = findViewById(result, R.id.rc_unread_view_left);
        holder.rightUnReadView  = findViewById(result, R.id.rc_unread_view_right);
        holder.leftImageView = (AsyncImageView) findViewById(result, R.id.rc_left);
        holder.rightImageView = (AsyncImageView) findViewById(result, R.id.rc_right);
        holder.contentView = (ProviderContainerView) findViewById(result, R.id.rc_content);
        holder.unReadMsgCount = (TextView) findViewById(result, R.id.rc_unread_message);
        holder.unReadMsgCountRight = (TextView) findViewById(result, R.id.rc_unread_message_right);
        holder.unReadMsgCountIcon = (ImageView) findViewById(result, R.id.rc_unread_message_icon);
        holder.unReadMsgCountRightIcon = (ImageView) findViewById(result, R.id.rc_unread_message_icon_right);

        holder.iv_live_onlie = findViewById(result, R.id.iv_live_onlie);

        holder.tv_time_ago = (TextView) findViewById(result,R.id.tv_time_ago);

        holder.parent_time_ago =  findViewById(result,R.id.parent_time_ago);
        // The holder is stored as the tag so that bindView can cast it back to this subclass's
        // ViewHolder and reach the three extra views.
        result.setTag(holder);
        return result;
    }

    public class ViewHolder extends ConversationListAdapter.ViewHolder {
        View iv_live_onlie;

        TextView tv_time_ago;
        View parent_time_ago;
    }


    /**
     * Adds "anchorname" only when both the message content and its user info exist; "anchorid" and
     * "exposure"="1" are always sent.
     */
    private void sendUserBehavior(UIConversation uiConversation){
        Map<String, String> map = new HashMap<>();
        map.put("anchorid", uiConversation.getConversationTargetId());
        if (uiConversation.getMessageContent()!=null&&uiConversation.getMessageContent().getUserInfo()!=null) {
            map.put("anchorname", uiConversation.getMessageContent().getUserInfo().getName());
        }
        map.put("exposure", "1");
        Analytics.getInstance().onKVEvent(FrameworkUtil.getContext(), "Tami_im_message_view", map);
    }


    /**
     * Returns the adapter's live backing list, not a copy. The fragment removes items through it,
     * and they stay on screen until notifyDataSetChanged runs.
     */
    public List<UIConversation> getList(){
        return mList;
    }

    @Override
    protected void bindView(View v, int position, final UIConversation data) {
        // "999999999" is the system account
        if (TextUtils.equals(data.getConversationSenderId(),"999999999")) {
            // The icon URL is replaced before super.bindView so that the base binding draws the
            // service's system picture for messages from the system account.
            data.setIconUrl(Uri.parse(
                    ServiceLocator.getService(IRongIMService.class).getSysPic()));
        }
        super.bindView(v, position, data);

        ViewHolder holder = (ViewHolder) v.getTag();
        // Rows are recycled, so the time-ago container is hidden on every bind and shown again
        // only in the "2" branch below. If onlineStateMap is null, the dot keeps whatever state
        // the recycled row had.
        holder.parent_time_ago.setVisibility(View.GONE);
        if(UserHolder.onlineStateMap!=null) {
            String state = UserHolder.onlineStateMap.get(data.getConversationTargetId());
            // State mapping: "0" and "4" show the online dot, "1" the busy dot and "2" the offline
            // dot. Any other value, including a missing one, hides the dot.
            if (TextUtils.equals("0",state)) {
                holder.iv_live_onlie.setVisibility(View.VISIBLE);
                holder.iv_live_onlie.setBackgroundResource(R.drawable.live_dateu_online_dot);
            } else if (TextUtils.equals("1",state)) {
                holder.iv_live_onlie.setVisibility(View.VISIBLE);
                holder.iv_live_onlie.setBackgroundResource(R.drawable.live_dateu_online_dot_busy);
            } else if (TextUtils.equals("2",state)) {
                holder.iv_live_onlie.setVisibility(View.VISIBLE);
                holder.iv_live_onlie.setBackgroundResource(R.drawable.live_dateu_online_dot_off);
                String extra = data.getExtra();
                if(!TextUtils.isEmpty(extra)){
                    // The extra holds the JSON of one BatchQueryRoleAndStateInfoBean, written by
                    // the fragment's query callback. A non-empty timeStr replaces the offline dot
                    // with the time-ago text.
                    BatchQueryRoleAndStateInfoBean batchQueryRoleAndStateInfoBean = JsonUtil.fromJson(extra, BatchQueryRoleAndStateInfoBean.class);
                    if(!TextUtils.isEmpty(batchQueryRoleAndStateInfoBean.timeStr))
                    {
                        holder.iv_live_onlie.setVisibility(View.GONE);
                        holder.parent_time_ago.setVisibility(View.VISIBLE);
                        holder.tv_time_ago.setText(batchQueryRoleAndStateInfoBean.timeStr);
                    }
                }
            } else if (TextUtils.equals("4",state)) {
                holder.iv_live_onlie.setVisibility(View.VISIBLE);
                holder.iv_live_onlie.setBackgroundResource(R.drawable.live_dateu_online_dot);
            } else {
                holder.iv_live_onlie.setVisibility(View.GONE);
            }
        }

        // The exposure event fires on every bind, so scrolling a row back into view logs it again.
        sendUserBehavior(data);
    }

    /**
     * Left empty without calling super, so the base class's adjustment of the unread view's layout
     * params never runs.
     */
    @Override
    protected void setUnReadViewLayoutParams(View unReadImg, UIConversation.UnreadRemindType type) {

    }

    @Override
    public void notifyDataSetChanged() {
        // Example: if the system conversation sits at index 3, it is removed and reinserted at 0,
        // and items 0 to 2 shift to 1 to 3. The loop then continues at i=4, which is the old index
        // 4, so no item is skipped or seen twice.
        for (int i = 0; i < mList.size(); i++) {
            // Keep the system conversation at the top
            if ("999999999".equals(mList.get(i).getConversationTargetId())){
                if (i!=0){
                    UIConversation uiConversation = mList.remove(i);
                    mList.add(0,uiConversation);
                }
            }else{
                    // Marks the id as shown in the list. The fragment's status event handler
                    // checks this map to decide whether a refresh is needed.
                    IMDataHelper.imListHashMap.put(mList.get(i).getConversationTargetId(), "ok");
                    // Only ids with no state yet get a default, so states already stored from the
                    // server or from events are kept. Non-VIP users get "0" (online dot) and VIP
                    // users get "2" (offline).
                    if(TextUtils.isEmpty(UserHolder.onlineStateMap.get(mList.get(i).getConversationTargetId())))
                    {
                        if(!UserManager.isVip()){
                            UserHolder.onlineStateMap.put(mList.get(i).getConversationTargetId(),"0");
                        }else{
                            UserHolder.onlineStateMap.put(mList.get(i).getConversationTargetId(),"2");
                        }
                    }
                }
        }
        super.notifyDataSetChanged();
    }

}
