/*
 * Shows a feedback chat message as a bubble whose text opens a feedback screen when tapped. The IM
 * kit calls newView to inflate the layout and store a FeedBackHolder as the view's tag. It then
 * calls bindView, which reads that holder back, styles the bubble by message direction and
 * attaches the click handler. Conversation lists use the fixed label from getContentSummary
 * instead of the message body.
 */
package app.im.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.rong.imkit.custommessage.FeedBackMessage;
import app.service.ServiceLocator;

import messaging.im.custom.R;

import com.belrivex.service.tami.TamiService;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = FeedBackMessage.class, showPortrait = true, centerInHorizontal = false)
public class FeedBackMessageProvider extends IContainerItemProvider.MessageProvider<FeedBackMessage> {

    /**
     * Caches the two child views that newView finds once, so bindView can restyle recycled rows
     * without looking them up again.
     */
    public class FeedBackHolder {
        public TextView contentText;
        public View bubbleView;
    }

    @Override
    public void bindView(View lView, int i, FeedBackMessage mContent, final UIMessage data) {
        // The cast relies on newView having set this tag, so a row view must come from newView
        // before it is bound.
        FeedBackHolder holder = (FeedBackHolder) lView.getTag();
        Resources resources = lView.getContext().getResources();
        // Sent messages get the right-hand bubble with white text and links. Received ones get the
        // left-hand bubble with black text and a separate link color.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.bubbleView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.contentText.setTextColor(resources.getColor(R.color.white));
            holder.contentText.setLinkTextColor(resources.getColor(R.color.white));
        } else {
            holder.bubbleView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.contentText.setTextColor(resources.getColor(R.color.black));
            holder.contentText.setLinkTextColor(resources.getColor(R.color.color_3876C8));
        }
        // Runs on every bind and replaces any listener left on a recycled row, so each shown row
        // gets exactly one handler.
        bindFeedbackClick(holder.contentText);
    }

    private void bindFeedbackClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is looked up when the user taps, not when the row is bound.
                ServiceLocator.getService(TamiService.class).startFeedbackActivity(2);
            }
        });
    }

    @Override
    public Spannable getContentSummary(FeedBackMessage data) {
        return new SpannableString("[FeedBack]");
    }

    @Override
    public void onItemClick(View view, int i, FeedBackMessage mContent, UIMessage message) {
    }

    @Override
    public View newView(Context mContext, ViewGroup viewGroup) {
        // Inflating with a null parent means the inflater ignores the layout parameters on the
        // item layout's root element.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_message, null);
        FeedBackMessageProvider.FeedBackHolder holder = new FeedBackMessageProvider.FeedBackHolder();
        holder.contentText = (TextView) view.findViewById(R.id.textView);
        holder.bubbleView = view.findViewById(R.id.rootView);

        view.setTag(holder);
        return view;
    }
}
