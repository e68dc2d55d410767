/*
 * Renders RobotMCallMessage items as a chat bubble whose inner view starts a call when tapped.
 * newView stores a RobotCallViewHolder as the view's tag; bindView picks the bubble side by
 * direction and attaches a RobotCallClickListener for the message. That listener reports the click
 * through trackCallClick and, once the call flow confirms, calls startCall, which reaches the
 * private startLiveCall.
 */
package app.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.rong.imkit.config.R;
import app.rong.imkit.custommessage.RobotMCallMessage;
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
 * Registers this provider for robot call content, with the portrait shown and the bubble aligned
 * to its side.
 */
@ProviderTag( messageContent = RobotMCallMessage.class,showPortrait = true,centerInHorizontal = false )
public class RobotCallMessageProvider extends IContainerItemProvider.MessageProvider<RobotMCallMessage>{

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_robotmcall_message, null);
        RobotCallViewHolder holder = new RobotCallViewHolder();
        holder.bubble = view.findViewById(R.id.rootView);
        holder.text = view.findViewById(R.id.tv);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(final View view, int i, RobotMCallMessage liveMessage, final UIMessage data) {
        // The cast assumes the view came from newView.
        RobotCallViewHolder holder = (RobotCallViewHolder)view.getTag();
        view.getContext().getResources();

        // Only the bubble background depends on direction; nothing from the message content is put
        // into the view.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.bubble.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.bubble.setBackgroundResource(R.drawable.rc_ic_bubble_left);

        }
        // Rebinding replaces the listener, so a reused view calls with its current message.
        bindClickListener(data,holder);

    }

    @Override
    public Spannable getContentSummary(RobotMCallMessage liveMessage) {
        return new  SpannableString("[Call]");
    }

    @Override
    public void onItemClick(View view, int i, RobotMCallMessage liveMessage, UIMessage uiMessage) {

    }

    public class RobotCallViewHolder{
        public View bubble;
        public View text;
    }

    private void bindClickListener(final UIMessage data, RobotCallViewHolder holder){

        // Only the inner text view is clickable, not the whole bubble.
        holder.text.setOnClickListener(new RobotCallClickListener(this, data));
    }

    public static void trackCallClick(RobotCallMessageProvider provider, UIMessage data) {
        provider.reportVideoCallClick(data);
    }

    public static void startCall(RobotCallMessageProvider provider, UIMessage data) {
        provider.startLiveCall(data);
    }

    private void startLiveCall(final UIMessage data){
        // VIP users go through the call service's pre-check, others open the live activity
        // directly; both target the conversation's id with the same origin tag.
        if (UserInfoUtils2.isVip()){
            ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(ActivityTracker.getInstance().getCurrentActivity(), data.getTargetId(), "FromMySelfCall", null);
        }else{
            ServiceLocator.getService(IArgoraService.class).goLiveActivity(ActivityTracker.getInstance().getCurrentActivity(), data.getTargetId(), "FromMySelfCall");
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("from", "fromIMActivity");
        result.put("ohterVsId", data.getTargetId());
        // Records in shared state that the call began from the IM screen; it is set after the
        // service call returns.
        RuntimeState.pendingMessage="fromIMActivity";
    }

    private  void reportVideoCallClick(UIMessage data) {
        HashMap<String,String> map = new HashMap<>();
        map.put("anchor_id", data.getTargetId());
        // The anchor name is sent only when user info is present.
        if(data.getUserInfo()!=null){
            map.put("anchorname", data.getUserInfo().getName());
        }
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_IM_videocall_click", map);
    }
}
