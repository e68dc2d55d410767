/*
 * Extends the IM kit's private-conversation row with level, affinity and official-account views.
 * newView inflates the item layout and fills a ConversationHolder, including the base holder
 * fields the superclass binds. bindView first lets the superclass bind those fields, then parses
 * the conversation's extra JSON to show or hide the level views and the affinity text. For the
 * system account's conversation, it replaces the title with the system name and sets the official
 * icon from the VIP-customer check.
 */
package app.im.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.rong.imkit.api.IRongIMServiceImp;
import app.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import app.util.JsonUtils;
import app.util.LevelIconHelper;
import app.service.ServiceLocator;

import messaging.im.custom.R;

import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(
        conversationType = "private",
        portraitPosition = 1
)
public class TamiConversationProvider extends PrivateConversationProvider {

    /**
     * The level text is parsed as an int first, so null or non-numeric text throws
     * NumberFormatException before the helper runs.
     */
    public void setLevelIcon(ImageView mIvLevel, String charmLevel) {
        LevelIconHelper.setLevelIcon(Integer.parseInt(charmLevel), mIvLevel);
    }

    /**
     * Subclasses the base ViewHolder, so the title, time, content and status fields set in newView
     * live in the same tag object as the custom views.
     */
    public class ConversationHolder extends PrivateConversationProvider.ViewHolder {
        public TextView spareText;
        public UserLevelView levelView;
        public ImageView officialIcon;
        public TextView affinityText;
        public FansBadgeView fansBadgeView;
        public View levelBackground;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_base_conversation, null);
        TamiConversationProvider.ConversationHolder holder = new TamiConversationProvider.ConversationHolder();
        holder.title = view.findViewById(R.id.rc_conversation_title);
        holder.time = view.findViewById(R.id.rc_conversation_time);
        holder.content = view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = view.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = view.findViewById(R.id.rc_conversation_status);
        holder.levelView = view.findViewById(R.id.iv_level);
        holder.officialIcon = view.findViewById(R.id.iv_offical);
        holder.affinityText = view.findViewById(R.id.tv_qinmi);
        holder.levelBackground = view.findViewById(R.id.viewbg);
        holder.fansBadgeView = view.findViewById(R.id.fans_view_level);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        // Must run first: the base fields get filled here, and the system-account block below then
        // overwrites the title the superclass set.
        super.bindView(view, position, data);
        TamiConversationProvider.ConversationHolder holder = (TamiConversationProvider.ConversationHolder) view.getTag();
        String extra = data.getExtra();
        // Reset on every bind because a recycled row may still show the icon from a system-account
        // row; only the system-account block turns it back on.
        holder.officialIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(extra)) {
            // Extra holds JSON. A null result hides the level views, as an empty extra does.
            BatchQueryRoleAndStateInfoBean bean = JsonUtils.fromJson(extra, BatchQueryRoleAndStateInfoBean.class);
            if (bean == null) {
                holder.levelView.setVisibility(View.GONE);
                holder.levelBackground.setVisibility(View.GONE);
            } else {
                holder.levelView.setVisibility(View.VISIBLE);
                holder.levelBackground.setVisibility(View.VISIBLE);
                // Anchors show their charm level and all other users their user level, in the same
                // level view.
                if(!bean.isAnchor()) {
                    holder.levelView.setUserLevel(bean.level);
                } else {
                    holder.levelView.setCharmLevel(bean.charmLevel);
                }
                // The affinity text is set even when the background gets hidden below.
                holder.affinityText.setText(bean.affinity);
                // Affinity text that doesn't parse, including null, leaves levelVal at 0. For
                // example, "12" keeps the background shown, while "0" or "abc" hides it.
                int levelVal = 0;
                try {
                    levelVal = Integer.parseInt(bean.affinity);
                } catch (Exception e) {
                }
                if (levelVal == 0) {
                    holder.levelBackground.setVisibility(View.GONE);
                }
            }
        } else {
            holder.levelView.setVisibility(View.GONE);
            holder.levelBackground.setVisibility(View.GONE);
        }

        // the system account's conversation
        if (TextUtils.equals(data.getConversationTargetId(), "999999999")) {
            holder.title.setText(ServiceLocator.getService(IRongIMService.class).getSysName());
            if (IRongIMServiceImp.isVIPCustomer()) {
                holder.officialIcon.setVisibility(View.VISIBLE);
            } else {
                holder.officialIcon.setVisibility(View.GONE);
            }
        }
    }

}
