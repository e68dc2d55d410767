/*
 * Renders a TextMessage as a chat bubble with clickable links and supplies its conversation-list
 * summary. newView inflates the layout and caches the text view in a ViewHolder stored as the
 * view's tag. bindView styles the bubble by direction and sets the text, deferring long texts
 * briefly. It also installs a movement method whose link handler first offers each link to the
 * app's registered listeners and otherwise opens web links itself. The holder's bound field
 * records the message last bound, so a deferred text set can tell whether the view has since been
 * recycled.
 */
package io.rong.imkit.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dynamicload.framework.context.ContextHolder;
import app.service.ServiceLocator;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.ActivityStack;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.datanotify.RecallBeanService;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextViewCopy;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    private static final String TAG = "TextMessageItemProvider";

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = result.findViewById(android.R.id.text1);
        result.setTag(holder);
        return result;
    }

    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        // Null data or null content both yield null. Longer texts are cut to their first 100
        // characters before emoji conversion, so a 250-character message gives a 100-character
        // summary.
        if (data == null) {
            return null;
        }
        String content = data.getContent();
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        // This overload always returns null; usable summaries come from the Context overload
        // above.
        return null;
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {

    }

    @Override
    public void bindView(View v, final int position, TextMessage content, final UIMessage data) {

        final ViewHolder holder = (ViewHolder) v.getTag();
        // Records which message now owns this view, so the delayed runnable below can detect a
        // rebind.
        holder.bound = data;
        Resources resources = v.getContext().getResources();

        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(resources.getColor(R.color.white));
            holder.message.setLinkTextColor(resources.getColor(R.color.white));
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(resources.getColor(R.color.black));
            holder.message.setLinkTextColor(resources.getColor(R.color.color_3876C8));
        }

        final AutoLinkTextViewCopy textView = holder.message;
        if (data.getTextMessageContent() != null) {
            int length = data.getTextMessageContent().length();
            // Texts over 500 characters are set 50 ms later on the view's handler. A view with no
            // handler, or a shorter text, is set at once: a 600-character message is posted, a
            // 400-character one is not.
            if (v.getHandler() != null && length > 500) {
                v.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was rebound to another message within the 50 ms, this skips
                        // the set so the newer text is not overwritten.
                        if (holder.bound == data) {
                            textView.setText(data.getTextMessageContent());
                        }
                    }
                }, 50);
            } else {
                textView.setText(data.getTextMessageContent());
            }
        }


        // Reinstalled on every bind so the link handler captures the current message.
        setMovementMethod(v, data, holder);
    }

    private void setMovementMethod(View v, final UIMessage data, ViewHolder holder) {
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {

            @Override
            public boolean onLinkClick(String link) {
                boolean result = false;
                // The behavior listener takes precedence; the click listener is consulted only
                // when no behavior listener is registered.
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                RongIM.ConversationClickListener clickListener = RongContext.getInstance().getConversationClickListener();
                if (null != listener) {
                    result = listener.onMessageLinkClick(v.getContext(), link);
                } else if (null != clickListener) {
                    result = clickListener.onMessageLinkClick(v.getContext(), link, data.getMessage());
                }
                // Only a true result stops here; a listener returning false still lets the
                // built-in handling below run.
                if ((listener != null || clickListener != null) && result) {
                    // 如果开发者自己处理了，则不执行自己处理的逻辑
                    return result;
                }

                // The lowercased copy is used only for the prefix checks. rateNow and the web
                // view get the link as written.
                String str = link.toLowerCase();
                // Links without an http prefix skip this block and return false, since any true
                // result from a listener has already returned.
                if (str.startsWith("http") || str.startsWith("https")) {
                    // 此类链接交给系统打开
                    if (str.startsWith("https://invite.app.example")) {
                        // Links with this one prefix go through a system view intent instead of
                        // the in-app web view.
                        rateNow(link);
                        return true;
                    }
                    // The web view needs a live foreground activity; if the activity is null,
                    // finishing or destroyed, the link is reported as unhandled.
                    Activity activity = ActivityStack.getInstance().getCurrentActivity();
                    if (activity != null) {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    // Passes the link with its original case and the fixed title "WebView".
                    ServiceLocator.getService(TamiService.class).startWebView(activity, link, "WebView");
                    result = true;
                }

                return result;
            }
        }));
    }

    /**
     * Opens the URI through a VIEW intent from the application context. NEW_TASK is required
     * because that context is not an activity. If no app can handle the intent, nothing happens.
     */
    public static void rateNow(String uri) {
        Intent i = new Intent("android.intent.action.VIEW");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(uri));
        if (i.resolveActivity(ContextHolder.getContext().getPackageManager()) != null) {
            ContextHolder.getContext().startActivity(i);
        }
    }


    /**
     * When the text is exactly "111", waits 5 seconds and recalls the message, but only if the
     * current activity is alive and its simple class name is ConversationActivity. On success it
     * notifies RecallBeanService with the adapter position; errors are only logged.
     */
    private void testDeleteMessage(int position, View v, TextMessage content, final UIMessage data) {
        if (content.getContent().equals("111")) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityStack.getInstance().getCurrentActivity() != null && !ActivityStack.getInstance().getCurrentActivity().isDestroyed() && !ActivityStack.getInstance().getCurrentActivity().isFinishing()) {
                        if (ActivityStack.getInstance().getCurrentActivity().getClass().getSimpleName().equals("ConversationActivity")) {
                            final Message message = data.getMessage();
                            RongIMClient.getInstance().recallMessage(message, "", new RongIMClient.ResultCallback<RecallNotificationMessage>() {
                                @Override
                                public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                                    Log.e("RecallMessage", "recall Success");
                                    RecallBeanService.notifyRecall(position, message, recallNotificationMessage);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    Log.e("RecallMessage", "recall errorCode " + " " + e.getMessage());
                                }
                            });
                        }
                    }
                }
            }, 5000);
        }
    }

    /**
     * One per inflated view, stored as its tag; bound holds the UIMessage most recently bound to
     * it.
     */
    private static class ViewHolder {
        AutoLinkTextViewCopy message;
        boolean longClick;
        UIMessage bound;
    }

}
