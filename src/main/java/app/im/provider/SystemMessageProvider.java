/*
 * Renders the welcome system message as a bubble holding a fixed greeting and a list of questions.
 * Tapping a question inserts it into a fixed conversation, followed by its answer, or by a
 * feedback message for the complaints question. One adapter and one pair of question and answer
 * lists belong to the provider instance and are shared by every welcome item it builds. newView
 * fills the lists only on its first call, guarded by welcomeShown.
 */
package app.im.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppContext;
import app.rong.imkit.config.R;
import app.rong.imkit.custommessage.SystemMessage;
import app.service.ServiceLocator;

import com.belrivex.service.rongim.IRongIMService;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

@ProviderTag(
        messageContent = SystemMessage.class,showPortrait = true,centerInHorizontal = false)
public class SystemMessageProvider extends IContainerItemProvider.MessageProvider<SystemMessage> {
    /**
     * Set once the lists are filled; later newView calls skip loading, so entries are not added
     * twice.
     */
    public boolean welcomeShown = false;
    /**
     * Questions and answers pair by index; index 3 has no answer entry, which the click handler
     * covers with a feedback message instead.
     */
    private List<String> questionTexts = new ArrayList<>();
    private List<String> answerTexts = new ArrayList<>();
    /**
     * A single adapter is shared by every welcome item, so each list shows the same questions.
     */
    public RecyclerView.Adapter questionAdapter = new RecyclerView.Adapter<QuestionViewHolder>(){

        @Override
        public void onBindViewHolder(@NonNull QuestionViewHolder holder, final int position) {
            holder.text.setText(questionTexts.get(position));
            // The last row hides its divider: with the four questions, position 3 has no line
            // below it.
            if (position == questionTexts.size()-1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // Set on every bind so a recycled row answers for the position it now shows.
            setQuestionClickListener(holder.text, position);
        }

        @NonNull
        @Override
        public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated without a parent view.
            View view = View.inflate(parent.getContext(), R.layout.item_system_message_question, null);
            return new QuestionViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return questionTexts.size();
        }
    };

    @Override
    public View newView(Context context, ViewGroup ViewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
        WelcomeViewHolder holder = new WelcomeViewHolder();
        holder.text = view.findViewById(R.id.textView);
        holder.bubble = view.findViewById(R.id.rootView);
        holder.questionList = view.findViewById(R.id.recycleView);
        // The list is vertical and not reversed, so questions appear in the order they were added.
        holder.questionList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        // Must run before the adapter is attached so the first list has its rows; repeated calls
        // do nothing.
        loadQuestionTexts();
        holder.questionList.setAdapter(questionAdapter);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(final View view, int i, SystemMessage liveMessage, final UIMessage data) {
        WelcomeViewHolder holder = (WelcomeViewHolder)view.getTag();
        Resources resources = view.getContext().getResources();

        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.bubble.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.text.setTextColor(resources.getColor(R.color.white));
            holder.text.setLinkTextColor(resources.getColor(R.color.white));
        } else {
            holder.bubble.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.text.setTextColor(resources.getColor(R.color.black));
            holder.text.setLinkTextColor(resources.getColor(R.color.color_3876C8));
        }
        // The greeting always comes from one string resource; the message content is not read.
        holder.text.setText(AppContext.getContext().getString(R.string.str_team_welcome));
    }

    @Override
    public Spannable getContentSummary(SystemMessage liveMessage) {
        return new  SpannableString("[Welcome]");
    }

    @Override
    public void onItemClick(View view, int i, SystemMessage liveMessage, UIMessage uiMessage) {

    }

    private void loadQuestionTexts() {
        if(welcomeShown) {
            return;
        }
        // The order here fixes each question's position, which the click handler uses to pick the
        // answer.
        questionTexts.add(AppContext.getContext().getString(R.string.str_how_to_be));
        questionTexts.add(AppContext.getContext().getString(R.string.str_cancel_subscription));
        questionTexts.add(AppContext.getContext().getString(R.string.str_why_am_i));
        questionTexts.add(AppContext.getContext().getString(R.string.str_report_camplaints));

        answerTexts.add(AppContext.getContext().getString(R.string.str_click_profile));
        answerTexts.add(AppContext.getContext().getString(R.string.str_you_can_unsubscribe));
        // The third answer is one entry: seven localized strings joined by newlines.
        answerTexts.add(AppContext.getContext().getString(R.string.str_you_can_check) +"\n"+
                AppContext.getContext().getString(R.string.str_response_a) +"\n" +
                AppContext.getContext().getString(R.string.str_response_b) +"\n" +
                AppContext.getContext().getString(R.string.str_response_c) +"\n" +
                AppContext.getContext().getString(R.string.str_response_d) +"\n" +
                AppContext.getContext().getString(R.string.str_response_e) +"\n" +
                AppContext.getContext().getString(R.string.str_response_f)
                );

        welcomeShown = true;
    }
    private void setQuestionClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question is inserted first with the flag true, then the reply with false,
                // both under the same fixed target id, so the question lands before its reply.
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, "999999999", questionTexts.get(position));
                // the complaints question is answered with a feedback message instead of a text answer
                if (position == 3) {
                    ServiceLocator.getService(IRongIMService.class).insertFeedBackMessage("999999999");
                } else {
                    ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", answerTexts.get(position));
                }
            }
        });
    }



    public class WelcomeViewHolder{
        public TextView text;
        public View bubble;
        public RecyclerView questionList;
    }
    /**
     * Looks up the question text and divider once, when the row view is created.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public View line;
        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.textView);
            line = itemView.findViewById(R.id.line);
        }
    }

}
