/*
 * Registers handshake messages with the IM kit; the ProviderTag marks them hidden, so no row view
 * is built: newView returns null and bindView does nothing. Only the Context-taking summary method
 * returns text, taken from the message content after passing it through AndroidEmoji. The
 * single-argument summary returns null.
 */
package app.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.HandshakeMessage;

@ProviderTag(messageContent = HandshakeMessage.class, hide = true, centerInHorizontal = true, showPortrait = false)
public class HandshakeMessageProvider extends IContainerItemProvider.MessageProvider<HandshakeMessage> {
    @Override
    public Spannable getContentSummary(Context mContext, HandshakeMessage data) {
        // A null message or null content gives a null summary instead of throwing.
        if (data != null && data.getContent() != null) {
            return new SpannableString(AndroidEmoji.ensure(data.getContent()));
        }
        return null;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void bindView(View view, int i, HandshakeMessage mContent, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(HandshakeMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, HandshakeMessage mContent, UIMessage message) {

    }
}
