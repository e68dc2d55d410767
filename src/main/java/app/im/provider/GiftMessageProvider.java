/*
 * Shows a gift chat message as a bubble with the gift's name, count and picture. newView inflates
 * the layout once and stores a GiftHolder as the view's tag. bindView runs for each shown or
 * recycled row: it reads the holder back, picks the bubble and text colors by message direction
 * and fills the content from the GiftMessage. Conversation lists use a fixed label as the summary.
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

import app.rong.imkit.custommessage.GiftMessage;
import app.util.ImageLoader;

import messaging.im.custom.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = GiftMessage.class, centerInHorizontal = false, showPortrait = true)
public class GiftMessageProvider extends IContainerItemProvider.MessageProvider<GiftMessage> {
    /**
     * Holds the four child views found in newView, so each later bind on a recycled row reuses
     * them.
     */
    public class GiftHolder {
        public ImageView picView;
        public TextView nameText;
        public View rootView;
        public TextView numText;
    }

    @Override
    public Spannable getContentSummary(GiftMessage data) {
        return new SpannableString("[Gift]");
    }

    @Override
    public void onItemClick(View view, int i, GiftMessage mContent, UIMessage message) {
    }

    @Override
    public View newView(Context mContext, ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_message, null);
        GiftHolder holder = new GiftHolder();
        holder.nameText = view.findViewById(R.id.tv_send_gift_name);
        holder.rootView = view.findViewById(R.id.rootView);
        holder.numText = view.findViewById(R.id.tv_num);
        holder.picView = view.findViewById(R.id.iv_gift_pic);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View lView, int i, GiftMessage mContent, final UIMessage data) {
        // The cast works only for views built by newView, which sets this holder as the tag.
        GiftHolder holder = (GiftHolder) lView.getTag();
        Resources resources = lView.getContext().getResources();
        // Name and count always share one color: white on the right-hand bubble for sent messages,
        // black on the left-hand bubble for received ones.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.nameText.setTextColor(resources.getColor(R.color.white));
            holder.numText.setTextColor(resources.getColor(R.color.white));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.nameText.setTextColor(resources.getColor(R.color.black));
            holder.numText.setTextColor(resources.getColor(R.color.black));
        }
        // The gift name is filled into a formatted string resource. The count only gets an "x "
        // prefix, so a count of 3 reads "x 3".
        holder.nameText.setText(resources.getString(R.string.str_send_gift, mContent.getGiftName()));
        holder.numText.setText("x " + mContent.getGiftNum());
        // Every bind sets the picture again from the message's URL, so a recycled row does not
        // keep the previous gift's image.
        ImageLoader.loadUrlResized(holder.picView, mContent.getGiftPic());
        bindGiftClick(data, holder);
    }

    private void bindGiftClick(final UIMessage data, GiftHolder holder) {
    }
}
