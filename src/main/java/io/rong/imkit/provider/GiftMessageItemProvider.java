/*
 * Shows a gift message as a bubble holding a sentence with the gift name, a count, and the gift
 * picture. newView inflates the layout and caches its views in a ViewHolder tag. bindView picks
 * the bubble side and text colors from the message direction, then fills the text and image from
 * the GiftMessage. The list summary is the fixed text [Gift].
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;

import io.rong.imkit.R;
import io.rong.imkit.custommessage.GiftMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = GiftMessage.class, showPortrait = true, centerInHorizontal = false)
public class GiftMessageItemProvider extends IContainerItemProvider.MessageProvider<GiftMessage> {

    class ViewHolder {
        TextView tv_send_gift_name;
        View rootView;
        TextView tv_num;
        ImageView iv_gift_pic;
    }

    @Override
    public Spannable getContentSummary(GiftMessage data) {
        return new SpannableString("[Gift]");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_message, null);
        ViewHolder mHolder = new ViewHolder();
        mHolder.tv_send_gift_name = (TextView) view.findViewById(R.id.tv_send_gift_name);
        mHolder.rootView = view.findViewById(R.id.rootView);
        mHolder.tv_num = (TextView) view.findViewById(R.id.tv_num);
        mHolder.iv_gift_pic = (ImageView) view.findViewById(R.id.iv_gift_pic);
        view.setTag(mHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, GiftMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        Resources mResources = v.getContext().getResources();
        // Both text views get white text on the right bubble for sent messages and black on the
        // left bubble for received ones; this runs on every bind because a reused view may still
        // carry the other direction's styling.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.tv_send_gift_name.setTextColor(mResources.getColor(R.color.white));
            holder.tv_num.setTextColor(mResources.getColor(R.color.white));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.tv_send_gift_name.setTextColor(mResources.getColor(R.color.black));
            holder.tv_num.setTextColor(mResources.getColor(R.color.black));
        }
        // The gift name is inserted into the str_send_gift format string taken from resources.
        holder.tv_send_gift_name.setText(v.getContext().getResources().getString(R.string.str_send_gift,content.getGiftName()));
        // The count gets the prefix "x ", so a gift count of 3 shows as "x 3".
        holder.tv_num.setText("x " + content.getGiftNum());
        // The picture comes from the value of getGiftPic and is loaded through ImageLoader into
        // the cached image view.
        ImageLoader.loadImage(holder.iv_gift_pic,content.getGiftPic());
        setClick(message,holder);
    }

    private void setClick(UIMessage v, ViewHolder data) {
    }

    @Override
    public void onItemClick(View v, int position, GiftMessage content, UIMessage message) {

    }
}
