/*
 * Runs one chat screen. onCreateView inflates the layout, wires the send, voice and plugin buttons
 * and registers on the IM client's event bus. initFragment must follow it, because it uses the
 * adapter and extension to set the conversation from the uri, load recent messages and clear the
 * unread mark. Bus events for this conversation then update the list, the voice button drives a
 * MediaRecorder held across touch events, and onDestroy unregisters and drops every task posted to
 * the shared handler.
 */
package app.rong.imkit.rongim;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui2.R;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.CustomServiceConfig;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's fork of the IM kit's chat fragment: the messages of one conversation (layout
 * rc_fr_conversation), the input bar with its send, voice and plugin buttons, and the connected
 * user's new or changed messages, which arrive through onEventMainThread.
 */
public class CustomConversationFragment extends UriFragment {
    /**
     * Up to this many of the newest stored messages are shown when a conversation is opened.
     */
    private static final int HISTORY_COUNT = 100;
    private Conversation.ConversationType mType;
    private String mTarget;
    private MessageListAdapter mAdapter;
    private AutoRefreshListView mListView;
    private RongExtension mExtension;
    /**
     * The plugin last opened from the plugin button, kept so onActivityResult can hand it the
     * result of the screen it started.
     */
    private IPluginModule mPlugin;
    /**
     * Non-null only while a recording runs; the release branch checks it to skip gestures whose
     * recording never started.
     */
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mVoiceStart;
    private Runnable mTipTask;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected int mNewMessageCount;
    /**
     * Read for its userTipWord when the idle tip fires, so it has to be set before a timer from
     * startTimer runs out.
     */
    protected CustomServiceConfig mCustomServiceConfig;
    protected boolean robotType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        mListView = findViewById(view, R.id.rc_list);
        mAdapter = onResolveAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mExtension = findViewById(view, R.id.rc_extension);
        final EditText editText = findViewById(view, R.id.rc_edit_text);
        findViewById(view, R.id.rc_send_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Blank or whitespace-only input is ignored and left in the box; e.g. "  " sends
                // nothing.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // The box is cleared before sending, and the untrimmed text is what goes out.
                editText.setText("");
                onSendToggleClick(v, text);
            }
        });
        findViewById(view, R.id.rc_voice_toggle).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onVoiceInputToggleTouch(v, event);
                // Returning true consumes ACTION_DOWN, which Android needs in order to keep
                // delivering the gesture, including the ACTION_UP that ends the recording.
                return true;
            }
        });
        findViewById(view, R.id.rc_plugin_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first plugin of the registered modules (the picture plugin) is the one offered.
                for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                    List<IPluginModule> plugins = module.getPluginModules(mType);
                    if (plugins != null && !plugins.isEmpty()) {
                        mPlugin = plugins.get(0);
                        mPlugin.onClick(CustomConversationFragment.this, mExtension);
                        return;
                    }
                }
            }
        });
        // Balanced by the unregister in onDestroy; without it the bus keeps delivering to a
        // destroyed fragment.
        RongIMClient.getInstance().getEventBus().register(this);
        return view;
    }

    /**
     * Reads the conversation from "rong://<package>/conversation/<type>?targetId=..." and shows its
     * stored messages, oldest first.
     */
    @Override
    public void initFragment(Uri uri) {
        // The last path segment is upper-cased to match the enum constant, e.g.
        // ".../conversation/private" gives PRIVATE; a segment naming no constant makes valueOf
        // throw IllegalArgumentException.
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTarget = uri.getQueryParameter("targetId");
        mExtension.setConversation(mType, mTarget);
        // Empties the list first so opening another conversation in the same fragment does not mix
        // in the old one's messages.
        mAdapter.removeAll();
        RongIMClient.getInstance().getLatestMessages(mType, mTarget, HISTORY_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message message : messages) {
                    mAdapter.add(UIMessage.obtain(message));
                }
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(mAdapter.getCount());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTarget, null);
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public String getTargetId() {
        return mTarget;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public View getListViewChildAt(int position) {
        // Children exist only for visible rows, so the position is shifted by the header count and
        // the first visible position: with one header and first visible position 10, position 12
        // maps to child 12 + 1 - 10 = 3. Off-screen rows give null.
        return mListView.getChildAt(position + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition());
    }

    public boolean isSelfSendMessage(Message message) {
        return message.getMessageDirection() == Message.MessageDirection.SEND;
    }

    /**
     * A message of this conversation is shown in place when already listed, else added at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message message) {
        // The bus delivers messages of every conversation; a message with the same target id but
        // another type is skipped too.
        if (!TextUtils.equals(mTarget, message.getTargetId()) || mType != message.getConversationType()) {
            return;
        }
        // A negative result means no listed row has this message id, as for a newly arrived
        // message.
        int position = mAdapter.findPosition(message.getMessageId());
        if (position >= 0) {
            mAdapter.getItem(position).setMessage(message);
        } else {
            mAdapter.add(UIMessage.obtain(message));
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onSendToggleClick(View v, String text) {
        TextMessage content = TextMessage.obtain(text);
        // Picks up the mentions gathered while typing; null means the text mentions nobody.
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            content.setMentionedInfo(mentionedInfo);
        }
        RongIM.getInstance().sendMessage(Message.obtain(mTarget, mType, content), null, null, null);
    }

    /**
     * Press to record, release to send the recording as a voice message, slide off to drop it.
     */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                // Each press records to a fresh temporary file in the app cache directory.
                mVoiceFile = File.createTempFile("voice", ".amr", v.getContext().getCacheDir());
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mRecorder.setOutputFile(mVoiceFile.getPath());
                mRecorder.prepare();
                mRecorder.start();
                mVoiceStart = System.currentTimeMillis();
            } catch (Exception e) {
                if (mRecorder != null) {
                    mRecorder.release();
                    mVoiceFile.delete();
                }
                mRecorder = null;
            }
        } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                mVoiceFile.delete();
            }
            mRecorder.release();
            mRecorder = null;
            // Whole seconds, truncated: 1900 ms gives 1, 800 ms gives 0, and 0 is never sent.
            int seconds = (int) ((System.currentTimeMillis() - mVoiceStart) / 1000);
            // The touch point is in the button's own coordinates, so this tests whether the finger
            // was lifted over the button.
            boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth() && event.getY() >= 0 && event.getY() <= v.getHeight();
            // Only a lift on the button after at least one second, with the file present, sends; a
            // cancel or slide-off discards it.
            if (event.getAction() == MotionEvent.ACTION_UP && inside && seconds > 0 && mVoiceFile.exists()) {
                RongIM.getInstance().sendMessage(Message.obtain(mTarget, mType, VoiceMessage.obtain(Uri.fromFile(mVoiceFile), seconds)), null, null, null);
            } else {
                mVoiceFile.delete();
            }
        }
    }

    /**
     * Shows the customer-service idle tip after interval ms, unless restarted before.
     */
    public void startTimer(int event, int interval) {
        mHandler.removeCallbacks(mTipTask);
        mTipTask = new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().insertIncomingMessage(mType, mTarget, mTarget, new Message.ReceivedStatus(8),
                        InformationNotificationMessage.obtain(mCustomServiceConfig.userTipWord), null);
            }
        };
        mHandler.postDelayed(mTipTask, interval);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when the plugin button was never used, so unrelated results reach only the
        // superclass.
        if (mPlugin != null) {
            mPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTarget != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTarget, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTarget != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTarget, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIMClient.getInstance().getEventBus().unregister(this);
        // Drops the pending idle tip and anything posted through getHandler, so nothing runs
        // against the destroyed view.
        mHandler.removeCallbacksAndMessages(null);
    }
}
