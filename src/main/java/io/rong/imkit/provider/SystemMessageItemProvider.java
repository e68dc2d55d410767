/*
 * Renders a SystemMessage as a chat bubble with a fixed welcome text above a vertical list of four
 * preset questions. Tapping a question inserts that question as a text message, then either the
 * matching answer or, for the fourth question, a feedback message. newView fills the question and
 * answer lists once per provider instance and attaches the provider's single adapter to each new
 * RecyclerView. bindView only styles the bubble by direction and sets the welcome text. The two
 * lists are index-aligned, and the adapter's row count comes from mList.
 */
package io.rong.imkit.provider;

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

import com.dynamicload.framework.context.ContextHolder;
import app.service.ServiceLocator;
import com.belrivex.service.rongim.IRongIMService;

import io.rong.imkit.R;
import io.rong.imkit.custommessage.SystemMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

@ProviderTag(messageContent = SystemMessage.class, showPortrait = true, centerInHorizontal = false)
public class SystemMessageItemProvider extends IContainerItemProvider.MessageProvider<SystemMessage> {

    /**
     * Guards initData so the lists fill only once, even though newView runs for every inflated
     * bubble; without it each new view would append four more questions.
     */
    boolean hadInitData = false;

    /**
     * Question texts shown as rows; entry i is answered by entry i of mResponseList.
     */
    private List<String> mList = new ArrayList<>();

    /**
     * Holds only three answers, so index 3 must never be read; setClick branches on position 3 to
     * avoid it.
     */
    private List<String> mResponseList = new ArrayList<>();

    @Override
    public Spannable getContentSummary(SystemMessage data) {
        // Every SystemMessage gets the same literal summary, whatever its content.
        return new SpannableString("[Welcome]");
    }

    @Override
    public void onItemClick(View view, int position, SystemMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.textView);
        holder.rootView = view.findViewById(R.id.rootView);
        holder.recyclerView = view.findViewById(R.id.recycleView);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        // Runs before setAdapter so getItemCount already returns 4 when the list first lays out.
        initData();
        // One adapter instance serves every bubble's RecyclerView, so all bubbles show the same
        // rows from the shared mList.
        holder.recyclerView.setAdapter(adapter);
        view.setTag(holder);
        return view;
    }

    private void initData() {
        if (hadInitData) {
            return;
        }
        mList.add(ContextHolder.getContext().getString(R.string.str_how_to_be));
        mList.add(ContextHolder.getContext().getString(R.string.str_cancel_subscription));
        mList.add(ContextHolder.getContext().getString(R.string.str_why_am_i));
        mList.add(ContextHolder.getContext().getString(R.string.str_report_camplaints));

        mResponseList.add(ContextHolder.getContext().getString(R.string.str_click_profile));
        mResponseList.add(ContextHolder.getContext().getString(R.string.str_you_can_unsubscribe));
        // The third answer is seven strings joined by newlines into one message.
        mResponseList.add(ContextHolder.getContext().getString(R.string.str_you_can_check) + "\n" +
                ContextHolder.getContext().getString(R.string.str_response_a) + "\n" +
                ContextHolder.getContext().getString(R.string.str_response_b) + "\n" +
                ContextHolder.getContext().getString(R.string.str_response_c) + "\n" +
                ContextHolder.getContext().getString(R.string.str_response_d) + "\n" +
                ContextHolder.getContext().getString(R.string.str_response_e) + "\n" +
                ContextHolder.getContext().getString(R.string.str_response_f));
        hadInitData = true;
    }

    @Override
    public void bindView(View v, int position, SystemMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Resources resources = v.getContext().getResources();
        // Sent messages get the right bubble with white text and links; all others get the left
        // bubble with black text and blue links.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(resources.getColor(R.color.white));
            holder.message.setLinkTextColor(resources.getColor(R.color.white));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(resources.getColor(R.color.black));
            holder.message.setLinkTextColor(resources.getColor(R.color.color_3876C8));
        }
        // The content argument is ignored; every system bubble shows the same team welcome string.
        holder.message.setText(ContextHolder.getContext().getString(R.string.str_team_welcome));
    }


    /**
     * Each bind replaces the row's listener, so a recycled row always reacts with the position
     * from its latest bind.
     */
    private void setClick(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question text is inserted first with true, then the reply with false, all
                // under the same fixed target string.
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, "999999999", mList.get(position));
                // Position 3 has no entry in mResponseList, so a feedback message is inserted
                // instead of a text answer.
                if (position == 3) {
                    ServiceLocator.getService(IRongIMService.class).insertFeedBackMessage("999999999");
                } else {
                    ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", mResponseList.get(position));
                }

            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public View line;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);
            line = itemView.findViewById(R.id.line);
        }
    }

    RecyclerView.Adapter adapter = new RecyclerView.Adapter<MyViewHolder>() {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_system_message_question, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.textView.setText(mList.get(position));
            // Hides the separator under the last row; with four questions, only position 3 loses
            // its line.
            if (position == mList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            setClick(holder.textView, position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    };

    /**
     * Per-bubble views, cached on the item view's tag by newView and read back in bindView.
     */
    class ViewHolder {
        TextView message;
        View rootView;
        RecyclerView recyclerView;
    }

}
