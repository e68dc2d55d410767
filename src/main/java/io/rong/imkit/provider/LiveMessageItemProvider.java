/*
 * Shows a call-invite message as a bubble with text and a camera icon, and turns a tap on the text
 * into a call attempt toward the message's target id. newView inflates the layout and caches the
 * views in a ViewHolder tag. bindView styles the bubble and icon by direction, installs the click
 * listener and sets the text. On a tap the listener logs an analytics event and picks one of two
 * service entry points by the user's VIP status. It then sets UserHolder.fromPage.
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynamicload.framework.util.AppUtil;
import app.service.ServiceLocator;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.statistics.Analytics;
import com.belrivex.tami.common.user.UserHolder;
import com.belrivex.tami.common.user.UserManager;

import io.rong.imkit.R;
import io.rong.imkit.custommessage.LiveMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashMap;

/**
 * 邀请连麦
 */
@ProviderTag(messageContent = LiveMessage.class, showPortrait = true, centerInHorizontal = false)
public class LiveMessageItemProvider extends IContainerItemProvider.MessageProvider<LiveMessage> {

    class ViewHolder {
        TextView message;
        View rootView;
        ImageView ivLiveCamera;
    }

    @Override
    public Spannable getContentSummary(LiveMessage data) {
        return new SpannableString("[Call]");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_message, null);
        ViewHolder mHolder = new ViewHolder();
        mHolder.message = (TextView) view.findViewById(R.id.textView);
        mHolder.rootView = view.findViewById(R.id.rootView);
        mHolder.ivLiveCamera = (ImageView) view.findViewById(R.id.ivLiveCamera);
        view.setTag(mHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, LiveMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        Resources mResources = v.getContext().getResources();
        // Sent messages use the right bubble, white text and links, and the "me" camera drawable;
        // received ones use the left bubble, black text, a blue link color and the "other" camera
        // drawable.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(mResources.getColor(R.color.white));
            holder.message.setLinkTextColor(mResources.getColor(R.color.white));
            holder.ivLiveCamera.setImageResource(R.drawable.vivashow_live_camera_me);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(mResources.getColor(R.color.black));
            holder.message.setLinkTextColor(mResources.getColor(R.color.color_3876C8));
            holder.ivLiveCamera.setImageResource(R.drawable.vivashow_live_camera_other);
        }
        // A fresh listener is attached on every bind so it captures the UIMessage now shown, which
        // keeps a recycled view from opening the previous target.
        setClick(message,holder);

        holder.message.setText(content.getContent());

    }

    private void setClick(final UIMessage data,ViewHolder holder) {
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logged before navigation, so the event is recorded whichever branch follows.
                sendUserBehavior(data);

                // VIP users go through CheckBeforeLianMai and others go straight to
                // goLiveActivity; both get the top activity from ActivityStack, the target id, and
                // the same two source labels.
                if(UserManager.isVip()){
                    ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(ActivityStack.getInstance().getTopActivity(),
                            data.getTargetId(),"FromClickMessageVedio","FromIM",null);
                }else{
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(ActivityStack.getInstance().getTopActivity(),
                            data.getTargetId(),"FromClickMessageVedio","FromIM");

                }

                HashMap params = new HashMap();
                params.put("from", "fromIMActivity");
                params.put("ohterVsId", data.getTargetId());

                // A static field read elsewhere, written here only after the navigation call has
                // been made.
                UserHolder.fromPage="fromIMActivity";

            }
        });
    }

    /**
     * Builds the event map with anchor_id always set to the target id; anchorname is added only
     * when the message carries user info, so a message without it logs only the id.
     */
    private void sendUserBehavior(UIMessage data) {
        HashMap map=new HashMap();
        map.put("anchor_id",data.getTargetId());
        if(data.getUserInfo()!=null)
            map.put("anchorname",data.getUserInfo().getName());
        Analytics.getInstance().onKVEvent(AppUtil.getContext(), "Tami_IM_videocall_click", map);
    }

    @Override
    public void onItemClick(View v, int position, LiveMessage content, UIMessage message) {

    }

}
