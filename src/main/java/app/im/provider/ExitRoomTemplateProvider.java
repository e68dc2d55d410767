/*
 * Draws image messages in the IM kit's conversation list as a thumbnail beside the portrait, and
 * opens MyPicturePagerActivity on a tap. bindView gives the loader the thumbnail uri, or the
 * remote uri when the message has no thumbnail. onItemClick passes the whole Message in the
 * intent.
 */
package app.im.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.rong.imkit.rongim.MyPicturePagerActivity;
import app.ui2.R;
import app.util.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ImageMessage;

/**
 * Picture messages: the thumbnail in the chat; a tap opens the picture viewer with the message.
 */
@ProviderTag(messageContent = ImageMessage.class, showPortrait = true, centerInHorizontal = false)
public class ExitRoomTemplateProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_image_message, null);
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        // When both uris are null, the loader receives null.
        ImageLoader.loadUriWithPlaceholder((ImageView) v.findViewById(R.id.rc_img),
                content.getThumUri() != null ? content.getThumUri() : content.getRemoteUri());
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[Photo]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        Intent intent = new Intent(view.getContext(), MyPicturePagerActivity.class);
        // The full Message, not just its ImageMessage content, travels under the key "message",
        // and the viewer is started from the tapped view's context.
        intent.putExtra("message", message.getMessage());
        view.getContext().startActivity(intent);
    }
}
