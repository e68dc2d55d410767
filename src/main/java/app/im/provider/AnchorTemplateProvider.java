/*
 * The ProviderTag annotation registers this provider for HistoryDividerMessage with no portrait
 * and a centred row. newView builds the row once, and bindView fills it with the message text each
 * time it is reused.
 */
package app.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui2.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.HistoryDividerMessage;

/**
 * The divider between read and new messages: a centred line of text, never summarised in the list.
 */
@ProviderTag(messageContent = HistoryDividerMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class AnchorTemplateProvider extends IContainerItemProvider.MessageProvider<HistoryDividerMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null root returns the bare row, which leaves the list to give it layout
        // parameters when it is attached.
        return LayoutInflater.from(context).inflate(R.layout.rc_item_tip_message, null);
    }

    @Override
    public void bindView(View v, int position, HistoryDividerMessage content, UIMessage message) {
        ((TextView) v.findViewById(R.id.rc_msg)).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(HistoryDividerMessage data) {
        return null;
    }
}
