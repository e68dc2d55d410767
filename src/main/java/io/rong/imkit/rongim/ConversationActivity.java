/*
 * Opens one chat screen from the intent's data URI and hands the layout's conversation fragment a
 * rebuilt URI under this app's package, carrying the same conversation type and target id. The
 * window is marked secure before the method returns.
 */
package io.rong.imkit.rongim;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.ah;
import androidx.appcompat.app.AppCompatActivity;

import io.rong.imkit.R;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@ah Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conversation);
        Uri uri = getIntent().getData();

        // The last path segment is upper-cased with Locale.US so that valueOf matches the enum
        // constant: a URI ending in "/private" gives PRIVATE. A segment that names no constant
        // makes valueOf throw IllegalArgumentException.
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                uri.getLastPathSegment().toUpperCase(Locale.US));
        String targetId = uri.getQueryParameter("targetId");

        MyConversationFragment fragment = (MyConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        fragment.setUri(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build());
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
