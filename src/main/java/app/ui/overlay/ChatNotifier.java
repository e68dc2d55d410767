/*
 * Shows an in-app banner for a new message on top of whichever activity ActivityTracker reports as
 * current. show finds or inflates the banner, fills in the portrait, name and text, makes a tap
 * open the conversation through the IM service, and schedules hideRunnable on the main looper. The
 * banner field is shared between show and hideRunnable. Since show touches views directly, it has
 * to run on the main thread.
 */
package app.ui.overlay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.ActivityTracker;
import app.ui2.R;
import app.util.ImageLoader;

import com.belrivex.service.rongim.IRongIMService;

import app.service.ServiceLocator;

import io.rong.imlib.model.UserInfo;

/**
 * 新消息提示: the in-app banner for a new private message (sender's portrait, name and text) at the
 * top of the current screen. A tap opens the chat with the sender; it hides itself after 5 s.
 */
public class ChatNotifier {
    private static final int HIDE_DELAY_MS = 5000;
    private static final ChatNotifier instance = new ChatNotifier();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View banner;
    /**
     * Hides the banner and drops the reference, so a closed activity's view is not kept after the
     * delay.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (banner != null) {
                banner.setVisibility(View.GONE);
                banner = null;
            }
        }
    };

    public static ChatNotifier getInstance() {
        return instance;
    }

    public void showNotification(UserInfo userInfo, String content) {
        show(userInfo, content);
    }

    /**
     * The banner is made once per activity and reused; a new message restarts the 5 s.
     */
    public void show(final UserInfo userInfo, final String content) {
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Looks for a banner already added to this activity, so repeated messages reuse one view
        // instead of stacking new ones. Reuse works only if the inflated layout's root carries the
        // id chat_notifier.
        banner = activity.findViewById(R.id.chat_notifier);
        if (banner == null) {
            // Inflated without a parent and added through addContentView, so it lies over the
            // existing content as a full-width, wrap-height view rather than replacing it.
            banner = LayoutInflater.from(activity).inflate(R.layout.push_new_message, null, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.getWindow().addContentView(banner, lp);
        }
        ImageLoader.loadCircleUrl((ImageView) banner.findViewById(R.id.iv_chat_notifier_head), String.valueOf(userInfo.getPortraitUri()));
        ((TextView) banner.findViewById(R.id.tv_chat_notifier_name)).setText(userInfo.getName());
        ((TextView) banner.findViewById(R.id.tv_chat_notifier_content)).setText(content);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                ServiceLocator.getService(IRongIMService.class).startConversation(activity, userInfo.getUserId(), userInfo.getName());
            }
        });
        banner.setVisibility(View.VISIBLE);
        // Cancelling the pending hide before posting it again restarts the countdown. A second
        // message at 4 s keeps the banner up until 9 s.
        mainHandler.removeCallbacks(hideRunnable);
        mainHandler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }
}
