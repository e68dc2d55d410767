/*
 * Renders tip messages as centered rows without a portrait. Each row shows the tip text in one
 * link-enabled text view, and newView keeps that view's holder in the row's tag for bindView.
 */
package app.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.rong.imkit.config.R;
import app.rong.imkit.custommessage.TipMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = TipMessage.class, showPortrait = false, centerInHorizontal = true)
public class TipMessageProvider extends IContainerItemProvider.MessageProvider<TipMessage> {

	
	 public static class TipViewHolder {
	     public TextView textView;

	     private TipViewHolder() {
	     }
	 }
	 
	 @Override
    public Spannable getContentSummary(Context context,TipMessage data) {
        // The full tip text is returned without truncation, unlike the text-message preview.
        return new SpannableString(data.getContent());
    }

    @Override
    public Spannable getContentSummary(TipMessage data) {
        return null;
    }
	@Override
	public void onItemClick(View view, int position, TipMessage content, UIMessage message) {
		
	}
	@Override
	public void onItemLongClick(View view, int position, TipMessage content,
	         UIMessage message) {
	  
	 }

	@Override
	public View newView(Context context, ViewGroup group) {
		View view = LayoutInflater.from(context).inflate(R.layout.rc_item_tip_message, null);
		TipViewHolder holder = new TipViewHolder();
        holder.textView= (TextView) view.findViewById(R.id.rc_msg);
        // This is set once per inflated row, so link spans in the tip text respond to taps on
        // every later bind of that row.
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
	}

	@Override
	public void bindView(View v, int position, TipMessage content, UIMessage message) {
		TipViewHolder holder= (TipViewHolder) v.getTag();
        // When either argument is null the text is left unchanged, so a reused row may still show
        // an earlier tip.
        if (content != null && message != null) {
            holder.textView.setText(content.getContent());
        }
	}

}
