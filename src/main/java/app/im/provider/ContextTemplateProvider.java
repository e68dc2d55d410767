/*
 * Draws voice messages in the IM kit's conversation list and plays them when tapped. bindView uses
 * the right-hand bubble for sent messages and the left-hand one otherwise, then writes the
 * duration followed by a double-quote mark, so 7 shows as 7". onItemClick shares one MediaPlayer
 * field across all taps, so each tap stops and frees the previous recording before it starts the
 * next.
 */
package app.im.provider;

import android.content.Context;
import android.media.MediaPlayer;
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
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

/**
 * Voice messages: a bubble with the length in seconds; a tap plays the recording (one at a time).
 */
@ProviderTag(messageContent = VoiceMessage.class, showPortrait = true, centerInHorizontal = false)
public class ContextTemplateProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {
    /**
     * The context given to MediaPlayer.create; the tapped view's own context is not used for
     * playback.
     */
    private final Context context;
    /**
     * The player of the latest tap; null before any tap and again after that player finishes.
     */
    private MediaPlayer player;

    public ContextTemplateProvider(Context context) {
        this.context = context;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_voice_message, null);
    }

    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        v.findViewById(R.id.rootView).setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        ((TextView) v.findViewById(R.id.rc_duration)).setText(content.getDuration() + "\"");
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        return new SpannableString("[Voice]");
    }

    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
        if (player != null) {
            player.release();
        }
        // create returns null when the uri can't be prepared, and then nothing plays.
        player = MediaPlayer.create(context, content.getUri());
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // Clear the field only if no later tap has replaced this player, so a newer
                    // player stays referenced and can still be released.
                    if (player == mp) {
                        player = null;
                    }
                }
            });
            player.start();
        }
    }
}
