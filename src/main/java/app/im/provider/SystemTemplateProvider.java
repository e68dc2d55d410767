/*
 * Draws messages the IM library could not map to a known content type as a centred notice without
 * a portrait, reusing the information-notice layout. bindView takes the row text from
 * getContentSummary, so the list row and the conversation summary always show the same fixed text.
 */
package app.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui2.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.UnknownMessage;

/**
 * Messages of a type this version does not know, shown as a centred notice.
 */
@ProviderTag(messageContent = UnknownMessage.class, showPortrait = false, centerInHorizontal = true)
public class SystemTemplateProvider extends IContainerItemProvider.MessageProvider<UnknownMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
    }

    @Override
    public void bindView(View v, int position, UnknownMessage content, UIMessage message) {
        ((TextView) v.findViewById(R.id.rc_msg)).setText(getContentSummary(content));
    }

    /**
     * The same text is used for every such message; nothing in the content is read.
     */
    @Override
    public Spannable getContentSummary(UnknownMessage data) {
        return new SpannableString("[Unknown]");
    }
}
