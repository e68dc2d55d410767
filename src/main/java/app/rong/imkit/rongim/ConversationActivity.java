/*
 * Opens a chat screen from an intent data URI, turning its last path segment into a conversation
 * type and handing a rebuilt URI to the embedded conversation fragment. The intent must carry a
 * data URI whose last segment names a ConversationType; otherwise the lookup below throws. The
 * window is also marked secure, so the chat cannot be captured in screenshots or shown in the
 * recent-apps preview.
 */
package app.rong.imkit.rongim;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

import app.rong.imkit.config.R;

public class ConversationActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);

        Uri uri = getIntent().getData();
        // Locale.US keeps the upper-casing independent of the device language, so for example
        // "private" becomes "PRIVATE" and matches the enum constant.
        String mConversationType = uri.getLastPathSegment().toUpperCase(Locale.US);
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(mConversationType);
        String mTargetId = uri.getQueryParameter("targetId");

        MyConversationFragment fragment = (MyConversationFragment) getSupportFragmentManager().findFragmentById
                (R.id.conversation);

        Uri fragmentUri = Uri.
                parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId)
                .appendQueryParameter("title", uri.getQueryParameter("title")).build();
        fragment.setUri(fragmentUri);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
