/*
 * Renders private-conversation rows in the conversation list and adds a level badge, an affinity
 * label with its background, and an official badge to the base row. newView inflates the row and
 * caches its views in a ViewHolder stored as the view tag. bindView lets the base class fill the
 * common fields first. It then reads JSON from the conversation's extra string to show or hide the
 * added views. For one fixed target id, the title is replaced by the name returned from
 * IRongIMService.
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.service.ServiceLocator;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.util.JsonUtil;
import com.belrivex.tami.common.util.LevelUtil;

import io.rong.imkit.R;
import io.rong.imkit.api.IRongIMServiceImp;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class CustomPrivateConversationProvider extends PrivateConversationProvider {

    /**
     * Extends the base holder so one tag object carries both the base fields and the added badge
     * views that bindView reads back.
     */
    public class ViewHolder extends PrivateConversationProvider.ViewHolder {
        public ImageView iv_level;
        public TextView tv_qinmi;
        public View viewbg;
        public ImageView iv_offical;
    }
    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.rc_item_base_conversation, (ViewGroup)null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView)result.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView)result.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView)result.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView)result.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = (ImageView)result.findViewById(R.id.rc_conversation_status);
        holder.iv_level = (ImageView)result.findViewById(R.id.iv_level);
        holder.iv_offical = (ImageView)result.findViewById(R.id.iv_offical);
        holder.tv_qinmi = (TextView)result.findViewById(R.id.tv_qinmi);
        holder.viewbg = result.findViewById(R.id.viewbg);
        result.setTag(holder);
        return result;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        ViewHolder holder = (ViewHolder) v.getTag();
        String extra = data.getExtra();
        // Reset first because row views are reused; it is shown again only for the single matching
        // target id below.
        holder.iv_offical.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(extra)) {
            BatchQueryRoleAndStateInfoBean extraInfo = JsonUtil.fromJson(extra, BatchQueryRoleAndStateInfoBean.class);
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.viewbg.setVisibility(View.VISIBLE);
            setImageLevel(holder.iv_level,String.valueOf(extraInfo.grade));
            holder.tv_qinmi.setText(extraInfo.affinity);
            // Defaults to 0 so a non-numeric affinity also hides the background: "12" keeps it
            // visible, while "0" or "abc" hides it.
            int affinity=0;
            try {
                affinity=Integer.parseInt(extraInfo.affinity);
            }catch (Exception e){}
            if(affinity==0){
                holder.viewbg.setVisibility(View.GONE);
            }
        }
        else {
            // With no extra JSON both added views are hidden, so a recycled row does not keep
            // another conversation's badge.
            holder.iv_level.setVisibility(View.GONE);
            holder.viewbg.setVisibility(View.GONE);
        }

        if(TextUtils.equals(data.getConversationTargetId(),"999999999")){
            holder.title.setText(ServiceLocator.getService(IRongIMService.class).getSysName());
            if(IRongIMServiceImp.isVIPCustomer())
                holder.iv_offical.setVisibility(View.VISIBLE);
            else{
                holder.iv_offical.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the grade text back into an int for LevelUtil; bindView passes String.valueOf of an
     * int grade, so grade 5 arrives as "5" and parses back to 5.
     */
    public void setImageLevel(ImageView imageView,String value) {
        LevelUtil.setLevelImage(Integer.parseInt(value),imageView);
    }
}
