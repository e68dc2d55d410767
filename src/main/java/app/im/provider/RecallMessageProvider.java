/*
 * Shows a recall notification as a centered single line of text with no portrait, and supplies its
 * conversation-list summary. newView stores a RecallViewHolder as the view's tag, and bindView
 * fills in its text.
 */
package app.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.AppContext;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.RecallNotificationMessage;

@ProviderTag(
        centerInHorizontal = true,
        messageContent = RecallNotificationMessage.class,
        showPortrait = false,
        showWarning = false,
        showProgress = false,
        showSummaryWithName = false
)
public class RecallMessageProvider extends IContainerItemProvider.MessageProvider<RecallNotificationMessage> {

    public RecallMessageProvider() {
    }

    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        RecallMessageProvider.RecallViewHolder holder = new RecallMessageProvider.RecallViewHolder();
        holder.text = view.findViewById(R.id.rc_msg);
        // Lets any links in the text respond to taps.
        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }

    public void bindView(View v, int position, RecallNotificationMessage content, UIMessage data) {
        RecallMessageProvider.RecallViewHolder holder = (RecallMessageProvider.RecallViewHolder)v.getTag();
        // When content or data is null the text is left unchanged, so a recycled view keeps its
        // previous text.
        if(content != null && data != null) {
            String sourceString;
            // The text is the same for every recall: a fixed pronoun followed by the localized
            // recall string, whoever recalled the message.
            sourceString = "she" + AppContext.getContext().getString(R.string.rc_recalled_a_message);

            holder.text.setText(sourceString);
        }
    }

    /**
     * The context-free summary is always null; the overload below gives the actual summary.
     */
    public Spannable getContentSummary(RecallNotificationMessage data) {
        return null;
    }

    public Spannable getContentSummary(Context context, RecallNotificationMessage data) {
        // Returns null when there is no message or no operator id; otherwise it returns a fixed
        // English sentence, whoever the operator is.
        if(data == null) {
            return null;
        } else if(TextUtils.isEmpty(data.getOperatorId())) {
            return null;
        } else {
            String notification = "she has recaled a message";
            return new SpannableString(notification);
        }
    }

    public void onItemClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }

    public void onItemLongClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }

    public static class RecallViewHolder {
        public TextView text;

        /**
         * The constructor is private, but the enclosing provider can still create holders.
         */
        private RecallViewHolder() {
        }
    }
}
