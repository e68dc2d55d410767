/*
 * Shows a feedback message as a chat bubble, and tapping its text opens the feedback screen.
 * newView inflates the layout and keeps the text and root views in a ViewHolder tag. bindView
 * restyles those views by message direction each time and attaches the click handler. The
 * conversation list summary is the fixed text [FeedBack].
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.service.ServiceLocator;
import com.belrivex.service.tami.TamiService;

import io.rong.imkit.R;
import io.rong.imkit.custommessage.FeedBackMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = FeedBackMessage.class, showPortrait = true, centerInHorizontal = false)
public class FeedBackMessageItemProvider extends IContainerItemProvider.MessageProvider<FeedBackMessage> {

    class ViewHolder {
        TextView message;
        View rootView;
    }

    @Override
    public Spannable getContentSummary(FeedBackMessage data) {
        return new SpannableString("[FeedBack]");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_message, null);
        ViewHolder mHolder = new ViewHolder();
        mHolder.message = (TextView) view.findViewById(R.id.textView);
        mHolder.rootView = view.findViewById(R.id.rootView);
        view.setTag(mHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, FeedBackMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        Resources mResources = v.getContext().getResources();
        // Sent messages get the right-side bubble with white text and links, received ones the
        // left bubble with black text and a blue link color; each branch sets every property
        // because views are reused across messages of both directions.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(mResources.getColor(R.color.white));
            holder.message.setLinkTextColor(mResources.getColor(R.color.white));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(mResources.getColor(R.color.black));
            holder.message.setLinkTextColor(mResources.getColor(R.color.color_3876C8));
        }
        setClick(holder.message);
    }

    /**
     * The listener starts the feedback activity through the service found by ServiceLocator,
     * passing 2; it does not depend on the message, so each rebind just installs an equivalent
     * listener.
     */
    private void setClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getService(TamiService.class).startFeedbackActivity(2);
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, FeedBackMessage content, UIMessage message) {

    }
}
