/*
 * Renders LiveMessage items in the chat list as a bubble with text and a camera icon, and turns a
 * tap on the text into a call. newView builds a LiveViewHolder and stores it as the view's tag;
 * bindView reads it back, styles it by message direction and attaches a LiveClickListener that
 * carries the message. That listener calls the static trackCallClick and startCall helpers, which
 * reach the private reporting and call-starting methods. startLiveCall picks the call service
 * method by VIP status and records the call origin in RuntimeState.
 */
package app.im.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.rong.imkit.config.R;
import app.rong.imkit.custommessage.LiveMessage;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;

import com.belrivex.service.agora.IArgoraService;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashMap;

/**
 * Registers this provider for LiveMessage content, showing the sender portrait and aligning the
 * bubble to its side rather than centering it.
 */
@ProviderTag( messageContent = LiveMessage.class,showPortrait = true,centerInHorizontal = false )
public class LiveMessageProvider extends IContainerItemProvider.MessageProvider<LiveMessage>{

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_message, null);
        LiveViewHolder holder = new LiveViewHolder();
        holder.text = view.findViewById(R.id.textView);
        holder.bubble = view.findViewById(R.id.rootView);
        holder.cameraIcon = view.findViewById(R.id.ivLiveCamera);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(final View view, int i, LiveMessage liveMessage, final UIMessage data) {
        // Relies on the view having come from newView, since any other tag makes this cast fail.
        LiveViewHolder holder = (LiveViewHolder)view.getTag();
        Resources resources = view.getContext().getResources();

        // Sent messages get the right-hand bubble with white text and links; received ones get the
        // left bubble, black text and a colored link tint.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.bubble.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.text.setTextColor(resources.getColor(R.color.white));
            holder.text.setLinkTextColor(resources.getColor(R.color.white));
            holder.cameraIcon.setImageResource( R.drawable.vivashow_live_camera_me);
        } else {
            holder.bubble.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.text.setTextColor(resources.getColor(R.color.black));
            holder.text.setLinkTextColor(resources.getColor(R.color.color_3876C8));

            holder.cameraIcon.setImageResource( R.drawable.vivashow_live_camera_other);
        }
        // A new listener is set on every bind, so a recycled view always calls with the message it
        // currently shows.
        bindClickListener(data,holder);
        holder.text.setText( liveMessage.getContent());
    }

    @Override
    public Spannable getContentSummary(LiveMessage liveMessage) {
        return new  SpannableString("[Call]");
    }

    @Override
    public void onItemClick(View view, int i, LiveMessage liveMessage, UIMessage uiMessage) {

    }

    public class LiveViewHolder{
        public TextView text;
        public View bubble;
        public ImageView cameraIcon;
    }

    private void bindClickListener(final UIMessage data, LiveViewHolder holder){

        holder.text.setOnClickListener(new LiveClickListener(this, data));
    }

    /**
     * These static bridges let the listener classes in this package reach the private methods
     * below.
     */
    public static void trackCallClick(LiveMessageProvider provider, UIMessage data) {
        provider.reportVideoCallClick(data);
    }

    public static void startCall(LiveMessageProvider provider, UIMessage data) {
        provider.startLiveCall(data);
    }

    private void startLiveCall(final UIMessage data){
                        // Both branches open a call to the conversation's target id with the same
                        // origin tag; VIP users go through the service's pre-check, others go
                        // straight to the live activity.
                        if (UserInfoUtils2.isVip()){
                            ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(ActivityTracker.getInstance().getCurrentActivity(), data.getTargetId(), "FromMySelfCall", null);
                        }else{
                            ServiceLocator.getService(IArgoraService.class).goLiveActivity(ActivityTracker.getInstance().getCurrentActivity(), data.getTargetId(), "FromMySelfCall");
                        }
                        HashMap<String, Object> result = new HashMap<>();
                        result.put("from", "fromIMActivity");
                        result.put("ohterVsId", data.getTargetId());
                        RuntimeState.pendingMessage="fromIMActivity";
    }

    private  void reportVideoCallClick(UIMessage data) {
        HashMap<String,String> map = new HashMap<>();
        map.put("anchor_id", data.getTargetId());
        // The anchor name is added only when user info is attached; the anchor id is always sent.
        if(data.getUserInfo()!=null){
            map.put("anchorname", data.getUserInfo().getName());
        }
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_IM_videocall_click", map);
    }
}
