/*
 * Binds a list of TopicDetailData to topic cards in a RecyclerView. Each card shows the topic
 * text. When a selector avatar is present, the card shows that avatar and a click only raises a
 * toast. Otherwise the check mark follows isSelected, and a click reports the topic to the
 * OnTopicSelectListener set on the adapter. Card backgrounds cycle through a fixed list of eight
 * colors by position.
 */
package app.room.topic;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

import app.util.ImageLoader;

import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.message.pojo.TopicDetailData;
import com.obnotro.app.room.widget.TopicItemBgView;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    private Context context;
    /**
     * Held by reference and may be null, in which case the adapter reports zero items.
     */
    private List<TopicDetailData> topics;
    private OnTopicSelectListener selectListener;

    public TopicAdapter(Context context, List<TopicDetailData> topics) {

        this.context = context;
        this.topics = topics;
    }

    /**
     * Eight entries, indexed by adapter position modulo 8.
     */
    private static String[] colors = new String[]{"#FFEAEA", "#E1F4FF", "#FDF4E1", "#EBFFD9", "#E5EBFE", "#FFECF9", "#DFFCF5", "#F5E9FD",};

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, final int i) {

        final TopicDetailData topic = topics.get(i);
        if (topic != null) {
            // A missing topic text is shown as the literal "error".
            holder.descView.setText(topic.topic == null ? "error" : topic.topic);
            // A topic that already has a selector avatar was picked by someone else
            if (topic.selectorAvatar != null) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.selectView.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlResized(holder.imageView, topic.selectorAvatar);
                // Visibility and the click listener are set again on every bind because holders
                // are recycled, so each branch must overwrite what a previous topic left behind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, context.getString(R.string.str_choose_up), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.GONE);
                // With no selector avatar, the check mark appears only when the topic's isSelected
                // flag is true.
                holder.selectView.setVisibility(topic.isSelected ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only reports the bound topic; isSelected is not changed here, so the
                        // caller must update it and refresh the list.
                        if (selectListener != null)
                            selectListener.onTopicSelected(topic);
                    }
                });
            }
        }

        // Runs even for a null item. For example, position 10 gives 10 % 8 = 2, the third color.
        holder.bgView.setColor(Color.parseColor(colors[i % 8]));
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.topic_detail_item, viewGroup, false);
        return new TopicViewHolder(itemView);
    }

    public void setOnTopicSelectListener(OnTopicSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return topics != null ? topics.size() : 0;
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        private TextView descView;
        private RadiusImageView imageView;
        private TextView nameView;
        private ImageView selectView;
        private TopicItemBgView bgView;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);

            descView = itemView.findViewById(R.id.topic_item_desc);
            imageView = itemView.findViewById(R.id.topic_item_image);
            nameView = itemView.findViewById(R.id.topic_item_name);
            selectView = itemView.findViewById(R.id.topic_item_select);
            bgView = itemView.findViewById(R.id.topic_detail_bg);
        }
    }

    public interface OnTopicSelectListener {
        void onTopicSelected(TopicDetailData topic);
    }

}
