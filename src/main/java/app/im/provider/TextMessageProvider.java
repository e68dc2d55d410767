/*
 * Renders text chat messages as speech bubbles in a conversation list. newView inflates the row
 * and stores a TextViewHolder in its tag, and bindView reads that holder back to style the bubble
 * by send direction, set the text and attach link handling. The formatted text is built once per
 * message by TextViewUtils and cached on the UIMessage, and a SpannableCallback later posts any
 * replacement text onto the view. Link taps go first to the registered conversation listeners and
 * otherwise open web links through an ACTION_VIEW intent, while the context-taking summary gives a
 * truncated preview.
 */
package app.im.provider;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.activity.ActivityTracker;
import app.base.AppContext;
import app.recall.RecallManager;
import app.rong.imkit.config.R;
import app.rong.imkit.widget.AutoLinkTextViewCopy;
import app.util.StackTraceLogger;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class,showReadState =true)
public class TextMessageProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    private static final String TAG = "TextMessageItemProvider";
    /**
     * newView caches this holder in the row view's tag so that bindView can reach the text view
     * without looking it up again.
     */
    public static class TextViewHolder {
        public AutoLinkTextViewCopy textView;
        public boolean flagged;

        private TextViewHolder() {
        }
    }
    /**
     * 原本Spannable字符内容的回调
     */
    public static class SpannableCallback implements TextViewUtils.RegularCallBack {

        private final AutoLinkTextViewCopy textView;
        private final UIMessage data;

        /**
         * Keeps the text view and message together so that text finished later can be matched back
         * to the row that asked for it.
         */
        public SpannableCallback(AutoLinkTextViewCopy textView, UIMessage data) {
            this.textView = textView;
            this.data = data;
        }

        @Override
        public void finish(SpannableStringBuilder spannable) {
            // View.post queues the update on the view's UI thread, so the view is never touched
            // directly from whatever thread calls finish.
            textView.post(new SpannableUpdateTask(this, spannable));
        }

        private static class SpannableUpdateTask implements Runnable {

            private final SpannableCallback callback;
            private final SpannableStringBuilder spannable;

            public SpannableUpdateTask(SpannableCallback callback, SpannableStringBuilder spannable) {
                this.callback = callback;
                this.spannable = spannable;
            }

            @Override
            public void run() {
                // The new text is cached on the message even when the row now shows something
                // else, so the next bind of this message shows it without rebuilding.
                callback.data.setContentSpannable(spannable);
                // only update the view if its tag still matches this message id
                if (callback.textView.getTag().equals(callback.data.getMessageId())) {
                    callback.textView.setText(callback.data.getContentSpannable());
                }
            }
        }
    }
    // 定义打开文件或者网址的方法
    public static void openLink(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(path);
        intent.setData(uri);
        // Without a matching handler startActivity would throw, so a link that no app can open is
        // ignored.
        if (intent.resolveActivity(AppContext.getContext()
                .getPackageManager()) != null) {
            AppContext.getContext().startActivity(intent);
        }
    }


    private void setLinkMovement(final View v, final UIMessage data,
                                 TextViewHolder holder) {
        // A new movement method is installed on every bind so that the listener captures this
        // row's view and message, not those from an earlier binding of a reused row.
        holder.textView.setMovementMethod(new LinkTextViewMovementMethod(
                new ILinkClickListener() {

                    @Override
                    public boolean onLinkClick(String link) {
                        boolean flag = false;
                        RongIM.ConversationBehaviorListener listener = RongContext
                                .getInstance()
                                .getConversationBehaviorListener();
                        RongIM.ConversationClickListener clickListener = RongContext
                                .getInstance()
                                .getConversationClickListener();


                        // A behavior listener takes precedence, and the click listener, which also
                        // receives the message, is asked only when no behavior listener is
                        // registered.
                        if (listener != null) {
                            flag = listener.onMessageLinkClick(
                                    v.getContext(), link);
                        } else if (clickListener != null) {
                            flag = clickListener.onMessageLinkClick(
                                    v.getContext(), link, data.getMessage());
                        }
                        // The fallback runs whenever flag is false, which covers both listeners
                        // being absent and a listener declining the link.
                        if (listener == null && clickListener == null || !flag) {
                            String httpLink = link.toLowerCase();
                            if (httpLink.startsWith("http") || httpLink.startsWith("https")) {
                                // 如果扫描到链接是打开方法
                                openLink(link);
                                // Returning true reports the tap as handled even though no
                                // listener claimed it.
                                return true;
                            }
                        }
                        return flag;
                    }
                }));
    }

    // Recalls a message whose text is "111" after 5 seconds while a ConversationActivity is shown
    private void scheduleRecall(final int position, View view, TextMessage content, final UIMessage data) {
        // Only an exact, case-sensitive match of the whole text schedules anything, and the 5000
        // ms delay runs on the view's message queue.
        if (content.getContent().equals("111")) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The current activity is checked when the timer fires, not when it is
                    // scheduled, because the user may have left the conversation in the meantime.
                    if (ActivityTracker.getInstance().getCurrentActivity() != null
                            && !ActivityTracker.getInstance().getCurrentActivity().isDestroyed()
                            && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()
                            && ActivityTracker.getInstance().getCurrentActivity().getClass().getSimpleName().equals("ConversationActivity")) {
                        final Message message = data.getMessage();
                        RongIMClient.getInstance().recallMessage(message, "",
                                new RongIMClient.ResultCallback<RecallNotificationMessage>() {
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        StackTraceLogger.logTagged("RecallMessage", "recall errorCode  " + errorCode.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                                        StackTraceLogger.logTagged("RecallMessage", "recall Success");
                                        // On success, the adapter position captured at scheduling
                                        // time is passed on together with the original message and
                                        // its recall notice.
                                        RecallManager.notifyRecall(position, message, recallNotificationMessage);
                                    }
                                });
                    }
                }
            }, 5000L);
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        TextViewHolder holder = new TextViewHolder();
        holder.textView = (AutoLinkTextViewCopy) view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(final View v, int position, TextMessage content, final UIMessage data) {
        // Depends on newView having stored the holder in this row's tag.
        TextViewHolder holder = (TextViewHolder) v.getTag();
        Resources resources = v.getContext().getResources();
        // Sent messages get the right-hand bubble with white text and links, and received ones get
        // the left-hand bubble with black text and colored links.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.textView.setTextColor(resources.getColor(R.color.white));
            holder.textView.setLinkTextColor(resources.getColor(R.color.white));
        } else {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.textView.setTextColor(resources.getColor(R.color.black));
            holder.textView.setLinkTextColor(resources.getColor(R.color.color_3876C8));
        }

        AutoLinkTextViewCopy textView = holder.textView;
        try {
            // The spannable is built only on the first bind of a message, and later binds,
            // including after row reuse, show the cached copy.
            if (data.getContentSpannable() == null) {
                SpannableStringBuilder spannable = TextViewUtils.getSpannable(content.getContent(),
                        new SpannableCallback(textView, data));
                data.setContentSpannable(spannable);
            }
            textView.setText(data.getContentSpannable());
        } catch (Exception e) {
            RLog.e(TAG, "processTextView exception");
        }
        setLinkMovement(v, data, holder);
    }

    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        // A null message or null text gives no preview.
        if(data ==null){
            return null;
        }
        String content = data.getContent();
        if(content !=null){
            // A 150-character message yields a preview of its first 100 characters, while shorter
            // text passes through whole.
            if(content.length() > 100){
                content = content.substring(0,100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {

    }
}
