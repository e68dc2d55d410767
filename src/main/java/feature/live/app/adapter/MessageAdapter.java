/*
 * Binds a list of TextBean chat lines to item_match_message rows, putting each line's name and
 * content into two text views. The adapter keeps a reference to the caller's list rather than a
 * copy, so lines the caller adds show up after the adapter is notified. Each holder looks up both
 * views once, when it is created.
 */
package feature.live.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui2.R;
import io.agora.openlive.data.TextBean;

/**
 * The chat lines a matched anchor sends while her video plays: name, then the line.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    private final Context context;
    private final List<TextBean> list;

    public MessageAdapter(Context context, List<TextBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent but with attachToRoot false, so the row gets the parent's
        // layout params and RecyclerView does the attaching itself.
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_match_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        TextBean bean = list.get(position);
        holder.name.setText(bean.name);
        holder.content.setText(bean.content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView content;

        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
