/*
 * Follows feedback from home's messages tab: it clicks the first conversation, builds the chat
 * from the started intent that carries a data uri, and clicks two chat messages found by their
 * text. HomeScreen.next then gives the feedback screen, where a type is chosen, text entered and
 * sent, and the success toast is checked.
 */
package com.belrivex.tami.tami.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.rong.imkit.rongim.ConversationActivity;
import app.ui2.R;

/**
 * Feedback from the team's chat on the messages tab: the complaints question of the team's welcome
 * card brings the feedback card, whose tap opens the feedback screen; a type and a text are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackFromTheTeamChatIsSent() throws Exception {
        HomeActivity home = HomeScreen.open("feedback-device");
        HomeScreen.tap(home, R.id.cl_tab_3);
        ListView conversations = null;
        // Polls for up to 40 rounds, each 50 ms of real time for replies and one second of looper
        // time, until the list exists and has a row; after 40 empty rounds conversations can still
        // be null or empty.
        for (int i = 0; i < 40 && ((conversations = home.findViewById(R.id.rc_list)) == null || conversations.getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        conversations.performItemClick(null, 0, 0);
        // the chat is started by its conversation's address, as the system resolves it
        Intent open = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Drains every started intent and keeps the last one with a data uri; intents named
            // only by a component are passed over.
            open = i.getData() != null ? i : open;
        }
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        find(chat, chat.getString(R.string.str_report_camplaints)).performClick();
        HomeScreen.idle();
        find(chat, chat.getString(R.string.str_shell_feedback_card)).performClick();

        FeedbackActivity feedback = HomeScreen.next(FeedbackActivity.class);
        feedback.findViewById(R.id.rb2_feedback).performClick();
        ((EditText) feedback.findViewById(R.id.et_content_feedback)).setText("The call dropped twice");
        HomeScreen.tap(feedback, R.id.tv_send_feedback);
        assertTrue(ShadowToast.showedToast(feedback.getString(R.string.str_feedback_success)));
    }

    /** The text view of the chat's messages that shows text. */
    private static TextView find(ConversationActivity chat, String text) {
        ListView messages = chat.findViewById(R.id.rc_list);
        // measure(0, 0) passes UNSPECIFIED specs, and the 720 by 10000 px layout lets the ListView
        // create children for every row that fits, so messages far down the chat exist as views.
        messages.measure(0, 0);
        messages.layout(0, 0, 720, 10000);
        return find(messages, text);
    }

    private static TextView find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches as
        // well; the search goes depth first and returns the first match in child order, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
